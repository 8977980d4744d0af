/*
 * Binds the item_video_list_layout row, gathering fourteen child views plus its ConstraintLayout
 * root into public final fields. inflate loads the layout and delegates to bind; bind may also
 * wrap a row view inflated elsewhere. Each child is found by id in the order the constructor takes
 * them, and the first lookup returning null ends the search and raises an exception naming that
 * id. Most field names drop the item_video_ prefix of their ids, so avatar comes from
 * item_video_avatar and count from item_video_count, while cover uses the id cover unchanged.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.AvatarWithVView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;

public final class ItemVideoListLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as the library's RoundRectImageView, so its own methods are reachable without a cast.
     */
    @NonNull
    public final RoundRectImageView cover;

    @NonNull
    public final AvatarWithVView avatar;

    @NonNull
    public final CompoundDrawablesTextView avatarName;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final TextView category;

    /**
     * Kept as a plain View, so only View methods are reachable on it.
     */
    @NonNull
    public final View categoryDivider;

    @NonNull
    public final TextView categoryOther;

    @NonNull
    public final TextView count;

    @NonNull
    public final TextView duration;

    @NonNull
    public final ImageView kIcon;

    @NonNull
    public final TextView shortCate;

    @NonNull
    public final TextView title;

    /**
     * A nested ConstraintLayout inside the row, a different object from the root.
     */
    @NonNull
    public final ConstraintLayout titleBottom;

    @NonNull
    public final ImageView vr;

    /**
     * Only stores the views, in the same order bind finds them; every argument has already been
     * checked for null by bind.
     */
    private ItemVideoListLayoutBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull RoundRectImageView cover, @NonNull AvatarWithVView avatar,
                                       @NonNull CompoundDrawablesTextView avatarName, @NonNull ImageView badge, @NonNull TextView category,
                                       @NonNull View categoryDivider, @NonNull TextView categoryOther, @NonNull TextView count,
                                       @NonNull TextView duration, @NonNull ImageView kIcon, @NonNull TextView shortCate,
                                       @NonNull TextView title, @NonNull ConstraintLayout titleBottom, @NonNull ImageView vr) {
        this.rootView = rootView;
        this.cover = cover;
        this.avatar = avatar;
        this.avatarName = avatarName;
        this.badge = badge;
        this.category = category;
        this.categoryDivider = categoryDivider;
        this.categoryOther = categoryOther;
        this.count = count;
        this.duration = duration;
        this.kIcon = kIcon;
        this.shortCate = shortCate;
        this.title = title;
        this.titleBottom = titleBottom;
        this.vr = vr;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the row is returned unattached and without a container's layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoListLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false gives the row layout params from it; attaching is done
        // below, and attachToParent true with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.item_video_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoListLayoutBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup; if the first eight lookups succeed and
        // item_video_duration is missing, id equals R.id.item_video_duration at the break, the
        // message names it, and the later views are never looked up.
        int id;
        missingId: {
            id = R.id.cover;
            RoundRectImageView cover = rootView.findViewById(id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.item_video_avatar;
            AvatarWithVView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.item_video_avatar_name;
            CompoundDrawablesTextView avatarName = rootView.findViewById(id);
            if (avatarName == null) {
                break missingId;
            }

            id = R.id.item_video_badge;
            ImageView badge = rootView.findViewById(id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.item_video_category;
            TextView category = rootView.findViewById(id);
            if (category == null) {
                break missingId;
            }

            id = R.id.item_video_category_divider;
            // Typed as View, so a view of any class at this id passes the check.
            View categoryDivider = rootView.findViewById(id);
            if (categoryDivider == null) {
                break missingId;
            }

            id = R.id.item_video_category_other;
            TextView categoryOther = rootView.findViewById(id);
            if (categoryOther == null) {
                break missingId;
            }

            id = R.id.item_video_count;
            TextView count = rootView.findViewById(id);
            if (count == null) {
                break missingId;
            }

            id = R.id.item_video_duration;
            TextView duration = rootView.findViewById(id);
            if (duration == null) {
                break missingId;
            }

            id = R.id.item_video_k;
            ImageView kIcon = rootView.findViewById(id);
            if (kIcon == null) {
                break missingId;
            }

            id = R.id.item_video_short_cate;
            TextView shortCate = rootView.findViewById(id);
            if (shortCate == null) {
                break missingId;
            }

            id = R.id.item_video_title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.item_video_title_bottom;
            // findViewById is generic, so a view of another type at this id throws
            // ClassCastException at this assignment instead of yielding null.
            ConstraintLayout titleBottom = rootView.findViewById(id);
            if (titleBottom == null) {
                break missingId;
            }

            id = R.id.item_video_vr;
            ImageView vr = rootView.findViewById(id);
            if (vr == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ItemVideoListLayoutBinding((ConstraintLayout) rootView, cover, avatar,
                    avatarName, badge, category, categoryDivider, categoryOther, count, duration, kIcon,
                    shortCate, title, titleBottom, vr);
        }
        // getResourceName throws Resources.NotFoundException instead if the id is unknown to these
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
