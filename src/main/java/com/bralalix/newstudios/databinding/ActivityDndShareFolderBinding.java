/*
 * Holds typed references to the views of the activity_dnd_share_folder layout so that callers can
 * reach them without their own findViewById calls. Callers either inflate the layout through one
 * of the inflate overloads, which pass the new view on to bind, or hand an already inflated root
 * straight to bind. bind looks up each required child by id in a fixed order. Only when every
 * child is found does it pass them, with the root, to the private constructor, which stores them
 * in public final fields. If any child is absent, bind throws instead of returning a partly filled
 * object, so every field of an instance is non-null.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

import eightbitlab.com.blurview.BlurView;

/**
 * Every field is final and set once by the private constructor, so a binding stays tied to the one
 * view tree it was built from; inflating again yields a new binding rather than updating this one.
 */
public final class ActivityDndShareFolderBinding implements ViewBinding {
  /**
   * Top-level view of the layout, exposed only through getRoot and typed FrameLayout because bind
   * casts the root it receives to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout createFolder;

  @NonNull
  public final ImageView createFolderIcon;

  @NonNull
  public final FrameLayout folderActionBar;

  @NonNull
  public final LinearLayout folderActionButtons;

  @NonNull
  public final LinearLayout folderActions;

  @NonNull
  public final TextView folderBreadcrumb;

  @NonNull
  public final FrameLayout folderBreadcrumbContainer;

  @NonNull
  public final LinearLayout folderBreadcrumbContent;

  @NonNull
  public final TextView folderBreadcrumbHome;

  @NonNull
  public final HorizontalScrollView folderBreadcrumbScroll;

  @NonNull
  public final LinearLayout folderCopySelected;

  @NonNull
  public final LinearLayout folderCover;

  @NonNull
  public final LinearLayout folderDeleteSelected;

  @NonNull
  public final LinearLayout folderDownloadSelected;

  @NonNull
  public final ImageView folderFab;

  @NonNull
  public final ImageView folderFilter;

  @NonNull
  public final TextView folderFilterState;

  @NonNull
  public final FrameLayout folderLoading;

  @NonNull
  public final LinearLayout folderMoveSelected;

  @NonNull
  public final LinearLayout folderPublish;

  /**
   * Typed as the refresh library's MagicRefreshLayout rather than a platform view, so the view
   * with this id in the layout must be of that class or a subclass.
   */
  @NonNull
  public final MagicRefreshLayout folderRefreshLayout;

  /**
   * Comes from the same refresh library as folderRefreshLayout; the same class rule applies to the
   * view at this id.
   */
  @NonNull
  public final LoadMoreRecyclerView folderRefreshView;

  @NonNull
  public final LinearLayout folderRenameSelected;

  @NonNull
  public final LinearLayout folderReviewStatus;

  @NonNull
  public final ImageView folderSearch;

  @NonNull
  public final LinearLayout folderSearchBar;

  @NonNull
  public final TextView folderSearchCancel;

  @NonNull
  public final ImageView folderSearchClear;

  @NonNull
  public final EditText folderSearchInput;

  @NonNull
  public final TextView folderSearchState;

  @NonNull
  public final TextView folderSelectCount;

  /**
   * Comes from the eightbitlab BlurView library; like the other fields, it is non-null once bind
   * has returned.
   */
  @NonNull
  public final BlurView folderSelectionActions;

  @NonNull
  public final LinearLayout folderSelectionRow1;

  @NonNull
  public final LinearLayout folderSelectionRow2;

  @NonNull
  public final LinearLayout folderSelectionRows;

  @NonNull
  public final LinearLayout folderShareSelected;

  @NonNull
  public final TextView folderSort;

  @NonNull
  public final LinearLayout folderState;

  @NonNull
  public final ImageView folderViewMode;

  @NonNull
  public final LinearLayout uploadFile;

  @NonNull
  public final ImageView uploadFileIcon;

  @NonNull
  public final LinearLayout uploadImage;

  @NonNull
  public final ImageView uploadImageIcon;

  @NonNull
  public final LinearLayout uploadVideo;

