/*
 * Declares typed handles for the views of the home city list layout plus three bindable values: a
 * check-more listener, a loading listener and a HomeCityArticleListViewModel2. Construction and
 * variable handling sit in a subclass; this class only stores what it is given and exposes getters
 * and abstract setters. All inflate overloads end in ViewDataBinding.inflateInternal with this
 * layout's id, and the overloads without a component pass the default component. bind looks up the
 * binding for an existing view of the same layout.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterView;
import com.bralalix.newstudios.main.home.city.article.HomeCityArticleListViewModel2;

public abstract class FragmentHomeCityListBinding extends ViewDataBinding {

    /**
     * The constructor fills these fields once, and they are final, so each handle keeps pointing
     * at the same view for the binding's lifetime.
     */
    @NonNull public final HomeCityArticleFilterView articleFilterView;

    @NonNull public final TextView articleTab;

    @NonNull public final TextView creatorTab;

    @NonNull public final ConstraintLayout emptyLayout;

    @NonNull public final TextView enterpriseTab;

    @NonNull public final TextView filterClick;

    @NonNull public final LinearLayout filterContainer;

    @NonNull public final FrameLayout homeFilterLayout;

    @NonNull public final FrameLayout mainListContent;

    @NonNull public final FrameLayout otherListContent;

    @NonNull public final LoadMoreRecyclerView recycleView;

    @NonNull public final ImageView searchEmptyStateIcon;

    @NonNull public final TextView searchEmptyStateText;

    @NonNull public final FrameLayout videoDetailShareLayout;

    /**
     * Written by the subclass setter; it stays null until that setter is called.
     */
    @Bindable
    protected LoadMoreRecyclerView.OnCheckMoreContentListener checkMoreListener;

    @Bindable
    protected MagicRefreshLayout.OnLoadingListener loadingListener;

    /**
     * Supplies the refresh and load-more list data read during binding.
     */
    @Bindable
    protected HomeCityArticleListViewModel2 viewModel;

    /**
     * _localFieldCount sets how many observable slots the base class tracks; the subclass passes
     * 2, one each for the refresh and load-more LiveData.
     */
    protected FragmentHomeCityListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          HomeCityArticleFilterView articleFilterView, TextView articleTab,
                                          TextView creatorTab, ConstraintLayout emptyLayout,
                                          TextView enterpriseTab, TextView filterClick,
                                          LinearLayout filterContainer, FrameLayout homeFilterLayout,
                                          FrameLayout mainListContent, FrameLayout otherListContent,
                                          LoadMoreRecyclerView recycleView, ImageView searchEmptyStateIcon,
                                          TextView searchEmptyStateText, FrameLayout videoDetailShareLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.articleFilterView = articleFilterView;
        this.articleTab = articleTab;
        this.creatorTab = creatorTab;
        this.emptyLayout = emptyLayout;
        this.enterpriseTab = enterpriseTab;
        this.filterClick = filterClick;
        this.filterContainer = filterContainer;
        this.homeFilterLayout = homeFilterLayout;
        this.mainListContent = mainListContent;
        this.otherListContent = otherListContent;
        this.recycleView = recycleView;
        this.searchEmptyStateIcon = searchEmptyStateIcon;
        this.searchEmptyStateText = searchEmptyStateText;
        this.videoDetailShareLayout = videoDetailShareLayout;
    }

    @NonNull
    public static FragmentHomeCityListBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default DataBindingComponent so callers need not supply one.
        return FragmentHomeCityListBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeCityListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent and attach flag go straight to inflateInternal, which handles attaching to
        // the parent.
        return FragmentHomeCityListBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHomeCityListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component may be null; it is passed through unchanged to inflateInternal together
        // with this layout's id.
        return ViewDataBinding.<FragmentHomeCityListBinding>inflateInternal(inflater, R.layout.fragment_home_city_list, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentHomeCityListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching.
        return ViewDataBinding.<FragmentHomeCityListBinding>inflateInternal(inflater, R.layout.fragment_home_city_list, null, false, component);
    }

    public static FragmentHomeCityListBinding bind(@NonNull View view) {
        return FragmentHomeCityListBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeCityListBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the base bind check the view belongs to this layout; the result is
        // cast to this type.
        return (FragmentHomeCityListBinding)bind(component, view, R.layout.fragment_home_city_list);
    }

    @Nullable
    public LoadMoreRecyclerView.OnCheckMoreContentListener getCheckMoreListener() {
        // Returns null until setCheckMoreListener has stored a listener.
        return checkMoreListener;
    }

    @Nullable
    public MagicRefreshLayout.OnLoadingListener getLoadingListener() {
        return loadingListener;
    }

    /**
     * Returns whatever setViewModel last stored, possibly null.
     */
    @Nullable
    public HomeCityArticleListViewModel2 getViewModel() {
        return viewModel;
    }

    /**
     * In the subclass this setter and setLoadingListener only store the value; neither sets a
     * dirty bit, so no binding pass runs because of them.
     */
    public abstract void setCheckMoreListener(@Nullable LoadMoreRecyclerView.OnCheckMoreContentListener checkMoreListener);

    public abstract void setLoadingListener(@Nullable MagicRefreshLayout.OnLoadingListener loadingListener);

    /**
     * In the subclass this sets bit 0x10 and schedules a rebind, so both list LiveData fields are
     * read again.
     */
    public abstract void setViewModel(@Nullable HomeCityArticleListViewModel2 viewModel);
}
