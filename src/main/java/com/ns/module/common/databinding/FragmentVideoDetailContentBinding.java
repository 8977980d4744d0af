/*
 * Gives typed access to the fragment_video_detail_content layout, whose ConstraintLayout root
 * holds one required load-more RecyclerView. Both inflate methods end in bind, which finds that
 * list among the root's descendants and wraps root and list in an immutable holder. If the list id
 * is absent, bind throws a NullPointerException carrying its resource name.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.ns.module.common.ResourceIds;

public final class FragmentVideoDetailContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootV;

  @NonNull
  public final LoadMoreRecyclerView videodetailContentRecyclerview;

  private FragmentVideoDetailContentBinding(@NonNull ConstraintLayout rootV,
      @NonNull LoadMoreRecyclerView videodetailContentRecyclerview) {
    this.rootV = rootV;
    this.videodetailContentRecyclerview = videodetailContentRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootV;
  }

  @NonNull
  public static FragmentVideoDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching afterward means bind receives the layout's
    // own root, not the parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.fragment_video_detail_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoDetailContentBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the error below.
    int id;
    // The labeled block exits early only when the list is missing, leaving id set for the error
    // message below.
    missingId: {
      id = ResourceIds.Id.videodetail_content_recyclerview;
      LoadMoreRecyclerView videodetailContentRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (videodetailContentRecyclerview == null) {
        break missingId;
      }

      return new FragmentVideoDetailContentBinding((ConstraintLayout) rootView,
          videodetailContentRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
