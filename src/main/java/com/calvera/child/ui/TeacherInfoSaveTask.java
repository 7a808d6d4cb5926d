/*
 * Saves edited teacher details from TeacherInfoEditActivity. The background step copies email,
 * graduate and content from the passed map into the activity's teacherInfo, adds the token, posts
 * the map and returns element 1 of the response. onPostExecute then either returns the updated
 * teacherInfo to the caller or shows a prompt. The loading view shown in onPreExecute is hidden in
 * every outcome.
 */
package com.calvera.child.ui;

import android.content.Intent;

import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;

import java.util.Map;

final class TeacherInfoSaveTask extends CompatAsyncTask
{
  final TeacherInfoEditActivity activity;

  TeacherInfoSaveTask(TeacherInfoEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    // Only the first map is used, and it is modified by adding the token. teacherInfo is updated
    // before the request, whatever the server answers.
    Map[] maps = (Map[])params;
    this.activity.teacherInfo.setEmail((String)maps[0].get("email"));
    this.activity.teacherInfo.setGraduate((String)maps[0].get("graduate"));
    this.activity.teacherInfo.setContent((String)maps[0].get("content"));
    maps[0].put("token", AppContext.token);
    return NetUtil2.postMultipartAsync(this.activity, null, null, ApiUrls.upTeacherInfoUrl, maps[0], true)[1];
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    String message = (String)result;
    super.onPostExecute(message);
    if (StringUtils.isEmpty(message))
    {
      this.activity.hideLoading();
      de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
      de.keyboardsurfer.android.widget.crouton.Crouton.showText(this.activity, "修改失败,请重试~", de.keyboardsurfer.android.widget.crouton.Style.ALERT, R.id.teacher_info_edit_fl_prompt);
    }
    else if (message.contains("成功"))
    {
      this.activity.hideLoading();
      Intent intent = new Intent();
      intent.putExtra("teacherInfo", this.activity.teacherInfo);
      // Result code 405 carries teacherInfo back under "teacherInfo" before this activity
      // finishes.
      this.activity.setResult(405, intent);
      this.activity.finish();
    }
    else
    {
      this.activity.hideLoading();
      de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
      de.keyboardsurfer.android.widget.crouton.Crouton.showText(this.activity, message, de.keyboardsurfer.android.widget.crouton.Style.ALERT, R.id.teacher_info_edit_fl_prompt);
    }
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    this.activity.showLoading();
  }
}
