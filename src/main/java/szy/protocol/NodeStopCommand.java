/*
 * Builds command 1003 for a node, using the caller's session id as command id and the current
 * device id from SessionManager as user id.
 */
package szy.protocol;

import com.message.codec.MessageCodec;
import app.auth.SessionManager;

/**
 * 1003 命令，参数为节点id
 */
public final class NodeStopCommand extends BaseCommand {

	public NodeStopCommand(String id, String sessionId) {
		params.put("commandid", sessionId);
		params.put("commandname", "1003");
		params.put("userid", SessionManager.getInstance().getDeviceId());
		params.put("nodeid", id);
	}

	public final String encode() {
		return MessageCodec.encode(params);
	}
}
