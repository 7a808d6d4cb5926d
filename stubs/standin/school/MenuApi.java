// Stand-in for the school server's settings and account endpoints: the password change, the
// feedback form (data key "feedbacks"), the page behind the main menu's web cell (jumpUrl) and the
// works state: the teacher's "works_state" (1 opens the parent-message board) with the school's
// "poll" and "unread_sum" (the chat's and the board's refresh intervals, in seconds).
// The menu's unread counts are NurseryApi's, the avatar save TeacherApi's.
package standin.school;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import standin.school.SchoolServer.Request;

public class MenuApi {

	static void register(SchoolServer s) {
		s.endpoint("Ipadlogo/updatepwd", r -> updatePassword(r));
		s.endpoint("Ipadlogo_one/addFeedBack", r -> addFeedBack(s, r));
		// ApiUrls.jumpUrl is "index.php?a=jumpUrl": no controller.
		s.endpoint("null/jumpUrl", r -> jumpPage(s));
		s.open("null/jumpUrl");
		s.endpoint("Ipadlogo_one/getWorksState", r -> worksState(s, r));
	}

	static Object worksState(SchoolServer s, Request r) {
		JSONObject reply = SchoolServer.rows(new ArrayList<Object>());
		JSONObject row = reply.getJSONArray("data").getJSONObject(0);
		row.put("works_state", r.teacher.getIntValue("works_state"));
		row.put("poll", s.data.getJSONObject("school").getIntValue("poll"));
		row.put("unread_sum", s.data.getJSONObject("school").getIntValue("unread_sum"));
		return reply;
	}

	static Object updatePassword(Request r) {
		if (!r.teacher.getString("password").equals(r.get("teapwd"))) {
			return SchoolServer.fail("原密码错误");
		}
		r.teacher.put("password", r.get("newpwd"));
		return SchoolServer.rows(new ArrayList<Object>());
	}

	static Object addFeedBack(SchoolServer s, Request r) {
		JSONObject feedback = new JSONObject(true);
		feedback.put("id", s.newId());
		feedback.put("uid", r.teacher.getString("userid"));
		feedback.put("content", r.get("content"));
		feedback.put("tel", r.get("tel"));
		feedback.put("inputtime", System.currentTimeMillis() / 1000);
		s.list("feedbacks").add(feedback);
		return SchoolServer.ok("提交成功");
	}

	/** The page of the menu's web cell: the school's name and its classes. */
	static Object jumpPage(SchoolServer s) {
		StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>贝瓦学堂</title></head><body><h1>");
		page.append(s.data.getJSONObject("school").getString("name")).append(" 贝瓦学堂</h1><ul>");
		for (Object o : s.list("classes")) {
			page.append("<li>").append(((JSONObject) o).getString("title")).append("</li>");
		}
		return page.append("</ul></body></html>").toString();
	}
}
