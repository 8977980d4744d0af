/*
 * Binds the view tree of R.layout.activity_dnd_space_info into an object with seventeen public
 * final child views: TextViews, two CircleImageView avatars, and LinearLayout rows and cards.
 * Callers either use one of the two inflate overloads, which end in bind, or pass an existing root
 * to bind. bind looks up each id in a fixed order and throws on the first absent one, so a
 * constructed instance always has every field set. The class sets no text, images or listeners; it
 * only keeps references.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.R;

public final class ActivityDndSpaceInfoBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind stores it through a cast, so the layout's root has to be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView spaceInfoAll;

  /**
   * The avatar and name fields carry the index suffixes 0 and 1, and the binding holds exactly two
   * of each; more entries would need new ids, fields and lookups, since this class creates no
   * views.
   */
  @NonNull
  public final CircleImageView spaceInfoAvatar0;

  @NonNull
  public final CircleImageView spaceInfoAvatar1;

  @NonNull
  public final LinearLayout spaceInfoContent;

  @NonNull
  public final TextView spaceInfoDelete;

  @NonNull
  public final LinearLayout spaceInfoDetailCard;

  @NonNull
  public final LinearLayout spaceInfoInvite;

  @NonNull
  public final TextView spaceInfoMemberCount;

  @NonNull
  public final LinearLayout spaceInfoMemberCountRow;

  /**
   * bind checks only that this container exists, not what children it has, so filling it is left
   * to the code using the binding.
   */
  @NonNull
  public final LinearLayout spaceInfoMemberList;

  @NonNull
  public final LinearLayout spaceInfoMembersCard;

  @NonNull
  public final TextView spaceInfoName;

  @NonNull
  public final TextView spaceInfoName0;

  @NonNull
  public final TextView spaceInfoName1;

  @NonNull
  public final LinearLayout spaceInfoNameRow;

  @NonNull
  public final LinearLayout spaceInfoRecycleRow;

  @NonNull
  public final TextView spaceInfoSize;

  /**
   * Arguments are matched by position and many share a type (eight TextViews, eight
   * LinearLayouts), so swapping two in the parameter list or in the call from bind would still
   * compile but point fields at the wrong views.
   */
  private ActivityDndSpaceInfoBinding(@NonNull FrameLayout rootView,
      @NonNull TextView spaceInfoAll, @NonNull CircleImageView spaceInfoAvatar0,
      @NonNull CircleImageView spaceInfoAvatar1, @NonNull LinearLayout spaceInfoContent,
      @NonNull TextView spaceInfoDelete, @NonNull LinearLayout spaceInfoDetailCard,
      @NonNull LinearLayout spaceInfoInvite, @NonNull TextView spaceInfoMemberCount,
      @NonNull LinearLayout spaceInfoMemberCountRow, @NonNull LinearLayout spaceInfoMemberList,
      @NonNull LinearLayout spaceInfoMembersCard, @NonNull TextView spaceInfoName,
      @NonNull TextView spaceInfoName0, @NonNull TextView spaceInfoName1,
      @NonNull LinearLayout spaceInfoNameRow, @NonNull LinearLayout spaceInfoRecycleRow,
      @NonNull TextView spaceInfoSize) {
    this.rootView = rootView;
    this.spaceInfoAll = spaceInfoAll;
    this.spaceInfoAvatar0 = spaceInfoAvatar0;
    this.spaceInfoAvatar1 = spaceInfoAvatar1;
    this.spaceInfoContent = spaceInfoContent;
    this.spaceInfoDelete = spaceInfoDelete;
    this.spaceInfoDetailCard = spaceInfoDetailCard;
    this.spaceInfoInvite = spaceInfoInvite;
    this.spaceInfoMemberCount = spaceInfoMemberCount;
    this.spaceInfoMemberCountRow = spaceInfoMemberCountRow;
    this.spaceInfoMemberList = spaceInfoMemberList;
    this.spaceInfoMembersCard = spaceInfoMembersCard;
    this.spaceInfoName = spaceInfoName;
    this.spaceInfoName0 = spaceInfoName0;
    this.spaceInfoName1 = spaceInfoName1;
    this.spaceInfoNameRow = spaceInfoNameRow;
    this.spaceInfoRecycleRow = spaceInfoRecycleRow;
    this.spaceInfoSize = spaceInfoSize;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_* attributes are not resolved against a container; use
   * the three-argument form when a parent is available.
   */
  @NonNull
  public static ActivityDndSpaceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDndSpaceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is never asked to attach, because it would then return the parent while bind needs
    // the layout's own root; the parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_dnd_space_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDndSpaceInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // All seventeen lookups are guarded the same way: a null result breaks out with id set to the
    // failing view, and only a full run reaches the return below. For example, if spaceInfoInvite
    // were absent, the six lookups before it succeed, the seventh breaks, and the exception names
    // spaceInfoInvite.
    missingId: {
      id = R.id.spaceInfoAll;
      TextView spaceInfoAll = ViewBindings.findChildViewById(rootView, id);
      if (spaceInfoAll == null) {
        break missingId;
      }

      id = R.id.spaceInfoAvatar0;
      CircleImageView spaceInfoAvatar0 = ViewBindings.findChildViewById(rootView, id);
      if (spaceInfoAvatar0 == null) {
        break missingId;
      }

      id = R.id.spaceInfoAvatar1;
      CircleImageView spaceInfoAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (spaceInfoAvatar1 == null) {
        break missingId;
      }

      id = R.id.spaceInfoContent;
      LinearLayout spaceInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (spaceInfoContent == null) {
        break missingId;
      }

      id = R.id.spaceInfoDelete;
      TextView spaceInfoDelete = ViewBindings.findChildViewById(rootView, id);
      if (spaceInfoDelete == null) {
        break missingId;
      }

      id = R.id.spaceInfoDetailCard;
      LinearLayout spaceInfoDetailCard = ViewBindings.findChildViewById(rootView, id);
      if (spaceInfoDetailCard == null) {
        break missingId;
      }

      id = R.id.spaceInfoInvite;
      LinearLayout spaceInfoInvite = ViewBindings.findChildViewById(rootView, id);
      if (spaceInfoInvite == null) {
        break missingId;
      }

      id = R.id.spaceInfoMemberCount;
      TextView spaceInfoMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (spaceInfoMemberCount == null) {
        break missingId;
      }

      id = R.id.spaceInfoMemberCountRow;
      LinearLayout spaceInfoMemberCountRow = ViewBindings.findChildViewById(rootView, id);
      if (spaceInfoMemberCountRow == null) {
        break missingId;
      }

      id = R.id.spaceInfoMemberList;
      LinearLayout spaceInfoMemberList = ViewBindings.findChildViewById(rootView, id);
      if (spaceInfoMemberList == null) {
        break missingId;
      }

      id = R.id.spaceInfoMembersCard;
      LinearLayout spaceInfoMembersCard = ViewBindings.findChildViewById(rootView, id);
      if (spaceInfoMembersCard == null) {
        break missingId;
      }

      id = R.id.spaceInfoName;
      TextView spaceInfoName = ViewBindings.findChildViewById(rootView, id);
      if (spaceInfoName == null) {
        break missingId;
      }

      id = R.id.spaceInfoName0;
      TextView spaceInfoName0 = ViewBindings.findChildViewById(rootView, id);
      if (spaceInfoName0 == null) {
        break missingId;
      }

      id = R.id.spaceInfoName1;
      TextView spaceInfoName1 = ViewBindings.findChildViewById(rootView, id);
      if (spaceInfoName1 == null) {
        break missingId;
      }

      id = R.id.spaceInfoNameRow;
      LinearLayout spaceInfoNameRow = ViewBindings.findChildViewById(rootView, id);
      if (spaceInfoNameRow == null) {
        break missingId;
      }

      id = R.id.spaceInfoRecycleRow;
      LinearLayout spaceInfoRecycleRow = ViewBindings.findChildViewById(rootView, id);
      if (spaceInfoRecycleRow == null) {
        break missingId;
      }

      id = R.id.spaceInfoSize;
      TextView spaceInfoSize = ViewBindings.findChildViewById(rootView, id);
      if (spaceInfoSize == null) {
        break missingId;
      }

      // Every local is non-null at this point, which is what the @NonNull annotations on the
      // fields rely on.
      return new ActivityDndSpaceInfoBinding((FrameLayout) rootView, spaceInfoAll,
          spaceInfoAvatar0, spaceInfoAvatar1, spaceInfoContent, spaceInfoDelete,
          spaceInfoDetailCard, spaceInfoInvite, spaceInfoMemberCount, spaceInfoMemberCountRow,
          spaceInfoMemberList, spaceInfoMembersCard, spaceInfoName, spaceInfoName0, spaceInfoName1,
          spaceInfoNameRow, spaceInfoRecycleRow, spaceInfoSize);
    }
    // getResourceName gives the fully qualified name of the id, so the message points at the exact
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
