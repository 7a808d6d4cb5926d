// Stand-in for the school server's growth-file and day-comment actions: a class's babies with
// today's commented ids, one baby's day comment, writing day comments (one form or a batch of
// drafts), the history by class and one baby's comments; one baby's timeline of dynamics with
// comments, replies, deleting a comment and the flower list; a baby's parents' phones.
// Data keys "dayinfos", "comments", and "dynamics" (kept by the publishing area with the fields
// oneAddDynamic posts: bid, content, tid, img_url, music_url, timecount, move, movie_length,
// move_img; "flowers" holds the parents' flowers).
package standin.school;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import standin.school.SchoolServer.Request;

public class GrowthApi {

	static final String[] STATES = { "dinner", "water", "sleep", "shit", "tw", "mood" };

	static final int NEWS_PAGE = 30;

	static final int COMMENT_PAGE = 10;

	static void register(SchoolServer s) {
		s.endpoint("Ipadlogo_one/teacherCheckDayinfo", r -> classBabies(s, r));
		s.endpoint("Ipadlogo/lookBabyDayinfo", r -> {
			JSONObject info = dayinfo(s, r.get("babyid"), day(r));
			return info == null ? SchoolServer.fail("没有数据") : one(info);
		});
		s.endpoint("Ipadlogo/addTodayInfo", r -> {
			List<String> dup = write(s, r);
			return dup.isEmpty() ? SchoolServer.ok("提交成功") : SchoolServer.fail(String.join(",", dup) + "今天已有日评");
		});
		s.endpoint("Ipadlogo_one/addTodayInfo", r -> {
			JSONObject row = new JSONObject(true);
			row.put("dup", String.join(",", write(s, r)));
			row.put("err", "");
			JSONObject reply = new JSONObject(true);
			reply.put("data", row);
			return reply;
		});
		s.endpoint("Ipadlogo_one/dayInfoList", r -> history(s, r));
		s.endpoint("Ipadlogo_one/bdayInfo", r -> babyComments(s, r));
		s.endpoint("Ipadlogo/getparent", r -> {
			JSONObject baby = baby(s, r.get("childId"));
			JSONArray parents = baby == null ? null : baby.getJSONArray("parents");
			return parents == null || parents.isEmpty() ? SchoolServer.fail("没有数据") : SchoolServer.rows(parents);
		});
		s.endpoint("Ipadlogo_one/oneShowDaynamic", r -> timeline(s, r));
		s.endpoint("Ipadlogo_one/addDynamicComment", r -> addComment(s, r));
		s.endpoint("Ipadlogo_one/savaDynamicComment", r -> {
			JSONObject comment = s.find("comments", "id", r.get("cid"));
			if (comment == null || !r.teacher.getString("userid").equals(comment.getString("from_id"))) {
				return SchoolServer.fail("不能删除该评论");
			}
			s.list("comments").remove(comment);
			JSONObject row = new JSONObject(true);
			row.put("responseStatus", 1001);
			row.put("comment", comments(s, r.get("dt_id")));
			return array(row);
		});
		s.endpoint("Ipadlogo_one/flowerList", r -> {
			JSONObject dynamic = s.find("dynamics", "id", r.get("dy_id"));
			JSONArray flowers = dynamic == null ? null : dynamic.getJSONArray("flowers");
			return flowers == null || flowers.isEmpty() ? SchoolServer.fail("没有数据") : SchoolServer.rows(flowers);
		});
	}

	// ---- day comments ----

	/** The day (yyyyMMdd) of the request's "time" (seconds), or today. */
	static String day(Request r) {
		long seconds = r.get("time") == null ? System.currentTimeMillis() / 1000 : Long.parseLong(r.get("time"));
		return new SimpleDateFormat("yyyyMMdd").format(new Date(seconds * 1000));
	}

	static JSONObject dayinfo(SchoolServer s, String babyid, String day) {
		for (Object o : s.list("dayinfos")) {
			JSONObject info = (JSONObject) o;
			if (info.getString("babyid").equals(babyid) && info.getString("day").equals(day)) {
				return info;
			}
		}
		return null;
	}

