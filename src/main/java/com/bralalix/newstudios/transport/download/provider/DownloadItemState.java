/*
 * Holds the UI state of one download row: the stored entity, whether the save-to-album action
 * shows, whether the row is selected, and an optional text that overrides the shown state. Its
 * static helpers build string keys that join two ids with an underscore.
 */
package com.bralalix.newstudios.transport.download.provider;

import com.ns.module.common.bean.DownloadVideoBean;
import com.ns.module.common.bean.VideoCardBean;
import com.bralalix.newstudios.transport.download.m.db.DownloadEntity;

public class DownloadItemState {

    private DownloadEntity entity;
    private boolean saveFileToAlbumVisible;
    private boolean selected;
    private String forceStateText;

    /**
     * Picks the second half of the key by download type: type 0 uses the numeric resource id, any
     * other type uses getId_v2. For example, card 42 with resource 7 and type 0 gives "42_7".
     * createDownloadItem stores the result as downloadId.
     */
    public static String buildTaskId(VideoCardBean videoCardBean, DownloadVideoBean downloadVideoBean) {
        if (downloadVideoBean.getDownloadType() == 0) {
            long id=videoCardBean.getId();
            long id1 = downloadVideoBean.getId();
            return String.format("%s_%s", id, id1);
        } else {
            long id = videoCardBean.getId();
            String idV2 = downloadVideoBean.getId_v2();
            return String.format("%s_%s", id, idV2);
        }
    }

    /**
     * Joins the two strings unchanged, so null inputs appear as "null" in the key.
     */
    public static String buildResourceKey(String videoId, String resourceId) {
        return String.format("%s_%s", new Object[] { videoId, resourceId });
    }

    public DownloadEntity getEntity() {
        return this.entity;
    }

    public String getForceStateText() {
        return this.forceStateText;
    }

    public boolean isSaveFileToAlbumVisible() {
        return this.saveFileToAlbumVisible;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setEntity(DownloadEntity entity) {
        this.entity = entity;
    }

    public void setForceStateText(String forceStateText) {
        this.forceStateText = forceStateText;
    }

    public void setSaveFileToAlbumVisible(boolean saveFileToAlbumVisible) {
        this.saveFileToAlbumVisible = saveFileToAlbumVisible;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
