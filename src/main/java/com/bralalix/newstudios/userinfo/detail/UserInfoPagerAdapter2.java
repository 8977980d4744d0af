/*
 * Backs the user-detail tab pager. Each position holds a fragment class, and that class's simple
 * name decides which fragment to create. Each new fragment receives the shown user's arguments
 * plus a page type chosen by its class. The adapter keeps its own copies of the class, title and
 * tab-config lists. updateTabs replaces all of them, and because every item reports POSITION_NONE,
 * the pager rebuilds every page with the new arguments.
 */
package com.bralalix.newstudios.userinfo.detail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ns.module.common.bean.UserInfoTabBean;
import com.bralalix.newstudios.userinfo.ArticleFragment;
import com.bralalix.newstudios.userinfo.AwardFragment;
import com.bralalix.newstudios.userinfo.BookmarkFragment;
import com.bralalix.newstudios.userinfo.CooperateFragment;
import com.bralalix.newstudios.userinfo.LikeFragment;
import com.bralalix.newstudios.userinfo.PersonalInfoFragment;
import com.bralalix.newstudios.userinfo.PortfolioFragment;
import com.bralalix.newstudios.userinfo.StockFragment;
import com.bralalix.newstudios.userinfo.UserNote2Fragment;
import com.bralalix.newstudios.userinfo.shotlab.ShotlabFragment;

import java.util.ArrayList;
import java.util.List;

public class UserInfoPagerAdapter2 extends FragmentStatePagerAdapter {

    private boolean isMine;
    /**
     * Drives getCount. Titles and configs are read at the same position but may be shorter, so
     * their lookups check the size first.
     */
    private final List<Class> classes = new ArrayList<>();
    private final List<String> tabTitles = new ArrayList<>();
    private final List<UserInfoTabBean> tabConfigs = new ArrayList<>();
    private UserInfoTabs.UserInfoPageArgs pageData;

    public UserInfoPagerAdapter2(@NonNull FragmentManager fm, List<Class> classes, List<String> tabTitles,
                                 List<UserInfoTabBean> tabConfigs, UserInfoTabs.UserInfoPageArgs pageData, boolean isMine) {
        // Only the selected page reaches the resumed state. The other loaded pages stop at
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Copies the elements, so later changes to the caller's lists don't reach the adapter
        // until updateTabs is called.
        this.classes.addAll(classes);
        this.tabTitles.addAll(tabTitles);
        this.tabConfigs.addAll(tabConfigs);
        this.pageData = pageData;
        this.isMine = isMine;
    }

    public void updateTabs(List<Class> newClasses, List<String> newTabTitles, List<UserInfoTabBean> newTabConfigs,
                           UserInfoTabs.UserInfoPageArgs newPageData, boolean newIsMine) {
        classes.clear();
        classes.addAll(newClasses);
        tabTitles.clear();
        tabTitles.addAll(newTabTitles);
        tabConfigs.clear();
        tabConfigs.addAll(newTabConfigs);
        this.pageData = newPageData;
        this.isMine = newIsMine;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return classes.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        //判断不同的pageType 初始化不同fragment
        int pageType = -1;
        // Matching is by simple name, not by class identity. A class not listed below leaves
        // fragment null and gets no arguments.
        String fragmentClass = classes.get(position).getSimpleName();
        if (ArticleFragment.class.getSimpleName().equals(fragmentClass)) {
            fragment = new ArticleFragment();
            pageType = 1;
        } else if (PortfolioFragment.class.getSimpleName().equals(fragmentClass)) {
            fragment = new PortfolioFragment();
            pageType = 2;
        } else if (LikeFragment.class.getSimpleName().equals(fragmentClass)) {
            fragment = new LikeFragment();
            pageType = 3;
        } else if (PersonalInfoFragment.class.getSimpleName().equals(fragmentClass)) {
            fragment = new PersonalInfoFragment();
            pageType = 4;
        } else if (BookmarkFragment.class.getSimpleName().equals(fragmentClass)) {
            fragment = new BookmarkFragment();
            pageType = 8;
        } else if (CooperateFragment.class.getSimpleName().equals(fragmentClass)) {
            fragment = new CooperateFragment();
            pageType = 12;
        } else if (AwardFragment.class.getSimpleName().equals(fragmentClass)) {
            fragment = new AwardFragment();
            pageType = 18;
        } else if (UserNote2Fragment.class.getSimpleName().equals(fragmentClass)) {
            fragment = new UserNote2Fragment();
            pageType = 20;
        } else if (StockFragment.class.getSimpleName().equals(fragmentClass)) {
            fragment = new StockFragment();
            pageType = 21;
        } else if (ShotlabFragment.class.getSimpleName().equals(fragmentClass)) {
            // ShotlabFragment is given no page type of its own, so its page_type argument stays
            // -1.
            fragment = new ShotlabFragment();
        }

        if (fragment != null) {
            Bundle bundle = new Bundle();
            // Every tab gets the same page args and isMine. Only page_type differs from class to
            // class.
            bundle.putLong("user_id", pageData.a);
            bundle.putInt("auth_type", pageData.b);
            bundle.putInt("page_type", pageType);
            bundle.putBoolean("is_mine", isMine);
            bundle.putInt("select_sub_type", pageData.e);
            // Sub-tabs are passed only when a tab config exists at this position. With three
            // classes but two configs, position 2 gets none.
            if (fragment instanceof ShotlabFragment && position < tabConfigs.size()) {
                ShotlabFragment.putSubTabs(bundle, tabConfigs.get(position).getSubTabs());
            }
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for every fragment makes notifyDataSetChanged drop and recreate
        // all pages instead of keeping the existing ones.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end of the title list falls back to the base class title.
        if (tabTitles != null && position < tabTitles.size()) {
            return tabTitles.get(position);
        }
        return super.getPageTitle(position);
    }
}
