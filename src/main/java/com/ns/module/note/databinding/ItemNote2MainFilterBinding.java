/*
 * Binds the main filter item layout from Layout2.item_note2_main_filter, whose FrameLayout root
 * wraps one LinearLayout exposed as noteFilterContainer. inflate creates the tree and passes it to
 * bind, which requires that container.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.note.NoteResources.Id;
import com.ns.module.note.NoteResources.Layout2;

public final class ItemNote2MainFilterBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Exposed as a LinearLayout, so callers get ViewGroup operations such as adding or removing
     * children directly on it.
     */
    @NonNull
    public final LinearLayout noteFilterContainer;

    private ItemNote2MainFilterBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout noteFilterContainer) {
        this.rootView = rootView;
        this.noteFilterContainer = noteFilterContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNote2MainFilterBinding bind(@NonNull View rootView) {
        // The container is cast to LinearLayout; a view of another class under this id raises
        // ClassCastException rather than the missing-view exception.
        int id = Id.note_filter_container;
        LinearLayout noteFilterContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (noteFilterContainer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ItemNote2MainFilterBinding((FrameLayout) rootView, noteFilterContainer);
    }

    @NonNull
    public static ItemNote2MainFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, and the root is added to it before bind checks
     * for the container.
     */
    @NonNull
    public static ItemNote2MainFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(Layout2.item_note2_main_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
