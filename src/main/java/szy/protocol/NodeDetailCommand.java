/*
 * Builds command 1002 for a user and node id and serialises it with MessageCodec.
 */
package szy.protocol;

import com.message.codec.MessageCodec;

/**
 * 1002 命令，参数为用户id和节点id
 */
public final class NodeDetailCommand extends BaseCommand {

	public NodeDetailCommand(String userId, String nodeId, String sessionid) {
		// Overwrites the command id assigned in the base constructor with the caller-supplied
		// session id.
		params.put("commandid", sessionid);
		params.put("commandname", "1002");
		params.put("userid", userId);
		params.put("nodeid", nodeId);
	}

	public final String encode() {
		return MessageCodec.encode(params);
	}

}
