/*
 * Binds the activity_qa_result layout to an object holding its FitFrameLayout root, two
 * AppCompatButton fields and a RecyclerView. Both inflate overloads end in bind, which checks
 * qa_result_left, qa_result_recyclerView and qa_result_right in that order. It throws a
 * NullPointerException naming the first that is absent, so a binding exists only with all three
 * views present.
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

public final class ActivityQaResultBinding implements ViewBinding {
  @NonNull
  private final FitFrameLayout rootView;

  @NonNull
  public final AppCompatButton qaResultLeft;

  @NonNull
  public final RecyclerView qaResultRecyclerView;

  @NonNull
  public final AppCompatButton qaResultRight;

  /**
   * Parameter order is left, recycler view, right; the two buttons share a type, so swapping them
   * at the call in bind would compile and put each button in the other's field.
   */
  private ActivityQaResultBinding(@NonNull FitFrameLayout rootView,
      @NonNull AppCompatButton qaResultLeft, @NonNull RecyclerView qaResultRecyclerView,
      @NonNull AppCompatButton qaResultRight) {
    this.rootView = rootView;
    this.qaResultLeft = qaResultLeft;
    this.qaResultRecyclerView = qaResultRecyclerView;
    this.qaResultRight = qaResultRight;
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
    View root = inflater.inflate(ResourceIds.Layout2.activity_qa_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQaResultBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = ResourceIds.Id.qa_result_left;
      // Assigning findChildViewById's generic result to an AppCompatButton adds a cast, so a view
      // of another class under qa_result_left throws ClassCastException instead of breaking out.
      AppCompatButton qaResultLeft = ViewBindings.findChildViewById(rootView, id);
      if (qaResultLeft == null) {
        break missingId;
      }

      id = ResourceIds.Id.qa_result_recyclerView;
      RecyclerView qaResultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (qaResultRecyclerView == null) {
        break missingId;
      }

      id = ResourceIds.Id.qa_result_right;
      AppCompatButton qaResultRight = ViewBindings.findChildViewById(rootView, id);
      if (qaResultRight == null) {
        break missingId;
      }

      return new ActivityQaResultBinding((FitFrameLayout) rootView, qaResultLeft,
          qaResultRecyclerView, qaResultRight);
    }
    // Reached only through a break, since the block ends in a return; getResourceName turns the
    // kept int into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
