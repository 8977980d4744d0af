/*
 * Hosts the location picker as two tabs, local and foreign, backed by LocalCityFragment and
 * ForeignCityFragment through LocationPagerAdapter. onCreate inflates the layout, binds the views,
 * restores the saved tab index and then builds the pager, so the page lists are filled once per
 * instance. A result arriving for request code 214 carries an EditLocationResult under
 * "location_result". The activity passes it on to its own caller and then finishes.
 */
package com.bralalix.newstudios.account.edit;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.ProgressBaseActivity;
import com.bralalix.newstudios.bean.EditLocationResult;
import com.ns.module.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends ProgressBaseActivity {

    /**
     * These two lists run in parallel: index 0 holds the local fragment and its title, and index 1
     * the foreign one. LocationPagerAdapter reads both lists by the same position.
     */
    private List<Class> fragmentClasses = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @BindView(R.id.location_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.main_tabBar)
    TabLayout mTabLayout;

    private LocationPagerAdapter pagerAdapter;

    private static final String CURRENT_PAGE = "cur_page";
    /**
     * Tab index saved under CURRENT_PAGE. It starts at 0 and is restored from saved state in
     * onCreate before the pager is built.
     */
    private int currentPage = 0;

    private void initViewPager() {
        // Appends to the field lists, so a second call would add duplicate pages.
        fragmentClasses.add(LocalCityFragment.class);
        titles.add(ResourceUtils.getStringById(R.string.location_indicator_title_local));
        fragmentClasses.add(ForeignCityFragment.class);
        titles.add(ResourceUtils.getStringById(R.string.location_indicator_title_foreign));
        // Every page receives this same Bundle, which holds a newly constructed EditLocationResult
        // under "location_result".
        Bundle arguments = new Bundle();
        EditLocationResult locationResult = new EditLocationResult();
        arguments.putParcelable("location_result", locationResult);
        //创建viewpager
        pagerAdapter = new LocationPagerAdapter(getSupportFragmentManager(), ui, fragmentClasses, arguments, titles);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(pagerAdapter);
        // This must come after setAdapter so the restored index refers to an existing page.
        // setupWithViewPager then builds the tabs from getPageTitle.
        mViewPager.setCurrentItem(currentPage);
        mTabLayout.setupWithViewPager(mViewPager);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 214:
                // Only a successful result with extras finishes the activity. A non-OK result, or
                // one without extras, leaves the picker open.
                if(resultCode == RESULT_OK){
                    Bundle extra = data.getExtras();
                    if(extra != null){
                        EditLocationResult locationResult = extra.getParcelable("location_result");
                        // The result is re-wrapped under the same key, so the caller reads it
                        // exactly as it arrived here.
                        Intent intent = new Intent();
                        intent.putExtra("location_result", locationResult);
                        LocationActivity.this.setResult(RESULT_OK, intent);
                        finish();
                    }

                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ui.bindView so the bound views exist. Restoring
        // currentPage before initViewPager lets setCurrentItem open the saved tab.
        setContentView(R.layout.activity_location);
        ui.bindView(true);
        setToolbarStyle(101);
        if(savedInstanceState != null){
            currentPage = savedInstanceState.getInt(CURRENT_PAGE);
        }

        initViewPager();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(CURRENT_PAGE, currentPage);
        super.onSaveInstanceState(outState);
    }
}
