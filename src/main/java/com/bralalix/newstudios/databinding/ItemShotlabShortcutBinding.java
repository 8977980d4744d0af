/*
 * Wraps an inflated shortcut item layout so callers reach its icon and title views through typed
 * fields instead of repeated lookups. Callers either inflate the layout here, which then calls
 * bind, or pass an already inflated view to bind directly. Both routes end in the private
 * constructor, so every instance holds non-null references. bind looks up each required child in
 * turn and throws with the resource name of the first one it cannot find.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

/**
 * View binding for the ShotLab shortcut item.
 */
public final class ItemShotlabShortcutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView shortcutIcon;

    @NonNull
    public final TextView shortcutTitle;

    private ItemShotlabShortcutBinding(@NonNull LinearLayout root,
            @NonNull ImageView shortcutIcon,
            @NonNull TextView shortcutTitle) {
        this.root = root;
        this.shortcutIcon = shortcutIcon;
        this.shortcutTitle = shortcutTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemShotlabShortcutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShotlabShortcutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets the parent but attachToRoot false, so it can still build layout params
        // for the root that match the parent's type. The view is then added by hand only when
        // asked. Passing attachToParent true with a null parent fails at addView with a
        // NullPointerException.
        View root = inflater.inflate(R.layout.item_shotlab_shortcut, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShotlabShortcutBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block past the return, leaving id set to
        // the child that was missing.
        missingId:
        {
            id = R.id.shortcut_icon;
            ImageView shortcutIcon = ViewBindings.findChildViewById(rootView, id);
            if (shortcutIcon == null) {
                break missingId;
            }

            id = R.id.shortcut_title;
            TextView shortcutTitle = ViewBindings.findChildViewById(rootView, id);
            if (shortcutTitle == null) {
                break missingId;
            }

            return new ItemShotlabShortcutBinding((LinearLayout) rootView, shortcutIcon,
                    shortcutTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
