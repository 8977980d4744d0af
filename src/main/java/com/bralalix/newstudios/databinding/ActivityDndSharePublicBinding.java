/*
 * Resolves the views of the activity_dnd_share_public layout into typed public fields so callers
 * can reach them without their own id lookups. Either inflate overload inflates the layout and
 * hands the root to bind. bind looks up every required child by id in a fixed order and passes
 * them all to the private constructor, which stores them once in final fields. The first lookup
 * that returns null aborts the whole bind with a NullPointerException naming that id, so no
 * instance is ever built with a missing view. One field, selectionActions, holds a nested binding
 * built from an included view instead of a plain view.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSLoadingProgressBar;
import com.bralalix.newstudios.R;

/**
 * Warnings of every kind are suppressed across the whole class, so the compiler will not flag
 * problems such as unchecked casts anywhere in this file.
 */
@SuppressWarnings("all")
public final class ActivityDndSharePublicBinding implements ViewBinding {
  /**
   * Holds the rootView given to bind, cast to FrameLayout; getRoot returns it, and unlike the
   * other fields it is not looked up by id.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final LinearLayout collect;

  @NonNull
  public final ImageView collectIcon;

  @NonNull
  public final TextView collectText;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView contentExpire;

  @NonNull
  public final FrameLayout contentLoadingBackground;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final ImageView enter;

  @NonNull
  public final TextView expire;

  @NonNull
  public final NSLoadingProgressBar filesLoading;

  @NonNull
  public final LinearLayout forward;

  @NonNull
  public final FrameLayout hero;

  @NonNull
  public final ImageView heroBackground;

  @NonNull
  public final FrameLayout intro;

  @NonNull
  public final AvatarWithVView introAvatar;

  @NonNull
  public final ImageView introBackground;

  @NonNull
  public final TextView introOwner;

  @NonNull
  public final TextView introTitle;

  @NonNull
  public final LinearLayout invalid;

  @NonNull
  public final ImageView invalidIcon;

  @NonNull
  public final NSLoadingProgressBar loading;

  @NonNull
  public final FrameLayout loadingHero;

  @NonNull
  public final TextView meta;

  /**
   * Typed as plain View, so any view class carrying the publicMetaDivider id satisfies the lookup
   * and only View methods are available without a cast.
   */
  @NonNull
  public final View metaDivider;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView owner;

  @NonNull
  public final AvatarWithVView ownerAvatar;

  @NonNull
  public final EditText password;

  @NonNull
  public final ImageView passwordLoadingBackground;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  @NonNull
  public final LoadMoreRecyclerView refreshView;

  /**
   * Not a view but a second binding object; it wraps the view found under publicSelectionActions,
   * and that class's own bind resolves the children inside it.
   */
  @NonNull
  public final DialogDndSharePublicActionsBinding selectionActions;

  @NonNull
  public final ImageView thumb;

  @NonNull
  public final LinearLayout transfer;

