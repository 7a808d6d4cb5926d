/*
 * Builds the key login request (command 1030): the constructor fills params with device, OEM, user
 * and version fields, passing the user key through SecretEncoder first, and encode() serialises
 * the map with MessageCodec.
 */
package szy.protocol;

import com.message.codec.MessageCodec;
import szy.media.SecretEncoder;

/**
 * 用户key登录协议（1030）
 */
public final class KeyLoginCommand extends BaseCommand {

	public KeyLoginCommand(String appUserId, String appUserKey, String devkey,
			String oem, String appClientVersion) {
		params.put("commandname", "1030");
		params.put("devkey", devkey);
		params.put("devtype", "4");
		params.put("oem", oem);
		params.put("key", SecretEncoder.encode(appUserKey));
		params.put("user", appUserId);
		params.put("version", appClientVersion);
	}

	public final String encode() {
		return MessageCodec.encode(params);
	}
}
