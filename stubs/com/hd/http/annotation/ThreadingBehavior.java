package com.hd.http.annotation;

/**
 * Threading behaviour a type declares through {@link Contract}; UNSAFE is the default.
 */
public enum ThreadingBehavior {
    UNSAFE
}
