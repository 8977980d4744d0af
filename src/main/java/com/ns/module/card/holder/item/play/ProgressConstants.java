/*
 * Holds one private interval constant of 10, readable only inside this class.
 */
package com.ns.module.card.holder.item.play;

public final class ProgressConstants {
    private static final long MIN_PROGRESS_CHANGE_INTERVAL = 10L;
}
