/*
 * Binds the video layout. inflate loads R.layout.fragment_shotlab_video and passes its root to
 * bind, which finds the detail info view, the scroll view and the player view under a
 * ConstraintLayout root. The three fields are set once in the private constructor and are never
 * null on a built binding; a missing id makes bind throw instead.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.shotlab.detail.ShotlabDetailInfoView;
import com.bralalix.newstudios.shotlab.detail.ShotlabPlayerView;

public final class FragmentShotlabVideoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * The detail_info and player_view elements in the layout must be ShotlabDetailInfoView and
     * ShotlabPlayerView or their subclasses, because bind's generic lookups cast on assignment and
     * otherwise throw ClassCastException.
     */
    @NonNull
    public final ShotlabDetailInfoView detailInfo;

    @NonNull
    public final ScrollView detailScroll;

    @NonNull
    public final ShotlabPlayerView playerView;

    private FragmentShotlabVideoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShotlabDetailInfoView detailInfo, @NonNull ScrollView detailScroll,
            @NonNull ShotlabPlayerView playerView) {
        this.root = rootView;
        this.detailInfo = detailInfo;
        this.detailScroll = detailScroll;
        this.playerView = playerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Leaves the root unattached and without parent-based layout params; the caller must add it to
     * a container.
     */
    @NonNull
    public static FragmentShotlabVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShotlabVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false so that the add happens through addView, and parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_shotlab_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShotlabVideoBinding bind(@NonNull View rootView) {
        // Looks up each required child view; leaves the block with the id of the first one missing.
        int id;
        missingId: {
            id = R.id.detail_info;
            ShotlabDetailInfoView detailInfo = ViewBindings.findChildViewById(rootView, id);
            if (detailInfo == null) {
                break missingId;
            }

            id = R.id.detail_scroll;
            ScrollView detailScroll = ViewBindings.findChildViewById(rootView, id);
            if (detailScroll == null) {
                break missingId;
            }

            id = R.id.player_view;
            ShotlabPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            return new FragmentShotlabVideoBinding((ConstraintLayout) rootView, detailInfo,
                    detailScroll, playerView);
        }
        // The lookup order detail_info, detail_scroll, player_view decides the reported name. A
        // layout lacking only player_view fails with a message ending in id/player_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
