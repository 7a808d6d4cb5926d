/*
 * Caches the views of one contact row so that ContactAdapter.getView can rebind a recycled row
 * without looking them up again. ContactItemClickListener reads it from the row's viewTag to
 * update the checkbox, check icon and overlay when the row is tapped.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 联系人样式
 */
 final class ContactViewHolder {

    /**
     * 内容
     */
    View contentView;
    /**
     * 标题
     */
    TextView title;
    /**
     * 副标题
     */
    TextView subtitle;
    /**
     * 头像
     */
    ImageView thumb;
    /**
     * 选中样式
     */
    View selectedOverlay;
    /**
     * 选中样式
     */
    ImageView checkIcon;
    /**
     * 单选
     */
    View checkBox;
    /**
     * 编辑按钮
     */
    ImageView editButton;
    /**
     * 删除按钮
     */
    ImageView deleteButton;
    /**
     * 更多按钮
     */
    ImageView moreButton;

    /**
     * 适配器
     */
    final ContactAdapter adapter;

    /**
     * 构造方法
     *
     * @param contactAdapter
     */
    ContactViewHolder(ContactAdapter contactAdapter) {

        adapter = contactAdapter;
    }
}
