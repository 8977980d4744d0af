/*
 * Binds the activity_note_card_list layout, whose root is a FitFrameLayout with one required child
 * under the fragment_container id. bind casts the root first, then checks that child, and throws
 * with the missing id's name if it is absent.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.views.FitFrameLayout;
import com.ns.module.note.R;

public final class ActivityNoteCardListBinding implements ViewBinding {
  @NonNull
  private final FitFrameLayout root;

  /**
   * Refers to the same object as root: bind assigns the cast rootView to both.
   */
  @NonNull
  public final FitFrameLayout fitFrameLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityNoteCardListBinding(@NonNull FitFrameLayout root,
      @NonNull FitFrameLayout fitFrameLayout, @NonNull FrameLayout fragmentContainer) {
    this.root = root;
    this.fitFrameLayout = fitFrameLayout;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FitFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityNoteCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_note_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteCardListBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root of another type fails with ClassCastException
    // before the fragment_container check.
    FitFrameLayout fitFrameLayout = (FitFrameLayout) rootView;

    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.fragment_container;
      // This is the only child checked; its absence yields the NullPointerException below, naming
      // fragment_container.
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new ActivityNoteCardListBinding((FitFrameLayout) rootView, fitFrameLayout,
          fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
