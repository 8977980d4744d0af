/*
 * Final class with no members, holding no state or behaviour.
 */
package com.ns.module.common;

public final class CommonPlaceholder {
}
