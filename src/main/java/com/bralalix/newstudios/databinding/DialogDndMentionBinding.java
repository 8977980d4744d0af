/*
 * Binds the dialog_dnd_mention layout, a LinearLayout root holding an ImageView, a TextView and a
 * RecyclerView. The inflate overloads create the view tree and hand it to bind. bind requires all
 * three ids and throws, naming the first missing one, before any instance is built.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class DialogDndMentionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView mentionClose;

    @NonNull
    public final TextView mentionConfirm;

    @NonNull
    public final RecyclerView mentionList;

    /**
     * Private, so bind is the only way to get an instance and every field is non-null.
     */
    private DialogDndMentionBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView mentionClose, @NonNull TextView mentionConfirm,
            @NonNull RecyclerView mentionList) {
        this.rootView = rootView;
        this.mentionClose = mentionClose;
        this.mentionConfirm = mentionConfirm;
        this.mentionList = mentionList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDndMentionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDndMentionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false in this call; the addView below attaches when asked and needs a
        // non-null parent then.
        View root = inflater.inflate(R.layout.dialog_dnd_mention, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDndMentionBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // Example: with mentionConfirm absent, id ends as R.id.mentionConfirm, the mentionList
            // lookup is skipped, and that name is reported.
            id = R.id.mentionClose;
            ImageView mentionClose = ViewBindings.findChildViewById(rootView, id);
            if (mentionClose == null) {
                break missingId;
            }

            id = R.id.mentionConfirm;
            TextView mentionConfirm = ViewBindings.findChildViewById(rootView, id);
            if (mentionConfirm == null) {
                break missingId;
            }

            id = R.id.mentionList;
            RecyclerView mentionList = ViewBindings.findChildViewById(rootView, id);
            if (mentionList == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a LinearLayout, after all
            // three lookups have passed.
            return new DialogDndMentionBinding((LinearLayout) rootView, mentionClose, mentionConfirm,
                    mentionList);
        }
        // id holds the failed lookup; getResourceName turns it into the package:type/entry name
        // used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
