package com.dorrono.libs.disposable;

public interface DFunction<T, R> {
    R apply(T t);
}
