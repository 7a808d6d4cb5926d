/*
 * Builds command 1001 with type View-Mater, either with a fixed "demo" user id or with a given
 * user id plus version and OEM fields, and serialises it with MessageCodec.
 */
package szy.protocol;

import com.message.codec.MessageCodec;
import szy.media.AppConfig;

/**
 * View-Mater 类型的 1001 命令
 */
public final class ViewMaterCommand extends BaseCommand {
	
	public ViewMaterCommand() {
		params.put("commandname", "1001");
		params.put("commandtype", "View-Mater");
		params.put("userid", "demo");
	}

	/**
	 * The second argument goes into the "version" entry; oemtype is fixed at "1" and the OEM comes
	 * from AppConfig.
	 */
	public ViewMaterCommand(String userId, String string) {
		params.put("commandname", "1001");
		params.put("commandtype", "View-Mater");
		params.put("oemtype", "1");
		params.put("oem", AppConfig.oem);
		params.put("userid", userId);
		params.put("version", string);
	}

	public final String encode() {
		return MessageCodec.encode(params);
	}

}
