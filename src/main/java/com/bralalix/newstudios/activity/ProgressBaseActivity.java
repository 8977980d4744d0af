/*
 * Adds a lazily created LoadingDialog to BaseMagicActivity. showLoading reuses that one instance
 * and returns it, and dismissLoading does nothing when no dialog is showing.
 */
package com.bralalix.newstudios.activity;

import com.bralalix.newstudios.views.LoadingDialog;

public class ProgressBaseActivity extends BaseMagicActivity {

  private LoadingDialog loadingDialog;

  public void dismissLoading() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  public boolean isLoadingShowing() {
    return loadingDialog != null && loadingDialog.isShowing();
  }

  public LoadingDialog showLoading() {
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(this);
    }
    loadingDialog.show();
    return loadingDialog;
  }

  @Override
  protected void onDestroy() {
    // Dismissing before destruction keeps a showing dialog from outliving the activity's window.
    dismissLoading();
    super.onDestroy();
  }
}
