/*
 * Holds three process-wide SingleLiveData counters, each starting at 0, for cooperation comments,
 * creators and brands. Producers post new totals and observers anywhere read them through the
 * static fields. The private constructor leaves INSTANCE as the only object.
 */
package com.bralalix.newstudios.userinfo.cooperate;

import androidx.compose.runtime.internal.StabilityInferred;

import com.ns.module.common.utils.SingleLiveData;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class CooperateCountEvents {

    @NotNull
    public static final CooperateCountEvents INSTANCE = new CooperateCountEvents();

    private CooperateCountEvents() {

    }

    @JvmField
    @NotNull
    public static final SingleLiveData<Long> cooperateCommentsCountEvent = new SingleLiveData<>(0L);

    @JvmField
    @NotNull
    public static final SingleLiveData<Long> cooperateCreatorsCountEvent = new SingleLiveData<>(0L);


    @JvmField
    @NotNull
    public static final SingleLiveData<Long> cooperateBrandsCountEvent = new SingleLiveData<>(0L);

}
