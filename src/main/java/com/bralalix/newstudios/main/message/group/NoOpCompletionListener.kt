/*
 * Audio player listener that ignores both completion and playback errors, including their codes.
 */
package com.bralalix.newstudios.main.message.group

import com.bralalix.newstudios.main.message.MessageAudioPlayer

class NoOpCompletionListener : MessageAudioPlayer.OnCompletionListener {
    override fun onCompletion() {
    }

    override fun onError(what: Int, extra: Int) {
    }
}
