/*
 * Final class with no fields or methods, carrying no behaviour.
 */
package com.ns.module.common.views;

public final class EmptyStubTwo {
}
