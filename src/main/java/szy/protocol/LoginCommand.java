/*
 * Builds the password login request (command 1001), with the password passed through SecretEncoder
 * and the OEM read from AppConfig; encode() serialises params with MessageCodec.
 */
package szy.protocol;

import com.message.codec.MessageCodec;
import szy.media.AppConfig;
import szy.media.SecretEncoder;

/**
 * 用户登录协议（1001）
 */
public final class LoginCommand extends BaseCommand {

	public LoginCommand(String user, String password, String key, String name) {
		params.put("commandname", "1001");
		params.put("devkey", key);
		params.put("devtype", "4");
		params.put("oem", AppConfig.oem);
		params.put("password", SecretEncoder.encode(password));
		params.put("user", user);
		params.put("version", name);
	}

	public final String encode() {
		return MessageCodec.encode(params);
	}
}
