/*
 * Wraps the layout_chat_action_menu resource as one object with a final field per view. Its
 * LinearLayout root holds two ImageViews and five LinearLayout rows. The inflate overloads inflate
 * the resource and funnel into bind. bind looks up the seven ids in a fixed order and either
 * returns the filled holder or throws, naming the first id it could not find. The fields are set
 * once in the private constructor, so a holder stays tied to the view tree it was bound against.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class LayoutChatActionMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final ImageView arrowUp;

  @NonNull
  public final LinearLayout menuCopy;

  @NonNull
  public final LinearLayout menuDelete;

  @NonNull
  public final LinearLayout menuForward;

  @NonNull
  public final LinearLayout menuQuote;

  @NonNull
  public final LinearLayout menuRevoke;

  private LayoutChatActionMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowDown, @NonNull ImageView arrowUp, @NonNull LinearLayout menuCopy,
      @NonNull LinearLayout menuDelete, @NonNull LinearLayout menuForward,
      @NonNull LinearLayout menuQuote, @NonNull LinearLayout menuRevoke) {
    this.rootView = rootView;
    this.arrowDown = arrowDown;
    this.arrowUp = arrowUp;
    this.menuCopy = menuCopy;
    this.menuDelete = menuDelete;
    this.menuForward = menuForward;
    this.menuQuote = menuQuote;
    this.menuRevoke = menuRevoke;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatActionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false to the inflater. When the caller asks to attach,
    // addView below does it instead, and a null parent in that case fails on parent.addView.
    View root = inflater.inflate(R.layout.layout_chat_action_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatActionMenuBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the shared error path after it.
    // A successful pass returns from inside the block, so the code after it runs only on a miss.
    missingId: {
      id = R.id.iv_arrow_down;
      ImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.iv_arrow_up;
      ImageView arrowUp = ViewBindings.findChildViewById(rootView, id);
      if (arrowUp == null) {
        break missingId;
      }

      id = R.id.ll_menu_copy;
      LinearLayout menuCopy = ViewBindings.findChildViewById(rootView, id);
      if (menuCopy == null) {
        break missingId;
      }

      id = R.id.ll_menu_delete;
      LinearLayout menuDelete = ViewBindings.findChildViewById(rootView, id);
      if (menuDelete == null) {
        break missingId;
      }

      id = R.id.ll_menu_forward;
      LinearLayout menuForward = ViewBindings.findChildViewById(rootView, id);
      if (menuForward == null) {
        break missingId;
      }

      id = R.id.ll_menu_quote;
      LinearLayout menuQuote = ViewBindings.findChildViewById(rootView, id);
      if (menuQuote == null) {
        break missingId;
      }

      id = R.id.ll_menu_revoke;
      LinearLayout menuRevoke = ViewBindings.findChildViewById(rootView, id);
      if (menuRevoke == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is handed a view that is not a
      // LinearLayout.
      return new LayoutChatActionMenuBinding((LinearLayout) rootView, arrowDown, arrowUp, menuCopy,
          menuDelete, menuForward, menuQuote, menuRevoke);
    }
    // getResourceName returns the full package:type/entry name, so the message shows exactly which
    // of the seven ids is missing. For example, it names ll_menu_quote when the first four lookups
    // succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
