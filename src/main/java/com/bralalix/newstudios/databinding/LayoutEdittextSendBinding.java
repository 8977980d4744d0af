/*
 * Binds the layout_edittext_send resource into a holder. Its LinearLayout root holds an ImageView,
 * a CommentEditText, a TextView and a nested block bound by DialogAtSelectAiCommentLayoutBinding.
 * bind resolves the three plain views first. It then finds the nested block's root by the pop_ai
 * id, hands it to that other binding's bind, and stores the resulting binding object rather than
 * the view. Both inflate overloads end in bind, so the same four-step lookup applies to freshly
 * inflated and pre-existing trees.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.databinding.DialogAtSelectAiCommentLayoutBinding;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.videodetail.comment.CommentEditText;

public final class LayoutEdittextSendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commentAi;

  @NonNull
  public final CommentEditText commentEdittext;

  @NonNull
  public final TextView sendCommentBtn;

  /**
   * Holds a whole binding, not a view. The nested views are reached through popAi's own fields and
   * its root.
   */
  @NonNull
  public final DialogAtSelectAiCommentLayoutBinding popAi;

  private LayoutEdittextSendBinding(@NonNull LinearLayout rootView, @NonNull ImageView commentAi,
      @NonNull CommentEditText commentEdittext, @NonNull TextView sendCommentBtn,
      @NonNull DialogAtSelectAiCommentLayoutBinding popAi) {
    this.rootView = rootView;
    this.commentAi = commentAi;
    this.commentEdittext = commentEdittext;
    this.sendCommentBtn = sendCommentBtn;
    this.popAi = popAi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEdittextSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEdittextSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching is done only by addView below. So a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_edittext_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEdittextSendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.comment_ai;
      ImageView commentAi = ViewBindings.findChildViewById(rootView, id);
      if (commentAi == null) {
        break missingId;
      }

      id = R.id.movie_detail_comment_edittext;
      CommentEditText commentEdittext = ViewBindings.findChildViewById(rootView, id);
      if (commentEdittext == null) {
        break missingId;
      }

      id = R.id.movie_detail_send_comment_btn;
      TextView sendCommentBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendCommentBtn == null) {
        break missingId;
      }

      id = R.id.pop_ai;
      // Looked up as a plain View because only its presence is checked here. Its type and children
      // are left to DialogAtSelectAiCommentLayoutBinding.bind.
      View popAi = ViewBindings.findChildViewById(rootView, id);
      if (popAi == null) {
        break missingId;
      }
      // Runs only after pop_ai was found, so no error from this call goes through this method's
      // missing-id message.
      DialogAtSelectAiCommentLayoutBinding binding_popAi = DialogAtSelectAiCommentLayoutBinding.bind(popAi);

      return new LayoutEdittextSendBinding((LinearLayout) rootView, commentAi, commentEdittext,
          sendCommentBtn, binding_popAi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
