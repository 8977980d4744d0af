package me.galterix.sbeauty.ui.view;

/**
 * An item that can hand itself back to the pool it came from.
 */
public interface IRecycler {
    void recycle();
}
