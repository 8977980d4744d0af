/*
 * Binds the activity_group_settings layout: a FrameLayout root holding fourteen required views,
 * six of them LinearLayout containers, plus a GridLayout, an ImageView, two avatar views and four
 * text views. inflate produces the root and hands it to bind. bind looks up the IDs in
 * alphabetical order and builds the object only when every lookup succeeds; any missing ID throws
 * a NullPointerException naming it, so callers never receive a partially filled binding. The root
 * is stored in the field rootView, which getRoot returns.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.message.group.GroupAvatarView;

public final class ActivityGroupSettingsBinding implements ViewBinding {
  /**
   * The field and the bind parameter share the name rootView. Inside the static bind, the name
   * always means the parameter.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout conversationRows;

  @NonNull
  public final LinearLayout dangerRows;

  /**
   * groupAvatar and groupAvatarDefault are both required: bind treats neither as optional, so the
   * layout must contain both views.
   */
  @NonNull
  public final CircleImageView groupAvatar;

  @NonNull
  public final GroupAvatarView groupAvatarDefault;

  @NonNull
  public final LinearLayout groupDetailsRows;

  @NonNull
  public final TextView groupIntro;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final LinearLayout groupProfile;

  @NonNull
  public final ImageView groupProfileArrow;

  @NonNull
  public final TextView memberAll;

  @NonNull
  public final TextView memberCount;

  /**
   * Typed as android.widget.GridLayout. If a view with this ID has another class, bind fails with
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final GridLayout memberPreview;

  @NonNull
  public final LinearLayout searchRows;

  @NonNull
  public final LinearLayout supportRows;

  private ActivityGroupSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout conversationRows, @NonNull LinearLayout dangerRows,
      @NonNull CircleImageView groupAvatar, @NonNull GroupAvatarView groupAvatarDefault,
      @NonNull LinearLayout groupDetailsRows, @NonNull TextView groupIntro,
      @NonNull TextView groupName, @NonNull LinearLayout groupProfile,
      @NonNull ImageView groupProfileArrow, @NonNull TextView memberAll,
      @NonNull TextView memberCount, @NonNull GridLayout memberPreview,
      @NonNull LinearLayout searchRows, @NonNull LinearLayout supportRows) {
    this.rootView = rootView;
    this.conversationRows = conversationRows;
    this.dangerRows = dangerRows;
    this.groupAvatar = groupAvatar;
    this.groupAvatarDefault = groupAvatarDefault;
    this.groupDetailsRows = groupDetailsRows;
    this.groupIntro = groupIntro;
    this.groupName = groupName;
    this.groupProfile = groupProfile;
    this.groupProfileArrow = groupProfileArrow;
    this.memberAll = memberAll;
    this.memberCount = memberCount;
    this.memberPreview = memberPreview;
    this.searchRows = searchRows;
    this.supportRows = supportRows;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent. The caller attaches the returned root itself.
   */
  @NonNull
  public static ActivityGroupSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not parent, is returned for bind, while
    // parent still supplies layout params. Passing true for attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_group_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if member_count is absent but the earlier IDs are present, id holds
    // R.id.member_count at the break and the message names it. member_preview, search_rows and
    // support_rows are then never checked.
    missingId: {
      id = R.id.conversation_rows;
      LinearLayout conversationRows = ViewBindings.findChildViewById(rootView, id);
      if (conversationRows == null) {
        break missingId;
      }

      id = R.id.danger_rows;
      LinearLayout dangerRows = ViewBindings.findChildViewById(rootView, id);
      if (dangerRows == null) {
        break missingId;
      }

      id = R.id.group_avatar;
      CircleImageView groupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatar == null) {
        break missingId;
      }

      id = R.id.group_avatar_default;
      GroupAvatarView groupAvatarDefault = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatarDefault == null) {
        break missingId;
      }

      id = R.id.group_details_rows;
      LinearLayout groupDetailsRows = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailsRows == null) {
        break missingId;
      }

      id = R.id.group_intro;
      TextView groupIntro = ViewBindings.findChildViewById(rootView, id);
      if (groupIntro == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_profile;
      LinearLayout groupProfile = ViewBindings.findChildViewById(rootView, id);
      if (groupProfile == null) {
        break missingId;
      }

      id = R.id.group_profile_arrow;
      ImageView groupProfileArrow = ViewBindings.findChildViewById(rootView, id);
      if (groupProfileArrow == null) {
        break missingId;
      }

      id = R.id.member_all;
      TextView memberAll = ViewBindings.findChildViewById(rootView, id);
      if (memberAll == null) {
        break missingId;
      }

      id = R.id.member_count;
      TextView memberCount = ViewBindings.findChildViewById(rootView, id);
      if (memberCount == null) {
        break missingId;
      }

      id = R.id.member_preview;
      GridLayout memberPreview = ViewBindings.findChildViewById(rootView, id);
      if (memberPreview == null) {
        break missingId;
      }

      id = R.id.search_rows;
      LinearLayout searchRows = ViewBindings.findChildViewById(rootView, id);
      if (searchRows == null) {
        break missingId;
      }

      id = R.id.support_rows;
      LinearLayout supportRows = ViewBindings.findChildViewById(rootView, id);
      if (supportRows == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout throws ClassCastException for any other root class, after
      // all fourteen lookups succeeded.
      return new ActivityGroupSettingsBinding((FrameLayout) rootView, conversationRows, dangerRows,
          groupAvatar, groupAvatarDefault, groupDetailsRows, groupIntro, groupName, groupProfile,
          groupProfileArrow, memberAll, memberCount, memberPreview, searchRows, supportRows);
    }
    // Reached only by a break. id is the single ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
