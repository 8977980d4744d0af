/*
 * Hosts four bookmark tabs on a profile and shows a child fragment per tab instead of loading a
 * list itself; the BaseUserInfoFragment list hooks all return null here. onViewCreated seeds the
 * four tab counts from the user card, picks the starting tab, renders the titles and shows that
 * tab's child. A title click detaches the current child, changes tabType, redraws the titles and
 * shows the new child. Total callbacks from the children write fresh counts back and redraw the
 * titles. A forever-observer on bookmark creation is registered at view creation and removed in
 * onDestroyView.
 */
package com.bralalix.newstudios.userinfo;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.BookmarkListResult;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.LikeAndCollectCountBean;
import com.ns.module.common.bean.UserCountBean;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.utils.NsUserMemory;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bookmark.BookmarkManager;
import com.bralalix.newstudios.bookmark.BookmarkStatistics;
import com.bralalix.newstudios.main.message.MessageCountManager;

import app.events.BookmarkLiveData;
import clicktrack.ClickTracker;

import java.util.List;

public class BookmarkFragment extends BaseUserInfoFragment<BookmarkListResult, BookmarkBean> {
    /**
     * Values for tabType. updateTabTitles treats any other value as the created tab.
     */
    private interface TabType {
        int CREATED_TYPE = 1;
        int SUBSCRIBE_TYPE = 2;
        int IN_TYPE = 3;
        int MUSE_ARTICLE_TYPE = 4;
    }

    //默认我创建的
    private int tabType = TabType.CREATED_TYPE;
    private String currentTag;

    /**
     * Kept in a field so the exact instance given to observeForever can be removed later; a new
     * method reference would be a different observer.
     */
    private final Observer<BookmarkBean> bookmarkObserver = this::onBookmarkCreated;

    /**
     * Counts shown after the dot in each title. Seeded from the user card in onViewCreated and
     * overwritten by the children's total callbacks.
     */
    private long createdCount = 0;
    private long subscribedCount = 0;
    private long collectedCount = 0;
    private long museCount = 0;

    @Override
    String getSourceName() {
        // Returns null, and the create button passes this null to BookmarkStatistics and
        // BookmarkManager as the source.
        return null;
    }

    @Override
    @Nullable
    MagicApiRequest.RequestBuilder<BookmarkListResult> createRefreshRequest() {
        // No request here: this fragment has no list of its own, and each tab's child does its own
        // loading.
        return null;
    }

    @Override
    @Nullable
    MagicApiRequest.RequestBuilder<BookmarkListResult> createLoadMoreRequest() {
        return null;
    }

    @Override
    List<AdapterData<?>> createItems(List<BookmarkBean> dataList, boolean isLoadMore) {
        return null;
    }