	/** Babies of the class {id,title,thumb} with "dayinfo_ids": the ids that have a comment that day. */
	static Object classBabies(SchoolServer s, Request r) {
		JSONObject c = s.find("classes", "id", r.get("class"));
		if (c == null || c.getJSONArray("babies").isEmpty()) {
			return SchoolServer.fail("没有数据");
		}
		List<Object> babies = new ArrayList<Object>();
		List<String> ids = new ArrayList<String>();
		for (Object o : c.getJSONArray("babies")) {
			JSONObject baby = (JSONObject) o;
			JSONObject item = new JSONObject(true);
			for (String key : new String[] { "id", "title", "thumb" }) {
				item.put(key, baby.getString(key));
			}
			babies.add(item);
			if (dayinfo(s, baby.getString("id"), day(r)) != null) {
				ids.add(baby.getString("id"));
			}
		}
		JSONObject reply = SchoolServer.rows(babies);
		reply.getJSONArray("data").getJSONObject(0).put("dayinfo_ids", String.join(",", ids));
		reply.getJSONArray("data").getJSONObject(0).put("dayinfo_counts", ids.size());
		return reply;
	}

	/** Stores one comment per baby in "babyid" (comma separated) for the day; returns the names already commented. */
	static List<String> write(SchoolServer s, Request r) {
		String day = day(r);
		long time = r.get("time") == null ? System.currentTimeMillis() / 1000 : Long.parseLong(r.get("time"));
		List<String> dup = new ArrayList<String>();
		for (String babyid : r.get("babyid").split(",")) {
			JSONObject baby = baby(s, babyid);
			if (baby == null || dayinfo(s, babyid, day) != null) {
				dup.add(baby == null ? babyid : baby.getString("title"));
				continue;
			}
			JSONObject info = new JSONObject(true);
			info.put("id", s.newId());
			info.put("babyid", babyid);
			info.put("class_id", r.get("class_id"));
			for (String key : STATES) {
				info.put(key, r.getInt(key, 0));
			}
			info.put("tea_info", r.get("tea_info") == null ? "" : r.get("tea_info"));
			info.put("content", r.get("content"));
			info.put("tid", r.teacher.getString("userid"));
			info.put("inputtime", time);
			info.put("day", day);
			s.list("dayinfos").add(info);
		}
		return dup;
	}

	/** The babies of the class that have comments, each with the time of the latest. */
	static Object history(SchoolServer s, Request r) {
		JSONObject c = s.find("classes", "id", r.get("class"));
		List<Object> rows = new ArrayList<Object>();
		for (Object o : c == null ? new JSONArray() : c.getJSONArray("babies")) {
			JSONObject baby = (JSONObject) o;
			long latest = 0;
			for (Object i : s.list("dayinfos")) {
				if (baby.getString("id").equals(((JSONObject) i).getString("babyid"))) {
					latest = Math.max(latest, ((JSONObject) i).getLongValue("inputtime"));
				}
			}
			if (latest > 0) {
				JSONObject row = new JSONObject(true);
				row.put("id", baby.getString("id"));
				row.put("name", baby.getString("title"));
				row.put("thumb", baby.getString("thumb"));
				row.put("time", latest);
				rows.add(row);
			}
		}
		return rows.isEmpty() ? SchoolServer.fail("没有数据") : SchoolServer.rows(rows);
	}

	/** One baby's comments, newest first, a page at a time: those before "time" when it is given. */
	static Object babyComments(SchoolServer s, Request r) {
		long before = r.get("time") == null ? Long.MAX_VALUE : Long.parseLong(r.get("time"));
		List<JSONObject> infos = new ArrayList<JSONObject>();
		for (Object o : s.list("dayinfos")) {
			JSONObject info = (JSONObject) o;
			if (info.getString("babyid").equals(r.get("babyid")) && info.getLongValue("inputtime") < before) {
				infos.add(info);
			}
		}
		infos.sort((a, b) -> Long.compare(b.getLongValue("inputtime"), a.getLongValue("inputtime")));
		List<Object> rows = new ArrayList<Object>();
		for (JSONObject info : infos.subList(0, Math.min(COMMENT_PAGE, infos.size()))) {
			JSONObject teacher = s.find("teachers", "userid", info.getString("tid"));
			JSONObject row = new JSONObject(true);
			row.put("tea", teacher == null ? "" : teacher.getString("realname"));
			row.put("riping", info.getString("content"));
			row.put("time", info.getLongValue("inputtime"));
			rows.add(row);
		}
		return rows.isEmpty() ? SchoolServer.fail("没有数据") : SchoolServer.rows(rows);
	}

	// ---- one baby's dynamics ----

