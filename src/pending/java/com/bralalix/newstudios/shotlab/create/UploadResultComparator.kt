package com.bralalix.newstudios.shotlab.create

/**
 * Orders uploaded parts by ascending partNumber. Parts with equal numbers compare as equal.
 */
internal class UploadResultComparator : Comparator<UploadManager.UploadedPart> {
    override fun compare(o1: UploadManager.UploadedPart, o2: UploadManager.UploadedPart): Int {
        return compareValues(o1.partNumber, o2.partNumber)
    }
}