    private void updateTabTitles() {
        // Rebuilds all four titles from the counts and tabType. A nonzero count is appended after
        // a middle dot: createdCount 5 gives the created label followed by ·5, while 0 gives the
        // bare label. The active title is wrapped bold red and the rest grey, then parsed as HTML
        // into the four title views, which must already exist.
        String bookmarkCreateTitleText;
        String bookmarkSubscribedTitleText;
        String inBookmarkTitleText;

        String museArticleTitleText;
        // The owner sees first-person labels and other viewers see the TA wording; the muse label
        // is the same in both.
        if (isMine) {
            bookmarkCreateTitleText = createdCount == 0 ? "我创建的" : "我创建的" + "·" + createdCount;
            bookmarkSubscribedTitleText = subscribedCount == 0 ? "我订阅的" : "我订阅的" + "·" + subscribedCount;
            inBookmarkTitleText = collectedCount == 0 ? "被收录的" : "被收录的" + "·" + collectedCount;
            museArticleTitleText = museCount == 0 ? "灵感视频" : "灵感视频" + "·" + museCount;
        } else {
            bookmarkCreateTitleText = createdCount == 0 ? "TA创建的" : "TA创建的" + "·" + createdCount;
            bookmarkSubscribedTitleText = subscribedCount == 0 ? "TA订阅的" : "TA订阅的" + "·" + subscribedCount;
            inBookmarkTitleText = collectedCount == 0 ? "TA被收录的" : "TA被收录的" + "·" + collectedCount;
            museArticleTitleText = museCount == 0 ? "灵感视频" : "灵感视频" + "·" + museCount;
        }

        // Exactly one title is highlighted. An unknown tabType highlights the created title,
        // matching onViewCreated, which shows BookmarkListFragment for unlisted values.
        switch (tabType) {
            case TabType.CREATED_TYPE:
                bookmarkCreateTitleText = highlightTabTitle(bookmarkCreateTitleText);
                bookmarkSubscribedTitleText = dimTabTitle(bookmarkSubscribedTitleText);
                inBookmarkTitleText = dimTabTitle(inBookmarkTitleText);
                museArticleTitleText = dimTabTitle(museArticleTitleText);
                break;

            case TabType.SUBSCRIBE_TYPE:
                bookmarkCreateTitleText = dimTabTitle(bookmarkCreateTitleText);
                bookmarkSubscribedTitleText = highlightTabTitle(bookmarkSubscribedTitleText);
                inBookmarkTitleText = dimTabTitle(inBookmarkTitleText);
                museArticleTitleText = dimTabTitle(museArticleTitleText);
                break;

            case TabType.IN_TYPE:
                bookmarkCreateTitleText = dimTabTitle(bookmarkCreateTitleText);
                bookmarkSubscribedTitleText = dimTabTitle(bookmarkSubscribedTitleText);
                inBookmarkTitleText = highlightTabTitle(inBookmarkTitleText);
                museArticleTitleText = dimTabTitle(museArticleTitleText);
                break;
            case TabType.MUSE_ARTICLE_TYPE:
                bookmarkCreateTitleText = dimTabTitle(bookmarkCreateTitleText);
                bookmarkSubscribedTitleText = dimTabTitle(bookmarkSubscribedTitleText);
                inBookmarkTitleText = dimTabTitle(inBookmarkTitleText);
                museArticleTitleText = highlightTabTitle(museArticleTitleText);
                break;

            default:
                bookmarkCreateTitleText = highlightTabTitle(bookmarkCreateTitleText);
                bookmarkSubscribedTitleText = dimTabTitle(bookmarkSubscribedTitleText);
                inBookmarkTitleText = dimTabTitle(inBookmarkTitleText);
                museArticleTitleText = dimTabTitle(museArticleTitleText);
                break;
        }

        bookmarkCreateTitle.setText(Html.fromHtml(bookmarkCreateTitleText));
        bookmarkSubscribedTitle.setText(Html.fromHtml(bookmarkSubscribedTitleText));
        inBookmarkTitle.setText(Html.fromHtml(inBookmarkTitleText));
        museArticleTitle.setText(Html.fromHtml(museArticleTitleText));
    }

    /**
     * Reattaches a detached fragment with this tag, otherwise adds a new one in place of any
     * added one, so the shown tab carries its count callback.
     * commitAllowingStateLoss avoids the exception a plain commit throws after state is saved.
     * currentTag is updated either way.
     */
    private void showTabFragment(String tag) {
        final FragmentManager fm = getChildFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();

        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null && !fragment.isAdded() && fragment.isDetached()) {
            ft.attach(fragment);
        } else {
            if (fragment != null && fragment.isAdded()) {
                ft.remove(fragment);
            }
            fragment = createTabFragment(tag);
            ft.add(contentContainer.getId(), fragment, tag);
        }
        ft.commitAllowingStateLoss();

