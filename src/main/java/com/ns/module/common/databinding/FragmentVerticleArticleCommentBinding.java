/*
 * Binds the vertical article comment layout, resolving eleven required children by id into final
 * fields: image buttons, text views, a bar container and a mask view, a load-more list inside a
 * refresh layout, and a related-search entry view. The inflate methods create the tree from the
 * layout resource and pass the root to bind. Bind checks each id in a fixed order, stops at the
 * first one not found, and throws NullPointerException carrying its resource name. A successful
 * bind casts the root to FrameLayout and passes all eleven views to the private constructor, so
 * every field is non-null once an instance exists.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.ResourceIds;
import com.ns.module.common.ai.AIChatRelatedSearchEntryView;

public final class FragmentVerticleArticleCommentBinding implements ViewBinding {
  /**
   * The bound root, returned by getRoot as a FrameLayout; the binding never replaces it after
   * construction.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView aiButton;

  @NonNull
  public final ImageView atButton;

  @NonNull
  public final TextView commentBarText;

  @NonNull
  public final FrameLayout commentBarContainer;

  /**
   * Typed as plain View because the layout element is looked up without a narrower type.
   */
  @NonNull
  public final View commentBarMask;

  @NonNull
  public final ImageView emojiButton;

  @NonNull
  public final TextView titleText;

  /**
   * Uses the LoadMoreRecyclerView subtype, so callers get that class's own methods without
   * casting.
   */
  @NonNull
  public final LoadMoreRecyclerView commentRecyclerView;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  @NonNull
  public final AIChatRelatedSearchEntryView relatedSearchView;

  private FragmentVerticleArticleCommentBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton,
      @NonNull ImageView aiButton, @NonNull ImageView atButton, @NonNull TextView commentBarText,
      @NonNull FrameLayout commentBarContainer, @NonNull View commentBarMask,
      @NonNull ImageView emojiButton, @NonNull TextView titleText,
      @NonNull LoadMoreRecyclerView commentRecyclerView, @NonNull MagicRefreshLayout refreshLayout,
      @NonNull AIChatRelatedSearchEntryView relatedSearchView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.aiButton = aiButton;
    this.atButton = atButton;
    this.commentBarText = commentBarText;
    this.commentBarContainer = commentBarContainer;
    this.commentBarMask = commentBarMask;
    this.emojiButton = emojiButton;
    this.titleText = titleText;
    this.commentRecyclerView = commentRecyclerView;
    this.refreshLayout = refreshLayout;
    this.relatedSearchView = relatedSearchView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerticleArticleCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the layout root's own layout attributes are not applied and the
    // root is returned detached.
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static FragmentVerticleArticleCommentBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attach set to false so inflate returns the layout root, which bind requires; when
    // attachToParent is true the view is added by hand below.
    View root = inflater.inflate(ResourceIds.Layout2.fragment_verticle_article_comment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerticleArticleCommentBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches only beneath rootView, so an id placed on the root itself would
    // not match. Each id is assigned before its lookup, so a break leaves the failing id in id.
    missingId: {
      id = ResourceIds.Id.comment_mask_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.comment_mask_comment_ai;
      ImageView aiButton = ViewBindings.findChildViewById(rootView, id);
      if (aiButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.comment_mask_comment_at;
      ImageView atButton = ViewBindings.findChildViewById(rootView, id);
      if (atButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.comment_mask_comment_bar;
      TextView commentBarText = ViewBindings.findChildViewById(rootView, id);
      if (commentBarText == null) {
        break missingId;
      }

      id = ResourceIds.Id.comment_mask_comment_bar_container;
      FrameLayout commentBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentBarContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.comment_mask_comment_bar_mask;
      // The mask is resolved as a plain View, so any view type carrying
      // comment_mask_comment_bar_mask satisfies this check.
      View commentBarMask = ViewBindings.findChildViewById(rootView, id);
      if (commentBarMask == null) {
        break missingId;
      }

      id = ResourceIds.Id.comment_mask_comment_emoji;
      ImageView emojiButton = ViewBindings.findChildViewById(rootView, id);
      if (emojiButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.comment_mask_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.Id.comment_recyclerview;
      LoadMoreRecyclerView commentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentRecyclerView == null) {
        break missingId;
      }

      id = ResourceIds.Id.comment_refresh_layout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Last lookup in the chain: for example, if all ten earlier views exist but
      // comment_related_search does not, id holds comment_related_search when the block is left.
      id = ResourceIds.Id.comment_related_search;
      AIChatRelatedSearchEntryView relatedSearchView = ViewBindings.findChildViewById(rootView, id);
      if (relatedSearchView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new FragmentVerticleArticleCommentBinding((FrameLayout) rootView, closeButton, aiButton,
          atButton, commentBarText, commentBarContainer, commentBarMask, emojiButton, titleText,
          commentRecyclerView, refreshLayout, relatedSearchView);
    }
    // getResourceName maps the numeric id back to its resource name for the message, and throws
    // Resources.NotFoundException if the id is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
