package events

import androidx.lifecycle.MutableLiveData

/**
 * Choices made in the upload picker (UploadSelectedDialog): a public article upload or a private
 * video upload. The screen that opened the picker observes these and starts the matching flow.
 */
object UploadEvents {
    @JvmField
    val uploadPublicArticle = MutableLiveData<Boolean>()

    @JvmField
    val uploadPrivateVideo = MutableLiveData<Boolean>()
}
