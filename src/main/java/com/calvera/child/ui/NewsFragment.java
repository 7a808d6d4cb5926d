/*
 * Shows news items in a pull-to-refresh list, first from a per-user cached JSON file and then via
 * LoadNewsTask2. initData wires a NewsAdapter over newsList. onRefresh and onLoadMore start loads
 * with mode 1 or 2, and load-more is gated on lastId. Taps open ViewNotifyActivity through the
 * host activity. Long presses offer view, or view and delete for the user's own items, and
 * deletion goes through confirmDelete and NewsDeleteConfirmListener.
 */
package com.calvera.child.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.bean.NewsBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.FileUtil;
import com.calvera.child.util.Logger;
import com.calvera.child.util.StringUtils;
import com.calvera.child.view.ConfirmDialog;
import com.calvera.child.view.MessageListDialog;
import com.calvera.child.view.PullToUpdateListView;
import com.calvera.child.view.PullToUpdateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends BaseFragment implements com.calvera.child.adapter.LoadMoreCallback,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        PullToUpdateListener {

    NewsAdapter adapter;
    /**
     * Raw list of NewsBean; the adapter is built over this same reference, so changes must be
     * followed by notifyDataSetChanged.
     */
    List newsList;
    PullToUpdateListView listView;
    View emptyView;
    MessageListDialog optionDialog;
    TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_newslist, null);
    }

    @Override
    protected final void initViews() {
        listView = (PullToUpdateListView) getView().findViewById(R.id.lv_list);
        emptyView = getView().findViewById(R.id.empty_container);
        emptyText = (TextView) getView().findViewById(R.id.empty);
    }

    @Override
    protected final void initListeners() {
        super.initListeners();
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    protected final void initData() {
        super.initData();
        newsList = new ArrayList();
        adapter = new NewsAdapter(this, (ArrayList) newsList);
        adapter.setLoadMoreCallback(this);
        listView.setViewHolderAdapter(adapter);
        // The cache file is named after the user, e.g. PATH_News + "ann" + ".json"; when it is
        // absent the list stays empty until loading finishes.
        String local = AppContext.PATH_News + AppContext.username + ".json";
        if (new File(local).exists()) {
            try {
                String json = FileUtil.readFile(local, "UTF-8");
                if (!StringUtils.isEmpty(json)) {
                    List tmp = parseNews(json);
                    if (tmp != null && tmp.size() > 0) {
                        newsList.addAll(tmp);
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The loading state is shown whether or not cached items were found.
        listView.showLoading();
    }

    public final void stopRefreshing() {
        listView.showLoading();
    }

    /**
     * Expects {"data":[{"counts":2,"0":"{…}","1":"{…}"}]}: each numbered key holds a JSON string
     * that fastjson turns into a NewsBean. A JSONException stops parsing and returns the items
     * read so far.
     */
    static List parseNews(String json) {
        List newsList = new ArrayList();
        try {
            JSONObject jsonObject = new JSONObject(json);
            jsonObject = jsonObject.optJSONArray("data").getJSONObject(0);
            int index = jsonObject.getInt("counts");
            for (int i = 0; i < index; i++) {
                String itemJson = jsonObject.getString(i + "");
                NewsBean newsBean = com.alibaba.fastjson.JSON.parseObject(itemJson, NewsBean.class);
                newsList.add(newsBean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newsList;
    }

    /**
     * Empty means there is no further page to request; onRefresh resets it.
     */
    String lastId = "";

    @Override
    public final void onRefresh() {
        Logger.log("ClassNotifyFragment", "下拉刷新=====>");
        lastId = "";
        new LoadNewsTask2(this, (byte) 0).start(new Integer[]{1});
    }

    @Override
    public final void onLoadMore() {
        // While lastId is empty, as it is right after a refresh, load-more does nothing.
        if (!StringUtils.isEmpty(lastId)) {
            Logger.log("ClassNotifyFragment", "加载更多=====>");
            new LoadNewsTask2(this, (byte) 0).start(new Integer[]{2});
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of newsList: position 1 maps to index 0 and position 0 is
        // ignored.
        if (newsList != null && position >= 1 && newsList.size() > position - 1) {
            NewsBean bean = (NewsBean) newsList.get(position - 1);
            Intent intent = new Intent(hostActivity, ViewNotifyActivity.class);
            intent.putExtra("notify", bean);
            intent.putExtra("table", bean.getTable());
            // Started on the host activity, so the 401 result is delivered to that activity.
            hostActivity.startActivityForResult(intent, 401);
            hostActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (newsList != null && position >= 1 && newsList.size() > position - 1) {
            NewsBean bean = (NewsBean) newsList.get(position - 1);
            // Only the author of an item is offered delete; others can only view or cancel.
            if (AppContext.userid.equals(bean.getUid())) {
                String[] items = new String[]{"查看", "删除", "取消"};
                NewsItemClickListener listener = new NewsItemClickListener(this, bean);
                optionDialog = new MessageListDialog(hostActivity, false, "提示", "您要做什么？", items, listener);
                if (!hostActivity.isFinishing())
                    optionDialog.show();
            } else {
                String[] items = new String[]{"查看", "取消"};
                NewsOpenClickListener listener = new NewsOpenClickListener(this, bean);
                optionDialog = new MessageListDialog(hostActivity, false, "提示", "您要做什么？", items, listener);
                if (!hostActivity.isFinishing())
                    optionDialog.show();
            }
        }
        // Always consumes the long press, even when the position is out of range.
        return true;
    }


    public final void confirmDelete(NewsBean bean) {
        // The confirm button is coloured red, and the actual deletion is left to
        // NewsDeleteConfirmListener with this bean.
        ConfirmDialog confirmDialog = new ConfirmDialog(hostActivity, "提示", "您确定要删除该新闻吗？", "删除", "取消"
                , new NewsDeleteConfirmListener(this, bean));
        confirmDialog.setConfirmColor(getResources().getColor(R.color.red));
        if (!hostActivity.isFinishing())
            confirmDialog.show();
    }
}
