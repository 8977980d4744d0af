/*
 * Empty final class with no fields or methods; it holds no state and does nothing.
 */
package com.bralalix.newstudios.shotlab.detail;

public final class ShotlabDetailStub {
}