  @NonNull
  public final ImageView uploadVideoIcon;

  /**
   * Private, so bind is the only way to get an instance. The parameters arrive in the order bind
   * looked them up, and none is checked here because bind has already rejected null ones.
   */
  private ActivityDndShareFolderBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout createFolder, @NonNull ImageView createFolderIcon,
      @NonNull FrameLayout folderActionBar, @NonNull LinearLayout folderActionButtons,
      @NonNull LinearLayout folderActions, @NonNull TextView folderBreadcrumb,
      @NonNull FrameLayout folderBreadcrumbContainer, @NonNull LinearLayout folderBreadcrumbContent,
      @NonNull TextView folderBreadcrumbHome, @NonNull HorizontalScrollView folderBreadcrumbScroll,
      @NonNull LinearLayout folderCopySelected, @NonNull LinearLayout folderCover,
      @NonNull LinearLayout folderDeleteSelected, @NonNull LinearLayout folderDownloadSelected,
      @NonNull ImageView folderFab, @NonNull ImageView folderFilter,
      @NonNull TextView folderFilterState, @NonNull FrameLayout folderLoading,
      @NonNull LinearLayout folderMoveSelected, @NonNull LinearLayout folderPublish,
      @NonNull MagicRefreshLayout folderRefreshLayout,
      @NonNull LoadMoreRecyclerView folderRefreshView,
      @NonNull LinearLayout folderRenameSelected, @NonNull LinearLayout folderReviewStatus,
      @NonNull ImageView folderSearch, @NonNull LinearLayout folderSearchBar,
      @NonNull TextView folderSearchCancel, @NonNull ImageView folderSearchClear,
      @NonNull EditText folderSearchInput, @NonNull TextView folderSearchState,
      @NonNull TextView folderSelectCount, @NonNull BlurView folderSelectionActions,
      @NonNull LinearLayout folderSelectionRow1, @NonNull LinearLayout folderSelectionRow2,
      @NonNull LinearLayout folderSelectionRows, @NonNull LinearLayout folderShareSelected,
      @NonNull TextView folderSort, @NonNull LinearLayout folderState,
      @NonNull ImageView folderViewMode, @NonNull LinearLayout uploadFile,
      @NonNull ImageView uploadFileIcon, @NonNull LinearLayout uploadImage,
      @NonNull ImageView uploadImageIcon, @NonNull LinearLayout uploadVideo,
      @NonNull ImageView uploadVideoIcon) {
    // Plain reference stores: the binding shares the live view objects with the hierarchy, so
    // changes made through a field show up in the displayed views.
    this.rootView = rootView;
    this.createFolder = createFolder;
    this.createFolderIcon = createFolderIcon;
    this.folderActionBar = folderActionBar;
    this.folderActionButtons = folderActionButtons;
    this.folderActions = folderActions;
    this.folderBreadcrumb = folderBreadcrumb;
    this.folderBreadcrumbContainer = folderBreadcrumbContainer;
    this.folderBreadcrumbContent = folderBreadcrumbContent;
    this.folderBreadcrumbHome = folderBreadcrumbHome;
    this.folderBreadcrumbScroll = folderBreadcrumbScroll;
    this.folderCopySelected = folderCopySelected;
    this.folderCover = folderCover;
    this.folderDeleteSelected = folderDeleteSelected;
    this.folderDownloadSelected = folderDownloadSelected;
    this.folderFab = folderFab;
    this.folderFilter = folderFilter;
    this.folderFilterState = folderFilterState;
    this.folderLoading = folderLoading;
    this.folderMoveSelected = folderMoveSelected;
    this.folderPublish = folderPublish;
    this.folderRefreshLayout = folderRefreshLayout;
    this.folderRefreshView = folderRefreshView;
    this.folderRenameSelected = folderRenameSelected;
    this.folderReviewStatus = folderReviewStatus;
    this.folderSearch = folderSearch;
    this.folderSearchBar = folderSearchBar;
    this.folderSearchCancel = folderSearchCancel;
    this.folderSearchClear = folderSearchClear;
    this.folderSearchInput = folderSearchInput;
    this.folderSearchState = folderSearchState;
    this.folderSelectCount = folderSelectCount;
    this.folderSelectionActions = folderSelectionActions;
    this.folderSelectionRow1 = folderSelectionRow1;
    this.folderSelectionRow2 = folderSelectionRow2;
    this.folderSelectionRows = folderSelectionRows;
    this.folderShareSelected = folderShareSelected;
    this.folderSort = folderSort;
    this.folderState = folderState;
    this.folderViewMode = folderViewMode;
    this.uploadFile = uploadFile;
    this.uploadFileIcon = uploadFileIcon;
    this.uploadImage = uploadImage;
    this.uploadImageIcon = uploadImageIcon;
    this.uploadVideo = uploadVideo;
    this.uploadVideoIcon = uploadVideoIcon;
  }

  /**
   * Returns the same view that was passed to bind, with the return type narrowed from
   * ViewBinding's View to FrameLayout so callers can use FrameLayout methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes in the XML have no parent to build
   * LayoutParams from and are dropped; use the three-argument overload when the view will sit in a
   * known container.
   */
  @NonNull
  public static ActivityDndShareFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater so it can build LayoutParams for the root from the XML;
   * attaching to parent is done separately below.
   */
  @NonNull
  public static ActivityDndShareFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true the inflater would return parent
    // instead of the new view, and bind needs the layout's own FrameLayout root.
    View root = inflater.inflate(R.layout.activity_dnd_share_folder, parent, false);
    // When attachToParent is true, parent must be non-null despite its Nullable annotation; with a
    // null parent, addView throws a NullPointerException after the layout has already been
    // inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound after it has been added, so if a lookup in bind fails, the inflated view
    // stays attached to parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree matches this layout, including one inflated elsewhere. rootView
   * itself must be a FrameLayout because of the cast at the end; any other class raises a
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static ActivityDndShareFolderBinding bind(@NonNull View rootView) {
    // Look up every required child view; the first one missing ends the lookup with its id.
    int id;
    // Each break leaves this labeled block with id still holding the id of the view that was not
    // found, skipping the return and going on to the throw below; the only normal way out of the
    // block is that return.
    missingId: {
      // id is assigned before every lookup so that, on failure, it names exactly that lookup.
      // Example: if createFolder and createFolderIcon are found but folderActionBar is not, the
      // break at that step leaves id equal to R.id.folderActionBar.
      id = R.id.createFolder;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when no view has the id. Its generic return type means this assignment casts the result,
      // so a view with this id but another class throws ClassCastException here instead of being
      // reported as missing.
      LinearLayout createFolder = ViewBindings.findChildViewById(rootView, id);
      if (createFolder == null) {
        break missingId;
      }

      // Lookups run in this fixed order; when several views are missing, only the first one in
      // this order is reported.
      id = R.id.createFolderIcon;
      ImageView createFolderIcon = ViewBindings.findChildViewById(rootView, id);
      if (createFolderIcon == null) {
        break missingId;
      }

      id = R.id.folderActionBar;
      FrameLayout folderActionBar = ViewBindings.findChildViewById(rootView, id);
      if (folderActionBar == null) {
        break missingId;
      }

      id = R.id.folderActionButtons;
      LinearLayout folderActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (folderActionButtons == null) {
        break missingId;
      }

      id = R.id.folderActions;
      LinearLayout folderActions = ViewBindings.findChildViewById(rootView, id);
      if (folderActions == null) {
        break missingId;
      }

      id = R.id.folderBreadcrumb;
      TextView folderBreadcrumb = ViewBindings.findChildViewById(rootView, id);
      if (folderBreadcrumb == null) {
        break missingId;
      }

      id = R.id.folderBreadcrumbContainer;
      FrameLayout folderBreadcrumbContainer = ViewBindings.findChildViewById(rootView, id);
      if (folderBreadcrumbContainer == null) {
        break missingId;
      }

      id = R.id.folderBreadcrumbContent;
      LinearLayout folderBreadcrumbContent = ViewBindings.findChildViewById(rootView, id);
      if (folderBreadcrumbContent == null) {
        break missingId;
      }

      id = R.id.folderBreadcrumbHome;
      TextView folderBreadcrumbHome = ViewBindings.findChildViewById(rootView, id);
      if (folderBreadcrumbHome == null) {
        break missingId;
      }

      id = R.id.folderBreadcrumbScroll;
      HorizontalScrollView folderBreadcrumbScroll = ViewBindings.findChildViewById(rootView, id);
      if (folderBreadcrumbScroll == null) {
        break missingId;
      }

      id = R.id.folderCopySelected;
      LinearLayout folderCopySelected = ViewBindings.findChildViewById(rootView, id);
      if (folderCopySelected == null) {
        break missingId;
      }

      id = R.id.folderCover;
      LinearLayout folderCover = ViewBindings.findChildViewById(rootView, id);
      if (folderCover == null) {
        break missingId;
      }

      id = R.id.folderDeleteSelected;
      LinearLayout folderDeleteSelected = ViewBindings.findChildViewById(rootView, id);
      if (folderDeleteSelected == null) {
        break missingId;
      }

      id = R.id.folderDownloadSelected;
      LinearLayout folderDownloadSelected = ViewBindings.findChildViewById(rootView, id);
      if (folderDownloadSelected == null) {
        break missingId;
      }

      id = R.id.folderFab;
      ImageView folderFab = ViewBindings.findChildViewById(rootView, id);
      if (folderFab == null) {
        break missingId;
      }

      id = R.id.folderFilter;
      ImageView folderFilter = ViewBindings.findChildViewById(rootView, id);
      if (folderFilter == null) {
        break missingId;
      }

      id = R.id.folderFilterState;
      TextView folderFilterState = ViewBindings.findChildViewById(rootView, id);
      if (folderFilterState == null) {
        break missingId;
      }

      id = R.id.folderLoading;
      FrameLayout folderLoading = ViewBindings.findChildViewById(rootView, id);
      if (folderLoading == null) {
        break missingId;
      }

      id = R.id.folderMoveSelected;
      LinearLayout folderMoveSelected = ViewBindings.findChildViewById(rootView, id);
      if (folderMoveSelected == null) {
        break missingId;
      }

      id = R.id.folderPublish;
      LinearLayout folderPublish = ViewBindings.findChildViewById(rootView, id);
      if (folderPublish == null) {
        break missingId;
      }

      // Views from the refresh library are found the same way, and their class must match the
      // declared type just as the platform widgets' classes must.
      id = R.id.folderRefreshLayout;
      MagicRefreshLayout folderRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (folderRefreshLayout == null) {
        break missingId;
      }

      id = R.id.folderRefreshView;
      LoadMoreRecyclerView folderRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (folderRefreshView == null) {
        break missingId;
      }

      id = R.id.folderRenameSelected;
      LinearLayout folderRenameSelected = ViewBindings.findChildViewById(rootView, id);
      if (folderRenameSelected == null) {
        break missingId;
      }

      id = R.id.folderReviewStatus;
      LinearLayout folderReviewStatus = ViewBindings.findChildViewById(rootView, id);
      if (folderReviewStatus == null) {
        break missingId;
      }

      id = R.id.folderSearch;
      ImageView folderSearch = ViewBindings.findChildViewById(rootView, id);
      if (folderSearch == null) {
        break missingId;
      }

      id = R.id.folderSearchBar;
      LinearLayout folderSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (folderSearchBar == null) {
        break missingId;
      }

      id = R.id.folderSearchCancel;
      TextView folderSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (folderSearchCancel == null) {
        break missingId;
      }

      id = R.id.folderSearchClear;
      ImageView folderSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (folderSearchClear == null) {
        break missingId;
      }

      // Typed EditText, so a plain TextView at this id would fail the cast even though EditText
      // extends TextView.
      id = R.id.folderSearchInput;
      EditText folderSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (folderSearchInput == null) {
        break missingId;
      }

      id = R.id.folderSearchState;
      TextView folderSearchState = ViewBindings.findChildViewById(rootView, id);
      if (folderSearchState == null) {
        break missingId;
      }

      id = R.id.folderSelectCount;
      TextView folderSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (folderSelectCount == null) {
        break missingId;
      }

      // bind only finds this BlurView and does no further setup on it.
      id = R.id.folderSelectionActions;
      BlurView folderSelectionActions = ViewBindings.findChildViewById(rootView, id);
      if (folderSelectionActions == null) {
        break missingId;
      }

      id = R.id.folderSelectionRow1;
      LinearLayout folderSelectionRow1 = ViewBindings.findChildViewById(rootView, id);
      if (folderSelectionRow1 == null) {
        break missingId;
      }

      id = R.id.folderSelectionRow2;
      LinearLayout folderSelectionRow2 = ViewBindings.findChildViewById(rootView, id);
      if (folderSelectionRow2 == null) {
        break missingId;
      }

      id = R.id.folderSelectionRows;
      LinearLayout folderSelectionRows = ViewBindings.findChildViewById(rootView, id);
      if (folderSelectionRows == null) {
        break missingId;
      }

      id = R.id.folderShareSelected;
      LinearLayout folderShareSelected = ViewBindings.findChildViewById(rootView, id);
      if (folderShareSelected == null) {
        break missingId;
      }

      id = R.id.folderSort;
      TextView folderSort = ViewBindings.findChildViewById(rootView, id);
      if (folderSort == null) {
        break missingId;
      }

      id = R.id.folderState;
      LinearLayout folderState = ViewBindings.findChildViewById(rootView, id);
      if (folderState == null) {
        break missingId;
      }

      id = R.id.folderViewMode;
      ImageView folderViewMode = ViewBindings.findChildViewById(rootView, id);
      if (folderViewMode == null) {
        break missingId;
      }

      id = R.id.uploadFile;
      LinearLayout uploadFile = ViewBindings.findChildViewById(rootView, id);
      if (uploadFile == null) {
        break missingId;
      }

      id = R.id.uploadFileIcon;
      ImageView uploadFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (uploadFileIcon == null) {
        break missingId;
      }

      id = R.id.uploadImage;
      LinearLayout uploadImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadImage == null) {
        break missingId;
      }

      id = R.id.uploadImageIcon;
      ImageView uploadImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (uploadImageIcon == null) {
        break missingId;
      }

      id = R.id.uploadVideo;
      LinearLayout uploadVideo = ViewBindings.findChildViewById(rootView, id);
      if (uploadVideo == null) {
        break missingId;
      }

      // Last required lookup; getting past it means every earlier check passed.
      id = R.id.uploadVideoIcon;
      ImageView uploadVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (uploadVideoIcon == null) {
        break missingId;
      }

      // Every local is non-null at this point. The argument order must match the constructor's
      // parameter order, because many neighbouring parameters share a type and a swap between them
      // would still compile.
      return new ActivityDndShareFolderBinding((FrameLayout) rootView, createFolder,
          createFolderIcon, folderActionBar, folderActionButtons, folderActions, folderBreadcrumb,
          folderBreadcrumbContainer, folderBreadcrumbContent, folderBreadcrumbHome,
          folderBreadcrumbScroll, folderCopySelected, folderCover, folderDeleteSelected,
          folderDownloadSelected, folderFab, folderFilter, folderFilterState, folderLoading,
          folderMoveSelected, folderPublish, folderRefreshLayout, folderRefreshView,
          folderRenameSelected, folderReviewStatus, folderSearch, folderSearchBar,
          folderSearchCancel, folderSearchClear, folderSearchInput, folderSearchState,
          folderSelectCount, folderSelectionActions, folderSelectionRow1, folderSelectionRow2,
          folderSelectionRows, folderShareSelected, folderSort, folderState, folderViewMode,
          uploadFile, uploadFileIcon, uploadImage, uploadImageIcon, uploadVideo, uploadVideoIcon);
    }
    // Only reached through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, such as one ending in id/folderSort, so the message is readable; if
    // the id is unknown to these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a missing view fails at bind time instead of at the
    // first use of its field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
