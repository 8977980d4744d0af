/*
 * Binds the header row layout, which holds groups of icon, count and label views for several
 * message categories, to final typed fields. inflate and inflateAttached inflate the layout and
 * then hand the view to bind; bind can also be called directly on a view that is already inflated.
 * bind looks up every required child by ID, throws a NullPointerException naming the first one it
 * cannot find, and only then builds the binding, whose references never change afterwards.
 */
package com.ns.module.common.databinding;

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

import com.ns.module.common.ResourceIds;

/**
 * Fields come in groups of three per category, an ImageView icon, a TextView number and a TextView
 * text. The names use the same segments, such as Tdsq and Xttz, as the resource IDs they are
 * looked up by.
 */
public final class ItemMessageHeaderBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot. It is the inflated view itself cast to
     * ConstraintLayout, not a child found by ID.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView messageCommentAtIcon;

    @NonNull
    public final TextView messageCommentAtNumber;

    @NonNull
    public final TextView messageCommentAtText;

    @NonNull
    public final ImageView messageNewFansIcon;

    @NonNull
    public final TextView messageNewFansNumber;

    @NonNull
    public final TextView messageNewFansText;

    @NonNull
    public final ImageView messagePraiseBookmarkIcon;

    @NonNull
    public final TextView messagePraiseBookmarkNumber;

    @NonNull
    public final TextView messagePraiseBookmarkText;

    @NonNull
    public final ImageView messageTdsqIcon;

    @NonNull
    public final TextView messageTdsqNumber;

    @NonNull
    public final TextView messageTdsqText;

    @NonNull
    public final ImageView messageXttzIcon;

    @NonNull
    public final TextView messageXttzNumber;

    @NonNull
    public final TextView messageXttzText;

    /**
     * Private, so only bind creates instances, after all lookups have succeeded. The constructor
     * stores references without checking them.
     */
    private ItemMessageHeaderBinding(@NonNull ConstraintLayout root, @NonNull ImageView messageCommentAtIcon, @NonNull TextView messageCommentAtNumber, @NonNull TextView messageCommentAtText, @NonNull ImageView messageNewFansIcon, @NonNull TextView messageNewFansNumber, @NonNull TextView messageNewFansText, @NonNull ImageView messagePraiseBookmarkIcon, @NonNull TextView messagePraiseBookmarkNumber, @NonNull TextView messagePraiseBookmarkText, @NonNull ImageView messageTdsqIcon, @NonNull TextView messageTdsqNumber, @NonNull TextView messageTdsqText, @NonNull ImageView messageXttzIcon, @NonNull TextView messageXttzNumber, @NonNull TextView messageXttzText) {
        this.root = root;
        this.messageCommentAtIcon = messageCommentAtIcon;
        this.messageCommentAtNumber = messageCommentAtNumber;
        this.messageCommentAtText = messageCommentAtText;
        this.messageNewFansIcon = messageNewFansIcon;
        this.messageNewFansNumber = messageNewFansNumber;
        this.messageNewFansText = messageNewFansText;
        this.messagePraiseBookmarkIcon = messagePraiseBookmarkIcon;
        this.messagePraiseBookmarkNumber = messagePraiseBookmarkNumber;
        this.messagePraiseBookmarkText = messagePraiseBookmarkText;
        this.messageTdsqIcon = messageTdsqIcon;
        this.messageTdsqNumber = messageTdsqNumber;
        this.messageTdsqText = messageTdsqText;
        this.messageXttzIcon = messageXttzIcon;
        this.messageXttzNumber = messageXttzNumber;
        this.messageXttzText = messageXttzText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemMessageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the header's root-level layout_* attributes have nothing to
        // resolve against until the view is added with params.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static ItemMessageHeaderBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with attachToRoot false even when attaching, so the returned view is the
        // header's root and not the parent. root, if given, still supplies layout params.
        View view = inflater.inflate(ResourceIds.Layout2.item_message_header, root, false);
        // attachToRoot true requires a non-null root, since addView is called on it. The view is
        // added before bind runs, so a binding failure leaves it attached.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemMessageHeaderBinding bind(@NonNull View view) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // id is set before each lookup, so a break leaves it holding the ID that was not found.
        // Lookups run in the written order and stop at the first miss: if both message_tdsq_icon
        // and message_xttz_text are absent, only message_tdsq_icon is reported.
        missingId: {
            id = ResourceIds.Id.message_comment_at_icon;
            // findChildViewById searches below view and returns null when nothing matches. Its
            // generic result is cast on assignment, so a matching ID on a different view class
            // throws ClassCastException here.
            ImageView messageCommentAtIcon = ViewBindings.findChildViewById(view, id);
            if (messageCommentAtIcon == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_comment_at_number;
            TextView messageCommentAtNumber = ViewBindings.findChildViewById(view, id);
            if (messageCommentAtNumber == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_comment_at_text;
            TextView messageCommentAtText = ViewBindings.findChildViewById(view, id);
            if (messageCommentAtText == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_new_fans_icon;
            ImageView messageNewFansIcon = ViewBindings.findChildViewById(view, id);
            if (messageNewFansIcon == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_new_fans_number;
            TextView messageNewFansNumber = ViewBindings.findChildViewById(view, id);
            if (messageNewFansNumber == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_new_fans_text;
            TextView messageNewFansText = ViewBindings.findChildViewById(view, id);
            if (messageNewFansText == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_praise_bookmark_icon;
            ImageView messagePraiseBookmarkIcon = ViewBindings.findChildViewById(view, id);
            if (messagePraiseBookmarkIcon == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_praise_bookmark_number;
            TextView messagePraiseBookmarkNumber = ViewBindings.findChildViewById(view, id);
            if (messagePraiseBookmarkNumber == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_praise_bookmark_text;
            TextView messagePraiseBookmarkText = ViewBindings.findChildViewById(view, id);
            if (messagePraiseBookmarkText == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_tdsq_icon;
            ImageView messageTdsqIcon = ViewBindings.findChildViewById(view, id);
            if (messageTdsqIcon == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_tdsq_number;
            TextView messageTdsqNumber = ViewBindings.findChildViewById(view, id);
            if (messageTdsqNumber == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_tdsq_text;
            TextView messageTdsqText = ViewBindings.findChildViewById(view, id);
            if (messageTdsqText == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_xttz_icon;
            ImageView messageXttzIcon = ViewBindings.findChildViewById(view, id);
            if (messageXttzIcon == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_xttz_number;
            TextView messageXttzNumber = ViewBindings.findChildViewById(view, id);
            if (messageXttzNumber == null) {
                break missingId;
            }

            id = ResourceIds.Id.message_xttz_text;
            TextView messageXttzText = ViewBindings.findChildViewById(view, id);
            if (messageXttzText == null) {
                break missingId;
            }

            // No itemView alias exists in this binding. The cast throws ClassCastException if the
            // layout root is not a ConstraintLayout.
            return new ItemMessageHeaderBinding((ConstraintLayout) view, messageCommentAtIcon,
                    messageCommentAtNumber, messageCommentAtText, messageNewFansIcon, messageNewFansNumber,
                    messageNewFansText, messagePraiseBookmarkIcon, messagePraiseBookmarkNumber,
                    messagePraiseBookmarkText, messageTdsqIcon, messageTdsqNumber, messageTdsqText, messageXttzIcon,
                    messageXttzNumber, messageXttzText);
        }
        // Reached only through a break. getResourceName converts the numeric ID to its full
        // resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        // Throws instead of returning a partial binding, which keeps every @NonNull field
        // non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
