/*
 * Binds the fragment_im_live_photo_preview layout to typed fields. The layout is a
 * ConstraintLayout holding picture-library widgets (a title bar, a bottom nav bar, a MagicalView
 * and a complete-select view) plus a mute icon, a toggle text and a click area. inflate builds the
 * tree and passes its root to bind, which looks up nine children in a fixed order and stops at the
 * first one that is absent. Callers get either a holder with all nine fields set or a
 * NullPointerException whose message carries the missing resource name.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.magical.MagicalView;
import com.luck.picture.lib.widget.CompleteSelectView;
import com.luck.picture.lib.widget.MediumBoldTextView;
import com.luck.picture.lib.widget.PreviewBottomNavBar;
import com.luck.picture.lib.widget.PreviewTitleBar;
import com.bralalix.newstudios.R;

public final class FragmentImLivePhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final PreviewBottomNavBar bottomNavBar;

  @NonNull
  public final ImageView imLivePhotoMuteIcon;

  @NonNull
  public final MagicalView magicalView;

  @NonNull
  public final CompleteSelectView completeSelectView;

  @NonNull
  public final MediumBoldTextView selectedText;

  @NonNull
  public final MediumBoldTextView selectedWordText;

  /**
   * Typed as plain View, so any widget type placed under select_click_area satisfies the lookup.
   */
  @NonNull
  public final View selectClickArea;

  @NonNull
  public final PreviewTitleBar titleBar;

  @NonNull
  public final TextView imLivePhotoToggleText;

  /**
   * Private: bind is the only caller, and it rules out nulls first, so every final public field
   * stays non-null for the holder's whole life.
   */
  private FragmentImLivePhotoPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreviewBottomNavBar bottomNavBar, @NonNull ImageView imLivePhotoMuteIcon,
      @NonNull MagicalView magicalView, @NonNull CompleteSelectView completeSelectView,
      @NonNull MediumBoldTextView selectedText, @NonNull MediumBoldTextView selectedWordText,
      @NonNull View selectClickArea, @NonNull PreviewTitleBar titleBar,
      @NonNull TextView imLivePhotoToggleText) {
    this.root = rootView;
    this.bottomNavBar = bottomNavBar;
    this.imLivePhotoMuteIcon = imLivePhotoMuteIcon;
    this.magicalView = magicalView;
    this.completeSelectView = completeSelectView;
    this.selectedText = selectedText;
    this.selectedWordText = selectedWordText;
    this.selectClickArea = selectClickArea;
    this.titleBar = titleBar;
    this.imLivePhotoToggleText = imLivePhotoToggleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentImLivePhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach; the root's layout attributes
    // then have no parent to give them layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImLivePhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to create layout params during inflation; attachment, if asked, follows
    // with addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_im_live_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImLivePhotoPreviewBinding bind(@NonNull View rootView) {
    // On failure, id names the view that was not found.
    int id;
    missingId: {
      // Each lookup is typed by its target variable. If the view found under an id is of another
      // class, the assignment throws ClassCastException instead of taking the null path.
      PreviewBottomNavBar bottomNavBar = ViewBindings.findChildViewById(rootView, R.id.bottom_nar_bar);
      if (bottomNavBar == null) {
        id = R.id.bottom_nar_bar;
        break missingId;
      }

      ImageView imLivePhotoMuteIcon = ViewBindings.findChildViewById(rootView, R.id.iv_im_live_photo_mute);
      if (imLivePhotoMuteIcon == null) {
        id = R.id.iv_im_live_photo_mute;
        break missingId;
      }

      MagicalView magicalView = ViewBindings.findChildViewById(rootView, R.id.magical);
      if (magicalView == null) {
        id = R.id.magical;
        break missingId;
      }

      CompleteSelectView completeSelectView = ViewBindings.findChildViewById(rootView, R.id.ps_complete_select);
      if (completeSelectView == null) {
        id = R.id.ps_complete_select;
        break missingId;
      }

      // selectedText and selectedWordText share a type but come from distinct ids, so swapping the
      // ids would swap the fields without any error.
      MediumBoldTextView selectedText = ViewBindings.findChildViewById(rootView, R.id.ps_tv_selected);
      if (selectedText == null) {
        id = R.id.ps_tv_selected;
        break missingId;
      }

      MediumBoldTextView selectedWordText = ViewBindings.findChildViewById(rootView, R.id.ps_tv_selected_word);
      if (selectedWordText == null) {
        id = R.id.ps_tv_selected_word;
        break missingId;
      }

      View selectClickArea = ViewBindings.findChildViewById(rootView, R.id.select_click_area);
      if (selectClickArea == null) {
        id = R.id.select_click_area;
        break missingId;
      }

      PreviewTitleBar titleBar = ViewBindings.findChildViewById(rootView, R.id.title_bar);
      if (titleBar == null) {
        id = R.id.title_bar;
        break missingId;
      }

      TextView imLivePhotoToggleText = ViewBindings.findChildViewById(rootView, R.id.tv_im_live_photo_toggle);
      if (imLivePhotoToggleText == null) {
        id = R.id.tv_im_live_photo_toggle;
        break missingId;
      }

      // Reached only after all nine lookups succeeded; the root cast requires the layout's top
      // view to be a ConstraintLayout.
      return new FragmentImLivePhotoPreviewBinding((ConstraintLayout) rootView, bottomNavBar,
          imLivePhotoMuteIcon, magicalView, completeSelectView, selectedText, selectedWordText,
          selectClickArea, titleBar, imLivePhotoToggleText);
    }
    // For example, if ps_tv_selected is missing, the five views before it were found and id is set
    // in its branch. The last three are never looked up, and the message ends with that resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
