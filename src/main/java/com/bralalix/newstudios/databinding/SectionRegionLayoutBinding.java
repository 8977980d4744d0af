/*
 * Gives typed access to the section_region_layout layout, whose RelativeLayout root holds two text
 * views. inflate loads the layout and calls bind. bind checks region_code, casts the root, then
 * checks region_text before building the binding. The regionContainer field and getRoot return the
 * same object.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class SectionRegionLayoutBinding implements ViewBinding {

    /**
     * The root instance.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The region container.
     */
    @NonNull
    public final RelativeLayout regionContainer;

    /**
     * The region code.
     */
    @NonNull
    public final TextView regionCode;

    /**
     * The region text.
     */
    @NonNull
    public final TextView regionText;

    /**
     * The parameters are in a different order from the field declarations: regionCode comes before
     * regionContainer. Each is assigned by name, so callers must pass them in this parameter
     * order.
     */
    private SectionRegionLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView regionCode, @NonNull RelativeLayout regionContainer,
            @NonNull TextView regionText) {
        this.rootView = rootView;
        this.regionContainer = regionContainer;
        this.regionCode = regionCode;
        this.regionText = regionText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SectionRegionLayoutBinding bind(@NonNull View root) {
        // Keeps the id of the current lookup, so the error below names whichever text view was
        // absent.
        int id;
        missingId: {
            id = R.id.region_code;
            // region_code is searched first. If it is missing, the root is never cast and the
            // exception names region_code.
            TextView regionCode = root.findViewById(id);
            if (regionCode == null) {
                break missingId;
            }

            // The root layout doubles as the region container.
            RelativeLayout rootLayout = (RelativeLayout) root;

            // The root has already been cast by this point, so a root that is not a RelativeLayout
            // throws ClassCastException before region_text is looked up.
            id = R.id.region_text;
            TextView regionText = root.findViewById(id);
            if (regionText == null) {
                break missingId;
            }

            // The same rootLayout is passed twice, so changing regionContainer, such as its
            // visibility or padding, changes the root that getRoot returns.
            return new SectionRegionLayoutBinding(rootLayout, regionCode, rootLayout, regionText);
        }
        // Only reached from a break, so the id is region_code or region_text, whichever lookup
        // failed first.
        String missingResourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }

    @NonNull
    public static SectionRegionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SectionRegionLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView below, which requires a non-null parent whenever
        // attachToParent is true.
        @NonNull View root = inflater.inflate(R.layout.section_region_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
