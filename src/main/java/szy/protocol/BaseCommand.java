/*
 * Seeds the params map that every command encodes with a per-instance command id and the default
 * View-CS command type, which subclasses add to or overwrite.
 */
package szy.protocol;

import java.util.HashMap;

/**
 * 协议命令基类
 */
public class BaseCommand extends ProtocolUtil {

	private String commandType;

	protected HashMap params;

	public BaseCommand() {
		params = new HashMap();
		commandType = "View-CS";

		params.put("commandid", sessionId);
		params.put("commandtype", commandType);
	}

}
