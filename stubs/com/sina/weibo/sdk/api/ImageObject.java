// Stand-in for the Weibo SDK (not served usable here: io.github.sinaweibosdk:core loads libsharewind.so when an app registers, and it needs the Weibo app):
// the image of a share, as a local file path.
package com.sina.weibo.sdk.api;

public class ImageObject {
    public String imagePath;
}
