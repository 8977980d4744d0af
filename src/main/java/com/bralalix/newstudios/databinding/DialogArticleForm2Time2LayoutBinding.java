/*
 * Turns the dialog_article_form2_time2_layout resource into a typed holder for a FrameLayout root,
 * a back image, three WheelView columns, an ok text and a title text. Both inflate overloads lead
 * into bind, which looks up each child by id. It either builds the holder or throws, naming the
 * first id it could not find. Since the constructor is private and runs only after every lookup
 * succeeds, each public field is non-null for the life of the holder.
 */
package com.bralalix.newstudios.databinding;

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

import com.wx.wheelview.widget.WheelView;
import com.bralalix.newstudios.R;

public final class DialogArticleForm2Time2LayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final WheelView date;

  @NonNull
  public final WheelView hour;

  @NonNull
  public final WheelView minute;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView titleText;

  /**
   * Reached only from bind, after all six views have been found.
   */
  private DialogArticleForm2Time2LayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView back, @NonNull WheelView date, @NonNull WheelView hour,
      @NonNull WheelView minute, @NonNull TextView ok, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.back = back;
    this.date = date;
    this.hour = hour;
    this.minute = minute;
    this.ok = ok;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; use the
   * three-argument form when a parent is known.
   */
  @NonNull
  public static DialogArticleForm2Time2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticleForm2Time2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which bind
    // needs; the root is then attached by hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_article_form2_time2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArticleForm2Time2LayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in field order, so when several views are missing only the first is reported;
    // with date and ok both absent, the message names date.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.date;
      WheelView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.hour;
      WheelView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.minute;
      WheelView minute = ViewBindings.findChildViewById(rootView, id);
      if (minute == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new DialogArticleForm2Time2LayoutBinding((FrameLayout) rootView, back, date, hour,
          minute, ok, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
