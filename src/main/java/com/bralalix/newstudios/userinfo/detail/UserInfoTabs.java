/*
 * Builds the profile's tab bar and pager from a server-provided tab list. setData stores the user,
 * the list and the page arguments, then maps each tab code to a fragment class. It creates the
 * pager adapter on the first call and only updates it later, then jumps to the default tab named
 * by the page arguments. The constructor, setData and refresh color the bar for the app's dark or
 * light setting. A page listener records the last non-stock tab, which refresh restores when a tab
 * titled with "素材" is selected.
 */
package com.bralalix.newstudios.userinfo.detail;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.bean.UserInfoTabBean;
import com.ns.module.common.http.MagicSession;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.userinfo.ArticleFragment;
import com.bralalix.newstudios.userinfo.AwardFragment;
import com.bralalix.newstudios.userinfo.BookmarkFragment;
import com.bralalix.newstudios.userinfo.CooperateFragment;
import com.bralalix.newstudios.userinfo.IUserDetailStock;
import com.bralalix.newstudios.userinfo.LikeFragment;
import com.bralalix.newstudios.userinfo.PersonalInfoFragment;
import com.bralalix.newstudios.userinfo.PortfolioFragment;
import com.bralalix.newstudios.userinfo.StockFragment;
import com.bralalix.newstudios.userinfo.UserNote2Fragment;
import com.bralalix.newstudios.userinfo.shotlab.ShotlabFragment;

import app.theme.ThemeSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.galterix.sbeauty.container.UIHelper;

public class UserInfoTabs {
    /**
     * Static and refilled on every refreshTabs call, so all instances share one code-to-fragment
     * map.
     */
    private static final Map<String, Class<?>> sTabConfigMap = new HashMap<>();
    /**
     * Kept parallel to tabNames and tabConfigList; an entry is null when its tab code has no
     * mapping.
     */
    private final List<Class> tabClasses = new ArrayList<>();
    private final List<String> tabNames = new ArrayList<>();
    private final View rootView;
    private final IUserDetailHelperLife life;
    private UserInfoPagerAdapter2 pagerAdapter;
    private UIHelper uiHelper;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<UserInfoTabBean> tabConfigList;
    /**
     * 记录上一次选中的tab
     */
    private int lastSelectedIndex = 0;
    /**
     * Set in setData from MagicSession.isUser for the shown user's ID and handed to the pager
     * adapter.
     */
    private boolean followed;
    private UserInfoPageArgs pageData;
    private FetchUserInfo userInfo;

    public UserInfoTabs(View rootView, IUserDetailHelperLife life, UIHelper uiHelper) {
        this.rootView = rootView;
        this.life = life;
        this.uiHelper = uiHelper;

        viewPager = rootView.findViewById(R.id.userinfo_viewpager);
        tabLayout = rootView.findViewById(R.id.user_info_tab_layout);

        applyTabColors();
    }

    private void addTabSpacing() {
        // The code treats child 0 as the strip that holds one view per tab.
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        // 8dp converted to pixels; a density of 3.0 gives 24px.
        int tabSpacing = Math.round(8 * tabLayout.getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
            // Every tab but the last gets the end margin, so no gap trails the final tab.
            params.setMarginEnd(i < tabStrip.getChildCount() - 1 ? tabSpacing : 0);
            tabView.setLayoutParams(params);
        }
    }

    /**
     * 获取指定位置的Fragment
     */
    @Nullable
    private Fragment getFragmentAt(int position) {
        // Returns null until refreshTabs has created the adapter.
        if (pagerAdapter != null && viewPager != null) {
            return (Fragment) pagerAdapter.instantiateItem(viewPager, position);
        }
        return null;
    }

    /**
     * Maps the numeric default-tab type from the page arguments to a fragment class; a type with
     * no case, such as 5, gives null.
     */
    private Class classForTabType(int type) {
        Class target = null;
        if (type == 1) {
            target = ArticleFragment.class;
        } else if (type == 2) {
            target = PortfolioFragment.class;
        } else if (type == 3) {
            target = LikeFragment.class;
        } else if (type == 4) {
            target = PersonalInfoFragment.class;
        } else if (type == 8) {
            target = BookmarkFragment.class;
        } else if (type == 12) {
            target = CooperateFragment.class;
        } else if (type == 18) {
            target = AwardFragment.class;
        }
        return target;
    }

