/*
 * Declares the public surface of the data binding for the bookmark-detail grid card: sixteen final
 * view fields, one bindable video variable, and static factories. The factories go through
 * ViewDataBinding's inflateInternal or bind with this layout's id. Because this class is abstract,
 * what they return is a concrete subclass that implements setVideo. Callers set a VideoCardBean on
 * it, and the subclass copies its fields into the views on a later binding pass. getVideo reads
 * the protected mVideo field, which that subclass writes.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;

/**
 * Abstract data binding for the layout <code>item_bookmark_detail_grid_layout</code>.
 */
public abstract class ItemBookmarkDetailGridLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageView actionArrow;

    @NonNull
    public final RelativeLayout cardContainer;

    @NonNull
    public final ImageView cardContainerBg;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final ImageView coverBadge;

    @NonNull
    public final ConstraintLayout coverContainer;

    @NonNull
    public final ImageView coverError;

    @NonNull
    public final ImageView coverScreen;

    @NonNull
    public final TextView duration;

    @NonNull
    public final TextView likedCount;

    @NonNull
    public final TextView title;

    @NonNull
    public final AvatarWithVView userAvatar;

    @NonNull
    public final LinearLayout userContainer;

    @NonNull
    public final ConstraintLayout userLayout;

    @NonNull
    public final NSCustomNameView userName;

    @NonNull
    public final TextView viewedCount;

    /**
     * Returns the field as it stands. It is null until setVideo stores a bean, and after that it
     * is whatever bean was passed last, possibly null.
     */
    @Nullable
    public VideoCardBean getVideo() {
        return mVideo;
    }

    /**
     * The subclass in this document stores the bean in mVideo, marks the binding dirty and
     * requests a rebind. The views therefore change on the next binding pass, not during this
     * call.
     */
    public abstract void setVideo(@Nullable VideoCardBean video);

    /**
     * The subclass passes in views it has already resolved, each placed by position.
     * _localFieldCount is the number of observable fields ViewDataBinding tracks for this layout;
     * the subclass here passes 0.
     */
    protected ItemBookmarkDetailGridLayoutBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView actionArrow, RelativeLayout cardContainer,
            ImageView cardContainerBg, ImageView cover, ImageView coverBadge,
            ConstraintLayout coverContainer, ImageView coverError, ImageView coverScreen,
            TextView duration, TextView likedCount, TextView title, AvatarWithVView userAvatar,
            LinearLayout userContainer, ConstraintLayout userLayout, NSCustomNameView userName,
            TextView viewedCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionArrow = actionArrow;
        this.cardContainer = cardContainer;
        this.cardContainerBg = cardContainerBg;
        this.cover = cover;
        this.coverBadge = coverBadge;
        this.coverContainer = coverContainer;
        this.coverError = coverError;
        this.coverScreen = coverScreen;
        this.duration = duration;
        this.likedCount = likedCount;
        this.title = title;
        this.userAvatar = userAvatar;
        this.userContainer = userContainer;
        this.userLayout = userLayout;
        this.userName = userName;
        this.viewedCount = viewedCount;
    }

    @Bindable
    protected VideoCardBean mVideo;

    @NonNull
    public static ItemBookmarkDetailGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses DataBindingUtil's default component, which stays null unless the app has set one.
        // No parent is given, so the root is created without layout params from a container.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemBookmarkDetailGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemBookmarkDetailGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.item_bookmark_detail_grid_layout and returns the
        // binding created for that layout. The explicit type argument gives the result this
        // abstract type.
        return androidx.databinding.ViewDataBinding.<ItemBookmarkDetailGridLayoutBinding>inflateInternal(inflater, R.layout.item_bookmark_detail_grid_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemBookmarkDetailGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemBookmarkDetailGridLayoutBinding>inflateInternal(inflater, R.layout.item_bookmark_detail_grid_layout, null, false, component);
    }

    public static ItemBookmarkDetailGridLayoutBinding bind(@NonNull View view) {
        // Expects a view inflated from this layout. It delegates with the default component, just
        // as the inflate overloads do.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemBookmarkDetailGridLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only when the view was bound with this layout's binding class; a view
        // from another layout would produce a different binding type and fail here.
        return (ItemBookmarkDetailGridLayoutBinding)bind(component, view, R.layout.item_bookmark_detail_grid_layout);
    }
}
