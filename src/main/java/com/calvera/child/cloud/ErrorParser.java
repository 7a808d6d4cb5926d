package com.calvera.child.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Turns the body of a failed UPYUN upload ({"code":..., "message":...}) into the text shown.
 */
public final class ErrorParser {

	private ErrorParser() {
	}

	public static String parseMessage(String body) {
		String message = null;
		try {
			JSONObject obj = JSON.parseObject(body);
			if (obj != null) {
				message = obj.getString("message");
				if (message == null) {
					message = obj.getString("msg");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (message == null || message.length() == 0) {
			return "上传失败~";
		}
		return "上传失败~" + message;
	}
}
