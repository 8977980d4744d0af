/*
 * Binds the video item layout, whose root is a RoundRectRelativeLayout holding a cover image and a
 * duration text. Unlike the other item bindings, the container field is the root view itself
 * rather than a child found by id, so root and shotlabVideoContainer reference the same object.
 * Both inflate methods end in bind, which throws naming the first missing child id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;

/**
 * View binding for the ShotLab video item.
 */
public final class ItemShotlabVideoBinding implements ViewBinding {
    @NonNull
    private final RoundRectRelativeLayout root;

    /**
     * Holds the same object as root, set in bind from the cast root view. Changes made through
     * either field affect one view.
     */
    @NonNull
    public final RoundRectRelativeLayout shotlabVideoContainer;

    @NonNull
    public final ImageView shotlabVideoCover;

    @NonNull
    public final TextView shotlabVideoDuration;

    private ItemShotlabVideoBinding(@NonNull RoundRectRelativeLayout root,
            @NonNull RoundRectRelativeLayout shotlabVideoContainer,
            @NonNull ImageView shotlabVideoCover,
            @NonNull TextView shotlabVideoDuration) {
        this.root = root;
        this.shotlabVideoContainer = shotlabVideoContainer;
        this.shotlabVideoCover = shotlabVideoCover;
        this.shotlabVideoDuration = shotlabVideoDuration;
    }

    @Override
    @NonNull
    public RoundRectRelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemShotlabVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShotlabVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_shotlab_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShotlabVideoBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The root view itself is the container
            RoundRectRelativeLayout shotlabVideoContainer = (RoundRectRelativeLayout) rootView;

            // The cast of the container runs before any lookup. A layout with a different root
            // type therefore fails with ClassCastException even if both children exist.
            id = R.id.shotlab_video_cover;
            ImageView shotlabVideoCover = ViewBindings.findChildViewById(rootView, id);
            if (shotlabVideoCover == null) {
                break missingId;
            }

            id = R.id.shotlab_video_duration;
            TextView shotlabVideoDuration = ViewBindings.findChildViewById(rootView, id);
            if (shotlabVideoDuration == null) {
                break missingId;
            }

            // This second cast repeats the first, so one reference is passed to the constructor
            // twice, as root and as container.
            return new ItemShotlabVideoBinding((RoundRectRelativeLayout) rootView,
                    shotlabVideoContainer, shotlabVideoCover, shotlabVideoDuration);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
