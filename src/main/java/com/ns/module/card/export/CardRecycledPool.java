/*
 * Holds one shared RecyclerView.RecycledViewPool behind a singleton. The pool is created lazily
 * and without locking, and the static block forces that creation early, capping view type 0 at 20
 * cached views.
 */
package com.ns.module.card.export;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.jetbrains.annotations.NotNull;

final public class CardRecycledPool {

    @NotNull
    public static final CardRecycledPool INSTANCE = new CardRecycledPool();

    @NotNull
    private static final Lazy poolLazy =
            LazyKt.lazy(LazyThreadSafetyMode.NONE, CardRecycledPool::createRecycledViewPool);

    static {
        // Static initializers run in textual order, so INSTANCE and poolLazy already exist here;
        // moving this block above them would dereference null.
        INSTANCE.getPool().setMaxRecycledViews(0, 20);
    }

    private static RecyclerView.RecycledViewPool createRecycledViewPool() {
        return new RecyclerView.RecycledViewPool();
    }

    @NotNull
    public final RecyclerView.RecycledViewPool getPool() {
        return (RecyclerView.RecycledViewPool) poolLazy.getValue();
    }

    private CardRecycledPool() {
    }
}
