/*
 * Base class for the main screen's tab fragments, giving an empty refreshTab hook that refreshable
 * tabs must override. Only when the runtime class is exactly HomeNewFragment, it hands its
 * disposables holder to MainActivity's bindCastState on resume or when shown. It passes the same
 * holder to registerCastDisposable on pause or when hidden. Both the lifecycle and the visibility
 * callbacks route through the same two helpers.
 */
package com.bralalix.newstudios.main;

import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.base.IRefreshTab;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.disposable.MutableDisposable;
import com.bralalix.newstudios.activity.MainActivity;
import com.bralalix.newstudios.main.home.HomeNewFragment;

/**
 * 主界面各个标签页的 fragment 基类
 */
public class MainTabFragment extends BaseMagicFragment implements IRefreshTab {
    /**
     * One holder instance for the fragment's life; the same object is handed over on every attach
     * and detach.
     */
    private final MutableDisposable<IDisposable> disposables = new MutableDisposable<>();

    @Override
    public void refreshTab() {
        // 需要刷新的 Fragment 必须重写这个方法！！！
    }


    /**
     * 在首页 HomeNewFragment 重新可见时 ，需要绑定 disposables
     */
    private void attachHomeDisposables() {
        // This is an exact class comparison, so a subclass of HomeNewFragment or any other tab
        // skips the binding entirely.
        if (getClass() == HomeNewFragment.class) {
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null) {
                mainActivity.bindCastState(disposables);
            }
        }
    }

    /**
     * 在首页 HomeNewFragment 不可见时 ，需要解除绑定 disposables
     */
    private void detachHomeDisposables() {
        if (getClass() == HomeNewFragment.class) {
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null) {
                mainActivity.registerCastDisposable(disposables);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            attachHomeDisposables();
        } else {
            detachHomeDisposables();
        }
    }

    @Override
    public void onPause() {
        detachHomeDisposables();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        attachHomeDisposables();
    }
}
