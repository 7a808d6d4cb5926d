package com.calvera.child.camera;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Sorts sizes by ascending pixel area. Equal areas return -1, never 0.
 */
final class SizeAreaComparator implements Comparator {
	final MediaRecorderManager	manager;

	SizeAreaComparator(MediaRecorderManager manager) {
		this.manager = manager;
	}

	public final int compare(Object first, Object second) {
		Camera.Size size1 = (Camera.Size) first;
		Camera.Size size2 = (Camera.Size) second;
		if (size1.width * size1.height > size2.width * size2.height) {
			return 1;
		}
		return -1;
	}
}
