/*
 * Static logging methods with a fixed tag; each method body is empty, so calls do nothing.
 */
package com.belvirix.zzsh.utils;

public class LogHupa {
	static String mTag = "LIN";

	public LogHupa() {
	}

	public static void eLogHupa(String msg) {
	}

	public static void iLogHupa(String msg) {
	}

	public static void iLogHupaURL(String msg) {
	}

	public static void eHupa(String logMark, String msg) {
	}

}
