/*
 * Shows short or long toasts and Crouton alerts, wrapping each call in a catch that prints any
 * exception instead of throwing it. The Activity methods that post a runnable with runOnUiThread
 * can be called from any thread. The Context methods, and those showing Croutons directly, show at
 * once on the calling thread. Every Crouton method cancels pending Croutons first, so only the
 * newest alert is visible.
 */
package com.calvera.child.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.calvera.child.R;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public final class ToastUtil {
    public static void showShortToast(Context context, String message) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToastMessage(Context context, String message) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showDefaultToast(Context context) {
        try {
            // Shows the app's netfail string resource rather than a caller message.
            Toast.makeText(context, R.string.netfail, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToastOnUiThread(Activity activity, String message) {
        try {
            activity.runOnUiThread(new ShortToastRunnable(activity, message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLongToastOnUiThread(Activity activity, String message) {
        try {
            activity.runOnUiThread(new LongToastRunnable(activity, message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showMessageDialog(Activity activity, int containerId, String message) {
        try {
            Crouton.cancelAllCroutons();
            // Unlike showMessageDialogIfActive, this shows at once on the calling thread, inside
            // the view with id containerId.
            Crouton.showText(activity, message, Style.ALERT, containerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showMessageDialogIfActive(Activity activity, int containerId, String message) {
        try {
            // Skipped when the activity is finishing, so no alert is attached to a closing screen.
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new MessageDialogRunnable(activity, message, containerId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLong(Context context, String message) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The "no network" alert over the activity's content.
     */
    public static void showNetworkError(Activity activity) {
        try {
            Crouton.cancelAllCroutons();
            // No container id is given, so the Crouton uses the library's default placement.
            Crouton.showText(activity, R.string.network_not_connected, Style.ALERT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
