/*
 * Binds the views of the fragment_share_article_tab layout to typed fields. These cover a text
 * input with its delete icon, a refresh layout with a load-more list, an empty message, and error
 * and loading views, the last two held as bindings of included layouts. The inflate overloads
 * inflate without attaching, add the root to the parent when asked, and then call bind. bind
 * resolves each id and throws on the first one not found, so a returned object has every field
 * set.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.databinding.GlobalErrorBinding;
import com.ns.module.common.databinding.GlobalLoadingBinding;
import com.bralalix.newstudios.R;

public final class FragmentShareArticleTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  /**
   * An included layout's binding, not a View; use its getRoot to show or hide the error view.
   */
  @NonNull
  public final GlobalErrorBinding errorState;

  @NonNull
  public final GlobalLoadingBinding loadingState;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final ImageView searchDelete;

  @NonNull
  public final EditText searchInput;

  /**
   * Private, so the only way to build one is bind, which has already checked every argument for
   * null.
   */
  private FragmentShareArticleTabBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout emptyLayout, @NonNull TextView emptyText,
      @NonNull GlobalErrorBinding errorState, @NonNull GlobalLoadingBinding loadingState,
      @NonNull LoadMoreRecyclerView recyclerView, @NonNull MagicRefreshLayout refreshLayout,
      @NonNull FrameLayout searchContainer, @NonNull ImageView searchDelete,
      @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.errorState = errorState;
    this.loadingState = loadingState;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchContainer = searchContainer;
    this.searchDelete = searchDelete;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareArticleTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareArticleTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflated root, not the parent, is what bind receives; a
    // true attachToParent then adds it by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_share_article_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareArticleTabBinding bind(@NonNull View rootView) {
    // On the first missing view, jump out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss; if recycler_view and search_input
      // are both absent, the message names recycler_view because it is checked first.
      id = R.id.empty_layout;
      FrameLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.error_state;
      // Found as a plain View since it is an included layout's root, then wrapped by
      // GlobalErrorBinding.bind.
      View errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }
      GlobalErrorBinding binding_errorState = GlobalErrorBinding.bind(errorState);

      id = R.id.loading_state;
      View loadingState = ViewBindings.findChildViewById(rootView, id);
      if (loadingState == null) {
        break missingId;
      }
      GlobalLoadingBinding binding_loadingState = GlobalLoadingBinding.bind(loadingState);

      id = R.id.recycler_view;
      LoadMoreRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_container;
      FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_delete;
      ImageView searchDelete = ViewBindings.findChildViewById(rootView, id);
      if (searchDelete == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a FrameLayout, or this line throws
      // ClassCastException after all lookups succeed.
      return new FragmentShareArticleTabBinding((FrameLayout) rootView, emptyLayout, emptyText,
          binding_errorState, binding_loadingState, recyclerView, refreshLayout, searchContainer,
          searchDelete, searchInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
