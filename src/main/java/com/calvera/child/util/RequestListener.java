package com.calvera.child.util;

import com.b.a.e;

/**
 * onStart runs before the request and onResult after it, both on the UI thread.
 */
public interface RequestListener {
    void onResult(e jsonObject);

    void onStart();
}
