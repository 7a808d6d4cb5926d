/*
 * Uploads one media item of a news post and, once all sibling uploads have ended, decides whether
 * the post fails or is published. It reuses a remote URL cached in MultimediaDAO for the local
 * file; otherwise it picks bucket, secret and path by type tag, compresses images, signs and
 * uploads, then caches the result. Each outcome goes into the shared pendingMap as 5 for success
 * or 6 for failure, and threadStates marks this thread's index as done. The thread that finds no
 * index still at 0 makes the final call.
 */
package com.calvera.child.service;

import com.calvera.child.api.AppStorage;
import com.calvera.child.bean.SendBabyNews;
import com.calvera.child.bean.UpyunResponse;
import com.calvera.child.common.CustomMultiPartEntity.ProgressListener;
import com.calvera.child.common.MultimediaDAO;
import com.calvera.child.common.Send_BabyNewsDAO;
import com.calvera.child.upyun.RequestSigner;
import com.calvera.child.upyun.SignException;
import com.calvera.child.util.ImageUtils;
import com.calvera.child.util.Logger;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;

import java.io.File;

final class UpyunUploadThread extends Thread {

	final SendBabyNewsService service;
	private UpyunResponse response;
	private SendBabyNews news;
	private ProgressListener progressListener = new NoOpProgressListener(this);

	public UpyunUploadThread(SendBabyNewsService service, SendBabyNews news, UpyunResponse response) {
		this.service = service;
		this.news = news;
		this.response = response;
	}

	@Override
	public final void run() {
		setPriority(MAX_PRIORITY);
		super.run();

		// A stored remote URL for this local path means the file was uploaded before, so it is
		// reused without another upload.
		String upyunPath = MultimediaDAO.getInstance().queryData(
				response.getLocalUrl());
		Logger.log("<SendBabyNewsService>", "upyunPath=====>" + upyunPath);
		if (StringUtils.isEmpty(upyunPath)) {
			// Status 5 is set below when an upload reports a missing file; threads that reach this
			// point afterwards skip uploading and leave no entry in pendingMap.
			if(news.getStatus() != 5) {
				String policy = "";
				String signature = "";
				String urlPath = "";
				String bucket_name = "";
				
				 {
					// type tags: 1 image, 2 voice, 3 video, 4 music
					switch (response.getTypeTag()) {
					case 1:
						bucket_name = "childyun-img";
						signature = "UPYUN_IMAGE_SECRET_PLACEHOLDER";
						urlPath = StringUtils.getImagePath(response.getThreadIndex());
						if(!StringUtils.isEmpty(response.getLocalUrl()) && new File(response.getLocalUrl()).exists()) {
							// Compresses the image in place, writing over the source file, only
							// when the path is set and the file exists; the result is only logged.
							boolean bool = ImageUtils.compressImage(response.getLocalUrl(), response.getLocalUrl(), 768, 350 * 1024L, 0);
							Logger.log("<SendBabyNewsService>", "上传图片=====>" + response.getLocalUrl() + "=====" + bool);
						}
						break;
					case 2:
						bucket_name = "v-voice";
						signature = "UPYUN_VOICE_SECRET_PLACEHOLDER";
						urlPath = StringUtils.getVoicePath(response.getThreadIndex());
						break;
					case 3:
						bucket_name = "m-video";
						signature = "UPYUN_VIDEO_SECRET_PLACEHOLDER";
						urlPath = StringUtils.getVideoPath(response.getThreadIndex());
						break;
					// Music shares the video bucket and secret and differs only in the path
					// builder; a tag outside 1 to 4 leaves bucket, secret and path empty.
					case 4:
						bucket_name = "m-video";
						signature = "UPYUN_VIDEO_SECRET_PLACEHOLDER";
						urlPath = StringUtils.getMusicPath(response.getThreadIndex());
						break;
					}
				}

				String uploadSign = "";
				try {
					// Same expiry as the icon upload: now in seconds plus 5,000,000 seconds.
					long _expiration = System.currentTimeMillis() / 1000 + 5000000;
					uploadSign = RequestSigner.sign(urlPath, _expiration,
							bucket_name);
				} catch (SignException e) {
					e.printStackTrace();
				}
				policy = uploadSign;
				// The final signature covers the policy joined by "&" to the secret chosen for
				// this type.
				signature = RequestSigner.sign(uploadSign + "&" + signature);
				String[] results = NetUtil2.uploadToUpyun(policy, signature,
						bucket_name, response.getLocalUrl(), progressListener);
				Logger.log("<SendBabyNewsService>", "又拍云上传结果----->"
						+ response.getLocalUrl() + "-----" + results[1]);
				// Success needs code "1002" and a non-empty URL; caching it in MultimediaDAO lets
				// a later post with the same local file skip the upload.
				if ("1002".equals(results[0]) && !StringUtils.isEmpty(results[1])) {
					response.setUpyunUrl(results[1]);
					service.pendingMap.put(response, 5);
					MultimediaDAO.getInstance().updateData(
							response.getLocalUrl(), response.getUpyunUrl());
				} else {
					response.setErrorMsg(results[1]);
					service.pendingMap.put(response, 6);
					// An error text containing the given phrase marks the whole post with status
					// 5, so later sibling threads skip their uploads and the post keeps status 5
					// at the end.
					if (!StringUtils.isEmpty(results[1])
							&& results[1].contains("该文件不存在")) {
						news.setStatus(5);
					} 
				}
			} else {
				Logger.log("<SendBabyNewsService>", "该动态中包含文件不存在，线程直接结束=====>");
			}
		} else {
			response.setUpyunUrl(upyunPath);
			service.pendingMap.put(response, 5);
		}
		// Value 1 marks this index done; indexOfValue(0) returning -1 means no index still holds
		// 0, so every sibling has finished.
		service.threadStates.put(response.getThreadIndex(), 1);
		if (service.threadStates
				.indexOfValue(0) == -1) {
			Logger.log("<SendBabyNewsService>", "本条动态所有上传任务执行完毕----->");
            if (service.pendingMap
					.containsValue(6)) {
				Logger.log("<SendBabyNewsService>", "又拍上传失败----->"
						+ String.valueOf(service.pendingMap));
				// A post already at status 5 keeps it, any other becomes 6; the status is saved
				// and reported before the service is told the post is finished.
				if(news.getStatus() != 5) {
					news.setStatus(6);
				}
				Send_BabyNewsDAO.getInstance().updateStatus(news);
				if(AppStorage.resultListener != null) {
					AppStorage.resultListener.updateStatus(news);
				}
                service.onNewsFinished(news);
            } else {
				Logger.log("<SendBabyNewsService>", "又拍上传成功----->"
						+ String.valueOf(service.pendingMap));
                // No entry holds 6, so publishNews receives the map carrying the uploaded URLs.
                service.publishNews(news, service.pendingMap);
            }
		}
	}
}
