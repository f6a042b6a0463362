/*
 * Holds one static pool shared by the whole app. execute hands a task to it, and removeTask takes
 * back a task that is still waiting in its queue.
 */
package com.valsadex.uirelated.otherabout.valsadexUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/** The app's shared thread pool for background work. */
public class ThreadManager {
	private static final ThreadPollProxy threadPollProxy = new ThreadPollProxy();

	public static ThreadPollProxy getThreadPollProxy() {
		return threadPollProxy;
	}

	public static class ThreadPollProxy {
		// a thread per waiting task, so long-running loops never hold others back
		private final ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();

		public void execute(Runnable task) {
			executor.execute(task);
		}

		/** Drops a task that has not started yet (a started one stops by its own cancel flag). */
		public void removeTask(Runnable task) {
			// Uses ThreadPoolExecutor.remove, which returns false when the task is not in the
			// queue; that result is ignored here.
			executor.remove(task);
		}
	}
}
