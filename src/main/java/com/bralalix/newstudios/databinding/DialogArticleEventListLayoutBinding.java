/*
 * Binds the views of the dialog_article_event_list_layout layout to typed final fields. inflate
 * builds the tree from the layout and passes its root to bind. bind looks up each required child
 * by id in a fixed order and hands the views to the private constructor. No field aliases the
 * root: it must be a FrameLayout and is reached only through getRoot. The banner and bannerView
 * fields use com.dorrono.libs view classes, so the layout must declare those exact classes under
 * those ids.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.banner.BannerView;
import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;

/**
 * Built only by bind, which guarantees that all eighteen child fields are non-null before the
 * private constructor runs.
 */
public final class DialogArticleEventListLayoutBinding implements ViewBinding {
  /**
   * The FrameLayout returned by getRoot. It is cast from the bound view only when the binding is
   * constructed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundRectRelativeLayout banner;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView description;

  @NonNull
  public final FrameLayout selfVote;

  @NonNull
  public final FrameLayout selfVoted;

  @NonNull
  public final TextView selfVotedIndexText;

  @NonNull
  public final TextView selfVotedText;

  @NonNull
  public final TextView share;

  @NonNull
  public final LinearLayout submitted;

  @NonNull
  public final TextView submitting;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView toSubmit;

  @NonNull
  public final FrameLayout vote;

  @NonNull
  public final FrameLayout voted;

  @NonNull
  public final TextView votedIndexText;

  @NonNull
  public final TextView votedText;

  /**
   * Stores the views exactly as bind passed them, with no checks of its own.
   */
  private DialogArticleEventListLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RoundRectRelativeLayout banner, @NonNull BannerView bannerView,
      @NonNull ImageView close, @NonNull TextView description, @NonNull FrameLayout selfVote,
      @NonNull FrameLayout selfVoted, @NonNull TextView selfVotedIndexText,
      @NonNull TextView selfVotedText, @NonNull TextView share, @NonNull LinearLayout submitted,
      @NonNull TextView submitting, @NonNull TextView title, @NonNull TextView titleText,
      @NonNull TextView toSubmit, @NonNull FrameLayout vote, @NonNull FrameLayout voted,
      @NonNull TextView votedIndexText, @NonNull TextView votedText) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerView = bannerView;
    this.close = close;
    this.description = description;
    this.selfVote = selfVote;
    this.selfVoted = selfVoted;
    this.selfVotedIndexText = selfVotedIndexText;
    this.selfVotedText = selfVotedText;
    this.share = share;
    this.submitted = submitted;
    this.submitting = submitting;
    this.title = title;
    this.titleText = titleText;
    this.toSubmit = toSubmit;
    this.vote = vote;
    this.voted = voted;
    this.votedIndexText = votedIndexText;
    this.votedText = votedText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArticleEventListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, so the root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticleEventListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. The actual
    // attach, if any, happens on the next lines.
    View root = inflater.inflate(R.layout.dialog_article_event_list_layout, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so a lookup failure leaves an attached
    // root in place.
    return bind(root);
  }

  @NonNull
  public static DialogArticleEventListLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Every step writes its id before searching, so after a break, id holds the first id in this
    // order that has no matching view.
    missingId: {
      id = R.id.banner;
      // The found view is cast to the local's declared type. A view with this id but another class
      // throws ClassCastException instead of the missing-view message.
      RoundRectRelativeLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_view;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.self_vote;
      FrameLayout selfVote = ViewBindings.findChildViewById(rootView, id);
      if (selfVote == null) {
        break missingId;
      }

      id = R.id.self_voted;
      FrameLayout selfVoted = ViewBindings.findChildViewById(rootView, id);
      if (selfVoted == null) {
        break missingId;
      }

      id = R.id.selfVotedIndexText;
      TextView selfVotedIndexText = ViewBindings.findChildViewById(rootView, id);
      if (selfVotedIndexText == null) {
        break missingId;
      }

      id = R.id.selfVotedText;
      TextView selfVotedText = ViewBindings.findChildViewById(rootView, id);
      if (selfVotedText == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.submitted;
      LinearLayout submitted = ViewBindings.findChildViewById(rootView, id);
      if (submitted == null) {
        break missingId;
      }

      id = R.id.submitting;
      TextView submitting = ViewBindings.findChildViewById(rootView, id);
      if (submitting == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.to_submit;
      TextView toSubmit = ViewBindings.findChildViewById(rootView, id);
      if (toSubmit == null) {
        break missingId;
      }

      id = R.id.vote;
      FrameLayout vote = ViewBindings.findChildViewById(rootView, id);
      if (vote == null) {
        break missingId;
      }

      id = R.id.voted;
      FrameLayout voted = ViewBindings.findChildViewById(rootView, id);
      if (voted == null) {
        break missingId;
      }

      id = R.id.voted_index_text;
      TextView votedIndexText = ViewBindings.findChildViewById(rootView, id);
      if (votedIndexText == null) {
        break missingId;
      }

      id = R.id.voted_text;
      TextView votedText = ViewBindings.findChildViewById(rootView, id);
      if (votedText == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only here, after all children are found. A root of another
      // class therefore shows up as ClassCastException only when no id is missing.
      return new DialogArticleEventListLayoutBinding((FrameLayout) rootView, banner, bannerView,
          close, description, selfVote, selfVoted, selfVotedIndexText, selfVotedText, share,
          submitted, submitting, title, titleText, toSubmit, vote, voted, votedIndexText, votedText
          );
    }
    // Looks up the resource name for the failing id, giving the message a readable name rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown for any missing view. No partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
