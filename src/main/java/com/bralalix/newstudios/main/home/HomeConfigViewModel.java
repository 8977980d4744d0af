/*
 * Holds the home tab configuration in LiveData, and the constructor starts the first load.
 */
package com.bralalix.newstudios.main.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bralalix.newstudios.bean.HomeConfigTabBean;

import java.util.List;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.SimplePromiseResolver;
import me.galterix.utils.async.resolver.SimpleResolver;

public class HomeConfigViewModel extends ViewModel {

    private final MutableLiveData<List<HomeConfigTabBean>> tabs = new MutableLiveData<>();

    public HomeConfigViewModel() {
        loadTabs();
    }

    public MutableLiveData<List<HomeConfigTabBean>> getTabs() {
        return tabs;
    }

    /**
     * Starts the cached read and the network fetch together. Each result replaces the list, so
     * observers may get the cached tabs and then the fetched ones, and calling this again reloads
     * both.
     */
    public void loadTabs() {
        HomeConfigRepository.getCachedTabs().then(new SimpleResolver<List<HomeConfigTabBean>, Void>() {
            @Override
            public Void resolve(List<HomeConfigTabBean> list) {
                tabs.setValue(list);
                return null;
            }
        });
        HomeConfigRepository.fetchTabs().then(new SimplePromiseResolver<List<HomeConfigTabBean>, Void>() {
            @Override
            public Promise<Void> resolve(List<HomeConfigTabBean> list) {
                // postValue queues the update for the main thread, while setValue above applies it
                // at once on the calling thread.
                tabs.postValue(list);
                return null;
            }
        });
    }
}
