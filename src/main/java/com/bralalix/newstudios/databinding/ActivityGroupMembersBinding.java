/*
 * Binds the activity_group_members layout to typed fields. Its ConstraintLayout root holds a
 * RecyclerView, an EditText, a Button, a Guideline, a HorizontalScrollView, three LinearLayouts, a
 * TextView and a plain View. The inflate overloads create the tree and pass it to bind, which
 * resolves ten children by id in a fixed order. memberRoot is not looked up: it is the root view
 * itself, cast, so memberRoot and the value of getRoot are the same object. Any missing child ends
 * bind with a NullPointerException naming its id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ActivityGroupMembersBinding implements ViewBinding {
  @NonNull
  public final Button memberAction;

  @NonNull
  public final LinearLayout memberActionBar;

  /**
   * A Guideline is a View, so findChildViewById finds it like any other child, even though it
   * draws nothing.
   */
  @NonNull
  public final Guideline memberContentTop;

  @NonNull
  public final TextView memberEmpty;

  @NonNull
  public final LinearLayout memberIndex;

  @NonNull
  public final RecyclerView memberList;

  /**
   * The same object as root, but exposed as a public field, while root stays private behind
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout memberRoot;

  @NonNull
  public final LinearLayout memberSelectedAvatars;

  @NonNull
  public final HorizontalScrollView memberSelectedScroll;

  @NonNull
  public final View searchDivider;

  @NonNull
  public final EditText searchMember;

  @NonNull
  private final ConstraintLayout root;

  /**
   * bind passes the same view as rootView and memberRoot, so the two fields alias one
   * ConstraintLayout.
   */
  private ActivityGroupMembersBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button memberAction, @NonNull LinearLayout memberActionBar,
      @NonNull Guideline memberContentTop, @NonNull TextView memberEmpty,
      @NonNull LinearLayout memberIndex, @NonNull RecyclerView memberList,
      @NonNull ConstraintLayout memberRoot, @NonNull LinearLayout memberSelectedAvatars,
      @NonNull HorizontalScrollView memberSelectedScroll, @NonNull View searchDivider,
      @NonNull EditText searchMember) {
    this.root = rootView;
    this.memberAction = memberAction;
    this.memberActionBar = memberActionBar;
    this.memberContentTop = memberContentTop;
    this.memberEmpty = memberEmpty;
    this.memberIndex = memberIndex;
    this.memberList = memberList;
    this.memberRoot = memberRoot;
    this.memberSelectedAvatars = memberSelectedAvatars;
    this.memberSelectedScroll = memberSelectedScroll;
    this.searchDivider = searchDivider;
    this.searchMember = searchMember;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityGroupMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams; the addView below attaches, so bind gets the layout's own
    // root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_group_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupMembersBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the error below.
    int id;
    // Ten lookups in this order, with memberRoot taken between member_list and
    // member_selected_avatars; a break reports the first missing id only.
    missingId: {
      id = R.id.member_action;
      Button memberAction = ViewBindings.findChildViewById(rootView, id);
      if (memberAction == null) {
        break missingId;
      }

      id = R.id.member_action_bar;
      LinearLayout memberActionBar = ViewBindings.findChildViewById(rootView, id);
      if (memberActionBar == null) {
        break missingId;
      }

      id = R.id.member_content_top;
      Guideline memberContentTop = ViewBindings.findChildViewById(rootView, id);
      if (memberContentTop == null) {
        break missingId;
      }

      id = R.id.member_empty;
      TextView memberEmpty = ViewBindings.findChildViewById(rootView, id);
      if (memberEmpty == null) {
        break missingId;
      }

      id = R.id.member_index;
      LinearLayout memberIndex = ViewBindings.findChildViewById(rootView, id);
      if (memberIndex == null) {
        break missingId;
      }

      id = R.id.member_list;
      RecyclerView memberList = ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      // Not searched for, because findChildViewById looks only below rootView, so the root is
      // taken directly. The cast sits mid-block: a root that is not a ConstraintLayout throws
      // ClassCastException here, before the last four lookups run and before any of their missing
      // ids can be reported.
      ConstraintLayout memberRoot = (ConstraintLayout) rootView;

      id = R.id.member_selected_avatars;
      LinearLayout memberSelectedAvatars = ViewBindings.findChildViewById(rootView, id);
      if (memberSelectedAvatars == null) {
        break missingId;
      }

      id = R.id.member_selected_scroll;
      HorizontalScrollView memberSelectedScroll = ViewBindings.findChildViewById(rootView, id);
      if (memberSelectedScroll == null) {
        break missingId;
      }

      id = R.id.search_divider;
      View searchDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchDivider == null) {
        break missingId;
      }

      id = R.id.search_member;
      EditText searchMember = ViewBindings.findChildViewById(rootView, id);
      if (searchMember == null) {
        break missingId;
      }

      // rootView is cast a second time here; since memberRoot was already cast above, this cast
      // cannot fail on its own.
      return new ActivityGroupMembersBinding((ConstraintLayout) rootView, memberAction,
          memberActionBar, memberContentTop, memberEmpty, memberIndex, memberList, memberRoot,
          memberSelectedAvatars, memberSelectedScroll, searchDivider, searchMember);
    }
    // id holds the lookup that failed; memberRoot never sets it, so the message always names one
    // of the ten looked-up ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
