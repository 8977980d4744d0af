/*
 * Gives a typed handle to the single list in the fragment_video_detail_content layout, whose root
 * is a ConstraintLayout. inflate creates the tree and passes it to bind, which finds the list by
 * ID once. getRoot and the public field then return the same views for the life of the instance.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.bralalix.newstudios.R;

public final class FragmentVideoDetailContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final LoadMoreRecyclerView videodetailContentRecyclerview;

    private FragmentVideoDetailContentBinding(@NonNull ConstraintLayout rootView, @NonNull LoadMoreRecyclerView videodetailContentRecyclerview) {
        this.rootView = rootView;
        this.videodetailContentRecyclerview = videodetailContentRecyclerview;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentVideoDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoDetailContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is done separately below, and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_video_detail_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoDetailContentBinding bind(@NonNull View rootView) {
        // A null result means the layout lacks this ID. bind turns that into a
        // NullPointerException naming the resource rather than returning a half-filled binding.
        LoadMoreRecyclerView videodetailContentRecyclerview = (LoadMoreRecyclerView) rootView.findViewById(R.id.videodetail_content_recyclerview);
        if (videodetailContentRecyclerview != null) {
            // Casting the root throws ClassCastException if the view passed in is not a
            // ConstraintLayout.
            return new FragmentVideoDetailContentBinding((ConstraintLayout) rootView, videodetailContentRecyclerview);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.videodetail_content_recyclerview)));
    }
}
