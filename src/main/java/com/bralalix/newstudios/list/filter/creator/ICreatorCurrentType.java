/*
 * Exposes the role type of the creator list being shown.
 */
package com.bralalix.newstudios.list.filter.creator;

public interface ICreatorCurrentType {
    String getCreatorCurrentType();
}
