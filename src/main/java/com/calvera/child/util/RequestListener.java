package com.calvera.child.util;

import com.alibaba.fastjson.JSONObject;

/**
 * onRequestStart runs before the request and onResult after it, both on the UI thread.
 */
public interface RequestListener {
    void onResult(JSONObject jsonObject);

    void onRequestStart();
}
