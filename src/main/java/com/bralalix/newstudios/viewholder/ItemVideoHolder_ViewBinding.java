/*
 * Binds an ItemVideoHolder to whichever of its many views the given layout contains, so it works
 * with any layout that has the cover view, whatever subset of the other ids it includes. Only
 * cover is required. Every other lookup leaves its field null when the id is absent, and holder
 * code has to test for that. Two optional views, unlikeTop and unlike, get debounced click
 * listeners. Subclass bindings call this constructor first and this unbind last, so these fields
 * stay bound while a subclass is set up and are cleared only after the subclass has released its
 * own.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;

public class ItemVideoHolder_ViewBinding implements Unbinder {
  /**
   * This class keeps its own copy of the holder, separate from any subclass's target field, so
   * each level detects a second unbind by itself.
   */
  private ItemVideoHolder target;

  /**
   * Set only when the unlikeTop view exists. unbind uses it to detach the listener, and it stays
   * null otherwise.
   */
  private View unLikeTopView;

  /**
   * Same as unLikeTopView, for the unlike view.
   */
  private View unLikeView;

  @UiThread
  public ItemVideoHolder_ViewBinding(ItemVideoHolder target, View source) {
    this.target = target;

    // Plain findViewById, which leaves the field null when the layout has no such id.
    target.followUserLayout = source.findViewById(R.id.item_video_follow_user_layout);
    // findOptionalViewAsType also returns null for a missing id, but throws if a view with that id
    // is not of the given class.
    target.followUserAvatar = Utils.findOptionalViewAsType(source, R.id.item_video_follow_user_avatar, "field 'followUserAvatarView'", AvatarWithVView.class);
    target.followUserName = Utils.findOptionalViewAsType(source, R.id.item_video_follow_user_name, "field 'followUserNameView'", NSCustomNameView.class);
    target.followUserPublishTime = Utils.findOptionalViewAsType(source, R.id.item_video_follow_user_publish_time, "field 'followUserPublishTimeView'", TextView.class);
    target.coverContainer = source.findViewById(R.id.cover_container);
    // The only required lookup in this constructor: a layout without the cover id throws
    // IllegalStateException here.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'coverView'", ImageView.class);
    target.privateIcon = Utils.findOptionalViewAsType(source, R.id.item_video_private, "field 'privateView'", ImageView.class);
    target.badge = Utils.findOptionalViewAsType(source, R.id.item_video_badge, "field 'badgeView'", ImageView.class);
    target.vrIcon = Utils.findOptionalViewAsType(source, R.id.item_video_vr, "field 'vrView'", ImageView.class);
    target.kIcon = Utils.findOptionalViewAsType(source, R.id.item_video_k, "field 'kView'", ImageView.class);
    target.adIcon = Utils.findOptionalViewAsType(source, R.id.item_video_ad, "field 'adView'", ImageView.class);
    target.duration = Utils.findOptionalViewAsType(source, R.id.item_video_duration, "field 'durationView'", TextView.class);
    target.title = Utils.findOptionalViewAsType(source, R.id.item_video_title, "field 'titleView'", TextView.class);
    target.category = Utils.findOptionalViewAsType(source, R.id.item_video_category, "field 'categoryNameView'", TextView.class);
    target.categoryDivider = source.findViewById(R.id.item_video_category_divider);
    target.categoryOther = Utils.findOptionalViewAsType(source, R.id.item_video_category_other, "field 'categoryNameView2'", TextView.class);
    target.nameLayout = source.findViewById(R.id.item_video_name_layout);
    target.avatarName = Utils.findOptionalViewAsType(source, R.id.item_video_avatar_name, "field 'userNameView'", NSCustomNameView.class);
    target.avatarNameSuffix = Utils.findOptionalViewAsType(source, R.id.item_video_avatar_name_suffix, "field 'nameSuffixView'", TextView.class);
    target.avatar = Utils.findOptionalViewAsType(source, R.id.item_video_avatar, "field 'avatarWithVView'", AvatarWithVView.class);
    target.shortCategory = Utils.findOptionalViewAsType(source, R.id.item_video_short_cate, "field 'shortCateView'", TextView.class);
    target.role = Utils.findOptionalViewAsType(source, R.id.item_video_role, "field 'roleView'", TextView.class);
    // A ConstraintLayout Group sets the visibility of the views it references, so this one field
    // can show or hide them together.
    target.roleGroup = Utils.findOptionalViewAsType(source, R.id.item_video_role_group, "field 'roleGroup'", Group.class);
    target.hotType = Utils.findOptionalViewAsType(source, R.id.item_video_hot_type, "field 'hotTypeView'", TextView.class);
    View view;
    // view is reused for the two clickable optional views. Each is written to the holder even when
    // null, but a listener is attached, and a copy kept, only when the view was found.
    view = source.findViewById(R.id.item_video_unlike_top);
    target.unlikeTop = view;
    if (view != null) {
      unLikeTopView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The two views call different holder methods: this one calls onUserActionClick, and the
          // unlike view below calls notifyUserActionClick.
          target.onUserActionClick();
        }
      });
    }
    view = source.findViewById(R.id.item_video_unlike);
    target.unlike = view;
    if (view != null) {
      unLikeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.notifyUserActionClick();
        }
      });
    }
    target.count = Utils.findOptionalViewAsType(source, R.id.item_video_count, "field 'countView'", TextView.class);
    // Looked up with plain findViewById, so zptIcon is null in layouts without that id.
    target.zptIcon = source.findViewById(R.id.zpt);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemVideoHolder target = this.target;
    // Checked before anything is cleared, so a repeated call throws without changing state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every holder field bound above is nulled here, optional or not.
    target.followUserLayout = null;
    target.followUserAvatar = null;
    target.followUserName = null;
    target.followUserPublishTime = null;
    target.coverContainer = null;
    target.cover = null;
    target.privateIcon = null;
    target.badge = null;
    target.vrIcon = null;
    target.kIcon = null;
    target.adIcon = null;
    target.duration = null;
    target.title = null;
    target.category = null;
    target.categoryDivider = null;
    target.categoryOther = null;
    target.nameLayout = null;
    target.avatarName = null;
    target.avatarNameSuffix = null;
    target.avatar = null;
    target.shortCategory = null;
    target.role = null;
    target.roleGroup = null;
    target.hotType = null;
    target.unlikeTop = null;
    target.unlike = null;
    target.count = null;
    target.zptIcon = null;

    // These null checks mirror the constructor. The copies exist only if the views were found, and
    // calling into a missing view would throw NullPointerException.
    if (unLikeTopView != null) {
      unLikeTopView.setOnClickListener(null);
      unLikeTopView = null;
    }
    if (unLikeView != null) {
      unLikeView.setOnClickListener(null);
      unLikeView = null;
    }
  }
}
