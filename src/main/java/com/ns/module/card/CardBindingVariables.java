package com.ns.module.card;

/**
 * The binding variable ids the card tag-list bindings set and notify, taken from this module's
 * {@link BR} so the two lists can't drift apart.
 */
public final class CardBindingVariables {
    public static final int itemViewModel = BR.itemViewModel;
    public static final int position = BR.position;

    private CardBindingVariables() {
    }
}
