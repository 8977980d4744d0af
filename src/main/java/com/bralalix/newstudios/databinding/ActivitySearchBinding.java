/*
 * Binds the search layout to its FrameLayout root and thirteen required children, among them two
 * FlexboxLayouts, a ViewPager and a SquareViewPagerIndicator from the com.ns.module.common
 * package. Both inflate overloads build the tree and pass it to bind, which resolves every id in a
 * fixed order. bind constructs the binding only when all children are present. The first null
 * lookup stops the sequence and is reported by resource name in a NullPointerException. After
 * construction the fields never change, so each instance belongs to one view tree.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.bralalix.newstudios.R;
import com.ns.module.common.views.indicator.SquareViewPagerIndicator;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout indicatorContainer;

  @NonNull
  public final TextView searchCreatorIndicator;

  /**
   * Declared as SquareViewPagerIndicator, so the layout must use that class under
   * R.id.search_indicator; a plain view there throws ClassCastException in bind.
   */
  @NonNull
  public final SquareViewPagerIndicator searchIndicator;

  @NonNull
  public final FlexboxLayout searchOriginalHistory;

  @NonNull
  public final ImageView searchOriginalHistoryClear;

  @NonNull
  public final ConstraintLayout searchOriginalHistoryContainer;

  @NonNull
  public final TextView searchOriginalHistoryTitle;

  @NonNull
  public final FlexboxLayout searchOriginalRecommend;

  @NonNull
  public final LinearLayout searchOriginalRecommendContainer;

  @NonNull
  public final LinearLayout searchOriginalState;

  @NonNull
  public final LinearLayout searchSearchState;

  /**
   * Typed as androidx.viewpager.widget.ViewPager; the layout element must be that class or a
   * subclass.
   */
  @NonNull
  public final ViewPager searchSearchViewPager;

  @NonNull
  public final TextView searchVideoIndicator;

  /**
   * Thirteen child views follow the root in field order, and bind must pass them identically.
   * Neighbours of one type, such as the LinearLayouts, could be swapped without a compile error.
   */
  private ActivitySearchBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout indicatorContainer, @NonNull TextView searchCreatorIndicator,
      @NonNull SquareViewPagerIndicator searchIndicator,
      @NonNull FlexboxLayout searchOriginalHistory,
      @NonNull ImageView searchOriginalHistoryClear,
      @NonNull ConstraintLayout searchOriginalHistoryContainer,
      @NonNull TextView searchOriginalHistoryTitle,
      @NonNull FlexboxLayout searchOriginalRecommend,
      @NonNull LinearLayout searchOriginalRecommendContainer,
      @NonNull LinearLayout searchOriginalState, @NonNull LinearLayout searchSearchState,
      @NonNull ViewPager searchSearchViewPager, @NonNull TextView searchVideoIndicator) {
    this.rootView = rootView;
    this.indicatorContainer = indicatorContainer;
    this.searchCreatorIndicator = searchCreatorIndicator;
    this.searchIndicator = searchIndicator;
    this.searchOriginalHistory = searchOriginalHistory;
    this.searchOriginalHistoryClear = searchOriginalHistoryClear;
    this.searchOriginalHistoryContainer = searchOriginalHistoryContainer;
    this.searchOriginalHistoryTitle = searchOriginalHistoryTitle;
    this.searchOriginalRecommend = searchOriginalRecommend;
    this.searchOriginalRecommendContainer = searchOriginalRecommendContainer;
    this.searchOriginalState = searchOriginalState;
    this.searchSearchState = searchSearchState;
    this.searchSearchViewPager = searchSearchViewPager;
    this.searchVideoIndicator = searchVideoIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returned as FrameLayout, narrowing the View return type of ViewBinding for callers.
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true needs a non-null parent because addView is called on it
    // directly; false leaves the root detached.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The id variable always holds the lookup being tried, so whichever check breaks out leaves
    // exactly the id to report.
    missingId: {
      // Unlike the other ids here, this one is camelCase, R.id.indicatorContainer; the layout must
      // use that exact name.
      id = R.id.indicatorContainer;
      LinearLayout indicatorContainer = rootView.findViewById(id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.search_creator_indicator;
      TextView searchCreatorIndicator = rootView.findViewById(id);
      if (searchCreatorIndicator == null) {
        break missingId;
      }

      id = R.id.search_indicator;
      SquareViewPagerIndicator searchIndicator = rootView.findViewById(id);
      if (searchIndicator == null) {
        break missingId;
      }

      id = R.id.search_original_history;
      FlexboxLayout searchOriginalHistory = rootView.findViewById(id);
      if (searchOriginalHistory == null) {
        break missingId;
      }

      id = R.id.search_original_history_clear;
      ImageView searchOriginalHistoryClear = rootView.findViewById(id);
      if (searchOriginalHistoryClear == null) {
        break missingId;
      }

      id = R.id.search_original_history_container;
      ConstraintLayout searchOriginalHistoryContainer = rootView.findViewById(id);
      if (searchOriginalHistoryContainer == null) {
        break missingId;
      }

      id = R.id.search_original_history_title;
      TextView searchOriginalHistoryTitle = rootView.findViewById(id);
      if (searchOriginalHistoryTitle == null) {
        break missingId;
      }

      id = R.id.search_original_recommend;
      FlexboxLayout searchOriginalRecommend = rootView.findViewById(id);
      if (searchOriginalRecommend == null) {
        break missingId;
      }

      id = R.id.search_original_recommend_container;
      LinearLayout searchOriginalRecommendContainer = rootView.findViewById(id);
      if (searchOriginalRecommendContainer == null) {
        break missingId;
      }

      id = R.id.search_original_state;
      LinearLayout searchOriginalState = rootView.findViewById(id);
      if (searchOriginalState == null) {
        break missingId;
      }

      // search_original_state and search_search_state are both required, so bind fails if either
      // LinearLayout is absent from the tree.
      id = R.id.search_search_state;
      LinearLayout searchSearchState = rootView.findViewById(id);
      if (searchSearchState == null) {
        break missingId;
      }

      id = R.id.search_search_viewPager;
      ViewPager searchSearchViewPager = rootView.findViewById(id);
      if (searchSearchViewPager == null) {
        break missingId;
      }

      // Last check: reaching the return below means all thirteen children were found.
      id = R.id.search_video_indicator;
      TextView searchVideoIndicator = rootView.findViewById(id);
      if (searchVideoIndicator == null) {
        break missingId;
      }

      // The root cast to FrameLayout happens only after all lookups pass, so a wrong root type
      // surfaces as ClassCastException rather than the missing-view message.
      return new ActivitySearchBinding((FrameLayout) rootView, indicatorContainer,
          searchCreatorIndicator, searchIndicator, searchOriginalHistory,
          searchOriginalHistoryClear, searchOriginalHistoryContainer, searchOriginalHistoryTitle,
          searchOriginalRecommend, searchOriginalRecommendContainer, searchOriginalState,
          searchSearchState, searchSearchViewPager, searchVideoIndicator);
    }
    // Example: with only search_original_history_clear missing, four lookups succeed, the fifth
    // breaks, and this line turns its id into the resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
