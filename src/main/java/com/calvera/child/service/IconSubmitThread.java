/*
 * Second step of an icon change, started by IconUploadThread with the stored path. It posts that
 * path with the session token to the save-thumbnail endpoint; on result code "1002" it parses the
 * reply, sends the icon-change broadcast and records an analytics event tagged with the school
 * name and id. Any other result code ends the thread without notice.
 */
package com.calvera.child.service;

import android.content.Intent;

import com.calvera.child.api.ApiUrls;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.ActivityStack;
import com.calvera.child.util.Logger;
import com.calvera.child.util.NetUtil2;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class IconSubmitThread extends Thread {
	
	final UploadIconService service;
	private String thumbPath;
	public IconSubmitThread(UploadIconService service, String path) {
        this.service = service;
		thumbPath = path;
	}

	@Override
	public final void run() {
		setPriority(MAX_PRIORITY);
		super.run();
        Map map = new HashMap();
        map.put("token", AppContext.token);
        // substring(1) drops the first character of the returned path, so the path must be
        // non-empty or this throws.
        map.put("b_thumb", thumbPath.substring(1));
        String[] status = NetUtil2.postMultipartAsync(ActivityStack.getInstance().getTopActivity(), null, null, ApiUrls.saveHeadThumbUrl, map, true);

        // status[0] holds the request result code and status[1] the response body.
        if ("1002".equals(status[0])) {
            // Called for its side effect: when the inner status is "1001" it copies the new thumb
            // URL into AppContext before the broadcast goes out.
            parseResponseStatus(status[1]);
            Intent intent = new Intent("cc.kind.teacherpad.modifyicon");
            // An ordered broadcast delivers to receivers one at a time in priority order.
            service.getApplicationContext().sendOrderedBroadcast(intent, null);
            Logger.log(service.logTag, "发送成功修改头像广播----->");

            if(ActivityStack.getInstance() != null) {
                HashMap<String, String> realValue = new HashMap<String, String>();
                realValue.put("SCHOOL_NAME", AppContext.companyname + "_" + AppContext.company_id);
                MobclickAgent.onEvent(ActivityStack.getInstance().getTopActivity(), "T_Android_Picture", realValue);
            }
        }
	}

    /**
     * Reads data[0].responseStatus from the JSON reply; a JSON error is printed and the method
     * returns null.
     */
    private static String parseResponseStatus(String response) {
        String responseStatus = null;
        try {
            JSONObject object = new JSONObject(response);
            JSONArray data = object.optJSONArray("data");
            JSONObject object2 = data.getJSONObject(0);
            responseStatus = object2.getString("responseStatus");
            if ("1001".equals(responseStatus)) {
               AppContext.thumb_url = object2.getString("thumb");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseStatus;
    }
}
