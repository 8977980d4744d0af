/*
 * Response wrapper whose payload type is a CreatorCardListResult.
 */
package com.ns.module.common.bean;

public class CreatorCardListResource extends BaseResource<CreatorCardListResult> {
}
