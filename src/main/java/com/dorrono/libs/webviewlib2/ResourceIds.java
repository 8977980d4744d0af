package com.dorrono.libs.webviewlib2;

/**
 * 本库使用的资源 ID
 */

public final class ResourceIds {

    private ResourceIds(){

    }

    public static final class AppStringIds{
        public static final int app_name=2131951787;

        private AppStringIds(){

        }
    }

    public static final class RawIds{
        public static final int webviewjavascriptbridge=2131886084;

        private RawIds(){

        }
    }

    public static final class StringIds{
        public static final int webview_retry=2131690481;
        public static final int webview_retry_press=2131690482;

        private StringIds(){

        }
    }

    public static final class LayoutIds{
        public static final int webview_error_layout=2131559864;

        private LayoutIds(){

        }
    }

    public static final class ViewIds{
        public static final int webview_retry_btn=R.id.webview_retry_btn;

        private ViewIds(){

        }
    }

    public static final class DrawableIds{
        public static final int webview_retry_selector=2131232948;

        private DrawableIds(){

        }
    }


}
