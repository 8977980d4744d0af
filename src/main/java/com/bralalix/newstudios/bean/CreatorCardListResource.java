/*
 * Feed resource whose data payload is a CreatorCardListResult.
 */
package com.bralalix.newstudios.bean;

public class CreatorCardListResource extends BaseResource<CreatorCardListResult> {
}
