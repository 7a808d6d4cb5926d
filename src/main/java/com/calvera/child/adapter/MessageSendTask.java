/*
 * Posts one parent message's id with the current teacher's token to the workshop URL off the UI
 * thread, then reports the outcome on the UI thread. doInBackground returns submitRequest's
 * Boolean. onPostExecute then sets the bean's workshop flag to "1" or "-1", swaps the tapped
 * icon's drawable, and sends message 1 or -1 to the owning ParentMessageAdapter's handler.
 * ParentMessageAdapter treats workshop "1" as done, so after a success later binds no longer put a
 * resend listener on that row.
 */
package com.calvera.child.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.api.AppStorage;
import com.calvera.child.bean.ParentMessageBean;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;

public final class MessageSendTask extends AsyncTask {
	private Context context;
	private ParentMessageBean message;
	/** The tapped row's icon, which onPostExecute changes. */
	private ImageView statusIcon;
    
	/**
	 * Used only to reach its handler.
	 */
	final ParentMessageAdapter owner;
	
	public MessageSendTask(ParentMessageAdapter owner,Context context,ParentMessageBean bean,ImageView statusIcon){
		super();
		this.owner = owner;
		this.context = context;
		this.message = bean;
		this.statusIcon = statusIcon;
	}
    
    @Override
    protected final Object doInBackground(Object[] params) {
    	return submitRequest();
    }

    @Override
    protected final void onPostExecute(Object result) {
		// submitRequest returns a non-null Boolean on every return path, so unboxing here does not
		// meet null.
		Boolean success = (Boolean)result;
    	if (success) {
    		this.message.setWorkshop("1");
    		this.statusIcon.setImageResource(R.drawable.workshop_list_selector_ok);
    		this.owner.handler.sendEmptyMessage(1);
		} else {
			this.message.setWorkshop("-1");
			this.statusIcon.setImageResource(R.drawable.workshop_list_selector_fail);
    		this.owner.handler.sendEmptyMessage(-1);
		}
		super.onPostExecute(success);
	}

    /**
	 * 发起提交作品请求
	 */
	private Boolean submitRequest(){
        HttpPost post = new HttpPost(ApiUrls.workshopUrl);
        HttpClient client = new DefaultHttpClient();
        List pairs = new ArrayList();
        pairs.add(new BasicNameValuePair("token", AppStorage.currentTeacher.getToken()));
        pairs.add(new BasicNameValuePair("id", this.message.getId()));
        HttpResponse response;
        try {
            post.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
            // Connect timeout is 10 seconds and socket read timeout 60 seconds, both given in
            // milliseconds.
            client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
            client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
            response = client.execute(post);
			// Any status other than 200 counts as failure without reading the body.
			if (response.getStatusLine().getStatusCode() != 200) {
				return false;
			}
            String retSrc = org.apache.http.util.EntityUtils.toString(response.getEntity());
            // Keeps the text between the first colon and the last closing brace, so
            // {"data":{"responseStatus":1001}} yields {"responseStatus":1001}; a body with no
            // closing brace, or whose last brace comes before the first colon, throws
            // StringIndexOutOfBoundsException and counts as failure.
            String singleJsonString = retSrc.substring(retSrc.indexOf(":") + 1, retSrc.lastIndexOf("}"));
			try {
				// A JSON array in that slot counts as failure.
				if(singleJsonString.startsWith("[") && singleJsonString.endsWith("]")){
					return false;
				}
				org.json.simple.JSONObject object = (org.json.simple.JSONObject)org.json.simple.JSONValue.parse(singleJsonString);
	            // Prefixing "" turns a numeric or string value into text so either form compares;
	            // 1002 gives false, 1001 gives true, and any other value falls through to the
	            // final false.
	            if(("" + object.get("responseStatus")).equals("1002")){
   					return false;
   				}
	            if(("" + object.get("responseStatus")).equals("1001")){
   					return true;
   				}
			} catch (StringIndexOutOfBoundsException e) {
				e.printStackTrace();
				return false;
			}
        } catch (StringIndexOutOfBoundsException e) {
			e.printStackTrace();
			return false;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return false;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Runs on every path, releasing the client's connections whether the request succeeded
			// or threw.
			client.getConnectionManager().shutdown();
		}
		return false;
    }

}
