/*
 * Shared protocol helpers: a byte-array search for a string, readers that assemble little- or
 * big-endian integers from bytes, and parsers that turn the comma-separated parallel lists of a
 * decoded node or camera reply into SessionState entries. Every list is consumed one item per
 * entry in step with the id list, so the n-th item of each list belongs to the n-th id. The
 * constructor, run for every command, draws a new id from SessionManager for each instance.
 */
package szy.protocol;

import java.util.LinkedList;
import java.util.Map;
import app.auth.SessionManager;
import app.auth.SessionState;

/**
 * 协议处理公共类
 */
public class ProtocolUtil {

	/**
	 * Set once per instance; BaseCommand copies it into the commandid entry.
	 */
	protected String sessionId;

	public ProtocolUtil() {
		sessionId = String.valueOf(SessionManager.getInstance().nextId());
	}

	/**
	 * 在字节数组中查找字符串首次出现的位置，找不到返回-1
	 */
	public static int indexOfBytes(String subString, byte[] sourceData) {
		// getBytes() uses the platform default charset, so the pattern only matches data written
		// in that encoding.
		byte[] sub = subString.getBytes();

		// Tries every start offset; comparisons past the end are skipped, so a match running off
		// the end never reaches sub.length. An empty pattern matches at 0 unless the data is
		// empty, which returns -1.
		for (int i = 0; i < sourceData.length; i++) {
			int num = 0;
			for (int j = 0; j < sub.length; j++)
				if (i + j < sourceData.length) {
					if (sourceData[i + j] == sub[j]) {
						num++;
					}
				}
			if (num == sub.length)
				return i;
		}
		return -1;
	}

	/**
	 * 读取Int
	 * 
	 * @param data
	 *            取值的数组，变长
	 * @param from
	 *            开始位置 末尾位置为from+3
	 */
	public static int readIntLE(byte[] data, int from) {
		if (data.length < (from + 4))
			return -1;
		int ret = 0;
		// The byte at from+k is shifted left by 8k, so bytes 01 02 00 00 give 0x0201 = 513; the
		// byte at from+3 lands in the sign bit, so 00 00 00 80 gives a negative int.
		for (int i = (from + 3); i >= from; i--)
			ret |= (data[i] & 0xFF) << ((i - from) << 3);
		return ret;
	}

	/**
	 * 读取long
	 * 
	 * @param data
	 *            取值的数组，变长
	 * @param from
	 *            开始位置
	 * @param area
	 *            读取的字节数 末尾位置为from+area-1
	 * @param reverse
	 *            为true时按小端读取，否则按大端读取
	 */
	public static long readLongLE(byte[] data, int from, int area,
			Boolean reverse) {
		// With area above 8 the shift count wraps, since Java masks long shifts to six bits, so a
		// ninth byte is added at shift 0.
		if (data == null || data.length < (from + area))
			return -1;
		long ret = 0;
		// With reverse true byte i gets weight 256^(i-from) (little-endian); otherwise the
		// mirrored byte at area-1+2*from-i does, making the first byte most significant. Example:
		// data 01 02, from 0, area 2 gives 513 with reverse true and 258 with false. A null
		// reverse throws on unboxing.
		for (int i = (from + area - 1); i >= from; i--)
			ret += ((reverse ? (data[i] < 0 ? (256 + data[i]) : data[i])
					: (data[area - 1 + from * 2 - i] < 0 ? (256 + data[area - 1
							+ from * 2 - i])
							: data[area - 1 + from * 2 - i])) & 0xffl) << ((i - from) << 3);

		return ret;
	}

	/**
	 * 反转
	 */
	public static String reverseString(String param) {
		// Appends chars from last to first, so "abc" becomes "cba" and "" stays "".
		String ret = "";
		for (int i = (param.length() - 1); i >= 0; i--)

			ret += param.charAt(i);

		return ret;
	}

