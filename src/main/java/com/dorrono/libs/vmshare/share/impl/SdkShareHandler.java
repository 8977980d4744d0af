/*
 * Sends a ContentItem through the QQ, QZone, Sina or WeChat share SDK chosen by a SharePlatform
 * and reports the outcome to one ShareCallback. share stores the channel and callback in fields
 * and registers with NSShareEventManager, so WeChat results arrive through onWXShare while QQ and
 * Sina results arrive through handleActivityResult and the two SDK listeners. Images load
 * asynchronously through BitmapUtils, and each SDK share call, like each callback notification, is
 * posted to a main-looper Handler. A notification calls the callback and then reset clears the
 * sharing flag and unregisters events. release empties and drops the handler, after which
 * notifications are ignored.
 */
package com.dorrono.libs.vmshare.share.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.dorrono.libs.vmshare.NSShareEventManager;
import com.dorrono.libs.vmshare.ShareResult;
import com.dorrono.libs.vmshare.SharePlatform;
import com.dorrono.libs.vmshare.ShareSdk;
import com.dorrono.libs.vmshare.share.IShare;
import com.dorrono.libs.vmshare.share.ShareCallback;
import com.dorrono.libs.vmshare.utils.BitmapUtils;
import com.dorrono.libs.vmshare.utils.DebugLog;

import java.util.ArrayList;

import content.item.ContentItem;

import me.galterix.utils.async.resolver.DirectResolver;

/**
 * Implements both IShare and the WeChat event interface, so one instance starts a share and
 * receives its WeChat result. Only one share is tracked at a time: channel and callback are single
 * fields that each share call with a non-null item overwrites.
 */
public class SdkShareHandler implements IShare, NSShareEventManager.NSShareWXEvent {
    private static final String TAG = "h";

