/*
 * Binds the item_ai_chat_history_entry layout, a LinearLayout that holds a time text and a title
 * text. The inflate overloads build the tree and pass it to bind. Bind locates both texts by the
 * ids ai_chat_history_item_time and ai_chat_history_item_title, whose names differ from the field
 * names, so a search by field name will not find them in the layout.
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
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemAiChatHistoryEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemAiChatHistoryEntryBinding(@NonNull LinearLayout root, @NonNull TextView time,
      @NonNull TextView title) {
    this.root = root;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAiChatHistoryEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiChatHistoryEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets a non-null parent supply layout params. addView runs only
    // when requested, and then needs the parent.
    View root = inflater.inflate(R.layout.item_ai_chat_history_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiChatHistoryEntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is kept current before each lookup, so a missing time view is reported before a
      // missing title view.
      id = R.id.ai_chat_history_item_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.ai_chat_history_item_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast needs the layout root to be a LinearLayout; otherwise it throws
      // ClassCastException, not the missing-view error.
      return new ItemAiChatHistoryEntryBinding((LinearLayout) rootView, time, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
