package com.dorrono.libs.disposable;

/**
 * Something that holds a resource or subscription and releases it on dispose.
 */
public interface IDisposable {
    void dispose();
}
