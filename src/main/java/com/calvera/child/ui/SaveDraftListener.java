package com.calvera.child.ui;

import android.content.DialogInterface;

import com.calvera.child.bean.SendBabyNews;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

/**
 * "存为草稿": 把当前的宝贝、文字、录音、照片或视频存入草稿箱，然后关闭动态编写。
 */
final class SaveDraftListener implements DialogInterface.OnClickListener {
	final NewMsgActivity activity;

	SaveDraftListener(NewMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SendBabyNews news = this.activity.sendBabyNews;
		if (news == null) {
			news = new SendBabyNews();
			news.setMode(0);
		}
		news.setTeaid(AppContext.userid);
		StringBuilder sb = new StringBuilder();
		if (this.activity.babyIds != null) {
			for (Object id : this.activity.babyIds) {
				sb.append(sb.length() > 0 ? "," : "").append(id);
			}
		}
		news.setBabyIds(sb.toString());
		news.setDescription(this.activity.contentEditText.getText().toString());
		if (!StringUtils.isEmpty(this.activity.audioPath)) {
			news.setMusic(this.activity.audioPath);
			news.setTimecount(this.activity.audioLength);
		} else {
			news.setMusic(null);
			news.setTimecount(0);
		}
		if (this.activity.photoPaths != null && this.activity.photoPaths.size() > 0) {
			news.setImgs(this.activity.photoPaths);
			news.setMove(null);
			news.setMovie_length(0);
		} else {
			news.setImgs(null);
			news.setMove(StringUtils.isEmpty(this.activity.videoPath) ? null : this.activity.videoPath);
			news.setMovie_length(StringUtils.isEmpty(this.activity.videoPath) ? 0 : this.activity.videoLength);
		}
		NewMsgActivity.saveDraft(news);
		ToastUtil.showShortToast(this.activity, "动态已存入草稿箱~");
		this.activity.finish();
	}
}
