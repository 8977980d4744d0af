/*
 * Shows a creator list screen whose content is one CreatorListFragment per query, tagged by that
 * query so an earlier fragment can be reattached. The role type and initial query arrive as route
 * extras, and the title, analytics labels and fragment arguments all derive from the role type.
 * Filter changes arrive through onPathChanged, which detaches the current fragment, builds a new
 * query and shows the fragment for it. currentQuery tracks the tag being shown and survives
 * recreation through saved state. When the app config lists a year-summary badge for this role, it
 * is shown in the title bar.
 */
package com.bralalix.newstudios.list.filter.creator;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import clickaspect.ViewClickTracker;
import com.ns.module.common.AppConfigManager;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.bean.FilterBean;
import com.ns.module.common.bean.YearTopBean;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.utils.DeepLinkUtils;
import com.ns.module.common.utils.StatisticsManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.list.creatorList.CreatorListFragment;
import com.bralalix.newstudios.list.filter.creator.v2.cate.CreatorFilterCache2;
import com.bralalix.newstudios.list.filter.creator.v2.cate.CreatorFilterCache;

import java.util.List;

@Route(path = "/app/creators")
public class CreatorFilterListActivity extends BaseMagicActivity implements CreatorFilterContract.View, ICreatorCurrentType {

    /**
     * Tag used for the fragment of an empty or null query, since fragment tags otherwise follow
     * the query.
     */
    private static final String EMPTY_FRAGMENT_TAG = "all";
    @Autowired(name = "role_type")
    public String roleType;
    /**
     * Also the tag of the fragment currently shown. showSection updates it and onSaveInstanceState
     * saves it.
     */
    @Autowired(name = "query")
    String currentQuery;
    @Autowired(name = "from")
    String sourceFrom;
    private CreatorFilterModule filterModule;

    @Override
    protected boolean shouldUseDarkTheme() {
        return true;
    }

    @Override
    protected void setStatusBarTheme(boolean isDarkTheme) {
        super.setStatusBarTheme(isDarkTheme);
        ui.setStatusBarColor(getResources().getColor(R.color.colorToolbar));
    }

    private static final String KEY_SAVE_LAST_QUERY = "BaseCreatorFilterListActivity:lastQuery";


    @Override
    public String getCreatorCurrentType() {
        return roleType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_creator_list);

        ui.bindView(true);

        titleText.setText(getRoleTitle(roleType));
        // Clears the shared static filter so a previous screen's filter does not carry over.
        CreatorFilterHolder.sFilter = null;
        filterModule = CreatorFilterModule.get(this, savedInstanceState);

        // On recreation, the saved query replaces the intent one, and its restored fragment is
        // detached before showSection runs.
        if (savedInstanceState != null) {
            String lastQuery = savedInstanceState.getString(KEY_SAVE_LAST_QUERY);
            currentQuery = lastQuery;
            detachCurrentSection();
        }
        showSection(currentQuery);

        StatisticsManager.trackCreatorList(titleText.getText().toString(), sourceFrom);

