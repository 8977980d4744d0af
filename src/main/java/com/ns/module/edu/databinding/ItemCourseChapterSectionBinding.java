/*
 * Binds the LinearLayout root of the item_course_chapter_section layout to its four children:
 * count, lock, title and topLine. The inflate overloads create the tree and delegate to bind,
 * which looks up the children in order and aborts at the first absent one. A returned instance
 * therefore holds non-null references for all four.
 */
package com.ns.module.edu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.edu.EduResources;

public final class ItemCourseChapterSectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView count;

    @NonNull
    public final ImageView lock;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView topLine;

    private ItemCourseChapterSectionBinding(@NonNull LinearLayout rootView,
            @NonNull TextView count, @NonNull ImageView lock, @NonNull TextView title,
            @NonNull TextView topLine) {
        this.rootView = rootView;
        this.count = count;
        this.lock = lock;
        this.title = title;
        this.topLine = topLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCourseChapterSectionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The order of the checks decides which id is reported. If both lock and topLine are
        // absent, id still holds lock's id when the block is left, so only lock is named.
        missingId: {
            id = EduResources.id.count;
            TextView count = ViewBindings.findChildViewById(rootView, id);
            if (count == null) {
                break missingId;
            }

            id = EduResources.id.lock;
            ImageView lock = ViewBindings.findChildViewById(rootView, id);
            if (lock == null) {
                break missingId;
            }

            id = EduResources.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The layout id top_line is exposed as the field topLine.
            id = EduResources.id.top_line;
            TextView topLine = ViewBindings.findChildViewById(rootView, id);
            if (topLine == null) {
                break missingId;
            }

            // The root must really be a LinearLayout. A root of another type throws
            // ClassCastException here.
            return new ItemCourseChapterSectionBinding((LinearLayout) rootView, count, lock, title,
                    topLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemCourseChapterSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCourseChapterSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the return value is the layout's own root and not parent.
        View root = inflater.inflate(EduResources.layout.item_course_chapter_section, parent, false);
        // The caller must supply a non-null parent whenever attachToParent is true, because
        // addView is called on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
