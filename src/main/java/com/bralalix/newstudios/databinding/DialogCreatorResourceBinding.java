/*
 * Turns the dialog_creator_resource layout into an object with one typed field per required child
 * view, seventeen in all, plus the FrameLayout root. Both inflate overloads end in bind. bind
 * looks up every id in a fixed order and calls the private constructor only after all of them are
 * found, so no instance exists with a missing view. The first id that is not found stops the
 * lookups and is named in the thrown exception. Beyond those final fields the object holds no
 * state, so callers can read them in any order once they have an instance.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.bralalix.newstudios.R;

/**
 * Instances come only from bind, because the constructor is private; every field is final and set
 * once there.
 */
public final class DialogCreatorResourceBinding implements ViewBinding {
    /**
     * Typed as FrameLayout because bind casts the root it is given to that type; getRoot hands it
     * back with the same narrowed type.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView articleCount;

    @NonNull
    public final LinearLayout articleCountContainer;

    @NonNull
    public final CircleImageView creatorAvatar;

    @NonNull
    public final CircleImageView creatorAvatarV;

    @NonNull
    public final TextView creatorDescription;

    @NonNull
    public final ImageView creatorEdu;

    @NonNull
    public final TextView creatorLocation;

    @NonNull
    public final CompoundDrawablesTextView creatorName;

    @NonNull
    public final LinearLayout creatorNameContainer;

    @NonNull
    public final ImageView creatorStock;

    @NonNull
    public final TextView fanCount;

    @NonNull
    public final LinearLayout fanCountContainer;

    @NonNull
    public final TextView popularityCount;

    @NonNull
    public final LinearLayout popularityCountContainer;

    @NonNull
    public final TextView primaryBtn;

    @NonNull
    public final TextView secondaryBtn;

    @NonNull
    public final LinearLayout top;

    private DialogCreatorResourceBinding(@NonNull FrameLayout rootView, @NonNull TextView articleCount,
            @NonNull LinearLayout articleCountContainer, @NonNull CircleImageView creatorAvatar,
            @NonNull CircleImageView creatorAvatarV, @NonNull TextView creatorDescription,
            @NonNull ImageView creatorEdu, @NonNull TextView creatorLocation,
            @NonNull CompoundDrawablesTextView creatorName, @NonNull LinearLayout creatorNameContainer,
            @NonNull ImageView creatorStock, @NonNull TextView fanCount,
            @NonNull LinearLayout fanCountContainer, @NonNull TextView popularityCount,
            @NonNull LinearLayout popularityCountContainer, @NonNull TextView primaryBtn,
            @NonNull TextView secondaryBtn, @NonNull LinearLayout top) {
        this.rootView = rootView;
        this.articleCount = articleCount;
        this.articleCountContainer = articleCountContainer;
        this.creatorAvatar = creatorAvatar;
        this.creatorAvatarV = creatorAvatarV;
        this.creatorDescription = creatorDescription;
        this.creatorEdu = creatorEdu;
        this.creatorLocation = creatorLocation;
        this.creatorName = creatorName;
        this.creatorNameContainer = creatorNameContainer;
        this.creatorStock = creatorStock;
        this.fanCount = fanCount;
        this.fanCountContainer = fanCountContainer;
        this.popularityCount = popularityCount;
        this.popularityCountContainer = popularityCountContainer;
        this.primaryBtn = primaryBtn;
        this.secondaryBtn = secondaryBtn;
        this.top = top;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCreatorResourceBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is inflated without parent layout params and
        // left unattached; the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCreatorResourceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, so parent only supplies layout params for the
        // root; the addView below does the attaching and needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_creator_resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // When attachToParent is true, bind runs after the root is already in parent, so a
        // missing-view exception leaves it added there.
        return bind(root);
    }

    @NonNull
    public static DialogCreatorResourceBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // Example: if creator_avatar is absent, id is left holding R.id.creator_avatar, the
            // fourteen later lookups are skipped, and the message names creator_avatar; with
            // several ids absent, the order of these blocks decides which one is reported.
            id = R.id.article_count;
            TextView articleCount = ViewBindings.findChildViewById(rootView, id);
            if (articleCount == null) {
                break missingId;
            }

            id = R.id.article_count_container;
            LinearLayout articleCountContainer = ViewBindings.findChildViewById(rootView, id);
            if (articleCountContainer == null) {
                break missingId;
            }

            id = R.id.creator_avatar;
            CircleImageView creatorAvatar = ViewBindings.findChildViewById(rootView, id);
            if (creatorAvatar == null) {
                break missingId;
            }

            id = R.id.creator_avatar_v;
            CircleImageView creatorAvatarV = ViewBindings.findChildViewById(rootView, id);
            if (creatorAvatarV == null) {
                break missingId;
            }

            id = R.id.creator_description;
            TextView creatorDescription = ViewBindings.findChildViewById(rootView, id);
            if (creatorDescription == null) {
                break missingId;
            }

            id = R.id.creator_edu;
            ImageView creatorEdu = ViewBindings.findChildViewById(rootView, id);
            if (creatorEdu == null) {
                break missingId;
            }

            id = R.id.creator_location;
            TextView creatorLocation = ViewBindings.findChildViewById(rootView, id);
            if (creatorLocation == null) {
                break missingId;
            }

            id = R.id.creator_name;
            CompoundDrawablesTextView creatorName = ViewBindings.findChildViewById(rootView, id);
            if (creatorName == null) {
                break missingId;
            }

            id = R.id.creator_name_container;
            LinearLayout creatorNameContainer = ViewBindings.findChildViewById(rootView, id);
            if (creatorNameContainer == null) {
                break missingId;
            }

            id = R.id.creator_stock;
            ImageView creatorStock = ViewBindings.findChildViewById(rootView, id);
            if (creatorStock == null) {
                break missingId;
            }

            id = R.id.fan_count;
            TextView fanCount = ViewBindings.findChildViewById(rootView, id);
            if (fanCount == null) {
                break missingId;
            }

            id = R.id.fan_count_container;
            LinearLayout fanCountContainer = ViewBindings.findChildViewById(rootView, id);
            if (fanCountContainer == null) {
                break missingId;
            }

            id = R.id.popularity_count;
            TextView popularityCount = ViewBindings.findChildViewById(rootView, id);
            if (popularityCount == null) {
                break missingId;
            }

            id = R.id.popularity_count_container;
            LinearLayout popularityCountContainer = ViewBindings.findChildViewById(rootView, id);
            if (popularityCountContainer == null) {
                break missingId;
            }

            id = R.id.primary_btn;
            TextView primaryBtn = ViewBindings.findChildViewById(rootView, id);
            if (primaryBtn == null) {
                break missingId;
            }

            id = R.id.secondary_btn;
            TextView secondaryBtn = ViewBindings.findChildViewById(rootView, id);
            if (secondaryBtn == null) {
                break missingId;
            }

            id = R.id.top;
            LinearLayout top = ViewBindings.findChildViewById(rootView, id);
            if (top == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter list; two CircleImageView
            // arguments and several TextView and LinearLayout arguments share types, so swapping
            // neighbours would still compile.
            return new DialogCreatorResourceBinding((FrameLayout) rootView, articleCount,
                    articleCountContainer, creatorAvatar, creatorAvatarV, creatorDescription,
                    creatorEdu, creatorLocation, creatorName, creatorNameContainer, creatorStock,
                    fanCount, fanCountContainer, popularityCount, popularityCountContainer,
                    primaryBtn, secondaryBtn, top);
        }
        // getResourceName yields the full package:type/entry name of the id, so the message ends
        // with something like id/creator_avatar rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as a NullPointerException, so code that catches that type around bind or
        // inflate also catches a layout that lacks one of these views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
