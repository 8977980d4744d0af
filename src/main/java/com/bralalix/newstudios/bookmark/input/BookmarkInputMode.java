/*
 * Lists the four int modes of the bookmark input dialog, 1 to 4, as constants on a class that
 * cannot be instantiated from outside and exposes one INSTANCE.
 */
package com.bralalix.newstudios.bookmark.input;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**
 * 收藏夹输入弹窗的模式
 */
@StabilityInferred(parameters = 1)
public final class BookmarkInputMode {

    @NotNull
    public static final BookmarkInputMode INSTANCE = new BookmarkInputMode();

    /**
     * The values are not declared in order: 3 comes first, and DIALOG_CREATE is 1.
     */
    public static final int USER_PAGE_CREATE = 3;

    /**
     * 空的创建模式输入弹窗
     */
    public static final int EMPTY_CREATE = 2;

    /**
     * 弹窗中的创建
     */
    public static final int DIALOG_CREATE = 1;

    /**
     * 更新收藏夹
     */
    public static final int UPDATE = 4;

    private BookmarkInputMode() {}
}
