/*
 * Receives callbacks from the WeChat SDK and closes itself right away. Each incoming intent, from
 * onCreate or onNewIntent, goes to ShareSdk.handleWXIntent with this activity as the event
 * handler. onReq opens links carried by show-message requests, and onResp forwards the response to
 * ShareSdk and finishes.
 */
package com.bralalix.newstudios.activity;

import clickaspect.ViewClickTracker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;

import com.ns.module.common.utils.AppLinkHandler;
import com.ns.module.common.utils.DeepLinkUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.dorrono.libs.vmshare.ShareSdk;
import com.bralalix.newstudios.clipboard.FirstInstallRestoreGate;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Every touch is recorded before normal dispatch.
    ViewClickTracker.trackTouch(event);
    return super.dispatchTouchEvent(event);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ShareSdk.handleWXIntent(getIntent(), this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    PushAutoTrackHelper.onNewIntent(this, intent);
    super.onNewIntent(intent);
    ShareSdk.handleWXIntent(intent, this);
  }

  @Override
  public void onReq(BaseReq baseReq) {
    try {
      if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
        if (baseReq instanceof ShowMessageFromWX.Req) {
          ShowMessageFromWX.Req msg = (ShowMessageFromWX.Req) baseReq;
          String url = msg.message.messageExt;
          // A non-empty link first runs FirstInstallRestoreGate, while an empty one skips it but
          // is still passed on. AppLinkHandler gets the first chance, and DeepLinkUtils.openScheme
          // is the fallback.
          if (url != null) {
            if (!url.isEmpty()) {
              FirstInstallRestoreGate.restoreIfNeeded(this);
            }
            boolean handled = AppLinkHandler.openAppLink(this, Uri.parse(url), false);
            if (!handled) {
              DeepLinkUtils.openScheme(this, url, null);
            }
          }
        }
      }
    } catch (Exception e) {
      // Any failure while reading or opening the link is only printed.
      e.printStackTrace();
    }
  }

  @Override
  public void onResp(BaseResp baseResp) {
    ShareSdk.onWXResponse(baseResp);
    finish();
  }

  @Override
  protected void onResume() {
    super.onResume();
    final WXEntryActivity activity = this;
    // Finishing is posted to run after the current message, and the isFinishing check skips it
    // when onResp has already finished the activity.
    new Handler().post(() -> {
      if (!activity.isFinishing()) {
        activity.finish();
      }
    });
  }
}
