/*
 * Shared set of in-flight search requests and calls, added and removed by the repository.
 */
package com.bralalix.newstudios.search;

import java.util.HashSet;
import java.util.Set;

public class SearchRequestTracker {
    private SearchRequestTracker() {

    }

    public static final Set<Object> sRequestSet = new HashSet<>();
}
