/*
 * Gives typed access to the views of the activity_share_article_picker layout. The two inflate
 * overloads load the layout and pass its root to bind. bind looks up five required children by ID
 * and returns one holder whose fields never change afterwards. If any child is absent, bind throws
 * an exception that names the missing ID. Callers use getRoot as the screen's content and reach
 * the back button, pager, tabs, send and selection label through the public fields.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.bralalix.newstudios.views.FitFrameLayout;
import com.bralalix.newstudios.R;

public final class ActivityShareArticlePickerBinding implements ViewBinding {
  @NonNull
  private final FitFrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView send;

  @NonNull
  public final TabLayout tabs;

  /**
   * Filled from the view_selected ID, so the field name, the constructor's viewSelected parameter
   * and the layout ID all differ.
   */
  @NonNull
  public final TextView selectedLabel;

  private ActivityShareArticlePickerBinding(@NonNull FitFrameLayout rootView, @NonNull ImageView back,
      @NonNull ViewPager2 pager, @NonNull TextView send, @NonNull TabLayout tabs,
      @NonNull TextView viewSelected) {
    this.rootView = rootView;
    this.back = back;
    this.pager = pager;
    this.send = send;
    this.tabs = tabs;
    this.selectedLabel = viewSelected;
  }

  @Override
  @NonNull
  public FitFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareArticlePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareArticlePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params, but the call still
    // returns the layout's own root, which bind needs. Attaching is then done by hand, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_share_article_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareArticlePickerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block while id still holds the ID that was not found.
    // Lookups run in field order, so if several views are absent, the earliest one (back first) is
    // the one reported.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.view_selected;
      TextView selectedLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectedLabel == null) {
        break missingId;
      }

      // The root itself is cast, so if the layout's top element is not a FitFrameLayout, this
      // throws ClassCastException even when every child was found.
      return new ActivityShareArticlePickerBinding((FitFrameLayout) rootView, back, pager, send,
          tabs, selectedLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
