/*
 * Connects an ItemSearchCreatorV2ListHolder to the views inside one creator search row, and later
 * disconnects it. The constructor looks up each child of source by resource id and writes it
 * straight into the holder's fields, so the holder can use them once construction returns. unbind
 * sets the same fields back to null. The two calls must come in that order. unbind may run only
 * once, because the saved target is cleared on the first call.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;

public class ItemSearchCreatorV2ListHolder_ViewBinding implements Unbinder {
  private ItemSearchCreatorV2ListHolder target;

  @UiThread
  public ItemSearchCreatorV2ListHolder_ViewBinding(ItemSearchCreatorV2ListHolder target, View source) {
    this.target = target;

    // Every lookup here is required. ButterKnife's findRequiredViewAsType throws
    // IllegalStateException if source lacks the id or the view is not of the given class, so a
    // layout missing any of these nine ids fails at construction.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.item_search_creator_v2_list_avatar, "field 'avatarView'", AvatarWithVView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.item_search_creator_v2_list_name, "field 'nameView'", NSCustomNameView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.item_search_creator_v2_list_description, "field 'descriptionView'", TextView.class);
    target.articleContainer = Utils.findRequiredViewAsType(source, R.id.item_search_creator_v2_list_article_container, "field 'articleContainer'", ViewGroup.class);
    // Stored as a plain View with no cast, so any view type at this id is accepted.
    target.articlePlaceholder = Utils.findRequiredView(source, R.id.item_search_creator_v2_list_article_placeholder, "field 'articlePlaceholderView'");
    target.followButton = Utils.findRequiredViewAsType(source, R.id.item_search_creator_v2_list_follow, "field 'followButton'", FollowVMButton.class);
    target.verifyTextView = Utils.findRequiredViewAsType(source, R.id.item_search_creator_v2_list_verify_text, "field 'verifyTextView'", TextView.class);
    target.stockVerifyView = Utils.findRequiredViewAsType(source, R.id.item_search_creator_v2_list_stock_verify, "field 'stockVerifyTextView'", TextView.class);
    target.eduVerifyView = Utils.findRequiredViewAsType(source, R.id.item_search_creator_v2_list_edu_verify, "field 'eduVerifyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemSearchCreatorV2ListHolder target = this.target;
    // target is cleared before the fields are touched, so a second unbind fails here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's view fields are null, so holder code that runs later must not use
    // them.
    target.avatarView = null;
    target.nameView = null;
    target.descriptionView = null;
    target.articleContainer = null;
    target.articlePlaceholder = null;
    target.followButton = null;
    target.verifyTextView = null;
    target.stockVerifyView = null;
    target.eduVerifyView = null;
  }
}
