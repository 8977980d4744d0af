package com.dorrono.libs.disposable;

/**
 * Emitter options for a source that is subscribed while the emitter is selected by at least one
 * listener (see EventRelay and Events.wrap): callers override the first-add and last-remove hooks.
 */
public abstract class SelectionState<T> extends EmitterOptions<T> {
}
