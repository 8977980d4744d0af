/*
 * Wraps an inflated layout whose root is itself a single TextView, so getRoot and drawerItemTitle
 * both return that same view.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemDrawerMenuEntryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView drawerItemTitle;

  private ItemDrawerMenuEntryBinding(@NonNull TextView rootView,
      @NonNull TextView drawerItemTitle) {
    this.rootView = rootView;
    this.drawerItemTitle = drawerItemTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrawerMenuEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrawerMenuEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the inflated one rather than
    // the parent, so bind gets the TextView; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_drawer_menu_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrawerMenuEntryBinding bind(@NonNull View rootView) {
    // Rejects a null view up front, naming the parameter, before any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the title; the cast throws ClassCastException
    // if the view passed in is not a TextView.
    TextView drawerItemTitle = (TextView) rootView;

    return new ItemDrawerMenuEntryBinding((TextView) rootView, drawerItemTitle);
  }
}
