// Stand-in for the school server's nursery-management endpoints: nursery notices to chosen teachers
// (data key "yuanmessages": id, userid and name of the sender, title, content, url, createtime,
// teacherids, readers), the unread counts, and the day's attendance read from the roll call's
// "signins" (see SignInApi).
package standin.school;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NurseryApi {

	static void register(SchoolServer s) {
		// a boss gets every notice, a teacher those addressed to them; newest first, 30 a page
		// before "time"
		s.endpoint("Ipadlogo_one/yuanMessage", r -> notices(s, r, false));
		s.endpoint("Ipadlogo_one/teacherMessage", r -> notices(s, r, true));
		// publishes a notice, or edits the one with "id"
		s.endpoint("Ipadlogo_one/upyuanMessage", r -> {
			JSONObject m = r.get("id") == null ? new JSONObject(true) : s.find("yuanmessages", "id", r.get("id"));
			if (m == null) {
				return SchoolServer.fail("修改失败，通知不存在");
			}
			for (String key : new String[] { "teacherids", "title", "content" }) {
				if (r.get(key) == null || r.get(key).isEmpty()) {
					return SchoolServer.fail((m.isEmpty() ? "发布失败，" : "修改失败，") + "缺少" + key);
				}
				m.put(key, r.get(key));
			}
			// a kept image comes back as the whole URL the list gave
			m.put("url", r.get("url") == null ? "" : r.get("url").replace(s.baseUrl(), ""));
			if (!m.containsKey("id")) {
				m.put("id", s.newId());
				m.put("userid", r.teacher.getString("userid"));
				m.put("name", r.teacher.getString("realname"));
				m.put("createtime", String.valueOf(System.currentTimeMillis() / 1000));
				m.put("count_comment", "0");
				m.put("readers", new ArrayList<Object>());
				s.list("yuanmessages").add(0, m);
				return SchoolServer.ok("发布成功");
			}
			return SchoolServer.ok("修改成功");
		});
		s.endpoint("Ipadlogo_one/delyuanMessage", r -> s.list("yuanmessages").remove(s.find("yuanmessages", "id", r.get("id")))
				? SchoolServer.ok("删除成功") : SchoolServer.fail("删除失败"));
		// unread notices addressed to the teacher and dynamics waiting for review
		s.endpoint("Ipadlogo_one/getNoReadSum", r -> {
			int messages = 0, dynamics = 0;
			String me = r.teacher.getString("userid");
			for (Object o : s.list("yuanmessages")) {
				JSONObject m = (JSONObject) o;
				if (to(m, me) && !m.getJSONArray("readers").contains(me)) {
					messages++;
				}
			}
			for (Object o : s.list("dynamics")) {
				if ("0".equals(((JSONObject) o).getString("release"))) {
					dynamics++;
				}
			}
			JSONObject reply = SchoolServer.rows(new ArrayList<Object>());
			reply.getJSONArray("data").getJSONObject(0).put("messagecount", messages);
			reply.getJSONArray("data").getJSONObject(0).put("dynamiccount", dynamics);
			return reply;
		});
		// the school's attendance on the day of "time" (seconds)
		s.endpoint("Ipadlogo_one/getdayinfo", r -> {
			String day = SignInApi.day(time(r));
			int babies = 0, parents = 0, in = 0, out = 0, leftParents = 0;
			for (Object co : s.list("classes")) {
				for (Object bo : ((JSONObject) co).getJSONArray("babies")) {
					JSONObject b = (JSONObject) bo, sign = SignInApi.record(s, b.getString("id"), day);
					int p = b.getJSONArray("parents") == null ? 0 : b.getJSONArray("parents").size();
					babies++;
					parents += p;
					in += sign != null && sign.containsKey("in") ? 1 : 0;
					if (sign != null && sign.containsKey("out")) {
						out++;
						leftParents += p;
					}
				}
			}
			JSONObject reply = SchoolServer.rows(new ArrayList<Object>());
			JSONObject row = reply.getJSONArray("data").getJSONObject(0);
			row.put("babycount", babies);
			row.put("parentcount", parents);
			row.put("sgin_in", in);
			row.put("sgin_out", out);
			row.put("derdgeBaby", out);
			row.put("derdgeParent", leftParents);
			return reply;
		});
		// per class: babies, signed in and signed out on the day
		s.endpoint("Ipadlogo_one/getClassSum", r -> {
			String day = SignInApi.day(time(r));
			List<Object> rows = new ArrayList<Object>();
			for (Object co : s.list("classes")) {
				JSONObject c = (JSONObject) co, item = new JSONObject(true);
				int in = 0, out = 0;
				for (Object bo : c.getJSONArray("babies")) {
					JSONObject sign = SignInApi.record(s, ((JSONObject) bo).getString("id"), day);
					in += sign != null && sign.containsKey("in") ? 1 : 0;
					out += sign != null && sign.containsKey("out") ? 1 : 0;
				}
				item.put("title", c.getString("title"));
				item.put("babycount", c.getJSONArray("babies").size());
				item.put("sgin_in", in);
				item.put("sgin_out", out);
				rows.add(item);
			}
			return SchoolServer.rows(rows);
		});
		// babies not signed in, or signed in and not out, on the day: {cid, cname, title, thumb}
		s.endpoint("Ipadlogo_one/getNosginin", r -> missing(s, r, "in"));
		s.endpoint("Ipadlogo_one/getNosginout", r -> missing(s, r, "out"));
	}

	private static long time(SchoolServer.Request r) {
		return r.get("time") == null ? System.currentTimeMillis() / 1000 : Long.parseLong(r.get("time"));
	}

	private static boolean to(JSONObject m, String teacher) {
		return Arrays.asList(m.getString("teacherids").split(",")).contains(teacher);
	}

	private static Object notices(SchoolServer s, SchoolServer.Request r, boolean mine) {
		String me = r.teacher.getString("userid");
		if (!mine && !"1".equals(r.teacher.getString("is_boos"))) {
			return SchoolServer.fail("没有权限");
		}
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (Object o : s.list("yuanmessages")) {
			all.add((JSONObject) o);
		}
		all.sort((a, b) -> Long.compare(b.getLongValue("createtime"), a.getLongValue("createtime")));
		List<Object> page = new ArrayList<Object>();
		for (JSONObject m : all) {
			if ((mine && !to(m, me)) || (r.get("time") != null && m.getLongValue("createtime") >= Long.parseLong(r.get("time")))
					|| page.size() >= 30) {
				continue;
			}
			if (to(m, me) && !m.getJSONArray("readers").contains(me)) {
				m.getJSONArray("readers").add(me);
			}
			JSONObject item = new JSONObject(true);
			item.putAll(m);
			item.remove("readers");
			item.remove("userid");
			item.put("url", m.getString("url").isEmpty() ? "" : s.baseUrl() + m.getString("url"));
			page.add(item);
		}
		return page.isEmpty() ? SchoolServer.fail("没有数据") : SchoolServer.rows(page);
	}

	private static Object missing(SchoolServer s, SchoolServer.Request r, String what) {
		String day = SignInApi.day(time(r));
		List<Object> rows = new ArrayList<Object>();
		for (Object co : s.list("classes")) {
			JSONObject c = (JSONObject) co;
			for (Object bo : c.getJSONArray("babies")) {
				JSONObject b = (JSONObject) bo, sign = SignInApi.record(s, b.getString("id"), day);
				boolean in = sign != null && sign.containsKey("in");
				if ("in".equals(what) ? !in : in && !sign.containsKey("out")) {
					JSONObject item = new JSONObject(true);
					item.put("cid", c.getLongValue("id"));
					item.put("cname", c.getString("title"));
					item.put("title", b.getString("title"));
					item.put("thumb", b.getString("thumb"));
					rows.add(item);
				}
			}
		}
		return rows.isEmpty() ? SchoolServer.fail("没有数据") : SchoolServer.rows(rows);
	}
}
