/*
 * Gives typed, non-null references to the views of the fragment_shotlab_video_create layout, whose
 * root must be a ConstraintLayout. Each inflate overload inflates that layout and passes its root
 * to bind. bind looks up 29 view ids in a fixed order and builds the binding only when every
 * lookup succeeds; otherwise it throws with the name of the first id it could not find. All fields
 * are final and are set once in the private constructor, so a binding keeps pointing at the same
 * view objects even if the tree changes later.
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

import com.ns.module.common.views.ShotlabImageAddView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.shotlab.create.ShotlabFrameImageUploadView;
import com.bralalix.newstudios.shotlab.create.ShotlabPromptEditText;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing this
 * layout.
 */
public final class FragmentShotlabVideoCreateBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same view that was passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout audioControlSectionContainer;

  @NonNull
  public final LinearLayout audioReferenceContainer;

  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ScrollView contentScroll;

  /**
   * Typed as a project view class; if the layout puts a different class at this id, the implicit
   * cast in bind throws ClassCastException instead of the missing-view NullPointerException.
   */
  @NonNull
  public final ShotlabFrameImageUploadView frameMediaContainer;

  @NonNull
  public final TextView frameMediaLabel;

  @NonNull
  public final LinearLayout frameMediaSection;

  @NonNull
  public final TextView frameToVideoButton;

  @NonNull
  public final TextView generateAudioLabel;

  /**
   * A nested ConstraintLayout inside the layout, separate from the private root of the same type.
   */
  @NonNull
  public final ConstraintLayout generateAudioSection;

  /**
   * Holds only the switch reference; its checked state is not copied into this binding, so callers
   * read it from the widget each time.
   */
  @NonNull
  public final SwitchCompat generateAudioSwitch;

  @NonNull
  public final TextView generateButton;

  @NonNull
  public final TextView imageToVideoButton;

  @NonNull
  public final TextView modelLabel;

  @NonNull
  public final TextView modelValue;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView paramValue;

  /**
   * Another project view type, so the same ClassCastException rule as frameMediaContainer applies
   * if the layout declares a different class here.
   */
  @NonNull
  public final ShotlabPromptEditText promptEdit;

  @NonNull
  public final LinearLayout promptHeader;

  @NonNull
  public final TextView promptLabel;

  /**
   * Its class comes from the com.ns.module.common.views package rather than this app's shotlab
   * package, so that module must be on the classpath for the layout and this binding to load.
   */
  @NonNull
  public final ShotlabImageAddView referenceMediaContainer;

  @NonNull
  public final TextView referenceMediaLabel;

  @NonNull
  public final LinearLayout referenceMediaSection;

  @NonNull
  public final TextView smartStoryboardLabel;

  @NonNull
  public final ConstraintLayout smartStoryboardSection;

  @NonNull
  public final SwitchCompat smartStoryboardSwitch;

  @NonNull
  public final TextView textToVideoButton;

  @NonNull
  public final LinearLayout typeContainer;

  /**
   * Private, so instances come only from bind. Many parameters share a type, such as nineteen
   * TextView-typed ones, so swapping two arguments here or in bind's call still compiles but wires
   * the wrong view to a field; the argument order in bind must match this list.
   */
  private FragmentShotlabVideoCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout audioControlSectionContainer,
      @NonNull LinearLayout audioReferenceContainer, @NonNull FrameLayout bottomBar,
      @NonNull LinearLayout contentContainer, @NonNull ScrollView contentScroll,
      @NonNull ShotlabFrameImageUploadView frameMediaContainer, @NonNull TextView frameMediaLabel,
      @NonNull LinearLayout frameMediaSection, @NonNull TextView frameToVideoButton,
      @NonNull TextView generateAudioLabel, @NonNull ConstraintLayout generateAudioSection,
      @NonNull SwitchCompat generateAudioSwitch, @NonNull TextView generateButton,
      @NonNull TextView imageToVideoButton, @NonNull TextView modelLabel,
      @NonNull TextView modelValue, @NonNull TextView pageTitle, @NonNull TextView paramValue,
      @NonNull ShotlabPromptEditText promptEdit, @NonNull LinearLayout promptHeader,
      @NonNull TextView promptLabel, @NonNull ShotlabImageAddView referenceMediaContainer,
      @NonNull TextView referenceMediaLabel, @NonNull LinearLayout referenceMediaSection,
      @NonNull TextView smartStoryboardLabel,
      @NonNull ConstraintLayout smartStoryboardSection,
      @NonNull SwitchCompat smartStoryboardSwitch, @NonNull TextView textToVideoButton,
      @NonNull LinearLayout typeContainer) {
    // Plain assignments with no checks: non-null is guaranteed only because bind returns early on
    // any null lookup.
    this.rootView = rootView;
    this.audioControlSectionContainer = audioControlSectionContainer;
    this.audioReferenceContainer = audioReferenceContainer;
    this.bottomBar = bottomBar;
    this.contentContainer = contentContainer;
    this.contentScroll = contentScroll;
    this.frameMediaContainer = frameMediaContainer;
    this.frameMediaLabel = frameMediaLabel;
    this.frameMediaSection = frameMediaSection;
    this.frameToVideoButton = frameToVideoButton;
    this.generateAudioLabel = generateAudioLabel;
    this.generateAudioSection = generateAudioSection;
    this.generateAudioSwitch = generateAudioSwitch;
    this.generateButton = generateButton;
    this.imageToVideoButton = imageToVideoButton;
    this.modelLabel = modelLabel;
    this.modelValue = modelValue;
    this.pageTitle = pageTitle;
    this.paramValue = paramValue;
    this.promptEdit = promptEdit;
    this.promptHeader = promptHeader;
    this.promptLabel = promptLabel;
    this.referenceMediaContainer = referenceMediaContainer;
    this.referenceMediaLabel = referenceMediaLabel;
    this.referenceMediaSection = referenceMediaSection;
    this.smartStoryboardLabel = smartStoryboardLabel;
    this.smartStoryboardSection = smartStoryboardSection;
    this.smartStoryboardSwitch = smartStoryboardSwitch;
    this.textToVideoButton = textToVideoButton;
    this.typeContainer = typeContainer;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the root without
   * casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so LayoutInflater ignores the layout_* attributes on the root and the view
   * is not attached anywhere.
   */
  @NonNull
  public static FragmentShotlabVideoCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced for addView.
   */
  @NonNull
  public static FragmentShotlabVideoCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so that inflate returns the layout root itself; with true it
    // would return parent instead, and bind would search the wrong view. parent is still used to
    // build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_shotlab_video_create, parent, false);
    if (attachToParent) {
      // addView appends the root as the last child of parent, after it already has layout params
      // from parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these ids, not only one from inflate, but rootView must be
   * a ConstraintLayout because of the cast before construction. ViewBindings.findChildViewById
   * searches rootView's children and their descendants, not rootView itself.
   */
  @NonNull
  public static FragmentShotlabVideoCreateBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with id holding that view's id.
    int id;
    // The labelled block gives every failed lookup one shared exit to the error path, avoiding 29
    // nested ifs or repeated throw statements.
    missingId: {
      // Ids are checked in this fixed order, which decides what gets reported: if both bottom_bar
      // and prompt_edit are missing, bottom_bar is reached third and stops the search, so only
      // bottom_bar appears in the message.
      id = R.id.audio_control_section_container;
      LinearLayout audioControlSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioControlSectionContainer == null) {
        break missingId;
      }

      id = R.id.audio_reference_container;
      LinearLayout audioReferenceContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioReferenceContainer == null) {
        break missingId;
      }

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

      id = R.id.frame_media_container;
      // Assignment to this declared type is where a wrong view class fails with
      // ClassCastException, before any null check.
      ShotlabFrameImageUploadView frameMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameMediaContainer == null) {
        break missingId;
      }

      id = R.id.frame_media_label;
      TextView frameMediaLabel = ViewBindings.findChildViewById(rootView, id);
      if (frameMediaLabel == null) {
        break missingId;
      }

      id = R.id.frame_media_section;
      LinearLayout frameMediaSection = ViewBindings.findChildViewById(rootView, id);
      if (frameMediaSection == null) {
        break missingId;
      }

      id = R.id.frame_to_video_button;
      TextView frameToVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (frameToVideoButton == null) {
        break missingId;
      }

      id = R.id.generate_audio_label;
      TextView generateAudioLabel = ViewBindings.findChildViewById(rootView, id);
      if (generateAudioLabel == null) {
        break missingId;
      }

      id = R.id.generate_audio_section;
      ConstraintLayout generateAudioSection = ViewBindings.findChildViewById(rootView, id);
      if (generateAudioSection == null) {
        break missingId;
      }

      id = R.id.generate_audio_switch;
      SwitchCompat generateAudioSwitch = ViewBindings.findChildViewById(rootView, id);
      if (generateAudioSwitch == null) {
        break missingId;
      }

      id = R.id.generate_button;
      TextView generateButton = ViewBindings.findChildViewById(rootView, id);
      if (generateButton == null) {
        break missingId;
      }

      id = R.id.image_to_video_button;
      TextView imageToVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (imageToVideoButton == null) {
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

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.param_value;
      TextView paramValue = ViewBindings.findChildViewById(rootView, id);
      if (paramValue == null) {
        break missingId;
      }

      id = R.id.prompt_edit;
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

      id = R.id.reference_media_container;
      ShotlabImageAddView referenceMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (referenceMediaContainer == null) {
        break missingId;
      }

      id = R.id.reference_media_label;
      TextView referenceMediaLabel = ViewBindings.findChildViewById(rootView, id);
      if (referenceMediaLabel == null) {
        break missingId;
      }

      id = R.id.reference_media_section;
      LinearLayout referenceMediaSection = ViewBindings.findChildViewById(rootView, id);
      if (referenceMediaSection == null) {
        break missingId;
      }

      id = R.id.smart_storyboard_label;
      TextView smartStoryboardLabel = ViewBindings.findChildViewById(rootView, id);
      if (smartStoryboardLabel == null) {
        break missingId;
      }

      id = R.id.smart_storyboard_section;
      ConstraintLayout smartStoryboardSection = ViewBindings.findChildViewById(rootView, id);
      if (smartStoryboardSection == null) {
        break missingId;
      }

      id = R.id.smart_storyboard_switch;
      SwitchCompat smartStoryboardSwitch = ViewBindings.findChildViewById(rootView, id);
      if (smartStoryboardSwitch == null) {
        break missingId;
      }

      id = R.id.text_to_video_button;
      TextView textToVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (textToVideoButton == null) {
        break missingId;
      }

      id = R.id.type_container;
      LinearLayout typeContainer = ViewBindings.findChildViewById(rootView, id);
      if (typeContainer == null) {
        break missingId;
      }

      // Reached only after all 29 lookups returned non-null. The cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new FragmentShotlabVideoCreateBinding((ConstraintLayout) rootView,
          audioControlSectionContainer, audioReferenceContainer, bottomBar, contentContainer,
          contentScroll, frameMediaContainer, frameMediaLabel, frameMediaSection,
          frameToVideoButton, generateAudioLabel, generateAudioSection, generateAudioSwitch,
          generateButton, imageToVideoButton, modelLabel, modelValue, pageTitle, paramValue,
          promptEdit, promptHeader, promptLabel, referenceMediaContainer, referenceMediaLabel,
          referenceMediaSection, smartStoryboardLabel, smartStoryboardSection, smartStoryboardSwitch,
          textToVideoButton, typeContainer);
    }
    // getResourceName turns the numeric id into its resource name in package:type/entry form, for
    // example one ending in id/bottom_bar, so the message names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException rather than a null return, so the @NonNull
    // result of bind always holds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
