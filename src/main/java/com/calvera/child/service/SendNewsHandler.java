/*
 * Handler on the SendBabyNewsService worker looper that lines up news posts for sending. A message
 * carrying a SendBabyNews gets its start id, then either waits behind a post already in newsQueue
 * with status 8 saved and reported, or, when the queue is empty, is queued and sent at once. Any
 * other message stops the service.
 */
package com.calvera.child.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calvera.child.api.AppStorage;
import com.calvera.child.bean.SendBabyNews;
import com.calvera.child.common.Send_BabyNewsDAO;
import com.calvera.child.util.Logger;

final class SendNewsHandler extends Handler {

	final SendBabyNewsService service;

	public SendNewsHandler(SendBabyNewsService service, Looper looper) {
		super(looper);
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		Logger.log("<SendBabyNewsService>", "上传服务开始处理任务=====>");
		if (msg.obj != null
				&& msg.obj instanceof SendBabyNews) {
			SendBabyNews mSendBabyNews = (SendBabyNews) msg.obj;
			mSendBabyNews.setStartId(msg.arg1);
			// The post being sent is also added to newsQueue before startUpload, so a non-empty
			// queue means one is ahead; the new post is marked with status 8 and only queued.
			if (service.newsQueue.size() > 0) {
				Logger.log("<SendBabyNewsService>", "当前有动态在发送加入发送队列----->");
				mSendBabyNews.setStatus(8);
				if (AppStorage.resultListener != null) {
					AppStorage.resultListener.updateStatus(mSendBabyNews);
				}
				Send_BabyNewsDAO.getInstance().updateStatus(mSendBabyNews);
				service.newsQueue.add(mSendBabyNews);
			} else {
				Logger.log("<SendBabyNewsService>", "当前没有动态在发送加入发送队列=====>");
				service.newsQueue.add(mSendBabyNews);
				service.startUpload((SendBabyNews) msg.obj);
			}
		} else {
			// A null or non-news message object ends the service.
			service.stopService();
		}
	}
}
