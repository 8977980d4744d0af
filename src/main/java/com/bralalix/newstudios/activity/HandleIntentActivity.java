/*
 * Takes an incoming push or external link and decides which screen to open, then always finishes
 * itself. It reads a source label and a URL from the intent extras, the intent data or a
 * JMessageExtra payload. A push check then decides whether the push handler should rewrite the URL
 * first. Group chat wins over private chat, and both win over general links. Every other URL goes
 * to MainActivity through extras when that screen is not on top, or to the deep-link and app-link
 * handlers when it is.
 */
package com.bralalix.newstudios.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ns.module.common.AppConfigManager;
import com.ns.module.common.utils.CacheManager2;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.AppLinkHandler;
import com.ns.module.common.utils.PushRouteUtils;
import com.ns.module.common.utils.DeepLinkUtils;
import com.ns.module.common.utils.YongPrefs;
import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.main.message.MessageChatActivity;
import com.bralalix.newstudios.main.message.MessageChatInputHelper;
import com.bralalix.newstudios.main.message.group.GroupChatActivity;
import com.bralalix.newstudios.main.message.group.GroupQrJoinActivity;

import org.json.JSONObject;

/**
 * 处理推送及外部链接的跳转
 */
public class HandleIntentActivity extends AppCompatActivity {
    public static final String TAG = "ns_handle_intent";
    /**
     * The same keys are written into the MainActivity intent when routing is deferred, so both
     * screens read one format.
     */
    public static final String KEY_FROM = "from";
    public static final String KEY_URL = "url";

    /**
     * Both `from` and `url` may remain null here. Later steps treat a null or empty URL as
     * "nothing to route".
     */
    private void handleIntent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String from = null;
        String url = null;
        try {
            // Extras with `from` come from inside the app. Otherwise the URL comes from the intent
            // data, and if that is empty, from the JMessageExtra extra.
            if (intent.hasExtra(KEY_FROM)) {
                from = intent.getStringExtra(KEY_FROM);
                url = intent.getStringExtra(KEY_URL);
            } else {
                if (getIntent().getData() != null) {
                    url = getIntent().getData().toString();
                }
                if (TextUtils.isEmpty(url) && getIntent().getExtras() != null) {
                    url = getIntent().getExtras().getString("JMessageExtra");
                }
            }

            JSONObject object = PushRouteUtils.parseJsonOrEmpty(url);
            // Any push marker counts, whether it is the source label, the extra, or one of several
            // keys in the parsed JSON payload. A URL with none of them is labelled as a Universal
            // Link and skips the push handling.
            boolean explicitPush = "push".equals(from) || "消息提醒".equals(from)
                    || intent.hasExtra("JMessageExtra")
                    || object.has("n_extras") || object.has("msg_id") || object.has("_j_msgid")
                    || object.has("intentUri") || object.has("ext");
            if (!explicitPush) {
                from = "Universal Link";
            } else {
                if (from == null) {
                    from = "push";
                }
                // A recreated activity would route the same push a second time, so it is logged
                // and dropped.
                if (savedInstanceState != null) {
                    PushRouteUtils.logRouteEvent(intent, "ignored", "reason=activity_recreated");
                    finish();
                    return;
                }
                String resolvedUrl = PushRouteUtils.handlePushClick(intent, url, false);
                // A push that resolves to null or "" is not routed at all.
                if (resolvedUrl == null || resolvedUrl.isEmpty()) {
                    finish();
                    return;
                }
                url = resolvedUrl;
                PushRouteUtils.logRouteEvent(intent, "route_begin", PushRouteUtils.redactUrl(url));
            }
        } catch (Exception e) {
            // Any exception while reading the payload ends the activity without routing.
            PushRouteUtils.logRouteEvent(intent, "rejected", "reason=payload_error");
            finish();
            return;
        }

        // 链接非空时先执行恢复检查
        if (!TextUtils.isEmpty(url)) {
            com.bralalix.newstudios.clipboard.FirstInstallRestoreGate.restoreIfNeeded(this);
        }

        // 1、打开消息群聊
        if (openGroupChat(url, from)) {
            PushRouteUtils.logRouteEvent(intent, "dispatched", "target=group_or_restricted_home");
            Logger2.log(TAG, "open group chat");
        }
        // 2、打开消息私聊
        else if (openPrivateChat(url, from)) {
            PushRouteUtils.logRouteEvent(intent, "dispatched", "target=private_or_restricted_home");
            Logger2.log(TAG, "open private chat");
        }
        // 3、第一次打开 APP
        else if (!CommonUtils.isActivityOnTop(this, MainActivity.class)) {
            AppConfigManager.sExternalLaunchDisposable = true;
            Intent it = new Intent(HandleIntentActivity.this, MainActivity.class);
            it.putExtra(KEY_FROM, from);
            it.putExtra(KEY_URL, url);
            PushRouteUtils.copyClickExtras(intent, it);
            PushRouteUtils.logRouteEvent(intent, "deferred", "target=main");
            startActivity(it);
            Logger2.log(TAG, "first open app, start to MainActivity");
        }
        // 4、已经打开 APP
        else {
            // This QR step returns true only when `DeepLinkUtils.isEmptyText(url)` is true for the
            // URL. In that case it launches GroupQrJoinActivity and skips the scheme routing.
            if (!tryJoinGroupByQr(url)) {
                boolean routed = DeepLinkUtils.handleSchemeUrl(HandleIntentActivity.this, url, null, from);
                // The app-link handler runs only if scheme routing fails and the URL is non-empty.
                if (!routed && !TextUtils.isEmpty(url)) {
                    routed = AppLinkHandler.openAppLink(this, android.net.Uri.parse(url), false);
                }
                PushRouteUtils.logRouteEvent(intent, routed ? "dispatched" : "rejected", "route_result");
            }
            Logger2.log(TAG, "in app, scheme");
        }
        PushRouteUtils.logRouteEvent(intent, "dispatch_finished", "activity_dispatch_complete");

