/*
 * Caches the views of one group header so ContactAdapter.getHeaderView can rebind a recycled
 * header. It is stored on the header view under listTag.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.TextView;

/**
 * 分组表样式
 */
 final class GroupHeaderHolder {

    /**
     * 分组选择框
     */
    View checkBox;
    /**
     * 分组头部
     */
    View headerView;
    /**
     * 分组名称
     */
    TextView groupName;

    /**
     * 适配器
     */
    final ContactAdapter adapter;

    /**
     * 构造方法
     *
     * @param contactAdapter
     */
    GroupHeaderHolder(ContactAdapter contactAdapter) {

        adapter = contactAdapter;
    }
}
