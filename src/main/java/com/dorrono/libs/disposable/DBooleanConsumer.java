package com.dorrono.libs.disposable;

public interface DBooleanConsumer<T> {
    boolean accept(T t);
}
