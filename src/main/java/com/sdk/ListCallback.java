/*
 * Turns ResultListener callbacks into Messages for ListActivity.handler, so ListHandler processes
 * them on that handler's looper rather than on the caller's thread. The only state it writes
 * directly is the root id and name.
 */
package com.sdk;

import android.os.Message;

import app.auth.ResultListener;
import app.auth.SessionState;

import java.util.LinkedList;

final class ListCallback
  implements ResultListener
{
  final ListActivity activity;
  
  ListCallback(ListActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Statuses 0, -1 to -5, -7 and -8 become empty messages with the same what. A -6 is forwarded
   * with its text only when the text is non-empty. A 1 sends the results as what 11 and then any
   * non-empty text as what 1. Other statuses are dropped.
   */
  @Override
  public final void onResult(int status, String errorMsg, LinkedList<SessionState> results)
  {
    Message msg;
    switch (status)
    {
    default: 
      return;
    case -8: 
    case -7: 
    case -5: 
    case -4: 
    case -3: 
    case -2: 
    case -1: 
    case 0: 
      this.activity.handler.sendEmptyMessage(status);
      return;
    case -6: 
      if (errorMsg.length() > 0)
      {
        msg = new Message();
        msg.what = -6;
        msg.obj = errorMsg;
        this.activity.handler.sendMessage(msg);
      }
      return;
    case 1: 
      msg = new Message();
      msg.what = 11;
      msg.obj = results;
      this.activity.handler.sendMessage(msg);
      if (errorMsg.length() > 0)
      {
        msg = new Message();
        msg.what = 1;
        msg.obj = errorMsg;
        this.activity.handler.sendMessage(msg);
      }
      return;
    }
  }
  
  @Override
  public final void onBatch(int current, LinkedList<SessionState> task)
  {
    Message msg = new Message();
    msg.what = 12;
    msg.arg1 = current;
    msg.obj = task;
    this.activity.handler.sendMessage(msg);
  }

  @Override
  public final void onSuccess(String userName, String roomName)
  {
    this.activity.rootId = userName;
    this.activity.rootName = roomName;
  }
}
