/*
 * Wraps the toolbar layout's view tree in one object that holds a typed reference to each child
 * view, so callers reach the tab bar, title slots, right-side images and search bar without their
 * own lookups. Either inflate method builds the tree from R.layout.navigation_toolbar and hands
 * its root to bind. bind finds every child by ID in a fixed order, then either returns a filled
 * instance or throws naming the first ID it could not find. The root must itself be a Toolbar, and
 * it is exposed both through getRoot and through the toolbar field.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;

public final class NavigationToolbarBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores this same object in the public toolbar field as well.
   */
  @NonNull
  private final Toolbar rootView;

  /**
   * Each public field is final and set once in the constructor from a view that bind has already
   * checked for null, so it can be read without null checks for the life of this instance.
   */
  @NonNull
  public final TabLayout tabBar;

  @NonNull
  public final ImageView tabBarRightBg;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView titleLeftCloseImage;

  @NonNull
  public final ImageView titleLeftImage;

  @NonNull
  public final TextView titleLeftText;

  @NonNull
  public final ImageView titleRightImage;

  @NonNull
  public final ImageView titleRightImageRedDot;

  @NonNull
  public final TextView titleRightRedDotWithNum;

  @NonNull
  public final TextView titleRightText;

  @NonNull
  public final RelativeLayout searchBarEdit;

  @NonNull
  public final TextView searchBarEditCancel;

  @NonNull
  public final EditText searchBarEditContent;

  @NonNull
  public final ImageView searchBarEditDelete;

  @NonNull
  public final ImageView searchBarEditSearchIcon;

  @NonNull
  public final FrameLayout searchBarNotEdit;

  @NonNull
  public final View searchBarNotEditClick;

  @NonNull
  public final ImageView titleSecondRightImage;

  @NonNull
  public final CompoundDrawablesTextView titleText;

  @NonNull
  public final RelativeLayout toolbarTitleOptions;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is a
   * non-null view; rootView and toolbar arrive as the same Toolbar.
   */
  private NavigationToolbarBinding(@NonNull Toolbar rootView, @NonNull TabLayout tabBar,
      @NonNull ImageView tabBarRightBg, @NonNull Toolbar toolbar,
      @NonNull ImageView titleLeftCloseImage, @NonNull ImageView titleLeftImage,
      @NonNull TextView titleLeftText, @NonNull ImageView titleRightImage,
      @NonNull ImageView titleRightImageRedDot, @NonNull TextView titleRightRedDotWithNum,
      @NonNull TextView titleRightText, @NonNull RelativeLayout searchBarEdit,
      @NonNull TextView searchBarEditCancel, @NonNull EditText searchBarEditContent,
      @NonNull ImageView searchBarEditDelete, @NonNull ImageView searchBarEditSearchIcon,
      @NonNull FrameLayout searchBarNotEdit, @NonNull View searchBarNotEditClick,
      @NonNull ImageView titleSecondRightImage, @NonNull CompoundDrawablesTextView titleText,
      @NonNull RelativeLayout toolbarTitleOptions) {
    this.rootView = rootView;
    this.tabBar = tabBar;
    this.tabBarRightBg = tabBarRightBg;
    this.toolbar = toolbar;
    this.titleLeftCloseImage = titleLeftCloseImage;
    this.titleLeftImage = titleLeftImage;
    this.titleLeftText = titleLeftText;
    this.titleRightImage = titleRightImage;
    this.titleRightImageRedDot = titleRightImageRedDot;
    this.titleRightRedDotWithNum = titleRightRedDotWithNum;
    this.titleRightText = titleRightText;
    this.searchBarEdit = searchBarEdit;
    this.searchBarEditCancel = searchBarEditCancel;
    this.searchBarEditContent = searchBarEditContent;
    this.searchBarEditDelete = searchBarEditDelete;
    this.searchBarEditSearchIcon = searchBarEditSearchIcon;
    this.searchBarNotEdit = searchBarNotEdit;
    this.searchBarNotEditClick = searchBarNotEditClick;
    this.titleSecondRightImage = titleSecondRightImage;
    this.titleText = titleText;
    this.toolbarTitleOptions = toolbarTitleOptions;
  }

  /**
   * Narrowing the return type from View to Toolbar lets callers use Toolbar methods on the root
   * without a cast.
   */
  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater does not turn the root element's layout_ attributes into layout
   * parameters; the root gets those only once a caller adds it somewhere.
   */
  @NonNull
  public static NavigationToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters that match
    // the parent's type, while attaching is left to the step below.
    View root = inflater.inflate(R.layout.navigation_toolbar, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child ID throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static NavigationToolbarBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; each step assigns it before calling findViewById, so
    // when a step breaks out of the labelled block it still names the view that was missing.
    int id;
    // Labelled block used as an early exit: any break skips the constructor call and falls through
    // to the exception below, so the method either returns a complete binding or throws.
    missingId: {
      // findViewById checks rootView itself and then its descendants and returns null when nothing
      // matches; the lookup order fixed here decides which ID is reported when several are absent.
      id = R.id.main_tabBar;
      TabLayout tabBar = rootView.findViewById(R.id.main_tabBar);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.main_tab_bar_right_bg;
      ImageView tabBarRightBg = rootView.findViewById(R.id.main_tab_bar_right_bg);
      if (tabBarRightBg == null) {
        break missingId;
      }

      // The toolbar is not looked up: the root is cast to Toolbar, so it needs no ID, and a root
      // of another type fails here with ClassCastException instead of the missing-view exception.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.title_left_close_image_view;
      ImageView titleLeftCloseImage = rootView.findViewById(R.id.title_left_close_image_view);
      if (titleLeftCloseImage == null) {
        break missingId;
      }

      id = R.id.title_left_image_view;
      ImageView titleLeftImage = rootView.findViewById(R.id.title_left_image_view);
      if (titleLeftImage == null) {
        break missingId;
      }

      id = R.id.title_left_text;
      TextView titleLeftText = rootView.findViewById(R.id.title_left_text);
      if (titleLeftText == null) {
        break missingId;
      }

      id = R.id.title_right_image_view;
      ImageView titleRightImage = rootView.findViewById(R.id.title_right_image_view);
      if (titleRightImage == null) {
        break missingId;
      }

      id = R.id.title_right_image_view_red_dot;
      ImageView titleRightImageRedDot = rootView.findViewById(R.id.title_right_image_view_red_dot);
      if (titleRightImageRedDot == null) {
        break missingId;
      }

      id = R.id.title_right_image_view_red_dot_with_num;
      TextView titleRightRedDotWithNum = rootView.findViewById(R.id.title_right_image_view_red_dot_with_num);
      if (titleRightRedDotWithNum == null) {
        break missingId;
      }

      id = R.id.title_right_text;
      TextView titleRightText = rootView.findViewById(R.id.title_right_text);
      if (titleRightText == null) {
        break missingId;
      }

      id = R.id.title_searchbar_edit;
      RelativeLayout searchBarEdit = rootView.findViewById(R.id.title_searchbar_edit);
      if (searchBarEdit == null) {
        break missingId;
      }

      id = R.id.title_searchbar_edit_cancel;
      TextView searchBarEditCancel = rootView.findViewById(R.id.title_searchbar_edit_cancel);
      if (searchBarEditCancel == null) {
        break missingId;
      }

      id = R.id.title_searchbar_edit_content;
      EditText searchBarEditContent = rootView.findViewById(R.id.title_searchbar_edit_content);
      if (searchBarEditContent == null) {
        break missingId;
      }

      id = R.id.title_searchbar_edit_delete;
      ImageView searchBarEditDelete = rootView.findViewById(R.id.title_searchbar_edit_delete);
      if (searchBarEditDelete == null) {
        break missingId;
      }

      id = R.id.title_searchbar_edit_search_icon;
      ImageView searchBarEditSearchIcon = rootView.findViewById(R.id.title_searchbar_edit_search_icon);
      if (searchBarEditSearchIcon == null) {
        break missingId;
      }

      id = R.id.title_searchbar_not_edit;
      FrameLayout searchBarNotEdit = rootView.findViewById(R.id.title_searchbar_not_edit);
      if (searchBarNotEdit == null) {
        break missingId;
      }

      id = R.id.title_searchbar_not_edit_click;
      View searchBarNotEditClick = rootView.findViewById(R.id.title_searchbar_not_edit_click);
      if (searchBarNotEditClick == null) {
        break missingId;
      }

      id = R.id.title_second_right_image_view;
      ImageView titleSecondRightImage = rootView.findViewById(R.id.title_second_right_image_view);
      if (titleSecondRightImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      CompoundDrawablesTextView titleText = rootView.findViewById(R.id.title_text);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar_title_options;
      RelativeLayout toolbarTitleOptions = rootView.findViewById(R.id.toolbar_title_options);
      if (toolbarTitleOptions == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it and toolbar are the same object.
      return new NavigationToolbarBinding((Toolbar) rootView, tabBar, tabBarRightBg, toolbar,
          titleLeftCloseImage, titleLeftImage, titleLeftText, titleRightImage,
          titleRightImageRedDot, titleRightRedDotWithNum, titleRightText, searchBarEdit,
          searchBarEditCancel, searchBarEditContent, searchBarEditDelete, searchBarEditSearchIcon,
          searchBarNotEdit, searchBarNotEditClick, titleSecondRightImage, titleText,
          toolbarTitleOptions);
    }
    // Example: if main_tabBar and main_tab_bar_right_bg are found but title_left_close_image_view
    // is not, id still holds R.id.title_left_close_image_view, and getResourceName turns it into
    // the full package:id/title_left_close_image_view form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; the exception text carries the resource name so the
    // absent view can be found in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
