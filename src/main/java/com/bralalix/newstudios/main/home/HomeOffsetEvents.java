package com.bralalix.newstudios.main.home;

import com.ns.module.common.utils.SingleLiveData;

public class HomeOffsetEvents {
    /**
     * Shared by the whole process; starts at 0.
     */
    public static SingleLiveData<Integer> sOffsetEvent = new SingleLiveData<>(0);
}
