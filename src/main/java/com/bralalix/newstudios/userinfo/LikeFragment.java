/*
 * Shows a user's liked content as five tabs (works, notes, pictures and two AI tabs), each backed
 * by a child fragment that sits in contentContainer and is found by a tag. A tab tap changes
 * likeMode, detaches the previous child, recolours the titles and then attaches or creates the new
 * child. likeMode is saved in the instance state and restored in onViewCreated. The three classic
 * counts come from the user card, while the two AI counts are loaded asynchronously by
 * ShotlabLikedCounts and reloaded on resume or when it signals a refresh.
 */
package com.bralalix.newstudios.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ns.module.common.AppConfigManager;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.BookmarkListResult;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.CreatorCountLikeBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.userinfo.like.LikeSearchActivity;
import com.bralalix.newstudios.userinfo.like.LikeSearchNoteActivity;
import com.bralalix.newstudios.userinfo.like.LikeSearchPictureActivity;
import com.bralalix.newstudios.userinfo.like.ShotlabLikedCounts;
import com.bralalix.newstudios.userinfo.like.ShotlabLikedFragment;

import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.Job;
import clicktrack.ClickTracker;

public class LikeFragment extends BaseUserInfoFragment<BookmarkListResult, BookmarkBean> {

    public static final String TAG = "LikeFragment";
    /**
     * Child tags for the two AI tabs; the other three tabs use their fragment class's simple name
     * as the tag.
     */
    private static final String AI_CANVAS_TAG = "liked_ai_canvas";
    private static final String AI_MEDIA_TAG = "liked_ai_media";
    private TextView mediaTitleView;
    private TextView canvasTitleView;
    /**
     * Tag of the child last shown by showFragment; hideCurrentFragment detaches exactly this one,
     * so it must stay in step with the visible child.
     */
    private String currentTag;
    /**
     * Session user id seen by the last refreshLikedCounts; starting at Long.MIN_VALUE makes the
     * first call treat the session as changed, so the AI counts are reset and the titles drawn.
     */
    private long lastSessionId = Long.MIN_VALUE;
    /**
     * Selected tab as a LikeTab value; the work tab is used when no saved state restores another.
     */
    private int likeMode = LikeTab.ARTICLE_TYPE;
    /**
     * Counts for the work, note and picture tabs, copied from the user card by updateLikeCounts;
     * they stay 0 while the card carries no like counts.
     */
    private long articleCount = 0;
    private long noteCount = 0;
    private long pictureCount = 0;
    /**
     * AI tab counts, written only by refreshLikedCounts and its load callback.
     */
    private long aiMediaCount;
    private long aiCanvasCount;
    /**
     * Pending ShotlabLikedCounts load, kept so that a newer refresh can cancel it.
     */
    private Job countJob;

    /**
     * Copies the three like counts from the user card; if the card or its count bean is null, the
     * previous values are kept.
     */
    private void updateLikeCounts() {
        CreatorCardBean bean = getUser();
        CreatorCountLikeBean count_liked = bean != null ? bean.getCount_liked() : null;
        if (count_liked != null) {
            articleCount = count_liked.getCount_liked_article();
            noteCount = count_liked.getCount_liked_note();
            pictureCount = count_liked.getCount_liked_picture();

        }
    }

    /**
     * Rebuilds all five titles from the counts and highlights the one matching likeMode; the
     * literals 1, 3 and 2 equal ARTICLE_TYPE, PICTURE_TYPE and NOTE_TYPE. For example, with
     * likeMode 3 and pictureCount 0, the picture title becomes bold red "画面" and the others grey;
     * it ends by updating the search button for the mode.
     */
    private void refreshTabTitles() {
        String articleTitle = formatTabTitle("作品", articleCount);
        String pictureTitle = formatTabTitle("画面", pictureCount);
        String noteTitle = formatTabTitle("手记", noteCount);
        bookmarkCreateTitle.setText(Html.fromHtml(likeMode == 1 ? wrapSelected(articleTitle) : wrapUnselected(articleTitle)));
        bookmarkSubscribedTitle.setText(Html.fromHtml(likeMode == 3 ?wrapSelected(pictureTitle) : wrapUnselected(pictureTitle)));
        inBookmarkTitle.setText(Html.fromHtml(likeMode == 2 ?wrapSelected(noteTitle) : wrapUnselected(noteTitle)));
        String mediaTitle = formatTabTitle("AI创作", aiMediaCount);
        String canvasTitle = formatTabTitle("AI画布", aiCanvasCount);
        // The AI title views are assigned only in onViewCreated, so they are null-checked here.
        if (mediaTitleView != null) {
            mediaTitleView.setText(Html.fromHtml(likeMode == LikeTab.AI_MEDIA ? wrapSelected(mediaTitle) : wrapUnselected(mediaTitle)));
        }
        if (canvasTitleView != null) {
            canvasTitleView.setText(Html.fromHtml(likeMode == LikeTab.AI_CANVAS ? wrapSelected(canvasTitle) : wrapUnselected(canvasTitle)));
        }
        updateSearchVisibility();
    }

