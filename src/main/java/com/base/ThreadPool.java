/*
 * Wraps one shared ThreadPoolExecutor behind a singleton, so every caller of getInstance submits
 * to the same bounded pool.
 */
package com.base;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {

	private static ThreadPool sThreadPool = new ThreadPool();

	private ThreadPool() {
		Executors.defaultThreadFactory();
		handler = new ThreadPoolExecutor.AbortPolicy();	
		// Four core threads, at most 11, and an 11-slot queue. Tasks 1–4 start threads, 5–15 wait,
		// and 16–22 add threads. With all 22 still pending, a 23rd execute throws
		// RejectedExecutionException.
		threadPoolExecutor = new ThreadPoolExecutor(4, 4 + 7, 11, TimeUnit.HOURS,
				new ArrayBlockingQueue<Runnable>(4 + 7), handler);
	}

	public static ThreadPool getInstance() {
		return sThreadPool;
	}

	public void addRunable(Runnable r) {
		threadPoolExecutor.execute(r);
	}
	public void removeRunnable(Runnable r) {
		// Removes the task only while it is still queued; a task that has started keeps running.
		threadPoolExecutor.remove(r);
	}

    private ThreadPoolExecutor threadPoolExecutor;
    private LinkedBlockingQueue<Future<?>> service = new LinkedBlockingQueue<>();
	ThreadPoolExecutor.AbortPolicy handler;
}
