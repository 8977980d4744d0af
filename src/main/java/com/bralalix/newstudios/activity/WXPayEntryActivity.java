/*
 * Receives WeChat payment callbacks. Intents go to ShareSdk.handleWXIntent with this activity as
 * the handler, onResp reports the pay result, and the activity closes itself either from onResp or
 * from the post in onResume. Requests are ignored.
 */
package com.bralalix.newstudios.activity;

import clickaspect.ViewClickTracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.dorrono.libs.vmshare.ShareSdk;

import app.events.LiveEvents;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    ViewClickTracker.trackTouch(event);
    return super.dispatchTouchEvent(event);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ShareSdk.handleWXIntent( getIntent(), this);


  }

  @Override
  protected void onNewIntent(Intent intent) {
    PushAutoTrackHelper.onNewIntent(this, intent);
    super.onNewIntent(intent);

    ShareSdk.handleWXIntent( intent, this);


  }

  @Override
  public void onReq(BaseReq req) {

  }

  @Override
  public void onResp(BaseResp resp) {

    // Only pay responses are reported: errCode 0 sets LiveEvents.paySuccess to true and shows a
    // success toast, and any other code shows a failure toast. Every response type then finishes.
    if(resp.getType()== ConstantsAPI.COMMAND_PAY_BY_WX){
      if(resp.errCode==0){
          LiveEvents.paySuccess.setValue(true);
          Toast.makeText(this,"支付成功",Toast.LENGTH_SHORT).show();
      }else {
          Toast.makeText(this,"支付失败",Toast.LENGTH_SHORT).show();
      }
    }

    finish();
  }

  @Override
  protected void onResume() {
    super.onResume();
    final WXPayEntryActivity activity = this;
    // The posted finish closes the activity even if no response arrives, unless it is already
    // finishing.
    new Handler().post(() -> {
      if (!activity.isFinishing()) {
        activity.finish();
      }
    });
  }
}
