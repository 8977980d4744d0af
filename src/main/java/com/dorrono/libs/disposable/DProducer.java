package com.dorrono.libs.disposable;

public interface DProducer<R> {
    R produce();
}
