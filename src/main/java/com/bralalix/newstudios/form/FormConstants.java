/*
 * Collects the fixed limits, defaults and code values the publish form uses, as compile-time
 * constants with nested holder classes for publish types, form modes and action strings. The one
 * computed value, resolveAuthorizedType, chooses a default by whether the current user is
 * verified. Each of the four classes exposes an INSTANCE and hides its constructor, so the holders
 * are used only through their static members.
 */
package com.bralalix.newstudios.form;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

/**
 * The title indexes below run from 0 through 39, which is MAX_TITLE_LENGTH minus one, so change
 * the length and the end index together.
 */
@StabilityInferred(parameters = 1)
public final class FormConstants {
    /**
     * 标题最大输入长度
     */
    public static final int MAX_TITLE_LENGTH = 40;
    /**
     * 标题开始选取输入的位置
     */
    public static final int TITLE_BEGIN_INDEX = 0;
    /**
     * 标题结束选取输入的位置
     */
    public static final int TITLE_END_INDEX = 39;
    /**
     * 描述最大输入长度
     */
    public static final int MAX_DESCRIPTION_LENGTH = 1000;
    /**
     * 标签最大输入长度
     */
    public static final int MAX_TAG_LENGTH = 20;
    /**
     * 分类最大选择个数
     */
    public static final int MAX_CATEGORY_NUM = 2;
    /**
     * 标签最大选择个数
     */
    public static final int MAX_TAG_NUM = 10;
    /**
     * 角色最大选择个数
     */
    public static final int MAX_ROLE_NUM = 5;

    @NotNull
    public static final String TYPE = "selfhost";

    /**
     * 最大封面大小，30MB
     */
    public static final long MAX_COVER_SIZE = (long) 30 * 1024 * 1024;

    public static final boolean DEFAULT_KEEP_ORIGIN_SOURCE = false;

    /**
     * 默认允许评论
     */
    public static final boolean DEFAULT_ALLOW_COMMENT = true;

    /**
     * 弹幕开关默认开启
     */
    public static final boolean DEFAULT_BARRAGE_CHECKED = true;

    @NotNull
    public static final String DEFAULT_DOWNLOAD_TYPE = "all";

    /**
     * A fixed authorized-type default of 0, whereas resolveAuthorizedType below chooses per user
     * and returns this same 0 only for verified users.
     */
    public static final int DEFAULT_AUTHORIZED_TYPE = 0;

    @NotNull
    public static final String NO_COVER_PATH = "no_cover_path";

    @NotNull
    public static final String CHANGE_COVER_PATH = "change_cover_path";

    public static final int UPLOAD_TIME_INTERVAL = 1000;

    /**
     * 根据用户判断，使用默认的作者权
     *
     * @see VideoFormContract.Presenter#getAuthorizedType()
     */
    @JvmStatic
    public static final int resolveAuthorizedType() {
        // Evaluated on every call rather than stored, so it follows the current login: a verified
        // user gets 0 and anyone else gets 2.
        return ArticleFormMapper.isCurrentUserVerified() ? 0 : 2;
    }

    /**
     * Singleton handle in the style of a Kotlin object; the private constructor below makes it the
     * only instance.
     */
    @NotNull
    public static final FormConstants INSTANCE = new FormConstants();

    private FormConstants() {

    }

    /**
     * 0 普通的 1 专业的 2 私密的
     */
    @StabilityInferred(parameters = 1)
    public static final class PublishType {
        @NotNull
        public static final PublishType INSTANCE = new PublishType();

        private PublishType() {
        }

        /**
         * These three codes run 0 to 2 without gaps, in the order given in the class comment.
         */
        public static final int NORMAL = 0;
        public static final int PROFESSIONAL = 1;
        public static final int PRIVATE = 2;
    }

    @StabilityInferred(parameters = 1)
    public static final class FormMode {
        /**
         * Mode codes start at 1, so 0 is not one of the six modes.
         */
        @NotNull
        public static final FormMode INSTANCE = new FormMode();

        private FormMode() {
        }

        /**
         * 全新的表单
         */
        public static final int FRESH = 1;
        /**
         * 编辑已发布的作品
         */
        public static final int EDIT = 2;

        /**
         * 保存为草稿
         */
        public static final int DRAFT = 3;

        /**
         * 草稿状态，并且表单的信息有改变时
         */
        public static final int DRAFT_CHANGE = 4;

        /**
         * 从服务器获取的草稿信息
         */
        public static final int DRAFT_SERVER = 5;

        /**
         * 已发布
         */
        public static final int UPLOADED = 6;
    }

    @StabilityInferred(parameters = 1)
    public static final class FormActionType {
        @NotNull
        public static final FormActionType INSTANCE = new FormActionType();

        private FormActionType() {
        }

        /**
         * Action strings are plain literals, so a spelling change here changes the value every
         * user of the constant sees.
         */
        @NotNull
        public static final String PUBLIC_CREATE = "publicCreate";
        @NotNull
        public static final String PRIVATE_CREATE = "privateCreate";
        @NotNull
        public static final String UPDATE = "update";
    }
}
