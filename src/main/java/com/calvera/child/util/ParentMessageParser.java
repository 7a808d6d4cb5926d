/*
 * Parses a parent-message list from a response whose "data" is an array holding one object with a
 * status, a count and entries keyed "0", "1" and so on. When "data" is an object instead, it is
 * read as an error reply. One error can send the user to the login screen.
 */
package com.calvera.child.util;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.calvera.child.bean.ParentMessageBean;
import com.calvera.child.ui.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ParentMessageParser
{
	public static List<ParentMessageBean> parseParentMessages(final Activity context, String data)
	{
		List<ParentMessageBean> dataList = new ArrayList<ParentMessageBean>();
		if (!StringUtils.isEmpty(data))
		{
			try
			{
				JSONObject jsonObject = new JSONObject(data).getJSONArray("data").getJSONObject(0);
				int responseStatus = jsonObject.getInt("responseStatus");
				// Only status 1001 yields messages; any other status, or empty input, returns an
				// empty list rather than null.
				if (responseStatus == 1001)
				{
					int counts = jsonObject.getInt("counts");
					if (counts > 0 )
					{
						Gson gson = new Gson();
						for (int i = 0; i < counts; i++)
						{
							dataList.add(gson.fromJson(jsonObject.getString(i+""), ParentMessageBean.class));
						}
					}
				}
			}
			catch (JSONException e)
			{
				// Reached when "data" is not an array, so the reply is read again with "data" as a
				// single object carrying the status and message.
				e.printStackTrace();
				try
				{
					JSONObject jsonObject = new JSONObject(data).getJSONObject("data");
					int responseStatus = jsonObject.getInt("responseStatus");
					String responseMsg = jsonObject.getString("responseMsg");
					if (responseStatus == 1002) 
					{
						// With the first message prefix the login screen opens with tokenFail set
						// and this activity finishes; with the second the method returns null
						// instead of an empty list.
						if (responseMsg.startsWith("标识错误")){
							Intent intent = new Intent(context, LoginActivity.class);
							intent.putExtra("tokenFail", true);
							context.startActivity(intent);
							context.finish();
						}
						else if (responseMsg.startsWith("没有数据")) 
						{
							dataList = null;
						}
					}
				}
				catch (JSONException e1) 
				{
					e1.printStackTrace();
				}
			}
		}
		return dataList;
	}
}
