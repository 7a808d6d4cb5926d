/*
 * Shows Android toasts: plain short or long toasts from a string or a string resource id, and a
 * custom toast inflated from custom_toast, stretched to the screen width and pinned to the top.
 * The OnUI variants post the same work through Activity.runOnUiThread, so a background thread can
 * call them; the other methods show the toast on the calling thread.
 */
package com.calvera.child.common;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calvera.child.R;

/**
 * 吐丝工具类
 *
 */
public class ToastUtils {

	public static void showShortToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The int overloads take a string resource id, which Toast.makeText resolves, not a number to
	 * print.
	 */
	public static void showShortToast(Context context, int text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void showLongToast(Context context, int text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void showShortToastOnUI(final Activity context, final String text) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void showLongToastOnUI(final Activity context, final String text) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	/**
	 * offsetDip is scaled by screen density into pixels below the top edge, e.g. offsetDip 48 on a
	 * density 2.0 screen gives a y offset of 96 px.
	 */
	public static void showCustomToast(Context context, CharSequence text, int offsetDip) {
		Toast toast = new Toast(context);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        
		View layout = inflater.inflate(R.layout.custom_toast, null);
		// Setting the minimum width to the screen width makes the toast span the whole screen.
		layout.setMinimumWidth(dm.widthPixels);
		TextView teTextView = (TextView) layout.findViewById(R.id.toast_text);
		teTextView.setText(text);
        
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, (int)(dm.density * offsetDip));
        toast.show();
    }

	/**
	 * Same steps as showCustomToast but run on the activity's UI thread; keep both bodies in step
	 * when changing the layout.
	 */
	public static void showCustomToastOnUI(final Activity context, final CharSequence text, final int offsetDip) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = new Toast(context);
				LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				DisplayMetrics dm = context.getResources().getDisplayMetrics();
	        
				View layout = inflater.inflate(R.layout.custom_toast, null);
				layout.setMinimumWidth(dm.widthPixels);
				TextView teTextView = (TextView) layout.findViewById(R.id.toast_text);
				teTextView.setText(text);
        
				toast.setView(layout);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP, 0, (int)(dm.density * offsetDip));
				toast.show();
			}
		});
	}
}
