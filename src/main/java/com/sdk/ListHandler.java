/*
 * Runs on ListActivity's handler and turns ListCallback's message codes into UI. Negative codes
 * and 0 show fixed error dialogs, and 1 and -6 show text from the server. A code of 11 rebuilds
 * the root node list and reports each node, and 12 hands batch data to handleNodeMessage.
 */
package com.sdk;

import android.os.Handler;
import android.os.Message;

import app.auth.SessionState;

import com.calvera.child.R;

import java.util.LinkedList;

final class ListHandler extends Handler
{
  final ListActivity activity;
  
  ListHandler(ListActivity activity)
  {
    this.activity = activity;
  }
  
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case -8: 
      ListActivity.showErrorDialog(activity, R.string.connect_fail_GUID);
      break;
    case -7: 
      ListActivity.showErrorDialog(activity, R.string.connect_fail_account);
      break;
    case -6: 
    case 1: 
    {
      // Both -6 and 1 carry a String in obj; an empty string shows nothing.
      String s = (String)msg.obj;
      if (s.length() > 0) {
        ListActivity.showErrorMessageDialog(activity, s);
      }
      break;
    }
    case -5: 
      ListActivity.showErrorDialog(activity, 2131427440);
      break;
    case -4: 
      ListActivity.showErrorDialog(activity, 2131427438);
      break;
    case -3: 
      ListActivity.showErrorDialog(activity, 2131427439);
      break;
    case -2: 
      ListActivity.showErrorDialog(activity, 2131427436);
      break;
    case -1: 
      ListActivity.showErrorDialog(activity, 2131427437);
      break;
    case 0: 
      ListActivity.showErrorDialog(activity, 2131427435);
      break;
    case 11: 
    {
      ListActivity.showDeviceList(activity);
      // Clears before refilling, so a repeated result replaces the previous roots instead of
      // appending to them.
      activity.rootNodes.clear();
      LinkedList<SessionState> list = (LinkedList<SessionState>)msg.obj;
      if (list != null)
      {
        for (SessionState info : list)
        {
          // Each returned entry is reset before it is added: status 1, reconnect on, enabled and
          // not closed.
          info.setStatus(1);
          info.setReconnect(true);
          info.enable();
          info.setClosed(false);
          activity.rootNodes.add(info);
        }
      }
      ListActivity.buildRootNodes(activity);
      // Sends a report with code "1", the account and its retry count for each entry of
      // activity.nodes; an empty list sends nothing.
      if (activity.nodes.size() > 0)
      {
        for (SessionState info : activity.nodes)
        {
          String account = info.getAccount();
          int retryCount = info.getRetryCount();
          info.getTimeout();
          activity.connector.report("1", account, retryCount);
        }
      }
      break;
    }
    case 12: 
      ListActivity.handleNodeMessage(activity, msg);
      break;
    default: 
      break;
    }
  }
}
