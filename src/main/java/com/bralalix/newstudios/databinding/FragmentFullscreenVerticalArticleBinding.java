/*
 * Declares the views and bindable variables of the fullscreen vertical article layout for a
 * data-binding implementation. The view fields are set once in the constructor from the views the
 * implementation finds. The three @Bindable variables live in protected fields whose setters are
 * left abstract for a concrete subclass. The static inflate and bind methods route through
 * ViewDataBinding, and the overloads without a component use DataBindingUtil's default component.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

/**
 * Holds the two loading listeners and the view model. The getters below return these fields as
 * they stand, null until something assigns them.
 */
public abstract class FragmentFullscreenVerticalArticleBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected LoadMoreRecyclerView.OnCheckMoreContentListener mCheckMoreContentListener;
    @Bindable
    protected MagicRefreshLayout.OnLoadingListener mLoadingListener;
    @Bindable
    protected com.bralalix.newstudios.videodetail.fullscreen.vertical.FullscreenVerticalArticleListViewModel mViewModel;

    /**
     * localFieldCount goes straight to ViewDataBinding, where it sizes the table of observed
     * fields. It must therefore match the number of observables the subclass registers.
     */
    protected FragmentFullscreenVerticalArticleBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.FrameLayout emptyLayout, android.widget.TextView emptyText, android.widget.FrameLayout errorLayout, android.widget.ImageView globalErrorIcon, android.widget.TextView globalErrorText, android.widget.TextView globalErrorTry, com.libs.dorrono.refresh.MagicRefreshLayout homeRefreshLayout, com.libs.dorrono.refresh.LoadMoreRecyclerView homeRefreshView, android.widget.FrameLayout loadingLayout, android.widget.ImageView loadingLogo, com.ns.module.common.databinding.NavigationBarPlaceholderDarkBinding navigationBar, android.view.View statusBarPlaceholder, android.widget.FrameLayout videoDetailShareLayout) {
        super(bindingComponent, root, localFieldCount);
        this.emptyLayout = emptyLayout;
        this.emptyText = emptyText;
        this.errorLayout = errorLayout;
        this.globalErrorIcon = globalErrorIcon;
        this.globalErrorText = globalErrorText;
        this.globalErrorTry = globalErrorTry;
        this.homeRefreshLayout = homeRefreshLayout;
        this.homeRefreshView = homeRefreshView;
        this.loadingLayout = loadingLayout;
        this.loadingLogo = loadingLogo;
        this.navigationBar = navigationBar;
        this.statusBarPlaceholder = statusBarPlaceholder;
        this.videoDetailShareLayout = videoDetailShareLayout;
    }
    /**
     * Abstract, so a concrete subclass must provide it; the getter below only reads the field.
     */
    public abstract void setCheckMoreContentListener(@Nullable com.libs.dorrono.refresh.LoadMoreRecyclerView.OnCheckMoreContentListener checkMoreContentListener);
    @Nullable
    public com.libs.dorrono.refresh.LoadMoreRecyclerView.OnCheckMoreContentListener getCheckMoreContentListener() {
        return mCheckMoreContentListener;
    }
    public abstract void setLoadingListener(@Nullable com.libs.dorrono.refresh.MagicRefreshLayout.OnLoadingListener loadingListener);
    @Nullable
    public com.libs.dorrono.refresh.MagicRefreshLayout.OnLoadingListener getLoadingListener() {
        return mLoadingListener;
    }
    public abstract void setViewModel(@Nullable com.bralalix.newstudios.videodetail.fullscreen.vertical.FullscreenVerticalArticleListViewModel viewModel);
    @Nullable
    public com.bralalix.newstudios.videodetail.fullscreen.vertical.FullscreenVerticalArticleListViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default DataBindingComponent, which is null unless the app set one, and inflates
     * with no parent.
     */
    @NonNull
    public static FragmentFullscreenVerticalArticleBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflateInternal inflates the layout and returns the binding created for it. The cast assumes
     * that binding is of this type.
     */
    @Deprecated
    @NonNull
    public static FragmentFullscreenVerticalArticleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentFullscreenVerticalArticleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_fullscreen_vertical_article, null, false, bindingComponent);
    }

    /**
     * attachToRoot is passed through unchanged, so when it is true the inflated view is added to
     * root.
     */
    @NonNull
    public static FragmentFullscreenVerticalArticleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentFullscreenVerticalArticleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentFullscreenVerticalArticleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_fullscreen_vertical_article, root, attachToRoot, bindingComponent);
    }

    /**
     * Binds an already inflated view using the default component.
     */
    public static FragmentFullscreenVerticalArticleBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns the binding that ViewDataBinding.bind creates for this view and the fullscreen
     * vertical article layout id. The cast assumes that binding is of this type.
     */
    @Deprecated
    public static FragmentFullscreenVerticalArticleBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (FragmentFullscreenVerticalArticleBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_fullscreen_vertical_article);
    }

    /**
     * The view fields are final and assigned only in the constructor, so they cannot be replaced
     * after construction.
     */
    @NonNull
    public final android.widget.FrameLayout emptyLayout;
    @NonNull
    public final android.widget.TextView emptyText;
    @NonNull
    public final android.widget.FrameLayout errorLayout;
    @NonNull
    public final android.widget.ImageView globalErrorIcon;
    @NonNull
    public final android.widget.TextView globalErrorText;
    @NonNull
    public final android.widget.TextView globalErrorTry;
    @NonNull
    public final com.libs.dorrono.refresh.MagicRefreshLayout homeRefreshLayout;
    @NonNull
    public final com.libs.dorrono.refresh.LoadMoreRecyclerView homeRefreshView;
    @NonNull
    public final android.widget.FrameLayout loadingLayout;
    @NonNull
    public final android.widget.ImageView loadingLogo;
    /**
     * Unlike the other fields, this one holds a nested binding for the navigation bar layout
     * rather than a view.
     */
    @NonNull
    public final com.ns.module.common.databinding.NavigationBarPlaceholderDarkBinding navigationBar;
    @NonNull
    public final android.view.View statusBarPlaceholder;
    @NonNull
    public final android.widget.FrameLayout videoDetailShareLayout;
}
