package com.ns.module.note

import androidx.lifecycle.MutableLiveData
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.bean.TopicOptionBean
import event.LikeResult

/**
 * Note-list events shared between screens: likes, notes created, pinned, hidden, deleted and
 * edited, and the topic picked in the topic selector. Likes, creations and deletions are the same
 * streams as NoteActionHub's, so both hubs see one another's posts.
 */
object TopicSelectionBus {
    private val noteTop = MutableLiveData<Long?>()
    private val noteHidden = MutableLiveData<Long?>()
    private val noteEdited = MutableLiveData<NoteDetailBean>()
    private val topicSelected = MutableLiveData<TopicOptionBean>()

    /** A note's like state changed: id and the new state. */
    @JvmStatic
    fun getNoteLiked(): MutableLiveData<LikeResult> = NoteActionHub.getLikeAction()

    @JvmStatic
    fun getLikeChangedLiveData(): MutableLiveData<LikeResult> = NoteActionHub.getLikeAction()

    /** Id of a note just published. */
    @JvmStatic
    fun getNoteAdded(): MutableLiveData<Long> = NoteActionHub.getAddAction()

    @JvmStatic
    fun noteCreated(): MutableLiveData<Long> = NoteActionHub.getAddAction()

    /** Id of a note just deleted. */
    @JvmStatic
    fun getNoteDeleted(): MutableLiveData<Long> = NoteActionHub.getDeleteAction()

    /** Id of a note just pinned to the top. */
    @JvmStatic
    fun getNoteTop(): MutableLiveData<Long?> = noteTop

    /** Id of a note just hidden. */
    @JvmStatic
    fun getNoteHidden(): MutableLiveData<Long?> = noteHidden

    /** A note after it was edited. */
    @JvmStatic
    fun getNoteEditedLiveData(): MutableLiveData<NoteDetailBean> = noteEdited

    @JvmStatic
    fun noteEdited(): MutableLiveData<NoteDetailBean> = noteEdited

    /** The topic picked in the topic selector. */
    @JvmStatic
    fun selectedTopicLiveData(): MutableLiveData<TopicOptionBean> = topicSelected

    @JvmStatic
    fun topicSelected(): MutableLiveData<TopicOptionBean> = topicSelected

    /** True when the like event is for note [id] and its liked state differs from [isLiked]. */
    @JvmStatic
    fun changeNoteLikeStatus(id: Long?, isLiked: Boolean, event: LikeResult?): Boolean =
        NoteActionHub.INSTANCE.isLikeChanged(id, isLiked, event)

    /** True when [edited] is note [id] (the note shown), so the shown note should take its content. */
    @JvmStatic
    fun onChangeNoteEditChanged(id: Long?, current: NoteDetailBean?, edited: NoteDetailBean?): Boolean =
        id != null && edited != null && edited.id == id
}
