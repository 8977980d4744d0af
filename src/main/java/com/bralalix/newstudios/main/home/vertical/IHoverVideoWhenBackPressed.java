/*
 * Single-method hook through which a component answers a back press with a boolean.
 */
package com.bralalix.newstudios.main.home.vertical;

public interface IHoverVideoWhenBackPressed {
    boolean onHoverVideoBackPress();
}
