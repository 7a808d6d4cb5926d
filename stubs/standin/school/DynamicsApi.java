// Stand-in for the school server's publishing of a baby dynamic (oneAddDynamic): the dynamic is
// stored under the data key "dynamics" with the fields as the app posts them (bid, content,
// img_url, music_url, timecount, move, movie_length, move_img), plus its id, the posting teacher
// ("tid"), the time ("inputtime", seconds) and "release": "0" (waiting, see ReviewApi) while the
// school's review setting is on, else "1". The attachments were uploaded before to the
// Upyun-style upload of SchoolServer, and the posted paths name those stored files.
package standin.school;

import com.alibaba.fastjson.JSONObject;

public class DynamicsApi {

	static final String[] FIELDS = { "bid", "content", "img_url", "music_url", "timecount", "move", "movie_length",
			"move_img" };

	static void register(SchoolServer s) {
		s.endpoint("Ipadlogo_one/oneAddDynamic", r -> {
			if (r.get("bid") == null) {
				return SchoolServer.fail("请选择宝宝");
			}
			if (r.get("content") == null && r.get("img_url") == null && r.get("music_url") == null
					&& r.get("move") == null) {
				return SchoolServer.fail("动态内容不能为空");
			}
			for (String key : new String[] { "img_url", "music_url", "move", "move_img" }) {
				for (String path : r.get(key) == null ? new String[0] : r.get(key).split(",")) {
					if (!path.isEmpty() && !s.files.containsKey("/" + path)) {
						return SchoolServer.fail("文件不存在: " + path);
					}
				}
			}
			JSONObject dynamic = new JSONObject(true);
			dynamic.put("id", s.newId());
			for (String key : FIELDS) {
				if (r.get(key) != null) {
					dynamic.put(key, r.get(key));
				}
			}
			dynamic.put("tid", r.teacher.getString("userid"));
			dynamic.put("inputtime", String.valueOf(System.currentTimeMillis() / 1000));
			dynamic.put("release", ReviewApi.being(s) == 1 ? "0" : "1");
			s.list("dynamics").add(dynamic);
			return SchoolServer.ok("发布成功");
		});
	}
}
