/*
 * Wraps the view tree of R.layout.activity_dnd_share_session in an object whose public final
 * fields hold sixteen named child views, so callers reach them without their own id lookups.
 * Either inflate overload builds the tree and hands it to bind, or a caller passes an already
 * inflated root straight to bind. bind fetches every child, and the constructor runs only once all
 * of them are found. The fields never change after construction, and each instance holds
 * references into one view tree.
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
import androidx.viewpager2.widget.ViewPager2;

import com.bralalix.newstudios.R;

import eightbitlab.com.blurview.BlurView;

public final class ActivityDndShareSessionBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the view it receives to FrameLayout
   * when it constructs the object, so a layout whose root is another type fails with
   * ClassCastException after all lookups have succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bottom bar container and its BlurView; bind requires both, so a layout without either one
   * cannot be bound at all.
   */
  @NonNull
  public final LinearLayout dndBottomBar;

  @NonNull
  public final BlurView dndBottomBarBlur;

  /**
   * Only the ViewPager2 reference is kept here; this class sets no adapter and no page state.
   */
  @NonNull
  public final ViewPager2 dndPager;

  @NonNull
  public final LinearLayout dndSessionContent;

  /**
   * Each tab is a LinearLayout followed by its ImageView icon and TextView label, and the four
   * tabs (Link, Message, Mine, Space) repeat this trio, so adding a tab means a new field trio,
   * new constructor parameters and new lookups in bind.
   */
  @NonNull
  public final LinearLayout dndTabLink;

  @NonNull
  public final ImageView dndTabLinkIcon;

  @NonNull
  public final TextView dndTabLinkText;

  @NonNull
  public final LinearLayout dndTabMessage;

  @NonNull
  public final ImageView dndTabMessageIcon;

  @NonNull
  public final TextView dndTabMessageText;

  @NonNull
  public final LinearLayout dndTabMine;

  @NonNull
  public final ImageView dndTabMineIcon;

  @NonNull
  public final TextView dndTabMineText;

  @NonNull
  public final LinearLayout dndTabSpace;

  @NonNull
  public final ImageView dndTabSpaceIcon;

  @NonNull
  public final TextView dndTabSpaceText;

  /**
   * Private so instances come only from bind, which has already checked every argument for null;
   * arguments are matched by position and many share a type, so reordering them here or in the
   * call would still compile but bind the wrong views.
   */
  private ActivityDndShareSessionBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout dndBottomBar, @NonNull BlurView dndBottomBarBlur,
      @NonNull ViewPager2 dndPager, @NonNull LinearLayout dndSessionContent,
      @NonNull LinearLayout dndTabLink, @NonNull ImageView dndTabLinkIcon,
      @NonNull TextView dndTabLinkText, @NonNull LinearLayout dndTabMessage,
      @NonNull ImageView dndTabMessageIcon, @NonNull TextView dndTabMessageText,
      @NonNull LinearLayout dndTabMine, @NonNull ImageView dndTabMineIcon,
      @NonNull TextView dndTabMineText, @NonNull LinearLayout dndTabSpace,
      @NonNull ImageView dndTabSpaceIcon, @NonNull TextView dndTabSpaceText) {
    this.rootView = rootView;
    this.dndBottomBar = dndBottomBar;
    this.dndBottomBarBlur = dndBottomBarBlur;
    this.dndPager = dndPager;
    this.dndSessionContent = dndSessionContent;
    this.dndTabLink = dndTabLink;
    this.dndTabLinkIcon = dndTabLinkIcon;
    this.dndTabLinkText = dndTabLinkText;
    this.dndTabMessage = dndTabMessage;
    this.dndTabMessageIcon = dndTabMessageIcon;
    this.dndTabMessageText = dndTabMessageText;
    this.dndTabMine = dndTabMine;
    this.dndTabMineIcon = dndTabMineIcon;
    this.dndTabMineText = dndTabMineText;
    this.dndTabSpace = dndTabSpace;
    this.dndTabSpaceIcon = dndTabSpaceIcon;
    this.dndTabSpaceText = dndTabSpaceText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_* attributes are not resolved
   * against a container and the caller must attach getRoot itself.
   */
  @NonNull
  public static ActivityDndShareSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDndShareSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because inflate would otherwise return the parent, and
    // bind must receive the layout's own root; the parent, when given, only supplies layout
    // params, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_dnd_share_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDndShareSessionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Labeled block used as an early exit: a lookup that returns null breaks out with id still
    // holding that view's id, skipping the constructor and falling through to the throw. Lookups
    // run in this fixed order, so when several views are absent only the first one listed is
    // reported.
    missingId: {
      id = R.id.dndBottomBar;
      LinearLayout dndBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (dndBottomBar == null) {
        break missingId;
      }

      id = R.id.dndBottomBarBlur;
      BlurView dndBottomBarBlur = ViewBindings.findChildViewById(rootView, id);
      if (dndBottomBarBlur == null) {
        break missingId;
      }

      id = R.id.dndPager;
      ViewPager2 dndPager = ViewBindings.findChildViewById(rootView, id);
      if (dndPager == null) {
        break missingId;
      }

      id = R.id.dndSessionContent;
      LinearLayout dndSessionContent = ViewBindings.findChildViewById(rootView, id);
      if (dndSessionContent == null) {
        break missingId;
      }

      id = R.id.dndTabLink;
      LinearLayout dndTabLink = ViewBindings.findChildViewById(rootView, id);
      if (dndTabLink == null) {
        break missingId;
      }

      id = R.id.dndTabLinkIcon;
      ImageView dndTabLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (dndTabLinkIcon == null) {
        break missingId;
      }

      id = R.id.dndTabLinkText;
      TextView dndTabLinkText = ViewBindings.findChildViewById(rootView, id);
      if (dndTabLinkText == null) {
        break missingId;
      }

      id = R.id.dndTabMessage;
      LinearLayout dndTabMessage = ViewBindings.findChildViewById(rootView, id);
      if (dndTabMessage == null) {
        break missingId;
      }

      id = R.id.dndTabMessageIcon;
      ImageView dndTabMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (dndTabMessageIcon == null) {
        break missingId;
      }

      id = R.id.dndTabMessageText;
      TextView dndTabMessageText = ViewBindings.findChildViewById(rootView, id);
      if (dndTabMessageText == null) {
        break missingId;
      }

      id = R.id.dndTabMine;
      LinearLayout dndTabMine = ViewBindings.findChildViewById(rootView, id);
      if (dndTabMine == null) {
        break missingId;
      }

      id = R.id.dndTabMineIcon;
      ImageView dndTabMineIcon = ViewBindings.findChildViewById(rootView, id);
      if (dndTabMineIcon == null) {
        break missingId;
      }

      id = R.id.dndTabMineText;
      TextView dndTabMineText = ViewBindings.findChildViewById(rootView, id);
      if (dndTabMineText == null) {
        break missingId;
      }

      id = R.id.dndTabSpace;
      LinearLayout dndTabSpace = ViewBindings.findChildViewById(rootView, id);
      if (dndTabSpace == null) {
        break missingId;
      }

      id = R.id.dndTabSpaceIcon;
      ImageView dndTabSpaceIcon = ViewBindings.findChildViewById(rootView, id);
      if (dndTabSpaceIcon == null) {
        break missingId;
      }

      id = R.id.dndTabSpaceText;
      TextView dndTabSpaceText = ViewBindings.findChildViewById(rootView, id);
      if (dndTabSpaceText == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded, which is what makes the @NonNull field
      // annotations hold.
      return new ActivityDndShareSessionBinding((FrameLayout) rootView, dndBottomBar,
          dndBottomBarBlur, dndPager, dndSessionContent, dndTabLink, dndTabLinkIcon, dndTabLinkText,
          dndTabMessage, dndTabMessageIcon, dndTabMessageText, dndTabMine, dndTabMineIcon,
          dndTabMineText, dndTabSpace, dndTabSpaceIcon, dndTabSpaceText);
    }
    // Converts the numeric id into its full resource name so the message names the absent view; no
    // partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
