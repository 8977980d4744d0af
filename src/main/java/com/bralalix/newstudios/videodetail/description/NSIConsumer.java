/*
 * Single-method callback that accepts one value of type T.
 */
package com.bralalix.newstudios.videodetail.description;

public interface NSIConsumer<T> {
    void accept(T t);
}
