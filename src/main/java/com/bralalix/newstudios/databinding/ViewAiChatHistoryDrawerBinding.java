/*
 * Binds the views of the view_ai_chat_history_drawer layout, whose root is a FrameLayout, to six
 * typed final fields. inflate creates the tree from the layout and passes the root to bind. bind
 * looks up each child by id and hands the results to the private constructor. If any child is
 * missing, bind throws with that id's resource name and returns no holder.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ViewAiChatHistoryDrawerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout aiChatHistoryEmpty;

  @NonNull
  public final RecyclerView aiChatHistoryList;

  @NonNull
  public final FrameLayout aiChatHistoryNewChat;

  @NonNull
  public final LinearLayout aiChatHistoryPanel;

  /**
   * Typed only as View, so callers get the base View API for this child without a cast.
   */
  @NonNull
  public final View aiChatHistoryScrim;

  @NonNull
  public final TextView historyEmptyTv;

  /**
   * Called only from bind, after all six children have been found.
   */
  private ViewAiChatHistoryDrawerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout aiChatHistoryEmpty, @NonNull RecyclerView aiChatHistoryList,
      @NonNull FrameLayout aiChatHistoryNewChat, @NonNull LinearLayout aiChatHistoryPanel,
      @NonNull View aiChatHistoryScrim, @NonNull TextView historyEmptyTv) {
    this.rootView = rootView;
    this.aiChatHistoryEmpty = aiChatHistoryEmpty;
    this.aiChatHistoryList = aiChatHistoryList;
    this.aiChatHistoryNewChat = aiChatHistoryNewChat;
    this.aiChatHistoryPanel = aiChatHistoryPanel;
    this.aiChatHistoryScrim = aiChatHistoryScrim;
    this.historyEmptyTv = historyEmptyTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is returned detached and without layout params
   * from a container.
   */
  @NonNull
  public static ViewAiChatHistoryDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiChatHistoryDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned View as the layout root; attaching happens below, so bind never
    // receives the parent.
    View root = inflater.inflate(R.layout.view_ai_chat_history_drawer, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiChatHistoryDrawerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // A failed lookup breaks out with id naming the child that was not found.
    missingId: {
      id = R.id.ai_chat_history_empty;
      FrameLayout aiChatHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (aiChatHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.ai_chat_history_list;
      RecyclerView aiChatHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (aiChatHistoryList == null) {
        break missingId;
      }

      id = R.id.ai_chat_history_new_chat;
      FrameLayout aiChatHistoryNewChat = ViewBindings.findChildViewById(rootView, id);
      if (aiChatHistoryNewChat == null) {
        break missingId;
      }

      id = R.id.ai_chat_history_panel;
      LinearLayout aiChatHistoryPanel = ViewBindings.findChildViewById(rootView, id);
      if (aiChatHistoryPanel == null) {
        break missingId;
      }

      id = R.id.ai_chat_history_scrim;
      View aiChatHistoryScrim = ViewBindings.findChildViewById(rootView, id);
      if (aiChatHistoryScrim == null) {
        break missingId;
      }

      id = R.id.history_empty_tv;
      TextView historyEmptyTv = ViewBindings.findChildViewById(rootView, id);
      if (historyEmptyTv == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; a root that is not a FrameLayout throws
      // ClassCastException at this cast.
      return new ViewAiChatHistoryDrawerBinding((FrameLayout) rootView, aiChatHistoryEmpty,
          aiChatHistoryList, aiChatHistoryNewChat, aiChatHistoryPanel, aiChatHistoryScrim,
          historyEmptyTv);
    }
    // For example, if the history_empty_tv lookup fails, id still holds R.id.history_empty_tv, and
    // the message ends in id/history_empty_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
