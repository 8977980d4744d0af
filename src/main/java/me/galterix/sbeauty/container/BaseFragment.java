/*
 * Fragment base that supplies its view from either a preset View or a layout id, and forwards
 * state, permission, result and configuration callbacks to a UIHelper created in onCreate. The
 * visibility callbacks (setUserVisibleHint, onHiddenChanged, onResume, onPause) notify
 * AudioPermissionHelper before the superclass runs and FragmentTrackHelper after it.
 */
package me.galterix.sbeauty.container;

import helper.AudioPermissionHelper;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BaseFragment extends Fragment implements UIWrapperBase {

  /***外部*/
  protected UIHelper ui;

  /***内部*/
  @LayoutRes
  private int mLayoutId;
  /**
   * One content source must be set before onCreateView runs, for example in a subclass's onCreate.
   * mLayoutView wins when both are set, and mLayoutId stays 0 if never set.
   */
  private View mLayoutView;

  /**
   * Only usable after onCreate, since ui is null until then.
   */
  public BaseActivity getBaseActivity() {
    return ui.getActivity();
  }

  public void setContentView(View view) {
    mLayoutView = view;
  }

  public void setContentView(@LayoutRes int id) {
    mLayoutId = id;
  }

  @Override public UIHelper getUIHelper() {
    return ui;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ui = UIHelper.get(this);
  }

  /**
   * Being final, this method leaves setContentView as the only way for subclasses to supply
   * content. The saved Bundle, which is null on first creation, reaches ui here rather than in
   * onCreate.
   */
  @Override public final View onCreateView(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup container, @Nullable
                                              Bundle savedInstanceState) {
    ui.onRestoreInstanceState(savedInstanceState);
    // A preset View is returned as it is on every call, so the same instance serves each view
    // creation.
    if (null != mLayoutView) {
      return mLayoutView;
    } else {
      return inflater.inflate(mLayoutId, container, false);
    }
  }

  @SensorsDataInstrumented
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
  }

  @CallSuper
  @Override public void onSaveInstanceState(@NonNull Bundle outState) {
    ui.onSaveInstanceState(outState);
  }

  @SensorsDataInstrumented
  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    AudioPermissionHelper.setUserVisibleHint(this, isVisibleToUser);
    super.setUserVisibleHint(isVisibleToUser);
    FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
  }

  @CallSuper
  @Override public void onRequestPermissionsResult(int requestCode,
                                                   @NonNull String[] permissions,
                                                   @NonNull int[] grantResults) {
    // Permission and activity results go to ui with the request code unchanged, unlike
    // BaseActivity, which splits codes by their high 16 bits.
    ui.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @CallSuper
  @Override public void onActivityResult(int requestCode,
                                         int resultCode, Intent data) {
    ui.onActivityResult(requestCode, resultCode, data);
  }

  @CallSuper
  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    ui.onConfigurationChanged(newConfig);
  }

  @SensorsDataInstrumented
  @Override
  public void onHiddenChanged(boolean hidden) {
    AudioPermissionHelper.onHiddenChanged(this, hidden);
    super.onHiddenChanged(hidden);
    FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
  }

  @SensorsDataInstrumented
  @Override
  public void onResume() {
    AudioPermissionHelper.onResume(this);
    super.onResume();
    FragmentTrackHelper.trackFragmentResume(this);
  }

  @SensorsDataInstrumented
  @Override
  public void onPause() {
    AudioPermissionHelper.onPause(this);
    super.onPause();
    FragmentTrackHelper.trackFragmentPause(this);
  }
}
