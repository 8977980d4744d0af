/*
 * Declares an empty final class with no members of its own.
 */
package com.ns.module.common.startup;

public final class StartupHolderC {
}
