/*
 * Gives typed access to the qa form layout: its FitFrameLayout root, two AppCompatButtons and a
 * RecyclerView. Either inflate overload builds the view tree from the layout resource and hands it
 * to bind. bind looks up each child by id and creates the instance only once all three are found.
 * A missing child ends bind with a NullPointerException that names the resource, so no caller ever
 * holds a binding with a null field.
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

public final class ActivityQaFormBinding implements ViewBinding {
  @NonNull
  private final FitFrameLayout rootView;

  @NonNull
  public final AppCompatButton lastButton;

  @NonNull
  public final AppCompatButton nextButton;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityQaFormBinding(@NonNull FitFrameLayout rootView,
      @NonNull AppCompatButton lastButton, @NonNull AppCompatButton nextButton,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.lastButton = lastButton;
    this.nextButton = nextButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FitFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQaFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root gets no layout params from a container until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQaFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build matching layout params; attaching happens by hand
    // below, so passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_qa_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQaFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.qa_form_last;
      AppCompatButton lastButton = rootView.findViewById(id);
      if (lastButton == null) {
        break missingId;
      }

      id = R.id.qa_form_next;
      AppCompatButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.qa_form_recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FitFrameLayout; any other root type throws a
      // ClassCastException here, after all three lookups have passed.
      return new ActivityQaFormBinding((FitFrameLayout) rootView, lastButton, nextButton,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
