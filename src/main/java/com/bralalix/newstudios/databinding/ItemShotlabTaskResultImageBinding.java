/*
 * Binds the task result image item layout, exposing the result image, a loading progress bar and a
 * load error text over a FrameLayout root. inflate creates the view tree from the layout and
 * passes it to bind. bind looks up the error text, the progress bar and the image in that order,
 * and constructs the binding only when all three are found. The binding holds no state beyond
 * these final view references, so showing or hiding the loading and error views is left to its
 * callers.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemShotlabTaskResultImageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final TextView imageLoadError;

    @NonNull
    public final ProgressBar imageLoading;

    @NonNull
    public final ImageView resultImage;

    private ItemShotlabTaskResultImageBinding(@NonNull FrameLayout root,
            @NonNull TextView imageLoadError,
            @NonNull ProgressBar imageLoading,
            @NonNull ImageView resultImage) {
        this.root = root;
        this.imageLoadError = imageLoadError;
        this.imageLoading = imageLoading;
        this.resultImage = resultImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemShotlabTaskResultImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShotlabTaskResultImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Layout params come from the parent even when attachToParent is false. Only the
        // attachment itself depends on the flag.
        View root = inflater.inflate(R.layout.item_shotlab_task_result_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShotlabTaskResultImageBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.image_load_error;
            TextView imageLoadError = ViewBindings.findChildViewById(rootView, id);
            if (imageLoadError == null) {
                break missingId;
            }

            id = R.id.image_loading;
            // findChildViewById is generic, so the result is assigned to ProgressBar without a
            // written cast. A view of another type under this id would fail here with
            // ClassCastException rather than return null.
            ProgressBar imageLoading = ViewBindings.findChildViewById(rootView, id);
            if (imageLoading == null) {
                break missingId;
            }

            id = R.id.result_image;
            ImageView resultImage = ViewBindings.findChildViewById(rootView, id);
            if (resultImage == null) {
                break missingId;
            }

            return new ItemShotlabTaskResultImageBinding((FrameLayout) rootView, imageLoadError,
                    imageLoading, resultImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
