/*
 * Holds typed references to the ConstraintLayout root of the item_course_chapter layout and its
 * six named children, so callers look each one up only once. Both inflate overloads build the view
 * tree and pass it to bind. bind can also be called directly on a view tree that was inflated
 * elsewhere. bind finds each child in a fixed order and builds an immutable holder. The first
 * missing child stops binding with an exception that names it, so a returned instance has every
 * public field set.
 */
package com.ns.module.edu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.edu.EduResources;

public final class ItemCourseChapterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView duration;

    @NonNull
    public final FrameLayout left;

    @NonNull
    public final ImageView playing;

    @NonNull
    public final ImageView select;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView trial;

    /**
     * Private, so instances come only from bind, which has already checked that each argument is
     * non-null.
     */
    private ItemCourseChapterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView duration,
            @NonNull FrameLayout left, @NonNull ImageView playing, @NonNull ImageView select,
            @NonNull TextView title, @NonNull ImageView trial) {
        this.rootView = rootView;
        this.duration = duration;
        this.left = left;
        this.playing = playing;
        this.select = select;
        this.title = title;
        this.trial = trial;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCourseChapterBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Each step stores its id before the search, so a break leaves id pointing at the view
        // that failed. For example, if left and title are both absent, the check on left fires
        // first and the message names left.
        missingId: {
            id = EduResources.id.duration;
            TextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }

            id = EduResources.id.left;
            FrameLayout left = ViewBindings.findChildViewById(rootView, id);
            if (left == null) {
                break missingId;
            }

            id = EduResources.id.playing;
            ImageView playing = ViewBindings.findChildViewById(rootView, id);
            if (playing == null) {
                break missingId;
            }

            id = EduResources.id.select;
            ImageView select = ViewBindings.findChildViewById(rootView, id);
            if (select == null) {
                break missingId;
            }

            id = EduResources.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = EduResources.id.trial;
            ImageView trial = ViewBindings.findChildViewById(rootView, id);
            if (trial == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout. Any other root type
            // fails here with ClassCastException rather than with the missing-view message.
            return new ItemCourseChapterBinding((ConstraintLayout) rootView, duration, left,
                    playing, select, title, trial);
        }
        // getResourceName turns the int id into its full resource name, so the message is readable
        // rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemCourseChapterBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container until something
        // adds it to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCourseChapterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent is used only to build layout params for the root.
        // Attaching is done separately so that bind always receives the inflated root rather than
        // the parent it was added to.
        View root = inflater.inflate(EduResources.layout.item_course_chapter, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
