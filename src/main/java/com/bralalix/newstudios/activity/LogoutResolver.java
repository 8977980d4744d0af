/*
 * Reports the result of the asynchronous logout that SettingActivity starts: success refreshes the
 * account rows, hides the progress and shows a success toast, while failure hides the progress and
 * shows a failure toast.
 */
package com.bralalix.newstudios.activity;

import com.ns.module.common.utils.ResourceUtils;
import com.bralalix.newstudios.R;

import me.galterix.utils.async.resolver.DirectResolver;

class LogoutResolver implements DirectResolver<Object[], Void> {

  final SettingActivity activity;

  LogoutResolver(final SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public Void resolve(Object[] objects) {
    // Skips all UI work once the activity is finishing.
    if (activity.isFinishing()) {
      return null;
    }
    activity.refreshAccountViews();
    activity.dismissProgress2();
    activity.showToast(ResourceUtils.getStringById(R.string.logout_success));
    return null;
  }

  @Override
  public Void reject(Exception e) {
    if (activity.isFinishing()) {
      return null;
    }
    activity.dismissProgress2();
    activity.showToast(ResourceUtils.getStringById(R.string.logout_failed));
    return null;
  }

}
