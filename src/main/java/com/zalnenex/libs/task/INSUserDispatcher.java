package com.zalnenex.libs.task;

import com.dorrono.libs.disposable.IDisposable;

/**
 * 可通过 IDisposable 释放的 INSTaskDispatcher
 */
public interface INSUserDispatcher<T> extends INSTaskDispatcher<T>, IDisposable {

}
