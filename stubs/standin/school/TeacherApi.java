// Stand-in for the school server's teacher profile and staff address book: the profile page of a
// teacher (getTeacherinfo), its text, background and six showcase photos, the avatar (savaHeadThumb,
// also used by the settings page and the main menu) and the address book (get_book). Data keys
// "teachers" (profile fields kept on each teacher) and "contacts" (the address-book groups).
package standin.school;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import standin.school.SchoolServer.Request;

public class TeacherApi {

	static void register(SchoolServer s) {
		s.endpoint("Ipadlogo_one/getTeacherinfo", r -> info(s, r));
		s.endpoint("Ipadlogo_one/upTeacherinfo", r -> {
			for (String key : new String[] { "email", "graduate", "content" }) {
				if (r.get(key) == null) {
					return SchoolServer.fail("资料不完整");
				}
				r.teacher.put(key, r.get(key));
			}
			return saved(r.teacher, "修改成功");
		});
		s.endpoint("Ipadlogo_one/upTeacherinfo_bg", r -> {
			String bg = r.get("bgurl");
			if (bg == null) {
				return SchoolServer.fail("没有背景图");
			}
			// "1" to "6" are the preset backgrounds, anything else an uploaded path
			r.teacher.put("bgurl", bg.matches("[1-6]") ? bg : s.baseUrl() + bg);
			return saved(r.teacher, "更改背景成功");
		});
		s.endpoint("Ipadlogo_one/upTeacherinfo_photo", r -> {
			int id = r.getInt("id", 0);
			if (id < 1 || id > 6 || r.get("url") == null) {
				return SchoolServer.fail("照片参数错误");
			}
			JSONArray show = photos(r.teacher);
			show.set(id - 1, s.baseUrl() + r.get("url"));
			return saved(r.teacher, "上传照片成功");
		});
		s.endpoint("Ipadlogo_one/savaHeadThumb", r -> {
			if (r.get("b_thumb") == null) {
				return SchoolServer.fail("没有头像");
			}
			r.teacher.put("thumb", s.baseUrl() + r.get("b_thumb"));
			r.teacher.put("updatetime", System.currentTimeMillis());
			JSONObject row = new JSONObject(true);
			row.put("responseStatus", 1001);
			row.put("thumb", r.teacher.getString("thumb"));
			JSONObject reply = new JSONObject(true);
			JSONArray array = new JSONArray();
			array.add(row);
			reply.put("data", array);
			return reply;
		});
		s.endpoint("Ipadlogo_one/get_book", r -> book(s));
	}

	private static JSONArray photos(JSONObject teacher) {
		JSONArray show = teacher.getJSONArray("show");
		if (show == null) {
			show = new JSONArray();
			for (int i = 0; i < 6; i++) {
				show.add("0");
			}
			teacher.put("show", show);
		}
		return show;
	}

	private static Object saved(JSONObject teacher, String msg) {
		teacher.put("updatetime", System.currentTimeMillis());
		return SchoolServer.ok(msg);
	}

	/** The profile of teacher "uid"; with "time" equal to its last change, only that it is unchanged. */
	private static Object info(SchoolServer s, Request r) {
		JSONObject t = s.find("teachers", "userid", r.get("uid"));
		if (t == null) {
			return SchoolServer.fail("该老师不存在");
		}
		long updated = t.getLongValue("updatetime");
		if (r.get("time") != null && r.get("time").equals(String.valueOf(updated))) {
			return SchoolServer.fail("已经是最新的信息了");
		}
		JSONObject info = new JSONObject(true);
		info.put("id", t.getString("userid"));
		info.put("title", t.getString("realname"));
		info.put("tel", t.getString("tel"));
		for (String key : new String[] { "thumb", "bgurl", "email", "graduate", "content" }) {
			info.put(key, t.containsKey(key) ? t.getString(key) : "");
		}
		info.put("show", String.join(",", photos(t).toJavaList(String.class)));
		info.put("updatetime", updated);
		List<Object> rows = new ArrayList<Object>();
		rows.add(info);
		return SchoolServer.rows(rows);
	}

	/** Every teacher of every address-book group, group by group. */
	private static Object book(SchoolServer s) {
		List<Object> rows = new ArrayList<Object>();
		for (Object o : s.list("contacts")) {
			JSONObject group = (JSONObject) o;
			for (Object uid : group.getJSONArray("teachers")) {
				JSONObject t = s.find("teachers", "userid", String.valueOf(uid));
				JSONObject row = new JSONObject(true);
				row.put("id", t.getString("userid"));
				row.put("title", t.getString("realname"));
				row.put("tel", t.getString("tel"));
				row.put("thumb", t.getString("thumb"));
				row.put("group_id", group.getLongValue("group_id"));
				row.put("group_name", group.getString("group_name"));
				rows.add(row);
			}
		}
		return rows.isEmpty() ? SchoolServer.fail("没有数据") : SchoolServer.rows(rows);
	}
}
