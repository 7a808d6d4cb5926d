package com.calvera.child.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calvera.child.AppFlow;
import com.calvera.child.R;
import com.calvera.child.bean.ClassViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RollCallTest extends AppFlow {

	void signedIn(String baby, String day) {
		JSONObject sign = new JSONObject();
		sign.put("class", "101");
		sign.put("baby", baby);
		sign.put("day", day);
		sign.put("in", 1L);
		server.list("signins").add(sign);
	}

	/** J44, J45: the class's month from the roll call's calendar, sorted both ways, another month picked; one baby's calendar marks her days. */
	@Test
	public void monthStatisticsPerClassAndOneBabysCalendar() {
		String month = new SimpleDateFormat("yyyyMM").format(new Date());
		Calendar last = Calendar.getInstance();
		last.add(Calendar.MONTH, -1);
		signedIn("201", month + "01");
		signedIn("201", month + "02");
		signedIn("202", month + "02");
		signedIn("202", new SimpleDateFormat("yyyyMM").format(last.getTime()) + "15");
		BabySignInActivity roll = NurseryManageTest.openFromMenu(server, "li", "secret2", 3, BabySignInActivity.class);
		roll.findViewById(R.id.real_calendar_circle_layout).performClick();
		BabySignInStatisticsActivity stats = next(roll, BabySignInStatisticsActivity.class);
		waitFor("the month", () -> stats.signLists.get("101") != null);
		assertEquals("小红", stats.signLists.get("101").get(0).getTitle());
		stats.findViewById(R.id.sort_button).performClick();
		assertEquals("小明", stats.signLists.get("101").get(0).getTitle());

		ListView list = stats.holders.get("101").listView;
		list.getOnItemClickListener().onItemClick(list, null, 0, 0);
		BabySignInStatisticsDetailActivity detail = next(stats, BabySignInStatisticsDetailActivity.class);
		assertEquals("小明", text((TextView) detail.findViewById(R.id.title_text)));
		GridView days = (GridView) detail.findViewById(R.id.grid_view);
		int first = detail.firstWeekday;
		assertEquals(View.VISIBLE, days.getAdapter().getView(first + 1, null, days).findViewById(R.id.sign_check).getVisibility());
		assertEquals(View.GONE, days.getAdapter().getView(first + 2, null, days).findViewById(R.id.sign_check).getVisibility());

		stats.findViewById(R.id.month_selector).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 0);
		waitFor("last month", () -> stats.signLists.get("101").get(0).getDay_num() == 1);
		assertEquals(String.valueOf(last.get(Calendar.MONTH) + 1), text(stats.monthText).replaceFirst("^0", ""));
	}

	static String text(TextView view) {
		return view.getText().toString();
	}

	/** J43: li picks both babies and signs them in, then signs the whole class out; the stand-in keeps both. */
	@Test
	public void teacherSignsClassInThenOut() {
		BabySignInActivity roll = NurseryManageTest.openFromMenu(server, "li", "secret2", 3, BabySignInActivity.class);
		waitFor("the class", () -> ((List) roll.studentsByClass.get("101")).size() == 2);
		assertEquals("未签到2人", text(roll.unsignedText));
		GridView grid = ((ClassViewHolder) roll.classHolders.get("101")).gv.getRefreshableView();
		GrowthFileTest.clickItem(grid, 0);
		GrowthFileTest.clickItem(grid, 1);
		TextView submit = (TextView) roll.findViewById(R.id.class_sign_in_submit);
		waitFor("the submit button", () -> "签到(2人)".equals(text(submit)) && submit.getVisibility() == View.VISIBLE);
		submit.performClick();
		NurseryManageTest.pressInDialog("签到");
		waitFor("the sign-in", () -> "已签到2人".equals(text(roll.signedText)));
		assertEquals(2, server.list("signins").size());

		roll.findViewById(R.id.baby_signin_switchmode).performClick();
		assertEquals("未签退2人", text(roll.unsignedText));
		roll.findViewById(R.id.baby_signin_selectall).performClick();
		roll.findViewById(R.id.class_sign_in_submit).performClick();
		NurseryManageTest.pressInDialog("签退");
		waitFor("the sign-out", () -> "已签退2人".equals(text(roll.signedText)));
		for (Object o : server.list("signins")) {
			assertTrue(((JSONObject) o).containsKey("out"));
		}
	}
}
