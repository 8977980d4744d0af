/*
 * Supplies a non-null InputBookmarkViewModel to any code holding an implementation of this
 * delegate.
 */
package com.bralalix.newstudios.bookmark.input.helper;

import com.bralalix.newstudios.bookmark.input.InputBookmarkViewModel;

import org.jetbrains.annotations.NotNull;

public interface IInputBookmarkDelegate {
    @NotNull InputBookmarkViewModel getInputViewModel();
}
