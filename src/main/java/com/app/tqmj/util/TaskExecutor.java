/*
 * Runs work on two unbounded cached pools, one for general tasks and one for network tasks, so
 * network calls do not queue behind other work.
 */
package com.app.tqmj.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** 后台线程 */
public class TaskExecutor {
	private static final ExecutorService taskPool = Executors.newCachedThreadPool();
	private static final ExecutorService netPool = Executors.newCachedThreadPool();

	public static void executeTask(Runnable task) {
		taskPool.execute(task);
	}

	public static void executeNetTask(Runnable task) {
		netPool.execute(task);
	}
}
