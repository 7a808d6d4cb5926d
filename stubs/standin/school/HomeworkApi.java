// Stand-in for the school server's homework ("tasks": list, publish, edit, delete) and weekly
// timetable ("courses": a week's list, add, modify, delete). Data keys "tasks" and "courses".
package standin.school;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import standin.school.SchoolServer.Request;

public class HomeworkApi {

	static final int PAGE = 30;
	static final long WEEK = 604800;

	static void register(SchoolServer s) {
		s.endpoint("Ipadlogo/lookTask", r -> tasks(s, r));
		s.endpoint("Ipadlogo/addTask", r -> saveTask(s, r, null));
		s.endpoint("Ipadlogo/saveTask", r -> {
			JSONObject task = s.find("tasks", "id", r.get("id"));
			return task == null || !task.getString("uid").equals(r.teacher.getString("userid"))
					? SchoolServer.fail("修改失败") : saveTask(s, r, task);
		});
		s.endpoint("Ipadlogo/delTask", r -> {
			JSONObject task = s.find("tasks", "id", r.get("id"));
			if (task == null || !task.getString("uid").equals(r.teacher.getString("userid"))) {
				return SchoolServer.fail("删除失败");
			}
			s.list("tasks").remove(task);
			return SchoolServer.ok("删除成功");
		});
		s.endpoint("Ipadlogo_one/courseList", r -> courses(s, r));
		s.endpoint("Ipadlogo_one/addcourse", r -> saveCourse(s, r));
	}

	/** Tasks of the teacher or of the teacher's classes, newest first, a page after the "time" cursor. */
	static Object tasks(SchoolServer s, Request r) {
		List<JSONObject> all = new ArrayList<JSONObject>();
		JSONArray mine = r.teacher.getJSONArray("classes");
		for (Object o : s.list("tasks")) {
			JSONObject task = (JSONObject) o;
			boolean shown = task.getString("uid").equals(r.teacher.getString("userid"));
			for (Object c : task.getJSONArray("classes")) {
				shown |= mine.contains(c);
			}
			if (shown && (r.get("time") == null || task.getLongValue("inputtime") < r.getInt("time", 0))) {
				all.add(task);
			}
		}
		all.sort((a, b) -> Long.compare(b.getLongValue("inputtime"), a.getLongValue("inputtime")));
		List<Object> page = new ArrayList<Object>();
		for (JSONObject task : all.subList(0, Math.min(PAGE, all.size()))) {
			JSONObject row = new JSONObject(true);
			for (String key : new String[] { "id", "uid", "title", "description", "thumb", "inputtime", "username" }) {
				row.put(key, task.getString(key));
			}
			StringBuilder names = new StringBuilder();
			for (Object c : task.getJSONArray("classes")) {
				JSONObject cls = s.find("classes", "id", String.valueOf(c));
				names.append(names.length() > 0 ? "," : "").append(cls == null ? c : cls.getString("title"));
			}
			row.put("ids", names.toString());
			page.add(row);
		}
		return page.isEmpty() ? SchoolServer.fail("没有数据") : SchoolServer.rows(page);
	}

	static Object saveTask(SchoolServer s, Request r, JSONObject task) {
		String title = r.get("title"), text = r.get("context"), classes = r.get("class");
		if (title == null || text == null || classes == null) {
			return SchoolServer.fail(task == null ? "发布失败" : "修改失败");
		}
		if (task == null) {
			task = new JSONObject(true);
			task.put("id", s.newId());
			task.put("uid", r.teacher.getString("userid"));
			task.put("username", r.teacher.getString("realname"));
			task.put("inputtime", String.valueOf(System.currentTimeMillis() / 1000));
			task.put("thumb", "");
			s.list("tasks").add(task);
		}
		task.put("title", title);
		task.put("description", text);
		task.put("classes", new JSONArray(new ArrayList<Object>(Arrays.asList(classes.split(",")))));
		if (r.get("thumb") != null) {
			task.put("thumb", s.baseUrl() + r.get("thumb").replaceFirst("^/", ""));
		}
		return SchoolServer.ok(r.get("id") != null ? "修改成功" : "发布成功");
	}

	/** Monday 00:00 of this week, in seconds. */
	static long thisWeek() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		return c.getTimeInMillis() / 1000;
	}

	/** A class's lessons of one week: this week, or the week from settime to endtime the app asks for. */
	static Object courses(SchoolServer s, Request r) {
		long start = r.get("settime") != null ? Long.parseLong(r.get("settime")) : thisWeek();
		long end = r.get("endtime") != null ? Long.parseLong(r.get("endtime")) : start + WEEK - 1;
		List<Object> items = new ArrayList<Object>();
		for (Object o : s.list("courses")) {
			JSONObject c = (JSONObject) o;
			if (c.getString("class_id").equals(r.get("class_id")) && c.getLongValue("week") >= start
					&& c.getLongValue("week") <= end) {
				items.add(c);
			}
		}
		items.sort(Comparator.comparingInt(o -> ((JSONObject) o).getIntValue("today") * 2
				+ ("am".equals(((JSONObject) o).getString("ampm")) ? 0 : 1)));
		JSONObject reply = SchoolServer.rows(items);
		reply.getJSONArray("data").getJSONObject(0).put("settime", start);
		reply.getJSONArray("data").getJSONObject(0).put("endtime", end);
		return reply;
	}

	/** type "in" adds to this week (flag 1) or next week (flag 2), "save" modifies, "del" deletes. */
	static Object saveCourse(SchoolServer s, Request r) {
		String type = r.get("type");
		JSONObject course = s.find("courses", "id", r.get("id"));
		if ("del".equals(type)) {
			if (course == null) {
				return SchoolServer.fail("删除失败");
			}
			s.list("courses").remove(course);
			return SchoolServer.ok("删除成功");
		}
		if (r.get("title") == null || r.get("content") == null || !"in".equals(type) && course == null) {
			return SchoolServer.fail("in".equals(type) ? "添加失败" : "修改失败");
		}
		if ("in".equals(type)) {
			course = new JSONObject(true);
			course.put("id", s.newId());
			course.put("class_id", r.get("class_id"));
			course.put("week", thisWeek() + ("2".equals(r.get("flag")) ? WEEK : 0));
			s.list("courses").add(course);
		}
		course.put("today", r.get("today"));
		course.put("ampm", r.get("ampm"));
		course.put("title", r.get("title"));
		course.put("content", r.get("content"));
		if (!"in".equals(type)) {
			return SchoolServer.ok("修改成功");
		}
		JSONObject reply = SchoolServer.rows(new ArrayList<Object>());
		reply.getJSONArray("data").getJSONObject(0).put("responseMsg", "添加成功");
		reply.getJSONArray("data").getJSONObject(0).put("id", course.getString("id"));
		return reply;
	}
}
