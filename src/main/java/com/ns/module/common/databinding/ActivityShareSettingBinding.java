/*
 * Gives callers typed references to the views of the share-setting layout so they need no lookups
 * of their own. inflate builds ResourceIds.Layout2.activity_share_setting and passes the new root
 * to bind. bind searches for each of the eighteen required children by ID, in a fixed order, and
 * calls the private constructor only when every search succeeds. The first child not found ends
 * the search and is reported as a NullPointerException that carries the resource name of its ID.
 * The field references never change after construction, and getRoot hands back the
 * ConstraintLayout that bind was given.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.dorrono.libs.views.RoundRectRelativeLayout;

public final class ActivityShareSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows the ViewBinding
   * contract from View to ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final SwitchCompat addStaticWatermarkSwitch;

  @NonNull
  public final ConstraintLayout addStaticWatermarkSwitchLayout;

  @NonNull
  public final TextView addStaticWatermarkText;

  @NonNull
  public final RoundRectRelativeLayout coverContainer;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final SwitchCompat hideSystemWatermarkSwitch;

  @NonNull
  public final ConstraintLayout hideSystemWatermarkSwitchLayout;

  @NonNull
  public final TextView hideSystemWatermarkText;

  @NonNull
  public final TextView ok;

  @NonNull
  public final ConstraintLayout selectedPermissionLayout;

  @NonNull
  public final TextView selectedPermissionTypeInputText;

  @NonNull
  public final TextView selectedPermissionTypeText;

  @NonNull
  public final TextView systemWatermarkText;

  @NonNull
  public final TextView transcodingText;

  @NonNull
  public final EditText watermarkInputEditText;

  @NonNull
  public final ConstraintLayout watermarkInputLayout;

  @NonNull
  public final TextView watermarkInputText;

  @NonNull
  public final TextView watermarkText;

  private ActivityShareSettingBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull SwitchCompat addStaticWatermarkSwitch,
      @NonNull ConstraintLayout addStaticWatermarkSwitchLayout,
      @NonNull TextView addStaticWatermarkText, @NonNull RoundRectRelativeLayout coverContainer,
      @NonNull ImageView coverImage, @NonNull SwitchCompat hideSystemWatermarkSwitch,
      @NonNull ConstraintLayout hideSystemWatermarkSwitchLayout,
      @NonNull TextView hideSystemWatermarkText, @NonNull TextView ok,
      @NonNull ConstraintLayout selectedPermissionLayout,
      @NonNull TextView selectedPermissionTypeInputText, @NonNull TextView selectedPermissionTypeText,
      @NonNull TextView systemWatermarkText, @NonNull TextView transcodingText,
      @NonNull EditText watermarkInputEditText, @NonNull ConstraintLayout watermarkInputLayout,
      @NonNull TextView watermarkInputText, @NonNull TextView watermarkText) {
    this.rootLayout = rootLayout;
    this.addStaticWatermarkSwitch = addStaticWatermarkSwitch;
    this.addStaticWatermarkSwitchLayout = addStaticWatermarkSwitchLayout;
    this.addStaticWatermarkText = addStaticWatermarkText;
    this.coverContainer = coverContainer;
    this.coverImage = coverImage;
    this.hideSystemWatermarkSwitch = hideSystemWatermarkSwitch;
    this.hideSystemWatermarkSwitchLayout = hideSystemWatermarkSwitchLayout;
    this.hideSystemWatermarkText = hideSystemWatermarkText;
    this.ok = ok;
    this.selectedPermissionLayout = selectedPermissionLayout;
    this.selectedPermissionTypeInputText = selectedPermissionTypeInputText;
    this.selectedPermissionTypeText = selectedPermissionTypeText;
    this.systemWatermarkText = systemWatermarkText;
    this.transcodingText = transcodingText;
    this.watermarkInputEditText = watermarkInputEditText;
    this.watermarkInputLayout = watermarkInputLayout;
    this.watermarkInputText = watermarkInputText;
    this.watermarkText = watermarkText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view object that bind received, so it is the view that inflate added to the
    // parent when attachToParent was true.
    return rootLayout;
  }

  @NonNull
  public static ActivityShareSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached and the inflater has no parent to build layout params
    // from, so the caller must attach getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attach is forced to false, so the inflater only uses the parent to
    // create matching layout params for the root. Attaching, if asked for, happens explicitly on
    // the next lines.
    View root = inflater.inflate(ResourceIds.Layout2.activity_share_setting, parent, false);
    // With attachToParent true the parent must be non-null, because parent.addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a lookup fails the root is already attached to the parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityShareSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // Each step sets id before its lookup, so at a break id still names the view that was just
    // missed. A successful run returns from inside the block, so the lines after the block run
    // only on failure.
    missingId: {
      id = ResourceIds.Id.add_static_watermark_switch;
      // findChildViewById returns null when no descendant of rootView has this ID. A view with the
      // ID but of a class other than SwitchCompat would not give null: the assignment would throw
      // ClassCastException instead of reaching break.
      SwitchCompat addStaticWatermarkSwitch = ViewBindings.findChildViewById(rootView, id);
      if (addStaticWatermarkSwitch == null) {
        break missingId;
      }

      id = ResourceIds.Id.add_static_watermark_switch_layout;
      ConstraintLayout addStaticWatermarkSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (addStaticWatermarkSwitchLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.add_static_watermark_text;
      TextView addStaticWatermarkText = ViewBindings.findChildViewById(rootView, id);
      if (addStaticWatermarkText == null) {
        break missingId;
      }

      // Example: if cover_container is absent, the three lookups before it succeed, id is set to
      // cover_container, the lookup returns null and break runs. The message then names
      // cover_container, and cover_image and the views after it are never searched.
      id = ResourceIds.Id.cover_container;
      RoundRectRelativeLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ResourceIds.Id.hide_system_watermark_switch;
      SwitchCompat hideSystemWatermarkSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hideSystemWatermarkSwitch == null) {
        break missingId;
      }

      id = ResourceIds.Id.hide_system_watermark_switch_layout;
      ConstraintLayout hideSystemWatermarkSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (hideSystemWatermarkSwitchLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.hide_system_watermark_text;
      TextView hideSystemWatermarkText = ViewBindings.findChildViewById(rootView, id);
      if (hideSystemWatermarkText == null) {
        break missingId;
      }

      id = ResourceIds.Id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = ResourceIds.Id.selected_permission_layout;
      ConstraintLayout selectedPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedPermissionLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.selected_permission_type_input_text;
      TextView selectedPermissionTypeInputText = ViewBindings.findChildViewById(rootView, id);
      if (selectedPermissionTypeInputText == null) {
        break missingId;
      }

      id = ResourceIds.Id.selected_permission_type_text;
      TextView selectedPermissionTypeText = ViewBindings.findChildViewById(rootView, id);
      if (selectedPermissionTypeText == null) {
        break missingId;
      }

      id = ResourceIds.Id.system_watermark_text;
      TextView systemWatermarkText = ViewBindings.findChildViewById(rootView, id);
      if (systemWatermarkText == null) {
        break missingId;
      }

      id = ResourceIds.Id.transcoding_text;
      TextView transcodingText = ViewBindings.findChildViewById(rootView, id);
      if (transcodingText == null) {
        break missingId;
      }

      id = ResourceIds.Id.watermark_input_edit_text;
      EditText watermarkInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (watermarkInputEditText == null) {
        break missingId;
      }

      id = ResourceIds.Id.watermark_input_layout;
      ConstraintLayout watermarkInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (watermarkInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.watermark_input_text;
      TextView watermarkInputText = ViewBindings.findChildViewById(rootView, id);
      if (watermarkInputText == null) {
        break missingId;
      }

      id = ResourceIds.Id.watermark_text;
      TextView watermarkText = ViewBindings.findChildViewById(rootView, id);
      if (watermarkText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is handed a root that is not a
      // ConstraintLayout. The arguments must follow the constructor's parameter order exactly:
      // many are TextView, so swapping two of them still compiles but binds the wrong views to the
      // fields.
      return new ActivityShareSettingBinding((ConstraintLayout) rootView,
          addStaticWatermarkSwitch, addStaticWatermarkSwitchLayout, addStaticWatermarkText,
          coverContainer, coverImage, hideSystemWatermarkSwitch, hideSystemWatermarkSwitchLayout,
          hideSystemWatermarkText, ok, selectedPermissionLayout, selectedPermissionTypeInputText,
          selectedPermissionTypeText, systemWatermarkText, transcodingText, watermarkInputEditText,
          watermarkInputLayout, watermarkInputText, watermarkText);
    }
    // getResourceName turns the numeric ID left in id into its full resource name, which makes the
    // message readable. It is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as a NullPointerException, as in every other bind method here,
    // rather than returning a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
