/*
 * Loads the home tab layout from a local source and a remote source, copies whichever result
 * arrives into the shared tab state held by HomeTabManager, and signals the outcome through the
 * refreshTab LiveData. The two requests are started back to back and are not chained, so each one
 * resolves on its own. A later arrival clears and overwrites what an earlier one wrote. refreshTab
 * starts as false, becomes true once a tab detail has been applied, and is set to null on a null
 * result or a failure.
 */
package com.ns.module.home.tab;

import androidx.lifecycle.MutableLiveData;

import com.ns.module.common.bean.HomeTabBean;
import com.ns.module.common.bean.HomeTabDetailBean;

import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.JvmField;
import kotlin.jvm.JvmStatic;

import me.galterix.utils.async.resolver.DirectResolver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HomeTabManager2 {
    @NotNull
    public static final HomeTabManager2 INSTANCE;
    @JvmField
    @NotNull
    public static final MutableLiveData<Boolean> refreshTab;

    private HomeTabManager2() {}

    @JvmStatic
    public static final void fetchHomeTabs() {
        // setValue in these callbacks requires the main thread, so both promises must settle
        // there.
        HomeTabManager.requestLocalTabs().then(new DirectResolver<HomeTabDetailBean, Void>() {
            @Nullable
            public Void resolve(@Nullable HomeTabDetailBean tabDetail) {
                if (tabDetail == null) {
                    refreshTab.setValue(null);
                } else {
                    applyTabDetail(HomeTabManager2.INSTANCE, tabDetail);
                    refreshTab.setValue(true);
                }

                return null;
            }

            @Nullable
            public Void reject(@Nullable Exception e) {
                if (e != null) {
                    e.printStackTrace();
                }

                refreshTab.setValue(null);
                return null;
            }
        });
        HomeTabManager.requestRemoteTabs().then(new DirectResolver<HomeTabDetailBean, Void>() {
            @Nullable
            public Void resolve(@Nullable HomeTabDetailBean tabDetail) {
                if (tabDetail == null) {
                    refreshTab.setValue(null);
                } else {
                    applyTabDetail(HomeTabManager2.INSTANCE, tabDetail);
                    refreshTab.setValue(true);
                }

                return null;
            }

            @Nullable
            public Void reject(@Nullable Exception e) {
                if (e != null) {
                    e.printStackTrace();
                }

                refreshTab.setValue(null);
                return null;
            }
        });
    }

    /**
     * Rebuilds HomeTabManager's state from scratch: the map of all tabs keyed by id, the list of
     * server default ids, and the user id list, which is reset to the server defaults. If getAll
     * holds two tabs with the same id, the later tab wins in the map.
     */
    private final void updateHomeTabs(HomeTabDetailBean tabDetail) {
        HomeTabManager.INSTANCE.getAllTabMap().clear();
        Iterable tabs = (Iterable)tabDetail.getAll();
        Iterator iterator = tabs.iterator();

        while(iterator.hasNext()) {
            HomeTabBean tab = (HomeTabBean)iterator.next();
            HomeTabManager.INSTANCE.getAllTabMap().put(tab.getId(), tab);
        }

        HomeTabManager.INSTANCE.getServerTabIds().clear();
        HomeTabManager.INSTANCE.getServerTabIds().addAll((Collection)tabDetail.getDefault());
        HomeTabManager.INSTANCE.getUserTabIds().clear();
        HomeTabManager.INSTANCE.getUserTabIds().addAll((Collection)HomeTabManager.INSTANCE.getServerTabIds());
        // Tab id 1 is dropped everywhere while the recommend tab is hidden
        if (!HomeTabManager.INSTANCE.isRecommendTabShown()) {
            HomeTabManager.INSTANCE.getAllTabMap().remove(1L);
            HomeTabManager.INSTANCE.getUserTabIds().remove(1L);
            HomeTabManager.INSTANCE.getServerTabIds().remove(1L);
        }

    }

    /**
     * Static entry point the callbacks use to reach the private updateHomeTabs.
     */
    public static final void applyTabDetail(HomeTabManager2 manager, HomeTabDetailBean tabDetail) {
        manager.updateHomeTabs(tabDetail);
    }

    static {
        INSTANCE = new HomeTabManager2();
        refreshTab = new MutableLiveData(false);
    }
}
