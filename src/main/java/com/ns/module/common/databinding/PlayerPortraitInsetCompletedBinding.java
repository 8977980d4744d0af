/*
 * Gives typed access to the views of one inflated layout: a ConstraintLayout root plus eighteen
 * child views, each resolved by resource id into a public final field. Either inflate overload
 * creates the view tree and hands it to bind, and bind can also wrap a tree inflated elsewhere.
 * bind looks the children up in a fixed order and passes them all to the private constructor. A
 * missing child, or a root of another type, makes bind throw rather than return a partly filled
 * binding.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

/**
 * Instances come only from bind, because the constructor is private, so every field holds a view
 * that was actually found.
 */
public final class PlayerPortraitInsetCompletedBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout autoNextLayout;

  @NonNull
  public final ImageView autoNextClose;

  @NonNull
  public final TextView autoNextCount;

  @NonNull
  public final ImageView backButton;

  /**
   * Bound from playerReplayGuideline; a Guideline is an invisible ConstraintLayout helper, so this
   * reference is only useful for reading or changing its position.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView moreOptionsButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final ImageView qqButton;

  @NonNull
  public final ImageView replayButton;

  @NonNull
  public final TextView replayText;

  /**
   * Typed as LinearLayout, not ImageView, so only LinearLayout methods are available on it.
   */
  @NonNull
  public final LinearLayout shareButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView wechatButton;

  @NonNull
  public final ImageView wechatCircleButton;

  /**
   * Bound from playerReplayWechatCircleSnapshoot; the field name is spelled differently from the
   * id, so search layouts by the id.
   */
  @NonNull
  public final ImageView wechatCircleSnapshot;

  @NonNull
  public final ImageView wechatSnapshot;

  @NonNull
  public final ImageView weiboButton;

  /**
   * Only bind calls this, after checking every argument against null, so none of the fields is
   * ever null.
   */
  private PlayerPortraitInsetCompletedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout autoNextLayout, @NonNull ImageView autoNextClose,
      @NonNull TextView autoNextCount, @NonNull ImageView backButton, @NonNull Guideline guideline,
      @NonNull ImageView moreOptionsButton, @NonNull ImageView nextButton,
      @NonNull ImageView previousButton, @NonNull ImageView qqButton,
      @NonNull ImageView replayButton, @NonNull TextView replayText,
      @NonNull LinearLayout shareButton, @NonNull TextView titleText,
      @NonNull ImageView wechatButton, @NonNull ImageView wechatCircleButton,
      @NonNull ImageView wechatCircleSnapshot, @NonNull ImageView wechatSnapshot,
      @NonNull ImageView weiboButton) {
    this.rootView = rootView;
    this.autoNextLayout = autoNextLayout;
    this.autoNextClose = autoNextClose;
    this.autoNextCount = autoNextCount;
    this.backButton = backButton;
    this.guideline = guideline;
    this.moreOptionsButton = moreOptionsButton;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.qqButton = qqButton;
    this.replayButton = replayButton;
    this.replayText = replayText;
    this.shareButton = shareButton;
    this.titleText = titleText;
    this.wechatButton = wechatButton;
    this.wechatCircleButton = wechatCircleButton;
    this.wechatCircleSnapshot = wechatCircleSnapshot;
    this.wechatSnapshot = wechatSnapshot;
    this.weiboButton = weiboButton;
  }

  /**
   * Narrows the View return type declared by ViewBinding to ConstraintLayout; it is the same
   * object bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerPortraitInsetCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout params are not built against any container and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerPortraitInsetCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because passing true would make inflate return
    // the parent instead of the new root, which bind cannot use; a non-null parent still supplies
    // the root's layout params.
    View root = inflater.inflate(ResourceIds.Layout.player_portrait_inset_completed, parent, false);
    // attachToParent true with a null parent throws NullPointerException on addView; otherwise the
    // root becomes the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so a missing child throws when the root is already inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static PlayerPortraitInsetCompletedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any lookup that returns null breaks out of this block, and only the success path returns
    // from inside it. Reaching the code after the block therefore means id holds the first missing
    // id. Later views are not checked, so one call reports one missing view.
    missingId: {
      id = ResourceIds.Id.playerReplayAutoNext;
      // findChildViewById searches below rootView and returns null, not an exception, when no view
      // has the id.
      LinearLayout autoNextLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoNextLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayAutoNextClose;
      ImageView autoNextClose = ViewBindings.findChildViewById(rootView, id);
      if (autoNextClose == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayAutoNextCount;
      TextView autoNextCount = ViewBindings.findChildViewById(rootView, id);
      if (autoNextCount == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayGuideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayMoreOptions;
      ImageView moreOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayNext;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayPrevious;
      ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayQQ;
      ImageView qqButton = ViewBindings.findChildViewById(rootView, id);
      if (qqButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayReplay;
      ImageView replayButton = ViewBindings.findChildViewById(rootView, id);
      if (replayButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayReplayText;
      TextView replayText = ViewBindings.findChildViewById(rootView, id);
      if (replayText == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayShareButton;
      LinearLayout shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayWechat;
      ImageView wechatButton = ViewBindings.findChildViewById(rootView, id);
      if (wechatButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayWechatCircle;
      ImageView wechatCircleButton = ViewBindings.findChildViewById(rootView, id);
      if (wechatCircleButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayWechatCircleSnapshoot;
      ImageView wechatCircleSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (wechatCircleSnapshot == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayWechatSnapshoot;
      ImageView wechatSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (wechatSnapshot == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayWeibo;
      ImageView weiboButton = ViewBindings.findChildViewById(rootView, id);
      if (weiboButton == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout, for example when bind
      // is given a view from another layout.
      return new PlayerPortraitInsetCompletedBinding((ConstraintLayout) rootView, autoNextLayout,
          autoNextClose, autoNextCount, backButton, guideline, moreOptionsButton, nextButton,
          previousButton, qqButton, replayButton, replayText, shareButton, titleText, wechatButton,
          wechatCircleButton, wechatCircleSnapshot, wechatSnapshot, weiboButton);
    }
    // getResourceName turns the int id into its name in package:type/entry form; an id unknown to
    // these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull contract on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
