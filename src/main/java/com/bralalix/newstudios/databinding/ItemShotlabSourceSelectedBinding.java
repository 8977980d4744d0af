/*
 * Binds the selected source item layout, giving typed access to its cover image, audio label, play
 * badge and remove button. The static inflate methods and bind form a single path. inflate
 * produces the view tree, then bind resolves the four children by id in a fixed order. Only when
 * all four are present does the private constructor run. A missing child ends the path with a
 * NullPointerException that carries the resource name.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;

/**
 * View binding for the ShotLab selected source item.
 */
public final class ItemShotlabSourceSelectedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView audioLabel;

    @NonNull
    public final FrameLayout playBadge;

    @NonNull
    public final FrameLayout removeButton;

    @NonNull
    public final RoundRectImageView selectedCover;

    private ItemShotlabSourceSelectedBinding(@NonNull ConstraintLayout root,
            @NonNull TextView audioLabel,
            @NonNull FrameLayout playBadge,
            @NonNull FrameLayout removeButton,
            @NonNull RoundRectImageView selectedCover) {
        this.root = root;
        this.audioLabel = audioLabel;
        this.playBadge = playBadge;
        this.removeButton = removeButton;
        this.selectedCover = selectedCover;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemShotlabSourceSelectedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShotlabSourceSelectedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is given the parent but told not to attach, so the root gets layout params
        // matching the parent's type. addView then attaches it only when attachToParent is true,
        // which requires parent to be non-null.
        View root = inflater.inflate(R.layout.item_shotlab_source_selected, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShotlabSourceSelectedBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.audio_label;
            // findChildViewById searches below rootView and returns null when nothing matches.
            // That null becomes the labeled break here, instead of a NullPointerException at the
            // view's first use.
            TextView audioLabel = ViewBindings.findChildViewById(rootView, id);
            if (audioLabel == null) {
                break missingId;
            }

            id = R.id.play_badge;
            FrameLayout playBadge = ViewBindings.findChildViewById(rootView, id);
            if (playBadge == null) {
                break missingId;
            }

            id = R.id.remove_button;
            FrameLayout removeButton = ViewBindings.findChildViewById(rootView, id);
            if (removeButton == null) {
                break missingId;
            }

            id = R.id.selected_cover;
            RoundRectImageView selectedCover = ViewBindings.findChildViewById(rootView, id);
            if (selectedCover == null) {
                break missingId;
            }

            // Reached only after all four lookups succeeded, in the order audio label, play badge,
            // remove button, cover.
            return new ItemShotlabSourceSelectedBinding((ConstraintLayout) rootView, audioLabel,
                    playBadge, removeButton, selectedCover);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
