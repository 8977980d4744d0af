package com.ns.module.base;

/**
 * Empty marker class.
 */
public final class ModuleMarker {
}
