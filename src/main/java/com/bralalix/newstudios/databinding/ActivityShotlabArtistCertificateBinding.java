/*
 * Gives typed access to the views of the activity_shotlab_artist_certificate layout, whose root is
 * a ConstraintLayout. inflate loads that layout and bind resolves the views: the card with its
 * background, content and footer, the avatar pair, text fields, QR and logo images, and the close,
 * save, retry, progress and state controls. bind needs 24 child lookups plus the root itself. The
 * root is stored twice, as rootView for getRoot and as certificatePage. The first lookup that
 * returns null stops the binding, and an exception is thrown that names the missing ID.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.R;

public final class ActivityShotlabArtistCertificateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView certificateAvatar;

  @NonNull
  public final CircleImageView certificateAvatarV;

  @NonNull
  public final ImageView certificateBackground;

  /**
   * Typed as plain View, so bind takes this lookup without a cast and any widget class under
   * certificate_background_scrim is accepted.
   */
  @NonNull
  public final View certificateBackgroundScrim;

  @NonNull
  public final ConstraintLayout certificateCard;

  @NonNull
  public final ImageView certificateCardBackground;

  @NonNull
  public final ConstraintLayout certificateContent;

  @NonNull
  public final TextView certificateDescription;

  @NonNull
  public final ConstraintLayout certificateFooter;

  @NonNull
  public final ImageView certificateLogo;

  @NonNull
  public final LinearLayout certificateLogoArea;

  @NonNull
  public final TextView certificateLogoDescription;

  @NonNull
  public final TextView certificateNickname;

  /**
   * The same object as rootView. bind takes it from the root rather than searching the children by
   * ID, so it can never be the missing view.
   */
  @NonNull
  public final ConstraintLayout certificatePage;

  @NonNull
  public final ImageView certificateQr;

  @NonNull
  public final TextView certificateSubtitle;

  @NonNull
  public final TextView certificateTitle;

  @NonNull
  public final TextView certificateUid;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView retry;

  @NonNull
  public final ImageButton save;

  @NonNull
  public final LinearLayout stateContainer;

  @NonNull
  public final TextView stateMessage;

  /**
   * The parameter order must match the argument order in bind's single call. Several neighbouring
   * parameters share a type, such as the ConstraintLayouts and the TextViews, so a swap would
   * still compile but bind the wrong views.
   */
  private ActivityShotlabArtistCertificateBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView certificateAvatar, @NonNull CircleImageView certificateAvatarV,
      @NonNull ImageView certificateBackground, @NonNull View certificateBackgroundScrim,
      @NonNull ConstraintLayout certificateCard, @NonNull ImageView certificateCardBackground,
      @NonNull ConstraintLayout certificateContent, @NonNull TextView certificateDescription,
      @NonNull ConstraintLayout certificateFooter, @NonNull ImageView certificateLogo,
      @NonNull LinearLayout certificateLogoArea, @NonNull TextView certificateLogoDescription,
      @NonNull TextView certificateNickname, @NonNull ConstraintLayout certificatePage,
      @NonNull ImageView certificateQr, @NonNull TextView certificateSubtitle,
      @NonNull TextView certificateTitle, @NonNull TextView certificateUid,
      @NonNull ImageButton close, @NonNull ProgressBar progress, @NonNull TextView retry,
      @NonNull ImageButton save, @NonNull LinearLayout stateContainer,
      @NonNull TextView stateMessage) {
    this.rootView = rootView;
    this.certificateAvatar = certificateAvatar;
    this.certificateAvatarV = certificateAvatarV;
    this.certificateBackground = certificateBackground;
    this.certificateBackgroundScrim = certificateBackgroundScrim;
    this.certificateCard = certificateCard;
    this.certificateCardBackground = certificateCardBackground;
    this.certificateContent = certificateContent;
    this.certificateDescription = certificateDescription;
    this.certificateFooter = certificateFooter;
    this.certificateLogo = certificateLogo;
    this.certificateLogoArea = certificateLogoArea;
    this.certificateLogoDescription = certificateLogoDescription;
    this.certificateNickname = certificateNickname;
    this.certificatePage = certificatePage;
    this.certificateQr = certificateQr;
    this.certificateSubtitle = certificateSubtitle;
    this.certificateTitle = certificateTitle;
    this.certificateUid = certificateUid;
    this.close = close;
    this.progress = progress;
    this.retry = retry;
    this.save = save;
    this.stateContainer = stateContainer;
    this.stateMessage = stateMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same instance held in certificatePage.
    return rootView;
  }

  @NonNull
  public static ActivityShotlabArtistCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShotlabArtistCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root that bind expects. A
    // requested attach happens afterwards through parent.addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_shotlab_artist_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShotlabArtistCertificateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order. When several IDs are absent, the first in that order
    // (certificate_avatar first) is the one named in the exception.
    missingId: {
      id = R.id.certificate_avatar;
      // Both avatar views are cast to CircleImageView from the com.dorrono.libs.views package. A
      // plain ImageView under these IDs would fail the cast with ClassCastException.
      CircleImageView certificateAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (certificateAvatar == null) {
        break missingId;
      }

      id = R.id.certificate_avatar_v;
      CircleImageView certificateAvatarV = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (certificateAvatarV == null) {
        break missingId;
      }

      id = R.id.certificate_background;
      ImageView certificateBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (certificateBackground == null) {
        break missingId;
      }

      id = R.id.certificate_background_scrim;
      // No cast is needed because the field is declared as View.
      View certificateBackgroundScrim = ViewBindings.findChildViewById(rootView, id);
      if (certificateBackgroundScrim == null) {
        break missingId;
      }

      id = R.id.certificate_card;
      ConstraintLayout certificateCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (certificateCard == null) {
        break missingId;
      }

      id = R.id.certificate_card_background;
      ImageView certificateCardBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (certificateCardBackground == null) {
        break missingId;
      }

      id = R.id.certificate_content;
      ConstraintLayout certificateContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (certificateContent == null) {
        break missingId;
      }

      id = R.id.certificate_description;
      TextView certificateDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (certificateDescription == null) {
        break missingId;
      }

      id = R.id.certificate_footer;
      ConstraintLayout certificateFooter = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (certificateFooter == null) {
        break missingId;
      }

      id = R.id.certificate_logo;
      ImageView certificateLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (certificateLogo == null) {
        break missingId;
      }

      id = R.id.certificate_logo_area;
      LinearLayout certificateLogoArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (certificateLogoArea == null) {
        break missingId;
      }

      id = R.id.certificate_logo_description;
      TextView certificateLogoDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (certificateLogoDescription == null) {
        break missingId;
      }

      id = R.id.certificate_nickname;
      TextView certificateNickname = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (certificateNickname == null) {
        break missingId;
      }

      // Taken directly from the root instead of through findChildViewById, because the page is the
      // root view. No null check is needed, since rootView is non-null.
      ConstraintLayout certificatePage = (ConstraintLayout) rootView;

      id = R.id.certificate_qr;
      ImageView certificateQr = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (certificateQr == null) {
        break missingId;
      }

      id = R.id.certificate_subtitle;
      TextView certificateSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (certificateSubtitle == null) {
        break missingId;
      }

      id = R.id.certificate_title;
      TextView certificateTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (certificateTitle == null) {
        break missingId;
      }

      id = R.id.certificate_uid;
      TextView certificateUid = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (certificateUid == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.retry;
      TextView retry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.save;
      ImageButton save = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.state_container;
      LinearLayout stateContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stateContainer == null) {
        break missingId;
      }

      id = R.id.state_message;
      TextView stateMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stateMessage == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded. The root is cast again for rootView, so
      // rootView and certificatePage refer to one ConstraintLayout.
      return new ActivityShotlabArtistCertificateBinding((ConstraintLayout) rootView,
          certificateAvatar, certificateAvatarV, certificateBackground, certificateBackgroundScrim,
          certificateCard, certificateCardBackground, certificateContent, certificateDescription,
          certificateFooter, certificateLogo, certificateLogoArea, certificateLogoDescription,
          certificateNickname, certificatePage, certificateQr, certificateSubtitle, certificateTitle,
          certificateUid, close, progress, retry, save, stateContainer, stateMessage);
    }
    // id still holds the ID whose lookup returned null. getResourceName turns it into a readable
    // resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
