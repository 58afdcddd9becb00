package com.evriza.platform.util.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs loading jobs (decoding a picture…) on background threads. Each submitted job gets a
 * TaskFuture; when the job ends, or is skipped because it was cancelled first, the callback gets
 * that future on the background thread.
 */
public class BackgroundTaskRunner {

	/**
	 * A job; it may look at the context to stop early once it is cancelled.
	 */
	public interface TaskLoader<T> {
		T decode(TaskContext context);
	}

	public interface TaskContext {
		boolean isCancelled();
	}

	private static BackgroundTaskRunner instance;

	private final ExecutorService executor = Executors.newFixedThreadPool(2);

	public static synchronized BackgroundTaskRunner getInstance() {
		if (instance == null) {
			instance = new BackgroundTaskRunner();
		}
		return instance;
	}

	public <T> TaskFuture<T> submit(TaskLoader<T> loader, FutureCallback<T> callback) {
		TaskFuture<T> future = new TaskFuture<T>(loader, callback);
		executor.execute(future);
		return future;
	}
}