    /**
     * Matches by simple name. A null class or no match both give 0, so the pager falls back to the
     * first tab; type 2 finds the position of PortfolioFragment.
     */
    private int indexOfTabClass(Class _class) {
        if (_class == null) {
            return 0;
        }

        for (int i = 0; i < tabClasses.size(); i++) {
            Class clz = tabClasses.get(i);
            if (clz != null && clz.getSimpleName().equals(_class.getSimpleName())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 刷新Tab的显示内容
     */
    private void refreshTabs() {
        // The lists are rebuilt from scratch on each call and follow the order of tabConfigList.
        tabNames.clear();
        tabClasses.clear();
        sTabConfigMap.clear();
        sTabConfigMap.put("tab_article", ArticleFragment.class);
        sTabConfigMap.put("tab_album", PortfolioFragment.class);
        sTabConfigMap.put("tab_bookmark", BookmarkFragment.class);
        sTabConfigMap.put("tab_like", LikeFragment.class);
        sTabConfigMap.put("tab_note", UserNote2Fragment.class);
        sTabConfigMap.put("tab_cooperation", CooperateFragment.class);
        sTabConfigMap.put("tab_award", AwardFragment.class);
        sTabConfigMap.put("tab_profile", PersonalInfoFragment.class);
        sTabConfigMap.put("tab_stock_shop", StockFragment.class);
        sTabConfigMap.put("tab_shotlab", ShotlabFragment.class);

        // setData must supply a non-null tab list. An unknown code still adds its name, paired
        // with a null class.
        for (UserInfoTabBean configBean : tabConfigList) {
            tabNames.add(configBean.getName());
            tabClasses.add(sTabConfigMap.get(configBean.getCode()));
        }

        // Removing before adding keeps repeated setData calls from registering the listener twice.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Keeps up to six pages on each side of the current one alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(6);

        // The first call builds the adapter on the host fragment's child manager and links the tab
        // bar. Later calls only push the new data into the existing adapter.
        if (viewPager.getAdapter() == null) {
            FragmentManager fragmentManager = life.getCurrent().getChildFragmentManager();
            pagerAdapter = new UserInfoPagerAdapter2(
                fragmentManager,
                tabClasses,
                tabNames,
                tabConfigList,
                pageData,
                followed
            );
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
        } else if (pagerAdapter != null) {
            pagerAdapter.updateTabs(tabClasses, tabNames, tabConfigList, pageData, followed);
        }
        // Applied after the adapter is set or updated, so the margins reach the current tab views.
        addTabSpacing();

        // Posted so the jump runs after the pager has taken the new pages; false switches without
        // animation.
        viewPager.post(() -> {
            if (viewPager != null) {
                viewPager.setCurrentItem(indexOfTabClass(classForTabType(pageData.d)), false);
            }
        });
    }

    private void restoreSelectedTab() {
        // With no tabs there is nothing to restore.
        if (tabLayout.getTabCount() == 0) return;

        try {
            int index = tabLayout.getSelectedTabPosition();
            if (index < tabLayout.getTabCount() && tabLayout.getTabAt(index) != null) {
                String name = tabLayout.getTabAt(index).getText().toString();
                // A selected "素材" tab is swapped for the last non-stock tab. lastSelectedIndex is
                // checked against the current count because the tab list can shrink.
                if (name.contains("素材") && tabLayout != null && lastSelectedIndex < tabLayout.getTabCount()) {
                    tabLayout.selectTab(tabLayout.getTabAt(lastSelectedIndex));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyTabColors() {
        Context context = rootView.getContext();
        // A copy of the configuration lets the app's own dark-mode setting override the system
        // night mode for these colors only.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        Boolean isDarkTheme = ThemeSettings.isDarkTheme.getValue();
        // When the setting is still null, the system's night mode is kept.
        if (isDarkTheme != null) {
            // Clears the night bits, then sets either YES or NO from the app setting.
            config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) |
                    (isDarkTheme ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
            context = context.createConfigurationContext(config);
        }

        tabLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.user_detail_tab_background));
        int selectedColor = ContextCompat.getColor(context, R.color.user_detail_tab_selected);
        tabLayout.setTabTextColors(ContextCompat.getColor(context, R.color.user_detail_tab_text), selectedColor);
        tabLayout.setSelectedTabIndicatorColor(selectedColor);
        tabLayout.setTabRippleColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.user_detail_tab_ripple)));

        View divider = rootView.findViewById(R.id.userinfo_div);
        // findViewById can return null, so the divider is colored only when it is found.
        if (divider != null) {
            divider.setBackgroundColor(ContextCompat.getColor(context, R.color.user_detail_tab_divider));
        }
    }

    public void setData(FetchUserInfo userInfo, List<UserInfoTabBean> tabList, UserInfoPageArgs pageData) {
        this.userInfo = userInfo;
        this.tabConfigList = tabList;
        this.pageData = pageData;

        followed = MagicSession.getInstance().isUser(userInfo.getId());
        refreshTabs();
        // The colors are applied again after the tabs are rebuilt.
        applyTabColors();
    }

    /** The view that holds the tab bar and its pager (the root view given to the constructor). */
    public View getContainerView() {
        return rootView;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Recolors for the current theme setting, then restores the tab selection.
     */
    public void refresh() {
        applyTabColors();
        restoreSelectedTab();
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Ignores positions outside the current tab list.
            if (position < 0 || position >= tabClasses.size()) return;

            // A stock page is not recorded as last selected; its fragment is told to start
            // instead, if it implements IUserDetailStock.
            if (tabClasses.get(position) != StockFragment.class) {
                lastSelectedIndex = position;
            } else {
                Fragment fragment = getFragmentAt(position);
                if (fragment instanceof IUserDetailStock) {
                    IUserDetailStock callback = (IUserDetailStock) fragment;
                    callback.startStock();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * The arguments the page was opened with; c holds the category argument. In this class, only
     * d, the default tab type, is read, through classForTabType.
     */
    public static class UserInfoPageArgs {
        // 页面传参
        /**
         * 用户ID
         */
        long a;
        /**
         * 认证类型
         */
        int b;
        String c;
        /**
         * 默认跳到哪个tab
         */
        int d;
        /**
         * 子分类
         */
        int e;

        public UserInfoPageArgs(long id, int authType, String category, int pageType, int subType) {
            this.a = id;
            this.b = authType;
            this.c = category;
            this.d = pageType;
            this.e = subType;
        }
    }
}
