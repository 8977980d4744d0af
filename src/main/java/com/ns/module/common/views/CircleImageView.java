package com.ns.module.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The round avatar view under the name the app's layouts and view bindings use; the drawing is
 * the library's com.dorrono.libs.views.CircleImageView.
 */
public class CircleImageView extends com.dorrono.libs.views.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
