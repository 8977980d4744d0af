/*
 * Wraps one inflated row layout, with a FrameLayout root holding an ImageView, a LinearLayout and
 * a TextView, as final fields so callers do not look the views up again. Both inflate overloads
 * lead into bind. bind finds each child by its ResourceIds id, then calls the private constructor,
 * so any instance it returns holds three non-null views. If a child is absent, bind throws a
 * NullPointerException that carries the resource name of the first id it could not find.
 */
package com.ns.module.common.databinding;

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

import com.ns.module.common.ResourceIds;

public final class ItemArticleDetailV2RankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout rankBg;

  @NonNull
  public final TextView title;

  private ItemArticleDetailV2RankBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout rankBg, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.rankBg = rankBg;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleDetailV2RankBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root gets no layout params from a
    // parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleDetailV2RankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params; attaching happens
    // below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(ResourceIds.Layout2.item_article_detail_v2_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleDetailV2RankBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = ResourceIds.Id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.Id.rank_bg;
      LinearLayout rankBg = ViewBindings.findChildViewById(rootView, id);
      if (rankBg == null) {
        break missingId;
      }

      id = ResourceIds.Id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when the layout's top view is not a
      // FrameLayout, even after all three children were found.
      return new ItemArticleDetailV2RankBinding((FrameLayout) rootView, icon, rankBg, title);
    }
    // Reached only through a break; for example, if icon is found and rank_bg is not, id still
    // holds rank_bg, and title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
