/*
 * Carries a failed API envelope as a Volley error, with the server's code and the raw response;
 * parseNetworkResponse in MagicApiRequest creates it.
 */
package com.ns.module.common.http;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class MagicException extends VolleyError {

    private String code;

    public String getCode() {
        return code;
    }

    public NetworkResponse getNetworkResponse() {
        return networkResponse;
    }

    /**
     * Hides VolleyError's public networkResponse, which these constructors leave null; only
     * getNetworkResponse returns the value set here.
     */
    private NetworkResponse networkResponse;

    public void setCode(String code) {
        this.code = code;
    }

    public void setNetworkResponse(NetworkResponse failedResponse) {
        this.networkResponse = failedResponse;
    }

    public MagicException() {
        super();
    }

    public MagicException(String exceptionMessage) {
        super(exceptionMessage);
    }

    public MagicException(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
    }

    public MagicException(Throwable cause) {
        super(cause);
    }
}
