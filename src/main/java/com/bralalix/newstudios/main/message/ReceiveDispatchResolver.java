/*
 * Runs one of two prepared tasks after resetSearchResult settles. The clear-and-request task runs
 * when the result is true and the other task runs when it is false. Neither runs once the activity
 * is finishing.
 */
package com.bralalix.newstudios.main.message;

import me.galterix.utils.async.resolver.SimpleResolver;

class ReceiveDispatchResolver extends SimpleResolver<Boolean, Void> {
    final ReceiveMessageListener listener;
    final Runnable clearAndRequestTask;
    final Runnable internalTask;

    ReceiveDispatchResolver(ReceiveMessageListener listener, Runnable clearAndRequestTask, Runnable internalTask) {
        this.listener = listener;
        this.clearAndRequestTask = clearAndRequestTask;
        this.internalTask = internalTask;
    }

    @Override
    public Void resolve(Boolean clear) {
        if (listener.activity.isFinishing()) {
            return null;
        }
        // Exactly one task runs for each resolution.
        if (clear) {
            clearAndRequestTask.run();
        } else {
            internalTask.run();
        }
        return null;
    }
}
