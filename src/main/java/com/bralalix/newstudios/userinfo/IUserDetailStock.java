/*
 * Single-method contract: implementers run their stock action in startStock.
 */
package com.bralalix.newstudios.userinfo;

public interface IUserDetailStock {

    void startStock();
}
