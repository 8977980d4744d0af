/*
 * Wraps the audio task layout, a ScrollView root holding an audio list, a content container and a
 * task detail view, and exposes the root a second time as contentScroll. inflate passes the new
 * tree to bind. bind checks audio_list, content_container and task_detail in that order and throws
 * on the first one missing, so a returned instance has no null fields.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.shotlab.detail.ShotlabDetailInfoView;

public final class FragmentShotlabAudioTaskBinding implements ViewBinding {
    @NonNull
    private final ScrollView root;

    @NonNull
    public final LinearLayout audioList;

    @NonNull
    public final LinearLayout contentContainer;

    /**
     * This is the root ScrollView itself, not a separate child.
     */
    @NonNull
    public final ScrollView contentScroll;

    @NonNull
    public final ShotlabDetailInfoView taskDetail;

    private FragmentShotlabAudioTaskBinding(@NonNull ScrollView rootView,
            @NonNull LinearLayout audioList, @NonNull LinearLayout contentContainer,
            @NonNull ScrollView contentScroll, @NonNull ShotlabDetailInfoView taskDetail) {
        this.root = rootView;
        this.audioList = audioList;
        this.contentContainer = contentContainer;
        this.contentScroll = contentScroll;
        this.taskDetail = taskDetail;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static FragmentShotlabAudioTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShotlabAudioTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to the addView call below, so a true attachToParent requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_shotlab_audio_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShotlabAudioTaskBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes its id before the search, so a break leaves the missing view's id in
        // place for the exception.
        missingId: {
            id = R.id.audio_list;
            LinearLayout audioList = ViewBindings.findChildViewById(rootView, id);
            if (audioList == null) {
                break missingId;
            }

            id = R.id.content_container;
            LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            // Cast from the root rather than found by id, so it never triggers the missing-id
            // path; a root of another type throws ClassCastException.
            ScrollView contentScroll = (ScrollView) rootView;

            id = R.id.task_detail;
            ShotlabDetailInfoView taskDetail = ViewBindings.findChildViewById(rootView, id);
            if (taskDetail == null) {
                break missingId;
            }

            // The root is passed twice, as root and as contentScroll, so both fields refer to one
            // view.
            return new FragmentShotlabAudioTaskBinding((ScrollView) rootView, audioList,
                    contentContainer, contentScroll, taskDetail);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Example: with content_container absent, id is R.id.content_container and the message
        // names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
