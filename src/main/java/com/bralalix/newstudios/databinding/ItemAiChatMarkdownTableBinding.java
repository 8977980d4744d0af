/*
 * Binds the item_ai_chat_markdown_table layout, whose root is an NSAIChatMarkdownTableFrameLayout
 * wrapping a TableLayout. The inflate overloads create the tree and pass it to bind. Bind requires
 * the table child with the id markdownTable. Unlike the snake_case ids in the other layouts, this
 * id is camelCase.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.ai.chat.NSAIChatMarkdownTableFrameLayout;

public final class ItemAiChatMarkdownTableBinding implements ViewBinding {
  @NonNull
  private final NSAIChatMarkdownTableFrameLayout root;

  @NonNull
  public final TableLayout markdownTable;

  private ItemAiChatMarkdownTableBinding(@NonNull NSAIChatMarkdownTableFrameLayout root,
      @NonNull TableLayout markdownTable) {
    this.root = root;
    this.markdownTable = markdownTable;
  }

  @Override
  @NonNull
  public NSAIChatMarkdownTableFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAiChatMarkdownTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiChatMarkdownTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so a given parent still provides layout params. Adding it to
    // that parent happens only on request, and then the parent must not be null.
    View root = inflater.inflate(R.layout.item_ai_chat_markdown_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiChatMarkdownTableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, any failure reports markdownTable.
      id = R.id.markdownTable;
      TableLayout markdownTable = ViewBindings.findChildViewById(rootView, id);
      if (markdownTable == null) {
        break missingId;
      }

      // The cast assumes the layout root is the custom frame layout; any other root type throws
      // ClassCastException.
      return new ItemAiChatMarkdownTableBinding((NSAIChatMarkdownTableFrameLayout) rootView,
          markdownTable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
