/*
 * Wraps the audio detail layout, whose root is a ScrollView, and exposes two LinearLayout
 * containers, the ScrollView itself and a ShotlabDetailInfoView. inflate hands the new view tree
 * to bind. bind checks the three child ids in a fixed order and throws naming the first one not
 * found, so every field of a returned instance is set.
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

public final class FragmentShotlabAudioBinding implements ViewBinding {
    @NonNull
    private final ScrollView root;

    @NonNull
    public final LinearLayout audioContentContainer;

    @NonNull
    public final LinearLayout audioList;

    /**
     * This is the same object as root, exposed under a second name.
     */
    @NonNull
    public final ScrollView contentContainer;

    @NonNull
    public final ShotlabDetailInfoView detailInfo;

    private FragmentShotlabAudioBinding(@NonNull ScrollView rootView,
            @NonNull LinearLayout audioContentContainer, @NonNull LinearLayout audioList,
            @NonNull ScrollView contentContainer, @NonNull ShotlabDetailInfoView detailInfo) {
        this.root = rootView;
        this.audioContentContainer = audioContentContainer;
        this.audioList = audioList;
        this.contentContainer = contentContainer;
        this.detailInfo = detailInfo;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static FragmentShotlabAudioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShotlabAudioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view, so the parent only provides layout parameters; the
        // addView call below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_shotlab_audio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShotlabAudioBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so breaking out of this block leaves it holding the id
        // that failed.
        missingId: {
            id = R.id.audio_content_container;
            LinearLayout audioContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (audioContentContainer == null) {
                break missingId;
            }

            id = R.id.audio_list;
            LinearLayout audioList = ViewBindings.findChildViewById(rootView, id);
            if (audioList == null) {
                break missingId;
            }

            // This view is taken from the root itself rather than looked up, so this step cannot
            // reach the missing-id path; a root that is not a ScrollView throws
            // ClassCastException.
            ScrollView contentContainer = (ScrollView) rootView;

            // detail_info is checked last, so if both audio_list and detail_info are absent the
            // error names audio_list.
            id = R.id.detail_info;
            ShotlabDetailInfoView detailInfo = ViewBindings.findChildViewById(rootView, id);
            if (detailInfo == null) {
                break missingId;
            }

            return new FragmentShotlabAudioBinding((ScrollView) rootView, audioContentContainer,
                    audioList, contentContainer, detailInfo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the failing id into its full resource name for the exception
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
