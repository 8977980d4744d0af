/*
 * Binds the chat-detail stock card layout to typed references for its RoundRectRelativeLayout root
 * and seven child views. Both inflate overloads inflate the layout and pass the root to bind, and
 * bind also accepts a root inflated elsewhere. bind finds each child by id in field order, and
 * only when every lookup succeeds does it call the private constructor. If a lookup fails, it
 * throws naming the first missing id. The binding holds no state beyond these final references.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.dorrono.libs.views.CircleImageView;
import com.dorrono.libs.views.RoundRectRelativeLayout;

public final class MessageChatDetailStockCardBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot with the narrower RoundRectRelativeLayout return type.
   */
  @NonNull
  private final RoundRectRelativeLayout rootView;

  @NonNull
  public final TextView stockArticleCount;

  @NonNull
  public final LinearLayout stockArticleCountContainer;

  @NonNull
  public final CircleImageView stockCreatorAvatar;

  @NonNull
  public final TextView stockCreatorName;

  @NonNull
  public final TextView stockCreatorVerify;

  @NonNull
  public final LinearLayout stockPopularityCountContainer;

  @NonNull
  public final TextView stockTotalCount;

  /**
   * Private so that only bind, after finding every view, can create an instance.
   */
  private MessageChatDetailStockCardBinding(@NonNull RoundRectRelativeLayout rootView,
      @NonNull TextView stockArticleCount, @NonNull LinearLayout stockArticleCountContainer,
      @NonNull CircleImageView stockCreatorAvatar, @NonNull TextView stockCreatorName,
      @NonNull TextView stockCreatorVerify, @NonNull LinearLayout stockPopularityCountContainer,
      @NonNull TextView stockTotalCount) {
    this.rootView = rootView;
    this.stockArticleCount = stockArticleCount;
    this.stockArticleCountContainer = stockArticleCountContainer;
    this.stockCreatorAvatar = stockCreatorAvatar;
    this.stockCreatorName = stockCreatorName;
    this.stockCreatorVerify = stockCreatorVerify;
    this.stockPopularityCountContainer = stockPopularityCountContainer;
    this.stockTotalCount = stockTotalCount;
  }

  @Override
  @NonNull
  public RoundRectRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageChatDetailStockCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageChatDetailStockCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater makes it return the card root rather than the parent, which
    // bind needs. Attaching is then done by addView, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(ResourceIds.Layout2.message_chat_detail_stock_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageChatDetailStockCardBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A null lookup breaks to the exception code with id still holding that lookup's id. For
    // example, if stock_creator_name is missing, the first three views are found, id is left at
    // stock_creator_name, and the remaining three are not searched.
    missingId: {
      id = ResourceIds.Id.stock_article_count;
      TextView stockArticleCount = ViewBindings.findChildViewById(rootView, id);
      if (stockArticleCount == null) {
        break missingId;
      }

      id = ResourceIds.Id.stock_article_count_container;
      LinearLayout stockArticleCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (stockArticleCountContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.stock_creator_avatar;
      CircleImageView stockCreatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (stockCreatorAvatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.stock_creator_name;
      TextView stockCreatorName = ViewBindings.findChildViewById(rootView, id);
      if (stockCreatorName == null) {
        break missingId;
      }

      id = ResourceIds.Id.stock_creator_verify;
      TextView stockCreatorVerify = ViewBindings.findChildViewById(rootView, id);
      if (stockCreatorVerify == null) {
        break missingId;
      }

      id = ResourceIds.Id.stock_popularity_count_container;
      LinearLayout stockPopularityCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (stockPopularityCountContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.stock_total_count;
      TextView stockTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (stockTotalCount == null) {
        break missingId;
      }

      // rootView must be the layout's RoundRectRelativeLayout root, or this cast throws
      // ClassCastException.
      return new MessageChatDetailStockCardBinding((RoundRectRelativeLayout) rootView,
          stockArticleCount, stockArticleCountContainer, stockCreatorAvatar, stockCreatorName,
          stockCreatorVerify, stockPopularityCountContainer, stockTotalCount);
    }
    // getResourceName expands the numeric id into its package:type/entry name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
