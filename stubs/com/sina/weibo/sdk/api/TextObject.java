// Stand-in for the Weibo SDK (not served usable here: io.github.sinaweibosdk:core loads libsharewind.so when an app registers, and it needs the Weibo app):
// the text of a share.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
