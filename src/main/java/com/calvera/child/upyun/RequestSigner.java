package com.calvera.child.upyun;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.calvera.child.util.Md5Util;
import com.calvera.child.util.StringUtils;

/**
 * Signs UPYUN form-API uploads. sign(saveKey, expiration, bucket) gives the base64 policy;
 * sign(policy + "&" + secret) gives its MD5 signature.
 */
public final class RequestSigner {

	private RequestSigner() {
	}

	/**
	 * @param saveKey    path the file is stored under in the bucket
	 * @param expiration end of validity, in seconds since 1970
	 * @param bucket     UPYUN bucket name
	 */
	public static String sign(String saveKey, long expiration, String bucket) throws SignException {
		if (StringUtils.isEmpty(saveKey)) {
			throw new SignException("save-key is empty");
		}
		if (StringUtils.isEmpty(bucket)) {
			throw new SignException("bucket is empty");
		}
		if (expiration <= 0) {
			throw new SignException("expiration is not set");
		}
		JSONObject policy = new JSONObject(true);
		policy.put("bucket", bucket);
		policy.put("expiration", expiration);
		policy.put("save-key", saveKey);
		try {
			return Base64.encodeToString(policy.toJSONString().getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new SignException("policy cannot be encoded", e);
		}
	}

	/** MD5 hex of policy + "&" + form-API secret. */
	public static String sign(String policyAndSecret) {
		return Md5Util.md5(policyAndSecret);
	}
}
