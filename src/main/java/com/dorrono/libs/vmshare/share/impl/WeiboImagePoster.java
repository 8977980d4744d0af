/*
 * Continues a Weibo image share once its bitmap has loaded: it saves the bitmap to the share
 * directory and passes the path to WeiboImageUploadCallback, or reports failure through the
 * handler if loading failed.
 */
package com.dorrono.libs.vmshare.share.impl;

import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.dorrono.libs.vmshare.utils.BitmapUtils;

import me.galterix.utils.async.resolver.DirectResolver;

class WeiboImagePoster implements DirectResolver<Bitmap, Void> {
  final WeiboMultiMessage message;
  final SdkShareHandler outer;

  WeiboImagePoster(SdkShareHandler outer, WeiboMultiMessage message) {
    this.outer = outer;
    this.message = message;
  }

  @Override
  public Void reject(Exception exception) {
    outer.notifyFail();
    return null;
  }

  @Override
  public Void resolve(Bitmap bitmap) {
    BitmapUtils.saveToShareDir(bitmap)
      .then(new WeiboImageUploadCallback(this));
    return null;
  }
}
