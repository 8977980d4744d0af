// Stand-in for the Tencent IM SDK (imsdk-plus, not served here): part of an in-process replacement
// whose messages, conversations, groups and profiles live in this process (see LocalImServer).
package com.tencent.imsdk.v2;

/** One element of a message; further elements hang off the first one as a chain. */
public class V2TIMElem implements java.io.Serializable {
    V2TIMElem nextElem;

    public V2TIMElem getNextElem() {
        return nextElem;
    }

    public void appendElem(V2TIMElem elem) {
        if (elem == null || elem == this) {
            return;
        }
        V2TIMElem last = this;
        while (last.nextElem != null) {
            last = last.nextElem;
        }
        last.nextElem = elem;
    }

    public static class V2ProgressInfo {
        private final long currentSize;
        private final long totalSize;

        public V2ProgressInfo(long currentSize, long totalSize) {
            this.currentSize = currentSize;
            this.totalSize = totalSize;
        }

        public long getCurrentSize() {
            return currentSize;
        }

        public long getTotalSize() {
            return totalSize;
        }
    }
}
