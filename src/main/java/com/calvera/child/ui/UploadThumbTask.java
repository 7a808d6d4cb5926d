/*
 * Replaces the teacher's avatar. The background step compresses the chosen image in place and
 * uploads it with this task as the byte-progress listener. It then posts the stored path to the
 * server and reads a status and a new thumbnail URL from the JSON reply. onPreExecute shows the
 * progress bar at 0, and transferred moves it up to 89. On status "1001", onPostExecute loads the
 * new avatar with the thumb listeners, which take the bar to 100 and hide it; any other status
 * hides the bar and shows a failure prompt.
 */
package com.calvera.child.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.CustomMultiPartEntity;
import com.calvera.child.upyun.RequestSigner;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.ImageUtils;
import com.calvera.child.util.Logger;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

final class UploadThumbTask extends CompatAsyncTask implements CustomMultiPartEntity.ProgressListener
{
  /**
   * Compressed file size in bytes, used as the divisor in transferred; while it is 0 no progress
   * is set.
   */
  private long totalSize;
  final TeacherHomeActivity activity;
  
  UploadThumbTask(TeacherHomeActivity activity)
  {
    this.activity = activity;
  }
  
  private String uploadImage(String... paths)
  {
    String policy;
    try
    {
      boolean compressed = ImageUtils.compressImage(paths[0], paths[0], 400, 153600L, ImageUtils.getExifRotation(paths[0]));
      this.totalSize = new File(paths[0]).length();
      if (compressed)
        Logger.log("<TeacherHomeActivity>", "上传缩略图=====>" + paths[0]);
      else
        Logger.log("<TeacherHomeActivity>", "上传原图=====>" + paths[0]);
      this.totalSize = new File(paths[0]).length();
      Logger.log("<TeacherHomeActivity>", "totalSize=====>" + this.totalSize);
      // expiration time of the upload policy, in seconds
      long expiration = 5000000L + System.currentTimeMillis() / 1000L;
      policy = RequestSigner.sign(StringUtils.getImagePath(1), expiration, "example-bucket");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      policy = "";
    }
    // After a compression or signing exception the policy is empty, and the upload is still
    // attempted.
    String[] uploadResult = NetUtil2.uploadToUpyun(policy, RequestSigner.sign(policy + "&YOUR_FORM_API_SECRET"), "example-bucket", paths[0], this);
    // The save request runs only when the upload returns "1002" with a non-empty path. Every path
    // that does not reach the JSON parse returns null, which onPostExecute treats as failure.
    if (("1002".equals(uploadResult[0])) && (!StringUtils.isEmpty(uploadResult[1])))
    {
      HashMap params = new HashMap();
      params.put("token", AppContext.token);
      // The stored path minus its first character is sent as b_thumb.
      params.put("b_thumb", uploadResult[1].substring(1));
      String[] saveResult = NetUtil2.postMultipartAsync(this.activity, null, null, ApiUrls.saveHeadThumbUrl, params, true);
      if ("1002".equals(saveResult[0]))
      {
        String status = null;
        try
        {
          // A parse failure returns the status read so far: null if it failed before
          // responseStatus was read, otherwise that value.
          JSONObject data = new JSONObject(saveResult[1]).optJSONArray("data").getJSONObject(0);
          status = data.getString("responseStatus");
          if ("1001".equals(status))
          {
            // Only status "1001" stores the new thumbnail URL in AppContext.thumb_url and records
            // a MobclickAgent event keyed by company name and id.
            AppContext.thumb_url = data.getString("thumb");
            HashMap eventParams = new HashMap();
            eventParams.put("SCHOOL_NAME", AppContext.companyname + "_" + AppContext.company_id);
            MobclickAgent.onEvent(this.activity, "T_Android_Picture", eventParams);
          }
          return status;
        }
        catch (Exception e)
        {
          e.printStackTrace();
          return status;
        }
      }
    }
    return null;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return uploadImage((String[])params);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    String status = (String)result;
    Logger.log("<TeacherHomeActivity>", "更换完毕=====>");
    // After the activity is destroyed nothing is touched, including the progress bar.
    if (!this.activity.destroyed)
    {
      if ("1001".equals(status))
      {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.avatar_default_big).showImageOnFail(R.drawable.avatar_default_big).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        // The URL gets "!t150" and a _upt value computed from thumb_url with "!t150". The options
        // fall back to the default avatar for an empty or failed URI.
        AppContext.imageLoader.displayImage(AppContext.thumb_url + "!t150?_upt=" + StringUtils.upt(AppContext.thumb_url, "!t150"), this.activity.avatarView, options, new ThumbLoadingListener(this), new ThumbProgressListener(this));
      }
      else
      {
        this.activity.progressBar.setVisibility(View.GONE);
        de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
        de.keyboardsurfer.android.widget.crouton.Crouton.showText(this.activity, "上传头像失败~", de.keyboardsurfer.android.widget.crouton.Style.ALERT, R.id.teacher_home_fl_prompt);
      }
    }
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    this.activity.progressBar.setProgressValue(0);
    this.activity.progressBar.startProgress();
    this.activity.progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public final void transferred(long transferredBytes)
  {
    if ((transferredBytes > 0L) && (this.totalSize > 0L))
    {
      // Example: 30720 of 153600 bytes gives 20 and sets the bar. Results of 90 and above are left
      // to image loading.
      int percent = (int)(100.0F * (1.0F * (float)transferredBytes / (float)this.totalSize));
      if ((!this.activity.destroyed) && (percent > 0) && (percent < 90))
        this.activity.progressBar.setProgressValue(percent);
    }
  }
}
