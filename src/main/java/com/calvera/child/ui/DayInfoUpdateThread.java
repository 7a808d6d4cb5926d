/*
 * Rewrites today's cached day-comment JSON for the current class so that its id list and count
 * match the activity's committed ids for that class. It reads the text from
 * ClassData_DayCommentDAO and replaces the values with regular expressions instead of parsing. It
 * then writes the text back under the same class and date key.
 */
package com.calvera.child.ui;

import com.calvera.child.common.ClassData_DayCommentDAO;
import com.calvera.child.util.DateUtil;
import com.calvera.child.util.StringUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DayInfoUpdateThread extends Thread {
	final ClassActivityT activity;
	private final String singleDayInfoId;

	DayInfoUpdateThread(ClassActivityT activity,
			String singleDayInfoId) {
		this.activity = activity;
		this.singleDayInfoId = singleDayInfoId;
	}

	@Override
	public final void run() {
		String json = ClassData_DayCommentDAO
				.getInstance()
				.queryData(this.activity.currentClassId,
						DateUtil.formatDateCompact(Long.valueOf(System
								.currentTimeMillis())));
		// Nothing is written when no cached text exists or the class has no committed ids.
		if ((!StringUtils.isEmpty(json))
				&& ((HashSet) this.activity.committedIdsByClass
						.get(this.activity.currentClassId)).size() > 0) {
			String joined = "";
			String ids;
			String value;
			if (((HashSet) this.activity.committedIdsByClass
					.get(this.activity.currentClassId)).size() != 1) {
				Iterator iterator = ((HashSet) this.activity.committedIdsByClass
						.get(this.activity.currentClassId)).iterator();
				while (iterator.hasNext()) {
					value = (String) iterator.next();
					joined = joined + "," + value;
				}
				ids = joined.substring(1);
				value = ((HashSet) this.activity.committedIdsByClass
						.get(this.activity.currentClassId)).size() + "";
			} else {
				// With exactly one committed id, the constructor's singleDayInfoId is used instead
				// of the set's element.
				ids = this.singleDayInfoId;
				value = "1";
			}
			// rewrite the ids and count inside the cached JSON text
			Pattern idsPattern = Pattern
					.compile("dayinfo_ids\":\"([0-9]|,|\\s*)+\"");
			Matcher idsMatcher = idsPattern.matcher(json);
			if (idsMatcher != null)
				json = idsMatcher.replaceAll("dayinfo_ids\":\"" + ids
						+ "\"");
			// For example, "dayinfo_counts":4 becomes "dayinfo_counts":2 when two ids are
			// committed.
			Matcher countMatcher = Pattern.compile(
					"dayinfo_counts\":[0-9]+").matcher(json);
			if (countMatcher != null)
				json = countMatcher.replaceAll("dayinfo_counts\":" + value);
			if (!StringUtils.isEmpty(json))
				ClassData_DayCommentDAO.getInstance().updateData(
						this.activity.currentClassId, json,
						DateUtil.formatDateCompact(Long.valueOf(System.currentTimeMillis())));
		}
	}
}
