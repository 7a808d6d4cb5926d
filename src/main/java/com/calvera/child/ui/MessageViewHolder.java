package com.calvera.child.ui;

import android.widget.TextView;

final class MessageViewHolder
{

    final ClassScheduleAdapter owner;
    public TextView textView;

    MessageViewHolder(ClassScheduleAdapter classscheduleadapter)
    {
        owner = classscheduleadapter;
    }

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    MessageViewHolder(ClassScheduleAdapter classscheduleadapter, byte byte0)
    {
        this(classscheduleadapter);
    }
}
