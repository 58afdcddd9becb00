package com.evriza.platform.util.task;

/**
 * One submitted job: its result once done, and its cancelled state.
 */
public class TaskFuture<T> implements Runnable, BackgroundTaskRunner.TaskContext {
	private final BackgroundTaskRunner.TaskLoader<T> loader;
	private final FutureCallback<T> callback;
	private volatile boolean cancelled;
	private boolean done;
	private T result;

	TaskFuture(BackgroundTaskRunner.TaskLoader<T> loader, FutureCallback<T> callback) {
		this.loader = loader;
		this.callback = callback;
	}

	@Override
	public void run() {
		T value = null;
		try {
			if (!cancelled) {
				value = loader.decode(this);
			}
		} finally {
			synchronized (this) {
				result = value;
				done = true;
				notifyAll();
			}
		}
		if (callback != null) {
			callback.onFutureDone(this);
		}
	}

	/**
	 * Asks the job to stop; a job not started yet does not run.
	 */
	public void cancel() {
		cancelled = true;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	public synchronized boolean isDone() {
		return done;
	}

	/**
	 * Waits for the job and gives its result (null if it failed or did not run).
	 */
	public synchronized T get() {
		waitDone();
		return result;
	}

	public synchronized void waitDone() {
		while (!done) {
			try {
				wait();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
}
