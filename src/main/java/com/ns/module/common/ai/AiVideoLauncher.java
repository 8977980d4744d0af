/*
 * A non-instantiable holder for a static launch entry point taking an exhibition number, a video
 * detail and an entrance; its body does nothing.
 */
package com.ns.module.common.ai;

import com.ns.module.common.bean.VideoDetailBean;

public final class AiVideoLauncher {
    private AiVideoLauncher() {
    }

    public static void launch(String exhibitionNo, VideoDetailBean videoDetail, String entrance) {
    }
}
