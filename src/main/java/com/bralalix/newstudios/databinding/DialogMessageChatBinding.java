/*
 * Binds the chat message dialog, whose root LinearLayout is exposed both through getRoot and
 * through the public layout field, along with two TextViews. The inflate overloads inflate the
 * layout and delegate to bind, which checks the two text views by ID and throws on the first one
 * missing.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class DialogMessageChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView blackList;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView taPage;

  /**
   * rootView and layout are the same object, because bind passes the cast root for both.
   */
  private DialogMessageChatBinding(@NonNull LinearLayout rootView, @NonNull TextView blackList,
      @NonNull LinearLayout layout, @NonNull TextView taPage) {
    this.rootView = rootView;
    this.blackList = blackList;
    this.layout = layout;
    this.taPage = taPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params. The root is attached by hand
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_message_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is the layout, so no lookup is needed. This cast runs before any ID check,
      // so a root that is not a LinearLayout fails with ClassCastException instead of the
      // missing-ID exception.
      LinearLayout layout = (LinearLayout) rootView;

      // id is set before each search, so if blackList is absent the exception names
      // msg_chat_black_list and taPage is not looked up.
      id = R.id.msg_chat_black_list;
      TextView blackList = rootView.findViewById(id);
      if (blackList == null) {
        break missingId;
      }

      id = R.id.msg_chat_ta_page;
      TextView taPage = rootView.findViewById(id);
      if (taPage == null) {
        break missingId;
      }

      return new DialogMessageChatBinding(layout, blackList, layout, taPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
