/*
 * Feeds the video detail into a list segment and works out which recommendation request a clicked
 * list item came from. get obtains the module from ModuleLoader and wires in the view, the
 * description segment and the shared item list, so it must run before the other calls. bindData
 * resets the section records and replaces the segment's content with a single item of view type
 * 601 built from the detail; notifyPrivateState later updates that detail and refreshes the same
 * item. onItemClick looks up the clicked position in the item list and searches the section
 * records by video id. The nested interfaces are the callbacks that IDescriptionRepository reports
 * through.
 */
package com.bralalix.newstudios.videodetail.description;

import android.os.Bundle;
import android.util.Pair;

import androidx.fragment.app.FragmentManager;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.SegmentAdapter;
import com.ns.module.common.bean.ArticleDetailV2OtherResult;
import com.ns.module.common.bean.AuthorBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;

public class DescriptionModule extends LifeCycleModule {
    private SegmentAdapter.Segment mDescriptionList;
    private VideoDetailBean mVideoDetail;
    private List<AdapterData<?>> mData;
    private DescriptionContracts.DescriptionView mView;
    /**
     * Maps a request id to the cards that request returned; onItemClick reads it, and bindData and
     * onDestroy clear it.
     */
    private final Map<String, List<VideoCardBean>> mSectionRecords = new HashMap<>();
    /**
     * Video id of the latest click, set by onItemClick before the lookup and kept afterwards.
     */
    private String clickId;

    protected DescriptionModule(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
    public interface OnFetchDataFailedCallback {
        void onFetchDataFailed(Exception e);
    }

    public interface OnFetchNextVideoSuccessCallback {
        void onFetchNextVideoSuccess(ArticleDetailV2OtherResult result);
    }

    public interface onFetchDataFinishCallback {
        void onFetchDataFinish();
    }

    /**
     * The fields are assigned on every call, so calling it again rebinds the module to the newly
     * given view, segment and list.
     */
    public static DescriptionModule get(DescriptionContracts.DescriptionView view,
                                        Bundle savedInstanceState,
                                        SegmentAdapter.Segment descriptionList,
                                        SegmentAdapter.Segment nextVideoList,
                                        List<AdapterData<?>> itemList) {
        DescriptionModule module = ModuleLoader.get(view, savedInstanceState, DescriptionModule.class);
        module.mView = view;
        module.mDescriptionList = descriptionList;
        module.mData = itemList;
        return module;
    }


    /**
     * Returns the first request id, in map iteration order, whose list holds a card whose id as a
     * string equals clickId; the card argument only gates the search. Null lists and null cards
     * are skipped, and null comes back when nothing matches.
     */
    private String findRequestUrlForItem(VideoCardBean cardBean) {
        if (cardBean == null || clickId == null) {
            return null;
        }
        for (Map.Entry<String, List<VideoCardBean>> entry : mSectionRecords.entrySet()) {
            List<VideoCardBean> videoCardBeans = entry.getValue();
            if (videoCardBeans == null) {
                continue;
            }

            for (VideoCardBean card : videoCardBeans) {
                if (card == null) {
                    continue;
                }
                if (clickId.equals(String.valueOf(card.getId()))) {
                    String requestId = entry.getKey();
                    return requestId;
                }
            }
        }

        return null;
    }


    /**
     * Returns null for a missing list, an out-of-range position, a null entry, or data that is not
     * a VideoCardBean (the cast failure is caught). Otherwise it returns the card paired with its
     * request id, which may itself be null.
     */
    private Pair<VideoCardBean, String> handleItemClick(int position) {
        AdapterData<?> data;
        VideoCardBean cardBean;
        if (mData == null || position < 0 || position >= mData.size() || (data = mData.get(position)) == null || data.getData() == null)
            return null;
        try {
            cardBean = (VideoCardBean) data.getData();
            return new Pair<>(cardBean, findRequestUrlForItem(cardBean));
        } catch (ClassCastException exception) {
            return null;
        }
    }

    public String onItemClick(int position, String videoId) {
        // Must be set first, because findRequestUrlForItem matches on this id.
        clickId = videoId;
        Pair<VideoCardBean, String> record = handleItemClick(position);
        if (record == null) {
            return null;
        }
        return record.second;
    }

    public void clearSectionRecords() {
        mSectionRecords.clear();
    }

    /**
     * Gives the author and every team member the same recommended request id, which is null when
     * the detail has no attr. Follow-recommend cards are turned on unless the view's display
     * config hides them. Null team entries are skipped, and the card flag is left untouched when
     * the view or its config is missing.
     */
    private void prepareAuthorMeta(VideoDetailBean detailBean) {
        AuthorBean authorBean = detailBean.getAuthor();
        if (authorBean == null) {
            return;
        }
        String requestId = null;
        if (detailBean.getAttr() != null) {
            requestId = detailBean.getAttr().getRecommended_request_id();
        }

        List<AuthorBean> authorBeanList = new ArrayList<>();
        authorBeanList.add(authorBean);
        if (detailBean.getTeam() != null) {
            authorBeanList.addAll(detailBean.getTeam());

        }

        for (AuthorBean author : authorBeanList) {
            if (author == null) {
                continue;
            }
            author.setRecommendedRequestId(requestId);
            CreatorCardBean cardBean = author.getUserinfo();
            if (cardBean != null && mView != null && mView.getDisplayConfig() != null) {
                cardBean.setWithFollowRecommendCreators(!mView.getDisplayConfig().isFollowRecommendHidden());
            }
        }
    }

    public void bindData(VideoDetailBean videoDetail) {
        mVideoDetail = videoDetail;
        // Records from the previous detail are dropped even when there is no segment to fill.
        clearSectionRecords();
        if (mDescriptionList == null) {
            return;
        }
        mDescriptionList.clearItems();
        if (videoDetail != null) {
            // Each newly bound detail starts collapsed.
            videoDetail.setCollapsed(true);
            prepareAuthorMeta(videoDetail);
            mDescriptionList.addItem(601, videoDetail);
        }
    }

    public void notifyPrivateState(String state) {
        // With no segment or an empty one, the stored detail is not updated either.
        if (mDescriptionList == null || mDescriptionList.isEmpty()) {
            return;
        }
        if (mVideoDetail != null) {
            mVideoDetail.setPrivate_share_status(state);
        }
        int count = mDescriptionList.getCount();
        // Only the first item of type 601 is refreshed, the one bindData adds.
        for (int index = 0; index < count; ++index) {
            if (mDescriptionList.getItem(index).getType() == 601) {
                mDescriptionList.refreshItem(index);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearSectionRecords();
    }


}
