/*
 * Binds a dialog layout rooted in a LinearLayout whose three FrameLayout children are looked up by
 * the IDs allowed_always, allowed_cancel and allowed_this_time. inflate creates the view tree and
 * passes it to bind. bind either returns the filled holder or throws, naming the first child it
 * could not find.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

/**
 * Generated Binding class for dialog_download_allow_view.xml
 */
public final class DialogDownloadAllowViewBinding implements ViewBinding {
  /**
   * The same View that bind was given, narrowed to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FrameLayout allowedAlways;

  @NonNull
  public final FrameLayout allowedCancel;

  @NonNull
  public final FrameLayout allowedThisTime;

  private DialogDownloadAllowViewBinding(@NonNull LinearLayout root,
      @NonNull FrameLayout allowedAlways, @NonNull FrameLayout allowedCancel,
      @NonNull FrameLayout allowedThisTime) {
    this.root = root;
    this.allowedAlways = allowedAlways;
    this.allowedCancel = allowedCancel;
    this.allowedThisTime = allowedThisTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogDownloadAllowViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadAllowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so that parent, when non-null, only sets layout params.
    // Attaching is done explicitly afterwards when requested.
    View root = inflater.inflate(ResourceIds.Layout2.dialog_download_allow_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadAllowViewBinding bind(@NonNull View rootView) {
    int id;
    // Each missing child breaks out of this block. Because id was assigned just before the search,
    // it still identifies the lookup that failed.
    missingId: {
      id = ResourceIds.Id.allowed_always;
      FrameLayout allowedAlways = ViewBindings.findChildViewById(rootView, id);
      if (allowedAlways == null) {
        break missingId;
      }

      id = ResourceIds.Id.allowed_cancel;
      FrameLayout allowedCancel = ViewBindings.findChildViewById(rootView, id);
      if (allowedCancel == null) {
        break missingId;
      }

      id = ResourceIds.Id.allowed_this_time;
      FrameLayout allowedThisTime = ViewBindings.findChildViewById(rootView, id);
      if (allowedThisTime == null) {
        break missingId;
      }

      return new DialogDownloadAllowViewBinding((LinearLayout) rootView, allowedAlways,
          allowedCancel, allowedThisTime);
    }
    // getResourceName turns the int ID into a package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
