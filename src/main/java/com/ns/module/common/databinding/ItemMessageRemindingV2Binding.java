/*
 * Wraps one message-reminder list row and holds typed references to its avatar, name, content,
 * tag, time and video text views. Callers either call inflate, which builds the row layout and
 * hands the new view to bind, or call bind directly on a view they already have. bind looks up
 * each required child by id in a fixed order and throws as soon as one is absent, so every
 * instance it returns has all fields filled. The references are final, so one instance stays tied
 * to the view tree it was bound to.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;

public final class ItemMessageRemindingV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AvatarWithVView avatar;

  /**
   * Not a child: bind sets this to the root view itself, so container and getRoot() return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView othercontentTv;

  @NonNull
  public final TextView relationTag;

  /**
   * Looked up as its own LinearLayout; bind requires both it and selfcontentTv to be present
   * before an instance is built.
   */
  @NonNull
  public final LinearLayout selfcontentLayout;

  @NonNull
  public final TextView selfcontentTv;

  @NonNull
  public final TextView time;

  @NonNull
  public final NSCustomNameView titleTv;

  @NonNull
  public final TextView typeDescription;

  @NonNull
  public final TextView videoTv;

  private ItemMessageRemindingV2Binding(@NonNull ConstraintLayout root,
      @NonNull AvatarWithVView avatar, @NonNull ConstraintLayout container,
      @NonNull TextView othercontentTv, @NonNull TextView relationTag,
      @NonNull LinearLayout selfcontentLayout, @NonNull TextView selfcontentTv,
      @NonNull TextView time, @NonNull NSCustomNameView titleTv,
      @NonNull TextView typeDescription, @NonNull TextView videoTv) {
    this.root = root;
    this.avatar = avatar;
    this.container = container;
    this.othercontentTv = othercontentTv;
    this.relationTag = relationTag;
    this.selfcontentLayout = selfcontentLayout;
    this.selfcontentTv = selfcontentTv;
    this.time = time;
    this.titleTv = titleTv;
    this.typeDescription = typeDescription;
    this.videoTv = videoTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemMessageRemindingV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageRemindingV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from the parent
    // without adding the view; attachToParent true needs a non-null parent because addView is then
    // called on it.
    View root = inflater.inflate(ResourceIds.Layout2.item_message_reminding_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageRemindingV2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so when a lookup returns null the break
    // leaves id naming the view that was not found; for example, if every child except the time
    // view exists, id holds ResourceIds.Id.time when control reaches the throw.
    missingId: {
      id = ResourceIds.Id.avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The root is reused as container rather than searched for, so this step has no null check;
      // a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ResourceIds.Id.othercontent_tv;
      TextView othercontentTv = ViewBindings.findChildViewById(rootView, id);
      if (othercontentTv == null) {
        break missingId;
      }

      id = ResourceIds.Id.relation_tag;
      TextView relationTag = ViewBindings.findChildViewById(rootView, id);
      if (relationTag == null) {
        break missingId;
      }

      id = ResourceIds.Id.selfcontent_layout;
      LinearLayout selfcontentLayout = ViewBindings.findChildViewById(rootView, id);
      if (selfcontentLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.selfcontent_tv;
      TextView selfcontentTv = ViewBindings.findChildViewById(rootView, id);
      if (selfcontentTv == null) {
        break missingId;
      }

      id = ResourceIds.Id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_tv;
      NSCustomNameView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = ResourceIds.Id.type_description;
      TextView typeDescription = ViewBindings.findChildViewById(rootView, id);
      if (typeDescription == null) {
        break missingId;
      }

      id = ResourceIds.Id.video_tv;
      TextView videoTv = ViewBindings.findChildViewById(rootView, id);
      if (videoTv == null) {
        break missingId;
      }

      return new ItemMessageRemindingV2Binding((ConstraintLayout) rootView, avatar, container,
          othercontentTv, relationTag, selfcontentLayout, selfcontentTv, time, titleTv,
          typeDescription, videoTv);
    }
    // Turns the numeric id into its resource name so the exception text says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
