/*
 * Binds the cast-settings dialog layout, a FrameLayout root holding a close button, a refresh
 * button, title text and error, loading, result and result-devices layouts, each exposed as a
 * typed field. inflate creates the tree detached, attaches it when asked and calls bind, which
 * resolves seven children by ID in field order and throws a NullPointerException naming the first
 * one missing. The container field is the root itself rather than a looked-up child, so it and
 * getRoot() return the same view.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class CastSettingDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final ImageView closeButton;

  /**
   * Same object as rootLayout; bind sets it from the root.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ImageView refreshButton;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final LinearLayout resultDevicesLayout;

  @NonNull
  public final TextView titleText;

  private CastSettingDialogLayoutBinding(@NonNull FrameLayout rootLayout,
      @NonNull ImageView closeButton, @NonNull FrameLayout container,
      @NonNull LinearLayout errorLayout, @NonNull LinearLayout loadingLayout,
      @NonNull ImageView refreshButton, @NonNull LinearLayout resultLayout,
      @NonNull LinearLayout resultDevicesLayout, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
    this.container = container;
    this.errorLayout = errorLayout;
    this.loadingLayout = loadingLayout;
    this.refreshButton = refreshButton;
    this.resultLayout = resultLayout;
    this.resultDevicesLayout = resultDevicesLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CastSettingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastSettingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the dialog root that bind needs; any attaching is
    // done by the addView below, which requires a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.cast_setting_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CastSettingDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID, which is reported below.
    int id;
    missingId: {
      // Lookups run in a fixed order, close first and title last; with both close and title
      // absent, only the close ID is reported.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, ResourceIds.Id.close);
      if (closeButton == null) {
        id = ResourceIds.Id.close;
        break missingId;
      }
      // Taken by casting the root, so it never triggers the missing-ID path; a root that is not a
      // FrameLayout fails with ClassCastException.
      FrameLayout container = (FrameLayout) rootView;

      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, ResourceIds.Id.error);
      if (errorLayout == null) {
        id = ResourceIds.Id.error;
        break missingId;
      }
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, ResourceIds.Id.loading);
      if (loadingLayout == null) {
        id = ResourceIds.Id.loading;
        break missingId;
      }
      ImageView refreshButton = ViewBindings.findChildViewById(rootView, ResourceIds.Id.refresh);
      if (refreshButton == null) {
        id = ResourceIds.Id.refresh;
        break missingId;
      }
      LinearLayout resultLayout = ViewBindings.findChildViewById(rootView, ResourceIds.Id.result);
      if (resultLayout == null) {
        id = ResourceIds.Id.result;
        break missingId;
      }
      LinearLayout resultDevicesLayout = ViewBindings.findChildViewById(rootView, ResourceIds.Id.result_devices);
      if (resultDevicesLayout == null) {
        id = ResourceIds.Id.result_devices;
        break missingId;
      }
      // This is the last lookup; passing it means every required child exists and the binding can
      // be built.
      TextView titleText = ViewBindings.findChildViewById(rootView, ResourceIds.Id.title_text);
      if (titleText == null) {
        id = ResourceIds.Id.title_text;
        break missingId;
      }
      return new CastSettingDialogLayoutBinding((FrameLayout) rootView, closeButton, container,
          errorLayout, loadingLayout, refreshButton, resultLayout, resultDevicesLayout, titleText);
    }
    // Only reached through break, so id names exactly one missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
