/*
 * Publishes a new notice or saves an edited one for NewNotifyActivity in the background, then
 * reports the outcome and closes the screen on success. The caller's form map carries the endpoint
 * under "url". doInBackground keeps that map as params, adds the token, strips the url and posts
 * the rest; onPostExecute uses params to refresh the edited notice. Success on either path returns
 * result code 402 and logs an analytics event tagged with the school name and id. Replies are
 * classed by whether they contain 成功 (success) or 失败 (failure).
 */
package com.calvera.child.ui;

import android.content.Intent;
import android.view.LayoutInflater;

import com.calvera.child.R;
import com.calvera.child.bean.ClassBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import java.util.Arrays;

final class PublishNotifyTask extends CompatAsyncTask {
  final NewNotifyActivity activity;
  
  private Map params;
  
  private String url = "";
  
  PublishNotifyTask(NewNotifyActivity activity) {
    this.activity = activity;
  }
  
  PublishNotifyTask(NewNotifyActivity activity, byte unused) {
    this(activity);
  }
  
  @Override
  protected final Object doInBackground(Object... args) {
    Map[] maps = (Map[])args;
    this.params = maps[0];
    maps[0].put("token", AppContext.token);
    this.url = (String)maps[0].get("url");
    maps[0].remove("url");
    // A reply with neither marker is toasted from the background thread and null is returned, so
    // onPostExecute only hides the crouton and re-enables the button.
    String[] result = NetUtil2.postMultipartAsync(this.activity, null, null, this.url, maps[0], true);
    if (!result[1].contains("成功") && !result[1].contains("失败")) {
      ToastUtil.showToastOnUiThread(this.activity.activity, result[1]);
      return null;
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
    // The submit button is looked up by id and re-enabled before any outcome is handled.
    this.activity.findViewById(R.id.submitBtn).setEnabled(true);
    super.onPostExecute(message);
    if (!StringUtils.isEmpty(message))
      if (this.url.equals(ApiUrls.addMessageUrl)) {
        if (message.contains("成功")) {
          ToastUtil.showShortToast(this.activity.activity, "发布通知成功！");
          Intent intent = new Intent();
          intent.putExtra("result", true);
          this.activity.setResult(402, intent);
          this.activity.finish();
          // The event is built after finish(), which does not stop this method. The school tag is
          // companyname, "_", then company_id, e.g. "Sun_12".
          HashMap<String, String> map = new HashMap<String, String>();
          map.put("SCHOOL_NAME", new StringBuilder(String.valueOf(AppContext.companyname)).append("_").append(AppContext.company_id).toString());
          MobclickAgent.onEvent(this.activity.activity, "T_Android_Notification", map);
        } else if (message.contains("失败")) {
          ToastUtil.showShortToast(this.activity.activity, "发布通知失败！");
        } else {
          ToastUtil.showShortToast(this.activity.activity, message);
        } 
      } else if (message.contains("成功")) {
        ToastUtil.showShortToast(this.activity.activity, "修改通知成功！");
        // The "class" field holds the selected ids as sent: either one id or a comma-separated
        // list.
        String classIds = (String)this.params.get("class");
        // Rebuild the comma-separated class titles from the selected class ids.
        if (!StringUtils.isEmpty(classIds)) {
          // Each class whose id appears exactly in the split idList adds "title,". E.g. ids "3,7"
          // give "A,B,", keeping the trailing comma. "3, 7" would miss 7.
          if (classIds.contains(",")) {
            String[] ids = classIds.split(",");
            if (ids != null && ids.length > 0) {
              String titles = "";
              List idList = Arrays.asList(ids);
              // With no class list loaded, titles stays empty and the ids are set to an empty
              // string.
              if (AppContext.classInfos != null && AppContext.classInfos.size() > 0) {
                titles = "";
                for (ClassBean classBean : (List<ClassBean>)AppContext.classInfos) {
                  if (classBean != null && idList.contains(classBean.getId()))
                    titles = new StringBuilder(String.valueOf(titles)).append(classBean.getTitle()).append(",").toString(); 
                }  
              }
              this.activity.notify.setIds(titles);
            } 
          } else if (AppContext.classInfos != null && AppContext.classInfos.size() > 0) {
            // For a single id, the loop scans for the first non-null class whose id equals it
            // exactly. For example, "7" matching a class titled B sets "B,"; without a match the
            // ids are left unchanged.
            Iterator iterator = AppContext.classInfos.iterator();
            // The loop moves past nulls and other ids, and breaks after the first match or once
            // the iterator is exhausted.
            while (true) {
              if (iterator.hasNext()) {
                ClassBean classBean = (ClassBean)iterator.next();
                if (classBean == null || !classIds.equals(classBean.getId()))
                  continue; 
                this.activity.notify.setIds(new StringBuilder(String.valueOf(classBean.getTitle())).append(",").toString());
              } 
              break;
            } 
          } 
        } 
        this.activity.notify.setTitle((String)this.params.get("title"));
        // The description is read from the form's "context" key.
        this.activity.notify.setDescription((String)this.params.get("context"));
        Intent intent = new Intent();
        // The updated bean and a true result flag are returned with code 402 before the screen
        // closes.
        intent.putExtra("bean", this.activity.notify);
        intent.putExtra("result", true);
        this.activity.setResult(402, intent);
        this.activity.finish();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("SCHOOL_NAME", new StringBuilder(String.valueOf(AppContext.companyname)).append("_").append(AppContext.company_id).toString());
        MobclickAgent.onEvent(this.activity.activity, "T_Android_Notification", map);
      } else if (message.contains("失败")) {
        ToastUtil.showShortToast(this.activity.activity, "修改通知失败！");
      } else {
        ToastUtil.showShortToast(this.activity.activity, message);
      }  
  }
  
  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    // Shows the loading crouton in the notify main container; onPostExecute hides it and clears
    // the field.
    this.activity.loadingCrouton = Crouton.make(this.activity.activity, LayoutInflater.from(this.activity.activity).inflate(R.layout.new_event_toast, null), R.id.activity_new_notify_main_container);
    this.activity.loadingCrouton.show();
  }
}
