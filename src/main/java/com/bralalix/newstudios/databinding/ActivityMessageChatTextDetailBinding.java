/*
 * Wraps the message chat text detail layout, whose ConstraintLayout root holds an image and a
 * title text. The inflate methods inflate the layout and pass its root to bind. bind looks up the
 * two children by id and throws a NullPointerException naming the first one it cannot find.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ActivityMessageChatTextDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bigEmoji;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView title;

  private ActivityMessageChatTextDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bigEmoji, @NonNull ConstraintLayout rootLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.bigEmoji = bigEmoji;
    this.rootLayout = rootLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout, because it is cast both for rootLayout and for the stored
   * root.
   */
  @NonNull
  public static ActivityMessageChatTextDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.big_emoji;
      ImageView bigEmoji = ViewBindings.findChildViewById(rootView, id);
      if (bigEmoji == null) {
        break missingId;
      }

      // rootLayout is not looked up by id: it is the root cast to ConstraintLayout, so rootLayout
      // and getRoot() are the same object.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityMessageChatTextDetailBinding((ConstraintLayout) rootView, bigEmoji,
          rootLayout, title);
    }
    // At this point id holds R.id.big_emoji or R.id.title, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityMessageChatTextDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageChatTextDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root; any attachment is done
    // by addView below.
    View root = inflater.inflate(R.layout.activity_message_chat_text_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
