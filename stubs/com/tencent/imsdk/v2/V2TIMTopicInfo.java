// Stand-in for the Tencent IM SDK (imsdk-plus, not served here): part of an in-process replacement
// whose messages, conversations, groups and profiles live in this process (see LocalImServer).
package com.tencent.imsdk.v2;

/** Topics (community groups) are not kept by this stand-in; the type exists for the listener. */
public class V2TIMTopicInfo {
}
