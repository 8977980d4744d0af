/*
 * Static click dispatch for list items: each dispatch method passes its handler, and the position
 * where one is given, straight to a matching on method. Those on methods have empty bodies, so
 * every dispatch currently has no effect.
 */
package app.handlers;

import com.ns.module.card.holder.handler.ItemClickHandler;

public final class ItemClickActions {

    public static void onItemClick(com.ns.module.card.holder.handler.ItemClickHandler item) {
    }

    public static void onItemClickAt(com.ns.module.card.holder.handler.ItemClickHandler item, int pos) {
    }

    public static void onItemPress(com.ns.module.card.holder.handler.ItemClickHandler item) {
    }

    public static void dispatchItemPress(ItemClickHandler $this) {
        ItemClickActions.onItemPress($this);
    }

    /**
     * The position is forwarded unchanged, with no range check.
     */
    public static void dispatchItemClickAt(ItemClickHandler $this, int position) {
        ItemClickActions.onItemClickAt($this, position);
    }

    public static void dispatchItemClick(ItemClickHandler $this) {
        ItemClickActions.onItemClick($this);
    }
}
