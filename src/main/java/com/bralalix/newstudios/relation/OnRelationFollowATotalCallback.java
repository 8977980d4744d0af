/*
 * Callback that receives a single long total through onRelationFollowATotal.
 */
package com.bralalix.newstudios.relation;

public interface OnRelationFollowATotalCallback {
    void onRelationFollowATotal(long total);
}
