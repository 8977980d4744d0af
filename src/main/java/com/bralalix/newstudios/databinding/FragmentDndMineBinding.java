/*
 * Holds direct references to every child view of the fragment_dnd_mine layout that the class looks
 * up, so callers reach them as fields instead of searching by id. Both inflate overloads inflate
 * that layout and pass its root to bind. bind looks up all twenty-nine child ids in a fixed order,
 * then calls the private constructor to store the root and each child. bind fails fast: the first
 * id that finds no view ends the search and throws an exception naming that id, so a binding
 * object exists only when every field is filled.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.dndshare.DndMinePullZoomView;
import com.bralalix.newstudios.dndshare.DndShareUserNameView;

/**
 * All fields are final and set once by the private constructor, which only bind calls, so getRoot
 * and the public fields return the same views for the life of the binding.
 */
public final class FragmentDndMineBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and returned by getRoot. bind casts the view it
   * receives to FrameLayout, so a root of any other type throws ClassCastException before this
   * field is set.
   */
  @NonNull
  private final FrameLayout root;

  /**
   * Each public child field takes its id's name without the mine prefix; for example, the view
   * bind finds for R.id.mineAvatar is stored in avatar, typed as declared here.
   */
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView avatarBadge;

  @NonNull
  public final TextView benefit;

  @NonNull
  public final ImageView benefitIcon;

  @NonNull
  public final LinearProgressIndicator benefitProgress;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final LinearLayout help;

  @NonNull
  public final FrameLayout heroBackground;

  @NonNull
  public final ImageView heroImage;

  @NonNull
  public final LinearLayout membership;

  @NonNull
  public final TextView membershipAction;

  /**
   * name and toolbarTitle share the DndShareUserNameView type but come from two distinct ids,
   * mineName and mineToolbarTitle.
   */
  @NonNull
  public final DndShareUserNameView name;

  @NonNull
  public final TextView plan;

  @NonNull
  public final LinearLayout profile;

  @NonNull
  public final DndMinePullZoomView scrollView;

  @NonNull
  public final LinearLayout settings;

  @NonNull
  public final LinearLayout settingsCard;

  @NonNull
  public final LinearLayout spaceCard;

  @NonNull
  public final LinearLayout stats;

  @NonNull
  public final LinearLayout storageCard;

  @NonNull
  public final LinearLayout tasks;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final DndShareUserNameView toolbarTitle;

  @NonNull
  public final LinearLayout toolbarTitleGroup;

  @NonNull
  public final LinearLayout transfer;

  @NonNull
  public final LinearProgressIndicator usage;

  @NonNull
  public final TextView usagePercent;

  @NonNull
  public final TextView usageText;

  /**
   * Takes the root and the twenty-nine children in the order bind passes them. Many neighbouring
   * parameters share a type, so swapping two arguments of the same type would still compile and
   * quietly store the wrong view in a field.
   */
  private FragmentDndMineBinding(@NonNull FrameLayout rootView, @NonNull CircleImageView mineAvatar,
      @NonNull ImageView mineAvatarBadge, @NonNull TextView mineBenefit,
      @NonNull ImageView mineBenefitIcon, @NonNull LinearProgressIndicator mineBenefitProgress,
      @NonNull FrameLayout mineHeader, @NonNull LinearLayout mineHelp,
      @NonNull FrameLayout mineHeroBackground, @NonNull ImageView mineHeroImage,
      @NonNull LinearLayout mineMembership, @NonNull TextView mineMembershipAction,
      @NonNull DndShareUserNameView mineName, @NonNull TextView minePlan,
      @NonNull LinearLayout mineProfile, @NonNull DndMinePullZoomView mineScrollView,
      @NonNull LinearLayout mineSettings, @NonNull LinearLayout mineSettingsCard,
      @NonNull LinearLayout mineSpaceCard, @NonNull LinearLayout mineStats,
      @NonNull LinearLayout mineStorageCard, @NonNull LinearLayout mineTasks,
      @NonNull Toolbar mineToolbar, @NonNull ImageView mineToolbarBack,
      @NonNull DndShareUserNameView mineToolbarTitle,
      @NonNull LinearLayout mineToolbarTitleGroup, @NonNull LinearLayout mineTransfer,
      @NonNull LinearProgressIndicator mineUsage, @NonNull TextView mineUsagePercent,
      @NonNull TextView mineUsageText) {
    this.root = rootView;
    this.avatar = mineAvatar;
    this.avatarBadge = mineAvatarBadge;
    this.benefit = mineBenefit;
    this.benefitIcon = mineBenefitIcon;
    this.benefitProgress = mineBenefitProgress;
    this.header = mineHeader;
    this.help = mineHelp;
    this.heroBackground = mineHeroBackground;
    this.heroImage = mineHeroImage;
    this.membership = mineMembership;
    this.membershipAction = mineMembershipAction;
    this.name = mineName;
    this.plan = minePlan;
    this.profile = mineProfile;
    this.scrollView = mineScrollView;
    this.settings = mineSettings;
    this.settingsCard = mineSettingsCard;
    this.spaceCard = mineSpaceCard;
    this.stats = mineStats;
    this.storageCard = mineStorageCard;
    this.tasks = mineTasks;
    this.toolbar = mineToolbar;
    this.toolbarBack = mineToolbarBack;
    this.toolbarTitle = mineToolbarTitle;
    this.toolbarTitleGroup = mineToolbarTitleGroup;
    this.transfer = mineTransfer;
    this.usage = mineUsage;
    this.usagePercent = mineUsagePercent;
    this.usageText = mineUsageText;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower FrameLayout return type, so callers get the
   * root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached
   * for the caller to place.
   */
  @NonNull
  public static FragmentDndMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because it is dereferenced
   * to add the view.
   */
  @NonNull
  public static FragmentDndMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when a parent is given. The parent still supplies layout
    // params, and inflate returns the new root rather than the parent, so bind receives the layout
    // root.
    View root = inflater.inflate(R.layout.fragment_dnd_mine, parent, false);
    if (attachToParent) {
      // Appends the root as the parent's last child and keeps the layout params produced during
      // inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does not inflate. rootView must already be this layout's root, or have the same child ids and
   * types, and the binding keeps references into it.
   */
  @NonNull
  public static FragmentDndMineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the failing id and skips
    // the constructor call. The only other exit is the return at the end of the block.
    missingId: {
      // Lookups run in this fixed order, so when several ids are absent the exception names the
      // first one checked; for example, with both mineAvatar and mineUsage missing, it names
      // mineAvatar.
      id = R.id.mineAvatar;
      // findChildViewById is generic, so its result is cast to the declared local type on
      // assignment. A view with this id but of a different class throws ClassCastException instead
      // of breaking out of the block.
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.mineAvatarBadge;
      ImageView avatarBadge = ViewBindings.findChildViewById(rootView, id);
      if (avatarBadge == null) {
        break missingId;
      }

      id = R.id.mineBenefit;
      TextView benefit = ViewBindings.findChildViewById(rootView, id);
      if (benefit == null) {
        break missingId;
      }

      id = R.id.mineBenefitIcon;
      ImageView benefitIcon = ViewBindings.findChildViewById(rootView, id);
      if (benefitIcon == null) {
        break missingId;
      }

      id = R.id.mineBenefitProgress;
      LinearProgressIndicator benefitProgress = ViewBindings.findChildViewById(rootView, id);
      if (benefitProgress == null) {
        break missingId;
      }

      id = R.id.mineHeader;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.mineHelp;
      LinearLayout help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.mineHeroBackground;
      FrameLayout heroBackground = ViewBindings.findChildViewById(rootView, id);
      if (heroBackground == null) {
        break missingId;
      }

      id = R.id.mineHeroImage;
      ImageView heroImage = ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      id = R.id.mineMembership;
      LinearLayout membership = ViewBindings.findChildViewById(rootView, id);
      if (membership == null) {
        break missingId;
      }

      id = R.id.mineMembershipAction;
      TextView membershipAction = ViewBindings.findChildViewById(rootView, id);
      if (membershipAction == null) {
        break missingId;
      }

      id = R.id.mineName;
      DndShareUserNameView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.minePlan;
      TextView plan = ViewBindings.findChildViewById(rootView, id);
      if (plan == null) {
        break missingId;
      }

      id = R.id.mineProfile;
      LinearLayout profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.mineScrollView;
      DndMinePullZoomView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.mineSettings;
      LinearLayout settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.mineSettingsCard;
      LinearLayout settingsCard = ViewBindings.findChildViewById(rootView, id);
      if (settingsCard == null) {
        break missingId;
      }

      id = R.id.mineSpaceCard;
      LinearLayout spaceCard = ViewBindings.findChildViewById(rootView, id);
      if (spaceCard == null) {
        break missingId;
      }

      id = R.id.mineStats;
      LinearLayout stats = ViewBindings.findChildViewById(rootView, id);
      if (stats == null) {
        break missingId;
      }

      id = R.id.mineStorageCard;
      LinearLayout storageCard = ViewBindings.findChildViewById(rootView, id);
      if (storageCard == null) {
        break missingId;
      }

      id = R.id.mineTasks;
      LinearLayout tasks = ViewBindings.findChildViewById(rootView, id);
      if (tasks == null) {
        break missingId;
      }

      id = R.id.mineToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.mineToolbarBack;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.mineToolbarTitle;
      DndShareUserNameView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.mineToolbarTitleGroup;
      LinearLayout toolbarTitleGroup = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleGroup == null) {
        break missingId;
      }

      id = R.id.mineTransfer;
      LinearLayout transfer = ViewBindings.findChildViewById(rootView, id);
      if (transfer == null) {
        break missingId;
      }

      id = R.id.mineUsage;
      LinearProgressIndicator usage = ViewBindings.findChildViewById(rootView, id);
      if (usage == null) {
        break missingId;
      }

      id = R.id.mineUsagePercent;
      TextView usagePercent = ViewBindings.findChildViewById(rootView, id);
      if (usagePercent == null) {
        break missingId;
      }

      id = R.id.mineUsageText;
      TextView usageText = ViewBindings.findChildViewById(rootView, id);
      if (usageText == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups returned non-null views. The cast requires the
      // root itself to be a FrameLayout.
      return new FragmentDndMineBinding((FrameLayout) rootView, avatar, avatarBadge, benefit,
          benefitIcon, benefitProgress, header, help, heroBackground, heroImage, membership,
          membershipAction, name, plan, profile, scrollView, settings, settingsCard, spaceCard,
          stats, storageCard, tasks, toolbar, toolbarBack, toolbarTitle, toolbarTitleGroup,
          transfer, usage, usagePercent, usageText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException, so a layout that lacks a required view fails at bind time
    // rather than later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
