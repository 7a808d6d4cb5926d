package com.calvera.child.task;

import android.os.AsyncTask;

import java.lang.reflect.Array;

/**
 * AsyncTask that its callers start with start(...): the task runs on the shared thread pool,
 * so several tasks of the app run side by side.
 */
public abstract class CompatAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	@SafeVarargs
	public final void start(Params... params) {
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, typed(params));
	}

	/**
	 * Raw subclasses read their arguments as (String[]) params or (Map[]) params, but a call such
	 * as start("x") on a raw task hands in an Object[]: the array is rebuilt with the class its
	 * arguments share.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T[] typed(T[] params) {
		if (params == null || params.length == 0 || params.getClass() != Object[].class || params[0] == null) {
			return params;
		}
		Class<?> type = params[0].getClass();
		for (T param : params) {
			if (param == null || param.getClass() != type) {
				return params;
			}
		}
		T[] typed = (T[]) Array.newInstance(type, params.length);
		System.arraycopy(params, 0, typed, 0, params.length);
		return typed;
	}
}
