/*
 * Binds the cooperate creator list item layout, a ConstraintLayout root holding ten child views: a
 * count text, an article container and placeholder, an avatar, a name view, four label TextViews
 * and a flexbox verify container. inflate creates the view tree and passes its root to bind. bind
 * looks up all ten children one after another and builds the binding only when every one is found.
 * The first missing id ends binding with a NullPointerException, so a returned binding never holds
 * a null view.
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

import com.google.android.flexbox.FlexboxLayout;
import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;

public final class ItemCooperateCreatorListLayoutBinding implements ViewBinding {
  /**
   * Exposed through getRoot; its type matches the cast at the end of bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id count, a name that differs from the field.
   */
  @NonNull
  public final TextView countText;

  /**
   * Found by item_search_creator_v2_list_article_container; eight of the ten children use ids with
   * that prefix, the exceptions being count and verify_container.
   */
  @NonNull
  public final LinearLayout articleContainer;

  /**
   * Looked up separately from articleContainer; both are required, so this binding never
   * distinguishes filled from empty article lists.
   */
  @NonNull
  public final TextView articlePlaceholder;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final TextView eduVerify;

  /**
   * Typed as CompoundDrawablesTextView, so a view of another class under
   * item_search_creator_v2_list_name would fail the assignment in bind.
   */
  @NonNull
  public final CompoundDrawablesTextView nameView;

  @NonNull
  public final TextView shotlabArtist;

  @NonNull
  public final TextView stockVerify;

  @NonNull
  public final TextView verifyText;

  /**
   * Found by id verify_container, the last lookup in bind.
   */
  @NonNull
  public final FlexboxLayout verifyContainer;

  /**
   * Private; bind is the only caller and passes views in the same order it finds them.
   */
  private ItemCooperateCreatorListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countText, @NonNull LinearLayout articleContainer,
      @NonNull TextView articlePlaceholder, @NonNull AvatarWithVView avatar,
      @NonNull TextView eduVerify, @NonNull CompoundDrawablesTextView nameView,
      @NonNull TextView shotlabArtist, @NonNull TextView stockVerify, @NonNull TextView verifyText,
      @NonNull FlexboxLayout verifyContainer) {
    this.rootView = rootView;
    this.countText = countText;
    this.articleContainer = articleContainer;
    this.articlePlaceholder = articlePlaceholder;
    this.avatar = avatar;
    this.eduVerify = eduVerify;
    this.nameView = nameView;
    this.shotlabArtist = shotlabArtist;
    this.stockVerify = stockVerify;
    this.verifyText = verifyText;
    this.verifyContainer = verifyContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCooperateCreatorListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full form with no parent, so the root is unattached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCooperateCreatorListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends its layout params, but the inflater never attaches; the addView below does on
    // request and then needs a non-null parent.
    View root = inflater.inflate(ResourceIds.layout.item_cooperate_creator_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCooperateCreatorListLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the lookup that failed.
    int id;
    // The labeled block gives all ten lookups a single failure exit: any null breaks out, skipping
    // the return and reaching the throw.
    missingId: {
      // Lookups follow the field order, from count through verify_container, and id is overwritten
      // before each one. Example: if item_search_creator_v2_list_edu_verify is absent, the first
      // four lookups succeed, id becomes that id, and the name, label and container lookups are
      // skipped.
      id = ResourceIds.id.count;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ResourceIds.id.item_search_creator_v2_list_article_container;
      LinearLayout articleContainer = ViewBindings.findChildViewById(rootView, id);
      if (articleContainer == null) {
        break missingId;
      }

      id = ResourceIds.id.item_search_creator_v2_list_article_placeholder;
      TextView articlePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (articlePlaceholder == null) {
        break missingId;
      }

      id = ResourceIds.id.item_search_creator_v2_list_avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.id.item_search_creator_v2_list_edu_verify;
      TextView eduVerify = ViewBindings.findChildViewById(rootView, id);
      if (eduVerify == null) {
        break missingId;
      }

      id = ResourceIds.id.item_search_creator_v2_list_name;
      CompoundDrawablesTextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = ResourceIds.id.item_search_creator_v2_list_shotlab_artist;
      TextView shotlabArtist = ViewBindings.findChildViewById(rootView, id);
      if (shotlabArtist == null) {
        break missingId;
      }

      id = ResourceIds.id.item_search_creator_v2_list_stock_verify;
      TextView stockVerify = ViewBindings.findChildViewById(rootView, id);
      if (stockVerify == null) {
        break missingId;
      }

      id = ResourceIds.id.item_search_creator_v2_list_verify_text;
      TextView verifyText = ViewBindings.findChildViewById(rootView, id);
      if (verifyText == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means all ten children were found.
      id = ResourceIds.id.verify_container;
      FlexboxLayout verifyContainer = ViewBindings.findChildViewById(rootView, id);
      if (verifyContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a ConstraintLayout, even after every
      // child was found.
      return new ItemCooperateCreatorListLayoutBinding((ConstraintLayout) rootView, countText,
          articleContainer, articlePlaceholder, avatar, eduVerify, nameView, shotlabArtist,
          stockVerify, verifyText, verifyContainer);
    }
    // Reached only by a break; id holds the first lookup that failed, and its resource name is
    // placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
