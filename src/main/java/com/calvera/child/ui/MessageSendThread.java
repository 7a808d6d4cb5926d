/*
 * Sends one chat message for a child and class on a background thread and keeps the in-memory
 * list, the IMDAO store and the adapter in step with the outcome. A first send stores and shows
 * the message before posting; a retry sets it to status 1 instead. Text is posted directly.
 * Otherwise the voice file is first uploaded with a signed request, and the returned path is
 * posted. The server reply is matched to the local entry by msgStatusFlag, and failures set status
 * 2 and show a toast. The thread stays in activity.messageCache from construction until run ends.
 */
package com.calvera.child.ui;

import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.IM;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.CustomMultiPartEntity;
import com.calvera.child.common.IMDAO;
import com.calvera.child.upyun.RequestSigner;
import com.calvera.child.upyun.SignException;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class MessageSendThread extends Thread {

	private IM message;
    private String bid;
    private Map params;
    /**
     * True when resending an entry already in the list and the store; a retry skips the local
     * insert and the two-second pause before status changes.
     */
    private boolean isRetry;
	/**
	 * Given to the voice upload; it only logs the transferred bytes.
	 */
	private CustomMultiPartEntity.ProgressListener progressListener = new UploadProgressListener(this);
	final ChatActivity activity;

	public MessageSendThread(ChatActivity chatActivity, String classId, String babyId, IM im, boolean isretry) {
		super();
		activity = chatActivity;
		// Registering here makes MessagePollTask skip polling while this send is queued or
		// running.
		chatActivity.messageCache.put(this, Integer.valueOf(4));
		bid = babyId;
		message = im;
		isRetry = isretry;
        params = new HashMap();
        params.put("token", AppContext.token);
        params.put("class", classId);
        params.put("bid", babyId);
        // The flag ties the server reply back to this pending entry, both in the list and in the
        // store.
        params.put("flag", im.getMsgStatusFlag());
	}

	@Override
	public final void run() {
        String result[] = null;
		super.run();
		// A first send stores the message and notifies the handler (what 7, arg1 8) before any
		// network call, so the message appears at once.
		if(!isRetry) {
			List list = new ArrayList();
			list.add(message);
			IMDAO.getInstance().insertData(bid, list);
			notifyHandler(bid, list, 8);
		} else
			updateMessageStatus(message, 2, 1);
		// A message with text is sent result text. Otherwise it is treated result voice and the file is
		// uploaded first.
		if(!StringUtils.isEmpty(message.getText())) {
			params.put("content", message.getText());
			result = NetUtil2.postMultipartAsync(activity, null, activity.loadingDialog2, ApiUrls.teacherWorksUrl, params, true);
			if("1002".equals(result[0])) {
				List textResult = parseMessages(result[1]);
				if(textResult != null && textResult.size() > 0) {
					updateLocalMessage(textResult);
				} else{
					// A 1002 reply that yields no records still counts as a failed send.
					updateMessageStatus(message, 1, 2);
					ToastUtil.showToastMessage(activity, "发送失败~解析服务器数据错误");
				}
			} else {
				updateMessageStatus(message, 1, 2);
				ToastUtil.showToastMessage(activity, (new StringBuilder("发送失败~")).append(result[1]).toString());
			}
		} else {
            // Upload the voice file first, then post the message with its uploaded path
            String authHeader = "";
            try
            {
                // The expiration is in Unix seconds: now plus 5,000,000 s, about 58 days ahead.
                long expiration = (System.currentTimeMillis() / 1000L) + 5000000L;
                authHeader = RequestSigner.sign(StringUtils.getVoicePath(0), expiration, "v-voice");
            }
            catch (SignException signException)
            {
                // If signing fails, the header stays empty and the upload below still runs with
                // it.
                signException.printStackTrace();
            }
            result = NetUtil2.uploadToUpyun(authHeader, RequestSigner.sign((new StringBuilder(String.valueOf(authHeader))).append("&FORM_API_SECRET_PLACEHOLDER").toString()), "v-voice", message.getVoice().replace("file://", ""), progressListener);
			// The upload counts as successful only with status 1002 and a non-empty returned path.
			if("1002".equals(result[0]) && !StringUtils.isEmpty(result[1])) {
				// The returned path loses its first character, so "/v/a.amr" becomes "v/a.amr";
				// that form is stored on the message and posted.
				message.setVoice(result[1].substring(1));
				params.put("voice", message.getVoice());
				params.put("voicetime", (new StringBuilder(String.valueOf(message.getVoice_time()))).toString());
				result = NetUtil2.postMultipartAsync(activity, null, activity.loadingDialog2, ApiUrls.teacherWorksUrl, params, true);
				if("1002".equals(result[0])){
					List voiceResult = parseMessages(result[1]);
					if(voiceResult != null && voiceResult.size() > 0) {
						updateLocalMessage(voiceResult);
					} else {
						updateMessageStatus(message, 1, 2);
						ToastUtil.showToastMessage(activity, "发送语音失败~解析服务器数据错误");
					}
				} else {
					updateMessageStatus(message, 1, 2);
					ToastUtil.showToastMessage(activity, (new StringBuilder("发送语音失败~")).append(result[1]).toString());
				}
			} else {
				updateMessageStatus(message, 1, 2);
				ToastUtil.showToastMessage(activity, (new StringBuilder("发送语音失败~")).append(result[1]).toString());
			}
		}
		// Reached on every branch that returns normally, which lets polling resume.
		activity.messageCache.remove(this);
	}

	/**
	 * Writes the new status to the store, keyed by the id argument and the flag, and to the
	 * matching in-memory entry, then refreshes the adapter on the UI thread. Nothing is written
	 * when the list is null or empty.
	 */
	private void updateMessageStatus(IM im, int id, int status) {
		if(!isRetry)
			SystemClock.sleep(2000L);
		if(activity.messages != null && activity.messages.size() > 0) {
			IMDAO.getInstance().updateData((new StringBuilder(String.valueOf(id))).toString(), status, im.getMsgStatusFlag());
			int counts;
			// Scans from the newest entry backwards and stops at the first one with the same flag;
			// an empty flag matches nothing.
			for(counts = activity.messages.size() - 1; counts >= 0; counts--) {
				IM mm = (IM)activity.messages.get(counts);
				if(StringUtils.isEmpty(im.getMsgStatusFlag()) || !im.getMsgStatusFlag().equals(mm.getMsgStatusFlag()))
					continue;
				mm.setMsgStatus(status);
				break;
			}
			if(activity.chatAdapter != null)
				activity.runOnUiThread(new StatusUpdateRunnable(this));
		}
	}

	/**
	 * On a retry the old local entry is removed and the server copy goes to the handler with arg1
	 * 4. On a first send the server fields are copied into the local entry, its status is set to
	 * 0, and newestTime moves to its input time, which is where polling starts from.
	 */
	private void updateLocalMessage(List msg) {
		if(activity.messages != null && activity.messages.size() > 0) {
			// Only the first server record is used, and it is written to the store with status 0.
			IMDAO.getInstance().updateData_All("1", 0, (IM)msg.get(0));
			int counts;
			int i;
			IM pending;
			if(isRetry) {
				// Removes the newest entry whose flag equals the reply's flag and stops at the
				// first match.
				for(counts = activity.messages.size() -1; counts >= 0; counts--){
					i = counts;
					pending = (IM)activity.messages.get(i);
					// The reply's flag comes from parseMessages, which copies the response's
					// "flag" onto each record.
					if(pending.getMsgStatusFlag() == null || !pending.getMsgStatusFlag().equals(((IM)msg.get(0)).getMsgStatusFlag())) 
						continue;
					activity.messages.remove(i);
					break;
				}
				notifyHandler(bid, msg, 4);
			} else {
				// The newest matching entry takes the server's id, time, text, voice and other
				// fields in place, so its row keeps its position in the list.
				for(counts = activity.messages.size() - 1; counts >= 0; counts--) {
					i = counts;
					pending = (IM)activity.messages.get(i);
					if(pending.getMsgStatusFlag() == null || !pending.getMsgStatusFlag().equals(((IM)msg.get(0)).getMsgStatusFlag()))
						continue;
					pending.setId(((IM)msg.get(0)).getId());
					pending.setAppType(((IM)msg.get(0)).getAppType());
					pending.setImpact(((IM)msg.get(0)).getImpact());
					pending.setInputtime(((IM)msg.get(0)).getInputtime());
					pending.setMsgStatus(0);
					pending.setName(((IM)msg.get(0)).getName());
					pending.setText(((IM)msg.get(0)).getText());
					pending.setThumb(((IM)msg.get(0)).getThumb());
					pending.setVoice(((IM)msg.get(0)).getVoice());
					pending.setVoice_time(((IM)msg.get(0)).getVoice_time());
					activity.newestTime = pending.getInputtime();
					break;
				}
				if(activity.chatAdapter != null) {
					activity.runOnUiThread(new ListUpdateRunnable(this));
				}
			}
		}
	}

	/**
	 * Always sends what 7 with the list in obj; arg1 carries the caller's code, and the bid goes
	 * in the bundle.
	 */
	private void notifyHandler(String babyId, List msg, int code) {
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("bid", babyId);
		message.setData(bundle);
		message.what = 7;
		message.arg1 = code;
		message.obj = msg;
		activity.handler.sendMessage(message);
	}

	/**
	 * Uses the same layout as the load parser, plus one top-level "flag" stamped on every record.
	 * A counts value of 0 or less gives an empty list, and a JSONException returns the records
	 * parsed before it.
	 */
	private static List parseMessages(String msgStr) {
		List messages = new ArrayList();
		try {
			JSONObject data = (new JSONObject(msgStr)).optJSONArray("data").getJSONObject(0);
			int counts = data.getInt("counts");
			if(counts > 0) {
				for(int i = 0; i < counts; i++) {
					IM message = JSON.parseObject(data.getString((new StringBuilder(String.valueOf(i))).toString()), IM.class);
					message.setMsgStatusFlag(data.getString("flag"));
					messages.add(message);
				}

			}
		}
		catch(JSONException e) {
			e.printStackTrace();
		}
		return messages;
	}
}
