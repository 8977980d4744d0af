/*
 * Loads a course's detail and the free-course info as two repository flows, merges them into one
 * CourseDetailData and publishes it through single-shot LiveData. Before publishing, the merge
 * step works out the last-studied section id, turns the subject's banners into an extra leading
 * intro chapter and marks each chapter learned. fetch() raises the loading flag and clears the
 * error flag before starting, and the flow chain clears loading again on success or failure. The
 * fetchVideo extension separately loads one section and returns its video with play details
 * attached, or null.
 */
package com.bralalix.newstudios.edu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.utils.SingleLiveData
import com.ns.module.edu.bean.http.EduChapterBean
import com.ns.module.edu.bean.http.EduVideoBean
import kotlinx.coroutines.flow.firstOrNull
import edu.CourseDetailData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class CourseDetailViewModel : ViewModel(), ICourseDetailViewModel {
    override fun getLoadingState() = loadingState
    override fun getResultState() = resultState
    override fun getErrorState() = errorState
    override fun getErrorMsg() = errorMsg


    private val loadingState = SingleLiveData(false)
    private val errorState = SingleLiveData(false)
    private val errorMsg = SingleLiveData<String>()

    private val resultState = SingleLiveData<CourseDetailData>()

    override fun fetch(courseId: Long) {
        loadingState.value = true
        errorState.value = false

        viewModelScope.launch {
            val serialFlow = CourseRepository.fetchCourseDetail(courseId)
            val freeInfoFlow = CourseRepository.fetchFreeCourseInfo()
            // combine waits until both flows have emitted, then runs this block again each time
            // either one emits; every result is posted to resultState.
            combine(serialFlow, freeInfoFlow) { r, f ->
                val lastChapterId = try {
                    val chapterIndex = r.course?.last_study?.chapter_index
                    val sectionIndex = r.course?.last_study?.section_index
                    val chapters = r.subject?.chapters
                    if (chapterIndex == null || sectionIndex == null || chapters == null) {
                        null
                    } else {
                        // Both indexes are 1-based. For example, chapter_index 2 and section_index
                        // 3 give chapters[1].sub[2].id. An index out of range throws, and the
                        // catch below turns that into null. The lookup runs before the intro
                        // chapter is added, so it uses the server's own chapter order.
                        chapters[chapterIndex - 1]?.sub?.get(sectionIndex - 1)?.id
                    }
                } catch (ignored: Exception) {
                    null
                }
                r.lastChapterId = lastChapterId

                // Each banner becomes a playable trial section whose source is the banner url.
                val introChapters = r.subject?.profile?.banner?.map {
                    EduChapterBean(title = it.tag).apply {
                        playSource = it.url
                        isTrialSection = true
                        is_experiment = 1
                    }
                }

                var introChapter: EduChapterBean? = null
                // The intro chapter exists only when there is at least one banner. It is always
                // treated as learned and trial.
                if (!introChapters.isNullOrEmpty()) {
                    introChapter = EduChapterBean(title = "课程介绍", sub = introChapters).apply {
                        isTrialSection = true
                        learned = true
                    }
                }

                r.subject?.let { subject ->
                    val finalChapters = mutableListOf<EduChapterBean>()
                    introChapter?.let {
                        finalChapters.add(it)
                    }
                    subject.chapters?.let {
                        finalChapters.addAll(it)
                        finalChapters.forEach { chapter ->
                            if (chapter != null) {
                                // When the course is possessed, every chapter is learned;
                                // otherwise only trial chapters are. If subject.chapters is null,
                                // this loop is skipped and the intro chapter keeps the learned
                                // flag set above.
                                chapter.learned = r.course?.possessed == true || chapter.isTrialSection
                            }
                        }
                    }
                    // This replaces the subject's chapter list in place on r, with the intro
                    // chapter first.
                    subject.chapters = finalChapters
                }

                CourseDetailData(r, f)
            }.onCompletion {
                loadingState.value = false
            }.catch {
                it.printStackTrace()
                errorState.value = true
                errorMsg.value = HttpErrors.getErrorMessage(it)
            }.collect {
                resultState.value = it
            }
        }
    }
}

/**
 * The play source of a course section: the section's library video, with the play code, whether it
 * is an mp4 file (any source type but "cc") and the section id. Null when the request fails or the
 * section has no video.
 */
suspend fun ICourseDetailViewModel.fetchVideo(courseId: Long, chapterId: Long): EduVideoBean? {
    // Errors are swallowed, so a failed request gives an empty flow, firstOrNull yields null and
    // the function returns null.
    val library = CourseRepository.fetchChapterDetail(courseId, chapterId)
        .catch { }
        .firstOrNull()
        ?.library ?: return null
    val video = library.content?.video ?: return null
    video.code = library.play_config?.code
    // A missing play_config also counts as mp4, because null != true.
    video.isMp4 = library.play_config?.isCC() != true
    video.chapterId = chapterId
    return video
}