    /**
     * Makes the child for fragmentTag visible in one transaction: a detached child is reattached,
     * an added one is shown, and otherwise a new child from createFragment is added to
     * contentContainer under that tag.
     */
    private void showFragment(String fragmentTag) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment currentFragment = fragmentManager.findFragmentByTag(fragmentTag);
        if (currentFragment != null && currentFragment.isDetached()) {
            fragmentTransaction.attach(currentFragment);
        } else if (currentFragment != null && currentFragment.isAdded()) {
            fragmentTransaction.show(currentFragment);
        } else {
            Fragment fragment = createFragment(fragmentTag);
            fragmentTransaction.add(contentContainer.getId(), fragment, fragmentTag);
        }
        // commitAllowingStateLoss lets a switch run even after state was saved, without that
        // change being kept in the saved state; the commit is asynchronous.
        fragmentTransaction.commitAllowingStateLoss();
        // Recorded so that the next hideCurrentFragment knows which child to detach.
        currentTag = fragmentTag;
    }

    /**
     * Detaches the child for currentTag, which destroys its view but keeps the instance in the
     * manager, so showFragment can reattach it later with its arguments. Nothing happens before
     * any tab was shown or when the child is already detached.
     */
    private void hideCurrentFragment() {
        if (currentTag != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment currentFragment = fragmentManager.findFragmentByTag(currentTag);
            if (currentFragment != null && currentFragment.isAdded() && !currentFragment.isDetached()) {
                fragmentTransaction.detach(currentFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * HTML for the active tab title, bold and red, rendered through Html.fromHtml in
     * refreshTabTitles.
     */
    private String wrapSelected(String title) {
        return "<b><font color=#E74B3B>" + title + "</font></b>";
    }

    /**
     * HTML for inactive tab titles, plain grey.
     */
    private String wrapUnselected(String title) {
        return "<font color=#5C5C5C>" + title + "</font>";
    }

    /**
     * The AI tags get a ShotlabLikedFragment for "media" or "canvas". The note and picture tags
     * get their list fragment, and any other tag falls back to the work list. Those three list
     * fragments receive user_id, auth_type, is_mine and a page_type of 23, 24 or 22.
     */
    @NonNull
    private Fragment createFragment(String fragmentTag) {
        if (AI_MEDIA_TAG.equals(fragmentTag)) {
            return ShotlabLikedFragment.newInstance(userId, "media");
        }
        if (AI_CANVAS_TAG.equals(fragmentTag)) {
            return ShotlabLikedFragment.newInstance(userId, "canvas");
        }
        Bundle args = new Bundle();
        Fragment fragment;
        if (LikeInternalNoteFragment.class.getSimpleName().equals(fragmentTag)) {
            fragment = new LikeInternalNoteFragment();
            args.putInt("page_type", 23);
        } else if (LikeInternalPictureFragment.class.getSimpleName().equals(fragmentTag)) {
            fragment = new LikeInternalPictureFragment();
            args.putInt("page_type", 24);
        } else {
            fragment = new LikeInternalArticleFragment();
            args.putInt("page_type", 22);
        }
        args.putLong("user_id", userId);
        args.putInt("auth_type", authType);
        args.putBoolean("is_mine", isMine);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing if mode is already active. The old child is detached before likeMode changes,
     * because hideCurrentFragment relies on currentTag, and showFragment then moves currentTag to
     * the new child.
     */
    private void switchMode(int mode, String fragmentTag) {
        if (likeMode == mode) {
            return;
        }
        hideCurrentFragment();
        likeMode = mode;
        refreshTabTitles();
        showFragment(fragmentTag);
    }

    /**
     * Maps likeMode to its child tag; an unknown value falls back to the work tab, matching the
     * fallback in createFragment.
     */
    private String currentFragmentTag() {
        switch (likeMode) {
            case LikeTab.NOTE_TYPE:
                return LikeInternalNoteFragment.class.getSimpleName();
            case LikeTab.PICTURE_TYPE:
                return LikeInternalPictureFragment.class.getSimpleName();
            case LikeTab.AI_MEDIA:
                return AI_MEDIA_TAG;
            case LikeTab.AI_CANVAS:
                return AI_CANVAS_TAG;
            case LikeTab.ARTICLE_TYPE:
            default:
                return LikeInternalArticleFragment.class.getSimpleName();
        }
    }

    /**
     * Search shows only on tabs whose value is below AI_MEDIA and only when the session user is
     * the profile user. For example, likeMode 4 always hides it, and likeMode 2 on another user's
     * profile hides it too.
     */
    private void updateSearchVisibility() {
        searchButton.setVisibility(likeMode < LikeTab.AI_MEDIA && MagicSession.getInstance().isUser(userId) ? View.VISIBLE : View.GONE);
    }

    /**
     * A positive count appends "·" and the formatted count; zero or a negative count returns the
     * title alone, so an empty note tab reads just "手记".
     */
    private String formatTabTitle(String title, long count) {
        return count > 0 ? title + "·" + CommonUtils.formatPlayCount(count) : title;
    }

    @Override
    String getSourceName() {
        return "喜欢";
    }

    /**
     * This fragment builds no items and no requests of its own; the liked lists are built and
     * requested by the child fragments it shows.
     */
    @Override
    List<AdapterData<?>> createItems(List<BookmarkBean> data, boolean isLoadMore) {
        return Collections.emptyList();
    }

    @Override
    MagicApiRequest.RequestBuilder<BookmarkListResult> createLoadMoreRequest() {
        return null;
    }

    @Override
    MagicApiRequest.RequestBuilder<BookmarkListResult> createRefreshRequest() {
        return null;
    }

    /**
     * Each resume re-evaluates search visibility and reloads the AI counts.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateSearchVisibility();
        refreshLikedCounts();
    }

    /**
     * Skipped until the view exists and for a non-positive userId. When the session user differs
     * from the last call, the AI counts are zeroed and the titles redrawn first, so counts loaded
     * under another session are not shown while the new load runs.
     */
    public void refreshLikedCounts() {
        if (getView() == null || userId <= 0) {
            return;
        }
        if (lastSessionId != MagicSession.getInstance().getUserId()) {
            lastSessionId = MagicSession.getInstance().getUserId();
            aiMediaCount = 0;
            aiCanvasCount = 0;
            refreshTabTitles();
        }
        // Cancels a still-running earlier load, so its callback cannot replace the counts this
        // call fetches.
        if (countJob != null) {
            countJob.cancel(null);
        }
        // The callback stores both AI counts and redraws every title.
        countJob = ShotlabLikedCounts.loadCounts(this, userId, (mediaCount, canvasCount) -> {
            aiMediaCount = mediaCount;
            aiCanvasCount = canvasCount;
            refreshTabTitles();
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onViewCreated to restore the selected tab.
        outState.putInt("like_mode", likeMode);
    }

    /**
     * The order of these values matters: updateSearchVisibility treats every value below AI_MEDIA
     * as a searchable tab.
     */
    private interface LikeTab {
        int ARTICLE_TYPE = 1;
        int NOTE_TYPE = 2;
        int PICTURE_TYPE = 3;
        int AI_MEDIA = 4;
        int AI_CANVAS = 5;
    }

    /**
     * likeMode must be restored before updateLikeCounts and refreshTabTitles run, so that the
     * right title is highlighted and the right child is picked after recreation.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mediaTitleView = view.findViewById(R.id.userinfo_like_media_title);
        canvasTitleView = view.findViewById(R.id.userinfo_like_canvas_title);
        mediaTitleView.setVisibility(View.VISIBLE);
        canvasTitleView.setVisibility(View.VISIBLE);
        view.findViewById(R.id.userinfo_like_media_divider).setVisibility(View.VISIBLE);
        view.findViewById(R.id.userinfo_like_canvas_divider).setVisibility(View.VISIBLE);
        // Every tab listener reports the click to both trackers, including when switchMode ignores
        // a tap on the active tab.
        mediaTitleView.setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            switchMode(LikeTab.AI_MEDIA, AI_MEDIA_TAG);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        canvasTitleView.setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            switchMode(LikeTab.AI_CANVAS, AI_CANVAS_TAG);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        if (savedInstanceState != null) {
            likeMode = savedInstanceState.getInt("like_mode", LikeTab.ARTICLE_TYPE);
        }
        updateLikeCounts();
        refreshTabTitles();
        String targetTag = currentFragmentTag();
        // detach every child fragment except the one for the current mode
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // commitNowAllowingStateLoss applies each detach synchronously, so the restored children
        // are out of the way before showFragment looks up the target tag.
        for (Fragment fragment : fragments) {
            if (!targetTag.equals(fragment.getTag()) && !fragment.isDetached()) {
                getChildFragmentManager().beginTransaction().detach(fragment).commitNowAllowingStateLoss();
            }
        }
        // Also sets currentTag for the first later switch.
        showFragment(targetTag);
        // Sets an initial search visibility from the creator card; updateSearchVisibility further
        // down recomputes it from likeMode and userId.
        if (MagicSession.getInstance().isLoggedIn()) {
            CreatorCardBean creator = getUser();
            if (creator != null) {
                searchButton.setVisibility(MagicSession.getInstance().isUser(creator.getId()) ? View.VISIBLE : View.GONE);
            }
        } else {
            searchButton.setVisibility(View.GONE);
        }
        // The bookmark row is reused as the tab bar for works, pictures and notes, with its create
        // button and search view hidden; the picture title and its divider appear only when
        // AppConfigManager reports picture likes online.
        boolean pictureLikeOnline = AppConfigManager.isPictureLikeOnline();
        bookmarkSwitchContainer.setVisibility(View.VISIBLE);
        bookmarkCreateTitle.setVisibility(View.VISIBLE);
        bookmarkSubscribedTitle.setVisibility(pictureLikeOnline ? View.VISIBLE : View.GONE);
        inBookmarkTitle.setVisibility(View.VISIBLE);
        view.findViewById(R.id.userinfo_bookmark_subscribed_pre_divider).setVisibility(pictureLikeOnline ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.userinfo_in_bookmark_pre_divider).setVisibility(View.VISIBLE);
        bookmarkCreate.setVisibility(View.GONE);
        bookmarkCreatePreDivider.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        // Repeats the switchMode steps inline for the work tab; tapping the tab that is already
        // active only records the click.
        bookmarkCreateTitle.setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            if (likeMode == LikeTab.ARTICLE_TYPE) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            hideCurrentFragment();
            likeMode = LikeTab.ARTICLE_TYPE;
            refreshTabTitles();
            showFragment(LikeInternalArticleFragment.class.getSimpleName());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The same pattern for the picture tab.
        bookmarkSubscribedTitle.setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            if (likeMode == LikeTab.PICTURE_TYPE) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            hideCurrentFragment();
            likeMode = LikeTab.PICTURE_TYPE;
            refreshTabTitles();
            showFragment(LikeInternalPictureFragment.class.getSimpleName());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The same pattern for the note tab.
        inBookmarkTitle.setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            if (likeMode == LikeTab.NOTE_TYPE) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            hideCurrentFragment();
            likeMode = LikeTab.NOTE_TYPE;
            refreshTabTitles();
            showFragment(LikeInternalNoteFragment.class.getSimpleName());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Opens the search screen for the current tab; the AI tabs reach the default branch and
        // open nothing.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                switch (likeMode) {
                    case LikeTab.NOTE_TYPE:
                        startActivity(new Intent(getActivity(), LikeSearchNoteActivity.class));
                        break;
                    case LikeTab.PICTURE_TYPE:
                        startActivity(new Intent(getActivity(), LikeSearchPictureActivity.class));
                        break;
                    case LikeTab.ARTICLE_TYPE:
                        startActivity(new Intent(getActivity(), LikeSearchActivity.class));
                        break;
                    default:
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Final visibility decision, taking the restored likeMode into account.
        updateSearchVisibility();
        // Subscribes refreshLikedCounts to the refresh signal of ShotlabLikedCounts, using the
        // same positive-userId bound that refreshLikedCounts checks.
        if (userId > 0) {
            ShotlabLikedCounts.observeRefresh(this, this::refreshLikedCounts);
        }
        refreshLayout.startRefresh();
    }
}
