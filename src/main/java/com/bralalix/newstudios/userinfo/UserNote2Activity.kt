/*
 * Hosts UserNote2Fragment for the logged-in user, passing the user's id under "user_id". It also
 * shows note-publish notifications, but only if enableNoteObserving was called before onCreate
 * runs. In that case an observer on NotePublisher.publishEvent is registered for the activity's
 * whole lifetime and removed through destroyDisposableList.
 */
package com.bralalix.newstudios.userinfo

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.User
import com.ns.module.common.http.MagicSession
import com.ns.module.note.print.v2.NotePublishEventInfo
import com.ns.module.note.print.v2.NotePublisher
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityUserNote2ListBinding

class UserNote2Activity : BaseMagicActivity() {


    private var shouldObserveNotes = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityUserNote2ListBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)

        val user: User? = MagicSession.getInstance().user
        // Without a logged-in user there is nothing to show
        val userId = user?.id ?: -1L
        // A null user or id yields the -1 sentinel, so the screen stays empty: no fragment is
        // added and no observer is registered.
        if (userId == -1L) {
            return
        }
        titleText.text = "我的手记"
        supportFragmentManager.beginTransaction().apply {
            add(R.id.fragment_container, UserNote2Fragment().apply {
                arguments = Bundle().apply {
                    putLong("user_id", userId)
                }
            })
            // The fragment is added asynchronously. Allowing state loss avoids an exception if
            // state was already saved.
            commitAllowingStateLoss()
        }
        // The flag is read only here, so later calls to enableNoteObserving have no effect.
        if (shouldObserveNotes) {
            val observer =
                Observer<NotePublishEventInfo?> { publishInfo ->
                    if (!ui.isResumed || publishInfo == null) {
                        return@Observer
                    }
                    // Clearing the event marks it as consumed. The resulting null is ignored by
                    // the check above. While the activity is not resumed, the event stays set.
                    NotePublisher.publishEvent.value = null
                    binding.note2PublishNotification.showState(publishInfo)
                }
            // observeForever ignores the lifecycle, so the matching removal is queued for destroy.
            NotePublisher.publishEvent.observeForever(observer)
            destroyDisposableList.add(Disposables.onDispose {
                NotePublisher.publishEvent.removeObserver(observer)
            })
        }
    }

    /**
     * This must be called before onCreate to take effect.
     */
    fun enableNoteObserving() {
        shouldObserveNotes = true
    }
}
