/*
 * Mutable int cell that stays 0 until set; every holder of the same box sees each setValue.
 */
package com.dorrono.libs.ccplayer.core.view;

/**
 * 保存一个 int 值，setter 支持链式调用
 */
public class ValueBox {

    int value;

    public ValueBox() {
    }

    public int getValue() {
        return value;
    }

    public ValueBox setValue(int value) {
        this.value = value;
        return this;
    }
}
