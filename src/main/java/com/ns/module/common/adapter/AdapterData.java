/*
 * Pairs a view type number with one data value, so a single list can hold rows of several kinds;
 * equality and hashing use both parts.
 */
package com.ns.module.common.adapter;

public class AdapterData<T> {
    private int type;
    private T data;

    public AdapterData(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    /** The view type, the same value as {@link #getType()}. */
    public int getViewType() {
        return type;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AdapterData<?> that = (AdapterData<?>) o;

        // Compares data with its own equals, so this assumes a non-null data value.
        return type == that.type && data.equals(that.data);
    }

    @Override
    public int hashCode() {
        int result = type;
        // Example: type 3 gives 31 * 3 = 93, plus the data's hash code.
        result = 31 * result + data.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "AdapterData{" +
                "type=" + type +
                ", data=" + data +
                '}';
    }
}
