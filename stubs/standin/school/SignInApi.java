// Stand-in for the school server's roll-call endpoints (lookSign, signMethod, getCountXls): keeps
// who is signed in and out per day under the data key "signins" (one record per baby and day:
// class, baby, day yyyyMMdd, in and out in seconds) and answers in the shapes the app parses.
package standin.school;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SignInApi {

	static void register(SchoolServer s) {
		// the babies of a class, with today's signed-in and signed-out ids
		s.endpoint("Ipadlogo_one/lookSign", r -> {
			JSONObject c = s.find("classes", "id", r.get("class"));
			if (c == null || c.getJSONArray("babies").isEmpty()) {
				return SchoolServer.fail("没有数据");
			}
			List<Object> babies = new ArrayList<Object>();
			StringBuilder in = new StringBuilder(), out = new StringBuilder();
			String today = day(System.currentTimeMillis() / 1000);
			for (Object o : c.getJSONArray("babies")) {
				JSONObject b = (JSONObject) o, item = new JSONObject(true);
				item.put("id", b.getString("id"));
				item.put("title", b.getString("title"));
				item.put("thumb", b.getString("thumb"));
				babies.add(item);
				JSONObject sign = record(s, b.getString("id"), today);
				if (sign != null && sign.containsKey("in")) {
					in.append(in.length() > 0 ? "," : "").append(b.getString("id"));
				}
				if (sign != null && sign.containsKey("out")) {
					out.append(out.length() > 0 ? "," : "").append(b.getString("id"));
				}
			}
			JSONObject reply = SchoolServer.rows(babies);
			reply.getJSONArray("data").getJSONObject(0).put("sign_in_baby", in.toString());
			reply.getJSONArray("data").getJSONObject(0).put("sign_out_baby", out.toString());
			return reply;
		});
		// signs babies in (sign_in_baby) or out (type 1, sign_out_baby) today; out only after in
		s.endpoint("Ipadlogo/signMethod", r -> {
			JSONObject c = s.find("classes", "id", r.get("class"));
			if (c == null) {
				return SchoolServer.fail("班级不存在");
			}
			boolean out = "1".equals(r.get("type"));
			String ids = r.get(out ? "sign_out_baby" : "sign_in_baby");
			long now = System.currentTimeMillis() / 1000;
			String today = day(now);
			for (String id : ids == null ? new String[0] : ids.split(",")) {
				if (!inClass(c, id)) {
					return SchoolServer.fail("宝贝不在该班级");
				}
				JSONObject sign = record(s, id, today);
				if (sign == null && !out) {
					sign = new JSONObject(true);
					sign.put("class", c.getString("id"));
					sign.put("baby", id);
					sign.put("day", today);
					s.list("signins").add(sign);
				}
				if (sign == null) {
					return SchoolServer.fail("宝贝还没有签到，签退失败");
				}
				if (!sign.containsKey(out ? "out" : "in")) {
					sign.put(out ? "out" : "in", now);
				}
			}
			return SchoolServer.ok(out ? "签退成功" : "签到成功");
		});
		// one class's month: per baby the number of days signed in and those days ("05,12")
		s.endpoint("Ipadlogo_one/getCountXls", r -> {
			JSONObject c = s.find("classes", "id", r.get("class"));
			if (c == null || c.getJSONArray("babies").isEmpty()) {
				return SchoolServer.fail("还没有宝贝");
			}
			long time = r.get("time") == null ? System.currentTimeMillis() / 1000 : Long.parseLong(r.get("time"));
			String month = day(time).substring(0, 6);
			List<Object> rows = new ArrayList<Object>();
			for (Object o : c.getJSONArray("babies")) {
				JSONObject b = (JSONObject) o, item = new JSONObject(true);
				List<String> days = new ArrayList<String>();
				for (Object si : s.list("signins")) {
					JSONObject sign = (JSONObject) si;
					if (b.getString("id").equals(sign.getString("baby")) && sign.getString("day").startsWith(month)
							&& sign.containsKey("in")) {
						days.add(sign.getString("day").substring(6));
					}
				}
				java.util.Collections.sort(days);
				item.put("title", b.getString("title"));
				item.put("thumb", b.getString("thumb"));
				item.put("day_num", days.size());
				item.put("day_info", String.join(",", days));
				rows.add(item);
			}
			return SchoolServer.rows(rows);
		});
	}

	/** yyyyMMdd of a time in seconds, in this machine's zone (the app's). */
	static String day(long seconds) {
		return new SimpleDateFormat("yyyyMMdd").format(new Date(seconds * 1000));
	}

	static JSONObject record(SchoolServer s, String baby, String day) {
		for (Object o : s.list("signins")) {
			JSONObject sign = (JSONObject) o;
			if (baby.equals(sign.getString("baby")) && day.equals(sign.getString("day"))) {
				return sign;
			}
		}
		return null;
	}

	private static boolean inClass(JSONObject c, String baby) {
		for (Object o : c.getJSONArray("babies")) {
			if (baby.equals(((JSONObject) o).getString("id"))) {
				return true;
			}
		}
		return false;
	}
}
