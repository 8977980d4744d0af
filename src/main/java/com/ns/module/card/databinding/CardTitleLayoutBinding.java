/*
 * Declares the binding for card_title_layout. It holds the layout's single TextView and two
 * bindable variables, an item view model and a position, and offers static factories that inflate
 * or bind the layout and cast the result. The setters are abstract, so the concrete binding
 * decides what each variable change triggers, while the getters return the stored fields.
 */
package com.ns.module.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ns.module.card.holder.item.TitleCardViewModel;

public abstract class CardTitleLayoutBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleView;

    @Bindable
    protected TitleCardViewModel mItemViewModel;
    @Bindable
    protected Integer mPosition;

    protected CardTitleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView
        ) {
        // _localFieldCount is how many observable fields the concrete binding can listen to.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }
    public abstract void setItemViewModel(@Nullable TitleCardViewModel ItemViewModel);
    @Nullable
    public TitleCardViewModel getItemViewModel() {
        return mItemViewModel;
    }
    public abstract void setPosition(@Nullable Integer Position);
    @Nullable
    public Integer getPosition() {
        return mPosition;
    }

    @NonNull
    public static CardTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses whatever component DataBindingUtil holds as default, which may be null; the view is
        // inflated with no parent and is not attached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CardTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (CardTitleLayoutBinding) ViewDataBinding.inflateInternal(inflater, com.ns.module.card.CardResources.LayoutRes2.card_title_layout, null, false, component);
    }

    @NonNull
    public static CardTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a root given, the new view takes that root's layout params and is added to it only
        // when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CardTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (CardTitleLayoutBinding) ViewDataBinding.inflateInternal(inflater, com.ns.module.card.CardResources.LayoutRes2.card_title_layout, root, attachToRoot, component);
    }

    /**
     * Looks up this layout's binding on an existing view, so view must be the root of an inflated
     * card_title_layout.
     */
    public static CardTitleLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CardTitleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (CardTitleLayoutBinding) ViewDataBinding.bind(component, view, com.ns.module.card.CardResources.LayoutRes2.card_title_layout);
    }
}