        // Passing zero for both animations turns off the transition for this short-lived screen.
        overridePendingTransition(0, 0);

        finish();
    }

      @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The saved state is passed on so a recreated activity can be told apart from a fresh launch.
    handleIntent(savedInstanceState);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent is needed because handleIntent reads getIntent(). A new intent is not a
    // recreation, so the saved state is passed as null.
    setIntent(intent);
    handleIntent(null);
  }

  private boolean tryJoinGroupByQr(String url) {
    if (!DeepLinkUtils.isEmptyText(url)) {
      return false;
    }
    GroupQrJoinActivity.launch(this, url);
    return true;
  }

  /**
   * 消息推送打开群聊
   *
   * @param url  推送 payload
   * @param from 推送来源
   * @return true handled, false not a group/restricted home.
   */
  private boolean openGroupChat(String url, String from) {
    // Returns false when the URL is not a group chat push, so the caller moves on to private chat.
    String groupId = parseGroupIdFromUri(url, from);
    if (groupId == null) {
      return false;
    }

    // When Yong mode is on, or the "user_privacy" flag is set (true by default when absent), only
    // MainActivity is opened, but the push still counts as handled.
    if (YongPrefs.INSTANCE.isYongEnabled() || CacheManager2.getInstance().getBoolean("user_privacy", true)) {
      startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
      return true;
    }
    // Drafts are saved first, because the clear-top launch below may remove chat screens that are
    // already open.
    MessageChatInputHelper.preserveDraftsForNotification(this);

    Intent chatIntent = new Intent(this, GroupChatActivity.class)
            .setAction(Intent.ACTION_VIEW)
            .setData(new android.net.Uri.Builder()
                    .scheme(DeepLinkUtils.NS_SCHEME)
                    .authority(DeepLinkUtils.NS_HOST)
                    .appendPath("group")
                    .appendPath(groupId)
                    .build())
            .putExtra("group_id", groupId)
            .putExtra("group_name", getIntent().getStringExtra("group_name"))
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

    // If MainActivity or a group chat is in front, the chat opens on top of it. Otherwise
    // MainActivity is placed under the chat so back leads into the app.
    if (CommonUtils.isActivityOnTop(this, MainActivity.class)
            || CommonUtils.isActivityOnTop(this, GroupChatActivity.class)) {
      startActivity(chatIntent);
    } else {
      AppConfigManager.sExternalLaunchDisposable = true;
      startActivities(new Intent[]{
        new Intent(this, MainActivity.class),
              chatIntent,
    });
    }
    return true;
  }

  /**
   * Example: from "push" with `<NS_SCHEME>://<NS_HOST>/im?type=group&groupId=42` returns "42". A
   * source other than "push" or "消息提醒", or an empty URL, returns null.
   */
  static String parseGroupIdFromUri(String url, String from) {
    if (!"消息提醒".equals(from) && !"push".equals(from) || TextUtils.isEmpty(url)) {
      return null;
    }
    android.net.Uri uri = android.net.Uri.parse(url);
    // The first path segment must be "im", with at most two segments and no trailing slash. For
    // example, "/im/a/b" and "/im/" both give null.
    if (!String.valueOf(DeepLinkUtils.NS_SCHEME).equalsIgnoreCase(uri.getScheme())
        || !String.valueOf(DeepLinkUtils.NS_HOST).equalsIgnoreCase(uri.getHost())
        || uri.getPathSegments().isEmpty()
        || !"im".equalsIgnoreCase(uri.getPathSegments().get(0))
        || uri.getPathSegments().size() > 2
        || uri.getEncodedPath().endsWith("/")) {
      return null;
    }
    if (uri.getPathSegments().size() > 1) {
      String legacyEntry = uri.getPathSegments().get(1);
      // The "setting" and "group-invite" sub-paths are never group chat targets.
      if ("setting".equalsIgnoreCase(legacyEntry)
          || "group-invite".equalsIgnoreCase(legacyEntry)) {
        return null;
      }
    }
    String groupId = uri.getQueryParameter("groupId");
    if ("group".equals(uri.getQueryParameter("type")) && !TextUtils.isEmpty(groupId)) {
      return groupId;
    }
    return null;
  }

  /**
   * 消息推送打开私聊
   *
   * @param url  推送 payload
   * @param from 推送来源
   * @return 页面处理结果
   */
  private boolean openPrivateChat(String url, String from) {
    // A non-null id means the URL names a private chat peer.
    String imUsername = DeepLinkUtils.parseImTargetId(url);
    if (imUsername != null) {
      if (YongPrefs.INSTANCE.isYongEnabled() || CacheManager2.getInstance().getBoolean("user_privacy", true)) {
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        return true;
      }
      Intent it = new Intent(this, MessageChatActivity.class);
      it.putExtra("key_peer_id", imUsername);
      it.putExtra("key_from", from);
      if (CommonUtils.isActivityOnTop(this, MainActivity.class)) {
        startActivity(it);
      } else {
        AppConfigManager.sExternalLaunchDisposable = true;
        Intent htIntent = new Intent(this, MainActivity.class);
        // MainActivity is placed under the chat so back returns into the app rather than leaving
        // it.
        startActivities(new Intent[]{
          htIntent,
          it
        });
      }
      return true;
    }

    return false;
  }
}
