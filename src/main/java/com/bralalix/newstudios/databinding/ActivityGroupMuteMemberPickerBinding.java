/*
 * Binds the views of the activity_group_mute_member_picker layout to typed fields so callers reach
 * them without repeated ID lookups. Either inflate overload builds the view tree from that layout
 * and hands it to bind. bind resolves ten child views by ID, in a fixed order, and fails fast with
 * a NullPointerException that names the first ID it cannot find. The instance holds only final
 * references, set once in the private constructor, and getRoot returns the ConstraintLayout at the
 * top of the tree.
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

/**
 * Instances come only from bind, because the constructor is private, so every public field is
 * non-null once an instance exists.
 */
public final class ActivityGroupMuteMemberPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button muteAction;

  @NonNull
  public final LinearLayout muteActionBar;

  @NonNull
  public final Guideline muteContentTop;

  @NonNull
  public final TextView muteMemberEmpty;

  @NonNull
  public final LinearLayout muteMemberIndex;

  @NonNull
  public final RecyclerView muteMemberList;

  @NonNull
  public final View muteSearchDivider;

  @NonNull
  public final EditText muteSearchMember;

  @NonNull
  public final LinearLayout muteSelectedAvatars;

  @NonNull
  public final HorizontalScrollView muteSelectedScroll;

  /**
   * Does no checks of its own; bind has already confirmed that each argument is non-null before
   * calling it.
   */
  private ActivityGroupMuteMemberPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button muteAction, @NonNull LinearLayout muteActionBar,
      @NonNull Guideline muteContentTop, @NonNull TextView muteMemberEmpty,
      @NonNull LinearLayout muteMemberIndex, @NonNull RecyclerView muteMemberList,
      @NonNull View muteSearchDivider, @NonNull EditText muteSearchMember,
      @NonNull LinearLayout muteSelectedAvatars, @NonNull HorizontalScrollView muteSelectedScroll) {
    this.rootView = rootView;
    this.muteAction = muteAction;
    this.muteActionBar = muteActionBar;
    this.muteContentTop = muteContentTop;
    this.muteMemberEmpty = muteMemberEmpty;
    this.muteMemberIndex = muteMemberIndex;
    this.muteMemberList = muteMemberList;
    this.muteSearchDivider = muteSearchDivider;
    this.muteSearchMember = muteSearchMember;
    this.muteSelectedAvatars = muteSelectedAvatars;
    this.muteSelectedScroll = muteSelectedScroll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupMuteMemberPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes from XML have no container to be
    // resolved against; use the three-argument overload when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupMuteMemberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view separately, so the parent, when
    // given, only supplies layout parameters during inflation.
    View root = inflater.inflate(R.layout.activity_group_mute_member_picker, parent, false);
    // attachToParent true needs a non-null parent, because parent.addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupMuteMemberPickerBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // The first null breaks out of this labelled block and skips the remaining lookups. For
    // example, if mute_action is found but mute_action_bar is not, id still holds
    // R.id.mute_action_bar when the throw runs, and the last eight IDs are never searched.
    missingId: {
      id = R.id.mute_action;
      // findChildViewById searches below rootView, not rootView itself. Its generic result is cast
      // to the assigned type, so a view of another class under this ID throws ClassCastException.
      Button muteAction = ViewBindings.findChildViewById(rootView, id);
      if (muteAction == null) {
        break missingId;
      }

      id = R.id.mute_action_bar;
      LinearLayout muteActionBar = ViewBindings.findChildViewById(rootView, id);
      if (muteActionBar == null) {
        break missingId;
      }

      id = R.id.mute_content_top;
      Guideline muteContentTop = ViewBindings.findChildViewById(rootView, id);
      if (muteContentTop == null) {
        break missingId;
      }

      id = R.id.mute_member_empty;
      TextView muteMemberEmpty = ViewBindings.findChildViewById(rootView, id);
      if (muteMemberEmpty == null) {
        break missingId;
      }

      id = R.id.mute_member_index;
      LinearLayout muteMemberIndex = ViewBindings.findChildViewById(rootView, id);
      if (muteMemberIndex == null) {
        break missingId;
      }

      id = R.id.mute_member_list;
      RecyclerView muteMemberList = ViewBindings.findChildViewById(rootView, id);
      if (muteMemberList == null) {
        break missingId;
      }

      id = R.id.mute_search_divider;
      View muteSearchDivider = ViewBindings.findChildViewById(rootView, id);
      if (muteSearchDivider == null) {
        break missingId;
      }

      id = R.id.mute_search_member;
      EditText muteSearchMember = ViewBindings.findChildViewById(rootView, id);
      if (muteSearchMember == null) {
        break missingId;
      }

      id = R.id.mute_selected_avatars;
      LinearLayout muteSelectedAvatars = ViewBindings.findChildViewById(rootView, id);
      if (muteSelectedAvatars == null) {
        break missingId;
      }

      id = R.id.mute_selected_scroll;
      HorizontalScrollView muteSelectedScroll = ViewBindings.findChildViewById(rootView, id);
      if (muteSelectedScroll == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast assumes the layout's top element is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityGroupMuteMemberPickerBinding((ConstraintLayout) rootView, muteAction,
          muteActionBar, muteContentTop, muteMemberEmpty, muteMemberIndex, muteMemberList,
          muteSearchDivider, muteSearchMember, muteSelectedAvatars, muteSelectedScroll);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception, so callers see a failure instead of getting a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
