/*
 * A BannerView subclass that adds no behaviour of its own; its three constructors pass their
 * arguments to the matching BannerView constructors, so it can be used from code or XML.
 */
package com.ns.module.note.list.v2;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrono.libs.banner.BannerView;

public class NoteDetailBannerView extends BannerView {

    public NoteDetailBannerView(@NonNull Context context) {
        super(context);
    }

    public NoteDetailBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoteDetailBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
