package com.calvera.child.ui;

import com.calvera.child.api.ApiUrls;
import com.calvera.child.upyun.RequestSigner;
import com.calvera.child.upyun.SignException;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.CustomMultiPartEntity;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.ImageUtils;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import android.app.Activity;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传头像任务
 */
final class AvatarUploadTask extends CompatAsyncTask implements CustomMultiPartEntity.ProgressListener {

    /**
     * 设置页面或主菜单
     */
    final Activity activity;

    /** 显示头像的控件 */
    final ImageView avatarView;

    /**
     * 构造方法
     */
    private AvatarUploadTask(Activity activity, ImageView avatarView) {

        // Holds the page so the finished task can refresh its avatar view and show toasts.
        super();
        this.activity = activity;
        this.avatarView = avatarView;
    }

    AvatarUploadTask(SettingActivity activity) {
        this(activity, activity.avatarView);
    }

    AvatarUploadTask(MainMenuActivity activity) {
        this(activity, activity.avatarView);
    }

    @Override
    protected final Object doInBackground(Object... params) {

        // The array itself must be a String[]. An Object[] that holds strings fails this cast, and
        // the first element is used as the image path.
        return this.uploadAvatar((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {

        // Runs after every upload, failed or not, and reloads whatever thumb_url holds at that
        // point.
        AppContext.imageLoader.displayImage(AppContext.thumb_url + "?_upt=" + StringUtils.upt(AppContext.thumb_url), avatarView, AppContext.options_icon);
    }

    /**
     * 上传头像
     *
     * @param paths 参数数组
     * @return 结果
     */
    private String uploadAvatar(String... paths) {

        String param = "";

        try {

            // Expiry in seconds: the current epoch second plus 5,000,000 s, about 58 days ahead.
            long delayTime = (System.currentTimeMillis() / 1000) + 5000000;

            //签名
            param = RequestSigner.sign(StringUtils.getImagePath(1), delayTime, "childyun-img");

        } catch (SignException e) {
            e.printStackTrace();
        }

        // Source and destination are the same path, so the upload below reads the compressed file.
        ImageUtils.compressImage(paths[0],
                paths[0],
                400,
                1024 * 150,
                ImageUtils.getExifRotation(paths[0]));

        String[] uploadRet = NetUtil2.uploadToUpyun(param,
                RequestSigner.sign(param + "&FORM_API_SECRET"),
                "childyun-img",
                paths[0],
                this);


        // Only a "1002" code with a non-empty returned path goes on to save the avatar. Any other
        // result shows the failure toast with the second element.
        if ("1002".equals(uploadRet[0]) && !StringUtils.isEmpty(uploadRet[1])) {

            Map<String, String> headerParams = new HashMap<String, String>();

            headerParams.put("token", AppContext.token);
            // Drops the first character of the returned path before sending it.
            headerParams.put("b_thumb", uploadRet[1].substring(1));

            String[] result = NetUtil2.postMultipartAsync(activity,
                    null,
                    null,
                    ApiUrls.saveHeadThumbUrl,
                    headerParams,
                    true);

            // A save request that does not return "1002" shows no toast and returns null.
            if ("1002".equals(result[0])) {

                String responseStatus = null;

                try {

                    JSONArray arry = new JSONObject(result[1]).optJSONArray("data");

                    JSONObject obj = arry.getJSONObject(0);

                    responseStatus = obj.getString("responseStatus");

                    // thumb_url changes only on "1001"; other statuses leave the old avatar.
                    if ("1001".equals(responseStatus)) {

                        AppContext.thumb_url = obj.getString("thumb");

                        ToastUtil.showLongToastOnUiThread(activity, "上传头像成功~");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // The analytics event is sent for every "1002" save reply, whatever responseStatus
                // holds.
                HashMap<String, String> ConfigData = new HashMap<String, String>();

                ConfigData.put("SCHOOL_NAME", AppContext.companyname + "_" + AppContext.company_id);

                MobclickAgent.onEvent(activity, "T_Android_Picture", ConfigData);

                // Null here means the reply JSON could not be read.
                return responseStatus;

            }
        } else {
            ToastUtil.showLongToastOnUiThread(activity, "上传头像失败~" + uploadRet[1]);
        }
        return null;

    }

    /**
     * 上传回调
     */
    @Override
    public final void transferred(long num) {


    }
}
