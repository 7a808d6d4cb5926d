package com.calvera.child.ui;

import com.calvera.child.common.ClassData_DayCommentDAO;
import com.calvera.child.util.DateUtil;
import com.calvera.child.util.StringUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rewrites today's cached day-comment JSON for the current class so that its ids and count match
 * committedIdsByClass.
 */
final class DayInfoUpdateThread extends Thread {
	final ClassActivityT activity;
	private final String singleDayInfoId;

	DayInfoUpdateThread(ClassActivityT paramClassActivityT,
			String paramString) {
		this.activity = paramClassActivityT;
		this.singleDayInfoId = paramString;
	}

	@Override
	public final void run() {
		String str1 = ClassData_DayCommentDAO
				.getInstance()
				.queryData(this.activity.currentClassId,
						DateUtil.formatDateCompact(Long.valueOf(System
								.currentTimeMillis())));
		// The map must hold a set for currentClassId, or the cast dereference throws. An empty set
		// leaves the cache unchanged.
		if ((!StringUtils.isEmpty(str1))
				&& ((HashSet) this.activity.committedIdsByClass
						.get(this.activity.currentClassId)).size() > 0) {
			String str2 = "";
			String str3;
			String str4;
			if (((HashSet) this.activity.committedIdsByClass
					.get(this.activity.currentClassId)).size() != 1) {
				// Joins the ids with a leading comma and then drops it. For example, {3, 7} gives
				// ",3,7" and then "3,7", with count "2". HashSet order is unspecified, so the id
				// order can vary.
				Iterator localIterator = ((HashSet) this.activity.committedIdsByClass
						.get(this.activity.currentClassId)).iterator();
				while (localIterator.hasNext()) {
					str4 = (String) localIterator.next();
					str2 = str2 + "," + str4;
				}
				str3 = str2.substring(1);
				str4 = ((HashSet) this.activity.committedIdsByClass
						.get(this.activity.currentClassId)).size() + "";
			} else {
				// With exactly one entry, the id given to the constructor is written instead of
				// the set's element.
				str3 = this.singleDayInfoId;
				str4 = "1";
			}
			// rewrite the ids and count inside the cached JSON text
			Pattern localPattern = Pattern
					.compile("dayinfo_ids\":\"([0-9]|,|\\s*)+\"");
			Matcher localMatcher1 = localPattern.matcher(str1);
			if (localMatcher1 != null)
				str1 = localMatcher1.replaceAll("dayinfo_ids\":\"" + str3
						+ "\"");
			Matcher localMatcher2 = Pattern.compile(
					"dayinfo_counts\":[0-9]+").matcher(str1);
			if (localMatcher2 != null)
				str1 = localMatcher2.replaceAll("dayinfo_counts\":" + str4);
			if (!StringUtils.isEmpty(str1))
				ClassData_DayCommentDAO.getInstance().updateData(
						this.activity.currentClassId, str1,
						DateUtil.formatDateCompact(Long.valueOf(System.currentTimeMillis())));
		}
	}
}
