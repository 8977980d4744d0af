/*
 * Attaches the saved image path as an ImageObject to the web share's message, which already holds
 * its title text, and sends it on the main thread. A failed save reports failure through the share
 * handler.
 */
package com.dorrono.libs.vmshare.share.impl;

import com.sina.weibo.sdk.api.ImageObject;
import com.dorrono.libs.vmshare.ShareSdk;

import me.galterix.utils.async.resolver.DirectResolver;

class WeiboWebUploadCallback implements DirectResolver<String, Void> {
  final WeiboWebPoster poster;

  WeiboWebUploadCallback(WeiboWebPoster poster) {
    this.poster = poster;
  }

  @Override
  public Void reject(Exception exception) {
    poster.outer.notifyFail();
    return null;
  }

  @Override
  public Void resolve(String imagePath) {
    ImageObject imageObject = new ImageObject();
    imageObject.imagePath = imagePath;
    poster.message.imageObject = imageObject;

    poster.outer.handler.post(() -> ShareSdk.sWBAPI.shareMessage(poster.message, true));

    return null;
  }
}
