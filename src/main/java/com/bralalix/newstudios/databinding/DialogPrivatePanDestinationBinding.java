/*
 * Wraps an inflated dialog_private_pan_destination tree and exposes typed, non-null references to
 * its named views. The selectorSheet field is the root itself rather than a child. inflate creates
 * the tree and passes it to bind; callers that already hold a tree can call bind directly. bind
 * looks up thirteen children by id in a fixed order. It either builds an instance whose final
 * fields are all set once, or throws naming the first id it could not find. A constructed instance
 * therefore never holds a null view.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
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

public final class DialogPrivatePanDestinationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView selectorBreadcrumb;
    @NonNull
    public final HorizontalScrollView selectorBreadcrumbScroll;
    @NonNull
    public final ImageView selectorClose;
    @NonNull
    public final TextView selectorConfirm;
    @NonNull
    public final TextView selectorCreateSpace;
    @NonNull
    public final TextView selectorEmpty;
    @NonNull
    public final TextView selectorHint;
    @NonNull
    public final NSLoadingProgressBar selectorLoading;
    @NonNull
    public final MagicRefreshLayout selectorRefreshLayout;
    @NonNull
    public final LoadMoreRecyclerView selectorRefreshView;
    @NonNull
    public final LinearLayout selectorSheet;
    @NonNull
    public final LinearLayout selectorStorageHeader;
    @NonNull
    public final TextView selectorStorageUsage;
    @NonNull
    public final TextView selectorTitle;

    private DialogPrivatePanDestinationBinding(@NonNull LinearLayout rootView, @NonNull TextView selectorBreadcrumb, @NonNull HorizontalScrollView selectorBreadcrumbScroll, @NonNull ImageView selectorClose, @NonNull TextView selectorConfirm, @NonNull TextView selectorCreateSpace, @NonNull TextView selectorEmpty, @NonNull TextView selectorHint, @NonNull NSLoadingProgressBar selectorLoading, @NonNull MagicRefreshLayout selectorRefreshLayout, @NonNull LoadMoreRecyclerView selectorRefreshView, @NonNull LinearLayout selectorSheet, @NonNull LinearLayout selectorStorageHeader, @NonNull TextView selectorStorageUsage, @NonNull TextView selectorTitle) {
        this.rootView = rootView;
        this.selectorBreadcrumb = selectorBreadcrumb;
        this.selectorBreadcrumbScroll = selectorBreadcrumbScroll;
        this.selectorClose = selectorClose;
        this.selectorConfirm = selectorConfirm;
        this.selectorCreateSpace = selectorCreateSpace;
        this.selectorEmpty = selectorEmpty;
        this.selectorHint = selectorHint;
        this.selectorLoading = selectorLoading;
        this.selectorRefreshLayout = selectorRefreshLayout;
        this.selectorRefreshView = selectorRefreshView;
        this.selectorSheet = selectorSheet;
        this.selectorStorageHeader = selectorStorageHeader;
        this.selectorStorageUsage = selectorStorageUsage;
        this.selectorTitle = selectorTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root's layout attributes are not resolved against any
     * container. The caller must attach getRoot() itself.
     */
    @NonNull
    public static DialogPrivatePanDestinationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout params. The root is
     * added by hand only when attachToParent is true. In that case parent must be non-null, or
     * addView throws a NullPointerException.
     */
    @NonNull
    public static DialogPrivatePanDestinationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_private_pan_destination, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step stores its id in id before searching. When a search returns null, the break leaves
     * the labeled block with id still naming that view, and the code after the block reports it.
     * The block's only normal exit is the return. Only the first missing view in this order is
     * reported: if both selectorHint and selectorTitle are absent, the message names selectorHint.
     */
    @NonNull
    public static DialogPrivatePanDestinationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.selectorBreadcrumb;
            // findChildViewById is generic, so each assignment casts to the declared type. A view
            // of another class under one of these ids throws ClassCastException instead of
            // returning null.
            TextView selectorBreadcrumb = ViewBindings.findChildViewById(rootView, id);
            if (selectorBreadcrumb == null) {
                break missingId;
            }
            id = R.id.selectorBreadcrumbScroll;
            HorizontalScrollView selectorBreadcrumbScroll = ViewBindings.findChildViewById(rootView, id);
            if (selectorBreadcrumbScroll == null) {
                break missingId;
            }
            id = R.id.selectorClose;
            ImageView selectorClose = ViewBindings.findChildViewById(rootView, id);
            if (selectorClose == null) {
                break missingId;
            }
            id = R.id.selectorConfirm;
            TextView selectorConfirm = ViewBindings.findChildViewById(rootView, id);
            if (selectorConfirm == null) {
                break missingId;
            }
            id = R.id.selectorCreateSpace;
            TextView selectorCreateSpace = ViewBindings.findChildViewById(rootView, id);
            if (selectorCreateSpace == null) {
                break missingId;
            }
            id = R.id.selectorEmpty;
            TextView selectorEmpty = ViewBindings.findChildViewById(rootView, id);
            if (selectorEmpty == null) {
                break missingId;
            }
            id = R.id.selectorHint;
            TextView selectorHint = ViewBindings.findChildViewById(rootView, id);
            if (selectorHint == null) {
                break missingId;
            }
            id = R.id.selectorLoading;
            NSLoadingProgressBar selectorLoading = ViewBindings.findChildViewById(rootView, id);
            if (selectorLoading == null) {
                break missingId;
            }
            id = R.id.selectorRefreshLayout;
            MagicRefreshLayout selectorRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (selectorRefreshLayout == null) {
                break missingId;
            }
            id = R.id.selectorRefreshView;
            LoadMoreRecyclerView selectorRefreshView = ViewBindings.findChildViewById(rootView, id);
            if (selectorRefreshView == null) {
                break missingId;
            }
            // The root itself serves as the sheet. This cast, and the one in the return, throws
            // ClassCastException if the layout's top view is not a LinearLayout.
            LinearLayout selectorSheet = (LinearLayout) rootView;
            id = R.id.selectorStorageHeader;
            LinearLayout selectorStorageHeader = ViewBindings.findChildViewById(rootView, id);
            if (selectorStorageHeader == null) {
                break missingId;
            }
            id = R.id.selectorStorageUsage;
            TextView selectorStorageUsage = ViewBindings.findChildViewById(rootView, id);
            if (selectorStorageUsage == null) {
                break missingId;
            }
            id = R.id.selectorTitle;
            TextView selectorTitle = ViewBindings.findChildViewById(rootView, id);
            if (selectorTitle == null) {
                break missingId;
            }

            return new DialogPrivatePanDestinationBinding((LinearLayout) rootView, selectorBreadcrumb,
                    selectorBreadcrumbScroll, selectorClose, selectorConfirm, selectorCreateSpace, selectorEmpty,
                    selectorHint, selectorLoading, selectorRefreshLayout, selectorRefreshView, selectorSheet,
                    selectorStorageHeader, selectorStorageUsage, selectorTitle);
        }
        // Reached only through a break. getResourceName turns the failing int id into its
        // package:type/entry form, ending for example in id/selectorConfirm, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
