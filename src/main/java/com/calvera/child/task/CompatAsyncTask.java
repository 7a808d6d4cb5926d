package com.calvera.child.task;

import android.os.AsyncTask;

/**
 * AsyncTask that its callers start with start(...): the task runs on the shared thread pool,
 * so several tasks of the app run side by side.
 */
public abstract class CompatAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	@SafeVarargs
	public final void start(Params... params) {
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
