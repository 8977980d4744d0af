package com.bralalix.newstudios.videodetail.description

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.ArticleEventBean
import com.ns.module.common.bean.ArticleEventVoteResult
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.views.dialog.NSBottomDialogFragment
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogArticleEventListLayoutBinding
import com.bralalix.newstudios.views.ShareDialog
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * Bottom sheet listing the events of an article as a banner. For the event on screen it shows
 * the submit state of the article and its votes. "To submit" returns the event's ID and title as
 * a RESULT_OK result, so the opener can show ArticleEventSubmitDialog.
 *
 * Viewers vote (is_vote true); the author team (is_vote false) sees its own vote count instead.
 */
class ArticleEventListDialog : NSBottomDialogFragment() {
    companion object {
        const val ARTICLE_ID = "article_id"
        const val ARTICLE_TITLE = "article_title"
        const val ARTICLE_COVER = "article_cover"
        const val ARTICLE_URL = "article_url"
        const val AUTHOR_ID = "author_id"
        const val IS_VOTE = "is_vote"
        const val EVENT_LIST = "event_list"

        /** Keys of the result, read by the opener. */
        const val EVENT_ID = "event_id"
        const val EVENT_TITLE = "event_title"

        private const val PAGE_FROM = "article_detail"
    }

    private val articleId: String? by lazy { arguments?.getString(ARTICLE_ID) }
    private val isVote: Boolean by lazy { arguments?.getBoolean(IS_VOTE, false) ?: false }
    private val events: List<ArticleEventBean> by lazy {
        arguments?.getParcelableArrayList<ArticleEventBean>(EVENT_LIST) ?: emptyList()
    }
    private var currentPosition = 0
    private lateinit var binding: DialogArticleEventListLayoutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DialogArticleEventListLayoutBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            close.setOnClickListener { dismiss() }
            toSubmit.setOnClickListener { submitCurrent() }
            vote.setOnClickListener { voteCurrent() }
            share.setOnClickListener {
                val cover = arguments?.getString(ARTICLE_COVER)
                ShareDialog.builder(requireActivity()).setTitle(arguments?.getString(ARTICLE_TITLE))
                    .setImageUrl(cover).setWeiboImageUrl(cover).setUrl(arguments?.getString(ARTICLE_URL)).show()
            }
            bannerView.setBannerHolderCreator {
                ArticleEventBannerItemHolder(
                    View.inflate(requireContext(), R.layout.item_discovery_banner_item, null),
                    null
                )
            }
            bannerView.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    showEvent(events.getOrNull(position))
                }
            })
            bannerView.setAutoPlay(false)
            bannerView.setData(events)
            bannerView.execute()
        }
        showEvent(events.firstOrNull())
    }

    /** Fills the title, the submit state and the vote state of one event. */
    private fun showEvent(event: ArticleEventBean?) {
        binding.apply {
            titleText.text = event?.title
            val status = event?.submit_status
            // Not submitted yet, or rejected: the article can be submitted (again).
            toSubmit.visibility = visibleIf(status == null || status == ArticleEventBean.UN_SUBMIT ||
                    status == ArticleEventBean.AUDIT_REJECT)
            submitting.visibility = visibleIf(status == ArticleEventBean.UN_AUDIT)
            val passed = status == ArticleEventBean.AUDIT_PASS
            submitted.visibility = visibleIf(passed)
            val voted = event?.vote_status == true
            vote.visibility = visibleIf(passed && isVote && !voted)
            this.voted.visibility = visibleIf(passed && isVote && voted)
            selfVote.visibility = visibleIf(passed && !isVote && (event?.count_vote ?: 0L) <= 0L)
            selfVoted.visibility = visibleIf(passed && !isVote && (event?.count_vote ?: 0L) > 0L)
            val count = (event?.count_vote ?: 0L).toString()
            val index = (event?.vote_index ?: 0L).toString()
            votedText.text = count
            votedIndexText.text = index
            selfVotedText.text = count
            selfVotedIndexText.text = index
        }
    }

    private fun visibleIf(visible: Boolean) = if (visible) View.VISIBLE else View.GONE

    private fun submitCurrent() {
        val event = events.getOrNull(currentPosition) ?: return
        setResult(this, Activity.RESULT_OK, Bundle().apply {
            putLong(EVENT_ID, event.id ?: -1L)
            putString(EVENT_TITLE, event.title)
        })
        dismiss()
    }

    private fun voteCurrent() {
        val event = events.getOrNull(currentPosition) ?: return
        val position = currentPosition
        showProgressDialog()
        lifecycleScope.launch {
            ApiRequests.create2(ArticleEventVoteResult::class.java)
                .withPostUrl(String.format(ApiConfig.ARTICLE_DETAIL_EVENT_VOTE, articleId))
                .withParam("event_id", (event.id ?: -1L).toString())
                .withParam("page_from", PAGE_FROM)
                .asFlow()
                .onCompletion { dismissProgressDialog() }
                .catch { e -> toast(HttpErrors.getErrorMessage(e)) }
                .collect { result ->
                    event.vote_status = true
                    event.vote_index = result.vote_index
                    event.count_vote = result.vote_count
                    if (position == currentPosition) {
                        showEvent(event)
                    }
                    toast("投票成功")
                }
        }
    }
}
