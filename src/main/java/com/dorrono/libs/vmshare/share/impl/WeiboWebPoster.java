/*
 * Does for Weibo web shares what WeiboImagePoster does for images, saving the loaded bitmap and
 * passing its path to WeiboWebUploadCallback, or reporting failure if loading failed.
 */
package com.dorrono.libs.vmshare.share.impl;

import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.dorrono.libs.vmshare.utils.BitmapUtils;

import me.galterix.utils.async.resolver.DirectResolver;

class WeiboWebPoster implements DirectResolver<Bitmap, Void> {
  final WeiboMultiMessage message;
  final SdkShareHandler outer;

  WeiboWebPoster(SdkShareHandler outer, WeiboMultiMessage message) {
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
      .then(new WeiboWebUploadCallback(this));
    return null;
  }
}
