/*
 * Binds the item_follow2_note_video layout to typed view references. inflate builds the view tree
 * from that layout and hands its root to bind. bind looks up seventeen child views by id and
 * passes them, with the root cast to LinearLayout, to the private constructor. The constructor is
 * reached only after every lookup has returned non-null, so each public field of a returned
 * binding refers to a view in that tree. The binding keeps no other state; callers read its fields
 * and getRoot once inflate or bind returns.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.ns.module.note.detail.v2.Note2RelateRowView;
import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;

public final class ItemFollow2NoteVideoBinding implements ViewBinding {
    /**
     * The same object that was passed to bind, cast to LinearLayout; every view held in the public
     * fields below was found beneath it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundRectRelativeLayout articleContainer;

    @NonNull
    public final RelativeLayout comment;

    @NonNull
    public final TextView commentText;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final ImageView coverPlay;

    @NonNull
    public final TextView description;

    @NonNull
    public final RelativeLayout like;

    @NonNull
    public final TextView likeText;

    @NonNull
    public final TextView noteCardContentToggle;

    @NonNull
    public final TextView noteCardPublishTime;

    @NonNull
    public final Note2RelateRowView noteCardRelateView;

    @NonNull
    public final AvatarWithVView noteCardUserAvatar;

    @NonNull
    public final NSCustomNameView noteCardUserName;

    @NonNull
    public final RelativeLayout share;

    @NonNull
    public final TextView shareText;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout titleContentContainer;

    /**
     * Private, so instances come only from bind; it stores its arguments as given and checks
     * nothing itself, relying on bind having rejected every null lookup first.
     */
    private ItemFollow2NoteVideoBinding(@NonNull LinearLayout rootView,
            @NonNull RoundRectRelativeLayout articleContainer, @NonNull RelativeLayout comment,
            @NonNull TextView commentText, @NonNull ImageView cover, @NonNull ImageView coverPlay,
            @NonNull TextView description, @NonNull RelativeLayout like,
            @NonNull TextView likeText, @NonNull TextView noteCardContentToggle,
            @NonNull TextView noteCardPublishTime, @NonNull Note2RelateRowView noteCardRelateView,
            @NonNull AvatarWithVView noteCardUserAvatar, @NonNull NSCustomNameView noteCardUserName,
            @NonNull RelativeLayout share, @NonNull TextView shareText, @NonNull TextView title,
            @NonNull LinearLayout titleContentContainer) {
        this.rootView = rootView;
        this.articleContainer = articleContainer;
        this.comment = comment;
        this.commentText = commentText;
        this.cover = cover;
        this.coverPlay = coverPlay;
        this.description = description;
        this.like = like;
        this.likeText = likeText;
        this.noteCardContentToggle = noteCardContentToggle;
        this.noteCardPublishTime = noteCardPublishTime;
        this.noteCardRelateView = noteCardRelateView;
        this.noteCardUserAvatar = noteCardUserAvatar;
        this.noteCardUserName = noteCardUserName;
        this.share = share;
        this.shareText = shareText;
        this.title = title;
        this.titleContentContainer = titleContentContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_* attributes get no parent to form layout
     * params and the root is not attached; the caller must add getRoot to a hierarchy itself.
     */
    @NonNull
    public static ItemFollow2NoteVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFollow2NoteVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed even though attachToRoot is false, so the inflater can build the root's
        // layout params for that parent type without adding it; attaching is done separately
        // below.
        View root = inflater.inflate(R.layout.item_follow2_note_video, parent, false);
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException; with false, parent may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the attach, so if a view is missing the exception is thrown with root
        // already added to parent.
        return bind(root);
    }

    /**
     * rootView must itself be a LinearLayout, or the cast before the return throws
     * ClassCastException even when every child id is found.
     */
    @NonNull
    public static ItemFollow2NoteVideoBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing one can be reported.
        int id;
        // Each lookup that returns null breaks out of this labeled block to the error path below,
        // skipping later lookups; only when every check passes does control reach the return, so
        // the code after the block runs only for a missing view.
        missingId: {
            // Lookups run in this fixed order and the first missing id is the one reported; e.g.
            // if article_container exists but comment does not, id holds R.id.comment when the
            // block is left and comment_text onward are never searched.
            id = R.id.article_container;
            RoundRectRelativeLayout articleContainer = ViewBindings.findChildViewById(rootView, id);
            if (articleContainer == null) {
                break missingId;
            }

            id = R.id.comment;
            RelativeLayout comment = ViewBindings.findChildViewById(rootView, id);
            if (comment == null) {
                break missingId;
            }

            id = R.id.comment_text;
            TextView commentText = ViewBindings.findChildViewById(rootView, id);
            if (commentText == null) {
                break missingId;
            }

            id = R.id.cover;
            ImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.cover_play;
            ImageView coverPlay = ViewBindings.findChildViewById(rootView, id);
            if (coverPlay == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.like;
            RelativeLayout like = ViewBindings.findChildViewById(rootView, id);
            if (like == null) {
                break missingId;
            }

            id = R.id.like_text;
            TextView likeText = ViewBindings.findChildViewById(rootView, id);
            if (likeText == null) {
                break missingId;
            }

            id = R.id.note_card_content_toggle;
            TextView noteCardContentToggle = ViewBindings.findChildViewById(rootView, id);
            if (noteCardContentToggle == null) {
                break missingId;
            }

            id = R.id.note_card_publish_time;
            TextView noteCardPublishTime = ViewBindings.findChildViewById(rootView, id);
            if (noteCardPublishTime == null) {
                break missingId;
            }

            id = R.id.note_card_relate_view;
            Note2RelateRowView noteCardRelateView = ViewBindings.findChildViewById(rootView, id);
            if (noteCardRelateView == null) {
                break missingId;
            }

            id = R.id.note_card_user_avatar;
            AvatarWithVView noteCardUserAvatar = ViewBindings.findChildViewById(rootView, id);
            if (noteCardUserAvatar == null) {
                break missingId;
            }

            id = R.id.note_card_user_name;
            NSCustomNameView noteCardUserName = ViewBindings.findChildViewById(rootView, id);
            if (noteCardUserName == null) {
                break missingId;
            }

            id = R.id.share;
            RelativeLayout share = ViewBindings.findChildViewById(rootView, id);
            if (share == null) {
                break missingId;
            }

            id = R.id.share_text;
            TextView shareText = ViewBindings.findChildViewById(rootView, id);
            if (shareText == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_content_container;
            LinearLayout titleContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleContentContainer == null) {
                break missingId;
            }

            // The found views go to the constructor in its parameter order; adding or removing an
            // id means changing the lookup, the constructor and this call together.
            return new ItemFollow2NoteVideoBinding((LinearLayout) rootView, articleContainer,
                    comment, commentText, cover, coverPlay, description, like, likeText,
                    noteCardContentToggle, noteCardPublishTime, noteCardRelateView, noteCardUserAvatar,
                    noteCardUserName, share, shareText, title, titleContentContainer);
        }
        // getResourceName turns the numeric id into package:type/entry text, e.g. text ending in
        // id/cover_play when that lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing with an exception instead of returning null means bind never returns null and
        // never yields a binding with an unset field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
