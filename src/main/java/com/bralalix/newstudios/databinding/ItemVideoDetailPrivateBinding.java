/*
 * Wraps the views of the item_video_detail_private layout so callers reach its download text, icon
 * and text through typed fields instead of repeated lookups. Callers either inflate the layout
 * here, which then hands the new root to bind, or pass an already inflated root straight to bind.
 * bind resolves all three children under the root once and throws, naming the first id it cannot
 * find, so a returned binding holds only non-null views.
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

import com.bralalix.newstudios.R;

public final class ItemVideoDetailPrivateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView itemVideoDetailPrivateDownload;

    @NonNull
    public final ImageView itemVideoDetailPrivateIcon;

    @NonNull
    public final TextView itemVideoDetailPrivateText;

    private ItemVideoDetailPrivateBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull TextView itemVideoDetailPrivateDownload,
                                          @NonNull ImageView itemVideoDetailPrivateIcon,
                                          @NonNull TextView itemVideoDetailPrivateText) {
        this.rootView = rootView;
        this.itemVideoDetailPrivateDownload = itemVideoDetailPrivateDownload;
        this.itemVideoDetailPrivateIcon = itemVideoDetailPrivateIcon;
        this.itemVideoDetailPrivateText = itemVideoDetailPrivateText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoDetailPrivateBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attachment, the caller must add getRoot() to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoDetailPrivateBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params; attaching is
        // done separately below, so attachToParent true with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.item_video_detail_private, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoDetailPrivateBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so after a break it names the view that was missing.
        int id;
        missingId: {
            id = R.id.item_video_detail_private_download;
            TextView itemVideoDetailPrivateDownload = rootView.findViewById(id);
            if (itemVideoDetailPrivateDownload == null) {
                break missingId;
            }

            id = R.id.item_video_detail_private_icon;
            ImageView itemVideoDetailPrivateIcon = rootView.findViewById(id);
            if (itemVideoDetailPrivateIcon == null) {
                break missingId;
            }

            id = R.id.item_video_detail_private_text;
            TextView itemVideoDetailPrivateText = rootView.findViewById(id);
            if (itemVideoDetailPrivateText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the passed root is not a ConstraintLayout.
            return new ItemVideoDetailPrivateBinding((ConstraintLayout) rootView,
                    itemVideoDetailPrivateDownload, itemVideoDetailPrivateIcon,
                    itemVideoDetailPrivateText);
        }
        // getResourceName turns the numeric id into its full resource name for the message; if
        // only the icon is absent, the text ends with item_video_detail_private_icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
