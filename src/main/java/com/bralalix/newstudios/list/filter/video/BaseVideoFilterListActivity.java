/*
 * Abstract activity that shows one list fragment per category section in the list container, and
 * lets the user switch categories through a filter bar run by VideoFilterModule. onCreate shows
 * the section for getSectionPath(). applyCateFilterList turns the loaded categories into filter
 * entries and gives them to the module. The module calls back onCateChanged, which detaches the
 * current fragment, copies the chosen key and value into cateKey and cateValue, and shows the new
 * section. Fragments are tagged by section path, and lastSectionPath survives recreation so the
 * shown fragment can be found again.
 */
package com.bralalix.newstudios.list.filter.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.bean.CateFilterBean;
import com.ns.module.common.bean.VideoFilterInfo;
import com.bralalix.newstudios.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseVideoFilterListActivity extends BaseMagicActivity
        implements VideoFilterContract.View {

    /**
     * Tag used in place of a null or empty section path.
     */
    private static final String EMPTY_FRAGMENT_TAG = "all";
    private static final String SAVE_LAST_SECTION_PATH = "mLastSectionPath";

    @Autowired(name = "cateKey")
    protected String cateKey;
    @Autowired(name = "cateValue")
    protected String cateValue;
    @Autowired(name = "title")
    protected String title;
    @Autowired(name = "link")
    protected String link;

    /**
     * Set to VISIBLE only once applyCateFilterList receives a non-empty transformed list.
     */
    View cateFilterLayout;
    private VideoFilterModule filterModule;
    /**
     * Index 0 is the "all" entry, so positions match those the filter module passes to
     * onCateChanged.
     */
    private List<VideoFilterInfo> filterInfoList;
    private String lastSectionPath;
    /**
     * Set before the transform, so a list that transforms to empty still blocks any later call.
     */
    private boolean filterLoaded = false;

    private void showSection(String sectionPath) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment section = fm.findFragmentByTag(
                TextUtils.isEmpty(sectionPath) ? EMPTY_FRAGMENT_TAG : sectionPath);
        String url;
        // With no link, the path is formatted into ApiConfig.VIDEO_LIST. Otherwise the strings are
        // concatenated: link "/a/" and path "b" give HTTP_BASE_URL + "/a/b".
        if (TextUtils.isEmpty(link)) {
            url = String.format(ApiConfig.VIDEO_LIST, sectionPath);
        } else {
            url = ApiConfig.HTTP_BASE_URL + link + sectionPath;
        }
        // Reuses a fragment only if it exists, is not added and is detached. In any other case a
        // new fragment replaces whatever the container holds.
        if (section == null || section.isAdded() || !section.isDetached()) {
            section = createSectionFragment();
            Bundle b = new Bundle();
            b.putString("url", url);
            b.putString("title", title);
            section.setArguments(b);
            transaction.replace(R.id.activity_list_container, section,
                    TextUtils.isEmpty(sectionPath) ? EMPTY_FRAGMENT_TAG : sectionPath);
        } else {
            // A reattached fragment still has its old "url" argument, so it gets the new URL
            // through OnCateChangedListener if it implements that interface.
            transaction.attach(section);
            if (section instanceof OnCateChangedListener) {
                ((OnCateChangedListener) section).onCateChanged(url);
            }
        }
        transaction.commitAllowingStateLoss();
        // Read by hideCurrentSection and onSaveInstanceState to find the tag that is showing.
        lastSectionPath = sectionPath;
    }

    /**
     * Detaches, rather than removes, the fragment tagged by lastSectionPath, so showSection can
     * reattach it later. It commits only when that fragment is currently attached.
     */
    private void hideCurrentSection() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment section = fm.findFragmentByTag(
                TextUtils.isEmpty(lastSectionPath) ? EMPTY_FRAGMENT_TAG : lastSectionPath);
        if (section != null && section.isAdded() && !section.isDetached()) {
            transaction.detach(section);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onCateChanged(int position) {
        // Runs even when filterInfoList is null or empty; in that case nothing is shown
        // afterwards.
        hideCurrentSection();
        if(filterInfoList != null && !filterInfoList.isEmpty()) {
            cateKey = filterInfoList.get(position).getKey();
            cateValue = filterInfoList.get(position).getValue();
            showSection(getSectionPath());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ui.bindView(true);
        cateFilterLayout = findViewById(R.id.cate_filter_layout);
        filterModule = VideoFilterModule.get(this, savedInstanceState);
        setupViews();
        // After recreation, the saved path names the fragment that was showing; it is detached so
        // showSection can reattach it. With an empty saved path this step is skipped, and
        // showSection replaces the "all" fragment if it is still added.
        if (savedInstanceState != null) {
            lastSectionPath = savedInstanceState.getString(SAVE_LAST_SECTION_PATH);
            if (!TextUtils.isEmpty(lastSectionPath)) {
                hideCurrentSection();
            }
        }
        showSection(getSectionPath());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SAVE_LAST_SECTION_PATH, lastSectionPath);
    }

    /**
     * Only the first call that passes a non-empty list has any effect. For example, beans [A, B]
     * become ["all" (current cateKey/cateValue, selected), A, B], and the module shows three
     * labels with "all" selected.
     */
    public void applyCateFilterList(@Nullable List<CateFilterBean> cateFilterBeanList) {
        if (filterLoaded) {
            return;
        }
        if(cateFilterBeanList == null || cateFilterBeanList.isEmpty()) {
            return;
        }
        filterLoaded = true;
        cateFilterBeanList = transformCateList(cateFilterBeanList);
        if(cateFilterBeanList == null || cateFilterBeanList.isEmpty()) {
            return;
        }
        cateFilterLayout.setVisibility(View.VISIBLE);

        filterInfoList = new ArrayList<>();
        VideoFilterInfo tmpFilter = new VideoFilterInfo();
        tmpFilter.setName(getString(R.string.cate_filter_all));
        tmpFilter.setKey(cateKey);
        tmpFilter.setValue(cateValue);
        tmpFilter.setSelected(true);
        filterInfoList.add(tmpFilter);
        for (CateFilterBean filter : cateFilterBeanList) {
            tmpFilter = new VideoFilterInfo();
            tmpFilter.setName(filter.getTitle());
            tmpFilter.setKey(filter.getKey());
            tmpFilter.setValue(filter.getValue());
            filterInfoList.add(tmpFilter);
        }

        filterModule.onNotifyCateFilterData(filterInfoList);
    }

    protected void hideExpandButton() {
        filterModule.hideExpandButton();
    }

    /**
     * Used both in the request URL and as the fragment tag. It is read again after cateKey and
     * cateValue change.
     */
    protected abstract String getSectionPath();

    /**
     * A null or empty result leaves the filter bar unfilled, and filterLoaded stays true.
     */
    protected abstract List<CateFilterBean> transformCateList(List<CateFilterBean> list);

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Called whenever showSection cannot reuse a fragment; the new fragment gets "url" and "title"
     * arguments.
     */
    protected abstract Fragment createSectionFragment();

    protected abstract void setupViews();

    /**
     * Lets a reattached section fragment accept the URL for the newly chosen category.
     */
    public interface OnCateChangedListener {
        void onCateChanged(String url);
    }

}
