/*
 * Loads chat messages for one child and class on a background thread and reports them to the
 * activity's handler. The tag in its IMParam decides whether the local IMDAO store or the server
 * is read. The thread registers itself in activity.messageCache when it is constructed and removes
 * itself when run ends, and MessagePollTask checks that map before it polls. Results reach the
 * handler as what 7 with a list, or as what 6 with a notice or error text. arg1 carries the tag.
 */
package com.calvera.child.ui;

import android.os.Bundle;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.IM;
import com.calvera.child.bean.IMParam;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.IMDAO;
import com.calvera.child.util.Logger;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class MessageLoadThread extends Thread {

    final ChatActivity chatActivity;
    public IMParam param;
    /**
     * Holds the last list read from the store or parsed from the server; what 6 replies also pass
     * it along, where it may be null or empty.
     */
    private List messages;
    /**
     * Holds the server form fields; the constructor builds them, and run may overwrite "time" for
     * a first load.
     */
    private Map params;

    public MessageLoadThread(ChatActivity activity, IMParam imParam)
    {
        super();
        messages = null;
        chatActivity = activity;
        // Registering at construction rather than in run marks the task busy while it still waits
        // in the executor queue.
        activity.messageCache.put(this, Integer.valueOf(imParam.getTag()));
        param = imParam;
        params = new HashMap();
        params.put("token", AppContext.token);
        params.put("class", imParam.getClassid());
        params.put("bid", (new StringBuilder(String.valueOf(imParam.getBid()))).toString());
        params.put("flag", imParam.getFlag());
        // With no time set, the request carries no "time" field at all.
        if(!StringUtils.isEmpty(imParam.getTime()))
            params.put("time", imParam.getTime());
    }

    @Override
    public final void run()
    {
        super.run();
        switch(param.getTag())
        {
        default:
            break;
        // Tag 1 (older history): cached rows before param time are used, and the server is asked
        // only when none are cached.
        case 1:
            messages = IMDAO.getInstance().queryDataByIdAndInputtime((new StringBuilder(String.valueOf(param.getBid()))).toString(), param.getTime());
            if(messages != null && messages.size() > 0) {
                Logger.log("<ChatActivity>", "本地数据TAG_LOAD_MORE----->");
                notifyHandler(7, messages, null);
                break;
            }
            loadFromNetwork();
            break;
        // Tag 2: cached rows are reported at once, and the server is then asked for anything after
        // the last cached row.
        case 2:
            messages = IMDAO.getInstance().queryDataById((new StringBuilder(String.valueOf(param.getBid()))).toString());
            if(messages != null && messages.size() > 0)
            {
                Logger.log("<ChatActivity>", "本地数据TAG_LOAD_FIRST----->");
                notifyHandler(7, messages, null);
                // Continue from the newest cached message
                params.put("time", ((IM)messages.get(-1 + messages.size())).getInputtime());
                // Switching to tag 3 makes the network reply's arg1 read 3 rather than 2; the
                // messageCache value keeps the tag given at construction.
                param.setTag(3);
                loadFromNetwork();
            } else
            {
                loadFromNetwork();
            }
            break;
        // Tag 3 always goes to the server. Other tags do nothing but still deregister below.
        case 3:
            loadFromNetwork();
            break;
        }
        // Runs after every tag branch, so the poll task can start again.
        chatActivity.messageCache.remove(this);
    }

    private void loadFromNetwork()
    {
        Logger.log("<ChatActivity>", "从网络查询数据----->");
        String result[] = NetUtil2.postMultipartAsync(chatActivity, null, chatActivity.loadingDialog2, ApiUrls.infoWorksUrl, params, true);
        // result[0] is the status code, "1002" on success. result[1] holds the body or the error text.
        if("1002".equals(result[0]))
        {
            messages = parseMessages(result[1]);
            if(messages != null && messages.size() > 0)
            {
                // Server rows are saved under the child's bid, so later tag 1 and tag 2 loads can
                // read them locally.
                IMDAO.getInstance().insertData(param.getBid(), messages);
                notifyHandler(7, messages, null);
            } else
            {
                // A successful reply with no rows is reported as an empty history, using the fixed
                // no-messages text.
                notifyHandler(6, messages, "还没有收到消息哦~");
            }
        } else
        if(result[1].contains("没有数据"))
        {
            notifyHandler(6, messages, "还没有收到消息哦~");
        } else
        {
            notifyHandler(6, messages, result[1]);
        }
    }
    
	/**
	 * Expects {"data":[{"counts":n,"0":...,"1":...}]}, where each numbered key holds one IM record
	 * as JSON; for counts 2 it reads keys "0" and "1". A JSONException ends parsing and returns
	 * the records read so far.
	 */
	private static List parseMessages(String msg) {
		List messages = new ArrayList();
		try {
			JSONObject data = (new JSONObject(msg)).optJSONArray("data").getJSONObject(0);
			int counts = data.getInt("counts");
			for (int i = 0; i < counts; i++) {
				IM message = JSON.parseObject(data.getString((new StringBuilder(String.valueOf(i))).toString()), IM.class);
				messages.add(message);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return messages;
	}

    /**
     * Non-empty text goes in obj; otherwise obj is the list, so an empty error body falls back to
     * the list. The bid goes in the data bundle.
     */
    private void notifyHandler(int what, List messages, String msg)
    {
        Message message = new Message();
        message.what = what;
        message.arg1 = param.getTag();
        Bundle bundle = new Bundle();
        bundle.putString("bid", param.getBid());
        message.setData(bundle);
        if(!StringUtils.isEmpty(msg))
            message.obj = msg;
        else
            message.obj = messages;
        chatActivity.handler.sendMessage(message);
    }
}
