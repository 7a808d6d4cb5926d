/*
 * Uploads one image for TeacherHomeActivity in the background: either its background picture when
 * type is 8, or the photo in slot index. The background step compresses the file in place, signs
 * an upload policy and sends the file with this task as the byte-progress listener. If the upload
 * is accepted, it posts the stored path to the server. onPreExecute opens the upload dialog at 0,
 * transferred publishes 1 to 89, and on success onPostExecute passes the dialog to image-loading
 * listeners that raise it past 90 and then hide it.
 */
package com.calvera.child.ui;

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

import java.io.File;
import java.util.HashMap;

final class PhotoUploadTask extends CompatAsyncTask
  implements CustomMultiPartEntity.ProgressListener
{
  /**
   * Photo slot; addresses photoPaths and photoViews and is sent to the server one-based.
   */
  private int index;
  private String localPath;
  /**
   * Uploaded path with its first character removed; set on the background thread and read in
   * onPostExecute.
   */
  private String remotePath;
  // 8 uploads the background image, any other value a photo at index
  private int type;
  /**
   * Size in bytes of the file after compression, used as the divisor in transferred; while it is 0
   * no progress is published.
   */
  private long totalSize;
  final TeacherHomeActivity activity;

  public PhotoUploadTask(TeacherHomeActivity activity, String localPath, int index, int type)
  {
    this.activity = activity;
    this.localPath = localPath;
    this.index = index;
    this.type = type;
  }

  private String uploadPhoto()
  {
    String policy;
    try
    {
      boolean compressed;
      // The two cases differ only in the fourth argument to compressImage, and source and
      // destination are the same path.
      if (this.type == 8)
        compressed = ImageUtils.compressImage(this.localPath, this.localPath, 768, 153600L, ImageUtils.getExifRotation(this.localPath));
      else
        compressed = ImageUtils.compressImage(this.localPath, this.localPath, 768, 358400L, ImageUtils.getExifRotation(this.localPath));
      // Length is read after compression, so percentages are measured against the file that is
      // actually sent.
      this.totalSize = new File(this.localPath).length();
      if (compressed)
        Logger.log("<TeacherHomeActivity>", "上传缩略图=====>" + this.localPath);
      else
        Logger.log("<TeacherHomeActivity>", "上传原图=====>" + this.localPath);
      this.totalSize = new File(this.localPath).length();
      // expiration time of the upload policy, in seconds
      long expiration = 5000000L + System.currentTimeMillis() / 1000L;
      // Example: at 1,700,000,000 epoch seconds the policy expires at 1,705,000,000, about 58 days
      // later.
      policy = RequestSigner.sign(StringUtils.getImagePath(1), expiration, "example-bucket");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Any exception in compression or signing leaves the policy empty, and the upload below
      // still runs with it.
      policy = "";
    }
    // The upload result is read as element 0 for a status code and element 1 for the stored path
    // or a message.
    String[] uploadResult = NetUtil2.uploadToUpyun(policy, RequestSigner.sign(policy + "&YOUR_FORM_API_SECRET"), "example-bucket", this.localPath, this);
    String message;
    // Only code "1002" with a non-empty path leads to the save request; otherwise element 1 of the
    // upload result is returned as the message.
    if (("1002".equals(uploadResult[0])) && (!StringUtils.isEmpty(uploadResult[1])))
    {
      HashMap params = new HashMap();
      params.put("token", AppContext.token);
      // Example: "/a/b.jpg" becomes "a/b.jpg"; this form is both sent to the server and later
      // appended to ApiUrls.imageUrl.
      this.remotePath = uploadResult[1].substring(1);
      String[] saveResult;
      if (this.type == 8)
      {
        params.put("bgurl", this.remotePath);
        saveResult = NetUtil2.postMultipartAsync(this.activity, null, null, ApiUrls.upTeacherInfoBgUrl, params, true);
      }
      else
      {
        params.put("url", this.remotePath);
        // The id is one-based, so slot 2 is sent as "3".
        params.put("id", this.index + 1 + "");
        saveResult = NetUtil2.postMultipartAsync(this.activity, null, null, ApiUrls.upTeacherInfoPhotoUrl, params, true);
      }
      // Element 1 of the save response is what onPostExecute tests for "成功".
      message = saveResult[1];
    }
    else
    {
      message = uploadResult[1];
    }
    return message;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return uploadPhoto();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    // There are three outcomes. An empty message shows a fixed failure prompt and hides the
    // dialog. A message containing "成功" leaves the dialog open for the image listeners to finish.
    // Any other message is shown as is and hides the dialog.
    String message = (String)result;
    super.onPostExecute(message);
    if (StringUtils.isEmpty(message))
    {
      try
      {
        de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
        de.keyboardsurfer.android.widget.crouton.Crouton.showText(this.activity, "上传照片失败~", de.keyboardsurfer.android.widget.crouton.Style.ALERT, R.id.teacher_home_fl_prompt);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      this.activity.hideUploading();
    }
    else if (message.contains("成功"))
    {
      Logger.log("<TeacherHomeActivity>", "上传成功=====>");
      // With an empty remotePath nothing is displayed and the dialog is left as it is.
      if (!StringUtils.isEmpty(this.remotePath))
      {
        if (this.type == 8)
        {
          this.activity.teacherInfo.setBgurl(ApiUrls.imageUrl + this.remotePath);
          // The loader gets the stored URL plus "?_upt=" and a value from StringUtils.upt, while
          // teacherInfo keeps the bare URL.
          String imageUri = String.format("%s%s%s", this.activity.teacherInfo.getBgurl(), "?_upt=", StringUtils.upt(this.activity.teacherInfo.getBgurl()));
          AppContext.imageLoader.displayImage(imageUri, this.activity.backgroundView, this.activity.displayOptions, new PhotoBgLoadingListener(this), new PhotoBgProgressListener(this));
          // After a background change the name text switches to the black colour and the shadow
          // style.
          this.activity.nameView.setTextColor(this.activity.getResources().getColor(R.color.name_black));
          this.activity.nameView.setTextAppearance(this.activity, R.style.text_black_shadow2);
        }
        else
        {
          this.activity.photoPaths[this.index] = (ApiUrls.imageUrl + this.remotePath);
          // Photos are requested with "!300" before the query string; photoPaths keeps the URL
          // without it.
          String imageUri = String.format("%s%s%s", this.activity.photoPaths[this.index], "!300?_upt=", StringUtils.upt(this.activity.photoPaths[this.index]));
          AppContext.imageLoader.displayImage(imageUri, this.activity.photoViews[this.index], this.activity.displayOptions, new PhotoListLoadingListener(this), new PhotoListProgressListener(this));
        }
      }
    }
    else
    {
      try
      {
        de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
        de.keyboardsurfer.android.widget.crouton.Crouton.showText(this.activity, message, de.keyboardsurfer.android.widget.crouton.Style.ALERT, R.id.teacher_home_fl_prompt);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      this.activity.hideUploading();
    }
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    this.activity.showUploading();
    // The dialog starts at 0 and is raised by transferred through publishProgress and
    // onProgressUpdate.
    this.activity.uploadDialog.setUploadProgress(0);
  }

  @Override
  protected final void onProgressUpdate(Object[] values)
  {
    Integer[] progress = (Integer[])values;
    super.onProgressUpdate(progress);
    if (this.activity.uploadDialog.isShowing())
      this.activity.uploadDialog.setUploadProgress(progress[0].intValue());
  }

  @Override
  public final void transferred(long transferredBytes)
  {
    // Both checks keep the division off zero. Example: 102400 of 204800 bytes gives 50, which is
    // published; 0 and values of 90 or more are dropped, leaving that band to image loading.
    if ((transferredBytes > 0L) && (this.totalSize > 0L))
    {
      int percent = (int)(100.0F * (1.0F * (float)transferredBytes / (float)this.totalSize));
      if ((percent > 0) && (percent < 90))
        publishProgress(new Integer[] { Integer.valueOf(percent) });
    }
  }
}