        {
            String icon = null;
            String link = null;
            List<YearTopBean> yearSummaryTop = AppConfigManager.getYearSummaryTop();
            // An empty config list returns early, leaving the badge view as the layout defines it.
            if (!yearSummaryTop.isEmpty()) {
                for (YearTopBean yearTopBean : yearSummaryTop) {
                    String type = yearTopBean.getType();
                    // Only creators and enterprises can match. For any other role type the loop
                    // ends with icon and link still null, and the badge is hidden.
                    if ("creator".equals(type) && "creators".equals(roleType)) {
                        icon = yearTopBean.getIcon();
                        link = yearTopBean.getLink();
                        break;
                    }

                    if ("enterprise".equals(type) && "enterprises".equals(roleType)) {
                        icon = yearTopBean.getIcon();
                        link = yearTopBean.getLink();
                        break;
                    }
                }
            } else {
                return;
            }

            ImageView view = findViewById(R.id.title_right_top_view);
            if (icon == null || link == null) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                ImageLoader2.loadImageIfAlive(this, icon, view);
                // The lambda can only capture an effectively final variable, so link is copied
                // here.
                String link2 = link;
                view.setOnClickListener(view2 -> {
                    ViewClickTracker.trackClick(view2);
                    DeepLinkUtils.openScheme(this, link2, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view2);
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Empties the shared filter caches so the next opening of this screen starts with no
        // selection.
        CreatorFilterCache2 cate2 = CreatorFilterCache2.INSTANCE;
        cate2.getTempSelected().clear();
        cate2.getOriginalSelected().clear();

        CreatorFilterCache.INSTANCE.setOriginList(null);

        super.onDestroy();
    }

    private void showSection(String path) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // For example, path "creator_type=creators" is its own tag, while a null or "" path uses
        // "all".
        String tag = TextUtils.isEmpty(path) ? EMPTY_FRAGMENT_TAG : path;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // A tagged fragment is reused only when it exists, is not added and is detached. Otherwise
        // a new fragment is added under the same tag.
        if (fragment == null || fragment.isAdded() || !fragment.isDetached()) {
            fragment = new CreatorListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("path", path);
            bundle.putString("roleType", roleType);
            fragment.setArguments(bundle);
            fragmentTransaction.add(R.id.activity_filter_creator_container, fragment, tag);
        } else {
            fragmentTransaction.attach(fragment);
            if (fragment instanceof OnFilterChangedListener) {
                ((OnFilterChangedListener) fragment).onFilterChanged(path);
            }
        }
        // Allows the commit even after state has been saved, at the cost of losing it if the
        // activity is then restored.
        fragmentTransaction.commitAllowingStateLoss();
        currentQuery = path;
    }

    /**
     * For example, roleType "creators" with path "a=1" gives "creator_type=creators&a=1". An empty
     * path gives "creator_type=creators", and a null roleType leaves the value blank.
     */
    private String buildQuery(String path) {
        StringBuilder query = new StringBuilder();
        query.append("creator_type");
        query.append("=");
        query.append(roleType == null ? "" : roleType);
        if (!TextUtils.isEmpty(path)) {
            query.append("&");
            query.append(path);
        }
        return query.toString();
    }

    private String getRoleTitle(String roleType) {
        int titleId = -1;
        if ("creators".equals(roleType)) {
            titleId = R.string.discovery_creators;
        } else if ("enterprises".equals(roleType)) {
            titleId = R.string.discovery_organizations;
        } else if ("brands".equals(roleType)) {
            titleId = R.string.discovery_brand;
        }
        // An unknown or null role type gives an empty title.
        return titleId != -1 ? getResources().getString(titleId) : "";
    }

    @Override
    public void onFilterDismiss() {
        CreatorFilterViewKt.dismissFilter(this);
    }

    @Override
    public void onPathChanged(String path, boolean isSelectedFirst) {
        CreatorFilterViewKt.changePath(this, path, isSelectedFirst);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_SAVE_LAST_QUERY, currentQuery);
    }

    /**
     * Uses the filterModule set up in onCreate, so this must not be called before onCreate.
     */
    public void notifyFilterData(FilterBean filterBean, String path) {
        filterModule.onNotifyFilterData(filterBean, path);
    }

    @Override
    public void onPathChanged(String path) {
        // The current fragment is detached before currentQuery changes, because
        // detachCurrentSection finds it by that tag.
        detachCurrentSection();
        String query = buildQuery(path);
        showSection(query);
        // The second tracking argument is one of two labels, chosen by whether roleType is
        // "creators".
        StatisticsManager.trackCreatorFilter(query, "creators".equals(roleType) ? "创作人列表" : "创作机构");
    }

    private void detachCurrentSection() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        String tag = TextUtils.isEmpty(currentQuery) ? EMPTY_FRAGMENT_TAG : currentQuery;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            // Nothing is committed when the fragment is already detached or not added.
            if (!fragment.isAdded() || fragment.isDetached()) {
                return;
            }
            fragmentTransaction.detach(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * A reattached fragment that implements this receives the query it is being shown for.
     */
    public interface OnFilterChangedListener {
        void onFilterChanged(String newPath);
    }
}
