/*
 * Declares an empty final class that holds no fields and no methods.
 */
package com.dorrono.libs.ccplayer.core.play;

public final class PlayStubA {

}
