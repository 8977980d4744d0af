/*
 * Binds the qa result layout to typed fields: a FitFrameLayout root, left and right
 * AppCompatButtons and a RecyclerView. The inflate overloads create the view tree and delegate to
 * bind, which must find all three children before it calls the private constructor. Callers
 * therefore get either a fully populated instance or an exception.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.FitFrameLayout;

public final class ActivityQaResultBinding implements ViewBinding {
  @NonNull
  private final FitFrameLayout rootView;

  @NonNull
  public final AppCompatButton leftButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatButton rightButton;

  private ActivityQaResultBinding(@NonNull FitFrameLayout rootView,
      @NonNull AppCompatButton leftButton, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatButton rightButton) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.recyclerView = recyclerView;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public FitFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQaResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQaResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false keeps the parent's layout params while
    // leaving the decision to attach to the check below.
    View root = inflater.inflate(R.layout.activity_qa_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQaResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if qa_result_left and qa_result_recyclerView resolve but qa_result_right does not,
    // id still holds R.id.qa_result_right at the break, so the exception message names that
    // resource.
    missingId: {
      id = R.id.qa_result_left;
      AppCompatButton leftButton = rootView.findViewById(id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.qa_result_recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.qa_result_right;
      AppCompatButton rightButton = rootView.findViewById(id);
      if (rightButton == null) {
        break missingId;
      }

      return new ActivityQaResultBinding((FitFrameLayout) rootView, leftButton, recyclerView,
          rightButton);
    }
    // getResourceName turns the numeric id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
