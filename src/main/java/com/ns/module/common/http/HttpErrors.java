/*
 * Turns a Throwable into a message string for the user and sorts an Exception into one of three
 * error codes. getErrorMessage tests the specific Volley subclasses first, then reads a "message"
 * field from the server's response body, then uses the exception's own message. If none of these
 * gives text, it returns a generic default.
 */
package com.ns.module.common.http;

import android.text.TextUtils;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class HttpErrors {

	public static final int SERVER_ERROR = 0x02;
	public static final int NETWORK_ERROR = 0x01;
	public static final int TIMEOUT_ERROR = 0x03;

	/** The same message as getErrorMessage; the name many screens call it by. */
	public static String getErrorMsg(Throwable error) {
		return getErrorMessage(error);
	}

	/**
	 * The order of the instanceof checks matters: TimeoutError, ParseError and NetworkError are
	 * all VolleyError subclasses, so testing VolleyError first would hide them. A null error
	 * matches no branch and gets the default text.
	 */
	public static String getErrorMessage(Throwable volleyError) {
		String errorMessage = "出错啦";
		if (volleyError instanceof TimeoutError) {
			errorMessage = "网络超时";
		} else if (volleyError instanceof ParseError) {
			errorMessage = "服务器错误";
		} else if (volleyError instanceof NetworkError) {
			errorMessage = "网络错误，请检查网络设置";
		}else if (volleyError instanceof MagicException) {
			errorMessage = volleyError.getMessage();
		} else if (volleyError instanceof VolleyError) {
			// A non-empty "message" field in the JSON body wins. Any exception while reading or
			// parsing the body is caught, and the code falls through to the exception's own
			// message.
			try {
				NetworkResponse networkResponse = ((VolleyError) volleyError).networkResponse;
				String content = MagicApiResponse.parseContent(networkResponse);
				JSONObject obj = new JSONObject(content);
				String msg = obj.optString("message");
				if (!TextUtils.isEmpty(msg)) {
					return msg;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(volleyError.getMessage())) {
				errorMessage = volleyError.getMessage();
			}
		} else if (volleyError != null && !TextUtils.isEmpty(volleyError.getMessage())) {
			errorMessage = volleyError.getMessage();
		}

		return errorMessage;
	}

	/**
	 * Anything that is neither a timeout nor a network failure, including null, counts as
	 * SERVER_ERROR.
	 */
	public static int getErrorType(Exception error) {
		if (error instanceof TimeoutError) {
			return TIMEOUT_ERROR;
		} else if (error instanceof NetworkError) {
			return NETWORK_ERROR;
		} else {
			return SERVER_ERROR;
		}
	}
}
