/*
 * Declares the binding type for the topic select dialog layout, exposing the title text, the close
 * image and the parent and child lists as final fields set once in the constructor. Every static
 * factory resolves to one of two calls on ViewDataBinding, each keyed by the same layout id: bind
 * for a view that already exists, or inflateInternal for a new one. Factories without a component
 * argument pass DataBindingUtil.getDefaultComponent() and delegate to the matching component
 * variant.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.note.NoteResources;

@SuppressWarnings("unused")
public abstract class NoteTopicSelectDialogLayoutBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView childRecyclerView;

    @NonNull
    public final ImageView closeView;

    @NonNull
    public final RecyclerView parentRecyclerView;

    @NonNull
    public final TextView titleText;

    /**
     * Subclasses supply the four child views already found in the root; the local field count goes
     * straight to ViewDataBinding, and the subclass in this package passes 0.
     */
    protected NoteTopicSelectDialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                 RecyclerView child_recyclerview, ImageView close, RecyclerView parent_recyclerview,
                                                 TextView title_text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.childRecyclerView = child_recyclerview;
        this.closeView = close;
        this.parentRecyclerView = parent_recyclerview;
        this.titleText = title_text;
    }

    /**
     * Binds a root view that was already inflated from this layout, through the component variant
     * with the default component.
     */
    public static NoteTopicSelectDialogLayoutBinding bindView(@NonNull View rootView) {
        return bindViewWithComponent(rootView, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NoteTopicSelectDialogLayoutBinding bindViewWithComponent(@NonNull View rootView, @Nullable Object bindingComponent) {
        // The cast assumes the binding that ViewDataBinding builds for this layout id is this
        // type; any other type throws ClassCastException.
        return (NoteTopicSelectDialogLayoutBinding)ViewDataBinding.bind(bindingComponent, rootView, NoteResources.LayoutIds.note_topic_select_dialog_layout);
    }

    @Deprecated
    @NonNull
    public static NoteTopicSelectDialogLayoutBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
                                                                              @Nullable ViewGroup viewGroup,
                                                                              boolean attachToViewGroup, @Nullable Object bindingComponent) {
        // viewGroup and attachToViewGroup are handed to the inflation as its parent and attach
        // flag, and the result is cast under the same assumption as in bindViewWithComponent.
        return (NoteTopicSelectDialogLayoutBinding)ViewDataBinding.inflateInternal(inflater, NoteResources.LayoutIds.note_topic_select_dialog_layout, viewGroup, attachToViewGroup, bindingComponent);
    }

    @NonNull
    public static NoteTopicSelectDialogLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, by way of inflateWithComponent.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NoteTopicSelectDialogLayoutBinding inflateViewWithGroup(@NonNull LayoutInflater inflater,
                                                                          @Nullable ViewGroup viewGroup, boolean attachToViewGroup) {
        return inflateViewWithComponent(inflater, viewGroup, attachToViewGroup, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NoteTopicSelectDialogLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                                          @Nullable Object bindingComponent) {
        // With a null parent, the root's layout params are not resolved against any container
        // until the caller adds the root somewhere.
        return (NoteTopicSelectDialogLayoutBinding)ViewDataBinding.inflateInternal(inflater, NoteResources.LayoutIds.note_topic_select_dialog_layout,
                null, false, bindingComponent);
    }
}
