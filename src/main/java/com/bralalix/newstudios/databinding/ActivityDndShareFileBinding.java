/*
 * Binds the activity_dnd_share_file layout to typed fields, so callers reach its views without
 * repeated id lookups. A caller either inflates the layout through one of the two inflate methods
 * or passes an already inflated root to bind. Both paths end in bind, which finds each required
 * view by id, wraps the two included layouts in their own bindings and hands everything to the
 * private constructor. The resulting object holds only final references, so nothing in it changes
 * after creation. If any listed view is absent, bind throws instead of returning a partial
 * binding.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ns.module.common.views.NSLoadingProgressBar;
import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.dndshare.DndPlayerScrollLayout;
import com.bralalix.newstudios.dndshare.DndReviewTimelineView;
import com.bralalix.newstudios.dndshare.DndShareCompactProgressView;
import com.bralalix.newstudios.dndshare.DndShareMediaFrameLayout;

import eightbitlab.com.blurview.BlurView;

/**
 * Implements ViewBinding so generic code can accept it and ask only for getRoot. Adding a view
 * takes five matching edits: a field, a constructor parameter, an assignment, a lookup in bind,
 * and an argument in the constructor call, each placed in the same relative order.
 */
public final class ActivityDndShareFileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows ViewBinding's View return type to
   * FrameLayout. The field always holds a FrameLayout because bind casts the root it is given
   * before calling the constructor.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView fileBackTen;

  @NonNull
  public final BlurView fileBottomBar;

  /**
   * Holds a binding for an included layout rather than a plain view. bind finds the include's root
   * by id and builds this object by passing that root to the nested binding's own bind method.
   */
  @NonNull
  public final ViewPortraitInsetBrightnessLayoutBinding fileBrightnessLayout;

  @NonNull
  public final LinearLayout fileCommentButton;

  @NonNull
  public final FrameLayout fileCommentEditorHost;

  @NonNull
  public final DndShareCompactProgressView fileCompactProgress;

  @NonNull
  public final FrameLayout fileControls;

  @NonNull
  public final View fileControlsDivider;

  /**
   * Declared as plain View, so only base View methods are available without a cast. bind also
   * looks it up as View, which accepts any view class the layout places under this id.
   */
  @NonNull
  public final View fileControlsMask;

  @NonNull
  public final FrameLayout fileDetailBody;

  @NonNull
  public final View fileDetailDivider;

  @NonNull
  public final ViewPager2 fileDetailPager;

  @NonNull
  public final LinearLayout fileDownloadButton;

  @NonNull
  public final ImageView fileForwardTen;

  @NonNull
  public final ImageView fileFullscreen;

  @NonNull
  public final ImageView fileFullscreenBack;

  @NonNull
  public final FrameLayout fileFullscreenControls;

  @NonNull
  public final View fileFullscreenControlsMask;

  @NonNull
  public final TextView fileFullscreenCurrent;

  @NonNull
  public final TextView fileFullscreenDuration;

  @NonNull
  public final ImageView fileFullscreenPlay;

  @NonNull
  public final SeekBar fileFullscreenProgress;

  @NonNull
  public final LinearLayout fileFullscreenProgressControls;

  @NonNull
  public final TextView fileFullscreenSpeed;

  @NonNull
  public final TextView fileFullscreenTitle;

  @NonNull
  public final RelativeLayout fileFullscreenTitleControls;

  @NonNull
  public final TextView fileGestureHint;

  @NonNull
  public final View fileGestureLayer;

  @NonNull
  public final View fileInfoIndicator;

  @NonNull
  public final TextView fileInfoTab;

  @NonNull
  public final FrameLayout fileInfoTabTarget;

  @NonNull
  public final LinearLayout fileLargeBottomBarHost;

  @NonNull
  public final LinearLayout fileLargeContent;

  @NonNull
  public final FrameLayout fileLargeInfoHost;

  @NonNull
  public final View fileLargeInfoIndicator;

  @NonNull
  public final TextView fileLargeInfoTab;

  @NonNull
  public final LinearLayout fileLargeLeftPane;

  @NonNull
  public final LinearLayout fileLargeMediaHost;

  @NonNull
  public final FrameLayout fileLargeReviewHost;

  @NonNull
  public final View fileLargeReviewIndicator;

  @NonNull
  public final TextView fileLargeReviewTab;

  @NonNull
  public final LinearLayout fileLargeRightPane;

  @NonNull
  public final ImageView fileLoop;

  /**
   * Typed as a project view class, so the generic result of findChildViewById is assigned without
   * a written cast. If the layout declared a different class under this id, that assignment in
   * bind would fail with a ClassCastException rather than a null check.
   */
  @NonNull
  public final DndShareMediaFrameLayout fileMediaContainer;

  @NonNull
  public final LinearLayout fileMediaControls;

  @NonNull
  public final TextView fileMediaCurrent;

  @NonNull
  public final TextView fileMediaDuration;

  @NonNull
  public final NSLoadingProgressBar fileMediaLoading;

  /**
   * fileNext and filePrevious are both typed as BlurView, so callers use that library's API on
   * them directly without casting.
   */
  @NonNull
  public final BlurView fileNext;

  @NonNull
  public final DndPlayerScrollLayout filePageContent;

  @NonNull
  public final View filePageLoading;

  @NonNull
  public final ImageView filePlay;

  @NonNull
  public final ImageView filePortraitPlay;

  @NonNull
  public final ImageView filePreview;

  @NonNull
  public final BlurView filePrevious;

  /**
   * fileProgress and fileFullscreenProgress are two separate SeekBar instances. Nothing in this
   * binding links them or keeps their values in step.
   */
  @NonNull
  public final SeekBar fileProgress;

  @NonNull
  public final View fileReviewIndicator;

  @NonNull
  public final DndReviewTimelineView fileReviewMarkers;

  @NonNull
  public final TextView fileReviewTab;

  @NonNull
  public final FrameLayout fileReviewTabTarget;

  @NonNull
  public final FrameLayout fileReviewTimeline;

  @NonNull
  public final FrameLayout fileShareButton;

  @NonNull
  public final TextView fileShareLabel;

  @NonNull
  public final TextView fileSpeed;

  @NonNull
  public final FrameLayout fileTabs;

  @NonNull
  public final TextView fileTime;

  @NonNull
  public final TextView fileTranscoding;

  @NonNull
  public final FrameLayout fileUnsupported;

  @NonNull
  public final ImageView fileUnsupportedIcon;

  @NonNull
  public final TextView fileUnsupportedText;

  @NonNull
  public final NSVideoView fileVideo;

  /**
   * Like fileBrightnessLayout, this is a nested binding created in bind from the view found under
   * the include's id, not the raw view itself.
   */
  @NonNull
  public final ViewPortraitInsetVolumeLayoutBinding fileVolumeLayout;

  @NonNull
  public final AppCompatButton fileWebPreview;

  /**
   * Private, so bind is the only way to obtain an instance, which means every field has passed a
   * lookup. Arguments are positional and many neighbours share a type (View, TextView, ImageView,
   * FrameLayout). Swapping two of them still compiles but silently wires the wrong views.
   */
  private ActivityDndShareFileBinding(@NonNull FrameLayout rootView, @NonNull ImageView fileBackTen,
      @NonNull BlurView fileBottomBar,
      @NonNull ViewPortraitInsetBrightnessLayoutBinding fileBrightnessLayout,
      @NonNull LinearLayout fileCommentButton, @NonNull FrameLayout fileCommentEditorHost,
      @NonNull DndShareCompactProgressView fileCompactProgress,
      @NonNull FrameLayout fileControls, @NonNull View fileControlsDivider,
      @NonNull View fileControlsMask, @NonNull FrameLayout fileDetailBody,
      @NonNull View fileDetailDivider, @NonNull ViewPager2 fileDetailPager,
      @NonNull LinearLayout fileDownloadButton, @NonNull ImageView fileForwardTen,
      @NonNull ImageView fileFullscreen, @NonNull ImageView fileFullscreenBack,
      @NonNull FrameLayout fileFullscreenControls,
      @NonNull View fileFullscreenControlsMask, @NonNull TextView fileFullscreenCurrent,
      @NonNull TextView fileFullscreenDuration, @NonNull ImageView fileFullscreenPlay,
      @NonNull SeekBar fileFullscreenProgress,
      @NonNull LinearLayout fileFullscreenProgressControls,
      @NonNull TextView fileFullscreenSpeed, @NonNull TextView fileFullscreenTitle,
      @NonNull RelativeLayout fileFullscreenTitleControls, @NonNull TextView fileGestureHint,
      @NonNull View fileGestureLayer, @NonNull View fileInfoIndicator,
      @NonNull TextView fileInfoTab, @NonNull FrameLayout fileInfoTabTarget,
      @NonNull LinearLayout fileLargeBottomBarHost, @NonNull LinearLayout fileLargeContent,
      @NonNull FrameLayout fileLargeInfoHost, @NonNull View fileLargeInfoIndicator,
      @NonNull TextView fileLargeInfoTab, @NonNull LinearLayout fileLargeLeftPane,
      @NonNull LinearLayout fileLargeMediaHost, @NonNull FrameLayout fileLargeReviewHost,
      @NonNull View fileLargeReviewIndicator, @NonNull TextView fileLargeReviewTab,
      @NonNull LinearLayout fileLargeRightPane, @NonNull ImageView fileLoop,
      @NonNull DndShareMediaFrameLayout fileMediaContainer,
      @NonNull LinearLayout fileMediaControls, @NonNull TextView fileMediaCurrent,
      @NonNull TextView fileMediaDuration, @NonNull NSLoadingProgressBar fileMediaLoading,
      @NonNull BlurView fileNext,
      @NonNull DndPlayerScrollLayout filePageContent, @NonNull View filePageLoading,
      @NonNull ImageView filePlay, @NonNull ImageView filePortraitPlay, @NonNull ImageView filePreview,
      @NonNull BlurView filePrevious,
      @NonNull SeekBar fileProgress, @NonNull View fileReviewIndicator,
      @NonNull DndReviewTimelineView fileReviewMarkers, @NonNull TextView fileReviewTab,
      @NonNull FrameLayout fileReviewTabTarget, @NonNull FrameLayout fileReviewTimeline,
      @NonNull FrameLayout fileShareButton, @NonNull TextView fileShareLabel,
      @NonNull TextView fileSpeed, @NonNull FrameLayout fileTabs, @NonNull TextView fileTime,
      @NonNull TextView fileTranscoding, @NonNull FrameLayout fileUnsupported,
      @NonNull ImageView fileUnsupportedIcon, @NonNull TextView fileUnsupportedText,
      @NonNull NSVideoView fileVideo,
      @NonNull ViewPortraitInsetVolumeLayoutBinding fileVolumeLayout,
      @NonNull AppCompatButton fileWebPreview) {
    // Plain stores with no checks of their own. The non-null guarantee comes from bind, which
    // reaches the constructor only after every lookup has succeeded.
    this.rootView = rootView;
    this.fileBackTen = fileBackTen;
    this.fileBottomBar = fileBottomBar;
    this.fileBrightnessLayout = fileBrightnessLayout;
    this.fileCommentButton = fileCommentButton;
    this.fileCommentEditorHost = fileCommentEditorHost;
    this.fileCompactProgress = fileCompactProgress;
    this.fileControls = fileControls;
    this.fileControlsDivider = fileControlsDivider;
    this.fileControlsMask = fileControlsMask;
    this.fileDetailBody = fileDetailBody;
    this.fileDetailDivider = fileDetailDivider;
    this.fileDetailPager = fileDetailPager;
    this.fileDownloadButton = fileDownloadButton;
    this.fileForwardTen = fileForwardTen;
    this.fileFullscreen = fileFullscreen;
    this.fileFullscreenBack = fileFullscreenBack;
    this.fileFullscreenControls = fileFullscreenControls;
    this.fileFullscreenControlsMask = fileFullscreenControlsMask;
    this.fileFullscreenCurrent = fileFullscreenCurrent;
    this.fileFullscreenDuration = fileFullscreenDuration;
    this.fileFullscreenPlay = fileFullscreenPlay;
    this.fileFullscreenProgress = fileFullscreenProgress;
    this.fileFullscreenProgressControls = fileFullscreenProgressControls;
    this.fileFullscreenSpeed = fileFullscreenSpeed;
    this.fileFullscreenTitle = fileFullscreenTitle;
    this.fileFullscreenTitleControls = fileFullscreenTitleControls;
    this.fileGestureHint = fileGestureHint;
    this.fileGestureLayer = fileGestureLayer;
    this.fileInfoIndicator = fileInfoIndicator;
    this.fileInfoTab = fileInfoTab;
    this.fileInfoTabTarget = fileInfoTabTarget;
    this.fileLargeBottomBarHost = fileLargeBottomBarHost;
    this.fileLargeContent = fileLargeContent;
    this.fileLargeInfoHost = fileLargeInfoHost;
    this.fileLargeInfoIndicator = fileLargeInfoIndicator;
    this.fileLargeInfoTab = fileLargeInfoTab;
    this.fileLargeLeftPane = fileLargeLeftPane;
    this.fileLargeMediaHost = fileLargeMediaHost;
    this.fileLargeReviewHost = fileLargeReviewHost;
    this.fileLargeReviewIndicator = fileLargeReviewIndicator;
    this.fileLargeReviewTab = fileLargeReviewTab;
    this.fileLargeRightPane = fileLargeRightPane;
    this.fileLoop = fileLoop;
    this.fileMediaContainer = fileMediaContainer;
    this.fileMediaControls = fileMediaControls;
    this.fileMediaCurrent = fileMediaCurrent;
    this.fileMediaDuration = fileMediaDuration;
    this.fileMediaLoading = fileMediaLoading;
    this.fileNext = fileNext;
    this.filePageContent = filePageContent;
    this.filePageLoading = filePageLoading;
    this.filePlay = filePlay;
    this.filePortraitPlay = filePortraitPlay;
    this.filePreview = filePreview;
    this.filePrevious = filePrevious;
    this.fileProgress = fileProgress;
    this.fileReviewIndicator = fileReviewIndicator;
    this.fileReviewMarkers = fileReviewMarkers;
    this.fileReviewTab = fileReviewTab;
    this.fileReviewTabTarget = fileReviewTabTarget;
    this.fileReviewTimeline = fileReviewTimeline;
    this.fileShareButton = fileShareButton;
    this.fileShareLabel = fileShareLabel;
    this.fileSpeed = fileSpeed;
    this.fileTabs = fileTabs;
    this.fileTime = fileTime;
    this.fileTranscoding = fileTranscoding;
    this.fileUnsupported = fileUnsupported;
    this.fileUnsupportedIcon = fileUnsupportedIcon;
    this.fileUnsupportedText = fileUnsupportedText;
    this.fileVideo = fileVideo;
    this.fileVolumeLayout = fileVolumeLayout;
    this.fileWebPreview = fileWebPreview;
  }

  /**
   * Returns the FrameLayout that bind was given, so the whole bound hierarchy hangs under this one
   * view.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent, so the root's layout_ attributes are not turned into layout params
   * and the returned root is detached. The caller attaches it, for example as an activity's
   * content view.
   */
  @NonNull
  public static ActivityDndShareFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityDndShareFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params suited to it. Attaching is
    // left to the lines below.
    View root = inflater.inflate(R.layout.activity_dnd_share_file, parent, false);
    // Attaching here keeps root as the layout's own top view. When the inflater attaches the view
    // itself, it returns parent instead, and bind would then cast and search the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after attachment. If a view is missing, the exception propagates while root is already
    // added to parent.
    return bind(root);
  }

  /**
   * Accepts a root that was inflated elsewhere and must be a FrameLayout holding every listed id.
   * It returns a complete binding or throws.
   */
  @NonNull
  public static ActivityDndShareFileBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one leaves the block and is reported by id.
    int id;
    // break missingId jumps to the code after the block with id still holding the failed lookup's
    // id. The success path returns from inside the block, so reaching the lines after it always
    // means a view was missing.
    missingId: {
      // Example: if the layout lacked fileBottomBar, this lookup succeeds, id is then set to
      // fileBottomBar's id, that lookup returns null, and the break leaves id pointing at
      // fileBottomBar for the error message.
      id = R.id.fileBackTen;
      ImageView fileBackTen = ViewBindings.findChildViewById(rootView, id);
      if (fileBackTen == null) {
        break missingId;
      }

      // id is assigned before each lookup, never after, so the value seen at any break is exactly
      // the one that failed.
      id = R.id.fileBottomBar;
      BlurView fileBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (fileBottomBar == null) {
        break missingId;
      }

      id = R.id.fileBrightnessLayout;
      // The include is looked up as a plain View because only its root is needed to build the
      // nested binding on the next line.
      View fileBrightnessLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileBrightnessLayout == null) {
        break missingId;
      }
      // Any exception from this nested bind call leaves this method directly, since it sits
      // outside the null checks here. The views after this point are then not checked.
      ViewPortraitInsetBrightnessLayoutBinding binding_fileBrightnessLayout = ViewPortraitInsetBrightnessLayoutBinding.bind(fileBrightnessLayout);

      id = R.id.fileCommentButton;
      LinearLayout fileCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (fileCommentButton == null) {
        break missingId;
      }

      id = R.id.fileCommentEditorHost;
      FrameLayout fileCommentEditorHost = ViewBindings.findChildViewById(rootView, id);
      if (fileCommentEditorHost == null) {
        break missingId;
      }

      id = R.id.fileCompactProgress;
      DndShareCompactProgressView fileCompactProgress = ViewBindings.findChildViewById(rootView, id);
      if (fileCompactProgress == null) {
        break missingId;
      }

      id = R.id.fileControls;
      FrameLayout fileControls = ViewBindings.findChildViewById(rootView, id);
      if (fileControls == null) {
        break missingId;
      }

      id = R.id.fileControlsDivider;
      View fileControlsDivider = ViewBindings.findChildViewById(rootView, id);
      if (fileControlsDivider == null) {
        break missingId;
      }

      id = R.id.fileControlsMask;
      View fileControlsMask = ViewBindings.findChildViewById(rootView, id);
      if (fileControlsMask == null) {
        break missingId;
      }

      id = R.id.fileDetailBody;
      FrameLayout fileDetailBody = ViewBindings.findChildViewById(rootView, id);
      if (fileDetailBody == null) {
        break missingId;
      }

      id = R.id.fileDetailDivider;
      View fileDetailDivider = ViewBindings.findChildViewById(rootView, id);
      if (fileDetailDivider == null) {
        break missingId;
      }

      id = R.id.fileDetailPager;
      // Each lookup starts again from rootView and searches the subtrees under its children. The
      // total cost grows with the number of bound views, but it is paid once per bind call.
      ViewPager2 fileDetailPager = ViewBindings.findChildViewById(rootView, id);
      if (fileDetailPager == null) {
        break missingId;
      }

      id = R.id.fileDownloadButton;
      LinearLayout fileDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (fileDownloadButton == null) {
        break missingId;
      }

      id = R.id.fileForwardTen;
      ImageView fileForwardTen = ViewBindings.findChildViewById(rootView, id);
      if (fileForwardTen == null) {
        break missingId;
      }

      id = R.id.fileFullscreen;
      ImageView fileFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fileFullscreen == null) {
        break missingId;
      }

      id = R.id.fileFullscreenBack;
      ImageView fileFullscreenBack = ViewBindings.findChildViewById(rootView, id);
      if (fileFullscreenBack == null) {
        break missingId;
      }

      id = R.id.fileFullscreenControls;
      FrameLayout fileFullscreenControls = ViewBindings.findChildViewById(rootView, id);
      if (fileFullscreenControls == null) {
        break missingId;
      }

      id = R.id.fileFullscreenControlsMask;
      View fileFullscreenControlsMask = ViewBindings.findChildViewById(rootView, id);
      if (fileFullscreenControlsMask == null) {
        break missingId;
      }

      id = R.id.fileFullscreenCurrent;
      TextView fileFullscreenCurrent = ViewBindings.findChildViewById(rootView, id);
      if (fileFullscreenCurrent == null) {
        break missingId;
      }

      id = R.id.fileFullscreenDuration;
      TextView fileFullscreenDuration = ViewBindings.findChildViewById(rootView, id);
      if (fileFullscreenDuration == null) {
        break missingId;
      }

      id = R.id.fileFullscreenPlay;
      ImageView fileFullscreenPlay = ViewBindings.findChildViewById(rootView, id);
      if (fileFullscreenPlay == null) {
        break missingId;
      }

      id = R.id.fileFullscreenProgress;
      SeekBar fileFullscreenProgress = ViewBindings.findChildViewById(rootView, id);
      if (fileFullscreenProgress == null) {
        break missingId;
      }

      id = R.id.fileFullscreenProgressControls;
      LinearLayout fileFullscreenProgressControls = ViewBindings.findChildViewById(rootView, id);
      if (fileFullscreenProgressControls == null) {
        break missingId;
      }

      id = R.id.fileFullscreenSpeed;
      TextView fileFullscreenSpeed = ViewBindings.findChildViewById(rootView, id);
      if (fileFullscreenSpeed == null) {
        break missingId;
      }

      id = R.id.fileFullscreenTitle;
      TextView fileFullscreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (fileFullscreenTitle == null) {
        break missingId;
      }

      id = R.id.fileFullscreenTitleControls;
      RelativeLayout fileFullscreenTitleControls = ViewBindings.findChildViewById(rootView, id);
      if (fileFullscreenTitleControls == null) {
        break missingId;
      }

      id = R.id.fileGestureHint;
      TextView fileGestureHint = ViewBindings.findChildViewById(rootView, id);
      if (fileGestureHint == null) {
        break missingId;
      }

      id = R.id.fileGestureLayer;
      View fileGestureLayer = ViewBindings.findChildViewById(rootView, id);
      if (fileGestureLayer == null) {
        break missingId;
      }

      id = R.id.fileInfoIndicator;
      View fileInfoIndicator = ViewBindings.findChildViewById(rootView, id);
      if (fileInfoIndicator == null) {
        break missingId;
      }

      id = R.id.fileInfoTab;
      TextView fileInfoTab = ViewBindings.findChildViewById(rootView, id);
      if (fileInfoTab == null) {
        break missingId;
      }

      id = R.id.fileInfoTabTarget;
      FrameLayout fileInfoTabTarget = ViewBindings.findChildViewById(rootView, id);
      if (fileInfoTabTarget == null) {
        break missingId;
      }

      id = R.id.fileLargeBottomBarHost;
      LinearLayout fileLargeBottomBarHost = ViewBindings.findChildViewById(rootView, id);
      if (fileLargeBottomBarHost == null) {
        break missingId;
      }

      id = R.id.fileLargeContent;
      LinearLayout fileLargeContent = ViewBindings.findChildViewById(rootView, id);
      if (fileLargeContent == null) {
        break missingId;
      }

      id = R.id.fileLargeInfoHost;
      FrameLayout fileLargeInfoHost = ViewBindings.findChildViewById(rootView, id);
      if (fileLargeInfoHost == null) {
        break missingId;
      }

      id = R.id.fileLargeInfoIndicator;
      View fileLargeInfoIndicator = ViewBindings.findChildViewById(rootView, id);
      if (fileLargeInfoIndicator == null) {
        break missingId;
      }

      id = R.id.fileLargeInfoTab;
      TextView fileLargeInfoTab = ViewBindings.findChildViewById(rootView, id);
      if (fileLargeInfoTab == null) {
        break missingId;
      }

      id = R.id.fileLargeLeftPane;
      LinearLayout fileLargeLeftPane = ViewBindings.findChildViewById(rootView, id);
      if (fileLargeLeftPane == null) {
        break missingId;
      }

      id = R.id.fileLargeMediaHost;
      LinearLayout fileLargeMediaHost = ViewBindings.findChildViewById(rootView, id);
      if (fileLargeMediaHost == null) {
        break missingId;
      }

      id = R.id.fileLargeReviewHost;
      FrameLayout fileLargeReviewHost = ViewBindings.findChildViewById(rootView, id);
      if (fileLargeReviewHost == null) {
        break missingId;
      }

      id = R.id.fileLargeReviewIndicator;
      View fileLargeReviewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (fileLargeReviewIndicator == null) {
        break missingId;
      }

      id = R.id.fileLargeReviewTab;
      TextView fileLargeReviewTab = ViewBindings.findChildViewById(rootView, id);
      if (fileLargeReviewTab == null) {
        break missingId;
      }

      id = R.id.fileLargeRightPane;
      LinearLayout fileLargeRightPane = ViewBindings.findChildViewById(rootView, id);
      if (fileLargeRightPane == null) {
        break missingId;
      }

      id = R.id.fileLoop;
      ImageView fileLoop = ViewBindings.findChildViewById(rootView, id);
      if (fileLoop == null) {
        break missingId;
      }

      id = R.id.fileMediaContainer;
      DndShareMediaFrameLayout fileMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (fileMediaContainer == null) {
        break missingId;
      }

      id = R.id.fileMediaControls;
      LinearLayout fileMediaControls = ViewBindings.findChildViewById(rootView, id);
      if (fileMediaControls == null) {
        break missingId;
      }

      id = R.id.fileMediaCurrent;
      TextView fileMediaCurrent = ViewBindings.findChildViewById(rootView, id);
      if (fileMediaCurrent == null) {
        break missingId;
      }

      id = R.id.fileMediaDuration;
      TextView fileMediaDuration = ViewBindings.findChildViewById(rootView, id);
      if (fileMediaDuration == null) {
        break missingId;
      }

      id = R.id.fileMediaLoading;
      NSLoadingProgressBar fileMediaLoading = ViewBindings.findChildViewById(rootView, id);
      if (fileMediaLoading == null) {
        break missingId;
      }

      id = R.id.fileNext;
      BlurView fileNext = ViewBindings.findChildViewById(rootView, id);
      if (fileNext == null) {
        break missingId;
      }

      id = R.id.filePageContent;
      // findViewById on each child searches that child's whole subtree, so a view nested several
      // levels deep is still found by this one call.
      DndPlayerScrollLayout filePageContent = ViewBindings.findChildViewById(rootView, id);
      if (filePageContent == null) {
        break missingId;
      }

      id = R.id.filePageLoading;
      View filePageLoading = ViewBindings.findChildViewById(rootView, id);
      if (filePageLoading == null) {
        break missingId;
      }

      id = R.id.filePlay;
      ImageView filePlay = ViewBindings.findChildViewById(rootView, id);
      if (filePlay == null) {
        break missingId;
      }

      id = R.id.filePortraitPlay;
      ImageView filePortraitPlay = ViewBindings.findChildViewById(rootView, id);
      if (filePortraitPlay == null) {
        break missingId;
      }

      id = R.id.filePreview;
      ImageView filePreview = ViewBindings.findChildViewById(rootView, id);
      if (filePreview == null) {
        break missingId;
      }

      id = R.id.filePrevious;
      BlurView filePrevious = ViewBindings.findChildViewById(rootView, id);
      if (filePrevious == null) {
        break missingId;
      }

      id = R.id.fileProgress;
      SeekBar fileProgress = ViewBindings.findChildViewById(rootView, id);
      if (fileProgress == null) {
        break missingId;
      }

      id = R.id.fileReviewIndicator;
      View fileReviewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (fileReviewIndicator == null) {
        break missingId;
      }

      id = R.id.fileReviewMarkers;
      // If two views in the layout shared one id, findViewById would return the first match in
      // traversal order, and only that one would be bound.
      DndReviewTimelineView fileReviewMarkers = ViewBindings.findChildViewById(rootView, id);
      if (fileReviewMarkers == null) {
        break missingId;
      }

      id = R.id.fileReviewTab;
      TextView fileReviewTab = ViewBindings.findChildViewById(rootView, id);
      if (fileReviewTab == null) {
        break missingId;
      }

      id = R.id.fileReviewTabTarget;
      FrameLayout fileReviewTabTarget = ViewBindings.findChildViewById(rootView, id);
      if (fileReviewTabTarget == null) {
        break missingId;
      }

      id = R.id.fileReviewTimeline;
      FrameLayout fileReviewTimeline = ViewBindings.findChildViewById(rootView, id);
      if (fileReviewTimeline == null) {
        break missingId;
      }

      id = R.id.fileShareButton;
      FrameLayout fileShareButton = ViewBindings.findChildViewById(rootView, id);
      if (fileShareButton == null) {
        break missingId;
      }

      id = R.id.fileShareLabel;
      TextView fileShareLabel = ViewBindings.findChildViewById(rootView, id);
      if (fileShareLabel == null) {
        break missingId;
      }

      id = R.id.fileSpeed;
      TextView fileSpeed = ViewBindings.findChildViewById(rootView, id);
      if (fileSpeed == null) {
        break missingId;
      }

      id = R.id.fileTabs;
      FrameLayout fileTabs = ViewBindings.findChildViewById(rootView, id);
      if (fileTabs == null) {
        break missingId;
      }

      id = R.id.fileTime;
      TextView fileTime = ViewBindings.findChildViewById(rootView, id);
      if (fileTime == null) {
        break missingId;
      }

      id = R.id.fileTranscoding;
      TextView fileTranscoding = ViewBindings.findChildViewById(rootView, id);
      if (fileTranscoding == null) {
        break missingId;
      }

      id = R.id.fileUnsupported;
      FrameLayout fileUnsupported = ViewBindings.findChildViewById(rootView, id);
      if (fileUnsupported == null) {
        break missingId;
      }

      id = R.id.fileUnsupportedIcon;
      ImageView fileUnsupportedIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileUnsupportedIcon == null) {
        break missingId;
      }

      id = R.id.fileUnsupportedText;
      TextView fileUnsupportedText = ViewBindings.findChildViewById(rootView, id);
      if (fileUnsupportedText == null) {
        break missingId;
      }

      id = R.id.fileVideo;
      NSVideoView fileVideo = ViewBindings.findChildViewById(rootView, id);
      if (fileVideo == null) {
        break missingId;
      }

      id = R.id.fileVolumeLayout;
      View fileVolumeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileVolumeLayout == null) {
        break missingId;
      }
      // Built the same way as the brightness binding. Any failure inside it also propagates out of
      // this method before fileWebPreview is checked.
      ViewPortraitInsetVolumeLayoutBinding binding_fileVolumeLayout = ViewPortraitInsetVolumeLayoutBinding.bind(fileVolumeLayout);

      id = R.id.fileWebPreview;
      // Last lookup. Once it passes, every local is non-null and the constructor call below can
      // run.
      AppCompatButton fileWebPreview = ViewBindings.findChildViewById(rootView, id);
      if (fileWebPreview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind receives a root of another type, for example
      // the root of a different layout. Argument order must follow the constructor's parameter
      // list exactly, with the two nested bindings passed in place of their raw views.
      return new ActivityDndShareFileBinding((FrameLayout) rootView, fileBackTen, fileBottomBar,
          binding_fileBrightnessLayout, fileCommentButton, fileCommentEditorHost, fileCompactProgress,
          fileControls, fileControlsDivider, fileControlsMask, fileDetailBody, fileDetailDivider,
          fileDetailPager, fileDownloadButton, fileForwardTen, fileFullscreen, fileFullscreenBack,
          fileFullscreenControls, fileFullscreenControlsMask, fileFullscreenCurrent,
          fileFullscreenDuration, fileFullscreenPlay, fileFullscreenProgress,
          fileFullscreenProgressControls, fileFullscreenSpeed, fileFullscreenTitle,
          fileFullscreenTitleControls, fileGestureHint, fileGestureLayer, fileInfoIndicator,
          fileInfoTab, fileInfoTabTarget, fileLargeBottomBarHost, fileLargeContent,
          fileLargeInfoHost, fileLargeInfoIndicator, fileLargeInfoTab, fileLargeLeftPane,
          fileLargeMediaHost, fileLargeReviewHost, fileLargeReviewIndicator, fileLargeReviewTab,
          fileLargeRightPane, fileLoop, fileMediaContainer, fileMediaControls, fileMediaCurrent,
          fileMediaDuration, fileMediaLoading, fileNext, filePageContent, filePageLoading, filePlay,
          filePortraitPlay, filePreview, filePrevious, fileProgress, fileReviewIndicator,
          fileReviewMarkers, fileReviewTab, fileReviewTabTarget, fileReviewTimeline, fileShareButton,
          fileShareLabel, fileSpeed, fileTabs, fileTime, fileTranscoding, fileUnsupported,
          fileUnsupportedIcon, fileUnsupportedText, fileVideo, binding_fileVolumeLayout, fileWebPreview);
    }
    // The id kept from the failed lookup is turned into its full resource name, in the form
    // "com.bralalix.newstudios:id/fileBackTen". All ids come from R, so the name lookup itself
    // resolves.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so both inflate methods either yield a complete binding or
    // propagate this exception unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
