/*
 * Declares a typed, final field for each view of the zpt_statistic_container_view layout on top of
 * ViewDataBinding. These cover the article container, the viewed, like and collect counts, the
 * honours section, the cover and the user avatar and nickname. The class is abstract: its static
 * inflate and bind methods hand the layout ID to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. A subclass such as ZptStatisticContainerViewBindingImpl fills every field
 * through the protected constructor. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(), and the overloads that take one are marked deprecated.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.bralalix.newstudios.R;

public abstract class ZptStatisticContainerViewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout articleContainerLayout;

  @NonNull
  public final FrameLayout articleContainerLine;

  @NonNull
  public final ConstraintLayout articleHonoursLayout;

  @NonNull
  public final LinearLayout articleHonoursList;

  @NonNull
  public final TextView articleHonoursTitle;

  @NonNull
  public final ConstraintLayout articleStatisticLayout;

  @NonNull
  public final TextView articleStatisticTitle;

  @NonNull
  public final ImageView avatarLine;

  @NonNull
  public final TextView collectCount;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView title;

  @NonNull
  public final CircleImageView userAvatarView;

  @NonNull
  public final CircleImageView userAvatarViewLevel;

  @NonNull
  public final CompoundDrawablesTextView userNickname;

  @NonNull
  public final TextView viewedCount;

  /**
   * The layout's root LinearLayout; the subclass passes the view mapped at index 0, which is the
   * root.
   */
  @NonNull
  public final LinearLayout zptStatisticLayoutContent;

  /**
   * Each view argument is stored as given, so a subclass must pass views in exactly this parameter
   * order. _localFieldCount is the number of observable fields the base class tracks;
   * ZptStatisticContainerViewBindingImpl passes 0.
   */
  protected ZptStatisticContainerViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout articleContainerLayout,
      FrameLayout articleContainerLine, ConstraintLayout articleHonoursLayout,
      LinearLayout articleHonoursList, TextView articleHonoursTitle,
      ConstraintLayout articleStatisticLayout, TextView articleStatisticTitle, ImageView avatarLine,
      TextView collectCount, ImageView cover, TextView likeCount, TextView title,
      CircleImageView userAvatarView, CircleImageView userAvatarViewLevel,
      CompoundDrawablesTextView userNickname, TextView viewedCount,
      LinearLayout zptStatisticLayoutContent) {
    // The base constructor must run first; it records the component and root and sizes its
    // per-field listener storage from _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.articleContainerLayout = articleContainerLayout;
    this.articleContainerLine = articleContainerLine;
    this.articleHonoursLayout = articleHonoursLayout;
    this.articleHonoursList = articleHonoursList;
    this.articleHonoursTitle = articleHonoursTitle;
    this.articleStatisticLayout = articleStatisticLayout;
    this.articleStatisticTitle = articleStatisticTitle;
    this.avatarLine = avatarLine;
    this.collectCount = collectCount;
    this.cover = cover;
    this.likeCount = likeCount;
    this.title = title;
    this.userAvatarView = userAvatarView;
    this.userAvatarViewLevel = userAvatarViewLevel;
    this.userNickname = userNickname;
    this.viewedCount = viewedCount;
    this.zptStatisticLayoutContent = zptStatisticLayoutContent;
  }

  @NonNull
  public static ZptStatisticContainerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever default component DataBindingUtil holds, which is null unless one has been
    // set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZptStatisticContainerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment; inflateInternal inflates the layout and returns
    // its binding cast to this type.
    return ViewDataBinding.<ZptStatisticContainerViewBinding>inflateInternal(inflater, R.layout.zpt_statistic_container_view, null, false, component);
  }

  @NonNull
  public static ZptStatisticContainerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZptStatisticContainerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the ViewBinding classes here, attaching to root is left to inflateInternal instead of
    // a manual addView.
    return ViewDataBinding.<ZptStatisticContainerViewBinding>inflateInternal(inflater, R.layout.zpt_statistic_container_view, root, attachToRoot, component);
  }

  public static ZptStatisticContainerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZptStatisticContainerViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind(component, view, layoutId) resolves the binding for this layout ID; the
    // cast relies on that result being a subclass of this type.
    return (ZptStatisticContainerViewBinding)bind(component, view, R.layout.zpt_statistic_container_view);
  }
}
