/*
 * Binds the views of the layout ResourceIds.Layout.fragment_qr_card2_dark, whose root must be a
 * NestedScrollView, to typed, final fields. Callers either inflate the layout through inflate or
 * inflateAttach, or pass an already inflated root to bind; both inflating paths end in bind. bind
 * looks up 39 child views by id in a fixed order and only then calls the private constructor, so a
 * returned binding never has a null field. If any id is not found, no binding is built and a
 * NullPointerException names the first missing id instead.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.dorrono.libs.views.RoundRectImageView;

/**
 * Implements ViewBinding so generic code can reach the inflated tree through getRoot; every field
 * is final and set once in the constructor, so a binding keeps pointing at the same view objects
 * for its whole life.
 */
public final class FragmentQrCard2DarkBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is the same object that was passed to
     * bind, cast to NestedScrollView.
     */
    @NonNull
    private final NestedScrollView rootScrollView;
    @NonNull
    public final TextView articleCount;
    @NonNull
    public final LinearLayout articleCountContainer;
    @NonNull
    public final CardView cardContainer;
    @NonNull
    public final RoundRectImageView cover;
    @NonNull
    public final ImageView cr;
    @NonNull
    public final ConstraintLayout crContainer;
    @NonNull
    public final TextView crRankCount;
    @NonNull
    public final CircleImageView creatorAvatar;
    @NonNull
    public final CircleImageView creatorAvatarV;
    @NonNull
    public final TextView creatorDescription;
    @NonNull
    public final TextView creatorDetailUid;
    @NonNull
    public final ImageView creatorEdu;
    @NonNull
    public final TextView creatorLocation;
    /**
     * Typed as the library's CompoundDrawablesTextView rather than TextView, so callers can use
     * that class's own methods on the name view without a cast.
     */
    @NonNull
    public final CompoundDrawablesTextView creatorName;
    @NonNull
    public final LinearLayout creatorNameContainer;
    @NonNull
    public final ImageView creatorStock;
    @NonNull
    public final TextView creatorVerify;
    @NonNull
    public final ConstraintLayout drawContainer;
    @NonNull
    public final TextView eduCreatorVerify;
    @NonNull
    public final TextView fanCount;
    @NonNull
    public final LinearLayout fanCountContainer;
    @NonNull
    public final TextView popularityCount;
    @NonNull
    public final LinearLayout popularityCountContainer;
    @NonNull
    public final ImageView qr;
    @NonNull
    public final ImageView qrLogo;
    @NonNull
    public final TextView qrSlogan;
    /**
     * Filled from the lookup of ResourceIds.Id.r, so unlike most fields its name is not the
     * camel-cased form of its id; search for that id, not for "r_image", when tracing it to the
     * layout.
     */
    @NonNull
    public final ImageView rImage;
    @NonNull
    public final ConstraintLayout rContainer;
    /**
     * Declared as a plain View because bind looks it up as View; callers needing a subclass method
     * would have to cast it themselves.
     */
    @NonNull
    public final View rContainerDivider;
    @NonNull
    public final TextView rRankCount;
    @NonNull
    public final TextView shotlabArtist;
    @NonNull
    public final TextView stockCreatorVerify;
    @NonNull
    public final LinearLayout top;
    @NonNull
    public final ImageView videoBadge;
    @NonNull
    public final TextView videoCate;
    @NonNull
    public final LinearLayout videoContainer;
    @NonNull
    public final TextView videoCreatorRole;
    @NonNull
    public final TextView videoDuration;
    @NonNull
    public final TextView videoTitle;
    private FragmentQrCard2DarkBinding(@NonNull NestedScrollView rootScrollView, @NonNull TextView articleCount,
        @NonNull LinearLayout articleCountContainer, @NonNull CardView cardContainer,
        @NonNull RoundRectImageView cover, @NonNull ImageView cr, @NonNull ConstraintLayout crContainer,
        @NonNull TextView crRankCount, @NonNull CircleImageView creatorAvatar,
        @NonNull CircleImageView creatorAvatarV, @NonNull TextView creatorDescription,
        @NonNull TextView creatorDetailUid, @NonNull ImageView creatorEdu,
        @NonNull TextView creatorLocation, @NonNull CompoundDrawablesTextView creatorName,
        @NonNull LinearLayout creatorNameContainer, @NonNull ImageView creatorStock,
        @NonNull TextView creatorVerify, @NonNull ConstraintLayout drawContainer,
        @NonNull TextView eduCreatorVerify, @NonNull TextView fanCount,
        @NonNull LinearLayout fanCountContainer, @NonNull TextView popularityCount,
        @NonNull LinearLayout popularityCountContainer, @NonNull ImageView qr,
        @NonNull ImageView qrLogo, @NonNull TextView qrSlogan, @NonNull ImageView rImage,
        @NonNull ConstraintLayout rContainer, @NonNull View rContainerDivider,
        @NonNull TextView rRankCount, @NonNull TextView shotlabArtist,
        @NonNull TextView stockCreatorVerify, @NonNull LinearLayout top,
        @NonNull ImageView videoBadge, @NonNull TextView videoCate,
        @NonNull LinearLayout videoContainer, @NonNull TextView videoCreatorRole,
        @NonNull TextView videoDuration, @NonNull TextView videoTitle) {
        // Plain assignments with no checks: every argument has already been found and null-checked
        // by bind, and the root has already been cast.
        this.rootScrollView = rootScrollView;
        this.articleCount = articleCount;
        this.articleCountContainer = articleCountContainer;
        this.cardContainer = cardContainer;
        this.cover = cover;
        this.cr = cr;
        this.crContainer = crContainer;
        this.crRankCount = crRankCount;
        this.creatorAvatar = creatorAvatar;
        this.creatorAvatarV = creatorAvatarV;
        this.creatorDescription = creatorDescription;
        this.creatorDetailUid = creatorDetailUid;
        this.creatorEdu = creatorEdu;
        this.creatorLocation = creatorLocation;
        this.creatorName = creatorName;
        this.creatorNameContainer = creatorNameContainer;
        this.creatorStock = creatorStock;
        this.creatorVerify = creatorVerify;
        this.drawContainer = drawContainer;
        this.eduCreatorVerify = eduCreatorVerify;
        this.fanCount = fanCount;
        this.fanCountContainer = fanCountContainer;
        this.popularityCount = popularityCount;
        this.popularityCountContainer = popularityCountContainer;
        this.qr = qr;
        this.qrLogo = qrLogo;
        this.qrSlogan = qrSlogan;
        this.rImage = rImage;
        this.rContainer = rContainer;
        this.rContainerDivider = rContainerDivider;
        this.rRankCount = rRankCount;
        this.shotlabArtist = shotlabArtist;
        this.stockCreatorVerify = stockCreatorVerify;
        this.top = top;
        this.videoBadge = videoBadge;
        this.videoCate = videoCate;
        this.videoContainer = videoContainer;
        this.videoCreatorRole = videoCreatorRole;
        this.videoDuration = videoDuration;
        this.videoTitle = videoTitle;
    }

    /**
     * Returns the NestedScrollView root, which is the view a fragment or dialog should hand to its
     * container; the child fields are all descendants of it.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootScrollView;
    }

    /**
     * Shortcut that inflates with no parent, so the root's layout parameters are not resolved
     * against a container and nothing is attached; the caller must add getRoot to a parent itself.
     */
    @NonNull
    public static FragmentQrCard2DarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater,null,false);
    }

    @NonNull
    public static FragmentQrCard2DarkBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // The container is passed so the inflater can build layout parameters suited to it, while
        // attachToRoot is always false here so that inflate returns the layout's own root rather
        // than the container, which bind needs in order to cast it.
        View view = inflater.inflate(ResourceIds.Layout.fragment_qr_card2_dark, container, false);
        // Attaching is done by hand after inflation; when attachToParent is true, container is
        // dereferenced, so callers passing true must also pass a non-null container.
        if (attachToParent) {
            container.addView(view);
        }
        // Lookups happen after any attach, so a missing id still throws from bind even though the
        // view may already have been added to the container.
        return bind(view);
    }

    /**
     * Works on any root inflated from this layout, for example one obtained by a fragment;
     * rootView must be a NestedScrollView or the cast at the end throws ClassCastException, and
     * that cast is reached only after all 39 lookups have succeeded.
     */
    @NonNull
    public static FragmentQrCard2DarkBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up, so a missing one can be reported by name
        int id;
        // Labeled block used as a single exit: every failed lookup breaks out of it to the error
        // code after it, and the only way to leave it normally is the return of a finished
        // binding, so no code after the block runs on success.
        missingId: {
            // Each lookup first stores its id in the shared variable, then searches rootView's
            // descendants; the order of these steps decides which id is reported when several are
            // missing, since the first null stops the search.
            id = ResourceIds.Id.article_count;
            // ViewBindings.findChildViewById yields null when no descendant carries the id, and
            // the assignment target's type picks the generic return type without an explicit cast.
            TextView articleCount = ViewBindings.findChildViewById(rootView, id);
            if (articleCount == null) {
                break missingId;
            }

            id = ResourceIds.Id.article_count_container;
            LinearLayout articleCountContainer = ViewBindings.findChildViewById(rootView, id);
            if (articleCountContainer == null) {
                break missingId;
            }

            id = ResourceIds.Id.card_container;
            CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = ResourceIds.Id.cover;
            RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = ResourceIds.Id.cr;
            ImageView cr = ViewBindings.findChildViewById(rootView, id);
            if (cr == null) {
                break missingId;
            }

            id = ResourceIds.Id.cr_container;
            ConstraintLayout crContainer = ViewBindings.findChildViewById(rootView, id);
            if (crContainer == null) {
                break missingId;
            }

            id = ResourceIds.Id.cr_rank_count;
            TextView crRankCount = ViewBindings.findChildViewById(rootView, id);
            if (crRankCount == null) {
                break missingId;
            }

            id = ResourceIds.Id.creator_avatar;
            CircleImageView creatorAvatar = ViewBindings.findChildViewById(rootView, id);
            if (creatorAvatar == null) {
                break missingId;
            }

            id = ResourceIds.Id.creator_avatar_v;
            CircleImageView creatorAvatarV = ViewBindings.findChildViewById(rootView, id);
            if (creatorAvatarV == null) {
                break missingId;
            }

            id = ResourceIds.Id.creator_description;
            TextView creatorDescription = ViewBindings.findChildViewById(rootView, id);
            if (creatorDescription == null) {
                break missingId;
            }

            id = ResourceIds.Id.creator_detail_uid;
            TextView creatorDetailUid = ViewBindings.findChildViewById(rootView, id);
            if (creatorDetailUid == null) {
                break missingId;
            }

            id = ResourceIds.Id.creator_edu;
            ImageView creatorEdu = ViewBindings.findChildViewById(rootView, id);
            if (creatorEdu == null) {
                break missingId;
            }

            id = ResourceIds.Id.creator_location;
            TextView creatorLocation = ViewBindings.findChildViewById(rootView, id);
            if (creatorLocation == null) {
                break missingId;
            }

            id = ResourceIds.Id.creator_name;
            CompoundDrawablesTextView creatorName = ViewBindings.findChildViewById(rootView, id);
            if (creatorName == null) {
                break missingId;
            }

            id = ResourceIds.Id.creator_name_container;
            LinearLayout creatorNameContainer = ViewBindings.findChildViewById(rootView, id);
            if (creatorNameContainer == null) {
                break missingId;
            }

            id = ResourceIds.Id.creator_stock;
            ImageView creatorStock = ViewBindings.findChildViewById(rootView, id);
            if (creatorStock == null) {
                break missingId;
            }

            id = ResourceIds.Id.creator_verify;
            TextView creatorVerify = ViewBindings.findChildViewById(rootView, id);
            if (creatorVerify == null) {
                break missingId;
            }

            id = ResourceIds.Id.draw_container;
            ConstraintLayout drawContainer = ViewBindings.findChildViewById(rootView, id);
            if (drawContainer == null) {
                break missingId;
            }

            id = ResourceIds.Id.edu_creator_verify;
            TextView eduCreatorVerify = ViewBindings.findChildViewById(rootView, id);
            if (eduCreatorVerify == null) {
                break missingId;
            }

            id = ResourceIds.Id.fan_count;
            TextView fanCount = ViewBindings.findChildViewById(rootView, id);
            if (fanCount == null) {
                break missingId;
            }

            id = ResourceIds.Id.fan_count_container;
            LinearLayout fanCountContainer = ViewBindings.findChildViewById(rootView, id);
            if (fanCountContainer == null) {
                break missingId;
            }

            id = ResourceIds.Id.popularity_count;
            TextView popularityCount = ViewBindings.findChildViewById(rootView, id);
            if (popularityCount == null) {
                break missingId;
            }

            id = ResourceIds.Id.popularity_count_container;
            LinearLayout popularityCountContainer = ViewBindings.findChildViewById(rootView, id);
            if (popularityCountContainer == null) {
                break missingId;
            }

            // Example of a failure trace: if every view before this one is found but this lookup
            // returns null, id still holds ResourceIds.Id.qr when the break runs, so the error
            // message ends with the resource name of qr, in the form package:id/qr.
            id = ResourceIds.Id.qr;
            ImageView qr = ViewBindings.findChildViewById(rootView, id);
            if (qr == null) {
                break missingId;
            }

            id = ResourceIds.Id.qr_logo;
            ImageView qrLogo = ViewBindings.findChildViewById(rootView, id);
            if (qrLogo == null) {
                break missingId;
            }

            id = ResourceIds.Id.qr_slogan;
            TextView qrSlogan = ViewBindings.findChildViewById(rootView, id);
            if (qrSlogan == null) {
                break missingId;
            }

            // The variable is named rImage while the id is ResourceIds.Id.r; both this local and
            // the constructor argument position must be kept in step if either is renamed.
            id = ResourceIds.Id.r;
            ImageView rImage = ViewBindings.findChildViewById(rootView, id);
            if (rImage == null) {
                break missingId;
            }

            id = ResourceIds.Id.r_container;
            ConstraintLayout rContainer = ViewBindings.findChildViewById(rootView, id);
            if (rContainer == null) {
                break missingId;
            }

            // Looked up as a plain View, so any view type in the layout satisfies it; only its
            // absence makes bind fail.
            id = ResourceIds.Id.r_container_divider;
            View rContainerDivider = ViewBindings.findChildViewById(rootView, id);
            if (rContainerDivider == null) {
                break missingId;
            }

            id = ResourceIds.Id.r_rank_count;
            TextView rRankCount = ViewBindings.findChildViewById(rootView, id);
            if (rRankCount == null) {
                break missingId;
            }

            id = ResourceIds.Id.shotlab_artist;
            TextView shotlabArtist = ViewBindings.findChildViewById(rootView, id);
            if (shotlabArtist == null) {
                break missingId;
            }

            id = ResourceIds.Id.stock_creator_verify;
            TextView stockCreatorVerify = ViewBindings.findChildViewById(rootView, id);
            if (stockCreatorVerify == null) {
                break missingId;
            }

            id = ResourceIds.Id.top;
            LinearLayout top = ViewBindings.findChildViewById(rootView, id);
            if (top == null) {
                break missingId;
            }

            id = ResourceIds.Id.video_badge;
            ImageView videoBadge = ViewBindings.findChildViewById(rootView, id);
            if (videoBadge == null) {
                break missingId;
            }

            id = ResourceIds.Id.video_cate;
            TextView videoCate = ViewBindings.findChildViewById(rootView, id);
            if (videoCate == null) {
                break missingId;
            }

            id = ResourceIds.Id.video_container;
            LinearLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoContainer == null) {
                break missingId;
            }

            id = ResourceIds.Id.video_creator_role;
            TextView videoCreatorRole = ViewBindings.findChildViewById(rootView, id);
            if (videoCreatorRole == null) {
                break missingId;
            }

            id = ResourceIds.Id.video_duration;
            TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
            if (videoDuration == null) {
                break missingId;
            }

            // Last lookup; once it succeeds, id is no longer read, because the block returns right
            // after.
            id = ResourceIds.Id.video_title;
            TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
            if (videoTitle == null) {
                break missingId;
            }

            // Arguments must stay in exactly the constructor's parameter order; many neighbours
            // share the type TextView, LinearLayout or ImageView, so a swap would compile and
            // silently bind the wrong views to fields.
            return new FragmentQrCard2DarkBinding((NestedScrollView) rootView, articleCount,
                    articleCountContainer, cardContainer, cover, cr, crContainer, crRankCount,
                    creatorAvatar, creatorAvatarV, creatorDescription, creatorDetailUid, creatorEdu,
                    creatorLocation, creatorName, creatorNameContainer, creatorStock, creatorVerify,
                    drawContainer, eduCreatorVerify, fanCount, fanCountContainer, popularityCount,
                    popularityCountContainer, qr, qrLogo, qrSlogan, rImage, rContainer,
                    rContainerDivider, rRankCount, shotlabArtist, stockCreatorVerify, top, videoBadge,
                    videoCate, videoContainer, videoCreatorRole, videoDuration, videoTitle);
        }
        // Reached only through a break, when id holds the id whose lookup returned null;
        // getResourceName turns it into its readable package:type/entry name, and throws
        // Resources.NotFoundException if the id is not a valid resource.
        final String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException with the resource name appended, for example "Missing
        // required view with ID: " followed by the name of qr, so a layout variant lacking a
        // required view fails here instead of leaving a null in a @NonNull field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
