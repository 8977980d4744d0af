/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package com.bralalix.newstudios.rank;

public interface IRankFragment {
}
