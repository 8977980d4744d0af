// Stand-in for the carrier one-click sign-in SDK (not served here): clicks on the SDK's own page.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
