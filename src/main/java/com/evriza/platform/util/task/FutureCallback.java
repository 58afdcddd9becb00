/*
 * Receives a finished or skipped TaskFuture on the background thread.
 */
package com.evriza.platform.util.task;

public interface FutureCallback<T> {
	void onFutureDone(TaskFuture<T> future);
}
