/*
 * Deletes one course item for ActivityKeBiao over the network, and on a success reply removes it
 * from the activity's data and layout. onPreExecute shows the loading view, and the background
 * step posts the caller's parameter map to addCourseUrl. onPostExecute then hides loading and acts
 * on the reply text.
 */
package com.calvera.child.ui;

import android.widget.Toast;

import com.calvera.child.api.ApiUrls;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.view.ClassItemView;

import java.util.Map;

final class DeleteItemTask extends CompatAsyncTask {

    final ActivityKeBiao activity;

    private ClassItemView itemView;

    public DeleteItemTask(ActivityKeBiao activity, ClassItemView itemView) {
        super();
        this.activity = activity;
        this.itemView = itemView;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.showLoading();
    }

    @Override
    protected final Object doInBackground(Object... args) {
        // The first start argument must be the parameter Map. A flag is added for mode 3 ("1") or
        // mode 2 ("2"); other modes send no flag.
        Map params = ((Map[]) args)[0];

        if (activity.mode == 3) {
            params.put("flag", "1");
        } else if (activity.mode == 2) {
            params.put("flag", "2");
        }

        return NetUtil2.postMultipartAsync(this.activity.activity, null, null,
                ApiUrls.addCourseUrl, params, true);
    }

    @Override
    protected final void onPostExecute(Object data) {

        String[] r = (String[]) data;
        super.onPostExecute(r);
        activity.hideLoading();

        // Success is judged by "成功" appearing in the reply text, which removes the bean from
        // currentItems and the view from itemContainer. Other reply text is shown as a toast, and
        // a null, short or empty result shows a generic failure toast.
        if (r != null && r.length > 1 && !StringUtils.isEmpty(r[1])) {

            if (r[1].contains("成功")) {
                activity.currentItems.remove(itemView.getBean());
                activity.itemContainer.removeView(itemView);
                activity.clearSelection();
            } else {
                Toast.makeText(activity.activity, r[1], Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Toast.makeText(activity.activity, "删除失败~", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
