/*
 * Holds typed references to the nine child views of the award-list item layout, whose root is a
 * ConstraintLayout. Both inflate overloads create the view tree and pass its root to bind, which
 * looks up every child by id and calls the private constructor only when all nine are found. Each
 * field is final and set once, so a binding keeps the same views for its whole life.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemAwardListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView article;

  @NonNull
  public final TextView articleTitle;

  @NonNull
  public final TextView author;

  @NonNull
  public final LinearLayout authorLayout;

  @NonNull
  public final TextView authorTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemAwardListLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView article,
      @NonNull TextView articleTitle, @NonNull TextView author,
      @NonNull LinearLayout authorLayout, @NonNull TextView authorTitle,
      @NonNull ImageView icon, @NonNull ImageView more, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.article = article;
    this.articleTitle = articleTitle;
    this.author = author;
    this.authorLayout = authorLayout;
    this.authorTitle = authorTitle;
    this.icon = icon;
    this.more = more;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAwardListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the inflated root has no parent, so its layout_
    // attributes are not turned into layout params until some caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAwardListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, even when attachToParent is true. The parent
    // is used only to build layout params, and the add happens on the next lines. This way bind
    // always receives the item root, because inflating with attach set to true returns the parent
    // instead.
    View root = inflater.inflate(R.layout.item_award_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAwardListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is an early exit. Each failed lookup breaks out with id still holding the
    // id that was not found, and the return inside the block runs only if all nine lookups
    // succeed. Lookups run in a fixed order, so when several views are missing the message names
    // the first one in this order.
    missingId: {
      id = R.id.article;
      TextView article = ViewBindings.findChildViewById(rootView, id);
      if (article == null) {
        break missingId;
      }

      id = R.id.article_title;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.author_layout;
      LinearLayout authorLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorLayout == null) {
        break missingId;
      }

      id = R.id.author_title;
      TextView authorTitle = ViewBindings.findChildViewById(rootView, id);
      if (authorTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The layout root must really be a ConstraintLayout. Any other root type fails here with a
      // ClassCastException rather than the missing-view error.
      return new ItemAwardListLayoutBinding((ConstraintLayout) rootView, article, articleTitle,
          author, authorLayout, authorTitle, icon, more, time, title);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/name. For
    // example, a missing title view produces a message ending in the name for R.id.title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
