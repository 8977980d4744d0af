/*
 * Binds the item_private_top_layout layout under a ConstraintLayout root. It exposes two
 * LinearLayouts, a LinearLayoutCompat, a ProgressBar and seven TextViews. Both inflate overloads
 * create the tree and hand it to bind. bind resolves the eleven children in a fixed order and
 * builds the holder only when every one is found. The first missing child raises a
 * NullPointerException naming its id, so a returned holder has all eleven fields set.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemPrivateTopLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LinearLayout found by the base_space id; the view there must be a LinearLayout or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout baseSpace;

  @NonNull
  public final TextView baseSpaceInfo;

  @NonNull
  public final TextView baseSpaceName;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView mySpace;

  /**
   * Typed as LinearLayoutCompat, which does not extend LinearLayout. A plain LinearLayout under
   * my_space_detail would therefore fail the cast in bind.
   */
  @NonNull
  public final LinearLayoutCompat mySpaceDetail;

  @NonNull
  public final TextView mySpaceSize;

  /**
   * The ProgressBar found under space_progress_bar; any other view class there throws
   * ClassCastException during bind.
   */
  @NonNull
  public final ProgressBar spaceProgressBar;

  @NonNull
  public final LinearLayout vipSpace;

  @NonNull
  public final TextView vipSpaceInfo;

  @NonNull
  public final TextView vipSpaceName;

  /**
   * Private: only bind constructs instances, after checking all eleven views for null.
   */
  private ItemPrivateTopLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout baseSpace, @NonNull TextView baseSpaceInfo,
      @NonNull TextView baseSpaceName, @NonNull TextView hintText, @NonNull TextView mySpace,
      @NonNull LinearLayoutCompat mySpaceDetail, @NonNull TextView mySpaceSize,
      @NonNull ProgressBar spaceProgressBar, @NonNull LinearLayout vipSpace,
      @NonNull TextView vipSpaceInfo, @NonNull TextView vipSpaceName) {
    this.rootView = rootView;
    this.baseSpace = baseSpace;
    this.baseSpaceInfo = baseSpaceInfo;
    this.baseSpaceName = baseSpaceName;
    this.hintText = hintText;
    this.mySpace = mySpace;
    this.mySpaceDetail = mySpaceDetail;
    this.mySpaceSize = mySpaceSize;
    this.spaceProgressBar = spaceProgressBar;
    this.vipSpace = vipSpace;
    this.vipSpaceInfo = vipSpaceInfo;
    this.vipSpaceName = vipSpaceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrivateTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrivateTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching is a separate addView, which throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(ResourceIds.Layout2.item_private_top_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrivateTopLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // id is kept outside the block so that after any break it holds the lookup that failed.
    missingId: {
      // Lookups run base_space, base_space_info, base_space_name, hint_text, my_space,
      // my_space_detail, my_space_size, space_progress_bar, vip_space, vip_space_info,
      // vip_space_name. Only the first absent one is reported. For example, if hint_text and
      // vip_space are both missing, the message names hint_text, and vip_space is never looked up.
      id = ResourceIds.Id.base_space;
      LinearLayout baseSpace = ViewBindings.findChildViewById(rootView, id);
      if (baseSpace == null) {
        break missingId;
      }

      id = ResourceIds.Id.base_space_info;
      TextView baseSpaceInfo = ViewBindings.findChildViewById(rootView, id);
      if (baseSpaceInfo == null) {
        break missingId;
      }

      id = ResourceIds.Id.base_space_name;
      TextView baseSpaceName = ViewBindings.findChildViewById(rootView, id);
      if (baseSpaceName == null) {
        break missingId;
      }

      id = ResourceIds.Id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds.Id.my_space;
      TextView mySpace = ViewBindings.findChildViewById(rootView, id);
      if (mySpace == null) {
        break missingId;
      }

      id = ResourceIds.Id.my_space_detail;
      // The target type is inferred from this declaration, so a view of another class under
      // my_space_detail fails here with ClassCastException rather than with the missing-view
      // message.
      LinearLayoutCompat mySpaceDetail = ViewBindings.findChildViewById(rootView, id);
      if (mySpaceDetail == null) {
        break missingId;
      }

      id = ResourceIds.Id.my_space_size;
      TextView mySpaceSize = ViewBindings.findChildViewById(rootView, id);
      if (mySpaceSize == null) {
        break missingId;
      }

      id = ResourceIds.Id.space_progress_bar;
      // The same inference applies: the view under space_progress_bar must be a ProgressBar or a
      // subclass.
      ProgressBar spaceProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (spaceProgressBar == null) {
        break missingId;
      }

      id = ResourceIds.Id.vip_space;
      LinearLayout vipSpace = ViewBindings.findChildViewById(rootView, id);
      if (vipSpace == null) {
        break missingId;
      }

      id = ResourceIds.Id.vip_space_info;
      TextView vipSpaceInfo = ViewBindings.findChildViewById(rootView, id);
      if (vipSpaceInfo == null) {
        break missingId;
      }

      id = ResourceIds.Id.vip_space_name;
      TextView vipSpaceName = ViewBindings.findChildViewById(rootView, id);
      if (vipSpaceName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemPrivateTopLayoutBinding((ConstraintLayout) rootView, baseSpace, baseSpaceInfo,
          baseSpaceName, hintText, mySpace, mySpaceDetail, mySpaceSize, spaceProgressBar, vipSpace,
          vipSpaceInfo, vipSpaceName);
    }
    // Reached only through a break; getResourceName converts the unfound id into its resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