  /**
   * Private so instances come only from bind; it copies references without any checks of its own
   * and depends on bind having rejected every null.
   */
  private ActivityDndSharePublicBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actionBar, @NonNull LinearLayout collect, @NonNull ImageView collectIcon,
      @NonNull TextView collectText, @NonNull FrameLayout content,
      @NonNull TextView contentExpire, @NonNull FrameLayout contentLoadingBackground,
      @NonNull LinearLayout empty, @NonNull ImageView emptyIcon, @NonNull ImageView enter,
      @NonNull TextView expire, @NonNull NSLoadingProgressBar filesLoading,
      @NonNull LinearLayout forward, @NonNull FrameLayout hero, @NonNull ImageView heroBackground,
      @NonNull FrameLayout intro, @NonNull AvatarWithVView introAvatar,
      @NonNull ImageView introBackground, @NonNull TextView introOwner,
      @NonNull TextView introTitle, @NonNull LinearLayout invalid, @NonNull ImageView invalidIcon,
      @NonNull NSLoadingProgressBar loading, @NonNull FrameLayout loadingHero, @NonNull TextView meta,
      @NonNull View metaDivider, @NonNull TextView name, @NonNull TextView owner,
      @NonNull AvatarWithVView ownerAvatar, @NonNull EditText password,
      @NonNull ImageView passwordLoadingBackground, @NonNull MagicRefreshLayout refreshLayout,
      @NonNull LoadMoreRecyclerView refreshView,
      @NonNull DialogDndSharePublicActionsBinding selectionActions, @NonNull ImageView thumb,
      @NonNull LinearLayout transfer) {
    this.root = rootView;
    this.actionBar = actionBar;
    this.collect = collect;
    this.collectIcon = collectIcon;
    this.collectText = collectText;
    this.content = content;
    this.contentExpire = contentExpire;
    this.contentLoadingBackground = contentLoadingBackground;
    this.empty = empty;
    this.emptyIcon = emptyIcon;
    this.enter = enter;
    this.expire = expire;
    this.filesLoading = filesLoading;
    this.forward = forward;
    this.hero = hero;
    this.heroBackground = heroBackground;
    this.intro = intro;
    this.introAvatar = introAvatar;
    this.introBackground = introBackground;
    this.introOwner = introOwner;
    this.introTitle = introTitle;
    this.invalid = invalid;
    this.invalidIcon = invalidIcon;
    this.loading = loading;
    this.loadingHero = loadingHero;
    this.meta = meta;
    this.metaDivider = metaDivider;
    this.name = name;
    this.owner = owner;
    this.ownerAvatar = ownerAvatar;
    this.password = password;
    this.passwordLoadingBackground = passwordLoadingBackground;
    this.refreshLayout = refreshLayout;
    this.refreshView = refreshView;
    this.selectionActions = selectionActions;
    this.thumb = thumb;
    this.transfer = transfer;
  }

  /**
   * Returns the same FrameLayout on every call; the binding holds no other state that could change
   * it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Passes a null parent and false, so the inflated root is left detached and any layout_
   * attributes on the layout's root element are not resolved against a parent.
   */
  @NonNull
  public static ActivityDndSharePublicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, since it is dereferenced
   * to add the view.
   */
  @NonNull
  public static ActivityDndSharePublicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToParent false lets the inflater build layout params
    // from the parent without adding the view yet.
    View root = inflater.inflate(R.layout.activity_dnd_share_public, parent, false);
    // Attaching happens here, before bind, so if bind then throws for a missing view, the root has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDndSharePublicBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every break in this labeled block skips the return and falls through to the error code
    // below, with id still holding the id of the lookup that failed.
    missingId: {
      id = R.id.publicActionBar;
      // findChildViewById searches the descendants of rootView; its result is cast to the declared
      // variable type, so a view with the right id but an incompatible class raises
      // ClassCastException rather than the missing-view error.
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.publicCollect;
      LinearLayout collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.publicCollectIcon;
      ImageView collectIcon = ViewBindings.findChildViewById(rootView, id);
      if (collectIcon == null) {
        break missingId;
      }

      id = R.id.publicCollectText;
      TextView collectText = ViewBindings.findChildViewById(rootView, id);
      if (collectText == null) {
        break missingId;
      }

      id = R.id.publicContent;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.publicContentExpire;
      TextView contentExpire = ViewBindings.findChildViewById(rootView, id);
      if (contentExpire == null) {
        break missingId;
      }

      id = R.id.publicContentLoadingBackground;
      FrameLayout contentLoadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (contentLoadingBackground == null) {
        break missingId;
      }

      id = R.id.publicEmpty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.publicEmptyIcon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.publicEnter;
      ImageView enter = ViewBindings.findChildViewById(rootView, id);
      if (enter == null) {
        break missingId;
      }

      id = R.id.publicExpire;
      TextView expire = ViewBindings.findChildViewById(rootView, id);
      if (expire == null) {
        break missingId;
      }

      id = R.id.publicFilesLoading;
      NSLoadingProgressBar filesLoading = ViewBindings.findChildViewById(rootView, id);
      if (filesLoading == null) {
        break missingId;
      }

      id = R.id.publicForward;
      LinearLayout forward = ViewBindings.findChildViewById(rootView, id);
      if (forward == null) {
        break missingId;
      }

      id = R.id.publicHero;
      FrameLayout hero = ViewBindings.findChildViewById(rootView, id);
      if (hero == null) {
        break missingId;
      }

      id = R.id.publicHeroBackground;
      ImageView heroBackground = ViewBindings.findChildViewById(rootView, id);
      if (heroBackground == null) {
        break missingId;
      }

      id = R.id.publicIntro;
      FrameLayout intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.publicIntroAvatar;
      AvatarWithVView introAvatar = ViewBindings.findChildViewById(rootView, id);
      if (introAvatar == null) {
        break missingId;
      }

      id = R.id.publicIntroBackground;
      ImageView introBackground = ViewBindings.findChildViewById(rootView, id);
      if (introBackground == null) {
        break missingId;
      }

      id = R.id.publicIntroOwner;
      TextView introOwner = ViewBindings.findChildViewById(rootView, id);
      if (introOwner == null) {
        break missingId;
      }

      id = R.id.publicIntroTitle;
      TextView introTitle = ViewBindings.findChildViewById(rootView, id);
      if (introTitle == null) {
        break missingId;
      }

      id = R.id.publicInvalid;
      LinearLayout invalid = ViewBindings.findChildViewById(rootView, id);
      if (invalid == null) {
        break missingId;
      }

      id = R.id.publicInvalidIcon;
      ImageView invalidIcon = ViewBindings.findChildViewById(rootView, id);
      if (invalidIcon == null) {
        break missingId;
      }

      id = R.id.publicLoading;
      NSLoadingProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.publicLoadingHero;
      FrameLayout loadingHero = ViewBindings.findChildViewById(rootView, id);
      if (loadingHero == null) {
        break missingId;
      }

      id = R.id.publicMeta;
      TextView meta = ViewBindings.findChildViewById(rootView, id);
      if (meta == null) {
        break missingId;
      }

      id = R.id.publicMetaDivider;
      View metaDivider = ViewBindings.findChildViewById(rootView, id);
      if (metaDivider == null) {
        break missingId;
      }

      id = R.id.publicName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.publicOwner;
      TextView owner = ViewBindings.findChildViewById(rootView, id);
      if (owner == null) {
        break missingId;
      }

      id = R.id.publicOwnerAvatar;
      AvatarWithVView ownerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ownerAvatar == null) {
        break missingId;
      }

      id = R.id.publicPassword;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.publicPasswordLoadingBackground;
      ImageView passwordLoadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (passwordLoadingBackground == null) {
        break missingId;
      }

      id = R.id.publicRefreshLayout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.publicRefreshView;
      LoadMoreRecyclerView refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.publicSelectionActions;
      // The included layout is looked up as a plain View because only its presence matters here;
      // its typed children come from the nested bind call that follows.
      View selectionActions = ViewBindings.findChildViewById(rootView, id);
      if (selectionActions == null) {
        break missingId;
      }
      // The nested bind runs before thumb and transfer are checked, so if it throws for one of its
      // own missing children, that error surfaces first even when publicThumb is also missing.
      DialogDndSharePublicActionsBinding binding_selectionActions = DialogDndSharePublicActionsBinding.bind(selectionActions);

      // Lookups continue in the same order as the constructor's parameters; only the first missing
      // id is ever reported, because the block is left at the first null.
      id = R.id.publicThumb;
      ImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.publicTransfer;
      LinearLayout transfer = ViewBindings.findChildViewById(rootView, id);
      if (transfer == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after all lookups succeed, so a layout whose root is
      // another type fails with ClassCastException here, not with the missing-view message.
      return new ActivityDndSharePublicBinding((FrameLayout) rootView, actionBar, collect,
          collectIcon, collectText, content, contentExpire, contentLoadingBackground, empty,
          emptyIcon, enter, expire, filesLoading, forward, hero, heroBackground, intro,
          introAvatar, introBackground, introOwner, introTitle, invalid, invalidIcon, loading,
          loadingHero, meta, metaDivider, name, owner, ownerAvatar, password,
          passwordLoadingBackground, refreshLayout, refreshView, binding_selectionActions, thumb,
          transfer);
    }
    // getResourceName turns the numeric id back into its package:type/entry form; for example, a
    // missing publicThumb yields a message ending in ":id/publicThumb".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller of bind or inflate never receives a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
