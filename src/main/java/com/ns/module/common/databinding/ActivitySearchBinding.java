/*
 * Wraps the inflated search-screen layout so callers reach its named child views through typed
 * final fields instead of repeated id lookups. Callers either call inflate, which inflates the
 * layout resource and hands the root to bind, or call bind on a view they already have. bind looks
 * up every required child by id in a fixed order and stops at the first one it cannot find. In
 * that case it throws with that id's resource name; otherwise it passes all found views to the
 * private constructor. The nested notification area is stored as its own binding object rather
 * than as a raw view.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.indicator.SquareViewPagerIndicator;

/**
 * Instances come only from bind, because the constructor is private, so every field of a returned
 * binding has passed a non-null check.
 */
public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the root it receives to FrameLayout, so the layout's
   * root must be a FrameLayout or bind fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout aiSpeechContainer;

  /**
   * Holds a nested binding, not a view: bind wraps the view at this id with
   * GenerateStoryboardResultNotificationLayoutBinding.bind, so that layout's children are reached
   * through this object.
   */
  @NonNull
  public final GenerateStoryboardResultNotificationLayoutBinding generateStoryboardResultNotification;

  @NonNull
  public final LinearLayout indicatorContainer;

  @NonNull
  public final LinearLayout searchAiChatEntry;

  @NonNull
  public final ImageView searchAiChatEntryIcon;

  @NonNull
  public final TextView searchAiChatEntryText;

  @NonNull
  public final FrameLayout searchAiSpeech;

  @NonNull
  public final TextView searchAiSpeechHint;

  @NonNull
  public final ImageView searchAiSpeechIcon;

  @NonNull
  public final FrameLayout searchAiSpeechTouchArea;

  @NonNull
  public final FrameLayout searchBarContainer;

  @NonNull
  public final LinearLayout searchBarContainerInternal;

  @NonNull
  public final TextView searchBookmarkIndicator;

  @NonNull
  public final FrameLayout searchContentContainer;

  @NonNull
  public final TextView searchCreatorIndicator;

  @NonNull
  public final LinearLayout searchHeaderContainer;

  @NonNull
  public final View searchHeaderDivider;

  /**
   * The view at this id must really be this custom class; the generic lookup in bind casts
   * unchecked, so a mismatch shows up as ClassCastException inside bind.
   */
  @NonNull
  public final SquareViewPagerIndicator searchIndicator;

  @NonNull
  public final TextView searchNoteIndicator;

  @NonNull
  public final FlexboxLayout searchOriginalHistory;

  @NonNull
  public final ImageView searchOriginalHistoryClear;

  @NonNull
  public final ConstraintLayout searchOriginalHistoryContainer;

  @NonNull
  public final TextView searchOriginalHistoryTitle;

  @NonNull
  public final RecyclerView searchOriginalHot;

  @NonNull
  public final LinearLayout searchOriginalHotContainer;

  @NonNull
  public final FlexboxLayout searchOriginalRecommend;

  @NonNull
  public final LinearLayout searchOriginalRecommendContainer;

  @NonNull
  public final LinearLayout searchOriginalState;

  @NonNull
  public final TextView searchPictureIndicator;

  @NonNull
  public final LinearLayout searchSearchState;

  @NonNull
  public final ViewPager searchSearchViewPager;

  @NonNull
  public final TextView searchStockIndicator;

  @NonNull
  public final TextView searchVideoIndicator;

  @NonNull
  public final ImageView titleSearchbarEditCancel;

  @NonNull
  public final EditText titleSearchbarEditContent;

  @NonNull
  public final ImageView titleSearchbarEditDelete;

  @NonNull
  public final TextView titleSearchbarEditSearch;

  @NonNull
  public final ImageView titleSearchbarNormalMode;

  @NonNull
  public final ImageView titleSearchbarPicture;

  @NonNull
  public final ImageView titleSearchbarPreciseMode;

  /**
   * Only bind calls this, after every argument has been found; it just stores references, so
   * adding a view means keeping the field list, this parameter list and the call in bind in the
   * same order.
   */
  private ActivitySearchBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout aiSpeechContainer,
      @NonNull GenerateStoryboardResultNotificationLayoutBinding generateStoryboardResultNotification,
      @NonNull LinearLayout indicatorContainer, @NonNull LinearLayout searchAiChatEntry,
      @NonNull ImageView searchAiChatEntryIcon, @NonNull TextView searchAiChatEntryText,
      @NonNull FrameLayout searchAiSpeech, @NonNull TextView searchAiSpeechHint,
      @NonNull ImageView searchAiSpeechIcon, @NonNull FrameLayout searchAiSpeechTouchArea,
      @NonNull FrameLayout searchBarContainer, @NonNull LinearLayout searchBarContainerInternal,
      @NonNull TextView searchBookmarkIndicator, @NonNull FrameLayout searchContentContainer,
      @NonNull TextView searchCreatorIndicator, @NonNull LinearLayout searchHeaderContainer,
      @NonNull View searchHeaderDivider, @NonNull SquareViewPagerIndicator searchIndicator,
      @NonNull TextView searchNoteIndicator, @NonNull FlexboxLayout searchOriginalHistory,
      @NonNull ImageView searchOriginalHistoryClear,
      @NonNull ConstraintLayout searchOriginalHistoryContainer,
      @NonNull TextView searchOriginalHistoryTitle, @NonNull RecyclerView searchOriginalHot,
      @NonNull LinearLayout searchOriginalHotContainer,
      @NonNull FlexboxLayout searchOriginalRecommend,
      @NonNull LinearLayout searchOriginalRecommendContainer,
      @NonNull LinearLayout searchOriginalState, @NonNull TextView searchPictureIndicator,
      @NonNull LinearLayout searchSearchState, @NonNull ViewPager searchSearchViewPager,
      @NonNull TextView searchStockIndicator, @NonNull TextView searchVideoIndicator,
      @NonNull ImageView titleSearchbarEditCancel,
      @NonNull EditText titleSearchbarEditContent, @NonNull ImageView titleSearchbarEditDelete,
      @NonNull TextView titleSearchbarEditSearch, @NonNull ImageView titleSearchbarNormalMode,
      @NonNull ImageView titleSearchbarPicture, @NonNull ImageView titleSearchbarPreciseMode) {
    this.rootView = rootView;
    this.aiSpeechContainer = aiSpeechContainer;
    this.generateStoryboardResultNotification = generateStoryboardResultNotification;
    this.indicatorContainer = indicatorContainer;
    this.searchAiChatEntry = searchAiChatEntry;
    this.searchAiChatEntryIcon = searchAiChatEntryIcon;
    this.searchAiChatEntryText = searchAiChatEntryText;
    this.searchAiSpeech = searchAiSpeech;
    this.searchAiSpeechHint = searchAiSpeechHint;
    this.searchAiSpeechIcon = searchAiSpeechIcon;
    this.searchAiSpeechTouchArea = searchAiSpeechTouchArea;
    this.searchBarContainer = searchBarContainer;
    this.searchBarContainerInternal = searchBarContainerInternal;
    this.searchBookmarkIndicator = searchBookmarkIndicator;
    this.searchContentContainer = searchContentContainer;
    this.searchCreatorIndicator = searchCreatorIndicator;
    this.searchHeaderContainer = searchHeaderContainer;
    this.searchHeaderDivider = searchHeaderDivider;
    this.searchIndicator = searchIndicator;
    this.searchNoteIndicator = searchNoteIndicator;
    this.searchOriginalHistory = searchOriginalHistory;
    this.searchOriginalHistoryClear = searchOriginalHistoryClear;
    this.searchOriginalHistoryContainer = searchOriginalHistoryContainer;
    this.searchOriginalHistoryTitle = searchOriginalHistoryTitle;
    this.searchOriginalHot = searchOriginalHot;
    this.searchOriginalHotContainer = searchOriginalHotContainer;
    this.searchOriginalRecommend = searchOriginalRecommend;
    this.searchOriginalRecommendContainer = searchOriginalRecommendContainer;
    this.searchOriginalState = searchOriginalState;
    this.searchPictureIndicator = searchPictureIndicator;
    this.searchSearchState = searchSearchState;
    this.searchSearchViewPager = searchSearchViewPager;
    this.searchStockIndicator = searchStockIndicator;
    this.searchVideoIndicator = searchVideoIndicator;
    this.titleSearchbarEditCancel = titleSearchbarEditCancel;
    this.titleSearchbarEditContent = titleSearchbarEditContent;
    this.titleSearchbarEditDelete = titleSearchbarEditDelete;
    this.titleSearchbarEditSearch = titleSearchbarEditSearch;
    this.titleSearchbarNormalMode = titleSearchbarNormalMode;
    this.titleSearchbarPicture = titleSearchbarPicture;
    this.titleSearchbarPreciseMode = titleSearchbarPreciseMode;
  }

  /**
   * Returns the root that was passed to bind, which is the view to display or add to a hierarchy.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without parent layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, then adds the view itself, so bind
    // receives the layout's own root rather than the parent that LayoutInflater returns when it
    // attaches. The parent is still passed so the root gets layout params suited to it.
    View root = inflater.inflate(ResourceIds.Layout2.activity_search, parent, false);
    // Precondition: attachToParent true needs a non-null parent, since parent is dereferenced
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child under rootView. The labeled block lets any failed lookup jump
   * straight to the error path with id still holding the failing resource id. For example, if
   * search_indicator is absent, id equals ResourceIds.Id.search_indicator when the break runs, and
   * the exception names that resource.
   */
  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Breaking out of this block is the only way to reach the throw below; a run where every view
    // is found returns from inside it.
    missingId: {
      // Because each failure breaks out at once, only the first missing id in this order is
      // reported, even when several views are absent.
      id = ResourceIds.Id.ai_speech_container;
      // findChildViewById searches the subtrees of rootView's children, not rootView itself, and
      // returns null when no view has the id.
      LinearLayout aiSpeechContainer = ViewBindings.findChildViewById(rootView, id);
      if (aiSpeechContainer == null) {
        break missingId;
      }

      // The included notification layout is found as a plain View and then bound as a unit; any
      // exception thrown by that nested bind propagates out of this method unchanged.
      id = ResourceIds.Id.generate_storyboard_result_notification;
      View generateStoryboardResultNotification = ViewBindings.findChildViewById(rootView, id);
      if (generateStoryboardResultNotification == null) {
        break missingId;
      }
      GenerateStoryboardResultNotificationLayoutBinding binding_generateStoryboardResultNotification = GenerateStoryboardResultNotificationLayoutBinding.bind(generateStoryboardResultNotification);

      id = ResourceIds.Id.indicatorContainer;
      LinearLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_ai_chat_entry;
      LinearLayout searchAiChatEntry = ViewBindings.findChildViewById(rootView, id);
      if (searchAiChatEntry == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_ai_chat_entry_icon;
      ImageView searchAiChatEntryIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchAiChatEntryIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_ai_chat_entry_text;
      TextView searchAiChatEntryText = ViewBindings.findChildViewById(rootView, id);
      if (searchAiChatEntryText == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_ai_speech;
      FrameLayout searchAiSpeech = ViewBindings.findChildViewById(rootView, id);
      if (searchAiSpeech == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_ai_speech_hint;
      TextView searchAiSpeechHint = ViewBindings.findChildViewById(rootView, id);
      if (searchAiSpeechHint == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_ai_speech_icon;
      ImageView searchAiSpeechIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchAiSpeechIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_ai_speech_touch_area;
      FrameLayout searchAiSpeechTouchArea = ViewBindings.findChildViewById(rootView, id);
      if (searchAiSpeechTouchArea == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_bar_container;
      FrameLayout searchBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchBarContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_bar_container_internal;
      LinearLayout searchBarContainerInternal = ViewBindings.findChildViewById(rootView, id);
      if (searchBarContainerInternal == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_bookmark_indicator;
      TextView searchBookmarkIndicator = ViewBindings.findChildViewById(rootView, id);
      if (searchBookmarkIndicator == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_content_container;
      FrameLayout searchContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContentContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_creator_indicator;
      TextView searchCreatorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (searchCreatorIndicator == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_header_container;
      LinearLayout searchHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchHeaderContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_header_divider;
      // Typed as plain View, so any view class at this id is accepted.
      View searchHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchHeaderDivider == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_indicator;
      // The assignment performs the cast, so a view of another class at this id throws
      // ClassCastException here, not a missing-view error.
      SquareViewPagerIndicator searchIndicator = ViewBindings.findChildViewById(rootView, id);
      if (searchIndicator == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_note_indicator;
      TextView searchNoteIndicator = ViewBindings.findChildViewById(rootView, id);
      if (searchNoteIndicator == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_original_history;
      FlexboxLayout searchOriginalHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchOriginalHistory == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_original_history_clear;
      ImageView searchOriginalHistoryClear = ViewBindings.findChildViewById(rootView, id);
      if (searchOriginalHistoryClear == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_original_history_container;
      ConstraintLayout searchOriginalHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchOriginalHistoryContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_original_history_title;
      TextView searchOriginalHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchOriginalHistoryTitle == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_original_hot;
      RecyclerView searchOriginalHot = ViewBindings.findChildViewById(rootView, id);
      if (searchOriginalHot == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_original_hot_container;
      LinearLayout searchOriginalHotContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchOriginalHotContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_original_recommend;
      FlexboxLayout searchOriginalRecommend = ViewBindings.findChildViewById(rootView, id);
      if (searchOriginalRecommend == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_original_recommend_container;
      LinearLayout searchOriginalRecommendContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchOriginalRecommendContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_original_state;
      LinearLayout searchOriginalState = ViewBindings.findChildViewById(rootView, id);
      if (searchOriginalState == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_picture_indicator;
      TextView searchPictureIndicator = ViewBindings.findChildViewById(rootView, id);
      if (searchPictureIndicator == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_search_state;
      LinearLayout searchSearchState = ViewBindings.findChildViewById(rootView, id);
      if (searchSearchState == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_search_viewPager;
      // Must be the androidx ViewPager class named in the imports; a different pager class at this
      // id fails the cast here.
      ViewPager searchSearchViewPager = ViewBindings.findChildViewById(rootView, id);
      if (searchSearchViewPager == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_stock_indicator;
      TextView searchStockIndicator = ViewBindings.findChildViewById(rootView, id);
      if (searchStockIndicator == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_video_indicator;
      TextView searchVideoIndicator = ViewBindings.findChildViewById(rootView, id);
      if (searchVideoIndicator == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_searchbar_edit_cancel;
      ImageView titleSearchbarEditCancel = ViewBindings.findChildViewById(rootView, id);
      if (titleSearchbarEditCancel == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_searchbar_edit_content;
      // The search text field; it is typed as EditText, so a plain TextView at this id would fail
      // the cast.
      EditText titleSearchbarEditContent = ViewBindings.findChildViewById(rootView, id);
      if (titleSearchbarEditContent == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_searchbar_edit_delete;
      ImageView titleSearchbarEditDelete = ViewBindings.findChildViewById(rootView, id);
      if (titleSearchbarEditDelete == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_searchbar_edit_search;
      TextView titleSearchbarEditSearch = ViewBindings.findChildViewById(rootView, id);
      if (titleSearchbarEditSearch == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_searchbar_normal_mode;
      ImageView titleSearchbarNormalMode = ViewBindings.findChildViewById(rootView, id);
      if (titleSearchbarNormalMode == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_searchbar_picture;
      ImageView titleSearchbarPicture = ViewBindings.findChildViewById(rootView, id);
      if (titleSearchbarPicture == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_searchbar_precise_mode;
      ImageView titleSearchbarPreciseMode = ViewBindings.findChildViewById(rootView, id);
      if (titleSearchbarPreciseMode == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The lookups do not check the root's
      // type, so a root that is not a FrameLayout throws ClassCastException at this cast.
      return new ActivitySearchBinding((FrameLayout) rootView, aiSpeechContainer,
          binding_generateStoryboardResultNotification, indicatorContainer, searchAiChatEntry,
          searchAiChatEntryIcon, searchAiChatEntryText, searchAiSpeech, searchAiSpeechHint,
          searchAiSpeechIcon, searchAiSpeechTouchArea, searchBarContainer, searchBarContainerInternal,
          searchBookmarkIndicator, searchContentContainer, searchCreatorIndicator,
          searchHeaderContainer, searchHeaderDivider, searchIndicator, searchNoteIndicator,
          searchOriginalHistory, searchOriginalHistoryClear, searchOriginalHistoryContainer,
          searchOriginalHistoryTitle, searchOriginalHot, searchOriginalHotContainer,
          searchOriginalRecommend, searchOriginalRecommendContainer, searchOriginalState,
          searchPictureIndicator, searchSearchState, searchSearchViewPager, searchStockIndicator,
          searchVideoIndicator, titleSearchbarEditCancel, titleSearchbarEditContent,
          titleSearchbarEditDelete, titleSearchbarEditSearch, titleSearchbarNormalMode,
          titleSearchbarPicture, titleSearchbarPreciseMode);
    }
    // Builds the message from the failing id's full resource name, in package:type/entry form,
    // rather than from the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without a required view fails here at bind time, before any caller can use a field
    // holding null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
