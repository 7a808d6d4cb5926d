/*
 * Runs SendBabyNewsService.publishNews for one post at maximum priority off the calling thread,
 * always with a null status map, whereas UpyunUploadThread passes the service's pendingMap.
 */
package com.calvera.child.service;

import com.calvera.child.bean.SendBabyNews;

import java.util.Map;

final class SendNewsThread extends Thread {

	final SendBabyNewsService service;
	private SendBabyNews news;
	private Map statusMap;

	public SendNewsThread(SendBabyNewsService service, SendBabyNews news) {
		this.service = service;
		this.news = news;
		statusMap = null;
	}

	@Override
	public final void run() {
		setPriority(MAX_PRIORITY);
		super.run();
		service.publishNews(news, statusMap);
	}
}
