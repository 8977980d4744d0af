/*
 * Binds the item_message_im layout, a ConstraintLayout row with an avatar, a blacklist tip, the
 * content text, a count label, a Guideline, a CompoundDrawablesTextView nickname and a time label,
 * to typed fields. Both inflate overloads build the views and pass the root to bind. bind finds
 * the seven children by id in declaration order and stops at the first missing one, throwing a
 * NullPointerException with its resource name. Callers therefore get either a binding with every
 * field set or no binding at all.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.AvatarWithVView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;

public final class ItemMessageImBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final TextView blacklistTip;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView count;

  @NonNull
  public final Guideline guide;

  @NonNull
  public final CompoundDrawablesTextView nickname;

  @NonNull
  public final TextView time;

  private ItemMessageImBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull TextView blacklistTip, @NonNull TextView content,
      @NonNull TextView count, @NonNull Guideline guide,
      @NonNull CompoundDrawablesTextView nickname, @NonNull TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.blacklistTip = blacklistTip;
    this.content = content;
    this.count = count;
    this.guide = guide;
    this.nickname = nickname;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from one.
   */
  @NonNull
  public static ItemMessageImBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent with attachToRoot false lets the inflater build layout params for that
   * parent without attaching; addView then attaches on request and needs a non-null parent.
   */
  @NonNull
  public static ItemMessageImBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_im, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageImBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed check breaks out with id still naming the view that was not found; the block
    // ends in a return, so the error code runs only after a break.
    missingId: {
      id = R.id.message_im_avatar;
      AvatarWithVView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.message_im_blacklist_tip;
      TextView blacklistTip = rootView.findViewById(id);
      if (blacklistTip == null) {
        break missingId;
      }

      id = R.id.message_im_content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.message_im_count;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      // The Guideline is found like any other child; a layout without it cannot be bound even
      // though nothing else here reads it.
      id = R.id.message_im_guide;
      Guideline guide = rootView.findViewById(id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.message_im_nickname;
      // The nickname is assigned straight to CompoundDrawablesTextView, so a view of another type
      // with this id throws ClassCastException rather than failing the null check.
      CompoundDrawablesTextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.message_im_time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      return new ItemMessageImBinding((ConstraintLayout) rootView, avatar, blacklistTip, content,
          count, guide, nickname, time);
    }
    // getResourceName turns the recorded id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
