/*
 * Completes a Weibo image share: the saved file path becomes the message's ImageObject and the
 * message is sent on the handler's main thread. A failed save reports failure through the share
 * handler.
 */
package com.dorrono.libs.vmshare.share.impl;

import com.sina.weibo.sdk.api.ImageObject;
import com.dorrono.libs.vmshare.ShareSdk;

import me.galterix.utils.async.resolver.DirectResolver;

class WeiboImageUploadCallback implements DirectResolver<String, Void> {
  final WeiboImagePoster poster;

  WeiboImageUploadCallback(WeiboImagePoster poster) {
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
