// Stand-in for Apache HttpCore (repackaged as com.hd.http, not served here): its com.hd.http.annotation.ThreadingBehavior, declared only
// as far as the first commit's com.hd.http interfaces name it.
package com.hd.http.annotation;

/**
 * Threading behaviour a type declares through {@link Contract}; UNSAFE is the default.
 */
public enum ThreadingBehavior {
    UNSAFE
}
