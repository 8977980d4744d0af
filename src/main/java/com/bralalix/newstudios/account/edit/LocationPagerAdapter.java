/*
 * Supplies the location picker's pages from a list of fragment classes and a parallel list of
 * titles. getItem resolves each class through UIHelper.findOrCreateFragment, keyed by the class's
 * simple name, and attaches the shared arguments Bundle. getCount and getPageTitle index the same
 * two lists, so the lists must have equal length and matching order.
 */
package com.bralalix.newstudios.account.edit;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import me.galterix.sbeauty.container.UIHelper;

public class LocationPagerAdapter extends FragmentPagerAdapter {

    private UIHelper uiHelper;
    private List<Class> fragmentClasses;
    private Bundle arguments;
    private List<String> titles;

    public LocationPagerAdapter(FragmentManager fm, UIHelper uiHelper, List<Class> fragmentClasses, Bundle arguments,
                                List<String> titles) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed; off-screen
        // pages stop at STARTED.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.uiHelper = uiHelper;
        this.fragmentClasses = fragmentClasses;
        this.arguments = arguments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragmentClasses.size();
    }

    @Override
    public Fragment getItem(int position) {
        Class clz = fragmentClasses.get(position);
        Fragment fragment = uiHelper.findOrCreateFragment(clz.getSimpleName(), clz);
        // Every page gets the same Bundle object, not a copy.
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
