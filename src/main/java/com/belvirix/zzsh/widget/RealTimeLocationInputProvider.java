/*
 * Declares an empty class with no fields or methods.
 */
package com.belvirix.zzsh.widget;

public class RealTimeLocationInputProvider {
}
