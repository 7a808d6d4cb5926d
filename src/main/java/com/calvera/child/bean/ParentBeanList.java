/*
 * Parses a JSON array string into a raw list of Parent objects. Only the first array element is
 * read; it holds a counts number and one object per index, keyed "0", "1" and so on.
 */
package com.calvera.child.bean;

import android.util.Log;

import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class ParentBeanList{
	public static ArrayList  parseJson(String json) {
		ArrayList list = new ArrayList();
		JSONArray array = (JSONArray)JSONValue.parse(json);
		// array.get(0) runs before any check, so for an empty array or unparsable text the call
		// throws here instead of reaching the null return.
		Log.i("",  String.valueOf(array.get(0)));
		JSONObject obj = (JSONObject)array.get(0);
		if (obj == null) {
			return null;
		}
		int count = 0;
		try {
			// If counts is missing or not an integer, the exception is printed and count stays 0,
			// giving an empty list.
			count = Integer.parseInt(obj.get("counts").toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = 0; i < count; i++) {
			JSONObject parentJson = (JSONObject)obj.get(String.valueOf(i));
			// Missing indexes are skipped, so the list can hold fewer parents than counts says.
			if (parentJson == null) {
				continue;
			}
			Parent parent = new Parent();
			String parid = (String)parentJson.get("parid");
			if (parid != null) {
				parent.setParid(parid);
			}
			parentJson.get("footing");
			String phone = (String)parentJson.get("phone");
			if(phone!=null){
				parent.setPhone(phone);
			}
			String name = (String)parentJson.get("name");
			if(name!=null){
				parent.setName(name);
			}
			Log.i("","得到家长  "+i+" :"+parent.toString());
			list.add(parent);
		}
		return list;
		}
}
