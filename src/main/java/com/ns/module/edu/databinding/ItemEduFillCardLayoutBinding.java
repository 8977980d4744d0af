/*
 * Binds the item_edu_fill_card_layout view tree: a ConstraintLayout root and seven named children.
 * These include two LinearLayout containers, a RoundRectImageView cover and an EduMarkView. The
 * inflate overloads create the tree and call bind. bind resolves the children in a fixed order and
 * builds the holder only after every one is found. Any missing child ends binding with an
 * exception that names it.
 */
package com.ns.module.edu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.edu.EduResources;
import com.ns.module.edu.view.EduMarkView;
import com.dorrono.libs.views.RoundRectImageView;

public final class ItemEduFillCardLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Only the container itself is bound. Views placed inside it have no fields here and must be
     * reached through the container.
     */
    @NonNull
    public final LinearLayout authorContainer;

    @NonNull
    public final RoundRectImageView cover;

    @NonNull
    public final TextView graduate;

    @NonNull
    public final TextView intro;

    @NonNull
    public final EduMarkView mark;

    @NonNull
    public final LinearLayout tagContainer;

    @NonNull
    public final TextView title;

    private ItemEduFillCardLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout authorContainer, @NonNull RoundRectImageView cover,
            @NonNull TextView graduate, @NonNull TextView intro, @NonNull EduMarkView mark,
            @NonNull LinearLayout tagContainer, @NonNull TextView title) {
        this.rootView = rootView;
        this.authorContainer = authorContainer;
        this.cover = cover;
        this.graduate = graduate;
        this.intro = intro;
        this.mark = mark;
        this.tagContainer = tagContainer;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEduFillCardLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Lookups run in order: author_container, cover, graduate, intro, mark, tag_container,
        // title. The id left in id at a break decides the reported name. For example, if intro and
        // tag_container are both missing, the message names intro.
        missingId: {
            // The id author_container maps to the field authorContainer, and tag_container below
            // maps to tagContainer.
            id = EduResources.id.author_container;
            LinearLayout authorContainer = ViewBindings.findChildViewById(rootView, id);
            if (authorContainer == null) {
                break missingId;
            }

            id = EduResources.id.cover;
            RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = EduResources.id.graduate;
            TextView graduate = ViewBindings.findChildViewById(rootView, id);
            if (graduate == null) {
                break missingId;
            }

            id = EduResources.id.intro;
            TextView intro = ViewBindings.findChildViewById(rootView, id);
            if (intro == null) {
                break missingId;
            }

            id = EduResources.id.mark;
            // mark must be declared as an EduMarkView, or its subclass, in the layout. Another
            // view type under this id makes the assignment throw ClassCastException.
            EduMarkView mark = ViewBindings.findChildViewById(rootView, id);
            if (mark == null) {
                break missingId;
            }

            id = EduResources.id.tag_container;
            LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
            if (tagContainer == null) {
                break missingId;
            }

            id = EduResources.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Runs only after all seven lookups succeed. The root must be a ConstraintLayout for
            // the cast.
            return new ItemEduFillCardLayoutBinding((ConstraintLayout) rootView, authorContainer,
                    cover, graduate, intro, mark, tagContainer, title);
        }
        // Converts the failing int id into its resource name so the exception text is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemEduFillCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root has no container layout params until it is added
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEduFillCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind receives the card's own root rather than parent.
        View root = inflater.inflate(EduResources.layout.item_edu_fill_card_layout, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
