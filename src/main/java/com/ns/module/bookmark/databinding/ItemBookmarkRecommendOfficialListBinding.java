/*
 * Binds the item_bookmark_recommend_official_list layout, whose one required child is a
 * RecyclerView found under the id recyclerView and exposed as list. Every inflate call funnels
 * into bind, which either returns a full binding or throws NullPointerException naming the missing
 * id.
 */
package com.ns.module.bookmark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.bookmark.R;

public final class ItemBookmarkRecommendOfficialListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  private ItemBookmarkRecommendOfficialListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarkRecommendOfficialListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkRecommendOfficialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the value passed to bind equal to the layout root itself;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_bookmark_recommend_official_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkRecommendOfficialListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // There is only one lookup, so reaching the code after this block always means the
    // recyclerView id was absent.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The field name and the id differ: list holds the view whose id is recyclerView.
      return new ItemBookmarkRecommendOfficialListBinding((ConstraintLayout) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
