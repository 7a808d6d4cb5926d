// Stand-in for the school server's information centre (news, class notices, events): lists, the
// mixed home feed, publish, edit, delete, and the detail page (kindnews_one) of news, notices,
// events and nursery notices. Data keys "news", "notices", "events" (and "yuanmessages", kept by
// the nursery area, read here for its detail page).
package standin.school;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import standin.school.SchoolServer.Request;

public class InfoApi {

	/** The "table" the app hands back to kindnews_one for each data key. */
	static final String[][] TABLES = { { "v9_yp_news", "news" }, { "v9_yp_message", "notices" },
			{ "v9_yp_activity", "events" }, { "v9_yp_message_teacher", "yuanmessages" } };

	static final int PAGE = 30;

	static void register(SchoolServer s) {
		s.endpoint("Ipadlogo_one/blendContent", r -> blend(s, r));
		s.endpoint("Ipadlogo_one/getNewsList", r -> page(s, r, "news"));
		s.endpoint("Ipadlogo/lookMessage", r -> page(s, r, "notices"));
		s.endpoint("Ipadlogo/lookActivity", r -> page(s, r, "events"));
		s.endpoint("Ipadlogo_one/delNews", r -> delete(s, r, "news", r.get("nid")));
		s.endpoint("Ipadlogo/delMdessage", r -> delete(s, r, "notices", r.get("id")));
		s.endpoint("Ipadlogo/delActivity", r -> delete(s, r, "events", r.get("id")));
		s.endpoint("Ipadlogo_one/addNews", r -> saveNews(s, r, null));
		s.endpoint("Ipadlogo_one/saveNews", r -> saveNews(s, r, own(s, r, "news", r.get("nid"))));
		s.endpoint("Ipadlogo/addMessage", r -> saveNotice(s, r, null));
		s.endpoint("Ipadlogo/savaMessage", r -> saveNotice(s, r, own(s, r, "notices", r.get("id"))));
		s.endpoint("Ipadlogo/addActivity", r -> saveEvent(s, r, null));
		s.endpoint("Ipadlogo/saveActivity", r -> saveEvent(s, r, own(s, r, "events", r.get("id"))));
		s.endpoint("Ipadlogo_one/kindnews_one", r -> detail(s, r));
		s.open("Ipadlogo_one/kindnews_one");
	}

	/** The items of a key the teacher sees (news: the whole school; notices, events: own or of own classes), newest first. */
	static List<JSONObject> visible(SchoolServer s, Request r, String key) {
		List<JSONObject> items = new ArrayList<JSONObject>();
		JSONArray mine = r.teacher.getJSONArray("classes");
		for (Object o : s.list(key)) {
			JSONObject item = (JSONObject) o;
			boolean shared = "news".equals(key) || item.getString("uid").equals(r.teacher.getString("userid"));
			for (Object c : item.getJSONArray("classes")) {
				shared |= mine.contains(c);
			}
			if (shared) {
				items.add(item);
			}
		}
		items.sort((a, b) -> b.getLongValue("inputtime") != a.getLongValue("inputtime")
				? Long.compare(b.getLongValue("inputtime"), a.getLongValue("inputtime"))
				: Long.compare(b.getLongValue("id"), a.getLongValue("id")));
		return items;
	}

	/** One page of a list, after the "time" cursor when given. */
	static Object page(SchoolServer s, Request r, String key) {
		List<Object> page = new ArrayList<Object>();
		for (JSONObject item : visible(s, r, key)) {
			if (page.size() < PAGE && (r.get("time") == null || item.getLongValue("inputtime") < r.getInt("time", 0))) {
				page.add(shown(s, item));
			}
		}
		return page.isEmpty() ? SchoolServer.fail("没有数据") : SchoolServer.rows(page);
	}

	/** The home feed: notices (datatype 2), news (3) and events (5), newest first. */
	static Object blend(SchoolServer s, Request r) {
		List<JSONObject> all = new ArrayList<JSONObject>();
		String[] keys = { "notices", "news", "events" };
		for (int i = 0; i < keys.length; i++) {
			for (JSONObject item : visible(s, r, keys[i])) {
				JSONObject row = shown(s, item);
				row.put("datatype", new int[] { 2, 3, 5 }[i]);
				all.add(row);
			}
		}
		all.sort((a, b) -> Long.compare(b.getLongValue("inputtime"), a.getLongValue("inputtime")));
		return all.isEmpty() ? SchoolServer.fail("没有数据") : SchoolServer.rows(all);
	}

	/** An item as the lists show it: "ids" holds the titles of its classes, "classes" stays inside. */
	static JSONObject shown(SchoolServer s, JSONObject item) {
		JSONObject row = new JSONObject(true);
		row.putAll(item);
		row.remove("classes");
		StringBuilder titles = new StringBuilder();
		for (Object id : item.getJSONArray("classes")) {
			titles.append(titles.length() > 0 ? "," : "").append(s.find("classes", "id", String.valueOf(id)).getString("title"));
		}
		row.put("ids", titles.toString());
		return row;
	}

