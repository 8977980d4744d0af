package com.dorrono.libs.disposable;

public interface DConsumer<T> {
    void accept(T t);
}
