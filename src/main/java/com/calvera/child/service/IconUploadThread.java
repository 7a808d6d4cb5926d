/*
 * Uploads a chosen icon file to the "childyun-img" bucket off the UI thread. It builds a signed
 * policy for a new image path with a far expiry, signs the policy joined with the bucket secret,
 * and uploads with a logging progress listener. A "1002" result with a non-empty path starts
 * IconSubmitThread with that path; anything else shows a failure toast on the top activity.
 */
package com.calvera.child.service;

import com.calvera.child.common.CustomMultiPartEntity.ProgressListener;
import com.calvera.child.upyun.RequestSigner;
import com.calvera.child.upyun.SignException;
import com.calvera.child.util.ActivityStack;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

final class IconUploadThread extends Thread {
	
	final UploadIconService service;
	private String filePath;
	private ProgressListener progressListener = new IconProgressListener(this);
	public IconUploadThread(UploadIconService service, String path) {
        this.service = service;
		filePath = path;
	}
	
	@Override
	public final void run() {
		setPriority(MAX_PRIORITY);
		super.run();
		
		String policy = "";
		String signature = "UPYUN_IMAGE_SECRET_PLACEHOLDER";
		String uploadSign = "";
		try {
			// Expiry is now in seconds plus 5,000,000 seconds, about 58 days.
			long _expiration = System.currentTimeMillis() / 1000 + 5000000;
			uploadSign = RequestSigner.sign(StringUtils.getImagePath(1), _expiration, "childyun-img");
		} catch (SignException e) {
			e.printStackTrace();
		}
		
		policy = uploadSign;
		signature = RequestSigner.sign(uploadSign+"&"+signature);
		
		String[] results = NetUtil2.uploadToUpyun(policy, signature, "childyun-img", filePath, progressListener);
		if("1002".equals(results[0]) && !StringUtils.isEmpty(results[1])) {
			new IconSubmitThread(service, results[1]).start();
		} else {
			if(ActivityStack.getInstance().getTopActivity() != null) {
				ToastUtil.showLongToastOnUiThread(ActivityStack.getInstance().getTopActivity(), "上传头像失败~" + results[1]);
			}
		}
	}
}
