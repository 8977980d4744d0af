/*
 * Supplies the home ViewPager with a fixed list of fragments and their tab beans, in the same
 * order. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
 * removeFragmentsForContainer drops the fragments the pager has already attached to a container by
 * rebuilding the tags FragmentPagerAdapter gives them.
 */
package com.bralalix.newstudios.main.home;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.ns.module.common.bean.HomeTabBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @描述 首页 - ViewPager 的适配器
 */
public class HomePagerNewAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<HomeTabBean> tabs;

    private final FragmentManager fragmentManager;
    private FragmentTransaction transaction;


    public HomePagerNewAdapter(FragmentManager fm, List<Fragment> classes, List<HomeTabBean> tabLabels) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragments = classes;
        tabs = tabLabels;
        fragmentManager = fm;
    }

    /**
     * Removes at once every fragment this adapter placed in the given container, even after state
     * is saved; the ViewGroup's id is used to rebuild each tag.
     */
    public void removeFragmentsForContainer(ViewGroup containerId) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        for (int i = 0; i < fragments.size(); i++) {
            // getItemId is not overridden here, so it returns the position and the tag for page 2
            // in a container with id X is "android:switcher:X:2".
            long itemId = getItemId(i);
            String name = makeFragmentName(containerId.getId(), itemId);
            Fragment fragment = fragmentManager.findFragmentByTag(name);
            // Pages that were never instantiated have no tagged fragment and are skipped.
            if (fragment != null) {
                transaction.remove(fragment);  // 标记移除
            }
        }
        transaction.commitNowAllowingStateLoss();  // 立即提交
        // 已提交的事务不能复用
        transaction = null;
    }

    private static String makeFragmentName(int viewId, long id) {
        // Must match the tag format FragmentPagerAdapter uses when it adds a page, or the lookups
        // above find nothing.
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, though getItem expects a non-null list.
        return fragments == null ? 0 : fragments.size();
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(@NotNull Object object) {
        // Returns the fragment's current index so it stays in place on notifyDataSetChanged; a
        // fragment no longer in the list gets POSITION_NONE, which makes the pager destroy its
        // page.
        if (fragments.contains(object)) {
            return fragments.indexOf(object);
        }
        return FragmentPagerAdapter.POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
