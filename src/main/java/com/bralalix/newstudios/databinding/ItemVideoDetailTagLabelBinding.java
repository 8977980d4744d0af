/*
 * Binds the item_video_detail_tag_label layout, whose root is a LinearLayout holding one TextView.
 * inflate loads the layout and passes the root to bind, which looks up that single text view and
 * throws if it is absent.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemVideoDetailTagLabelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView itemVideoDetailTagText;

    private ItemVideoDetailTagLabelBinding(@NonNull LinearLayout rootView,
                                           @NonNull TextView itemVideoDetailTagText) {
        this.rootView = rootView;
        this.itemVideoDetailTagText = itemVideoDetailTagText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoDetailTagLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoDetailTagLabelBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets the parent's layout params apply while the add
        // is left to the check below; a true flag with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.item_video_detail_tag_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoDetailTagLabelBinding bind(@NonNull View rootView) {
        int id;
        // With only one lookup, reaching the code after this block always means
        // item_video_detail_tag_text was not found under the root.
        missingId: {
            id = R.id.item_video_detail_tag_text;
            TextView itemVideoDetailTagText = rootView.findViewById(id);
            if (itemVideoDetailTagText == null) {
                break missingId;
            }

            // ClassCastException here if the passed view is not a LinearLayout.
            return new ItemVideoDetailTagLabelBinding((LinearLayout) rootView,
                    itemVideoDetailTagText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
