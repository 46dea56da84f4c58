package com.tellanex.dache.logger;

public class Applog {
	
	/**
	 * One shared logger tagged "[gskj]" backs every static method here.
	 */
	static GSKJLogger logger = GSKJLogger.getLogger("[gskj]");

	/**
	 * void d(String str) : call logger.d
	 * @param str
	 */
	public static void d(String str) {
		logger.d(str);
	}

	/**
	 * void i(String str) : call logger.i
	 * @param str
	 */
	public static void i(String str) {
		logger.i(str);
	}

	/**
	 * void e(String str) : call logger.e
	 * @param str
	 */
	public static void e(String str) {
		logger.e(str);
	}

	/**
	 * void e(String msg,Throwable ex) : call logger.e
	 * @param msg
	 * @param ex
	 */
	public static void e(String msg,Throwable ex) {
		logger.e(msg,ex);
	}
	public static void e(Throwable ex) {
		// Without caller text, the fixed message "gskj" is logged alongside the throwable.
		logger.e("gskj",ex);
	}
}
