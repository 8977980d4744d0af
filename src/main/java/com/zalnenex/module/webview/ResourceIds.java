package com.zalnenex.module.webview;

import com.ns.module.common.R;

/**
 * Resource ids of the web view module, grouped by the names its callers use. Every field is the
 * id of the resource of the same name in {@link R}; a group name tells the kind of resource.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class StringRes2 {
        public static final int album = R.string.album;
        public static final int camera = R.string.camera;
        public static final int cancel = R.string.cancel;
        public static final int ok = R.string.ok;
        public static final int qq_appid = R.string.qq_appid;
        public static final int request_permission = R.string.request_permission;
        public static final int request_permission_message = R.string.request_permission_message;
        public static final int share_success = R.string.share_success;
        public static final int sina_appid = R.string.sina_appid;
        public static final int web_title = R.string.web_title;
        public static final int webview_save_image_dialog_msg = R.string.webview_save_image_dialog_msg;
        public static final int webview_save_img_failed = R.string.webview_save_img_failed;
        public static final int webview_save_img_success = R.string.webview_save_img_success;
        public static final int webview_ssl_error_message = R.string.webview_ssl_error_message;
        public static final int webview_ssl_error_ok = R.string.webview_ssl_error_ok;
        public static final int wechat_appid = R.string.wechat_appid;

        private StringRes2() {
        }
    }

    public static final class TransitionAnim {
        public static final int AppTheme_Light = R.style.AppTheme_Light;

        private TransitionAnim() {
        }
    }

    public static final class DimenIds {
        public static final int title_height = R.dimen.title_height;
        public static final int title_left_second_icon_margin_end = R.dimen.title_left_second_icon_margin_end;
        public static final int title_left_second_icon_offset = R.dimen.title_left_second_icon_offset;

        private DimenIds() {
        }
    }

    public static final class ColorRes2 {
        public static final int grey2 = R.color.grey2;

        private ColorRes2() {
        }
    }

    public static final class Layout2 {
        public static final int activity_webview = R.layout.activity_webview;

        private Layout2() {
        }
    }

    public static final class LayoutRes2 {
        public static final int activity_test = R.layout.activity_test;

        private LayoutRes2() {
        }
    }

    public static final class Id {
        public static final int title_left_close_image_view = R.id.title_left_close_image_view;
        public static final int title_right_image_view = R.id.title_right_image_view;
        public static final int web_progressBar = R.id.web_progressBar;
        public static final int webView = R.id.webView;

        private Id() {
        }
    }

    public static final class IdRes2 {
        public static final int test = R.id.test;

        private IdRes2() {
        }
    }

    public static final class DrawableIds {
        public static final int navigationbar_share_normal = R.drawable.navigationbar_share_normal;

        private DrawableIds() {
        }
    }

    public static final class ImageRes {
        public static final int img_place_holder = R.drawable.img_place_holder;

        private ImageRes() {
        }
    }

    public static final class DrawableRes2 {
        public static final int avatar_placeholder = R.drawable.avatar_placeholder;
        public static final int personal_header_bg = R.drawable.personal_header_bg;

        private DrawableRes2() {
        }
    }
}
