/*
 * Contract for a host of a message's media preview: hiding a source image, restoring all sources,
 * and supplying a return target.
 */
package com.bralalix.newstudios.main.message.group;

import android.widget.ImageView;

import com.bralalix.newstudios.bean.IMMessageBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface GroupMediaPreviewHost {
    void hidePreviewSource(@NotNull ImageView imageView);

    /**
     * The target for the given message is delivered through the callback rather than returned.
     */
    void preparePreviewReturn(@NotNull IMMessageBean iMMessageBean, @NotNull Function1<? super GroupMediaPreviewTarget, Unit> function1);

    void restorePreviewSources();
}
