/*
 * Binds a horizontally scrolling row of three ConstraintLayout blocks, each paired with a hint
 * TextView and a text TextView: free material, free membership and vip tips. Either inflate
 * overload builds the tree from the layout resource and passes it to bind. bind fetches the nine
 * children by id in declaration order and hands them to the private constructor, or throws
 * NullPointerException naming the first id it could not find. The root is a HorizontalScrollView,
 * and that is the type getRoot returns.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class MeVipLayoutBinding implements ViewBinding {
  /**
   * HorizontalScrollView allows a single direct child, so at most one of the nine bound views can
   * sit directly under root, and the lookups in bind must reach deeper descendants.
   */
  @NonNull
  private final HorizontalScrollView root;

  /**
   * Each block contributes three fields, its ConstraintLayout, its hint and its text, bound from
   * ids sharing one stem with _hint and _text suffixes.
   */
  @NonNull
  public final ConstraintLayout meFreeMaterial;

  @NonNull
  public final TextView meFreeMaterialHint;

  @NonNull
  public final TextView meFreeMaterialText;

  @NonNull
  public final ConstraintLayout meFreeMembership;

  @NonNull
  public final TextView meFreeMembershipHint;

  @NonNull
  public final TextView meFreeMembershipText;

  @NonNull
  public final ConstraintLayout meVipTips;

  @NonNull
  public final TextView meVipTipsHint;

  @NonNull
  public final TextView meVipTipsText;

  /**
   * Private; only bind constructs it, and only after all nine lookups return non-null views.
   */
  private MeVipLayoutBinding(@NonNull HorizontalScrollView rootView,
      @NonNull ConstraintLayout meFreeMaterial, @NonNull TextView meFreeMaterialHint,
      @NonNull TextView meFreeMaterialText, @NonNull ConstraintLayout meFreeMembership,
      @NonNull TextView meFreeMembershipHint, @NonNull TextView meFreeMembershipText,
      @NonNull ConstraintLayout meVipTips, @NonNull TextView meVipTipsHint,
      @NonNull TextView meVipTipsText) {
    this.root = rootView;
    this.meFreeMaterial = meFreeMaterial;
    this.meFreeMaterialHint = meFreeMaterialHint;
    this.meFreeMaterialText = meFreeMaterialText;
    this.meFreeMembership = meFreeMembership;
    this.meFreeMembershipHint = meFreeMembershipHint;
    this.meFreeMembershipText = meFreeMembershipText;
    this.meVipTips = meVipTips;
    this.meVipTipsHint = meVipTipsHint;
    this.meVipTipsText = meVipTipsText;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    // Returns the HorizontalScrollView itself, so a caller adding it to a parent adds the
    // scroller, not its content.
    return root;
  }

  @NonNull
  public static MeVipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeVipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes LayoutParams only; the manual addView below keeps the returned root as
    // the scroller rather than parent.
    View root = inflater.inflate(ResourceIds.Layout2.me_vip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, the root has already been attached whenever attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static MeVipLayoutBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = ResourceIds.Id.me_free_material;
      ConstraintLayout meFreeMaterial = ViewBindings.findChildViewById(rootView, id);
      if (meFreeMaterial == null) {
        break missingId;
      }

      // Example: a layout lacking me_free_material_hint passes the first lookup and fails this
      // second one, so the message names me_free_material_hint and the seven later ids go
      // unchecked.
      id = ResourceIds.Id.me_free_material_hint;
      TextView meFreeMaterialHint = ViewBindings.findChildViewById(rootView, id);
      if (meFreeMaterialHint == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_free_material_text;
      TextView meFreeMaterialText = ViewBindings.findChildViewById(rootView, id);
      if (meFreeMaterialText == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_free_membership;
      ConstraintLayout meFreeMembership = ViewBindings.findChildViewById(rootView, id);
      if (meFreeMembership == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_free_membership_hint;
      TextView meFreeMembershipHint = ViewBindings.findChildViewById(rootView, id);
      if (meFreeMembershipHint == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_free_membership_text;
      TextView meFreeMembershipText = ViewBindings.findChildViewById(rootView, id);
      if (meFreeMembershipText == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_vip_tips;
      ConstraintLayout meVipTips = ViewBindings.findChildViewById(rootView, id);
      if (meVipTips == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_vip_tips_hint;
      TextView meVipTipsHint = ViewBindings.findChildViewById(rootView, id);
      if (meVipTipsHint == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_vip_tips_text;
      TextView meVipTipsText = ViewBindings.findChildViewById(rootView, id);
      if (meVipTipsText == null) {
        break missingId;
      }

      // The root cast happens here, after every child is found; a root of any other type throws
      // ClassCastException.
      return new MeVipLayoutBinding((HorizontalScrollView) rootView, meFreeMaterial,
          meFreeMaterialHint, meFreeMaterialText, meFreeMembership, meFreeMembershipHint,
          meFreeMembershipText, meVipTips, meVipTipsHint, meVipTipsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
