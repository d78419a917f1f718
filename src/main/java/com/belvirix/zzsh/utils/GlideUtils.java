/*
 * Declares an empty package-private class with no members.
 */
package com.belvirix.zzsh.utils;

class GlideUtils {
}
