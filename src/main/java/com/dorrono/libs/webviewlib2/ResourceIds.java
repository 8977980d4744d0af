/*
 * Collects the library's R identifiers into small holder classes, grouped by resource type, that
 * cannot be instantiated. MagicWebView uses the raw, layout and view ids.
 */
package com.dorrono.libs.webviewlib2;

/**
 * 本库使用的资源 ID
 */

public final class ResourceIds {

    private ResourceIds(){

    }

    public static final class AppStringIds{
        public static final int app_name=R.string.app_name;

        private AppStringIds(){

        }
    }

    public static final class RawIds{
        /**
         * Raw bridge script, read once into MagicWebView's static cache.
         */
        public static final int webviewjavascriptbridge=R.raw.webviewjavascriptbridge;

        private RawIds(){

        }
    }

    public static final class StringIds{
        public static final int webview_retry=R.string.webview_retry;
        public static final int webview_retry_press=R.string.webview_retry_press;

        private StringIds(){

        }
    }

    public static final class LayoutIds{
        public static final int webview_error_layout=R.layout.webview_error_layout;

        private LayoutIds(){

        }
    }

    public static final class ViewIds{
        /**
         * MagicWebView looks this id up in the error layout to attach the reload click.
         */
        public static final int webview_retry_btn=R.id.webview_retry_btn;

        private ViewIds(){

        }
    }

    public static final class DrawableIds{
        public static final int webview_retry_selector=R.drawable.webview_retry_selector;

        private DrawableIds(){

        }
    }


}
