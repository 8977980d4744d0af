/*
 * Wraps an inflated note-list layout whose root is a FrameLayout and hands out typed references to
 * five child views: two EmptyActionCardView cards, a CanForbidRecyclerView, a MagicRefreshLayout
 * and an AppBarNestedScrollFrameLayout. Callers get an instance in one of two ways: inflate
 * creates the view tree from Layout2.fragment_user_note2_list and passes it to bind, or bind is
 * called directly on a tree that already exists. bind resolves every child by resource id before
 * the private constructor runs, so a constructed binding never holds a missing view.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.views.AppBarNestedScrollFrameLayout;
import com.ns.module.common.views.CanForbidRecyclerView;
import com.ns.module.common.views.EmptyActionCardView;
import com.ns.module.note.NoteResources.Id;
import com.ns.module.note.NoteResources.Layout2;

public final class FragmentUserNote2ListBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final EmptyActionCardView emptyGuest;

    @NonNull
    public final EmptyActionCardView emptyMe;

    @NonNull
    public final CanForbidRecyclerView recyclerView;

    @NonNull
    public final MagicRefreshLayout refreshLayout;

    @NonNull
    public final AppBarNestedScrollFrameLayout stateLayout;

    /**
     * Private so that bind is the only way to get an instance; it just stores the references and
     * does no lookups.
     */
    private FragmentUserNote2ListBinding(@NonNull FrameLayout rootView, @NonNull EmptyActionCardView emptyGuest,
            @NonNull EmptyActionCardView emptyMe, @NonNull CanForbidRecyclerView recyclerView,
            @NonNull MagicRefreshLayout refreshLayout, @NonNull AppBarNestedScrollFrameLayout stateLayout) {
        this.rootView = rootView;
        this.emptyGuest = emptyGuest;
        this.emptyMe = emptyMe;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.stateLayout = stateLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Looks each child up in a fixed order and sets id before every lookup, so when one returns
     * null the fall-through reports the first id not found. For example, if emptyGuest and emptyMe
     * resolve but recyclerView does not, id still equals Id.recyclerView and the message names
     * that resource.
     */
    @NonNull
    public static FragmentUserNote2ListBinding bind(@NonNull View rootView) {
        int id = Id.empty_guest;
        EmptyActionCardView emptyGuest = (EmptyActionCardView) ViewBindings.findChildViewById(rootView, id);
        if (emptyGuest != null) {
            id = Id.empty_me;
            EmptyActionCardView emptyMe = (EmptyActionCardView) ViewBindings.findChildViewById(rootView, id);
            if (emptyMe != null) {
                id = Id.recyclerView;
                CanForbidRecyclerView recyclerView = (CanForbidRecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = Id.refreshLayout;
                    MagicRefreshLayout refreshLayout = (MagicRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                    if (refreshLayout != null) {
                        id = Id.state_layout;
                        AppBarNestedScrollFrameLayout stateLayout = (AppBarNestedScrollFrameLayout) ViewBindings.findChildViewById(
                                rootView, id);
                        if (stateLayout != null) {
                            // The root is cast rather than looked up, so a root that is not a
                            // FrameLayout raises ClassCastException here even when every child
                            // resolved.
                            return new FragmentUserNote2ListBinding((FrameLayout) rootView, emptyGuest, emptyMe, recyclerView,
                                    refreshLayout, stateLayout);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentUserNote2ListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachment forced off so the parent only supplies layout parameters, then adds
     * the view itself. attachToParent true requires a non-null parent, and the view is attached
     * before bind runs.
     */
    @NonNull
    public static FragmentUserNote2ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout2.fragment_user_note2_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
