/*
 * Lets a child screen tell its host that friend content has loaded.
 */
package com.bralalix.newstudios.main.shorts;

public interface FriendContentHost {
    void onFriendContentLoaded();
}
