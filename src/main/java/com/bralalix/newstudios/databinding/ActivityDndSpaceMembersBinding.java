/*
 * Binds the views of the activity_dnd_space_members layout, whose root is a FrameLayout, to typed
 * final fields so callers can reach them without their own id lookups. Either inflate overload
 * inflates the layout and hands the root to bind. bind finds eight child views by id, casts each
 * to its declared type and passes them with the root to the private constructor. bind either
 * returns a fully filled binding or throws, naming the first id it could not find, so a caller
 * holding an instance can rely on every field being non-null.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.views.NSLoadingProgressBar;
import com.bralalix.newstudios.R;

public final class ActivityDndSpaceMembersBinding implements ViewBinding {
    /**
     * Holds the view given to bind; it is private and handed out only through getRoot. bind casts
     * it to FrameLayout, so a root of any other class fails there with a ClassCastException
     * instead of being stored.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Each public field holds a view under the root that bind found by the R.id of the same name.
     * The fields are final, so a binding keeps pointing at the views of one inflated layout for
     * its whole lifetime.
     */
    @NonNull
    public final LinearLayout spaceMembersContent;
    @NonNull
    public final TextView spaceMembersCount;
    @NonNull
    public final LinearLayout spaceMembersHeader;
    @NonNull
    public final TextView spaceMembersInvite;
    @NonNull
    public final LoadMoreRecyclerView spaceMembersList;
    @NonNull
    public final NSLoadingProgressBar spaceMembersLoading;
    @NonNull
    public final MagicRefreshLayout spaceMembersRefresh;
    @NonNull
    public final TextView spaceMembersState;

    /**
     * Private, so bind is the only way to build an instance, and bind has already null-checked
     * every argument.
     */
    private ActivityDndSpaceMembersBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout spaceMembersContent,
            @NonNull TextView spaceMembersCount, @NonNull LinearLayout spaceMembersHeader,
            @NonNull TextView spaceMembersInvite, @NonNull LoadMoreRecyclerView spaceMembersList,
            @NonNull NSLoadingProgressBar spaceMembersLoading, @NonNull MagicRefreshLayout spaceMembersRefresh,
            @NonNull TextView spaceMembersState) {
        this.rootView = rootView;
        this.spaceMembersContent = spaceMembersContent;
        this.spaceMembersCount = spaceMembersCount;
        this.spaceMembersHeader = spaceMembersHeader;
        this.spaceMembersInvite = spaceMembersInvite;
        this.spaceMembersList = spaceMembersList;
        this.spaceMembersLoading = spaceMembersLoading;
        this.spaceMembersRefresh = spaceMembersRefresh;
        this.spaceMembersState = spaceMembersState;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityDndSpaceMembersBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // container; the caller must add getRoot() to a view tree itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDndSpaceMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // Always passes false to the inflater and attaches by hand below. A non-null parent still
        // lets the inflater build the root's layout params from that parent.
        View root = inflater.inflate(R.layout.activity_dnd_space_members, parent, false);
        if (attachToRoot) {
            // With attachToRoot true, parent must be non-null; a null parent is dereferenced here
            // and throws before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDndSpaceMembersBinding bind(@NonNull View rootView) {
        // id is reassigned just before each lookup, so when a lookup returns null the throw at the
        // end reports that id. The lookups run in alphabetical order of the id names. For example,
        // if spaceMembersContent and spaceMembersCount are present but spaceMembersHeader is
        // absent, id holds spaceMembersHeader and Invite through State are never searched.
        int id = R.id.spaceMembersContent;
        LinearLayout spaceMembersContent = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.spaceMembersContent);
        if (spaceMembersContent != null) {
            id = R.id.spaceMembersCount;
            TextView spaceMembersCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.spaceMembersCount);
            if (spaceMembersCount != null) {
                id = R.id.spaceMembersHeader;
                LinearLayout spaceMembersHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.spaceMembersHeader);
                if (spaceMembersHeader != null) {
                    id = R.id.spaceMembersInvite;
                    TextView spaceMembersInvite = (TextView) ViewBindings.findChildViewById(rootView, R.id.spaceMembersInvite);
                    if (spaceMembersInvite != null) {
                        id = R.id.spaceMembersList;
                        LoadMoreRecyclerView spaceMembersList = (LoadMoreRecyclerView) ViewBindings.findChildViewById(rootView, R.id.spaceMembersList);
                        if (spaceMembersList != null) {
                            id = R.id.spaceMembersLoading;
                            NSLoadingProgressBar spaceMembersLoading = (NSLoadingProgressBar) ViewBindings.findChildViewById(rootView, R.id.spaceMembersLoading);
                            if (spaceMembersLoading != null) {
                                id = R.id.spaceMembersRefresh;
                                MagicRefreshLayout spaceMembersRefresh = (MagicRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.spaceMembersRefresh);
                                if (spaceMembersRefresh != null) {
                                    id = R.id.spaceMembersState;
                                    TextView spaceMembersState = (TextView) ViewBindings.findChildViewById(rootView, R.id.spaceMembersState);
                                    if (spaceMembersState != null) {
                                        // Reached only when all eight lookups succeeded; this is
                                        // the only return, so bind never yields null.
                                        return new ActivityDndSpaceMembersBinding((FrameLayout) rootView, spaceMembersContent, spaceMembersCount, spaceMembersHeader, spaceMembersInvite, spaceMembersList, spaceMembersLoading, spaceMembersRefresh, spaceMembersState);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its package:type/entry name for the message, so
        // the failure names the layout id rather than a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
