package com.dorrono.libs.disposable;

import java.util.LinkedList;

public class PausableEmitter<T> extends Emitter<T> {

    /**
     * Pauses nest: each pause needs a matching resume before events flow.
     */
    private int pauseCount = 0;

    private LinkedList<T> pending2 = new LinkedList<>();


    PausableEmitter(EmitterOptions<T> option) {
        super(option);
    }

    @Override
    public void fire(T data) {
        // Events sent before any listener was added are dropped, even while paused.
        if (listeners == null) {
            return;
        }
        if (pauseCount != 0) {
            // Events queue at the tail and removeFirst takes the head, so a then b queued while
            // paused replay as a, b. Queued nulls are skipped.
            pending2.addLast(data);
        } else {
            super.fire(data);
        }
    }

    public void pause() {
        pauseCount++;
    }

    public void resume() {
        // Extra resumes are ignored, so the count never goes negative.
        if (pauseCount == 0) {
            return;
        }
        pauseCount--;

        if (pauseCount == 0) {
            while (!pending2.isEmpty()) {
                T first = pending2.removeFirst();
                if (first != null) {
                    super.fire(first);
                }
            }
        }
    }
}
