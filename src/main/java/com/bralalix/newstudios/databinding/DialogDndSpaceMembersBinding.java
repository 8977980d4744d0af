/*
 * Gives typed access to the dialog_dnd_space_members layout's LinearLayout root and eight of its
 * child views. inflate builds the tree and passes it to bind, which finds each view by id in a
 * fixed order and hands them, with the root, to the private constructor. The first view it cannot
 * find ends the lookups and is reported by resource name in a NullPointerException, so any binding
 * it returns holds all eight. The binding keeps only references to these views.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.NSLoadingProgressBar;
import com.bralalix.newstudios.R;

public final class DialogDndSpaceMembersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView memberClose;

  @NonNull
  public final LinearLayout memberInvite;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final NSLoadingProgressBar memberLoading;

  @NonNull
  public final ProgressBar memberQuotaProgress;

  @NonNull
  public final TextView memberQuotaText;

  @NonNull
  public final TextView memberState;

  @NonNull
  public final TextView memberUpgrade;

  /**
   * bind is the only caller and calls it only after every lookup succeeded. The parameter order
   * matches the new call in bind, so a new view must be added in both places.
   */
  private DialogDndSpaceMembersBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView memberClose, @NonNull LinearLayout memberInvite,
      @NonNull RecyclerView memberList, @NonNull NSLoadingProgressBar memberLoading,
      @NonNull ProgressBar memberQuotaProgress, @NonNull TextView memberQuotaText,
      @NonNull TextView memberState, @NonNull TextView memberUpgrade) {
    this.rootView = rootView;
    this.memberClose = memberClose;
    this.memberInvite = memberInvite;
    this.memberList = memberList;
    this.memberLoading = memberLoading;
    this.memberQuotaProgress = memberQuotaProgress;
    this.memberQuotaText = memberQuotaText;
    this.memberState = memberState;
    this.memberUpgrade = memberUpgrade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDndSpaceMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDndSpaceMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. attachToParent alone decides whether root is added to parent,
    // and setting it with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_dnd_space_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDndSpaceMembersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.memberClose;
      ImageView memberClose = ViewBindings.findChildViewById(rootView, id);
      if (memberClose == null) {
        break missingId;
      }

      id = R.id.memberInvite;
      LinearLayout memberInvite = ViewBindings.findChildViewById(rootView, id);
      if (memberInvite == null) {
        break missingId;
      }

      id = R.id.memberList;
      RecyclerView memberList = ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      id = R.id.memberLoading;
      // The generic return is cast to NSLoadingProgressBar here. A view with this id of any other
      // class, such as a plain ProgressBar, throws ClassCastException instead of producing null.
      NSLoadingProgressBar memberLoading = ViewBindings.findChildViewById(rootView, id);
      if (memberLoading == null) {
        break missingId;
      }

      id = R.id.memberQuotaProgress;
      ProgressBar memberQuotaProgress = ViewBindings.findChildViewById(rootView, id);
      if (memberQuotaProgress == null) {
        break missingId;
      }

      id = R.id.memberQuotaText;
      TextView memberQuotaText = ViewBindings.findChildViewById(rootView, id);
      if (memberQuotaText == null) {
        break missingId;
      }

      id = R.id.memberState;
      TextView memberState = ViewBindings.findChildViewById(rootView, id);
      if (memberState == null) {
        break missingId;
      }

      id = R.id.memberUpgrade;
      TextView memberUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (memberUpgrade == null) {
        break missingId;
      }

      // rootView is cast only here, after all eight lookups succeed; a root that is not a
      // LinearLayout throws ClassCastException at this point.
      return new DialogDndSpaceMembersBinding((LinearLayout) rootView, memberClose, memberInvite,
          memberList, memberLoading, memberQuotaProgress, memberQuotaText, memberState,
          memberUpgrade);
    }
    // id still holds the id of the failed lookup, for example R.id.memberList when the list is
    // absent, so the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
