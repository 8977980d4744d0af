/*
 * Binds the item_edu_course_layout view tree: a ConstraintLayout root and five children, cover,
 * play, state, supplier and title. Both inflate overloads finish in bind. bind resolves the
 * children in that order. At the first one not found, it stops and throws with that child's
 * resource name, so a returned holder has all five references set.
 */
package com.ns.module.edu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.edu.EduResources;
import com.dorrono.libs.views.RoundRectImageView;

public final class ItemEduCourseLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundRectImageView cover;

    @NonNull
    public final ImageView play;

    @NonNull
    public final TextView state;

    @NonNull
    public final TextView supplier;

    @NonNull
    public final TextView title;

    private ItemEduCourseLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundRectImageView cover, @NonNull ImageView play, @NonNull TextView state,
            @NonNull TextView supplier, @NonNull TextView title) {
        this.rootView = rootView;
        this.cover = cover;
        this.play = play;
        this.state = state;
        this.supplier = supplier;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEduCourseLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Ids are recorded before each search, so the thrown name is the first child, in lookup
        // order, that is missing. For example, if play and supplier are both absent, the message
        // names play, and supplier is never searched.
        missingId: {
            id = EduResources.id.cover;
            // cover must be a RoundRectImageView in the layout. A different view type under that
            // id makes this assignment throw ClassCastException.
            RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = EduResources.id.play;
            ImageView play = ViewBindings.findChildViewById(rootView, id);
            if (play == null) {
                break missingId;
            }

            id = EduResources.id.state;
            TextView state = ViewBindings.findChildViewById(rootView, id);
            if (state == null) {
                break missingId;
            }

            id = EduResources.id.supplier;
            TextView supplier = ViewBindings.findChildViewById(rootView, id);
            if (supplier == null) {
                break missingId;
            }

            id = EduResources.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed. The root must also be a ConstraintLayout
            // for this cast to work.
            return new ItemEduCourseLayoutBinding((ConstraintLayout) rootView, cover, play, state,
                    supplier, title);
        }
        // Turns the id of the failed lookup into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemEduCourseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container from which to create layout params for the
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEduCourseLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the inflated root, not parent, is returned to bind.
        View root = inflater.inflate(EduResources.layout.item_edu_course_layout, parent, false);
        // Adds the root manually. parent must be non-null here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