    private final Context          context;
    /**
     * Platform of the current share, passed back to the callback and used by handleActivityResult
     * to pick the SDK that parses the result.
     */
    private       SharePlatform    channel;
    private       ShareCallback    callback;
    /**
     * True from share until a notification reaches a non-null callback; while false,
     * handleActivityResult ignores every result.
     */
    private       boolean          sharing;
    /**
     * Main-looper handler, so SDK calls and callbacks run on the UI thread whatever thread
     * BitmapUtils resolves on. It is package-private so the Weibo upload callbacks can post to it.
     * release sets it to null, which the notify methods and sendWxRequest check.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public SdkShareHandler(Context context) {
        this.context = context;
    }

    /**
     * Used by both QQ and QZONE shares and by Tencent.onActivityResultData. Complete, error and
     * cancel map onto the three notify methods, and warnings are ignored.
     */
    private final IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            notifySuccess();
        }

        @Override
        public void onError(UiError uiError) {
            notifyFail();
        }

        @Override
        public void onCancel() {
            notifyCancel();
        }

        @Override
        public void onWarning(int i) {
        }
    };

    /**
     * Receives the result that sWBAPI.doResultIntent parses in handleActivityResult.
     */
    private final WbShareCallback weiboListener = new WbShareCallback() {
        @Override
        public void onComplete() {
            notifySuccess();
        }

        @Override
        public void onError(com.sina.weibo.sdk.common.UiError uiError) {
            notifyFail();
        }

        @Override
        public void onCancel() {
            notifyCancel();
        }
    };

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (!sharing) {
            return false;
        }

        if (channel == SharePlatform.QQ || channel == SharePlatform.QZONE) {
            return Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        } else if (channel == SharePlatform.SINA) {
            if (ShareSdk.sWBAPI != null) {
                ShareSdk.sWBAPI.doResultIntent(data, weiboListener);
                return true;
            }
        }
        return false;
    }

    /**
     * Stops listening and removes every queued post, including pending notifications, before
     * nulling the handler and callback. From then on the notify methods and sendWxRequest return
     * early, so a share still loading images ends without any callback.
     */
    public void release() {
        unregisterEvents();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        channel = null;
        handler = null;
        callback = null;
    }

    @Override
    public void onWXShare(ShareResult event) {
        unregisterEvents();

        // 0 means success, 2 means cancelled, anything else is a failure
        switch (event.status) {
            case 0:
                notifySuccess();
                break;
            case 2:
                notifyCancel();
                break;
            default:
                notifyFail();
                break;
        }
    }

    @Override
    public void share(final Activity activity, SharePlatform channel, final ContentItem item, ShareCallback callback) {
        if (item == null) {
            return;
        }
        sharing = true;
        this.channel = channel;
        this.callback = callback;
        registerEvents();

        final int type = item.getType();
        if (this.channel == SharePlatform.QQ) {
            // A null ShareSdk.sTencent fails the share at once instead of posting the SDK call.
            if (ShareSdk.sTencent == null) {
                DebugLog.error(TAG, "sTencent \u672a\u8d4b\u503c");
                notifyFail();
                return;
            }
            final Bundle params = new Bundle();
            // Image shares pass the local path chosen by resolveImageUrl. Web and text shares send
            // the same link card: title from getIcon, target URL from getLabel, summary from
            // getTitle and image URL from getLink. Any other type leaves req_type unset.
            if (type == ContentItem.TYPE_IMAGE) {
                params.putInt("req_type", 5);
                params.putString("imageLocalUrl", resolveImageUrl(type, item));
            } else if (type == ContentItem.TYPE_WEB || type == ContentItem.TYPE_TEXT) {
                params.putInt("req_type", 1);
                params.putString("title", item.getIcon());
                params.putString("targetUrl", item.getLabel());
                params.putString("summary", item.getTitle());
                params.putString("imageUrl", item.getLink());
            }
            // Posted so the Tencent call runs on the main thread; the listener then drives the
            // notification.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ShareSdk.sTencent.shareToQQ(activity, params, qqListener);
                }
            });
        } else if (this.channel == SharePlatform.QZONE) {
            if (ShareSdk.sTencent == null) {
                DebugLog.error(TAG, "sTencent \u672a\u8d4b\u503c");
                notifyFail();
                return;
            }
            final Bundle params = new Bundle();
            // QZONE always sends req_type 1, even for images. Web shares wrap the getLink image in
            // a one-element list under imageUrl, and TYPE_TEXT or any other type sends req_type
            // alone.
            params.putInt("req_type", 1);
            if (type == ContentItem.TYPE_IMAGE) {
                params.putString("imageLocalUrl", resolveImageUrl(type, item));
            } else if (type == ContentItem.TYPE_WEB) {
                params.putString("title", item.getIcon());
                params.putString("targetUrl", item.getLabel());
                params.putString("summary", item.getTitle());
                ArrayList<String> images = new ArrayList<>();
                images.add(item.getLink());
                params.putStringArrayList("imageUrl", images);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ShareSdk.sTencent.shareToQzone(activity, params, qqListener);
                }
            });
        } else if (this.channel == SharePlatform.SINA) {
            // When the Weibo client is not installed the share fails at once and a short toast is
            // shown.
            ShareSdk.initWeibo(activity);
            if (!ShareSdk.sWBAPI.isWBAppInstalled()) {
                notifyFail();
                Toast.makeText(context, "\u8bf7\u5b89\u88c5\u65b0\u6d6a\u5ba2\u6237\u7aef", Toast.LENGTH_SHORT).show();
                return;
            }
            // One message is filled in here and sent later: images carry only an image, web shares
            // a text plus an image, and text shares only text.
            final WeiboMultiMessage message = new WeiboMultiMessage();
            if (type == ContentItem.TYPE_IMAGE) {
                // The bitmap is loaded with item.getCount() passed to loadBitmap. WeiboImagePoster
                // then saves it to a file and sends the message.
                BitmapUtils.loadBitmap(activity, resolveImageUrl(type, item), item.getCount())
                        .then(new WeiboImagePoster(this, message));
            } else if (type == ContentItem.TYPE_WEB) {
                TextObject textObject = new TextObject();
                textObject.text = item.getTitle();
                message.textObject = textObject;
                // For a web item resolveImageUrl returns getLink, so the image posted beside the
                // title text is loaded from the link.
                BitmapUtils.loadBitmap(activity, resolveImageUrl(type, item), item.getCount())
                        .then(new WeiboWebPoster(this, message));
            } else if (type == ContentItem.TYPE_TEXT) {
                TextObject textObject = new TextObject();
                textObject.text = item.getTitle();
                message.textObject = textObject;
                // Text-only messages skip image loading and are posted straight away.
                handler.post(() -> ShareSdk.sWBAPI.shareMessage(message, true));
            }
        } else if (this.channel == SharePlatform.WEIXIN) {
            // A null sWxApi fails the share. This branch sends every request to WXSceneSession and
            // the WEIXIN_CIRCLE branch sends to WXSceneTimeline. Otherwise the circle branch
            // builds the same image, web and text messages but has no mini-program case and does
            // not print web-share load failures.
            if (ShareSdk.sWxApi == null) {
                DebugLog.error(TAG, "sWxApi = null when doShareToWX");
                notifyFail();
                return;
            }
            if (type == ContentItem.TYPE_IMAGE) {
                // The full loaded bitmap goes into WXImageObject without compression. The
                // transaction is "img" followed by the current milliseconds.
                BitmapUtils.loadBitmap(activity, resolveImageUrl(type, item), item.getCount()).then(new DirectResolver<Bitmap, Void>() {
                    @Override
                    public Void resolve(Bitmap image) {
                        WXImageObject imageObject = new WXImageObject(image);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imageObject;
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("img");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        sendWxRequest(req);
                        return null;
                    }

                    @Override
                    public Void reject(Exception e) {
                        e.printStackTrace();
                        notifyFail();
                        return null;
                    }
                });
            } else if (type == ContentItem.TYPE_WEB) {
                // The thumbnail is loaded from getLink and shrunk by compressThumbnail into
                // thumbData. getLabel becomes the page URL, getIcon the title and getTitle the
                // description. A failure at either async step reports failure.
                BitmapUtils.loadBitmap(activity, item.getLink(), item.getCount()).then(new DirectResolver<Bitmap, Void>() {
                    @Override
                    public Void resolve(Bitmap image) {
                        BitmapUtils.compressThumbnail(image).then(new DirectResolver<byte[], Void>() {
                            @Override
                            public Void resolve(byte[] image) {

                                WXWebpageObject webPage = new WXWebpageObject();
                                webPage.webpageUrl = item.getLabel();
                                WXMediaMessage msg = new WXMediaMessage(webPage);
                                msg.title = item.getIcon();
                                msg.description = item.getTitle();
                                msg.thumbData = image;
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = buildTransaction("webpage");
                                req.message = msg;
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                sendWxRequest(req);

                                return null;
                            }

                            @Override
                            public Void reject(Exception e) {
                                e.printStackTrace();
                                notifyFail();
                                return null;
                            }
                        });
                        return null;
                    }

                    @Override
                    public Void reject(Exception e) {
                        e.printStackTrace();
                        notifyFail();
                        return null;
                    }
                });
            } else if (type == ContentItem.TYPE_TEXT) {
                // Text shares are built synchronously, and getTitle fills both the text object and
                // the description.
                WXTextObject textObject = new WXTextObject();
                textObject.text = item.getTitle();
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = textObject;
                msg.description = item.getTitle();
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("text");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                sendWxRequest(req);
            } else if (type == ContentItem.TYPE_MINI_PROGRAM) {
                // Mini-program thumbnails use compressBitmap rather than compressThumbnail. The
                // object takes getLabel as webpageUrl, getRank as miniprogramType, getExtra as
                // userName and getDescription as path.
                BitmapUtils.loadBitmap(activity, item.getLink(), item.getCount()).then(new DirectResolver<Bitmap, Void>() {
                    @Override
                    public Void reject(Exception exception) {
                        exception.printStackTrace();
                        notifyFail();
                        return null;
                    }

                    @Override
                    public Void resolve(Bitmap image) {
                        BitmapUtils.compressBitmap(image).then(new DirectResolver<byte[], Void>() {

                            @Override
                            public Void reject(Exception exception) {
                                exception.printStackTrace();
                                notifyFail();
                                return null;
                            }

                            @Override
                            public Void resolve(byte[] image) {
                                WXMiniProgramObject webPage = new WXMiniProgramObject();
                                webPage.webpageUrl = item.getLabel();
                                webPage.miniprogramType = item.getRank();
                                webPage.userName = item.getExtra();
                                webPage.path = item.getDescription();
                                WXMediaMessage msg = new WXMediaMessage(webPage);
                                msg.title = item.getIcon();
                                msg.description = item.getTitle();
                                msg.thumbData = image;
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = buildTransaction("miniProgram");
                                req.message = msg;
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                sendWxRequest(req);
                                return null;
                            }
                        });

                        return null;
                    }
                });
            }
        } else if (this.channel == SharePlatform.WEIXIN_CIRCLE) {
            if (ShareSdk.sWxApi == null) {
                DebugLog.error(TAG, "sWxApi = null when doShareToWX");
                notifyFail();
                return;
            }
            if (type == ContentItem.TYPE_IMAGE) {
                BitmapUtils.loadBitmap(activity, resolveImageUrl(type, item), item.getCount()).then(new DirectResolver<Bitmap, Void>() {
                    @Override
                    public Void resolve(Bitmap image) {
                        WXImageObject imageObject = new WXImageObject(image);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imageObject;
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("img");
                        req.message = msg;
                        // Timeline scene, unlike WXSceneSession in the WEIXIN branch.
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        sendWxRequest(req);
                        return null;
                    }

                    @Override
                    public Void reject(Exception e) {
                        e.printStackTrace();
                        notifyFail();
                        return null;
                    }
                });
            } else if (type == ContentItem.TYPE_WEB) {
                BitmapUtils.loadBitmap(activity, item.getLink(), item.getCount()).then(new DirectResolver<Bitmap, Void>() {
                    @Override
                    public Void resolve(Bitmap image) {
                        BitmapUtils.compressThumbnail(image).then(new DirectResolver<byte[], Void>() {
                            @Override
                            public Void resolve(byte[] image) {

                                WXWebpageObject webPage = new WXWebpageObject();
                                webPage.webpageUrl = item.getLabel();
                                WXMediaMessage msg = new WXMediaMessage(webPage);
                                msg.title = item.getIcon();
                                msg.description = item.getTitle();
                                msg.thumbData = image;
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = buildTransaction("webpage");
                                req.message = msg;
                                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                sendWxRequest(req);

                                return null;
                            }

                            @Override
                            public Void reject(Exception e) {
                                notifyFail();
                                return null;
                            }
                        });
                        return null;
                    }

                    @Override
                    public Void reject(Exception e) {
                        notifyFail();
                        return null;
                    }
                });
            } else if (type == ContentItem.TYPE_TEXT) {
                WXTextObject textObject = new WXTextObject();
                textObject.text = item.getTitle();
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = textObject;
                msg.description = item.getTitle();
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("text");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                sendWxRequest(req);
            }
        }
    }

    @Override
    public void shareMiniProgram(Activity activity, ContentItem item, ShareCallback callback) {
        share(activity, SharePlatform.WEIXIN, item, callback);
    }

    @Override
    public void shareQQ(Activity activity, ContentItem item, ShareCallback callback) {
        share(activity, SharePlatform.QQ, item, callback);
    }

    @Override
    public void shareQZone(Activity activity, ContentItem item, ShareCallback callback) {
        share(activity, SharePlatform.QZONE, item, callback);
    }

    @Override
    public void shareSina(Activity activity, ContentItem item, ShareCallback callback) {
        ShareSdk.initWeibo(activity);
        if (!ShareSdk.sWBAPI.isWBAppInstalled()) {
            notifyFail();
            Toast.makeText(context, "\u8bf7\u5b89\u88c5\u65b0\u6d6a\u5ba2\u6237\u7aef", Toast.LENGTH_SHORT).show();
            return;
        }
        share(activity, SharePlatform.SINA, item, callback);
    }

    @Override
    public void shareWechat(Activity activity, ContentItem item, ShareCallback callback) {
        share(activity, SharePlatform.WEIXIN, item, callback);
    }

    @Override
    public void shareWechatCircle(Activity activity, ContentItem item, ShareCallback callback) {
        share(activity, SharePlatform.WEIXIN_CIRCLE, item, callback);
    }

    /**
     * Appends the current time in milliseconds to the type: "img" at 12345 ms gives "img12345",
     * and a null type gives "12345". Two calls in the same millisecond with the same type get the
     * same value.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Posts sendReq to the main thread and fails the share if sWxApi is null by then or sendReq
     * returns false. When it returns true, the final outcome arrives through onWXShare.
     */
    private void sendWxRequest(final SendMessageToWX.Req req) {
        if (handler == null) {
            return;
        }
        handler.post(() -> {
            if (ShareSdk.sWxApi == null || !ShareSdk.sWxApi.sendReq(req)) {
                notifyFail();
            }
        });
    }

    /**
     * For TYPE_IMAGE returns getDetail when it is non-empty and getLink otherwise; every other
     * type gets getLink. An image item with empty detail and link "a.png" yields "a.png".
     */
    private String resolveImageUrl(int type, ContentItem contentItem) {
        String res = contentItem.getLink();
        if (type == ContentItem.TYPE_IMAGE) {
            if (!TextUtils.isEmpty(contentItem.getDetail())) {
                res = contentItem.getDetail();
            } else {
                res = contentItem.getLink();
            }
        }
        return res;
    }

    /**
     * Like the other notify methods, posts so the callback always runs on the main thread and is
     * told which channel finished, then reset clears sharing. With a null callback the post does
     * nothing, not even reset.
     */
    private void notifyCancel() {
        if (handler == null) {
            return;
        }
        handler.post(() -> {
            if (callback != null) {
                callback.onCancel(channel);
                reset();
            }
        });
    }

    private void notifySuccess() {
        if (handler == null) {
            return;
        }
        handler.post(() -> {
            if (callback != null) {
                callback.onSuccess(channel);
                reset();
            }
        });
    }

    /**
     * Package-private so the Weibo poster and upload callbacks in this package can report failures
     * on the main thread.
     */
    final void notifyFail() {
        if (handler == null) {
            return;
        }
        handler.post(() -> {
            if (callback != null) {
                callback.onFail(channel);
                reset();
            }
        });
    }

    private void registerEvents() {
        NSShareEventManager.getInstance().register(this);
    }

    /**
     * Leaves channel and callback in place; only release or the next share replaces them.
     */
    private void reset() {
        sharing = false;
        unregisterEvents();
    }

    private void unregisterEvents() {
        NSShareEventManager.getInstance().unregister(this);
    }
}
