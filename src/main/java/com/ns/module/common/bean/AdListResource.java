/*
 * Binds BaseResource to AdListResult; adds no members of its own.
 */
package com.ns.module.common.bean;

public class AdListResource extends BaseResource<AdListResult> {
}
