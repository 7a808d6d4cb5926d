// Stand-in for afinal's net.tsz.afinal.http.AjaxParams (library not served): query parameters of a request.
package net.tsz.afinal.http;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class AjaxParams {
	private final List<NameValuePair> params = new ArrayList<NameValuePair>();

	public void put(String key, String value) {
		if (key != null && value != null) {
			params.add(new BasicNameValuePair(key, value));
		}
	}

	/** The parameters url-encoded as a query string ("a=1&b=2"), empty when none. */
	public String getParamString() {
		return URLEncodedUtils.format(params, "UTF-8");
	}
}