	/** The item of the key with that id if the teacher wrote it; an empty object otherwise. */
	static JSONObject own(SchoolServer s, Request r, String key, String id) {
		JSONObject item = s.find(key, "id", id);
		return item != null && item.getString("uid").equals(r.teacher.getString("userid")) ? item : new JSONObject();
	}

	static Object delete(SchoolServer s, Request r, String key, String id) {
		JSONObject item = own(s, r, key, id);
		return s.list(key).remove(item) ? SchoolServer.ok("删除成功") : SchoolServer.fail("删除失败");
	}

	/** A new item by the teacher (edit == null), or the teacher's item to edit (empty if not theirs). */
	static JSONObject item(SchoolServer s, Request r, String key, JSONObject edit) {
		if (edit != null) {
			return edit.isEmpty() ? null : edit;
		}
		JSONObject item = new JSONObject(true);
		item.put("id", s.newId());
		item.put("uid", r.teacher.getString("userid"));
		item.put("username", r.teacher.getString("realname"));
		item.put("inputtime", String.valueOf(System.currentTimeMillis() / 1000));
		item.put("comment", "0");
		for (String[] t : TABLES) {
			if (t[1].equals(key)) {
				item.put("table", t[0]);
			}
		}
		item.put("classes", new JSONArray());
		s.list(key).add(item);
		return item;
	}

	static Object saveNews(SchoolServer s, Request r, JSONObject edit) {
		if (empty(r, "title", "content") || edit == null && empty(r, "thumb")) {
			return SchoolServer.fail(edit == null ? "发布失败" : "修改失败");
		}
		JSONObject item = item(s, r, "news", edit);
		if (item == null) {
			return SchoolServer.fail("修改失败");
		}
		item.put("title", r.get("title"));
		item.put("description", r.get("content"));
		if (r.get("thumb") != null) {
			item.put("thumb", s.baseUrl() + r.get("thumb").replaceFirst("^/", ""));
		}
		return SchoolServer.ok(edit == null ? "发布成功" : "修改成功");
	}

	static Object saveNotice(SchoolServer s, Request r, JSONObject edit) {
		if (empty(r, "title", "context", "class")) {
			return SchoolServer.fail(edit == null ? "发布失败" : "修改失败");
		}
		JSONObject item = item(s, r, "notices", edit);
		if (item == null) {
			return SchoolServer.fail("修改失败");
		}
		item.put("title", r.get("title"));
		item.put("description", r.get("context"));
		item.put("classes", classes(r));
		return SchoolServer.ok(edit == null ? "发布成功" : "修改成功");
	}

	static Object saveEvent(SchoolServer s, Request r, JSONObject edit) {
		if (empty(r, "title", "context", "stime", "mtime", "name", "phone", "class")) {
			return SchoolServer.fail(edit == null ? "发布失败" : "修改失败");
		}
		JSONObject item = item(s, r, "events", edit);
		if (item == null) {
			return SchoolServer.fail("修改失败");
		}
		item.put("title", r.get("title"));
		item.put("description", r.get("context"));
		item.put("type", r.get("need"));
		item.put("stime", r.get("stime") + " 00:00:00");
		item.put("mtime", r.get("mtime") + " 00:00:00");
		item.put("linkman", r.get("name"));
		item.put("tel", r.get("phone"));
		item.put("teathumb", r.teacher.getString("thumb"));
		item.putIfAbsent("apply", "");
		item.putIfAbsent("apply_count", 0);
		item.put("classes", classes(r));
		return SchoolServer.ok(edit == null ? "发布成功" : "修改成功");
	}

	/** The posted "class" ids that are the teacher's classes. */
	static JSONArray classes(Request r) {
		JSONArray ids = new JSONArray();
		for (String id : r.get("class").split(",")) {
			if (r.teacher.getJSONArray("classes").contains(id)) {
				ids.add(id);
			}
		}
		return ids;
	}

	static boolean empty(Request r, String... keys) {
		for (String key : keys) {
			if (r.get(key) == null || r.get(key).trim().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	/** The detail page of one item, by its table and id: a small HTML page. */
	static Object detail(SchoolServer s, Request r) {
		JSONObject item = null;
		for (String[] t : TABLES) {
			if (t[0].equals(r.get("table"))) {
				item = s.find(t[1], "id", r.get("id"));
			}
		}
		if (item == null) {
			return "<html><body><p>没有数据</p></body></html>";
		}
		String text = item.containsKey("content") ? item.getString("content") : item.getString("description");
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
				.append(escape(item.getString("title"))).append("</title></head><body><h1>")
				.append(escape(item.getString("title"))).append("</h1>");
		if (item.getString("stime") != null) {
			html.append("<p>").append(escape(item.getString("stime"))).append(" - ")
					.append(escape(item.getString("mtime"))).append("</p>");
		}
		if (item.getString("thumb") != null && !item.getString("thumb").isEmpty()) {
			html.append("<img src=\"").append(escape(item.getString("thumb"))).append("\">");
		}
		return html.append("<p>").append(escape(text)).append("</p></body></html>").toString();
	}

	static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
