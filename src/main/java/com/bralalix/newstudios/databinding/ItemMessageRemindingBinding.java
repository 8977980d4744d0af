/*
 * Wraps the view tree of the item_message_reminding layout so callers reach its avatar, title,
 * time, text views, video label and inner layouts through final fields instead of repeated
 * lookups. Either inflate overload builds the tree and passes it to bind, which looks up every
 * child once and throws if any is absent. The resulting object only holds references and keeps no
 * other state.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.AvatarWithVView;

/**
 * The constructor is private, so instances come only from bind, and every field is non-null once
 * an instance exists.
 */
public final class ItemMessageRemindingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  /**
   * Refers to the same object as the root, because bind casts the root itself instead of searching
   * for a child.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView othercontentTv;

  @NonNull
  public final FrameLayout selfcontentLayout;

  @NonNull
  public final TextView selfcontentTv;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final TextView videoTv;

  private ItemMessageRemindingBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull LinearLayout container,
      @NonNull TextView othercontentTv, @NonNull FrameLayout selfcontentLayout,
      @NonNull TextView selfcontentTv, @NonNull TextView time, @NonNull TextView titleTv,
      @NonNull RelativeLayout top, @NonNull TextView videoTv) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.othercontentTv = othercontentTv;
    this.selfcontentLayout = selfcontentLayout;
    this.selfcontentTv = selfcontentTv;
    this.time = time;
    this.titleTv = titleTv;
    this.top = top;
    this.videoTv = videoTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageRemindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so parent only supplies layout parameters, then adds the
   * view itself when asked; a true flag needs a non-null parent.
   */
  @NonNull
  public static ItemMessageRemindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_reminding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageRemindingBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so a break out of the block reports the first child, in lookup
    // order, that was missing.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarWithVView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      // No lookup happens here: the root serves as container, so a root that is not a LinearLayout
      // fails with ClassCastException rather than the missing-view error.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.othercontent_tv;
      TextView othercontentTv = rootView.findViewById(R.id.othercontent_tv);
      if (othercontentTv == null) {
        break missingId;
      }

      id = R.id.selfcontent_layout;
      FrameLayout selfcontentLayout = rootView.findViewById(R.id.selfcontent_layout);
      if (selfcontentLayout == null) {
        break missingId;
      }

      id = R.id.selfcontent_tv;
      TextView selfcontentTv = rootView.findViewById(R.id.selfcontent_tv);
      if (selfcontentTv == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(R.id.time);
      if (time == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(R.id.title_tv);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = rootView.findViewById(R.id.top);
      if (top == null) {
        break missingId;
      }

      id = R.id.video_tv;
      TextView videoTv = rootView.findViewById(R.id.video_tv);
      if (videoTv == null) {
        break missingId;
      }

      return new ItemMessageRemindingBinding((LinearLayout) rootView, avatar, container,
          othercontentTv, selfcontentLayout, selfcontentTv, time, titleTv, top, videoTv);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
