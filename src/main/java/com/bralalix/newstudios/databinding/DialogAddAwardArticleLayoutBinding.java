/*
 * Binds an inflated R.layout.dialog_add_award_article_layout tree to typed fields for its
 * FrameLayout root and seven descendants, including a LoadMoreRecyclerView and a
 * MagicRefreshLayout. The inflate overloads build the tree and pass it to bind, which looks up
 * each ID in a fixed order inside a labeled block. The binding is constructed only once all seven
 * are found. The first missing ID makes bind throw a NullPointerException that names it.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

public final class DialogAddAwardArticleLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Typed as a plain View, so any widget carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View dialogBottomHeightContainer;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView ok;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Private and called only by bind, after every lookup has returned non-null.
   */
  private DialogAddAwardArticleLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView close, @NonNull View dialogBottomHeightContainer, @NonNull EditText input,
      @NonNull TextView ok, @NonNull LoadMoreRecyclerView recyclerView,
      @NonNull MagicRefreshLayout refreshLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.close = close;
    this.dialogBottomHeightContainer = dialogBottomHeightContainer;
    this.input = input;
    this.ok = ok;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddAwardArticleLayoutBinding bind(@NonNull View view) {
    // Set before each lookup, so that after a break it holds the ID that was not found.
    int id;
    // On the first null the code breaks out of this block and skips the remaining lookups; with
    // both input and ok missing, only input is reported.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(view, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_height_container;
      View dialogBottomHeightContainer = ViewBindings.findChildViewById(view, id);
      if (dialogBottomHeightContainer == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(view, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(view, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // Assigning the generic lookup to LoadMoreRecyclerView casts it, so a different class under
      // this ID throws ClassCastException rather than yielding null.
      LoadMoreRecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new DialogAddAwardArticleLayoutBinding((FrameLayout) view, close,
          dialogBottomHeightContainer, input, ok, recyclerView, refreshLayout, titleText);
    }
    // Turns the failed numeric ID into its resource name for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogAddAwardArticleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddAwardArticleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root and only uses parent for layout params.
    View root = inflater.inflate(R.layout.dialog_add_award_article_layout, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
