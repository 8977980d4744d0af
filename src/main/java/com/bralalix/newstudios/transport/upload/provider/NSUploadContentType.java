/*
 * Integer codes for UploadItem's uploadContentType; the only one defined marks an article.
 */
package com.bralalix.newstudios.transport.upload.provider;

public interface NSUploadContentType {

    /**
     * 文章
     */
    int ARTICLE = 1;
}
