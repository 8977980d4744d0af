/*
 * Hosts the user detail screen: the @Autowired fields hold the routing extras, and onCreate copies
 * them into the arguments of a new UserDetailFragment placed in fragment_container. The activity
 * makes the status bar transparent with light icons and hides its toolbar.
 */
package com.bralalix.newstudios.userinfo;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ns.module.common.base.ProgressBaseActivity;
import com.bralalix.newstudios.R;

@Route(path = "/app/user/detail")
public class UserInfoActivity extends ProgressBaseActivity {

    /**
     * 对应{@link UserDetailFragment}的参数
     */
    //-------------
    @Autowired
    long userId;
    @Autowired
    int authType;
    @Autowired
    String from;
    @Autowired
    int selectTabType;
    @Autowired
    int selectSubType;
    @Autowired
    boolean tryShowStoryboardEnable;

    //-------------

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        ui.setStatusBarColor(Color.TRANSPARENT);
        ui.setStatusBarDarkIcon(false);
        toolbar.setVisibility(View.GONE);//不需要此类的title

        // The fragment and its bundle are built on every create but added only without saved
        // state; after recreation the fragment manager restores the earlier instance, and this one
        // is never attached.
        Fragment fragment = new UserDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("userId", userId);
        bundle.putInt("authType", authType);
        bundle.putString("from", from);
        bundle.putInt("selectTabType", selectTabType);
        bundle.putInt("selectSubType", selectSubType);
        bundle.putBoolean("tryShowStoryboardEnable", tryShowStoryboardEnable);

        fragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (savedInstanceState == null) ft.add(R.id.fragment_container, fragment);
        // commitAllowingStateLoss lets the commit run even after state was saved, at the cost of
        // losing it if the activity is then destroyed.
        ft.commitAllowingStateLoss();
    }

    protected boolean isFullScreenEnabled() {
        return true;
    }
}
