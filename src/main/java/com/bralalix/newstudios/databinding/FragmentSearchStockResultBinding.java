/*
 * Binds the views of the fragment_search_stock_result layout to typed fields, so callers reach
 * them without repeated lookups. Callers either inflate the layout through one of the inflate
 * overloads, both of which end in bind, or pass an already inflated root straight to bind. bind
 * resolves every id under that root and wraps the included error and loading layouts in their own
 * binding classes. Only after all of that does it construct the instance, so a returned object has
 * every field set. A layout lacking any of these ids makes bind throw instead of returning a
 * partly filled object.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.databinding.GlobalErrorBinding;
import com.ns.module.common.databinding.GlobalLoadingBinding;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.search.stock.VipBenefitFilterView;

public final class FragmentSearchStockResultBinding implements ViewBinding {
  /**
   * The layout's root, cast to FrameLayout in bind; getRoot hands back this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout filterTopLayout;

  @NonNull
  public final View filterTopLayoutDivider;

  @NonNull
  public final ConstraintLayout searchEmptyState;

  @NonNull
  public final ImageView searchEmptyStateIcon;

  @NonNull
  public final TextView searchEmptyStateText;

  /**
   * Holds the included layout's binding rather than its view; the included root is reached through
   * that binding's getRoot.
   */
  @NonNull
  public final GlobalErrorBinding searchErrorState;

  @NonNull
  public final GlobalLoadingBinding searchLoadingState;

  /**
   * Declared as a MagicRefreshLayout, not a RecyclerView, so the view carrying id
   * search_result_recyclerView must be of that type.
   */
  @NonNull
  public final MagicRefreshLayout searchResultRecyclerView;

  @NonNull
  public final FrameLayout searchResultState;

  @NonNull
  public final TextView stockFilterAe;

  @NonNull
  public final TextView stockFilterAudio;

  @NonNull
  public final HorizontalScrollView stockFilterContainer;

  @NonNull
  public final TextView stockFilterIllustration;

  @NonNull
  public final TextView stockFilterMusic;

  @NonNull
  public final TextView stockFilterPhoto;

  @NonNull
  public final TextView stockFilterVideo;

  @NonNull
  public final TextView stockFilterVip;

  @NonNull
  public final VipBenefitFilterView vipBenefitFilter;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every parameter.
   */
  private FragmentSearchStockResultBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout filterTopLayout, @NonNull View filterTopLayoutDivider,
      @NonNull ConstraintLayout searchEmptyState, @NonNull ImageView searchEmptyStateIcon,
      @NonNull TextView searchEmptyStateText, @NonNull GlobalErrorBinding searchErrorState,
      @NonNull GlobalLoadingBinding searchLoadingState,
      @NonNull MagicRefreshLayout searchResultRecyclerView,
      @NonNull FrameLayout searchResultState, @NonNull TextView stockFilterAe,
      @NonNull TextView stockFilterAudio, @NonNull HorizontalScrollView stockFilterContainer,
      @NonNull TextView stockFilterIllustration, @NonNull TextView stockFilterMusic,
      @NonNull TextView stockFilterPhoto, @NonNull TextView stockFilterVideo,
      @NonNull TextView stockFilterVip, @NonNull VipBenefitFilterView vipBenefitFilter) {
    this.rootView = rootView;
    this.filterTopLayout = filterTopLayout;
    this.filterTopLayoutDivider = filterTopLayoutDivider;
    this.searchEmptyState = searchEmptyState;
    this.searchEmptyStateIcon = searchEmptyStateIcon;
    this.searchEmptyStateText = searchEmptyStateText;
    this.searchErrorState = searchErrorState;
    this.searchLoadingState = searchLoadingState;
    this.searchResultRecyclerView = searchResultRecyclerView;
    this.searchResultState = searchResultState;
    this.stockFilterAe = stockFilterAe;
    this.stockFilterAudio = stockFilterAudio;
    this.stockFilterContainer = stockFilterContainer;
    this.stockFilterIllustration = stockFilterIllustration;
    this.stockFilterMusic = stockFilterMusic;
    this.stockFilterPhoto = stockFilterPhoto;
    this.stockFilterVideo = stockFilterVideo;
    this.stockFilterVip = stockFilterVip;
    this.vipBenefitFilter = vipBenefitFilter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a container and is attached
   * nowhere; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentSearchStockResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchStockResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned View as the layout root; with true,
    // LayoutInflater would return the parent instead and bind would search the wrong tree. Passing
    // parent still lets the root's layout params be built for that container.
    View root = inflater.inflate(R.layout.fragment_search_stock_result, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchStockResultBinding bind(@NonNull View rootView) {
    // On the first missing view, jump out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Ids are checked in this fixed order, so when several are missing only the first is
      // reported; for example, a root lacking both search_empty_state and stock_filter_vip
      // produces a message naming search_empty_state.
      id = R.id.filter_top_layout;
      // findChildViewById searches the root's children and their subtrees, not the root itself. It
      // returns null when the root is not a ViewGroup, so a non-container root fails on this first
      // id.
      LinearLayout filterTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterTopLayout == null) {
        break missingId;
      }

      id = R.id.filter_top_layout_divider;
      View filterTopLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (filterTopLayoutDivider == null) {
        break missingId;
      }

      id = R.id.search_empty_state;
      ConstraintLayout searchEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyState == null) {
        break missingId;
      }

      id = R.id.search_empty_state_icon;
      ImageView searchEmptyStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyStateIcon == null) {
        break missingId;
      }

      id = R.id.search_empty_state_text;
      TextView searchEmptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyStateText == null) {
        break missingId;
      }

      id = R.id.search_error_state;
      // Looked up as a plain View because it is the root of an included layout; the next step
      // wraps it in that layout's own binding type.
      View searchErrorState = ViewBindings.findChildViewById(rootView, id);
      if (searchErrorState == null) {
        break missingId;
      }
      GlobalErrorBinding binding_searchErrorState = GlobalErrorBinding.bind(searchErrorState);

      id = R.id.search_loading_state;
      View searchLoadingState = ViewBindings.findChildViewById(rootView, id);
      if (searchLoadingState == null) {
        break missingId;
      }
      GlobalLoadingBinding binding_searchLoadingState = GlobalLoadingBinding.bind(searchLoadingState);

      id = R.id.search_result_recyclerView;
      MagicRefreshLayout searchResultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_result_state;
      FrameLayout searchResultState = ViewBindings.findChildViewById(rootView, id);
      if (searchResultState == null) {
        break missingId;
      }

      id = R.id.stock_filter_ae;
      TextView stockFilterAe = ViewBindings.findChildViewById(rootView, id);
      if (stockFilterAe == null) {
        break missingId;
      }

      id = R.id.stock_filter_audio;
      TextView stockFilterAudio = ViewBindings.findChildViewById(rootView, id);
      if (stockFilterAudio == null) {
        break missingId;
      }

      id = R.id.stock_filter_container;
      HorizontalScrollView stockFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (stockFilterContainer == null) {
        break missingId;
      }

      id = R.id.stock_filter_illustration;
      TextView stockFilterIllustration = ViewBindings.findChildViewById(rootView, id);
      if (stockFilterIllustration == null) {
        break missingId;
      }

      id = R.id.stock_filter_music;
      TextView stockFilterMusic = ViewBindings.findChildViewById(rootView, id);
      if (stockFilterMusic == null) {
        break missingId;
      }

      id = R.id.stock_filter_photo;
      TextView stockFilterPhoto = ViewBindings.findChildViewById(rootView, id);
      if (stockFilterPhoto == null) {
        break missingId;
      }

      id = R.id.stock_filter_video;
      TextView stockFilterVideo = ViewBindings.findChildViewById(rootView, id);
      if (stockFilterVideo == null) {
        break missingId;
      }

      id = R.id.stock_filter_vip;
      TextView stockFilterVip = ViewBindings.findChildViewById(rootView, id);
      if (stockFilterVip == null) {
        break missingId;
      }

      id = R.id.vip_benefit_filter;
      VipBenefitFilterView vipBenefitFilter = ViewBindings.findChildViewById(rootView, id);
      if (vipBenefitFilter == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a FrameLayout; any other root type fails
      // here with ClassCastException even when every id was found.
      return new FragmentSearchStockResultBinding((FrameLayout) rootView, filterTopLayout,
          filterTopLayoutDivider, searchEmptyState, searchEmptyStateIcon, searchEmptyStateText,
          binding_searchErrorState, binding_searchLoadingState, searchResultRecyclerView,
          searchResultState, stockFilterAe, stockFilterAudio, stockFilterContainer,
          stockFilterIllustration, stockFilterMusic, stockFilterPhoto, stockFilterVideo,
          stockFilterVip, vipBenefitFilter);
    }
    // Turns the numeric id back into its resource name, in the form "package:id/entry", so the
    // message names the view, for example "com.bralalix.newstudios:id/vip_benefit_filter".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
