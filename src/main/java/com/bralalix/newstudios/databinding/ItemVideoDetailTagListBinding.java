/*
 * Binds the item_video_detail_tag_list layout, exposing a FlexLayout and an arrow ImageView under
 * a ConstraintLayout root. inflate creates the view tree and passes it to bind; bind can also wrap
 * a tree inflated elsewhere. The two children are looked up in a fixed order, list then arrow, and
 * the first one missing is named in the thrown exception.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.FlexLayout;

public final class ItemVideoDetailTagListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FlexLayout itemVideoDetailTagList;

    @NonNull
    public final ImageView itemVideoDetailTagListArrow;

    private ItemVideoDetailTagListBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull FlexLayout itemVideoDetailTagList,
                                          @NonNull ImageView itemVideoDetailTagListArrow) {
        this.rootView = rootView;
        this.itemVideoDetailTagList = itemVideoDetailTagList;
        this.itemVideoDetailTagListArrow = itemVideoDetailTagListArrow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoDetailTagListBinding inflate(@NonNull LayoutInflater inflater) {
        // The root comes back unattached, so the caller adds getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoDetailTagListBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        View root = inflater.inflate(R.layout.item_video_detail_tag_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoDetailTagListBinding bind(@NonNull View rootView) {
        // If the list is found but the arrow is not, id is still
        // R.id.item_video_detail_tag_list_arrow when the block is left, so the message names the
        // arrow.
        int id;
        missingId: {
            id = R.id.item_video_detail_tag_list;
            FlexLayout itemVideoDetailTagList = rootView.findViewById(id);
            if (itemVideoDetailTagList == null) {
                break missingId;
            }

            id = R.id.item_video_detail_tag_list_arrow;
            ImageView itemVideoDetailTagListArrow = rootView.findViewById(id);
            if (itemVideoDetailTagListArrow == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ItemVideoDetailTagListBinding((ConstraintLayout) rootView,
                    itemVideoDetailTagList, itemVideoDetailTagListArrow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
