// Stand-in for the AndBase library: AbRequestParams, the form fields of a request, written for this project from its callers.
package com.ab.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AbRequestParams {

	private final Map<String, String> urlParams = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	public void remove(String key) {
		urlParams.remove(key);
	}

	public Map<String, String> getUrlParams() {
		return urlParams;
	}

	/** The fields as a UTF-8 form-encoded string (a=1&b=2). */
	public String getParamString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : urlParams.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
