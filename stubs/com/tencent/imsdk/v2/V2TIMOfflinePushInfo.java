// Stand-in for the Tencent IM SDK (imsdk-plus, not served here): part of an in-process replacement
// whose messages, conversations, groups and profiles live in this process (see LocalImServer).
package com.tencent.imsdk.v2;

/** Push payload attached to a sent message; there is no push service here, it is only kept. */
public class V2TIMOfflinePushInfo {
    private String desc;
    private byte[] ext;
    private boolean disablePush;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }

    public void disablePush(boolean disable) {
        this.disablePush = disable;
    }
}