	/**
	 * 解析节点列表
	 */
	public static LinkedList parseNodeList(Map map) {
		LinkedList list = new LinkedList();

		int start;
		int len;
		String nodeIdList = (String) map.get("nodeidlist");

		String nodeNameList = (String) map.get("nodenamelist");
		String parentIdList = (String) map.get("parentidlist");
		String activeList = (String) map.get("activelist");

		String subCameraCountList = (String) map.get("subcameracountlist");
		String subNodeCountList = (String) map.get("subnodecountlist");
		// Without an id list there are no entries, and the other lists are never read.
		if (nodeIdList == null)
			return list;

		start = nodeIdList.indexOf(",");

		// Loops while a comma follows a non-empty id, so every id, the last included, must be
		// comma-terminated: "5,7," yields two entries, "5,7" one, and a leading comma none.
		while (start > 0) {
			// Fields go into SessionState by position: id as account, name as password, parent id
			// as token, active as logged-in state, sub-node count as timeout, sub-camera count as
			// retry count.
			SessionState s = new SessionState();

			try {
				s.setAccount(nodeIdList.substring(0, start));
				nodeIdList = nodeIdList.substring(start + 1);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A list with no comma left makes substring(0, -1) throw; the exception is printed and
			// the field stays unset for this entry while that list does not advance.
			if (nodeNameList != null) {
				try {
					len = nodeNameList.indexOf(",");
					s.setPassword(nodeNameList.substring(0, len));
					nodeNameList = nodeNameList.substring(len + 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (parentIdList != null) {
				try {
					len = parentIdList.indexOf(",");
					s.setToken(parentIdList.substring(0, len));
					parentIdList = parentIdList.substring(len + 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (activeList != null) {
				try {
					len = activeList.indexOf(",");
					String active = activeList.substring(0, len);
					activeList = activeList.substring(len + 1);
					// Any value above 0 marks the entry logged in; a non-numeric value throws
					// after the list has already advanced, so only this entry misses the flag.
					if (Integer.valueOf(active) > 0)
						s.markLoggedIn();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (subNodeCountList != null) {
				try {
					len = subNodeCountList.indexOf(",");
					String count = subNodeCountList.substring(0, len);
					subNodeCountList = subNodeCountList.substring(len + 1);
					s.setTimeout(Integer.valueOf(count));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (subCameraCountList != null) {
				try {
					len = subCameraCountList.indexOf(",");
					String count = subCameraCountList.substring(0, len);
					subCameraCountList = subCameraCountList.substring(len + 1);
					s.setRetryCount(Integer.valueOf(count));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			list.add(s);

			start = nodeIdList.indexOf(",");
		}

		return list;
	}

	/**
	 * 解析摄像头列表
	 */
	public static LinkedList parseCameraList(Map map) {
		LinkedList list = new LinkedList();

		int start;
		int len;
		String cameraIdList = (String) map.get("cameraidlist");
		String cameraNameList = (String) map.get("cameranamelist");
		String parentNodeList = (String) map.get("parentnodeidlist");
		String attermList = (String) map.get("attermlist");
		String activeList = (String) map.get("activelist");
		String ptzFlagList = (String) map.get("ptzflaglist");
		String serverIpList = (String) map.get("serveriplist");
		String serverPortList = (String) map.get("serverportlist");

		// The outer try turns a missing camera id list (null) into an empty result instead of an
		// exception.
		try {
			start = cameraIdList.indexOf(",");
			
			while (start > 0) {
				// Camera fields map by position: id as account, name as password, parent node id
				// as token, atterm as visible, active as logged in, PTZ flag as closed, server ip
				// as last message, server port as last code.
				SessionState s = new SessionState();

				try {
					s.setAccount(cameraIdList.substring(0, start));
					cameraIdList = cameraIdList.substring(start + 1);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (cameraNameList != null) {
					try {
						len = cameraNameList.indexOf(",");
						s.setPassword(cameraNameList.substring(0, len));
						cameraNameList = cameraNameList.substring(len + 1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (parentNodeList != null) {
					try {
						len = parentNodeList.indexOf(",");
						s.setToken(parentNodeList.substring(0, len));
						parentNodeList = parentNodeList.substring(len + 1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (attermList != null) {
					try {
						len = attermList.indexOf(",");
						String atterm = attermList.substring(0, len);
						attermList = attermList.substring(len + 1);
						// Only 0 hides the entry; any other number, negative included, makes it
						// visible.
						s.setVisible(Integer.valueOf(atterm) == 0 ? false : true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (activeList != null) {
					try {
						len = activeList.indexOf(",");
						String active = activeList.substring(0, len);
						activeList = activeList.substring(len + 1);
						if (Integer.valueOf(active) > 0)
							s.markLoggedIn();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (ptzFlagList != null) {
					try {
						len = ptzFlagList.indexOf(",");
						String ptzFlag = ptzFlagList.substring(0, len);
						ptzFlagList = ptzFlagList.substring(len + 1);
						// Only a positive PTZ flag calls setClosed(true); 0 or negative leaves the
						// field untouched.
						if (Integer.valueOf(ptzFlag) > 0)
							s.setClosed(true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (serverIpList != null) {
					try {
						len = serverIpList.indexOf(",");
						s.setLastMessage(serverIpList.substring(0, len));
						serverIpList = serverIpList.substring(len + 1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (serverPortList != null) {
					try {
						len = serverPortList.indexOf(",");

						String port = serverPortList.substring(0, len);
						serverPortList = serverPortList.substring(len + 1);
						// A non-numeric port throws after the list has advanced, so later entries
						// stay aligned.
						s.setLastCode(Integer.valueOf(port));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				list.add(s);

				start = cameraIdList.indexOf(",");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
