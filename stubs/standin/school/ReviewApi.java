// Stand-in for the school server's review of dynamics (nursery hub, dynamics tab): the dynamics
// waiting for review ("release" "0" in "dynamics", see DynamicsApi) and the released ones, a page
// of 30 at a time before "refreshTime"; releasing one or a batch, deleting, editing and releasing,
// and the school's setting whether teachers' dynamics need review ("being" in "school", 1 = yes).
package standin.school;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ReviewApi {

	static void register(SchoolServer s) {
		s.endpoint("Ipadlogo_one/getNoRelease", r -> page(s, r, true));
		s.endpoint("Ipadlogo_one/getRelease", r -> page(s, r, false));
		s.endpoint("Ipadlogo_one/onereDynamic", r -> {
			int released = 0;
			for (String id : r.get("dt_id") == null ? new String[0] : r.get("dt_id").split(",")) {
				JSONObject d = s.find("dynamics", "id", id);
				if (d != null && "0".equals(d.getString("release"))) {
					d.put("release", "1");
					released++;
				}
			}
			return released > 0 ? SchoolServer.ok("审核成功") : SchoolServer.fail("审核失败，动态不存在");
		});
		s.endpoint("Ipadlogo_one/onedelDynamic", r -> {
			JSONObject d = s.find("dynamics", "id", r.get("dt_id"));
			if (d == null) {
				return SchoolServer.fail("删除失败，动态不存在");
			}
			s.list("dynamics").remove(d);
			s.list("comments").removeAll(GrowthApi.comments(s, d.getString("id")));
			return SchoolServer.ok("删除成功");
		});
		// the edited dynamic is released with its new fields; kept files come back as whole URLs
		s.endpoint("Ipadlogo_one/oneupDynamic", r -> {
			JSONObject d = s.find("dynamics", "id", r.get("dt_id"));
			if (d == null || r.get("bid") == null) {
				return SchoolServer.fail(d == null ? "修改失败，动态不存在" : "请选择宝宝");
			}
			for (String key : DynamicsApi.FIELDS) {
				d.remove(key);
				if (r.get(key) != null) {
					d.put(key, r.get(key).replace(s.baseUrl(), ""));
				}
			}
			d.put("release", "1");
			return SchoolServer.ok("修改成功");
		});
		s.endpoint("Ipadlogo/getBeing", r -> {
			JSONObject reply = SchoolServer.rows(new ArrayList<Object>());
			reply.getJSONArray("data").getJSONObject(0).put("being", being(s));
			return reply;
		});
		s.endpoint("Ipadlogo/updateBeing", r -> {
			if (!"1".equals(r.teacher.getString("is_boos"))) {
				return SchoolServer.fail("没有权限");
			}
			if (!"0".equals(r.get("being")) && !"1".equals(r.get("being"))) {
				return SchoolServer.fail("设置失败");
			}
			s.data.getJSONObject("school").put("being", r.get("being"));
			return SchoolServer.ok("设置成功");
		});
	}

	static int being(SchoolServer s) {
		return "0".equals(s.data.getJSONObject("school").getString("being")) ? 0 : 1;
	}

	private static Object page(SchoolServer s, SchoolServer.Request r, boolean waiting) {
		long before = r.get("refreshTime") == null ? Long.MAX_VALUE : Long.parseLong(r.get("refreshTime"));
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (Object o : s.list("dynamics")) {
			JSONObject d = (JSONObject) o;
			if ("0".equals(d.getString("release")) == waiting && d.getLongValue("inputtime") < before) {
				found.add(d);
			}
		}
		found.sort((a, b) -> Long.compare(b.getLongValue("inputtime"), a.getLongValue("inputtime")));
		List<Object> rows = new ArrayList<Object>();
		for (JSONObject d : found.subList(0, Math.min(GrowthApi.NEWS_PAGE, found.size()))) {
			JSONObject row = GrowthApi.row(s, d);
			row.put("babyid", d.getString("bid"));
			rows.add(row);
		}
		return rows.isEmpty() ? SchoolServer.fail("没有数据") : SchoolServer.rows(rows);
	}
}
