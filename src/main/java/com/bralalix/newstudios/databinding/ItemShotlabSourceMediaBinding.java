/*
 * Binds the source media item layout, exposing its cover image, audio wave, duration labels, play
 * badge and selection markers as typed fields. inflate creates the view tree and hands it to bind.
 * bind checks seven child ids in a fixed order and either builds the binding from all of them or
 * throws. The fields are final and set once in the private constructor, so a binding stays tied to
 * the views it was built from.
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
import com.bralalix.newstudios.shotlab.audio.ShotlabAudioWaveView;

/**
 * View binding for the ShotLab source media item.
 */
public final class ItemShotlabSourceMediaBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView audioDuration;

    @NonNull
    public final ShotlabAudioWaveView audioWave;

    @NonNull
    public final FrameLayout playBadge;

    @NonNull
    public final TextView selectedIndex;

    @NonNull
    public final View selectedStroke;

    @NonNull
    public final RoundRectImageView sourceCover;

    @NonNull
    public final TextView videoDuration;

    private ItemShotlabSourceMediaBinding(@NonNull ConstraintLayout root,
            @NonNull TextView audioDuration,
            @NonNull ShotlabAudioWaveView audioWave,
            @NonNull FrameLayout playBadge,
            @NonNull TextView selectedIndex,
            @NonNull View selectedStroke,
            @NonNull RoundRectImageView sourceCover,
            @NonNull TextView videoDuration) {
        this.root = root;
        this.audioDuration = audioDuration;
        this.audioWave = audioWave;
        this.playBadge = playBadge;
        this.selectedIndex = selectedIndex;
        this.selectedStroke = selectedStroke;
        this.sourceCover = sourceCover;
        this.videoDuration = videoDuration;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemShotlabSourceMediaBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params from. The root's
        // layout_ attributes from the XML are therefore not applied until a parent assigns its
        // own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShotlabSourceMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_shotlab_source_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShotlabSourceMediaBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the throw below, skipping the
        // return. id is set before each lookup, so it names the view that was missing. For
        // example, if both audio_wave and play_badge are absent, the check on audio_wave breaks
        // first and only that id is reported.
        missingId:
        {
            id = R.id.audio_duration;
            TextView audioDuration = ViewBindings.findChildViewById(rootView, id);
            if (audioDuration == null) {
                break missingId;
            }

            id = R.id.audio_wave;
            ShotlabAudioWaveView audioWave = ViewBindings.findChildViewById(rootView, id);
            if (audioWave == null) {
                break missingId;
            }

            id = R.id.play_badge;
            FrameLayout playBadge = ViewBindings.findChildViewById(rootView, id);
            if (playBadge == null) {
                break missingId;
            }

            id = R.id.selected_index;
            TextView selectedIndex = ViewBindings.findChildViewById(rootView, id);
            if (selectedIndex == null) {
                break missingId;
            }

            id = R.id.selected_stroke;
            View selectedStroke = ViewBindings.findChildViewById(rootView, id);
            if (selectedStroke == null) {
                break missingId;
            }

            id = R.id.source_cover;
            RoundRectImageView sourceCover = ViewBindings.findChildViewById(rootView, id);
            if (sourceCover == null) {
                break missingId;
            }

            id = R.id.video_duration;
            TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
            if (videoDuration == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a ConstraintLayout. A layout whose
            // root is another type would throw ClassCastException here, after all seven children
            // were found.
            return new ItemShotlabSourceMediaBinding((ConstraintLayout) rootView, audioDuration,
                    audioWave, playBadge, selectedIndex, selectedStroke, sourceCover, videoDuration);
        }
        // getResourceName turns the numeric id into a name of the form package:id/entry for the
        // message. It throws Resources.NotFoundException if the id is not in the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
