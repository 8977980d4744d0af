/*
 * Turns the activity_add_award layout into an object with nine typed child views and a FrameLayout
 * root. inflate builds the tree from the layout, adds it to a parent only when asked, and passes
 * the root to bind. bind finds each required child by ID in a fixed sequence and builds the
 * holder, or throws NullPointerException naming the first ID it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ActivityAddAwardBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot. bind casts its argument to FrameLayout, so a
     * root of any other class ends in ClassCastException after all nine lookups succeed.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView article;

    @NonNull
    public final TextView author;

    @NonNull
    public final TextView date;

    @NonNull
    public final FrameLayout guide;

    @NonNull
    public final TextView name;

    @NonNull
    public final LinearLayout officialAdd;

    @NonNull
    public final RecyclerView officialContainer;

    @NonNull
    public final TextView ok;

    @NonNull
    public final TextView type;

    /**
     * Private, so instances come only from bind, after every one of the nine views has been found
     * non-null.
     */
    private ActivityAddAwardBinding(@NonNull FrameLayout rootView, @NonNull TextView article,
            @NonNull TextView author, @NonNull TextView date, @NonNull FrameLayout guide,
            @NonNull TextView name, @NonNull LinearLayout officialAdd,
            @NonNull RecyclerView officialContainer, @NonNull TextView ok,
            @NonNull TextView type) {
        this.rootView = rootView;
        this.article = article;
        this.author = author;
        this.date = date;
        this.guide = guide;
        this.name = name;
        this.officialAdd = officialAdd;
        this.officialContainer = officialContainer;
        this.ok = ok;
        this.type = type;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddAwardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddAwardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false here, so the inflater returns the new root rather than
        // the parent. parent still lets the inflater build layout parameters for the root.
        // Attaching is done by hand below, so bind receives the same root either way.
        View root = inflater.inflate(R.layout.activity_add_award, parent, false);
        if (attachToParent) {
            // Attaching needs a non-null parent; with a null parent and a true flag, this call
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddAwardBinding bind(@NonNull View rootView) {
        // On the first missing view, leave the block and report its resource name.
        int id;
        // id is reassigned before each lookup, so after a break it holds the ID that failed.
        // Lookups run in alphabetical ID order: if date and ok are both absent, date is reported.
        missingId: {
            id = R.id.article;
            // The generic lookup casts to the declared type. A view with the right ID but a
            // different class therefore throws ClassCastException instead of breaking out.
            TextView article = ViewBindings.findChildViewById(rootView, id);
            if (article == null) {
                break missingId;
            }

            id = R.id.author;
            TextView author = ViewBindings.findChildViewById(rootView, id);
            if (author == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.guide;
            FrameLayout guide = ViewBindings.findChildViewById(rootView, id);
            if (guide == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.official_add;
            LinearLayout officialAdd = ViewBindings.findChildViewById(rootView, id);
            if (officialAdd == null) {
                break missingId;
            }

            id = R.id.official_container;
            RecyclerView officialContainer = ViewBindings.findChildViewById(rootView, id);
            if (officialContainer == null) {
                break missingId;
            }

            id = R.id.ok;
            TextView ok = ViewBindings.findChildViewById(rootView, id);
            if (ok == null) {
                break missingId;
            }

            id = R.id.type;
            TextView type = ViewBindings.findChildViewById(rootView, id);
            if (type == null) {
                break missingId;
            }

            return new ActivityAddAwardBinding((FrameLayout) rootView, article, author, date,
                    guide, name, officialAdd, officialContainer, ok, type);
        }
        // Converts the numeric ID into its full resource name for the message; this line is
        // reached only through a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
