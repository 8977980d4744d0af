/*
 * Binds the shotlab image creation form: inflate builds the tree from
 * R.layout.fragment_shotlab_image_create, and bind looks up twenty-two children by id and passes
 * them, with the FrameLayout root, to the private constructor. Every child is required, so the
 * first absent one stops bind with a NullPointerException that names it, and no field of a built
 * instance is null. The children include TextViews, containers, a SwitchCompat and two app views,
 * ShotlabPromptEditText and ShotlabImageAddView, each typed by the variable it is assigned to. The
 * class adds no behavior; it only keeps final references to those views.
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
import com.bralalix.newstudios.shotlab.create.ShotlabPromptEditText;

public final class FragmentShotlabImageCreateBinding implements ViewBinding {
  /**
   * The layout's top view; getRoot returns it, and it is the only view not found by id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final TextView cameraLabel;

  @NonNull
  public final ConstraintLayout cameraSection;

  @NonNull
  public final SwitchCompat cameraSwitch;

  @NonNull
  public final TextView cameraValue;

  @NonNull
  public final LinearLayout contentContainer;

  /**
   * content_scroll is a child that bind finds under the FrameLayout root, so this field and
   * getRoot are different views.
   */
  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final TextView generateButton;

  @NonNull
  public final TextView imageToImageButton;

  @NonNull
  public final TextView modelLabel;

  @NonNull
  public final TextView modelValue;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView paramValue;

  /**
   * Held with its own type, so callers reach ShotlabPromptEditText methods without a cast; bind
   * fails with ClassCastException if the view under prompt_edit is some other class.
   */
  @NonNull
  public final ShotlabPromptEditText promptEdit;

  @NonNull
  public final LinearLayout promptHeader;

  @NonNull
  public final TextView promptLabel;

  @NonNull
  public final TextView referenceImageLabel;

  @NonNull
  public final LinearLayout referenceImageSection;

  /**
   * As with promptEdit, the field type ShotlabImageAddView is what the lookup in bind checks
   * against.
   */
  @NonNull
  public final ShotlabImageAddView referenceUploadContainer;

  @NonNull
  public final TextView styleTransferButton;

  @NonNull
  public final TextView textToImageButton;

  @NonNull
  public final LinearLayout typeContainer;

  /**
   * Many parameters are TextViews, so two swapped arguments would still compile and silently bind
   * the wrong views; the argument order in bind must match this list exactly.
   */
  private FragmentShotlabImageCreateBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomBar, @NonNull TextView cameraLabel,
      @NonNull ConstraintLayout cameraSection, @NonNull SwitchCompat cameraSwitch,
      @NonNull TextView cameraValue, @NonNull LinearLayout contentContainer,
      @NonNull ScrollView contentScroll, @NonNull TextView generateButton,
      @NonNull TextView imageToImageButton, @NonNull TextView modelLabel,
      @NonNull TextView modelValue, @NonNull TextView pageTitle, @NonNull TextView paramValue,
      @NonNull ShotlabPromptEditText promptEdit, @NonNull LinearLayout promptHeader,
      @NonNull TextView promptLabel, @NonNull TextView referenceImageLabel,
      @NonNull LinearLayout referenceImageSection,
      @NonNull ShotlabImageAddView referenceUploadContainer,
      @NonNull TextView styleTransferButton, @NonNull TextView textToImageButton,
      @NonNull LinearLayout typeContainer) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.cameraLabel = cameraLabel;
    this.cameraSection = cameraSection;
    this.cameraSwitch = cameraSwitch;
    this.cameraValue = cameraValue;
    this.contentContainer = contentContainer;
    this.contentScroll = contentScroll;
    this.generateButton = generateButton;
    this.imageToImageButton = imageToImageButton;
    this.modelLabel = modelLabel;
    this.modelValue = modelValue;
    this.pageTitle = pageTitle;
    this.paramValue = paramValue;
    this.promptEdit = promptEdit;
    this.promptHeader = promptHeader;
    this.promptLabel = promptLabel;
    this.referenceImageLabel = referenceImageLabel;
    this.referenceImageSection = referenceImageSection;
    this.referenceUploadContainer = referenceUploadContainer;
    this.styleTransferButton = styleTransferButton;
    this.textToImageButton = textToImageButton;
    this.typeContainer = typeContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShotlabImageCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no container layout params; add it to a parent yourself or use
    // the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShotlabImageCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false, so the returned view is the layout root that bind casts to FrameLayout;
    // attaching to parent, which must then be non-null, is done just below.
    View root = inflater.inflate(R.layout.fragment_shotlab_image_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShotlabImageCreateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The twenty-two lookups run in alphabetical order of id name, so when several views are
    // missing the exception names the one that sorts first, e.g. bottom_bar before camera_label.
    missingId: {
      id = R.id.bottom_bar;
      // findChildViewById returns a generic type inferred from this variable; a view that exists
      // under the id but is not a FrameLayout throws ClassCastException here, not the missing-view
      // exception.
      FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.camera_label;
      TextView cameraLabel = ViewBindings.findChildViewById(rootView, id);
      if (cameraLabel == null) {
        break missingId;
      }

      id = R.id.camera_section;
      // camera_section and its label, switch and value are each looked up from the root, so they
      // are found wherever they sit under it in the layout.
      ConstraintLayout cameraSection = ViewBindings.findChildViewById(rootView, id);
      if (cameraSection == null) {
        break missingId;
      }

      id = R.id.camera_switch;
      SwitchCompat cameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitch == null) {
        break missingId;
      }

      id = R.id.camera_value;
      TextView cameraValue = ViewBindings.findChildViewById(rootView, id);
      if (cameraValue == null) {
        break missingId;
      }

      // If an id occurred twice under the root, the first match found is the one bound; nothing
      // here checks that ids are unique.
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

      id = R.id.image_to_image_button;
      TextView imageToImageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageToImageButton == null) {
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

      id = R.id.reference_image_label;
      TextView referenceImageLabel = ViewBindings.findChildViewById(rootView, id);
      if (referenceImageLabel == null) {
        break missingId;
      }

      id = R.id.reference_image_section;
      LinearLayout referenceImageSection = ViewBindings.findChildViewById(rootView, id);
      if (referenceImageSection == null) {
        break missingId;
      }

      id = R.id.reference_upload_container;
      ShotlabImageAddView referenceUploadContainer = ViewBindings.findChildViewById(rootView, id);
      if (referenceUploadContainer == null) {
        break missingId;
      }

      id = R.id.style_transfer_button;
      TextView styleTransferButton = ViewBindings.findChildViewById(rootView, id);
      if (styleTransferButton == null) {
        break missingId;
      }

      id = R.id.text_to_image_button;
      TextView textToImageButton = ViewBindings.findChildViewById(rootView, id);
      if (textToImageButton == null) {
        break missingId;
      }

      id = R.id.type_container;
      LinearLayout typeContainer = ViewBindings.findChildViewById(rootView, id);
      if (typeContainer == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded; the root is cast to FrameLayout, so a
      // layout with another top view fails here.
      return new FragmentShotlabImageCreateBinding((FrameLayout) rootView, bottomBar, cameraLabel,
          cameraSection, cameraSwitch, cameraValue, contentContainer, contentScroll, generateButton,
          imageToImageButton, modelLabel, modelValue, pageTitle, paramValue, promptEdit,
          promptHeader, promptLabel, referenceImageLabel, referenceImageSection,
          referenceUploadContainer, styleTransferButton, textToImageButton, typeContainer);
    }
    // For a missing prompt_edit, for instance, id was set at the prompt_edit step, and
    // getResourceName turns it into its package:id/prompt_edit name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
