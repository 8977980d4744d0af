/*
 * Declares an empty final class with no members or behaviour.
 */
package com.dorrono.lib.updatemanagerlib.impl;

public final class UpdateHolder {
}
