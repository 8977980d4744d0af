/*
 * Binds the item_follow2_rank layout to typed view references. The two inflate overloads build the
 * tree from that layout and pass its root to bind. bind finds nineteen child views by id and gives
 * them, with the root cast to LinearLayout, to the private constructor. Every public field of a
 * returned binding is therefore non-null and lies under getRoot. ItemFollow2RecommendBinding looks
 * up the same nineteen ids against its own layout.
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
import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;

public final class ItemFollow2RankBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view given to bind, so inflate's caller and bind's caller
     * both get back the tree they supplied or created.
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
    public final ImageView coverBadge;

    @NonNull
    public final ImageView coverScreen;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView duration;

    @NonNull
    public final RelativeLayout like;

    @NonNull
    public final TextView likeText;

    @NonNull
    public final TextView likedCount;

    @NonNull
    public final TextView publishTime;

    @NonNull
    public final TextView rankName;

    @NonNull
    public final RelativeLayout share;

    @NonNull
    public final TextView shareText;

    @NonNull
    public final TextView title;

    @NonNull
    public final AvatarWithVView userAvatar;

    @NonNull
    public final NSCustomNameView userName;

    @NonNull
    public final TextView viewedCount;

    /**
     * Only bind calls this, after checking each argument for null, so the assignments need no
     * checks of their own.
     */
    private ItemFollow2RankBinding(@NonNull LinearLayout rootView,
            @NonNull RoundRectRelativeLayout articleContainer, @NonNull RelativeLayout comment,
            @NonNull TextView commentText, @NonNull ImageView cover, @NonNull ImageView coverBadge,
            @NonNull ImageView coverScreen, @NonNull TextView description,
            @NonNull TextView duration, @NonNull RelativeLayout like, @NonNull TextView likeText,
            @NonNull TextView likedCount, @NonNull TextView publishTime,
            @NonNull TextView rankName, @NonNull RelativeLayout share,
            @NonNull TextView shareText, @NonNull TextView title,
            @NonNull AvatarWithVView userAvatar, @NonNull NSCustomNameView userName,
            @NonNull TextView viewedCount) {
        this.rootView = rootView;
        this.articleContainer = articleContainer;
        this.comment = comment;
        this.commentText = commentText;
        this.cover = cover;
        this.coverBadge = coverBadge;
        this.coverScreen = coverScreen;
        this.description = description;
        this.duration = duration;
        this.like = like;
        this.likeText = likeText;
        this.likedCount = likedCount;
        this.publishTime = publishTime;
        this.rankName = rankName;
        this.share = share;
        this.shareText = shareText;
        this.title = title;
        this.userAvatar = userAvatar;
        this.userName = userName;
        this.viewedCount = viewedCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root is neither attached nor given layout params from
     * a parent; the caller places getRoot itself.
     */
    @NonNull
    public static ItemFollow2RankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFollow2RankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false while parent is still given, so the root gets layout
        // params suited to parent but is added, if at all, by the explicit addView below.
        View root = inflater.inflate(R.layout.item_follow2_rank, parent, false);
        // attachToParent true with a null parent makes addView throw NullPointerException; false
        // accepts a null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // The attach happens before bind, so a missing view throws with root already a child of
        // parent.
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout as well as holding every id below; otherwise the cast before
     * the return throws ClassCastException.
     */
    @NonNull
    public static ItemFollow2RankBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing one can be reported.
        int id;
        // A null from any lookup breaks out of this labeled block, so later ids are not searched
        // and control lands on the error path; passing every check reaches the return inside the
        // block.
        missingId: {
            // Order matters for reporting; e.g. if duration is absent, the seven lookups from
            // article_container to description succeed, id then holds R.id.duration, and the
            // exception names duration.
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

            id = R.id.cover_badge;
            ImageView coverBadge = ViewBindings.findChildViewById(rootView, id);
            if (coverBadge == null) {
                break missingId;
            }

            id = R.id.cover_screen;
            ImageView coverScreen = ViewBindings.findChildViewById(rootView, id);
            if (coverScreen == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.duration;
            TextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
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

            id = R.id.liked_count;
            TextView likedCount = ViewBindings.findChildViewById(rootView, id);
            if (likedCount == null) {
                break missingId;
            }

            id = R.id.publish_time;
            TextView publishTime = ViewBindings.findChildViewById(rootView, id);
            if (publishTime == null) {
                break missingId;
            }

            id = R.id.rank_name;
            TextView rankName = ViewBindings.findChildViewById(rootView, id);
            if (rankName == null) {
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

            id = R.id.user_avatar;
            AvatarWithVView userAvatar = ViewBindings.findChildViewById(rootView, id);
            if (userAvatar == null) {
                break missingId;
            }

            id = R.id.user_name;
            NSCustomNameView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.viewed_count;
            TextView viewedCount = ViewBindings.findChildViewById(rootView, id);
            if (viewedCount == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order; changing the set of ids means
            // changing the lookups, the constructor and this call together.
            return new ItemFollow2RankBinding((LinearLayout) rootView, articleContainer, comment,
                    commentText, cover, coverBadge, coverScreen, description, duration, like,
                    likeText, likedCount, publishTime, rankName, share, shareText, title, userAvatar,
                    userName, viewedCount);
        }
        // getResourceName yields the id in package:type/entry form, so the message names the
        // missing view by its layout id rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means callers never receive a partly filled binding, and bind never
        // returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
