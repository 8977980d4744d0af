/*
 * Binds the views of an ad layout to typed fields. The inflate methods build the layout from a
 * resource and hand its root to bind. Bind looks up eleven child views by id and, only when every
 * one is found, passes them with the root to the private constructor. A binding is therefore
 * either complete, with each field non-null, or never created, because a missing view ends in a
 * NullPointerException naming the absent id.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ns.module.common.ResourceIds;

/**
 * Holds the root and the eleven views found by bind, all final and set once, with no other state.
 */
public final class FragmentAdsBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot; it is the view passed to bind, cast to
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView adFlag;

    @NonNull
    public final ConstraintLayout controls;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LinearLayout originContainer;

    @NonNull
    public final TextView skip;

    /**
     * Only the view is held here; no player is attached to it by this class.
     */
    @NonNull
    public final PlayerView video;

    @NonNull
    public final TextView videoAdTip;

    @NonNull
    public final RelativeLayout videoContainer;

    @NonNull
    public final ImageView videoSoundSwitch;

    @NonNull
    public final ImageView zptFlag;

    @NonNull
    public final FrameLayout moneyAdContainer;

    /**
     * Private, so bind is the only way in, and bind calls it only after every lookup has returned
     * a non-null view.
     */
    private FragmentAdsBinding(@NonNull FrameLayout rootView, @NonNull TextView adFlag,
            @NonNull ConstraintLayout controls, @NonNull ImageView image,
            @NonNull LinearLayout originContainer, @NonNull TextView skip,
            @NonNull PlayerView video, @NonNull TextView videoAdTip,
            @NonNull RelativeLayout videoContainer, @NonNull ImageView videoSoundSwitch,
            @NonNull ImageView zptFlag, @NonNull FrameLayout moneyAdContainer) {
        this.rootView = rootView;
        this.adFlag = adFlag;
        this.controls = controls;
        this.image = image;
        this.originContainer = originContainer;
        this.skip = skip;
        this.video = video;
        this.videoAdTip = videoAdTip;
        this.videoContainer = videoContainer;
        this.videoSoundSwitch = videoSoundSwitch;
        this.zptFlag = zptFlag;
        this.moneyAdContainer = moneyAdContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAdsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAdsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater derive layout params from the parent
        // without attaching, and makes inflate return the new root instead of the parent;
        // attaching is done separately below.
        View root = inflater.inflate(ResourceIds.Layout2.fragment_ads, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAdsBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be reported by name.
        int id;
        // Any break leaves the block with id still holding the lookup that failed. For example, if
        // launch_skip is absent, the first four lookups succeed, id is set to launch_skip, the
        // null check breaks, and the message names that id.
        missingId: {
            id = ResourceIds.Id.launch_ad_flag;
            TextView adFlag = ViewBindings.findChildViewById(rootView, id);
            if (adFlag == null) {
                break missingId;
            }

            id = ResourceIds.Id.launch_controls;
            ConstraintLayout controls = ViewBindings.findChildViewById(rootView, id);
            if (controls == null) {
                break missingId;
            }

            id = ResourceIds.Id.launch_img;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ResourceIds.Id.launch_origin_container;
            LinearLayout originContainer = ViewBindings.findChildViewById(rootView, id);
            if (originContainer == null) {
                break missingId;
            }

            id = ResourceIds.Id.launch_skip;
            TextView skip = ViewBindings.findChildViewById(rootView, id);
            if (skip == null) {
                break missingId;
            }

            id = ResourceIds.Id.launch_video;
            PlayerView video = ViewBindings.findChildViewById(rootView, id);
            if (video == null) {
                break missingId;
            }

            id = ResourceIds.Id.launch_video_ad_tip;
            TextView videoAdTip = ViewBindings.findChildViewById(rootView, id);
            if (videoAdTip == null) {
                break missingId;
            }

            id = ResourceIds.Id.launch_video_container;
            RelativeLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoContainer == null) {
                break missingId;
            }

            id = ResourceIds.Id.launch_video_sound_switch;
            ImageView videoSoundSwitch = ViewBindings.findChildViewById(rootView, id);
            if (videoSoundSwitch == null) {
                break missingId;
            }

            id = ResourceIds.Id.launch_zpt_flag;
            ImageView zptFlag = ViewBindings.findChildViewById(rootView, id);
            if (zptFlag == null) {
                break missingId;
            }

            id = ResourceIds.Id.money_ad_container;
            FrameLayout moneyAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (moneyAdContainer == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other root type throws ClassCastException here
            // rather than a missing-view error.
            return new FragmentAdsBinding((FrameLayout) rootView, adFlag, controls, image,
                    originContainer, skip, video, videoAdTip, videoContainer, videoSoundSwitch,
                    zptFlag, moneyAdContainer);
        }
        // Reached only by a break, so id always names the first view not found. The error names
        // that id in readable form rather than as a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
