/*
 * Maps the banner item layout's views into fields by id and keeps a position value, with no
 * expressions to evaluate. The static id map gives each of the twelve named views a fixed slot in
 * a thirteen-slot bindings array. The constructor casts those slots into the base-class fields,
 * and executeBindings only clears the dirty flags.
 */
package com.ns.module.card.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ns.module.card.BR;
import com.ns.module.card.CardResources;
import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.dorrono.libs.player2.view.NSVideoView;

public class CardBannerItemLayoutBindingImpl extends CardBannerItemLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 1 to 12 come from view ids and slot 0 is the root, so mapBindings receives a count of
    // 13.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(CardResources.IdRes2.banner_video, 1);
    sViewsWithIds.put(CardResources.IdRes2.banner_webp, 2);
    sViewsWithIds.put(CardResources.IdRes2.cover, 3);
    sViewsWithIds.put(CardResources.IdRes2.zpt_type, 4);
    sViewsWithIds.put(CardResources.IdRes2.cover_screen, 5);
    sViewsWithIds.put(CardResources.IdRes2.title, 6);
    sViewsWithIds.put(CardResources.IdRes2.user_layout, 7);
    sViewsWithIds.put(CardResources.IdRes2.user_avatar, 8);
    sViewsWithIds.put(CardResources.IdRes2.nickname, 9);
    sViewsWithIds.put(CardResources.IdRes2.zpt_user_layout, 10);
    sViewsWithIds.put(CardResources.IdRes2.zpt_user_avatar, 11);
    sViewsWithIds.put(CardResources.IdRes2.zpt_nickname, 12);
  }

  /**
   * After the constructor this only ever holds 2, from invalidateAll, or 0, after executeBindings.
   */
  private long mDirtyFlags = -1L;

  public CardBannerItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private CardBannerItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Field count 0 means no observable values are registered, so onFieldChange never has a slot
    // to handle.
    super(bindingComponent, root, 0
        , (NSVideoView) bindings[1]
        , (ImageView) bindings[2]
        , (ImageView) bindings[3]
        , (ConstraintLayout) bindings[0]
        , (ImageView) bindings[5]
        , (CompoundDrawablesTextView) bindings[9]
        , (TextView) bindings[6]
        , (AvatarWithVView) bindings[8]
        , (ConstraintLayout) bindings[7]
        , (CompoundDrawablesTextView) bindings[12]
        , (ImageView) bindings[4]
        , (AvatarWithVView) bindings[11]
        , (ConstraintLayout) bindings[10]
        );
    // Only the root is cleared here, because the other views were found by id.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Schedules one pass, which only resets mDirtyFlags to 0.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True only from invalidateAll until the next executeBindings clears the flag.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // position is the only variable accepted; any other id returns false.
    if (BR.position == variableId) {
      setPosition((Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPosition(@Nullable Integer Position) {
    // Only stores the value for getPosition. It sets no dirty bit and requests no rebind, and
    // executeBindings reads nothing from it.
    this.mPosition = Position;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so every change callback is declined.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags ends the pending state reported by hasPendingBindings; no view is
      // written.
      mDirtyFlags = 0;
    }
  }
}
