/*
 * Binds a FrameLayout-rooted dialog layout to typed references for nine children: a close
 * ImageView, an ok TextView, and two groups named teamDownload and vipDownload. Each group has a
 * ConstraintLayout, a SwitchCompat and a TextView, and only the teamDownload group also has a
 * divider View. inflate builds the view tree and bind looks up every child in a fixed order,
 * constructing the instance only when all are present. The first missing id is reported in a
 * NullPointerException.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class DialogArticleForm2MuseDownloadLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView ok;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View teamDownloadDivider;

  @NonNull
  public final ConstraintLayout teamDownloadLayout;

  @NonNull
  public final SwitchCompat teamDownloadSwitch;

  @NonNull
  public final TextView teamDownloadText;

  @NonNull
  public final ConstraintLayout vipDownloadLayout;

  /**
   * bind leaves the switch as inflated; its checked state is read and set only by callers.
   */
  @NonNull
  public final SwitchCompat vipDownloadSwitch;

  @NonNull
  public final TextView vipDownloadText;

  /**
   * Private, so instances come only from bind, which passes the nine views in field order after
   * rootView.
   */
  private DialogArticleForm2MuseDownloadLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView close, @NonNull TextView ok, @NonNull View teamDownloadDivider,
      @NonNull ConstraintLayout teamDownloadLayout, @NonNull SwitchCompat teamDownloadSwitch,
      @NonNull TextView teamDownloadText, @NonNull ConstraintLayout vipDownloadLayout,
      @NonNull SwitchCompat vipDownloadSwitch, @NonNull TextView vipDownloadText) {
    this.rootView = rootView;
    this.close = close;
    this.ok = ok;
    this.teamDownloadDivider = teamDownloadDivider;
    this.teamDownloadLayout = teamDownloadLayout;
    this.teamDownloadSwitch = teamDownloadSwitch;
    this.teamDownloadText = teamDownloadText;
    this.vipDownloadLayout = vipDownloadLayout;
    this.vipDownloadSwitch = vipDownloadSwitch;
    this.vipDownloadText = vipDownloadText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArticleForm2MuseDownloadLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticleForm2MuseDownloadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, not the parent.
    View root = inflater.inflate(R.layout.dialog_article_form2_muse_download_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null one throws
      // NullPointerException here.
      parent.addView(root);
    }
    // Runs after any attach, so a binding failure leaves the root inside the parent.
    return bind(root);
  }

  @NonNull
  public static DialogArticleForm2MuseDownloadLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this labeled block and skips its return, so only the first
    // missing view in lookup order is reported.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // For example, with close and ok found but team_download_divider missing, id holds
      // R.id.team_download_divider at the break, and that name appears in the message.
      id = R.id.team_download_divider;
      View teamDownloadDivider = ViewBindings.findChildViewById(rootView, id);
      if (teamDownloadDivider == null) {
        break missingId;
      }

      id = R.id.team_download_layout;
      ConstraintLayout teamDownloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (teamDownloadLayout == null) {
        break missingId;
      }

      id = R.id.team_download_switch;
      SwitchCompat teamDownloadSwitch = ViewBindings.findChildViewById(rootView, id);
      if (teamDownloadSwitch == null) {
        break missingId;
      }

      id = R.id.team_download_text;
      TextView teamDownloadText = ViewBindings.findChildViewById(rootView, id);
      if (teamDownloadText == null) {
        break missingId;
      }

      id = R.id.vip_download_layout;
      ConstraintLayout vipDownloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipDownloadLayout == null) {
        break missingId;
      }

      id = R.id.vip_download_switch;
      // The view under this id must be a SwitchCompat or a subclass, or the assignment throws
      // ClassCastException instead of taking the missing-view path.
      SwitchCompat vipDownloadSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vipDownloadSwitch == null) {
        break missingId;
      }

      id = R.id.vip_download_text;
      TextView vipDownloadText = ViewBindings.findChildViewById(rootView, id);
      if (vipDownloadText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other type throws
      // ClassCastException after all nine lookups pass.
      return new DialogArticleForm2MuseDownloadLayoutBinding((FrameLayout) rootView, close, ok,
          teamDownloadDivider, teamDownloadLayout, teamDownloadSwitch, teamDownloadText,
          vipDownloadLayout, vipDownloadSwitch, vipDownloadText);
    }
    // Turns the id of the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
