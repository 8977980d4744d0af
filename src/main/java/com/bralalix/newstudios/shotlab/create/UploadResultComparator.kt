/*
 * Orders uploaded-part records by ascending partNumber; equal numbers compare as equal, so a
 * stable sort keeps their order.
 */
package com.bralalix.newstudios.shotlab.create

internal class UploadResultComparator : Comparator<UploadManager.ShotlabReferenceUploadedPart> {
    override fun compare(o1: UploadManager.ShotlabReferenceUploadedPart, o2: UploadManager.ShotlabReferenceUploadedPart): Int {
        return compareValues(o1.partNumber, o2.partNumber)
    }
}
