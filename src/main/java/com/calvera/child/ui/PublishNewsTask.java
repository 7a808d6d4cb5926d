/*
 * Publishes a new news item or saves an edited one for NewNewsActivity on a background thread,
 * uploading the thumbnail to UpYun first where needed. The caller passes one map of form fields
 * whose "url" entry picks the endpoint. doInBackground keeps that map as params, adds the token
 * and strips the url; onPostExecute reads params again to update the edited bean. While the task
 * runs, the submit button is disabled and a loading crouton is shown. Replies are judged by
 * whether they contain 成功 (success) or 失败 (failure).
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import android.content.Intent;
import android.view.LayoutInflater;

import com.calvera.child.common.AppContext;
import com.calvera.child.common.CustomMultiPartEntity;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.upyun.RequestSigner;
import com.calvera.child.upyun.SignException;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

import java.util.Map;

import de.keyboardsurfer.android.widget.crouton.Crouton;

final class PublishNewsTask extends CompatAsyncTask implements CustomMultiPartEntity.ProgressListener {
  final NewNewsActivity activity;
  
  private Map params;
  
  private String url = "";
  
  PublishNewsTask(NewNewsActivity activity) {
    this.activity = activity;
  }
  
  PublishNewsTask(NewNewsActivity activity, byte unused) {
    this(activity);
  }
  
  @Override
  protected final Object doInBackground(Object... args) {
    String[] result;
    Map[] maps = (Map[])args;
    this.params = maps[0];
    // params and maps[0] are the same map, so the added token, the removed url and any thumb
    // replaced during upload all show up when onPostExecute reads params.
    maps[0].put("token", AppContext.token);
    this.url = (String)maps[0].get("url");
    maps[0].remove("url");
    String thumb = (String)maps[0].get("thumb");
    // Adding always goes through the upload path; editing uploads only when a thumb path is given,
    // and otherwise posts the fields directly.
    if (ApiUrls.addNewsUrl.equals(this.url)) {
      result = uploadThumbAndPublish(thumb, maps);
    } else if (!StringUtils.isEmpty(thumb)) {
      result = uploadThumbAndPublish(thumb, maps);
    } else {
      result = NetUtil2.postMultipartAsync(this.activity, null, null, this.url, maps[0], true);
      // A reply with neither marker is shown as a toast from the background thread and null is
      // returned, so onPostExecute shows nothing more.
      if (!result[1].contains("成功") && !result[1].contains("失败")) {
        ToastUtil.showToastOnUiThread(this.activity.activity, result[1]);
        return null;
      }
    } 
    return result[1];
  }
  
  @Override
  protected final void onPostExecute(Object result) {
    String message = (String)result;
    if (this.activity.loadingCrouton != null) {
      this.activity.loadingCrouton.hide();
      this.activity.loadingCrouton = null;
    } 
    this.activity.submitButton.setEnabled(true);
    super.onPostExecute(message);
    if (!StringUtils.isEmpty(message))
      if (this.url.equals(ApiUrls.addNewsUrl)) {
        if (message.contains("成功")) {
          ToastUtil.showShortToast(this.activity.activity, "发布新闻成功！");
          Intent intent = new Intent();
          intent.putExtra("result", true);
          this.activity.setResult(401, intent);
          this.activity.finish();
        } else if (message.contains("失败")) {
          ToastUtil.showShortToast(this.activity.activity, "发布新闻失败！");
        } else {
          ToastUtil.showShortToast(this.activity.activity, message);
        } 
      } else if (message.contains("成功")) {
        ToastUtil.showShortToast(this.activity.activity, "修改新闻成功！");
        this.activity.news.setTitle((String)this.params.get("title"));
        this.activity.news.setDescription((String)this.params.get("content"));
        // The stored thumb loses its first character before being appended to imageUrl, e.g.
        // "/a/b.jpg" becomes imageUrl + "a/b.jpg".
        if (!StringUtils.isEmpty((String)this.params.get("thumb")))
          this.activity.news.setThumb(ApiUrls.imageUrl + ((String)this.params.get("thumb")).substring(1));
        Intent intent = new Intent();
        // The edited bean and a true result flag go back with code 401 before the screen closes.
        intent.putExtra("bean", this.activity.news);
        intent.putExtra("result", true);
        this.activity.setResult(401, intent);
        this.activity.finish();
      } else if (message.contains("失败")) {
        ToastUtil.showShortToast(this.activity.activity, "修改新闻失败！");
      } else {
        ToastUtil.showShortToast(this.activity.activity, message);
      }  
  }
  
  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    this.activity.submitButton.setEnabled(false);
    this.activity.loadingCrouton = Crouton.make(this.activity.activity, LayoutInflater.from(this.activity.activity).inflate(R.layout.new_event_toast, null), R.id.activity_new_notify_main_container);
    this.activity.loadingCrouton.show();
  }
  
  // Uploads the thumbnail first, then submits the form with the uploaded path.
  private String[] uploadThumbAndPublish(String thumbPath, Map... maps) {
    // If signing fails, the policy stays empty and the upload is still attempted with it.
    String policy = "";
    try {
      // Expiry is in epoch seconds, 5,000,000 s (about 58 days) after now.
      long expiration = System.currentTimeMillis() / 1000L + 5000000L;
      policy = RequestSigner.sign(StringUtils.getImagePath(1), expiration, "example-bucket");
    } catch (SignException signException) {
      signException.printStackTrace();
    } 
    String[] result = NetUtil2.uploadToUpyun(policy, RequestSigner.sign(policy + "&YOUR_API_SECRET"), "example-bucket", thumbPath, this);
    // The form is posted only when the upload status equals "1002" and a path came back; that path
    // replaces the local thumb in the map. Otherwise the upload result itself is returned, so its
    // second element becomes the task's message.
    if ("1002".equals(result[0]) && !StringUtils.isEmpty(result[1])) {
      maps[0].put("thumb", result[1]);
      result = NetUtil2.postMultipartAsync(this.activity, null, null, this.url, maps[0], true);
      if (!result[1].contains("成功") && !result[1].contains("失败")) {
        ToastUtil.showToastOnUiThread(this.activity.activity, result[1]); 
        // Clearing the message makes doInBackground return null, so the reply is only toasted
        // once.
        result[1] = null;
      }
    } else {
      ToastUtil.showToastOnUiThread(this.activity.activity, "网络出错，发布新闻失败");
    } 
    return result;
  }
  
  /**
   * Upload progress is ignored.
   */
  @Override
  public final void transferred(long num) {}
}