        currentTag = tag;
    }

    private void hideCurrentTab() {
        // Detaches rather than removes, so showTabFragment can reattach the same child later.
        // Nothing happens if no tab has been shown yet or the child is not currently attached.
        // currentTag is left unchanged until the next showTabFragment call.
        if (currentTag != null) {
            final FragmentManager fm = getChildFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            final Fragment fragment = fm.findFragmentByTag(currentTag);
            if (fragment != null && fragment.isAdded() && !fragment.isDetached()) {
                ft.detach(fragment);
                ft.commitAllowingStateLoss();
            }
        }
    }

    public void onBookmarkCreated(BookmarkBean changeBean) {
        // Toasts only while resumed, so creations made while another screen is in front stay
        // silent here; null events are ignored.
        if (isResumed() && changeBean != null) {
            toast("创建成功");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The observer was added with observeForever and has no lifecycle owner, so it must be
        // removed here or it keeps firing and keeps this fragment reachable.
        BookmarkLiveData.getCreateBookmarkAction().removeObserver(bookmarkObserver);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Counts come from the profile's user card, falling back to the in-memory user. If both
        // are null, every count stays 0.
        CreatorCardBean creatorCardBean = getUser();
        if (creatorCardBean == null) {
            creatorCardBean = NsUserMemory.getNsUserMemoryOnly();
        }
        if (creatorCardBean != null && creatorCardBean.getCount() != null) {
            UserCountBean countBean = creatorCardBean.getCount();
            // 我创建的
            if (isMine) {
                // The owner counts public plus private folders, so 3 public and 2 private give 5.
                // Other viewers see only the 3 public ones.
                createdCount = countBean.getCount_owner_folder_public()
                        + countBean.getCount_owner_folder_private();
            } else {
                createdCount = countBean.getCount_owner_folder_public();
            }
            //我订阅的
            subscribedCount = countBean.getCount_subscribed_folder();
        }

        if (creatorCardBean != null && creatorCardBean.getCount_like_and_collect() != null) {
            LikeAndCollectCountBean countBean = creatorCardBean.getCount_like_and_collect();
            //被收录的
            collectedCount = countBean.getCount_article_be_collected_as_owner()
                    + countBean.getCount_article_be_collected_as_cooperator();
        }

        // Requires the nested muse object as well. Only its public count is used, for owner and
        // others alike.
        if (creatorCardBean != null && creatorCardBean.getCount() != null && creatorCardBean.getCount().getCount_muse() != null) {
            museCount = creatorCardBean.getCount().getCount_muse().getCount_muse_public();
        }

        BookmarkLiveData.getCreateBookmarkAction().observeForever(bookmarkObserver);

        // An owner with a positive subscribe-folder message count starts on the subscribed tab
        // instead of the default created tab.
        if (isMine && MessageCountManager.getInstance().getSubscribeFavfolderCount() > 0) {
            tabType = BookmarkFragment.TabType.SUBSCRIBE_TYPE;
        }

        // Only the owner gets the create-bookmark button.
        bookmarkCreate.setVisibility(isMine ? View.VISIBLE : View.GONE);
        updateTabTitles();
        if (tabType == TabType.SUBSCRIBE_TYPE) {
            showTabFragment(BookmarkSubscribeFragment2.class.getSimpleName());
        } else if (tabType == TabType.IN_TYPE) {
            showTabFragment(BookmarkInListFragment.class.getSimpleName());
        } else if (tabType == TabType.MUSE_ARTICLE_TYPE) {
            showTabFragment(BookmarkMuseArticleFragment.class.getSimpleName());
        } else {
            showTabFragment(BookmarkListFragment.class.getSimpleName());
        }
        bookmarkCreateTitle.setVisibility(View.VISIBLE);
        bookmarkSubscribedTitle.setVisibility(View.VISIBLE);
        inBookmarkTitle.setVisibility(View.VISIBLE);
        museArticleTitle.setVisibility(View.VISIBLE);

        view.findViewById(R.id.userinfo_bookmark_subscribed_pre_divider).setVisibility(View.VISIBLE);
        view.findViewById(R.id.userinfo_in_bookmark_pre_divider).setVisibility(View.VISIBLE);
        view.findViewById(R.id.userinfo_muse_article_pre_divider).setVisibility(View.VISIBLE);

        bookmarkCreateTitle.setOnClickListener(v -> {
            ClickTracker.onViewClick(v);
            // A click on the already active title does nothing. Otherwise the old child is
            // detached before tabType changes, because hideCurrentTab finds it through currentTag,
            // and the titles are redrawn before the new child shows. The other three titles follow
            // the same pattern.
            if (tabType == TabType.CREATED_TYPE) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            hideCurrentTab();
            tabType = TabType.CREATED_TYPE;
            updateTabTitles();
            showTabFragment(BookmarkListFragment.class.getSimpleName());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        bookmarkSubscribedTitle.setOnClickListener(v -> {
            ClickTracker.onViewClick(v);
            if (tabType == TabType.SUBSCRIBE_TYPE) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            hideCurrentTab();
            tabType = TabType.SUBSCRIBE_TYPE;
            updateTabTitles();
            showTabFragment(BookmarkSubscribeFragment2.class.getSimpleName());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        inBookmarkTitle.setOnClickListener(v -> {
            ClickTracker.onViewClick(v);
            if (tabType == TabType.IN_TYPE) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            hideCurrentTab();
            tabType = TabType.IN_TYPE;
            updateTabTitles();
            showTabFragment(BookmarkInListFragment.class.getSimpleName());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        museArticleTitle.setOnClickListener(v -> {
            ClickTracker.onViewClick(v);
            if (tabType == TabType.MUSE_ARTICLE_TYPE) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            hideCurrentTab();
            tabType = TabType.MUSE_ARTICLE_TYPE;
            updateTabTitles();
            showTabFragment(BookmarkMuseArticleFragment.class.getSimpleName());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        bookmarkCreate.setOnClickListener(v -> {
            ClickTracker.onViewClick(v);
            // Reports the click with the button's current text, then opens the create dialog on
            // the host activity.
            BookmarkStatistics.reportEvent(getSourceName(), bookmarkCreate.getText().toString());
            BookmarkManager.showInputDialog(getSourceName(), getActivity(),
                    3, null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 指定打开订阅页时切换到订阅标签
        getView().postDelayed(() -> {
            if (getView() == null) {
                return;
            }
            if (selectSubType != -1) {
                if (10 == selectSubType) {
                    if (bookmarkSubscribedTitle.getVisibility() == View.VISIBLE) {
                        bookmarkSubscribedTitle.performClick();
                    }
                }
            }
        }, 500L);

        reportPageView();
    }

    /**
     * Markup for the active title; the text is inserted unescaped before Html.fromHtml parses it.
     */
    private String highlightTabTitle(String title) {
        return "<b><font color=#E74B3B>" + title + "</font></b>";
    }

    private String dimTabTitle(String title) {
        return "<font color=#5C5C5C>" + title + "</font>";
    }

    @NonNull
    private Fragment createTabFragment(String tag) {
        final Bundle params = new Bundle();
        final BaseMagicFragment fragment;
        if (BookmarkListFragment.class.getSimpleName().equals(tag)) {
            fragment = new BookmarkListFragment();
            params.putInt("page_type", 9);
            //我创建的
            ((BookmarkListFragment) fragment).setTotalCallback(total -> {
                if (getView() == null) {
                    return;
                }
                createdCount = total;
                updateTabTitles();
            });

        } else if (BookmarkSubscribeFragment2.class.getSimpleName().equals(tag)) {
            fragment = new BookmarkSubscribeFragment2();
            params.putInt("page_type", 10);
            //我订阅的收藏夹
            ((BookmarkSubscribeFragment2) fragment).setTotalCallback(total -> {
                if (getView() == null) {
                    return;
                }
                subscribedCount = total;
                updateTabTitles();
            });
        } else if (BookmarkMuseArticleFragment.class.getSimpleName().equals(tag)) {
            fragment = new BookmarkMuseArticleFragment();
            params.putInt("page_type", 25);
            ((BookmarkMuseArticleFragment) fragment).setTotalCallback(total -> {
                if (getView() == null) {
                    return;
                }
                museCount = total;
                updateTabTitles();
            });
        }else {
            fragment = new BookmarkInListFragment();
            params.putInt("page_type", 19);
        }
        params.putLong("user_id", userId);
        params.putInt("auth_type", authType);
        params.putBoolean("is_mine", isMine);
        fragment.setArguments(params);
        return fragment;
    }
}
