/*
 * Binds the item_ai_chat_at_search_page layout to typed fields for its loading view, refresh
 * layout, load-more list and state text, all held under a FrameLayout root. Either inflate
 * overload creates the tree and then defers to bind. Bind looks up all four children before
 * building the binding. If any child is missing, no binding is created and the call fails, so
 * holders of an instance can rely on every field being non-null.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.ai.chat.NSAIChatLoadingView;

public final class ItemAiChatAtSearchPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final NSAIChatLoadingView loadingView;

  @NonNull
  public final LoadMoreRecyclerView searchRecycler;

  @NonNull
  public final MagicRefreshLayout searchRefresh;

  @NonNull
  public final TextView stateText;

  private ItemAiChatAtSearchPageBinding(@NonNull FrameLayout root,
      @NonNull NSAIChatLoadingView loadingView, @NonNull LoadMoreRecyclerView searchRecycler,
      @NonNull MagicRefreshLayout searchRefresh, @NonNull TextView stateText) {
    this.root = root;
    this.loadingView = loadingView;
    this.searchRecycler = searchRecycler;
    this.searchRefresh = searchRefresh;
    this.stateText = stateText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAiChatAtSearchPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiChatAtSearchPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off still lets a non-null parent shape the root's layout params.
    // The explicit addView then attaches it only when asked, which requires a parent.
    View root = inflater.inflate(R.layout.item_ai_chat_at_search_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiChatAtSearchPageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so the exception below reports the first absent view in the
    // order loading_view, search_recycler, search_refresh, state_text.
    missingId: {
      id = R.id.loading_view;
      NSAIChatLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.search_recycler;
      LoadMoreRecyclerView searchRecycler = ViewBindings.findChildViewById(rootView, id);
      if (searchRecycler == null) {
        break missingId;
      }

      id = R.id.search_refresh;
      MagicRefreshLayout searchRefresh = ViewBindings.findChildViewById(rootView, id);
      if (searchRefresh == null) {
        break missingId;
      }

      id = R.id.state_text;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a layout with a different root type fails here with
      // ClassCastException.
      return new ItemAiChatAtSearchPageBinding((FrameLayout) rootView, loadingView, searchRecycler,
          searchRefresh, stateText);
    }
    // The failing id is turned into its resource name so the NullPointerException states which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
