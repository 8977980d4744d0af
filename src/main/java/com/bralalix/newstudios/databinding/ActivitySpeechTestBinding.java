/*
 * Inflates or wraps the activity_speech_test layout, with a FrameLayout root, and exposes one
 * TextView and three Button views as typed final fields. The inflate overloads pass the inflated
 * root to bind, which resolves each id in a fixed order and throws on the first one missing. Only
 * bind calls the private constructor, so every field of an instance is non-null.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ActivitySpeechTestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button longPress;

  @NonNull
  public final TextView speechContent;

  @NonNull
  public final Button start;

  @NonNull
  public final Button stop;

  /**
   * Private and reached only after bind has found all four views; the references are stored
   * unchanged.
   */
  private ActivitySpeechTestBinding(@NonNull FrameLayout rootView, @NonNull Button longPress,
      @NonNull TextView speechContent, @NonNull Button start, @NonNull Button stop) {
    this.rootView = rootView;
    this.longPress = longPress;
    this.speechContent = speechContent;
    this.start = start;
    this.stop = stop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, the same as passing null and false to the other
   * overload.
   */
  @NonNull
  public static ActivitySpeechTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeechTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects; the
    // parent only shapes layout params.
    View root = inflater.inflate(R.layout.activity_speech_test, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeechTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Checks long_press, speech_content, start, stop in that order, so a missing long_press is
    // reported ahead of any later gap; a view of the wrong class fails with ClassCastException.
    missingId: {
      id = R.id.long_press;
      Button longPress = ViewBindings.findChildViewById(rootView, id);
      if (longPress == null) {
         break missingId;
      }

      id = R.id.speech_content;
      TextView speechContent = ViewBindings.findChildViewById(rootView, id);
      if (speechContent == null) {
         break missingId;
      }

      id = R.id.start;
      Button start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
         break missingId;
      }

      id = R.id.stop;
      Button stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
         break missingId;
      }

      return new ActivitySpeechTestBinding((FrameLayout) rootView, longPress, speechContent, start,
          stop);
    }
    // id still holds the failed check's value, which getResourceName converts for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
