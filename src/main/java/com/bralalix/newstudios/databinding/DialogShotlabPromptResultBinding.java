/*
 * Binds the dialog_shotlab_prompt_result layout: an editable result text, a loading progress bar,
 * close and copy image buttons, and adopt and retry text actions under a LinearLayout root.
 * inflate creates the views and hands the root to bind, which finds the six children by id and
 * constructs the binding only if all are present. The same EditText instance is exposed for the
 * binding's life, so text read from promptResultText reflects whatever the user or code last wrote
 * to it.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class DialogShotlabPromptResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView promptResultAdopt;

  @NonNull
  public final ImageView promptResultClose;

  @NonNull
  public final ImageView promptResultCopy;

  @NonNull
  public final ProgressBar promptResultLoading;

  @NonNull
  public final TextView promptResultRetry;

  /**
   * Declared as EditText, so the view at prompt_result_text must be an EditText or a subclass. A
   * plain TextView there fails the typed assignment in bind with a ClassCastException.
   */
  @NonNull
  public final EditText promptResultText;

  private DialogShotlabPromptResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView promptResultAdopt, @NonNull ImageView promptResultClose,
      @NonNull ImageView promptResultCopy, @NonNull ProgressBar promptResultLoading,
      @NonNull TextView promptResultRetry, @NonNull EditText promptResultText) {
    this.rootView = rootView;
    this.promptResultAdopt = promptResultAdopt;
    this.promptResultClose = promptResultClose;
    this.promptResultCopy = promptResultCopy;
    this.promptResultLoading = promptResultLoading;
    this.promptResultRetry = promptResultRetry;
    this.promptResultText = promptResultText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShotlabPromptResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShotlabPromptResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent decides only whether addView runs. Inflation itself never attaches, so the
    // returned binding's root is the same object in both cases.
    View root = inflater.inflate(R.layout.dialog_shotlab_prompt_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShotlabPromptResultBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.prompt_result_adopt;
      TextView promptResultAdopt = ViewBindings.findChildViewById(rootView, id);
      if (promptResultAdopt == null) {
        break missingId;
      }

      id = R.id.prompt_result_close;
      ImageView promptResultClose = ViewBindings.findChildViewById(rootView, id);
      if (promptResultClose == null) {
        break missingId;
      }

      id = R.id.prompt_result_copy;
      ImageView promptResultCopy = ViewBindings.findChildViewById(rootView, id);
      if (promptResultCopy == null) {
        break missingId;
      }

      // A missing loading bar is reported by name even though the earlier views were found; those
      // earlier locals are discarded when the block is left.
      id = R.id.prompt_result_loading;
      ProgressBar promptResultLoading = ViewBindings.findChildViewById(rootView, id);
      if (promptResultLoading == null) {
        break missingId;
      }

      id = R.id.prompt_result_retry;
      TextView promptResultRetry = ViewBindings.findChildViewById(rootView, id);
      if (promptResultRetry == null) {
        break missingId;
      }

      id = R.id.prompt_result_text;
      EditText promptResultText = ViewBindings.findChildViewById(rootView, id);
      if (promptResultText == null) {
        break missingId;
      }

      return new DialogShotlabPromptResultBinding((LinearLayout) rootView, promptResultAdopt,
          promptResultClose, promptResultCopy, promptResultLoading, promptResultRetry,
          promptResultText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
