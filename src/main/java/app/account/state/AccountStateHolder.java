/*
 * Holds app-wide account state as a single shared instance; its one channel, accountCancellation,
 * is a static SingleLiveData of Boolean that any code can post to or observe.
 */
package app.account.state;

import com.ns.module.common.utils.SingleLiveData;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

/**
 * Global account state holder.
 */
public final class AccountStateHolder {

    @NotNull
    public static final AccountStateHolder INSTANCE = new AccountStateHolder();

    /**
     * The private constructor keeps INSTANCE the only instance.
     */
    private AccountStateHolder() {
    }

    /**
     * Account cancellation notifications
     */
    @JvmField
    @NotNull
    public final static SingleLiveData<Boolean> accountCancellation = new SingleLiveData<>();

}
