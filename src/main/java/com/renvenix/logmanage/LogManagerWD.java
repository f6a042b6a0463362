/*
 * Shared bit mask that LogWD tests before it logs; zero silences everything.
 */
package com.renvenix.logmanage;

/** Log switch of the com.renvenix part (bits as in the app's LogManagerWD; WDApplication keeps them in step). */
public class LogManagerWD {
	public static int LOG_SWITCH = 0;
}
