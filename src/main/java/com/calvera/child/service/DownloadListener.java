/*
 * Callbacks that a download thread reports to, each identified by the download's URL.
 */
package com.calvera.child.service;

interface DownloadListener {

	void onStart(String url);

	void onProgress(String url, Long progress);

	void onFailure(String url);

	void onComplete(String url);
}
