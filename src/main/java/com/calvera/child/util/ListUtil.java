package com.calvera.child.util;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Sorts lists: Sortable items by their key in Chinese (pinyin) order, Comparable items in
 * descending order, and reverses lists in place.
 */
public final class ListUtil {

	private static final Comparator<Object> BY_KEY = new Comparator<Object>() {
		private final Collator collator = Collator.getInstance(Locale.CHINA);

		@Override
		public int compare(Object a, Object b) {
			String ka = ((Sortable) a).getStringToSort();
			String kb = ((Sortable) b).getStringToSort();
			return collator.compare(ka == null ? "" : ka, kb == null ? "" : kb);
		}
	};

	private ListUtil() {
	}

	/** Sorts a list of Sortable items by getStringToSort(). */
	public static void sort(List list) {
		if (list != null) {
			Collections.sort(list, BY_KEY);
		}
	}

	public static <T extends Comparable<? super T>> void sortDescending(List<T> list) {
		if (list != null) {
			Collections.sort(list, Collections.<T>reverseOrder());
		}
	}

	public static void reverse(List list) {
		if (list != null) {
			Collections.reverse(list);
		}
	}
}
