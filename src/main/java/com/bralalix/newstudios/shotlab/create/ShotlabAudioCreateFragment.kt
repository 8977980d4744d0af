/*
 * Subclasses ShotlabSoundCreateFragment without changes, adding only a companion factory that
 * returns a new instance.
 */
package com.bralalix.newstudios.shotlab.create

class ShotlabAudioCreateFragment : ShotlabSoundCreateFragment() {

    companion object {
        fun createInstance(): ShotlabAudioCreateFragment {
            return ShotlabAudioCreateFragment()
        }
    }
}