	static Object timeline(SchoolServer s, Request r) {
		List<JSONObject> news = new ArrayList<JSONObject>();
		for (Object o : s.list("dynamics")) {
			JSONObject d = (JSONObject) o;
			if (Arrays.asList(String.valueOf(d.get("bid")).split(",")).contains(r.get("uid"))) {
				news.add(d);
			}
		}
		news.sort((a, b) -> Long.compare(b.getLongValue("inputtime"), a.getLongValue("inputtime")));
		int from = (Math.max(r.getInt("page", 1), 1) - 1) * NEWS_PAGE;
		List<Object> rows = new ArrayList<Object>();
		for (JSONObject d : news.subList(Math.min(from, news.size()), Math.min(from + NEWS_PAGE, news.size()))) {
			rows.add(row(s, d));
		}
		return rows.isEmpty() ? SchoolServer.fail("没有数据") : SchoolServer.rows(rows);
	}

	/** A stored dynamic as the timeline row the app parses (with its comments and flower count). */
	static JSONObject row(SchoolServer s, JSONObject d) {
		JSONObject teacher = s.find("teachers", "userid", d.getString("tid"));
		JSONArray comments = comments(s, d.getString("id"));
		JSONArray flowers = d.getJSONArray("flowers") == null ? new JSONArray() : d.getJSONArray("flowers");
		JSONObject row = new JSONObject(true);
		row.put("id", d.getString("id"));
		row.put("description", text(d.getString("content")));
		row.put("inputtime", text(d.getString("inputtime")));
		row.put("teaid", text(d.getString("tid")));
		row.put("teaname", teacher == null ? "" : teacher.getString("realname"));
		row.put("teathumb", teacher == null ? "" : teacher.getString("thumb"));
		StringBuilder img = new StringBuilder();
		for (String path : text(d.getString("img_url")).split(",")) {
			if (!path.isEmpty()) {
				img.append(",").append(url(s, path));
			}
		}
		row.put("img", img.toString());
		row.put("music", url(s, text(d.getString("music_url"))));
		row.put("timecount", text(d.getString("timecount")));
		row.put("move", url(s, text(d.getString("move"))));
		row.put("move_img", url(s, text(d.getString("move_img"))));
		row.put("movie_length", text(d.getString("movie_length")));
		row.put("flowerpids", "");
		row.put("flowersum", flowers.size());
		row.put("count", comments.size());
		row.put("comment_count", comments.size());
		row.put("comment", comments);
		return row;
	}

	/** A stored path as the URL the app loads (the upload host serves it). */
	static String url(SchoolServer s, String path) {
		return path.isEmpty() || path.startsWith("http") ? path : s.baseUrl() + (path.startsWith("/") ? path.substring(1) : path);
	}

	static String text(String value) {
		return value == null ? "" : value;
	}

	static JSONArray comments(SchoolServer s, String dynamicId) {
		JSONArray list = new JSONArray();
		for (Object o : s.list("comments")) {
			if (((JSONObject) o).getString("dt_id").equals(dynamicId)) {
				list.add(o);
			}
		}
		return list;
	}

	/** A teacher's comment on a dynamic, or a reply to the comment author "toid" of type "type". */
	static Object addComment(SchoolServer s, Request r) {
		if (s.find("dynamics", "id", r.get("dt_id")) == null) {
			return SchoolServer.fail("该动态不存在");
		}
		JSONObject comment = new JSONObject(true);
		comment.put("id", s.newId());
		comment.put("dt_id", r.get("dt_id"));
		comment.put("type", "teacher");
		comment.put("info", r.get("content"));
		comment.put("from_id", r.teacher.getString("userid"));
		comment.put("from_name", r.teacher.getString("realname"));
		comment.put("from_impact", 0);
		if (r.get("toid") != null) {
			JSONObject to = s.find("comments", "from_id", r.get("toid"));
			comment.put("to_name", to == null ? "" : to.getString("from_name"));
			comment.put("to_type", r.get("type"));
			comment.put("to_impact", r.getInt("toimpact", 0));
		}
		s.list("comments").add(comment);
		JSONObject row = new JSONObject(true);
		row.put("responseStatus", 1001);
		row.putAll(comment);
		return array(row);
	}

	// ---- helpers ----

	static JSONObject baby(SchoolServer s, String id) {
		for (Object c : s.list("classes")) {
			for (Object b : ((JSONObject) c).getJSONArray("babies")) {
				if (((JSONObject) b).getString("id").equals(id)) {
					return (JSONObject) b;
				}
			}
		}
		return null;
	}

	/** {"data":[{"responseStatus":1001,...item}]} */
	static JSONObject one(JSONObject item) {
		JSONObject row = new JSONObject(true);
		row.put("responseStatus", 1001);
		row.putAll(item);
		return array(row);
	}

	static JSONObject array(JSONObject row) {
		JSONArray array = new JSONArray();
		array.add(row);
		JSONObject reply = new JSONObject(true);
		reply.put("data", array);
		return reply;
	}
}
