/*
 * Binds a layout whose one required child is an EditText under bind_phone_code; inflate creates
 * the root and hands it to bind, which throws if that view is absent.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ActivityBindphoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final EditText bindPhoneCode;

  private ActivityBindphoneBinding(@NonNull FrameLayout root, @NonNull EditText bindPhoneCode) {
    this.root = root;
    this.bindPhoneCode = bindPhoneCode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityBindphoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindphoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.activity_bindphone, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it.
    // Inflating with false first keeps the inflated root as the value passed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindphoneBinding bind(@NonNull View rootView) {
    // With a single lookup the failure is handled in place, so no labelled block or shared id
    // variable is needed.
    int id = ResourceIds.Id.bind_phone_code;
    EditText bindPhoneCode = ViewBindings.findChildViewById(rootView, id);
    if (bindPhoneCode == null) {
      // Names the id in a NullPointerException rather than returning a binding with a null field.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires a FrameLayout root.
    return new ActivityBindphoneBinding((FrameLayout) rootView, bindPhoneCode);
  }
}
