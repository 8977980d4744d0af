package com.dorrono.libs.download2.util;

import java.util.Map;

/**
 * Gives the extra request headers (authorization, device id, user agent ...) for a download URL;
 * asked at request time.
 */
public interface OnShouldAddHeadersListener {
    Map<String, String> onShouldAddHeaders(String url);
}
