package com.dorrono.libs.disposable;

/**
 * A mutable cell, so lambdas in Events can read and replace a value they share.
 */
public class PrivatePanFileNode<T> {
    public T value;

    public PrivatePanFileNode() {
    }

    public PrivatePanFileNode(T value) {
        this.value = value;
    }
}
