/*
 * Defines four invocation kinds for the Kotlin contracts DSL and exposes them as an EnumEntries
 * list that is built once.
 */
package app.kotlin.contract;

import kotlin.SinceKotlin;
import kotlin.contracts.ExperimentalContracts;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.internal.ContractsDsl;

import org.jetbrains.annotations.NotNull;

@SinceKotlin(
        version = "1.3"
)
@ExperimentalContracts
@ContractsDsl
public enum InvocationKind {
    @ContractsDsl AT_MOST_ONCE,
    @ContractsDsl AT_LEAST_ONCE,
    @ContractsDsl EXACTLY_ONCE,
    @ContractsDsl UNKNOWN;

    /**
     * Built from values() when the class loads, so getEntries returns the same list each time, in
     * declaration order.
     */
    private static final EnumEntries<InvocationKind> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<InvocationKind> getEntries() {
        return $ENTRIES;
    }
}
