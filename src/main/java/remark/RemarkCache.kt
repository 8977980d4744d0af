package remark

import androidx.lifecycle.MutableLiveData

/**
 * Spreads a remark name set for a user to the screens that show that user's name.
 */
object RemarkCache {

    /** A remark name set for one user; null remarkName means the remark was cleared. */
    data class RemarkEvent(val userId: Long, val remarkName: String?)

    val remarkChanges = MutableLiveData<ShotlabAssetDataSource<RemarkEvent>>()

    @JvmStatic
    fun save(userId: Long, remarkName: String?) {
        remarkChanges.postValue(ShotlabAssetDataSource(RemarkEvent(userId, remarkName)))
    }
}
