/*
 * Stops the bound holder's audio icon animation when the shared audio player reports that a
 * message finished playing or failed, logging each outcome under the same tag the holder uses for
 * audio.
 */
package com.bralalix.newstudios.main.message.v2.holder;

import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.main.message.MessageAudioPlayer;

class AudioPlayListener implements MessageAudioPlayer.OnCompletionListener {

    /**
     * Holder whose audio icon is stopped; the holder's audio click handler creates one of these
     * per playback and starts the icon itself.
     */
    final BaseMessageChatViewHolderV2 holder;

    AudioPlayListener(final BaseMessageChatViewHolderV2 holder) {
        this.holder = holder;
    }

    @Override
    public void onCompletion() {
        //current state pause play
        Logger2.log("im_audio", "音频数据播放完成！");
        if (holder.audioText != null) {
            holder.audioIcon.stopAnimation();
        }
    }

    @Override
    public void onError(int what, int extra) {
        //current state pause play
        Logger2.log("im_audio", "音频数据播放失败");
        if (holder.audioText != null) {
            holder.audioIcon.stopAnimation();
        }
    }

}
