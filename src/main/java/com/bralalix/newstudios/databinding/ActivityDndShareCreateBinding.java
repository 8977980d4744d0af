/*
 * Binds the views of the activity_dnd_share_create layout to typed final fields, so callers reach
 * each view without their own lookups. The inflate overloads build the view tree from that layout
 * and hand its root to bind. bind looks up each of the 25 child views by id, casts the root to
 * FrameLayout and passes everything to the private constructor. A caller either inflates a fresh
 * tree or binds one inflated elsewhere, then uses getRoot for the top view to show or attach.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

/**
 * Implementing ViewBinding lets generic code ask any binding for its root through getRoot without
 * knowing this concrete type.
 */
public final class ActivityDndShareCreateBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows the interface's View
   * to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView createSheetClose;

  @NonNull
  public final TextView createSheetTitle;

  @NonNull
  public final Switch shareCommentSwitch;

  @NonNull
  public final TextView shareCopyLink;

  /**
   * Declared as a plain View, so callers can use only View methods on it unless they cast it
   * themselves.
   */
  @NonNull
  public final View shareCopyPassword;

  @NonNull
  public final LinearLayout shareDocumentRow;

  @NonNull
  public final Switch shareDocumentSwitch;

  @NonNull
  public final Switch shareDownloadSwitch;

  @NonNull
  public final Switch shareDownloadTransferSwitch;

  @NonNull
  public final TextView shareExpire;

  @NonNull
  public final ImageView shareExpireHelp;

  @NonNull
  public final LinearLayout shareForward;

  @NonNull
  public final ImageView shareForwardIcon;

  /**
   * The only editable field here, typed EditText so callers can read and watch its text directly.
   */
  @NonNull
  public final EditText shareName;

  @NonNull
  public final TextView shareNameCount;

  @NonNull
  public final TextView sharePassword;

  @NonNull
  public final ImageView sharePasswordHelp;

  @NonNull
  public final LinearLayout sharePasswordRow;

  @NonNull
  public final Switch sharePasswordSwitch;

  @NonNull
  public final TextView shareQuality;

  @NonNull
  public final LinearLayout shareQualityRow;

  @NonNull
  public final Switch shareQualitySwitch;

  @NonNull
  public final LinearLayout shareStatusRow;

  @NonNull
  public final Switch shareStatusSwitch;

  @NonNull
  public final Switch shareTransferSwitch;

  /**
   * Private, so bind is the only way to build an instance, and by then each view argument has
   * passed a null check.
   */
  private ActivityDndShareCreateBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView createSheetClose, @NonNull TextView createSheetTitle,
      @NonNull Switch shareCommentSwitch, @NonNull TextView shareCopyLink,
      @NonNull View shareCopyPassword, @NonNull LinearLayout shareDocumentRow,
      @NonNull Switch shareDocumentSwitch, @NonNull Switch shareDownloadSwitch,
      @NonNull Switch shareDownloadTransferSwitch, @NonNull TextView shareExpire,
      @NonNull ImageView shareExpireHelp, @NonNull LinearLayout shareForward,
      @NonNull ImageView shareForwardIcon, @NonNull EditText shareName,
      @NonNull TextView shareNameCount, @NonNull TextView sharePassword,
      @NonNull ImageView sharePasswordHelp, @NonNull LinearLayout sharePasswordRow,
      @NonNull Switch sharePasswordSwitch, @NonNull TextView shareQuality,
      @NonNull LinearLayout shareQualityRow, @NonNull Switch shareQualitySwitch,
      @NonNull LinearLayout shareStatusRow, @NonNull Switch shareStatusSwitch,
      @NonNull Switch shareTransferSwitch) {
    this.rootView = rootView;
    this.createSheetClose = createSheetClose;
    this.createSheetTitle = createSheetTitle;
    this.shareCommentSwitch = shareCommentSwitch;
    this.shareCopyLink = shareCopyLink;
    this.shareCopyPassword = shareCopyPassword;
    this.shareDocumentRow = shareDocumentRow;
    this.shareDocumentSwitch = shareDocumentSwitch;
    this.shareDownloadSwitch = shareDownloadSwitch;
    this.shareDownloadTransferSwitch = shareDownloadTransferSwitch;
    this.shareExpire = shareExpire;
    this.shareExpireHelp = shareExpireHelp;
    this.shareForward = shareForward;
    this.shareForwardIcon = shareForwardIcon;
    this.shareName = shareName;
    this.shareNameCount = shareNameCount;
    this.sharePassword = sharePassword;
    this.sharePasswordHelp = sharePasswordHelp;
    this.sharePasswordRow = sharePasswordRow;
    this.sharePasswordSwitch = sharePasswordSwitch;
    this.shareQuality = shareQuality;
    this.shareQualityRow = shareQualityRow;
    this.shareQualitySwitch = shareQualitySwitch;
    this.shareStatusRow = shareStatusRow;
    this.shareStatusSwitch = shareStatusSwitch;
    this.shareTransferSwitch = shareTransferSwitch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind received, not a copy or a new lookup.
    return rootView;
  }

  @NonNull
  public static ActivityDndShareCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the layout's root gets no layout params
    // resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDndShareCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand below; passing parent
    // still lets the inflater build layout params suited to it. If attachToParent is true, parent
    // must be non-null, or the addView call below throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_dnd_share_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing the root is already attached to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityDndShareCreateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Labeled block: any failed lookup breaks out to the error code after it, while full success
    // returns from inside it. Lookups run in this fixed order, so when several views are missing
    // only the first one in this sequence is reported.
    missingId: {
      id = R.id.createSheetClose;
      // findChildViewById is generic and its result is cast to the variable's type. A view with
      // this id but of an unrelated class therefore fails with a ClassCastException rather than
      // the missing-view message.
      ImageView createSheetClose = ViewBindings.findChildViewById(rootView, id);
      if (createSheetClose == null) {
        break missingId;
      }

      id = R.id.createSheetTitle;
      TextView createSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (createSheetTitle == null) {
        break missingId;
      }

      id = R.id.shareCommentSwitch;
      Switch shareCommentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (shareCommentSwitch == null) {
        break missingId;
      }

      id = R.id.shareCopyLink;
      TextView shareCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (shareCopyLink == null) {
        break missingId;
      }

      id = R.id.shareCopyPassword;
      // Because the variable is a plain View, any view class with this id is accepted here without
      // a cast failure.
      View shareCopyPassword = ViewBindings.findChildViewById(rootView, id);
      if (shareCopyPassword == null) {
        break missingId;
      }

      id = R.id.shareDocumentRow;
      LinearLayout shareDocumentRow = ViewBindings.findChildViewById(rootView, id);
      if (shareDocumentRow == null) {
        break missingId;
      }

      id = R.id.shareDocumentSwitch;
      Switch shareDocumentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (shareDocumentSwitch == null) {
        break missingId;
      }

      id = R.id.shareDownloadSwitch;
      Switch shareDownloadSwitch = ViewBindings.findChildViewById(rootView, id);
      if (shareDownloadSwitch == null) {
        break missingId;
      }

      id = R.id.shareDownloadTransferSwitch;
      Switch shareDownloadTransferSwitch = ViewBindings.findChildViewById(rootView, id);
      if (shareDownloadTransferSwitch == null) {
        break missingId;
      }

      id = R.id.shareExpire;
      TextView shareExpire = ViewBindings.findChildViewById(rootView, id);
      if (shareExpire == null) {
        break missingId;
      }

      id = R.id.shareExpireHelp;
      ImageView shareExpireHelp = ViewBindings.findChildViewById(rootView, id);
      if (shareExpireHelp == null) {
        break missingId;
      }

      id = R.id.shareForward;
      LinearLayout shareForward = ViewBindings.findChildViewById(rootView, id);
      if (shareForward == null) {
        break missingId;
      }

      id = R.id.shareForwardIcon;
      ImageView shareForwardIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareForwardIcon == null) {
        break missingId;
      }

      id = R.id.shareName;
      // An id that resolves to a plain TextView would fail the cast to EditText here, even though
      // the lookup itself found a view.
      EditText shareName = ViewBindings.findChildViewById(rootView, id);
      if (shareName == null) {
        break missingId;
      }

      id = R.id.shareNameCount;
      TextView shareNameCount = ViewBindings.findChildViewById(rootView, id);
      if (shareNameCount == null) {
        break missingId;
      }

      id = R.id.sharePassword;
      TextView sharePassword = ViewBindings.findChildViewById(rootView, id);
      if (sharePassword == null) {
        break missingId;
      }

      id = R.id.sharePasswordHelp;
      ImageView sharePasswordHelp = ViewBindings.findChildViewById(rootView, id);
      if (sharePasswordHelp == null) {
        break missingId;
      }

      id = R.id.sharePasswordRow;
      LinearLayout sharePasswordRow = ViewBindings.findChildViewById(rootView, id);
      if (sharePasswordRow == null) {
        break missingId;
      }

      id = R.id.sharePasswordSwitch;
      Switch sharePasswordSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sharePasswordSwitch == null) {
        break missingId;
      }

      id = R.id.shareQuality;
      TextView shareQuality = ViewBindings.findChildViewById(rootView, id);
      if (shareQuality == null) {
        break missingId;
      }

      id = R.id.shareQualityRow;
      LinearLayout shareQualityRow = ViewBindings.findChildViewById(rootView, id);
      if (shareQualityRow == null) {
        break missingId;
      }

      id = R.id.shareQualitySwitch;
      Switch shareQualitySwitch = ViewBindings.findChildViewById(rootView, id);
      if (shareQualitySwitch == null) {
        break missingId;
      }

      id = R.id.shareStatusRow;
      LinearLayout shareStatusRow = ViewBindings.findChildViewById(rootView, id);
      if (shareStatusRow == null) {
        break missingId;
      }

      id = R.id.shareStatusSwitch;
      Switch shareStatusSwitch = ViewBindings.findChildViewById(rootView, id);
      if (shareStatusSwitch == null) {
        break missingId;
      }

      id = R.id.shareTransferSwitch;
      // Last lookup; reaching past this check means every local above is non-null and all 25 views
      // were found.
      Switch shareTransferSwitch = ViewBindings.findChildViewById(rootView, id);
      if (shareTransferSwitch == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all child lookups succeed, so a root of another
      // class throws a ClassCastException even when every child exists.
      return new ActivityDndShareCreateBinding((FrameLayout) rootView, createSheetClose,
          createSheetTitle, shareCommentSwitch, shareCopyLink, shareCopyPassword,
          shareDocumentRow, shareDocumentSwitch, shareDownloadSwitch, shareDownloadTransferSwitch,
          shareExpire, shareExpireHelp, shareForward, shareForwardIcon, shareName, shareNameCount,
          sharePassword, sharePasswordHelp, sharePasswordRow, sharePasswordSwitch, shareQuality,
          shareQualityRow, shareQualitySwitch, shareStatusRow, shareStatusSwitch, shareTransferSwitch);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, if
    // shareExpire is absent, id equals R.id.shareExpire, and getResourceName turns it into the
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the @NonNull promise on bind and on both
    // inflate overloads that return its result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
