/*
 * Forwards a View long click to a Listener along with the int id fixed at construction, and
 * returns the listener's boolean unchanged as the long-click result.
 */
package com.ns.module.home.generated.callback;

public final class OnLongClickListener implements android.view.View.OnLongClickListener{
    @Override
    public boolean onLongClick(android.view.View view) {
        return listener._internalCallbackOnLongClick(callbackId, view);
    }
    final Listener listener;
    final int callbackId;
    public interface Listener {
        public boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0);
    }
    public OnLongClickListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.callbackId = sourceId;
    }

}
