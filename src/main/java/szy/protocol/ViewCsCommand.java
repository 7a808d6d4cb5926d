/*
 * Builds command 1029; the View-CS type it puts is the same value the base constructor already
 * set.
 */
package szy.protocol;

import com.message.codec.MessageCodec;

/**
 * 1029 命令（View-CS）
 */
public final class ViewCsCommand extends BaseCommand {

	public ViewCsCommand() {
		params.put("commandtype", "View-CS");
		params.put("commandname", "1029");
	}

	public final String encode() {
		return MessageCodec.encode(params);
	}

}
