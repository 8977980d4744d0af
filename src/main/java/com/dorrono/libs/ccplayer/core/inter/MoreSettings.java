/*
 * Declares eight callbacks for a single implementer: five take no argument, setSubTitle and
 * setVideoSize take a position, and setBrightness takes a progress value.
 */
package com.dorrono.libs.ccplayer.core.inter;

/***
 *
 * 更多设置的控制接口
 *
 */
public interface MoreSettings {

    public void landScapeProjection();
    public void smallWindowPlay();
    public void playAudioOrVideo();
    public void downloadVideo();
    public void setSubTitle(int position);
    public void setVideoSize(int position);
    public void setBrightness(int progress);
    public void checkNetWork();
}
