/*
 * Binds the activity_qa_form layout: inflate builds the view tree and hands it to bind, which
 * finds the two AppCompatButton children and the RecyclerView by id and stores them as final,
 * non-null fields next to the FitFrameLayout root. If any of the three is absent, bind throws a
 * NullPointerException naming the first missing id, checked in the order qa_form_last,
 * qa_form_next, qa_form_recyclerView.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.bralalix.newstudios.views.FitFrameLayout;

public final class ActivityQaFormBinding implements ViewBinding {
  @NonNull
  private final FitFrameLayout rootView;

  @NonNull
  public final AppCompatButton qaFormLast;

  @NonNull
  public final AppCompatButton qaFormNext;

  @NonNull
  public final RecyclerView qaFormRecyclerView;

  private ActivityQaFormBinding(@NonNull FitFrameLayout rootView,
      @NonNull AppCompatButton qaFormLast, @NonNull AppCompatButton qaFormNext,
      @NonNull RecyclerView qaFormRecyclerView) {
    this.rootView = rootView;
    this.qaFormLast = qaFormLast;
    this.qaFormNext = qaFormNext;
    this.qaFormRecyclerView = qaFormRecyclerView;
  }

  @Override
  @NonNull
  public FitFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQaFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQaFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the layout's own root; attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(ResourceIds.Layout2.activity_qa_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQaFormBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = ResourceIds.Id.qa_form_last;
      AppCompatButton qaFormLast = ViewBindings.findChildViewById(rootView, id);
      if (qaFormLast == null) {
        break missingId;
      }

      id = ResourceIds.Id.qa_form_next;
      AppCompatButton qaFormNext = ViewBindings.findChildViewById(rootView, id);
      if (qaFormNext == null) {
        break missingId;
      }

      id = ResourceIds.Id.qa_form_recyclerView;
      RecyclerView qaFormRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (qaFormRecyclerView == null) {
        break missingId;
      }

      // The cast to FitFrameLayout comes after all three lookups, so a root of another class
      // throws ClassCastException only when the children were all found.
      return new ActivityQaFormBinding((FitFrameLayout) rootView, qaFormLast, qaFormNext,
          qaFormRecyclerView);
    }
    // For example, with qa_form_next absent, id still holds ResourceIds.Id.qa_form_next and the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
