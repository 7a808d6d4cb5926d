// Stand-in for the school server's parent messages and chat: a class's babies with their unread
// counts (getbaby), a baby's conversation (getInfoWorks, which marks the parents' messages read),
// the teacher's text or voice reply (teacherWorks), the parent-message history (getmsg) and the
// teacher's reply mark on a message (workshop). Data key "messages": every message of both sides,
// {id, class, bid, appType "parent"|"teacher", name, thumb, text, voice, voice_time, inputtime,
// impact, workshop, read}.
package standin.school;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import standin.school.SchoolServer.Request;

public class ChatApi {

	static final int PAGE = 20;

	static void register(SchoolServer s) {
		s.endpoint("Ipadlogo_one/getbaby", r -> babies(s, r));
		s.endpoint("Ipadlogo_one/getInfoWorks", r -> conversation(s, r));
		s.endpoint("Ipadlogo_one/teacherWorks", r -> reply(s, r));
		s.endpoint("Ipadlogo/getmsg", r -> history(s, r));
		s.endpoint("Ipadlogo/workshop", r -> {
			JSONObject m = s.find("messages", "id", r.get("id"));
			if (m == null || !teaches(r, m.getString("class"))) {
				return SchoolServer.fail("提交失败");
			}
			m.put("workshop", "1");
			return SchoolServer.ok("提交成功");
		});
	}

	static boolean teaches(Request r, String classId) {
		return r.teacher.getJSONArray("classes").contains(classId);
	}

	/** The babies of a class the teacher has: {id, title, thumb, unread}. */
	static Object babies(SchoolServer s, Request r) {
		JSONObject cls = s.find("classes", "id", r.get("class"));
		if (cls == null || !teaches(r, cls.getString("id"))) {
			return SchoolServer.fail("没有数据");
		}
		List<Object> rows = new ArrayList<Object>();
		for (Object o : cls.getJSONArray("babies")) {
			JSONObject baby = (JSONObject) o;
			int unread = 0;
			for (Object m : s.list("messages")) {
				JSONObject msg = (JSONObject) m;
				if (baby.getString("id").equals(msg.getString("bid")) && "parent".equals(msg.getString("appType"))
						&& msg.getIntValue("read") == 0) {
					unread++;
				}
			}
			JSONObject row = new JSONObject(true);
			row.put("id", baby.getString("id"));
			row.put("title", baby.getString("title"));
			row.put("thumb", baby.getString("thumb"));
			row.put("unread", unread);
			rows.add(row);
		}
		return SchoolServer.rows(rows);
	}

	/** A message as the chat reads it (IM). */
	static JSONObject shown(SchoolServer s, JSONObject m) {
		JSONObject row = new JSONObject(true);
		for (String key : new String[] { "id", "bid", "appType", "name", "thumb", "text", "inputtime", "impact", "voice_time" }) {
			row.put(key, m.get(key));
		}
		String voice = m.getString("voice");
		row.put("voice", voice == null || voice.isEmpty() ? "" : s.baseUrl() + voice.replaceFirst("^/", ""));
		return row;
	}

	/** flag "up": the newest page, or all after "time"; flag "down": the page before "time". Oldest first. */
	static Object conversation(SchoolServer s, Request r) {
		if (!teaches(r, r.get("class"))) {
			return SchoolServer.fail("没有数据");
		}
		long time = r.get("time") == null ? -1 : Long.parseLong(r.get("time"));
		boolean older = "down".equals(r.get("flag"));
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (Object o : s.list("messages")) {
			JSONObject m = (JSONObject) o;
			long t = m.getLongValue("inputtime");
			if (m.getString("bid").equals(r.get("bid")) && (time < 0 || (older ? t < time : t > time))) {
				found.add(m);
				if ("parent".equals(m.getString("appType"))) {
					m.put("read", 1);
				}
			}
		}
		found.sort((a, b) -> Long.compare(a.getLongValue("inputtime"), b.getLongValue("inputtime")));
		if (time < 0 || older) {
			found = found.subList(Math.max(0, found.size() - PAGE), found.size());
		}
		List<Object> rows = new ArrayList<Object>();
		for (JSONObject m : found) {
			rows.add(shown(s, m));
		}
		return rows.isEmpty() ? SchoolServer.fail("没有数据") : SchoolServer.rows(rows);
	}

	/** The teacher's text ("content") or voice ("voice", "voicetime"), answered with the stored message and the app's "flag". */
	static Object reply(SchoolServer s, Request r) {
		if (!teaches(r, r.get("class")) || r.get("content") == null && r.get("voice") == null) {
			return SchoolServer.fail("发送失败");
		}
		JSONObject m = new JSONObject(true);
		m.put("id", s.newId());
		m.put("class", r.get("class"));
		m.put("bid", r.get("bid"));
		m.put("appType", "teacher");
		m.put("name", r.teacher.getString("realname"));
		m.put("thumb", r.teacher.getString("thumb"));
		m.put("text", r.get("content") == null ? "" : r.get("content"));
		m.put("voice", r.get("voice") == null ? "" : r.get("voice"));
		m.put("voice_time", r.getInt("voicetime", 0));
		m.put("inputtime", String.valueOf(System.currentTimeMillis() / 1000));
		m.put("impact", 0);
		s.list("messages").add(m);
		List<Object> rows = new ArrayList<Object>();
		rows.add(shown(s, m));
		JSONObject reply = SchoolServer.rows(rows);
		reply.getJSONArray("data").getJSONObject(0).put("flag", r.get("flag"));
		return reply;
	}

	/** The parents' messages to the teacher's classes, newest first, page "page": {id, title (the baby), text, thumb, inputtime, impact, workshop}. */
	static Object history(SchoolServer s, Request r) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (Object o : s.list("messages")) {
			JSONObject m = (JSONObject) o;
			if ("parent".equals(m.getString("appType")) && teaches(r, m.getString("class"))) {
				found.add(m);
			}
		}
		found.sort((a, b) -> Long.compare(b.getLongValue("inputtime"), a.getLongValue("inputtime")));
		int from = (Math.max(1, r.getInt("page", 1)) - 1) * PAGE;
		List<Object> rows = new ArrayList<Object>();
		for (JSONObject m : found.subList(Math.min(from, found.size()), Math.min(from + PAGE, found.size()))) {
			JSONObject row = new JSONObject(true);
			JSONObject baby = null;
			for (Object c : s.list("classes")) {
				for (Object b : ((JSONObject) c).getJSONArray("babies")) {
					baby = m.getString("bid").equals(((JSONObject) b).getString("id")) ? (JSONObject) b : baby;
				}
			}
			row.put("id", m.getString("id"));
			row.put("title", baby == null ? "" : baby.getString("title"));
			row.put("text", m.getString("text"));
			row.put("thumb", m.getString("thumb"));
			row.put("inputtime", m.getString("inputtime"));
			row.put("impact", m.getString("impact"));
			row.put("workshop", "1".equals(m.getString("workshop")) ? "1" : "0");
			rows.add(row);
		}
		return rows.isEmpty() ? SchoolServer.fail("没有数据") : SchoolServer.rows(rows);
	}
}
