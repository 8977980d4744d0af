/*
 * Callback that receives an IMException together with a result of type T.
 */
package com.bralalix.newstudios.main.message.instantmsg;

@FunctionalInterface
public interface Callback<T> {
        void callback(IMException exception, T result);
    }
