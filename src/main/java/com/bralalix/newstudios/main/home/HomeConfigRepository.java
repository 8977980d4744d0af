package com.bralalix.newstudios.main.home;

import com.bralalix.newstudios.bean.HomeConfigTabBean;
import com.ns.module.common.bean.HomeTabBean;
import com.ns.module.common.bean.HomeTabDetailBean;
import com.ns.module.home.tab.HomeTabManager;

import java.util.ArrayList;
import java.util.List;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.SimpleResolver;

/**
 * Home tab config for {@link HomeConfigViewModel}: the tabs of the home tab endpoint
 * (ApiConfig.HOME_TAB through {@link HomeTabManager}), as {@link HomeConfigTabBean}s
 * (alias = tab code, link = api link, type = tab type).
 */
public final class HomeConfigRepository {

    private HomeConfigRepository() {
    }

    /** The tabs last saved by HomeTabManager (empty list when none were saved). */
    public static Promise<List<HomeConfigTabBean>> getCachedTabs() {
        return HomeTabManager.requestLocalTabs().then(new TabsResolver());
    }

    /** The tabs from the server (empty list when the request gave none). */
    public static Promise<List<HomeConfigTabBean>> fetchTabs() {
        return HomeTabManager.requestRemoteTabs().then(new TabsResolver());
    }

    private static final class TabsResolver extends SimpleResolver<HomeTabDetailBean, List<HomeConfigTabBean>> {
        @Override
        public List<HomeConfigTabBean> resolve(HomeTabDetailBean detail) {
            List<HomeConfigTabBean> list = new ArrayList<>();
            if (detail == null || detail.getAll() == null) {
                return list;
            }
            for (HomeTabBean tab : detail.getAll()) {
                list.add(new HomeConfigTabBean(tab.getTabCode(), tab.getTitle(), tab.getApiLink(),
                        tab.getTabType(), tab.isDefault()));
            }
            return list;
        }
    }
}
