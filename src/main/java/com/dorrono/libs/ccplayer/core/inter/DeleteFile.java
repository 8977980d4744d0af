/*
 * Declares a single no-argument deleteFile callback; the implementer decides what gets removed.
 */
package com.dorrono.libs.ccplayer.core.inter;

/***
 * 下载列表删除文件的接口
 *
 */
public interface DeleteFile {
    public void deleteFile();
}
