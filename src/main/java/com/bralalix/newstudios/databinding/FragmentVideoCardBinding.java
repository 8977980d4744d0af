/*
 * Holds typed references to the four views of the fragment_video_card layout so callers skip
 * repeated lookups: a refresh layout, a load-more list, a share container and a tips text. inflate
 * builds the view tree and hands it to bind, which finds each child by ID. getRoot returns the top
 * FrameLayout. Every field is set once in the private constructor and never changes, so one
 * instance stays tied to one inflated tree.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

public final class FragmentVideoCardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final MagicRefreshLayout homeRefreshLayout;
    @NonNull
    public final LoadMoreRecyclerView homeRefreshView;
    @NonNull
    public final FrameLayout videoDetailShareLayout;
    @NonNull
    public final TextView dorronoVideoTips;

    /**
     * Only bind calls this, after it has confirmed all four children exist, so no field is ever
     * null.
     */
    private FragmentVideoCardBinding(@NonNull FrameLayout rootView, @NonNull MagicRefreshLayout homeRefreshLayout, @NonNull LoadMoreRecyclerView homeRefreshView, @NonNull FrameLayout videoDetailShareLayout, @NonNull TextView dorronoVideoTips) {
        this.rootView = rootView;
        this.homeRefreshLayout = homeRefreshLayout;
        this.homeRefreshView = homeRefreshView;
        this.videoDetailShareLayout = videoDetailShareLayout;
        this.dorronoVideoTips = dorronoVideoTips;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentVideoCardBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params. Attaching is
        // always left false here and done by hand below. When attachToParent is true, parent must
        // be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_video_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoCardBinding bind(@NonNull View rootView) {
        // Holds the ID of the first required child that lookup fails to find, for the error
        // message.
        int missingId;
        // Children are looked up in a fixed order and the search stops at the first miss, so only
        // one missing ID is reported even if several are absent.
        MagicRefreshLayout homeRefreshLayout = (MagicRefreshLayout) rootView.findViewById(R.id.homeRefreshLayout);
        if (homeRefreshLayout != null) {
            LoadMoreRecyclerView homeRefreshView = (LoadMoreRecyclerView) rootView.findViewById(R.id.homeRefreshView);
            if (homeRefreshView != null) {
                FrameLayout videoDetailShareLayout = (FrameLayout) rootView.findViewById(R.id.video_detail_share_layout);
                if (videoDetailShareLayout != null) {
                    TextView dorronoVideoTips = (TextView) rootView.findViewById(R.id.dorrono_video_tips);
                    if (dorronoVideoTips != null) {
                        // The root is cast to FrameLayout, so binding a view of another type fails
                        // with ClassCastException.
                        return new FragmentVideoCardBinding((FrameLayout) rootView, homeRefreshLayout, homeRefreshView, videoDetailShareLayout, dorronoVideoTips);
                    }
                    missingId = R.id.dorrono_video_tips;
                } else {
                    missingId = R.id.video_detail_share_layout;
                }
            } else {
                missingId = R.id.homeRefreshView;
            }
        } else {
            missingId = R.id.homeRefreshLayout;
        }
        // getResourceName gives the full name in package:type/entry form. For example, if only the
        // share layout is missing, the message ends with its id/video_detail_share_layout name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
