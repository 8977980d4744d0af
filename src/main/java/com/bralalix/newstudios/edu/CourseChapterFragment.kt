/*
 * Shows a course's chapters as one flat RecyclerView list built from the course detail that
 * arrives through onDetailFetched. The base class stores the detail, then buildChapterList
 * flattens it into typed rows and installs a new EduChapterAdapter that reports row clicks back to
 * this fragment. setPlayingChapter moves a single playing flag between rows, tracked by
 * playingIndex. binding is set in onCreate, so onDetailFetched must not arrive before onCreate has
 * run.
 */
package com.bralalix.newstudios.edu

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.utils.CommonUtils
import com.ns.module.edu.EduChapterAdapter
import com.ns.module.edu.bean.http.CourseDetailResult
import com.ns.module.edu.bean.http.EduChapterBean
import com.ns.module.edu.view.CourseChapterDecoration
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentCourseChapterBinding

class CourseChapterFragment : BaseCourseDetailFragment(), EduChapterAdapter.IEduChapterListener {

    lateinit var binding: FragmentCourseChapterBinding

    val chapterItems: MutableList<AdapterData<*>> = mutableListOf()
    private var chapterAdapter: EduChapterAdapter? = null
    /**
     * Adapter position of the row marked as playing; -1 means no row is playing.
     */
    var playingIndex: Int = -1

    // Item types: 4 = header with chapter count, 1 = chapter title, 2 = video, 3 = task
    private fun buildChapterList() {
        chapterItems.clear()
        // The previous adapter, if there is one, is told the list is empty before the rows are
        // added again.
        chapterAdapter?.notifyDataSetChanged()
        val chapterCount = courseDetail?.subject?.chapter_num ?: 0L
        // The header row always comes first and shows 0 when chapter_num is missing; for example,
        // 3 chapters of 2 videos each give 1 + 3 + 6 = 10 rows.
        chapterItems.add(AdapterData(4, chapterCount))
        courseDetail?.subject?.chapters?.forEach { chapter ->
            chapter ?: return@forEach
            chapterItems.add(AdapterData(1, chapter))
            chapter.sub?.forEach { card ->
                card ?: return@forEach
                // A card that is not a course, a trial section or a task gets no row, so positions
                // count only the kept cards.
                if (card.isCourse() || card.isTrialSection) {
                    chapterItems.add(AdapterData(2, card))
                } else if (card.isTask()) {
                    chapterItems.add(AdapterData(3, card))
                }
            }
        }

        // A new adapter is made on every fetch.
        chapterAdapter = EduChapterAdapter().also {
            it.setData(chapterItems)
            it.setChapterListener(this)
        }
        binding.recyclerView.adapter = chapterAdapter
    }

    fun setPlayingChapter(index: Int) {
        // The old row is refreshed even if it is not an EduChapterBean.
        if (playingIndex in chapterItems.indices) {
            (chapterItems[playingIndex].getData() as? EduChapterBean)?.let { it.playing = false }
            chapterAdapter?.notifyItemChanged(playingIndex)
        }
        // An index out of range keeps the previous playingIndex value.
        if (index in chapterItems.indices) {
            playingIndex = index
            (chapterItems[playingIndex].getData() as? EduChapterBean)?.let { it.playing = true }
            chapterAdapter?.notifyItemChanged(playingIndex)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentCourseChapterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.addItemDecoration(CourseChapterDecoration(context))
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.let {
            it.supportsChangeAnimations = false
        }
    }

    override fun onDestroyView() {
        // Undoes the ui.bindView call in onViewCreated before super tears the view down.
        ui.unBindView()
        super.onDestroyView()
    }

    override fun onDetailFetched(detail: CourseDetailResult) {
        super.onDetailFetched(detail)
        buildChapterList()
    }

    override fun onTaskItemClick(
        card: EduChapterBean,
        position: Int
    ) {
        // The link is read from the card here, and the copy button uses it when clicked.
        val link = card.web_link
        AlertDialog.Builder(requireActivity())
            .setTitle("请在示例学堂网页端查看作业")
            .setPositiveButton("复制链接") { dialog, _ ->
                CommonUtils.copyToClipboard(requireContext(), link)
                dialog.cancel()
                toast("链接已复制")
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.cancel()
            }
            .create().show()

    }

    override fun onVideoItemClick(
        card: EduChapterBean,
        position: Int
    ) {
        // An unpublished video stops here; otherwise its adapter position goes to the activity,
        // and nothing happens if the host is not a CourseDetailActivity.
        if (card.isNotPublished()) {
            toast("课程未上架")
            return
        }
        (activity as? CourseDetailActivity)?.nextCourse(position)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(false)
    }
}
