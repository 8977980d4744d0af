/*
 * Wraps the view tree inflated from item_video_detail_description_rank in typed, final references
 * to two icon ImageViews, an icon FrameLayout and a title TextView. Both inflate overloads build
 * the tree and pass its root to bind. bind looks up the four children by id in order, and it
 * builds the object only when all four are found. It otherwise throws, naming the first id that is
 * missing.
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

import com.ns.module.common.R;

public final class ItemVideoDetailDescriptionRankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cateIcon;

  @NonNull
  public final ImageView hotIcon;

  /**
   * A FrameLayout found under the root by R.id.icon; bind never assigns the root itself to this
   * field.
   */
  @NonNull
  public final FrameLayout icon;

  @NonNull
  public final TextView title;

  private ItemVideoDetailDescriptionRankBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView cateIcon, @NonNull ImageView hotIcon, @NonNull FrameLayout icon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cateIcon = cateIcon;
    this.hotIcon = hotIcon;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailDescriptionRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailDescriptionRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params to the inflater; the addView call below does any
    // attaching.
    View root = inflater.inflate(R.layout.item_video_detail_description_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailDescriptionRankBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cate_icon;
      // Children are checked as cate_icon, hot_icon, icon, then title, so if hot_icon and title
      // are both absent the message names hot_icon.
      ImageView cateIcon = ViewBindings.findChildViewById(rootView, id);
      if (cateIcon == null) {
        break missingId;
      }

      id = R.id.hot_icon;
      ImageView hotIcon = ViewBindings.findChildViewById(rootView, id);
      if (hotIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      FrameLayout icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all four lookups succeed, so a root of another
      // type fails here with ClassCastException.
      return new ItemVideoDetailDescriptionRankBinding((FrameLayout) rootView, cateIcon, hotIcon,
          icon, title);
    }
    // Only a break reaches this point; id still names the failed lookup, which getResourceName
    // renders as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
