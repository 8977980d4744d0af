// Stand-in for the carrier one-click sign-in SDK (not served here): fills in a custom auth-page layout.
// The stand-in never shows an auth page, so onViewCreated is never called.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);
}
