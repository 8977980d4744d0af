/*
 * Binds the dialog_ai_chat_model_select layout, exposing its model list RecyclerView and a panel
 * LinearLayout. inflate creates the tree under a FrameLayout root, and bind checks that both views
 * exist before building the binding. bind can also wrap a tree inflated elsewhere.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class DialogAiChatModelSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView modelList;

  @NonNull
  public final LinearLayout modelSelectPanel;

  private DialogAiChatModelSelectBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView modelList, @NonNull LinearLayout modelSelectPanel) {
    this.rootView = rootView;
    this.modelList = modelList;
    this.modelSelectPanel = modelSelectPanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiChatModelSelectBinding bind(@NonNull View rootView) {
    int id;
    // There are two lookups: if model_list is absent, the error names it and model_select_panel is
    // never checked.
    missingId: {
      id = R.id.model_list;
      RecyclerView modelList = ViewBindings.findChildViewById(rootView, id);
      if (modelList == null) {
        break missingId;
      }

      id = R.id.model_select_panel;
      LinearLayout modelSelectPanel = ViewBindings.findChildViewById(rootView, id);
      if (modelSelectPanel == null) {
        break missingId;
      }

      return new DialogAiChatModelSelectBinding((FrameLayout) rootView, modelList,
          modelSelectPanel);
    }
    // Reached only through a break, with id holding the failed lookup's ID; getResourceName turns
    // it into package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogAiChatModelSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiChatModelSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params only; attaching happens below, and only when requested
    // with a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ai_chat_model_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
