/*
 * Binds the item_vip_tip_bg layout: a ConstraintLayout root with a TextView and an ImageView.
 * inflate loads it and calls bind, which finds both children by id and throws, naming the first
 * one missing.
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

public final class ItemVipTipBgBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView meVipItemBg;

    @NonNull
    public final ImageView meVipItemOther;

    private ItemVipTipBgBinding(@NonNull ConstraintLayout rootView, @NonNull TextView meVipItemBg,
                                @NonNull ImageView meVipItemOther) {
        this.rootView = rootView;
        this.meVipItemBg = meVipItemBg;
        this.meVipItemOther = meVipItemOther;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVipTipBgBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns the root unattached; the caller must add it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVipTipBgBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.item_vip_tip_bg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVipTipBgBinding bind(@NonNull View rootView) {
        // id tracks the current lookup, so the message names the TextView if both are missing,
        // since the search stops at the first null.
        int id;
        missingId: {
            id = R.id.me_vip_item_bg;
            TextView meVipItemBg = rootView.findViewById(id);
            if (meVipItemBg == null) {
                break missingId;
            }

            id = R.id.me_vip_item_other;
            ImageView meVipItemOther = rootView.findViewById(id);
            if (meVipItemOther == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ItemVipTipBgBinding((ConstraintLayout) rootView, meVipItemBg, meVipItemOther);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
