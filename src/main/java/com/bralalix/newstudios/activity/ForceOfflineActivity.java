/*
 * Shows a dialog when a session has been forced offline, opened through the "/app/forceOffline"
 * route. The dialog appears as soon as the activity is created and cannot be dismissed. "Relogin"
 * starts the login flow and closes the activity, and cancel only closes it. Both buttons report
 * the click before and after their own work.
 */
package com.bralalix.newstudios.activity;

import aspect.ClickAspect;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

import app.stats.LoginNavigator;

@Route(path = "/app/forceOffline")
public class ForceOfflineActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The activity has no layout of its own, so this dialog is all the user sees.
    new AlertDialog.Builder(this)
        .setMessage(R.string.im_force_offline_msg)
        .setPositiveButton(R.string.im_force_offline_relogin, (dialog, which) -> {
          ClickAspect.onDialogClick(dialog, which);
          // Login is started before finish() so the login screen takes the place of this one.
          LoginNavigator.startLogin(this);
          finish();
          SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        })
        .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
          ClickAspect.onDialogClick(dialog, which);
          finish();
          SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        })
        .setCancelable(false)
        .create()
        .show();
  }
}
