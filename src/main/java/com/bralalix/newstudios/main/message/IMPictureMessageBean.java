/*
 * Pairs an IM message with a locally picked media item, resolving the item's file path and display
 * size once at construction. Each instance gets its own random local id, and the status flags
 * start with pending set and the others cleared.
 */
package com.bralalix.newstudios.main.message;

import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.bralalix.newstudios.bean.IMMessageBean;
import com.bralalix.newstudios.main.message.pictureselector.IMPictureSelectorHelper;

import java.util.UUID;

public final class IMPictureMessageBean extends IMMessageBean {

    public final String localUuid = UUID.randomUUID().toString();
    public final LocalMedia localMedia;
    public final String mediaPath;
    public final int width;
    public final int height;
    public boolean pending = true;
    public boolean sending;
    public boolean sendFailed;
    public boolean deleted;

    public IMPictureMessageBean(V2TIMMessage message, LocalMedia localMedia) {
        super(message);
        this.localMedia = localMedia;
        this.mediaPath = IMPictureSelectorHelper.getMediaPath(localMedia);
        // Fall back to 200x200 when the media has no valid size
        this.width = localMedia.getWidth() > 0 && localMedia.getHeight() > 0 ? localMedia.getWidth() : 200;
        // Both sides fall back together, so media reported as 0x600 becomes 200x200 rather than
        // 200x600.
        this.height = localMedia.getWidth() > 0 && localMedia.getHeight() > 0 ? localMedia.getHeight() : 200;
    }

    @Override
    public int type() {
        return 101;
    }
}
