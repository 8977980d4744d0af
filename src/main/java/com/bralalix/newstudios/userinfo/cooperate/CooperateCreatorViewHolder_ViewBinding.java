/*
 * Looks up nine views by id under a CooperateCreatorViewHolder's item view and stores them in the
 * holder's fields, so the holder can fill them without its own lookups. unbind nulls every one of
 * those fields again. Only a two-argument constructor exists, so the caller must pass the root
 * view to search. No click listeners are set, so unbind only clears fields.
 */
package com.bralalix.newstudios.userinfo.cooperate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.bralalix.newstudios.R;

public class CooperateCreatorViewHolder_ViewBinding implements Unbinder {
  private CooperateCreatorViewHolder target;

  @UiThread
  public CooperateCreatorViewHolder_ViewBinding(CooperateCreatorViewHolder target, View source) {
    this.target = target;

    // In ButterKnife, findRequiredViewAsType throws if the id is absent or the view is not the
    // stated class, and the quoted text names the field in that error message.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.item_search_creator_v2_list_avatar, "field 'avatarView'", AvatarWithVView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_search_creator_v2_list_name, "field 'nameView'", CompoundDrawablesTextView.class);
    target.verifyText = Utils.findRequiredViewAsType(source, R.id.item_search_creator_v2_list_verify_text, "field 'verifyTextView'", TextView.class);
    target.stockVerify = Utils.findRequiredViewAsType(source, R.id.item_search_creator_v2_list_stock_verify, "field 'stockVerifyTextView'", TextView.class);
    target.eduVerify = Utils.findRequiredViewAsType(source, R.id.item_search_creator_v2_list_edu_verify, "field 'eduVerifyTextView'", TextView.class);
    // verifyContainer and articlePlaceholder are taken as plain View, so no type check is made on
    // them.
    target.verifyContainer = Utils.findRequiredView(source, R.id.verify_container, "field 'verifyContainer'");
    target.countText = Utils.findRequiredViewAsType(source, R.id.count, "field 'countTextView'", TextView.class);
    target.articleContainer = Utils.findRequiredViewAsType(source, R.id.item_search_creator_v2_list_article_container, "field 'articleContainer'", ViewGroup.class);
    target.articlePlaceholder = Utils.findRequiredView(source, R.id.item_search_creator_v2_list_article_placeholder, "field 'articlePlaceholderView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CooperateCreatorViewHolder target = this.target;
    // target is nulled before the fields, so a repeated unbind throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.verifyText = null;
    target.stockVerify = null;
    target.eduVerify = null;
    target.verifyContainer = null;
    target.countText = null;
    target.articleContainer = null;
    target.articlePlaceholder = null;
  }
}
