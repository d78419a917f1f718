/*
 * Callback interface whose one method takes nothing and returns nothing.
 */
package com.belvirix.zzsh.interfase;

public interface OnTabLayoutSelectClick {
    void setOnTabLayoutSelectClick();
}
