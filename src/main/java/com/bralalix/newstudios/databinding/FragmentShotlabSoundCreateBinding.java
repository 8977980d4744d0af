/*
 * Gives typed access to the sound-creation layout. inflate loads
 * R.layout.fragment_shotlab_sound_create and passes its root to bind, which looks up seventeen
 * required views beneath a ConstraintLayout root and hands them, with the root, to the private
 * constructor. The fields are public and final and are filled only there, so a binding either
 * holds every view or is never built. Lookups run in alphabetical order of field name, from
 * bottom_bar to voice_label, and that order decides which id a failure reports. Nothing here reads
 * or changes view state; callers work on the fields directly.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.shotlab.create.ShotlabPromptEditText;

public final class FragmentShotlabSoundCreateBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it as a ConstraintLayout rather
     * than a plain View.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final FrameLayout bottomBar;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final ScrollView contentScroll;

    @NonNull
    public final TextView generateButton;

    @NonNull
    public final TextView makeInstrumentalLabel;

    @NonNull
    public final ConstraintLayout makeInstrumentalSection;

    @NonNull
    public final SwitchCompat makeInstrumentalSwitch;

    @NonNull
    public final TextView modelLabel;

    @NonNull
    public final TextView modelValue;

    @NonNull
    public final TextView paramValue;

    @NonNull
    public final ShotlabPromptEditText promptEdit;

    @NonNull
    public final LinearLayout promptHeader;

    @NonNull
    public final TextView promptLabel;

    @NonNull
    public final LinearLayout referenceContainer;

    @NonNull
    public final TextView textToAudioButton;

    @NonNull
    public final LinearLayout typeContainer;

    @NonNull
    public final TextView voiceLabel;

    /**
     * Private, so bind is the only way to create an instance; the parameters follow the same
     * alphabetical order as the lookups in bind.
     */
    private FragmentShotlabSoundCreateBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout bottomBar, @NonNull LinearLayout contentContainer,
            @NonNull ScrollView contentScroll, @NonNull TextView generateButton,
            @NonNull TextView makeInstrumentalLabel,
            @NonNull ConstraintLayout makeInstrumentalSection,
            @NonNull SwitchCompat makeInstrumentalSwitch, @NonNull TextView modelLabel,
            @NonNull TextView modelValue, @NonNull TextView paramValue,
            @NonNull ShotlabPromptEditText promptEdit, @NonNull LinearLayout promptHeader,
            @NonNull TextView promptLabel, @NonNull LinearLayout referenceContainer,
            @NonNull TextView textToAudioButton, @NonNull LinearLayout typeContainer,
            @NonNull TextView voiceLabel) {
        this.root = rootView;
        this.bottomBar = bottomBar;
        this.contentContainer = contentContainer;
        this.contentScroll = contentScroll;
        this.generateButton = generateButton;
        this.makeInstrumentalLabel = makeInstrumentalLabel;
        this.makeInstrumentalSection = makeInstrumentalSection;
        this.makeInstrumentalSwitch = makeInstrumentalSwitch;
        this.modelLabel = modelLabel;
        this.modelValue = modelValue;
        this.paramValue = paramValue;
        this.promptEdit = promptEdit;
        this.promptHeader = promptHeader;
        this.promptLabel = promptLabel;
        this.referenceContainer = referenceContainer;
        this.textToAudioButton = textToAudioButton;
        this.typeContainer = typeContainer;
        this.voiceLabel = voiceLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root's layout_width and layout_height are not turned into
     * layout params. The view stays unattached, and a later addView without params gives it the
     * parent's default params.
     */
    @NonNull
    public static FragmentShotlabSoundCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShotlabSoundCreateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params for the
        // root from the parent type, while the add stays a separate step. When attachToParent is
        // true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_shotlab_sound_create, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a view inflated elsewhere, as long as it is this layout's ConstraintLayout root; any
     * other class fails the cast at the return with ClassCastException.
     */
    @NonNull
    public static FragmentShotlabSoundCreateBinding bind(@NonNull View rootView) {
        // Looks up each required child view; leaves the block with the id of the first one missing.
        int id;
        missingId: {
            // Each step breaks as soon as one view is absent, so later ids are never checked. A
            // layout missing both bottom_bar and voice_label reports only bottom_bar.
            id = R.id.bottom_bar;
            FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.content_container;
            LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.content_scroll;
            ScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
            if (contentScroll == null) {
                break missingId;
            }

            id = R.id.generate_button;
            TextView generateButton = ViewBindings.findChildViewById(rootView, id);
            if (generateButton == null) {
                break missingId;
            }

            id = R.id.make_instrumental_label;
            TextView makeInstrumentalLabel = ViewBindings.findChildViewById(rootView, id);
            if (makeInstrumentalLabel == null) {
                break missingId;
            }

            id = R.id.make_instrumental_section;
            // This section is a ConstraintLayout of its own. findChildViewById searches the whole
            // subtree under rootView, so views nested at any depth, including inside this section,
            // are still found by id.
            ConstraintLayout makeInstrumentalSection = ViewBindings.findChildViewById(rootView, id);
            if (makeInstrumentalSection == null) {
                break missingId;
            }

            id = R.id.make_instrumental_switch;
            SwitchCompat makeInstrumentalSwitch = ViewBindings.findChildViewById(rootView, id);
            if (makeInstrumentalSwitch == null) {
                break missingId;
            }

            id = R.id.model_label;
            TextView modelLabel = ViewBindings.findChildViewById(rootView, id);
            if (modelLabel == null) {
                break missingId;
            }

            id = R.id.model_value;
            TextView modelValue = ViewBindings.findChildViewById(rootView, id);
            if (modelValue == null) {
                break missingId;
            }

            id = R.id.param_value;
            TextView paramValue = ViewBindings.findChildViewById(rootView, id);
            if (paramValue == null) {
                break missingId;
            }

            id = R.id.prompt_edit;
            // findChildViewById is generic, so this assignment casts the found view to
            // ShotlabPromptEditText. The prompt_edit element in the layout must be that class or a
            // subclass, or bind throws ClassCastException instead of the missing-view error.
            ShotlabPromptEditText promptEdit = ViewBindings.findChildViewById(rootView, id);
            if (promptEdit == null) {
                break missingId;
            }

            id = R.id.prompt_header;
            LinearLayout promptHeader = ViewBindings.findChildViewById(rootView, id);
            if (promptHeader == null) {
                break missingId;
            }

            id = R.id.prompt_label;
            TextView promptLabel = ViewBindings.findChildViewById(rootView, id);
            if (promptLabel == null) {
                break missingId;
            }

            id = R.id.reference_container;
            LinearLayout referenceContainer = ViewBindings.findChildViewById(rootView, id);
            if (referenceContainer == null) {
                break missingId;
            }

            id = R.id.text_to_audio_button;
            TextView textToAudioButton = ViewBindings.findChildViewById(rootView, id);
            if (textToAudioButton == null) {
                break missingId;
            }

            id = R.id.type_container;
            LinearLayout typeContainer = ViewBindings.findChildViewById(rootView, id);
            if (typeContainer == null) {
                break missingId;
            }

            id = R.id.voice_label;
            TextView voiceLabel = ViewBindings.findChildViewById(rootView, id);
            if (voiceLabel == null) {
                break missingId;
            }

            return new FragmentShotlabSoundCreateBinding((ConstraintLayout) rootView, bottomBar,
                    contentContainer, contentScroll, generateButton, makeInstrumentalLabel,
                    makeInstrumentalSection, makeInstrumentalSwitch, modelLabel, modelValue,
                    paramValue, promptEdit, promptHeader, promptLabel, referenceContainer,
                    textToAudioButton, typeContainer, voiceLabel);
        }
        // id holds the value assigned just before the break, which is the failing lookup.
        // getResourceName turns it into package:type/entry form, so a missing voice_label yields a
        // message ending in id/voice_label. Callers see a NullPointerException, not a resource
        // exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
