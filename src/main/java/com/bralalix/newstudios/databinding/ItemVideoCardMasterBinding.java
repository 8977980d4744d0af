/*
 * Binds the item_video_card_master layout to typed references for its nine required children, one
 * of which is an included sub-layout. That sub-layout is exposed as its own nested binding rather
 * than as a View. inflate creates the tree and defers to bind. bind walks the ids in a fixed
 * order, wraps the include as soon as it is found, and then builds the instance through the
 * private constructor. If any id is absent, the labelled block is left early and a
 * NullPointerException names the id.
 */
package com.bralalix.newstudios.databinding;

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

import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;

public final class ItemVideoCardMasterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final TextView cate;

  @NonNull
  public final FrameLayout coverContainer;

  /**
   * This field holds a nested binding, not a view; reach the cover's children through it, and
   * reach its root through its getRoot.
   */
  @NonNull
  public final ItemVideoCardCoverLayoutBinding coverContainerLayout;

  /**
   * The field is typed as RoundRectRelativeLayout from the imported views library, so a different
   * class at master_card_bg fails with a ClassCastException in bind.
   */
  @NonNull
  public final RoundRectRelativeLayout masterCardBg;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView rolePrefix;

  @NonNull
  public final TextView roleText;

  @NonNull
  public final TextView title;

  private ItemVideoCardMasterBinding(@NonNull FrameLayout root, @NonNull LinearLayout bottom,
      @NonNull TextView cate, @NonNull FrameLayout coverContainer,
      @NonNull ItemVideoCardCoverLayoutBinding coverContainerLayout,
      @NonNull RoundRectRelativeLayout masterCardBg, @NonNull ImageView more,
      @NonNull TextView rolePrefix, @NonNull TextView roleText, @NonNull TextView title) {
    this.root = root;
    this.bottom = bottom;
    this.cate = cate;
    this.coverContainer = coverContainer;
    this.coverContainerLayout = coverContainerLayout;
    this.masterCardBg = masterCardBg;
    this.more = more;
    this.rolePrefix = rolePrefix;
    this.roleText = roleText;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemVideoCardMasterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCardMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left off here, so parent only supplies layout params and bind always
    // gets the inflated root.
    View root = inflater.inflate(R.layout.item_video_card_master, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCardMasterBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id.
    int id;
    // The order is bottom, cate, cover_container, cover_container_layout, master_card_bg, more,
    // role_prefix, role_text, title; for example, with both more and title absent, only more is
    // reported because its check runs first.
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.cate;
      TextView cate = ViewBindings.findChildViewById(rootView, id);
      if (cate == null) {
        break missingId;
      }

      id = R.id.cover_container;
      FrameLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.cover_container_layout;
      // The include is fetched as a plain View because only the wrapper binding built from it is
      // stored.
      View coverContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverContainerLayout == null) {
        break missingId;
      }
      // The nested bind runs at once, before master_card_bg is checked, so the included subtree is
      // wrapped even when a later lookup in this block then breaks out.
      ItemVideoCardCoverLayoutBinding binding_coverContainerLayout = ItemVideoCardCoverLayoutBinding.bind(coverContainerLayout);

      id = R.id.master_card_bg;
      RoundRectRelativeLayout masterCardBg = ViewBindings.findChildViewById(rootView, id);
      if (masterCardBg == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.role_prefix;
      TextView rolePrefix = ViewBindings.findChildViewById(rootView, id);
      if (rolePrefix == null) {
        break missingId;
      }

      id = R.id.role_text;
      TextView roleText = ViewBindings.findChildViewById(rootView, id);
      if (roleText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemVideoCardMasterBinding((FrameLayout) rootView, bottom, cate, coverContainer,
          binding_coverContainerLayout, masterCardBg, more, rolePrefix, roleText, title);
    }
    // The message carries the resource name of whichever id was being checked at the break, in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
