/*
 * Defines the callback that receives each message GSKJLogger emits at one of four levels, with its
 * tag, message, optional throwable and importance.
 */
package com.tellanex.dache.logger;

public interface LoggerListener {

	/**
	 * @param importance
	 *            日志的重要等级
	 */
	public void e(String TAG, String log, Throwable e, int importance);

	public void w(String TAG, String log, Throwable e, int importance);

	public void i(String TAG, String log, Throwable e, int importance);

	public void d(String TAG, String log, Throwable e, int importance);
}
