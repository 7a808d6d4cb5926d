/*
 * Reads a response shaped {"data":[{"counts":n,"0":{...},"1":{...}}]} and parses each indexed
 * entry into clazz with fastjson.
 */
package com.calvera.child.util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.alibaba.fastjson.JSON;

public final class JsonListParser
{
	@SuppressWarnings("rawtypes")
	public static List parseList(String data, Class clazz)
	{
		List dataList = null;
		try
		{
			JSONObject jsonObject = new JSONObject(data).getJSONArray("data").getJSONObject(0);
			int count = jsonObject.getInt("counts");
			Logger.log("<JsonCore>", "counts=====>" + count);
			// Returns null for zero counts; on a parse error the list built so far, or null if
			// none was built, is returned.
			if(count == 0)
			{
				return null;
			}
			dataList = new ArrayList();
			for (int i = 0; i < count; i++)
			{
				String jsonStr = jsonObject.getString(i + "");
				dataList.add(JSON.parseObject(jsonStr, clazz));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return dataList;
	}
}
