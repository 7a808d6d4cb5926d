/*
 * Row holder for ClassScheduleAdapter that keeps one TextView; the byte constructor just delegates
 * to the one-argument constructor.
 */
package com.calvera.child.ui;

import android.widget.TextView;

final class MessageViewHolder
{

    final ClassScheduleAdapter owner;
    public TextView textView;

    MessageViewHolder(ClassScheduleAdapter adapter)
    {
        owner = adapter;
    }

    MessageViewHolder(ClassScheduleAdapter adapter, byte unused)
    {
        this(adapter);
    }
}
