/*
 * Keeps remote app configuration in static state and answers many feature flags, texts, limits and
 * intervals from it. init fetches three things: a typed app config, a raw JSON "v2" config and a
 * CMS review-version entry. Each one lands in static fields and SharedPreferences whenever its
 * request completes. Most getters read the in-memory v2 JSON through ConfigValueReader. Many of
 * them also write a value they find through to preferences, so the last known value still serves
 * on a later launch before the config arrives. Review-mode flags combine the CMS entry with the
 * build's channel and feed LiveData that observers watch. init must run before anything else,
 * because mAppSp and sContext are only set there.
 */
package com.ns.module.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.ns.module.common.bean.ActivityBadgeBean;
import com.ns.module.common.bean.AppConfigBean;
import com.ns.module.common.bean.ArticleCommentPraiseBean;
import com.ns.module.common.bean.UserLevelBean;
import com.ns.module.common.bean.VipIconBean;
import com.ns.module.common.bean.YearTopBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.play.PlaybackCache;
import com.ns.module.common.rich.RichTextPatterns;
import com.ns.module.common.utils.HttpClientHolder;
import com.ns.module.common.utils.VipIconConfigUtil;
import com.ns.module.common.utils.CacheManager2;
import com.ns.module.common.utils.VipState;
import com.ns.module.common.utils.CommonUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import me.galterix.utils.async.Promise;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppConfigManager {

    private static final String TAG = "android_studio_app";
    private static final String APP_SP = "newstudio_android";
    /**
     * Preference keys inside the APP_SP file. Renaming one orphans the value users already have
     * stored under the old string, and the matching getter falls back to its first-run default.
     */
    private static final String KEY_APP_CONFIG = "app_config";
    private static final String HAS_SHOW_PLAY_HISTORY_TIPS = "has_show_play_history_tips";
    private static final String HAS_SHOW_PROMOTION_TIPS = "has_show_promotion_tips";
    private static final String KEY_APP_FIRST_INSTALL = "app_first_install";
    private static final String KEY_PRIVACY_VERSION = "privacy_version";
    private static final String KEY_PRIVACY_CONTENT = "privacy_content";
    private static final String KEY_PRIVACY_CONTENT_SECOND = "privacy_content_second";
    private static final String KEY_VERTICAL_AUTO_PLAY_NEXT_ENABLE = "vertical_auto_play_next_enable";
    private static final String KEY_PLAY_REPORT_DELAY_FEED_LIST_INTERNAL = "home_feed_report_article_delay";
    private static final String KEY_PLAY_REPORT_DELAY_DETAIL_INTERNAL = "article_detail_report_article_delay";
    private static final String KEY_VERTICAL_AUTO_PLAY_NEXT_LIMIT = "vertical_auto_play_next_limit";
    private static final String KEY_APP_LAST_QUALITY_NAME = "app_last_quality_name";
    private static final String KEY_APP_LAST_QUALITY_ID = "app_last_quality_id";
    private static final String KEY_VERTICAL_AUTO_PLAY_BITRATE = "vertical_auto_play_bitrate";
    private static final String KEY_FIRST_OPEN_APP_TIME = "first_open_app_time";
    private static final String KEY_LAST_GUIDE_LOGIN_TIMESTAMP = "last_guide_login_timestamp";
    private static final String KEY_GUIDE_LOGIN_ENABLE = "guide_login_enable";
    private static final String KEY_GUIDE_LOGIN_DELAY = "guide_login_delay";
    private static final String KEY_GUIDE_LOGIN_INTERNAL = "guide_login_internal";
    private static final String KEY_BOOKMARK_COLLECT_DEFAULT_MAX_COUNT = "bookmark_collect_default_max_count";
    private static final String KEY_BOOKMARK_COLLECT_NORMAL_MAX_COUNT = "bookmark_collect_normal_max_count";
    private static final String KEY_RANK_2025_ONLINE = "rank_2025_online";

    private static final String KEY_RANK_2024_ONLINE = "rank_2024_online";

    private static final String KEY_GROUP_CHAT_ENABLED = "group_chat_enabled";

    private static final String KEY_CAST_SCREEN_HELP = "cast_screen_help";
    private static final String KEY_CAST_QUALITY_CONFIG = "cast_quality_config";
    private static final String KEY_RANK_DEFAULT_CODE = "rank_default_code";

    private static final String KEY_ARTICLE_NEXT_CONFIG = "article_next_config";

    private static final String KEY_SHARE_WITH_XHS_DY = "share_with_xhs_dy";

    private static final String KEY_RANK_USE_DEFAULT_YEAR = "rank_use_default_year";

    /**
     * Built-in HTML help that getCastScreenHelp returns only when neither the v2 config nor an
     * earlier cached copy supplies text.
     */
    private static final String CAST_HELP = "<div>\n" +
            "    <strong>\n" +
            "        <font color=\"#1F2937\">如何使用投屏？</font>\n" +
            "    </strong>\n" +
            "    <ol>\n" +
            "        <li>将电视/盒子与手机连接在相同 Wi-Fi 下。</li>\n" +
            "        <li>点击 App 播放器内 “投屏” 按钮。</li>\n" +
            "        <li>选择正确的投屏设备。</li>\n" +
            "        <li>完成上述步骤，即可在畅享光影集作品大屏体验。</li>\n" +
            "    </ol>\n" +
            "    <br>\n" +
            "    <strong>\n" +
            "        <font color=\"#1F2937\">未找到可投屏的设备？</font>\n" +
            "    </strong>\n" +
            "    <ol>\n" +
            "        <li>请确认电视/盒子与手机连接在相同 Wi-Fi 下。</li>\n" +
            "        <li>请确认你的电视/盒子支持投屏。</li>\n" +
            "        <li>以上确认无误仍无法投屏，可重启光影集App，并重新尝试投屏。</li>\n" +
            "    </ol>\n" +
            "    <br>\n" +
            "    <strong>\n" +
            "        <font color=\"#1F2937\">仍无法使用？</font>\n" +
            "    </strong>\n" +
            "    <ol>\n" +
            "        <li>请联系微信：service_helper</li>\n" +
            "    </ol>\n" +
            "</div>";

    /**
     * Set only in init. Every getter or setter that reads or writes preferences dereferences this
     * field directly, so calling one before init throws a NullPointerException.
     */
    private static SharedPreferences mAppSp;

    // APP_CONFIG_V2 接口返回的原始 JSON
    private static volatile String sConfigV2;

    public static final int MAX_AUTOPLAY = 50;
    public static boolean sExternalLaunchDisposable = false;
    /**
     * Loaded from isFirstInstall during init and cleared, together with its stored flag, by
     * markFirstInstallDone.
     */
    public static boolean sIsFirstInstallDisposable = false;
    public static boolean sHasSpeedChanged = false;

    /**
     * In-memory mirrors of the two tip preferences. init loads them, and the mark methods set them
     * to true together with the stored flag, so isPlayHistoryTipsShown and isPromotionTipsShown
     * never touch SharedPreferences.
     */
    private static boolean sHasShowPlayHistoryTips;
    private static boolean sHasShowPromotionTips;

    /**
     * Stays null until the comment-praise CMS request succeeds or a caller sets it through the
     * setter.
     */
    private static ArticleCommentPraiseBean sArticleCommentPraiseBean;

    /**
     * Built-in HTML returned by getPrivacyContent until init stores server text.
     */
    public static final String PRIVACY_CONTENT = "<p style=\"margin-left:0cm;\">亲爱的光影集用户：</p><p style=\"margin-left:0cm;\">为了更好的保护您的个人信息，在使用我们的产品前，请您务必仔细阅读<a href=\"https://www.app.example/aboutus/responsibility\"><span style=\"color:red;\"><u>《光影集用户协议》</u></span></a>与<a href=\"https://www.app.example/aboutus/privacy\"><span style=\"color:red;\"><u>《光影集隐私政策》</u></span></a>相关条款，充分理解您在使用光影集服务过程中我们可能收集、使用或共享您个人信息的情形。</p><p style=\"margin-left:0cm;\">为便于您了解自己的权利，将部分重点内容说明如下：</p><ol><li><strong>为了给您提供发布服务并确保您能够对光影集服务进行反馈，光影集可能会申请手机存储权限、摄像头权限；</strong></li><li><strong>为了基于您所在的位置向您推荐内容，光影集可能会申请您的位置权限；</strong></li><li><strong>为了信息推送和账号安全，光影集会申请系统设备权限收集设备信息、日志信息；</strong></li><li><strong>为了帮助您发现更多创作人，我们可能会申请通讯录权限；</strong></li><li><strong>光影集会努力采取各种安全技术保护您的个人信息，未经您同意，我们不会从第三方获取、共享或对外提供您的信息；</strong></li><li><strong>您还可以访问、更正、删除您的个人信息，光影集也将提供注销、投诉方式；</strong></li><li><strong>请确认您为18周岁以上成年人；</strong></li><li><strong>您可以在我们的产品中访问、更正、删除您的个人信息并管理您的授权。</strong></li><li><strong>为保证服务内容展示/浏览/播放/下载、内容个性化推荐及产品安全，光影集会收集您的IP地址。</strong></li><</ol><p style=\"margin-left:0cm;\"><span style=\"color:red;\"><strong>【特别提醒】</strong></span></p><p><span style=\"color:rgb(0,0,0);\">请您在使用/继续使用光影集的产品与/或服务前仔细阅读并确认已充分理解全文，如有任何问题，可通过人工客服或发邮件至service@app.example与我们联系。如果您同意以上内容，请点击“同意并继续”，开始使用我们的产品和服务。</span></p>";

    public static final String PRIVACY_CONTENT_SECOND = "<p style=\"margin-left:0cm;\">您需要同意用户协议与隐私政策后才能使用光影集。</p><p style=\"margin-left:0cm;\">如果您不同意，很遗憾我们无法为您提供服务。</p><p style=\"margin-left:0cm;\">您可以通过阅读完整的<a href=\"https://www.app.example/aboutus/responsibility\"><span style=\"color:red;\"><u>《光影集用户协议》</u></span></a>与<a href=\"https://www.app.example/aboutus/privacy\"><span style=\"color:red;\"><u>《光影集隐私政策》</u></span></a>来了解详细信息。</p>\n";


    /**
     * Application context stored by init. While it is null, isAnyChannelReviewEnabled returns
     * false and isAIChatEntryVisible passes a null channel.
     */
    @Nullable
    private static Context sContext;

    public static void addVipIconListener(VipIconConfigUtil.VipIconConfigListener listener) {
        VipIconConfigUtil.addListener(listener);
    }

    public static void removeVipIconListener(VipIconConfigUtil.VipIconConfigListener listener) {
        VipIconConfigUtil.removeListener(listener);
    }

    /**
     * Defaults to true both when the key is missing and when the v2 config has not loaded yet,
     * because getOptionalBoolean returns null for a null JSON string. Only an explicit false turns
     * it off.
     */
    public static boolean isPayTalkOnline() {
        Boolean isPayTalkOnline = ConfigValueReader.getOptionalBoolean("is_pay_talk_online", sConfigV2);
        return isPayTalkOnline == null || isPayTalkOnline;
    }

    /**
     * Same default-on rule as isPayTalkOnline: an unloaded config or a missing key gives true.
     */
    public static boolean isPictureLikeOnline() {
        Boolean isPictureLikeOnline = ConfigValueReader.getOptionalBoolean("is_picture_like_online", sConfigV2);
        return isPictureLikeOnline == null || isPictureLikeOnline;
    }

    public static VipIconBean getVipIcon(String id) {
        return VipIconConfigUtil.getIconConfig(id);
    }

    /**
     * True only for a logged-in user when the new-mine-tab flag is on (it defaults to on) and the
     * cached article count is at least 2. For example, a count of 1, or 0 when nothing is cached,
     * gives false.
     */
    public static boolean isMineTabEligible() {
        if (MagicSession.getInstance().isLoggedIn()) {
            boolean isNewMineTabEnabled = isNewMineTabEnabled();
            long articleCount = CacheManager2.getInstance().getLong("com.bralalix.newstudios.main.userDetail.ArticleCount", 0L);
            if (isNewMineTabEnabled && articleCount >= 2) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRank2024Online() {
        return isRankOnline(2024);
    }

    public static boolean isRank2025Online() {
        return isRankOnline(2025);
    }

    /**
     * Years other than 2024 and 2025 never consult the config: 2023 returns true and every other
     * year returns false. When the config is unloaded or lacks the key, 2024 defaults to off and
     * 2025 to on, so isRankOnline(2025) is already true before the v2 config arrives.
     */
    public static boolean isRankOnline(int year) {
        boolean defaultValue = false;
        if (year == 2025) {
            defaultValue = true;
        }
        String key = "";
        if (year == 2024) {
            key = KEY_RANK_2024_ONLINE;
        } else if (year == 2025) {
            key = KEY_RANK_2025_ONLINE;
        }else {
            return year == 2023;
        }

        Boolean isOnline = null;
        if (sConfigV2 != null)
            isOnline = ConfigValueReader.getOptionalBoolean(key, sConfigV2);
        return isOnline == null ? defaultValue : isOnline;
    }


    /**
     * Off unless the loaded config explicitly sets the key to true.
     */
    public static boolean isRankUseDefaultYear() {
        Boolean isRankUseDefaultYear = null;
        if (sConfigV2 != null)
            isRankUseDefaultYear = ConfigValueReader.getOptionalBoolean(KEY_RANK_USE_DEFAULT_YEAR, sConfigV2);
        return isRankUseDefaultYear == null ? false : isRankUseDefaultYear;
    }

    /**
     * Write-through cache: a value found in the v2 config is stored in preferences and returned.
     * Otherwise the last stored value is returned, and only a device that never saw the key gets
     * the fixed default code. The vip host path getters, getCastQualityConfig, getCastScreenHelp,
     * getContributeText, getXpcGoodGood and several boolean and long getters below follow the same
     * pattern.
     */
    public static String getRankDefaultCode() {
        String code = null;
        if (sConfigV2 != null) {
            code = ConfigValueReader.getOptionalString(KEY_RANK_DEFAULT_CODE, sConfigV2);
        }
        if (code != null) {
            // apply() writes asynchronously, so the return does not wait for the disk write. A
            // value read again right after is still served from the in-memory preferences.
            mAppSp.edit().putString(KEY_RANK_DEFAULT_CODE, code).apply();
        } else {
            code = mAppSp.getString(KEY_RANK_DEFAULT_CODE, "staffPicks");
        }
        return code;
    }

    /**
     * Defaults to true when the config is unloaded or the key is missing.
     */
    public static boolean isShareWithXhsDy() {
        Boolean isOnline = ConfigValueReader.getOptionalBoolean(KEY_SHARE_WITH_XHS_DY, sConfigV2);
        return isOnline == null || isOnline;
    }

    /**
     * Each vip host path getter uses its config key string as the preference key as well. The
     * first-run defaults are fixed query strings, here ?type=esvip&source=nickname.
     */
    public static String getVipHostPathEsvip() {
        String text = null;
        if (sConfigV2 != null) {
            text = ConfigValueReader.getOptionalString("esvip_host_path_esvip", sConfigV2);
        }
        if (text != null) {
            mAppSp.edit().putString("esvip_host_path_esvip", text).apply();
        } else {
            text = mAppSp.getString("esvip_host_path_esvip", "?type=esvip&source=nickname");
        }
        return text;
    }

    /**
     * Same write-through rule as getVipHostPathEsvip, with the svip query string as the first-run
     * default.
     */
    public static String getVipHostPathSvip() {
        String text = null;
        if (sConfigV2 != null) {
            text = ConfigValueReader.getOptionalString("vip_host_path_svip", sConfigV2);
        }
        if (text != null) {
            mAppSp.edit().putString("vip_host_path_svip", text).apply();
        } else {
            text = mAppSp.getString("vip_host_path_svip", "?type=svip&source=nickname");
        }
        return text;
    }

    /**
     * Same write-through rule, with the vip query string as the first-run default.
     */
    public static String getVipHostPathVip() {
        String text = null;
        if (sConfigV2 != null) {
            text = ConfigValueReader.getOptionalString("vip_host_path_vip", sConfigV2);
        }
        if (text != null) {
            mAppSp.edit().putString("vip_host_path_vip", text).apply();
        } else {
            text = mAppSp.getString("vip_host_path_vip", "?type=vip&source=nickname");
        }
        return text;
    }

    /**
     * Same write-through rule, with a type=bd query string as the first-run default.
     */
    public static String getEsvipHostPathCarbonadoVip() {
        String text = null;
        if (sConfigV2 != null) {
            text = ConfigValueReader.getOptionalString("esvip_host_path_carbonadovip", sConfigV2);
        }
        if (text != null) {
            mAppSp.edit().putString("esvip_host_path_carbonadovip", text).apply();
        } else {
            text = mAppSp.getString("esvip_host_path_carbonadovip", "?type=bd&source=nickname");
        }
        return text;
    }

    /**
     * A missing key or an unloaded config leaves the array null, so array.toString() throws. The
     * catch turns that, and any Gson mapping error, into a new empty list rather than null.
     */
    public static List<ActivityBadgeBean> getActivityBadges() {
        try {
            JSONArray array = ConfigValueReader.getOptionalJsonArray("activity_badge", sConfigV2);
            Gson gson = new Gson();
            Type type = new TypeToken<List<ActivityBadgeBean>>() {
            }.getType();
            return gson.fromJson(array.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Same parsing and empty-list fallback as getActivityBadges, applied to the year summary
     * entries.
     */
    public static List<YearTopBean> getYearSummaryTop() {
        try {
            JSONArray array = ConfigValueReader.getOptionalJsonArray("year_summary_top", sConfigV2);
            Gson gson = new Gson();
            Type type = new TypeToken<List<YearTopBean>>() {
            }.getType();
            return gson.fromJson(array.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Resets the review state synchronously, then starts the app config, v2 config, CMS review and
     * comment-praise requests. Their results land in static fields in no fixed order, whenever
     * each completes.
     */
    public static void init(Context context) {
        sContext = context;
        mAppSp = context.getSharedPreferences(APP_SP, Context.MODE_PRIVATE);
        //设置有最新的审核配置未生效
        sIsVivoReview = false;
        sIsOppoReview = false;
        sIsHuaweiReview = false;
        sIsXiaomiReview = false;
        // isAIChatEntryVisible passes this flag to BrandUtils.isAllowed, so visibility is computed
        // with the review config marked unresolved until the CMS callback sets it.
        sReviewConfigResolved = false;
        // setValue delivers synchronously and may only be called on the main thread, so init must
        // run there. The network callbacks below use postValue instead.
        sChannelReviewState.setValue(false);
        // Evaluated after sContext and the review flags are set above, because
        // isAIChatEntryVisible reads both.
        sAIChatEntryVisibility.setValue(isAIChatEntryVisible());

        // Typed app config request. A response with null data is ignored, which leaves the
        // previously persisted config in place.
        MagicApiRequest.builder(AppConfigBean.class).url(ApiConfig.APP_CONFIG).setResponseListener(response -> {
            AppConfigBean data = response.data;
            if (data == null) {
                return;
            }
            // Pushes the playback switches into PlaybackCache statics immediately. The snapshot
            // flag keeps its old value when the response has no android section.
            PlaybackCache.sDisableByServer = data.isAutoplay_capability_disable_android();
            AppConfigBean.AndroidConfig androidConfig = data.getAndroid();
            if (androidConfig != null) {
                PlaybackCache.sStartDetailWithSnapshot = androidConfig.isUseSnapshot();
            }
            // Persisted as JSON so that getAppConfig and the promote-agent getters can read it on
            // later launches, even before this request completes.
            mAppSp.edit().putString(KEY_APP_CONFIG, new Gson().toJson(data)).apply();
            String version = data.getEula_version();
            // The stored version defaults to an empty string, so the first non-null server version
            // always counts as different. setPrivacyVersion also sets user_privacy in
            // CacheManager2.
            if (version != null && !version.equals(getPrivacyVersion()))
                setPrivacyVersion(version);//其实版本号没有用的，只要有不一样就弹框
            // A null content from the server reaches putString, which SharedPreferences treats as
            // removing the key, so getPrivacyContent falls back to the built-in PRIVACY_CONTENT
            // text.
            setPrivacyContent(data.getEula_content());
            setPrivacyContentSecond(data.getEula_content_second());
        }).promise();

        // Raw v2 config request. If it yields no data, sConfigV2 stays as it was and every getter
        // keeps using its cached or default values.
        MagicApiRequest.jsonBuilder()
                .url(ApiConfig.APP_CONFIG_V2)
                .setResponseListener(response -> {
                    JsonElement data = response.data;
                    if (data != null) {
                        // sConfigV2 is assigned before the posts so that isShotlabNativeEnabled
                        // and isCastDisabled evaluate the new JSON. postValue can be called from
                        // any thread and delivers on the main thread.
                        sConfigV2 = ((JsonElement) data).toString();
                        sShotlabNativeEnabled.postValue(isShotlabNativeEnabled());
                        sCastDisabled.postValue(isCastDisabled());
                        sConfigLiveData.postValue(sConfigV2);
                        // Refreshes the customer-service ids in VipState from the same JSON, and
                        // only then clears VipState.sInValid.
                        parseCustomerServiceConfig(sConfigV2);
                        VipState.sInValid = false;
                    }
                })
                .promise();

        // CMS review request sent through the shared OkHttp client. Its URL is the CMS base
        // followed by a path taken from string resources.
        Request request1 = new Request.Builder()
                .url(ApiConfig.CMS_BASE_URL + context.getString(AppResources.AppStringResources.cms_config_review_version))
                .build();
        HttpClientHolder.getClient().newCall(request1).enqueue(new Callback() {
            // A failed request leaves every review flag false and sReviewConfigResolved false for
            // the rest of the session, since nothing here retries it.
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    // The body must be a JSON array whose first element holds a value object. Any
                    // other shape throws into the catch below, and the flags stay as init reset
                    // them.
                    String json = response.body().string();
                    JSONArray array = new JSONArray(json);
                    sCmsConfig = array.getJSONObject(0).getJSONObject("value").toString();
                    // Each channel's CMS string is checked against this build's version name
                    // through matchesReviewChannel, and the result sets that channel's review
                    // flag.
                    String version = CommonUtils.getVersionName(context);
                    sIsVivoReview = matchesReviewChannel(getCmsVivoChannel(), version);
                    sIsOppoReview = matchesReviewChannel(getCmsOppoChannel(), version);
                    sIsHuaweiReview = matchesReviewChannel(getCmsHuaweiChannel(), version);
                    sIsXiaomiReview = matchesReviewChannel(getCmsXiaomiChannel(), version);
                    // Set before posting so that isAIChatEntryVisible, evaluated just below,
                    // already sees the config as resolved.
                    sReviewConfigResolved = true;
                    sChannelReviewState.postValue(isAnyChannelReviewEnabled());
                    sAIChatEntryVisibility.postValue(isAIChatEntryVisible());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The tip mirrors and the first-install state are read synchronously from preferences,
        // without waiting for any request. The comment-praise fetch then starts in the background.
        sHasShowPromotionTips = readPromotionTipsShown();
        sHasShowPlayHistoryTips = readPlayHistoryTipsShown();
        sIsFirstInstallDisposable = isFirstInstall();
        fetchArticleCommentPraise(context);
        VipIconConfigUtil.initialize(context);
    }

    /**
     * Reads comment_input_guide.candidates. A missing object leaves obj null, and obj.toString()
     * throws and is caught, so the method returns null for a missing, unparsable or empty list.
     */
    @Nullable
    private static List<String> getCommentInputCandidates() {
        try {
            JSONObject obj = ConfigValueReader.getOptionalJsonObject("comment_input_guide", sConfigV2);
            JSONArray array = ConfigValueReader.getOptionalJsonArray("candidates", obj.toString());
            Gson gson = new Gson();
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> list = gson.fromJson(array.toString(), type);
            if (list != null && !list.isEmpty()) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Picks uniformly among the configured candidates with a fresh Random on each call; with three
     * candidates, nextInt(3) yields index 0, 1 or 2. With none configured it returns the fixed
     * hint.
     */
    public static String getRandomCommentInputHint() {
        List<String> candidates = getCommentInputCandidates();
        if (candidates != null && !candidates.isEmpty()) {
            return candidates.get(new Random().nextInt(candidates.size()));
        }
        return "我有话要说";
    }

    /**
     * Each reader parses the whole config string again on every call and returns its not-found
     * value for a null string or a parse error. The typed readers accept two shapes for a key: the
     * value itself, or an object whose android member holds it, so {"k":{"android":3}} reads as 3.
     */
    private static class ConfigValueReader {

        private static final String KEY_PLATFORM = "android";

        /**
         * -1 is the not-found value, so a configured -1 cannot be told apart from a missing key.
         * At top level only Integer or Long values count, and a decimal like 2.5 returns -1. Under
         * the android member, getLong coerces the same 2.5 to 2.
         */
        static long getOptionalLong(String key, String configJson) {
            if (configJson == null) {
                return -1L;
            }
            try {
                JSONObject json = new JSONObject(configJson);
                if (json.has(key)) {
                    Object o = json.get(key);
                    if (o instanceof Long) {
                        return (Long) o;
                    }
                    if (o instanceof Integer) {
                        return ((Integer) o).longValue();
                    }
                    if (o instanceof JSONObject) {
                        JSONObject platformJson = (JSONObject) o;
                        if (platformJson.has(KEY_PLATFORM)) {
                            return platformJson.getLong(KEY_PLATFORM);
                        }
                    }
                }
                return -1L;
            } catch (Exception e) {
                e.printStackTrace();
                return -1L;
            }
        }

        /**
         * At top level only a Double matches, which org.json produces for numbers written with a
         * decimal point or exponent. A whole number such as 2 parses as Integer and yields null
         * here, while under the android member getDouble converts it to 2.0.
         */
        static Double getOptionalDouble(String key, String configJson) {
            if (configJson == null) {
                return null;
            }
            try {
                JSONObject json = new JSONObject(configJson);
                if (json.has(key)) {
                    Object o = json.get(key);
                    if (o instanceof Double) {
                        return (Double) o;
                    }
                    if (o instanceof JSONObject) {
                        JSONObject platformJson = (JSONObject) o;
                        if (platformJson.has(KEY_PLATFORM)) {
                            return platformJson.getDouble(KEY_PLATFORM);
                        }
                    }
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Returns null, not an empty array, when the key is absent, so callers must check for null
         * or rely on a surrounding catch.
         */
        static JSONArray getOptionalJsonArray(String key, String configJson) {
            if (configJson == null) {
                return null;
            }
            try {
                JSONObject json = new JSONObject(configJson);
                if (json.has(key)) {
                    Object o = json.get(key);
                    if (o instanceof JSONArray) {
                        return (JSONArray) o;
                    }
                    if (o instanceof JSONObject) {
                        JSONObject platformJson = (JSONObject) o;
                        if (platformJson.has(KEY_PLATFORM)) {
                            return platformJson.getJSONArray(KEY_PLATFORM);
                        }
                    }
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Null means not found, which lets each caller pick its own default. Under the android
         * member, getBoolean also accepts the strings "true" and "false".
         */
        static Boolean getOptionalBoolean(String key, String configJson) {
            if (configJson == null) {
                return null;
            }
            try {
                JSONObject json = new JSONObject(configJson);
                if (json.has(key)) {
                    Object o = json.get(key);
                    if (o instanceof Boolean) {
                        return (Boolean) o;
                    }
                    if (o instanceof JSONObject) {
                        JSONObject platformJson = (JSONObject) o;
                        if (platformJson.has(KEY_PLATFORM)) {
                            return platformJson.getBoolean(KEY_PLATFORM);
                        }
                    }
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * At top level only a real JSON string matches, so a number returns null. Under the
         * android member, getString converts any value to its text.
         */
        static String getOptionalString(String key, String configJson) {
            if (configJson == null) {
                return null;
            }
            try {
                JSONObject json = new JSONObject(configJson);
                if (json.has(key)) {
                    Object o = json.get(key);
                    if (o instanceof String) {
                        return (String) o;
                    }
                    if (o instanceof JSONObject) {
                        JSONObject platformJson = (JSONObject) o;
                        if (platformJson.has(KEY_PLATFORM)) {
                            return platformJson.getString(KEY_PLATFORM);
                        }
                    }
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Unlike the other readers, this one does not unwrap an android member. A key whose value
         * is not an object makes getJSONObject throw, which yields null.
         */
        static JSONObject getOptionalJsonObject(String key, String configJson) {
            if (configJson == null) {
                return null;
            }
            try {
                JSONObject json = new JSONObject(configJson);
                if (json.has(key)) {
                    return json.getJSONObject(key);
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * fallbackToRaw 为 false 时按 getOptionalLong 解析；
         * 为 true 时读取 key 下的整数值，若该值是 JSONObject 则取其 android 字段的整数值，否则返回 -1。
         */
        static long getLongWithFallback(String key, String configJson, boolean fallbackToRaw) {
            if (!fallbackToRaw) {
                return getOptionalLong(key, configJson);
            }
            // A parse error here is swallowed without printing. A nested object with no android
            // member leaves value null, which ends at -1.
            if (configJson == null) return -1L;
            try {
                JSONObject json = new JSONObject(configJson);
                Object value = json.opt(key);
                if (value instanceof JSONObject) {
                    value = ((JSONObject) value).opt(KEY_PLATFORM);
                }
                // Decimals are rejected even inside the android object, where getOptionalLong
                // would coerce them. For example, {"k":{"android":2.5}} gives -1 here but 2 there.
                if (value instanceof Integer || value instanceof Long) {
                    return ((Number) value).longValue();
                }
            } catch (Exception ignored) {
            }
            return -1L;
        }
    }

    public static ArticleCommentPraiseBean getArticleCommentPraiseBean() {
        return sArticleCommentPraiseBean;
    }

    public static void setArticleCommentPraiseBean(ArticleCommentPraiseBean articleCommentPraiseBean) {
        sArticleCommentPraiseBean = articleCommentPraiseBean;
    }

    /**
     * Deserialises the stored JSON on every call. Returns null until an APP_CONFIG response has
     * been saved on this launch or an earlier one.
     */
    public static AppConfigBean getAppConfig() {
        String appConfigJson = mAppSp.getString(KEY_APP_CONFIG, null);
        return appConfigJson != null ? new Gson().fromJson(appConfigJson, AppConfigBean.class) : null;
    }

    /**
     * 动态配置 screen 接口的返回
     *
     * @return string格式的JSON
     */
    public static String getCastQualityConfig() {
        String castQualityConfig = null;
        if (sConfigV2 != null) {
            // The cast_screen array, or its android member, is serialised back to a string for the
            // write-through cache. With neither the config nor a cached copy present, the result
            // is null.
            JSONArray array = ConfigValueReader.getOptionalJsonArray("cast_screen", sConfigV2);
            if (array != null) {
                castQualityConfig = array.toString();
            }
        }
        if (castQualityConfig != null) {
            mAppSp.edit().putString(KEY_CAST_QUALITY_CONFIG, castQualityConfig).apply();
        } else {
            castQualityConfig = mAppSp.getString(KEY_CAST_QUALITY_CONFIG, null);
        }
        return castQualityConfig;
    }

    public static String getCastScreenHelp() {
        String castScreenHelp = null;
        if (sConfigV2 != null) {
            castScreenHelp = ConfigValueReader.getOptionalString(KEY_CAST_SCREEN_HELP, sConfigV2);
        }
        if (castScreenHelp != null) {
            mAppSp.edit().putString(KEY_CAST_SCREEN_HELP, castScreenHelp).apply();
        } else {
            castScreenHelp = mAppSp.getString(KEY_CAST_SCREEN_HELP, CAST_HELP);
        }
        return castScreenHelp;
    }

    /**
     * Returns an empty string until a server version is first stored, so any non-null server
     * version counts as new.
     */
    @NonNull
    private static String getPrivacyVersion() {
        return mAppSp.getString(KEY_PRIVACY_VERSION, "");
    }

    /**
     * Also records user_privacy as true in CacheManager2; isFirstInstall uses that value as its
     * default.
     */
    private static void setPrivacyVersion(String version) {
        CacheManager2.getInstance().putBoolean("user_privacy", true);
        mAppSp.edit().putString(KEY_PRIVACY_VERSION, version).apply();
    }

    /**
     * Once markFirstInstallDone has written false, the stored flag wins no matter what
     * user_privacy holds.
     */
    private static boolean isFirstInstall() {
        // 未写入时以 user_privacy 的值为默认
        boolean oldPrivacy = CacheManager2.getInstance().getBoolean("user_privacy", true);
        return mAppSp.getBoolean(KEY_APP_FIRST_INSTALL, oldPrivacy);
    }

    /**
     * Clears the in-memory flag and persists false, so isFirstInstall on the next launch also
     * returns false.
     */
    public static void markFirstInstallDone() {
        sIsFirstInstallDisposable = false;
        mAppSp.edit().putBoolean(KEY_APP_FIRST_INSTALL, false).apply();
    }

    private static void setPrivacyContent(String content) {
        mAppSp.edit().putString(KEY_PRIVACY_CONTENT, content).apply();
    }

    /**
     * A stored null removes the key, so this getter returns the built-in text again rather than
     * null.
     */
    public static String getPrivacyContent() {
        return mAppSp.getString(KEY_PRIVACY_CONTENT, PRIVACY_CONTENT);
    }

    private static void setPrivacyContentSecond(String content) {
        mAppSp.edit().putString(KEY_PRIVACY_CONTENT_SECOND, content).apply();
    }

    public static String getPrivacyContentSecond() {
        return mAppSp.getString(KEY_PRIVACY_CONTENT_SECOND, PRIVACY_CONTENT_SECOND);
    }

    /**
     * Write-through string whose first-run default is a fixed contribution-limit text.
     */
    public static String getContributeText() {
        String result = null;
        if (sConfigV2 != null) {
            result = ConfigValueReader.getOptionalString("contribute_text", sConfigV2);
        }
        if (result != null) {
            mAppSp.edit().putString("contribute_text", result).apply();
        } else {
            result = mAppSp.getString("contribute_text", "非会员每天可投稿 5 次，会员每天可投稿10次，超级会员每天可投稿40次成为会员，投稿更自由！");
        }
        return result;
    }

    public static String getReviewPendingText() {
        return "审核中，请耐心等待";
    }

    public static String getTranscodingPendingText() {
        return "转码中，请耐心等待";
    }

    /**
     * Same write-through rule under the xpc_good_good key, for both the config field and the
     * preference.
     */
    public static String getXpcGoodGood() {
        String result = null;
        if (sConfigV2 != null) {
            result = ConfigValueReader.getOptionalString("xpc_good_good", sConfigV2);
        }
        if (result != null) {
            mAppSp.edit().putString("xpc_good_good", result).apply();
        } else {
            result = mAppSp.getString("xpc_good_good", "YOUR_XPC_GOOD_GOOD");
        }
        return result;
    }

    /**
     * Reads the persisted APP_CONFIG, not the v2 JSON. Without a saved config or field, it returns
     * a fixed image address.
     */
    public static String getPromoteAgentQrcode() {
        AppConfigBean appConfig = getAppConfig();
        if (appConfig != null && appConfig.getPromote_agent_qrcode() != null) {
            return appConfig.getPromote_agent_qrcode();
        }
        return "https://cdn.app.example/common-prod/2022/11/03/894f4f81-fa87-49ca-abf9-c808c6232198.jpg";
    }

    /**
     * Returns an empty string when no saved config carries the id.
     */
    public static String getPromoteAgentWechatId() {
        AppConfigBean appConfig = getAppConfig();
        if (appConfig != null && appConfig.getPromote_agent_wechat_id() != null) {
            return appConfig.getPromote_agent_wechat_id();
        }
        return "";
    }

    /**
     * Key of the timed AES cipher for contact-friend and group invite links, from the v2 config
     * ("contact_friends_secret"); empty when the config does not carry it.
     */
    public static String getContactFriendsSecret() {
        String secret = null;
        if (sConfigV2 != null) {
            secret = ConfigValueReader.getOptionalString("contact_friends_secret", sConfigV2);
        }
        return secret == null ? "" : secret;
    }

    /**
     * Not cached: without the config key it returns the fixed notice text every time.
     */
    public static String getRealnamePromoteDetail() {
        String text = null;
        if (sConfigV2 != null) {
            text = ConfigValueReader.getOptionalString("realname_promote_detail", sConfigV2);
        }
        if (text == null) {
            return "    为确保您的身份信息与账号信息的一致性，请在2024年3月25日（含）前重新认证您的实名信息。2024年3月26日起，光影集将对身份信息不一致、模糊、缺失的用户取消实名认证。";
        }
        return text;
    }

    /**
     * Not cached: a missing key or an unloaded config gives the fixed reward text.
     */
    public static String getRewardText() {
        String text = null;
        if (sConfigV2 != null) {
            text = ConfigValueReader.getOptionalString("reward_text", sConfigV2);
        }
        if (text == null) {
            return "付费下载了你的作品";
        }
        return text;
    }

    /**
     * Only forwards its argument to AppPreferences.recordFirstOpen.
     */
    public static void applyDelayMillis(long gm) {
        AppPreferences.recordFirstOpen(gm);
    }

    /**
     * Write-through boolean that stays off unless the config, now or on an earlier launch, said
     * otherwise.
     */
    public static boolean isGuideLoginEnabled() {
        Boolean isGuideLogin = null;
        if (sConfigV2 != null)
            isGuideLogin = ConfigValueReader.getOptionalBoolean("login_promote_enable", sConfigV2);
        if (isGuideLogin != null) {
            mAppSp.edit().putBoolean(KEY_GUIDE_LOGIN_ENABLE, isGuideLogin).apply();
        } else {
            isGuideLogin = mAppSp.getBoolean(KEY_GUIDE_LOGIN_ENABLE, false);
        }
        return isGuideLogin;
    }

    /**
     * The config holds seconds and the result is in milliseconds: a configured 3 is cached as 3
     * and returned as 3000. With neither config nor cache it returns 2000, and a configured -1 is
     * treated as missing.
     */
    public static long getGuideLoginDelay() {
        long delay = -1L;
        if (sConfigV2 != null)
            delay = ConfigValueReader.getOptionalLong("login_promote_delay", sConfigV2);
        if (delay != -1L) {
            mAppSp.edit().putLong(KEY_GUIDE_LOGIN_DELAY, delay).apply();
            return delay * 1000L;
        }
        long stored = mAppSp.getLong(KEY_GUIDE_LOGIN_DELAY, -1L);
        return stored != -1L ? stored * 1000L : 2000L;
    }

    /**
     * Write-through interval in seconds, compared against seconds in shouldShowGuideLogin. The
     * first-run default of 604800 is seven days.
     */
    private static long getGuideLoginInterval() {
        long delay = -1L;
        if (sConfigV2 != null)
            delay = ConfigValueReader.getOptionalLong("login_promote_interval", sConfigV2);
        if (delay != -1L) {
            mAppSp.edit().putLong(KEY_GUIDE_LOGIN_INTERNAL, delay).apply();
        } else {
            delay = mAppSp.getLong(KEY_GUIDE_LOGIN_INTERNAL, 604800L);
        }
        return delay;
    }

    public static long getFirstOpenAppTime() {
        return mAppSp.getLong(KEY_FIRST_OPEN_APP_TIME, -1L);
    }

    /**
     * Converts the millisecond argument to seconds before storing, so the value compares directly
     * with System.currentTimeMillis()/1000 in shouldShowGuideLogin.
     */
    public static void setLastGuideLoginTimestamp(long timestamp) {
        mAppSp.edit().putLong(KEY_LAST_GUIDE_LOGIN_TIMESTAMP, timestamp / 1000L).apply();
    }

    /**
     * Measures from the last prompt when one is recorded, otherwise from the first-open time, and
     * returns true once the interval has fully passed. With a last prompt at 1,000,000 s and an
     * interval of 604,800 s, "now" at 1,500,000 s gives 500,000, which is short, so false; at
     * 1,700,000 s it gives true. With no record at all it returns false.
     */
    public static boolean shouldShowGuideLogin() {
        long lastGuideLoginTimestamp = mAppSp.getLong(KEY_LAST_GUIDE_LOGIN_TIMESTAMP, -1L);
        long firstOpenAppTime = lastGuideLoginTimestamp == -1L ? getFirstOpenAppTime() : lastGuideLoginTimestamp;
        long guideLoginInterval = getGuideLoginInterval();
        if (guideLoginInterval == -1L) {
            return false;
        }
        if (firstOpenAppTime == -1L) {
            return false;
        }
        if (System.currentTimeMillis() / 1000L - firstOpenAppTime < guideLoginInterval) {
            return false;
        }
        return true;
    }

    public static boolean isReviewModeEnabled() {
        return isAnyChannelReviewEnabled();
    }

    /**
     * Per-channel review flags, reset in init and written from the CMS callback thread. volatile
     * makes those writes visible to readers on other threads.
     */
    private static volatile boolean sIsVivoReview = false, sIsOppoReview = false, sIsHuaweiReview = false, sIsXiaomiReview = false;
    // CMS 审核配置是否已获取
    private static volatile boolean sReviewConfigResolved = false;
    /**
     * Starts false, and the current value is posted after each v2 config load.
     */
    private static final MutableLiveData<Boolean> sShotlabNativeEnabled = new MutableLiveData<>(false);

    private static final MutableLiveData<Boolean> sChannelReviewState = new MutableLiveData<>(false);

    private static final String KEY_NEW_MINE_TAB = "tab:new_mine_tab";

    /**
     * Starts true until init computes the real value; the CMS callback posts it again.
     */
    private static final MutableLiveData<Boolean> sAIChatEntryVisibility = new MutableLiveData<>(true);

    /** The raw APP_CONFIG_V2 JSON, posted each time it is (re)fetched. */
    private static final MutableLiveData<String> sConfigLiveData = new MutableLiveData<>();

    public static LiveData<String> getConfigLiveData() {
        return sConfigLiveData;
    }

    public static LiveData<Boolean> getAiChatEntryVisibility() {
        return sAIChatEntryVisibility;
    }

    /**
     * Visibility is decided by BrandUtils.isAllowed from three inputs: the build channel (null
     * before init), whether the review config has been resolved, and the current review mode.
     */
    public static boolean isAIChatEntryVisible() {
        // 按渠道、审核配置是否已获取及审核状态决定是否显示 AI 入口
        return BrandUtils.isAllowed(
                sContext == null ? null : CommonUtils.getChannel(sContext),
                sReviewConfigResolved,
                isReviewModeEnabled()
        );
    }

    public static LiveData<Boolean> getShotlabNativeEnabled() {
        return sShotlabNativeEnabled;
    }

    private static final MutableLiveData<Boolean> sCastDisabled = new MutableLiveData<>(false);

    /**
     * Current isCastDisabled(), posted again whenever the v2 config loads.
     */
    public static LiveData<Boolean> getCastDisabledLiveData() {
        return sCastDisabled;
    }

    /**
     * Casting (screen projection) switched off by the v2 config "cast_disabled"; false until the
     * config loads or when the key is missing.
     */
    public static boolean isCastDisabled() {
        return sConfigV2 != null
                && Boolean.TRUE.equals(ConfigValueReader.getOptionalBoolean("cast_disabled", sConfigV2));
    }

    public static LiveData<Boolean> getChannelReviewState() {
        return sChannelReviewState;
    }

    public static boolean isPlayHistoryTipsShown() {
        return sHasShowPlayHistoryTips;
    }

    public static boolean isPromotionTipsShown() {
        return sHasShowPromotionTips;
    }

    /**
     * Reads the preference directly, unlike isPlayHistoryTipsShown, which returns the mirror
     * loaded at init.
     */
    public static boolean readPlayHistoryTipsShown() {
        return mAppSp.getBoolean(HAS_SHOW_PLAY_HISTORY_TIPS, false);
    }

    public static boolean readPromotionTipsShown() {
        return mAppSp.getBoolean(HAS_SHOW_PROMOTION_TIPS, false);
    }

    /**
     * Updates the mirror and the preference together, so both kinds of read agree within this
     * launch.
     */
    public static void markPlayHistoryTipsShown() {
        sHasShowPlayHistoryTips = true;
        mAppSp.edit().putBoolean(HAS_SHOW_PLAY_HISTORY_TIPS, true).apply();
    }

    public static void markPromotionTipsShown() {
        sHasShowPromotionTips = true;
        mAppSp.edit().putBoolean(HAS_SHOW_PROMOTION_TIPS, true).apply();
    }

    /**
     * On unless the config explicitly sets false; also on before the config loads.
     */
    public static boolean isSwipeToProfileEnabled() {
        Boolean enabled = ConfigValueReader.getOptionalBoolean("swipe_to_profile", sConfigV2);
        if (enabled == null) {
            return true;
        }
        return enabled;
    }

    /**
     * Only an explicit true enables it; a missing key or an unloaded config gives false.
     */
    public static boolean isShotlabNativeEnabled() {
        return sConfigV2 != null
                && Boolean.TRUE.equals(ConfigValueReader.getOptionalBoolean("shotlab_native_enabled", sConfigV2));
    }

    /**
     * False before init. Each channel's CMS flag counts only when the build itself belongs to that
     * channel, so a flag set for one store has no effect on a build for another.
     */
    public static boolean isAnyChannelReviewEnabled() {
        return sContext != null && (isVivoReviewActive() || isOppoReviewActive() || isHuaweiReviewActive() || isXiaomiReviewActive());
    }

    private static boolean isVivoReviewActive() {
        return sIsVivoReview && CommonUtils.isVivoChannel(sContext);
    }

    public static boolean isOppoReviewActive() {
        return sIsOppoReview && CommonUtils.isOppoChannel(sContext);
    }

    private static boolean isHuaweiReviewActive() {
        return sIsHuaweiReview && CommonUtils.isHuaweiChannel(sContext);
    }

    private static boolean isXiaomiReviewActive() {
        return sIsXiaomiReview && CommonUtils.isXiaomiChannel(sContext);
    }

    public static boolean isVivoOrHuaweiReviewActive() {
        return isVivoReviewActive() || isHuaweiReviewActive();
    }

    /**
     * optString returns an empty string for a missing key, so a null result here only means
     * sCmsConfig could not be parsed.
     */
    private static String getCmsVivoChannel() {
        try {
            JSONObject jsonObject = new JSONObject(sCmsConfig);
            String vivo = jsonObject.optString("vivo");
            return vivo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same parsing as the reader above, with its own channel key.
     */
    private static String getCmsOppoChannel() {
        try {
            JSONObject jsonObject = new JSONObject(sCmsConfig);
            String vivo = jsonObject.optString("oppo");
            return vivo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The result comes entirely from BrandUtils.equalsNonEmpty, applied to the CMS string and the
     * app version name.
     */
    private static boolean matchesReviewChannel(String expectedChannel, String currentVersion) {
        return BrandUtils.equalsNonEmpty(expectedChannel, currentVersion);
    }

    /**
     * Same parsing as the other channel readers, with its own key.
     */
    private static String getCmsHuaweiChannel() {
        try {
            JSONObject jsonObject = new JSONObject(sCmsConfig);
            String vivo = jsonObject.optString("huawei");
            return vivo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same parsing as the other channel readers, with its own key.
     */
    private static String getCmsXiaomiChannel() {
        try {
            JSONObject jsonObject = new JSONObject(sCmsConfig);
            String value = jsonObject.optString("xiaomi");
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs independently of init's other requests. On failure, or when the body is not an array
     * whose first element has a value object, sArticleCommentPraiseBean keeps its previous value.
     */
    private static void fetchArticleCommentPraise(Context context) {
        Request request1 = new Request.Builder()
                .url(ApiConfig.CMS_BASE_URL + context.getString(AppResources.AppStringResources.cms_config_xpc_comment_praise_article))
                .build();
        HttpClientHolder.getClient().newCall(request1).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    String json = response.body().string();
                    JSONArray array = new JSONArray(json);
                    JSONObject announcement = array.getJSONObject(0).getJSONObject("value");
                    sArticleCommentPraiseBean = new Gson().fromJson(announcement.toString(), ArticleCommentPraiseBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Re-fetches the v2 config on demand and resolves with the raw JSON. Null data or a request
     * error rejects the promise and leaves sConfigV2 unchanged. Unlike init's listener, this one
     * neither reruns parseCustomerServiceConfig nor touches VipState.
     */
    public static Promise<String> fetchConfigV2() {
        return Promise.make((Promise.DirectFunction<String>) locker -> {
            MagicApiRequest.jsonBuilder()
                    .url(ApiConfig.APP_CONFIG_V2)
                    .setResponseListener(response -> {
                        JsonElement data = response.data;
                        if (data != null) {
                            // Assigned before the posts and before resolving, so LiveData
                            // observers and the promise's consumers both read the new config
                            // through the getters.
                            sConfigV2 = ((JsonElement) data).toString();
                            sShotlabNativeEnabled.postValue(isShotlabNativeEnabled());
                            sCastDisabled.postValue(isCastDisabled());
                            sConfigLiveData.postValue(sConfigV2);
                            locker.resolve(sConfigV2);
                        } else {
                            locker.reject(new Exception("获取数据失败"));
                        }
                    })
                    .setErrorListener(locker::reject)
                    .promise();
        });
    }

    /**
     * Logged-out users get null whatever is stored, and setLastQualityName ignores them, so the
     * preference only changes while a user is logged in.
     */
    public static String getLastQualityName() {
        if (!MagicSession.getInstance().isLoggedIn()) return null;
        return mAppSp.getString(KEY_APP_LAST_QUALITY_NAME, null);
    }

    public static void setLastQualityName(String picQualityName) {
        if (!MagicSession.getInstance().isLoggedIn()) return;
        mAppSp.edit().putString(KEY_APP_LAST_QUALITY_NAME, picQualityName).apply();
    }


    /**
     * Raw value object of the CMS review entry. init's callback writes it and each channel reader
     * parses it again; it is null until that response arrives.
     */
    private static String sCmsConfig;

    /**
     * Returns the ai_chat object as a string. When the object is missing, its null toString()
     * throws and is caught, giving null.
     */
    private static String getAiChatConfig() {
        try {
            JSONObject jsonObject = ConfigValueReader.getOptionalJsonObject("ai_chat", sConfigV2);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The fixed title is used only when ai_chat is missing. When ai_chat exists but lacks title,
     * the reader's null is returned as it is. getAiChatConfig parses the config twice per call.
     */
    public static String getAiChatTitle() {
        if (!TextUtils.isEmpty(getAiChatConfig())) {
            try {
                return ConfigValueReader.getOptionalString("title", getAiChatConfig());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "我是场鸽";
        }
        return "我是场鸽";
    }

    /**
     * Same rule as getAiChatTitle, applied to key_name.
     */
    public static String getAiChatKeyName() {
        if (!TextUtils.isEmpty(getAiChatConfig())) {
            try {
                return ConfigValueReader.getOptionalString("key_name", getAiChatConfig());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "YOUR_AI_CHAT_KEY_NAME";
        }
        return "YOUR_AI_CHAT_KEY_NAME";
    }

    /**
     * Same rule as getAiChatTitle, applied to description.
     */
    public static String getAiChatDescription() {
        if (!TextUtils.isEmpty(getAiChatConfig())) {
            try {
                return ConfigValueReader.getOptionalString("description", getAiChatConfig());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "我可以帮你找灵感参考片、创作人、视频素材等，试试问我：";
        }
        return "我可以帮你找灵感参考片、创作人、视频素材等，试试问我：";
    }

    /**
     * Falls back to the three fixed keywords when ai_chat or its recommend_kw array is missing,
     * fails to map, or maps to an empty list.
     */
    public static List<String> getAiChatRecommendKeywords() {
        if (!TextUtils.isEmpty(getAiChatConfig())) {
            try {
                JSONArray array = ConfigValueReader.getOptionalJsonArray("recommend_kw", getAiChatConfig());
                Gson gson = new Gson();
                Type type = new TypeToken<List<String>>() {
                }.getType();
                List<String> list = gson.fromJson(array.toString(), type);
                if (list != null && !list.isEmpty()) {
                    return list;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        List<String> list = new ArrayList<>();
        list.add("搜索汽车广告视频");
        list.add("找一些美食拍摄的创作人");
        list.add("推荐科技产品宣传片");
        return list;
    }

    /**
     * Returns an empty list when the level array is missing or fails to map to UserLevelBean.
     */
    public static List<UserLevelBean> getUserLevels() {
        try {
            JSONArray array = ConfigValueReader.getOptionalJsonArray("level", sConfigV2);
            Gson gson = new Gson();
            Type type = new TypeToken<List<UserLevelBean>>() {
            }.getType();
            if (array != null)
                return gson.fromJson(array.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Returns 1.6 when the config is not loaded or the value is not read as a Double; see
     * getOptionalDouble for how whole numbers behave.
     */
    public static double getVideoVerticalFullLimit() {
        Double data = null;
        if (sConfigV2 != null)
            data = ConfigValueReader.getOptionalDouble("video_vertical_full_limit", sConfigV2);
        if (data == null) {
            return 1.6;
        } else {
            return data;
        }
    }

    /**
     * Write-through long with a first-run default of 1000; a configured -1 is treated as missing.
     */
    public static long getBookmarkCollectNormalMaxCount() {
        long count = -1L;
        if (sConfigV2 != null)
            count = ConfigValueReader.getOptionalLong(KEY_BOOKMARK_COLLECT_NORMAL_MAX_COUNT, sConfigV2);
        if (count != -1L) {
            mAppSp.edit().putLong(KEY_BOOKMARK_COLLECT_NORMAL_MAX_COUNT, count).apply();
        } else {
            count = mAppSp.getLong(KEY_BOOKMARK_COLLECT_NORMAL_MAX_COUNT, 1000L);
        }
        return count;
    }

    /**
     * Write-through long with a first-run default of 10000.
     */
    public static long getBookmarkCollectDefaultMaxCount() {
        long count = -1L;
        if (sConfigV2 != null)
            count = ConfigValueReader.getOptionalLong(KEY_BOOKMARK_COLLECT_DEFAULT_MAX_COUNT, sConfigV2);
        if (count != -1L) {
            mAppSp.edit().putLong(KEY_BOOKMARK_COLLECT_DEFAULT_MAX_COUNT, count).apply();
        } else {
            count = mAppSp.getLong(KEY_BOOKMARK_COLLECT_DEFAULT_MAX_COUNT, 10000L);
        }
        return count;
    }

    //需要客户端加载的推荐单列的组件类型
    public static List<String> getRecommendSingleColumnTypes() {
        // A configured empty list also falls back to the four built-in component types, because
        // only a non-empty list is returned.
        try {
            JSONArray array = ConfigValueReader.getOptionalJsonArray("recommend_single_column_type", sConfigV2);
            Gson gson = new Gson();
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> list = gson.fromJson(array.toString(), type);
            if (list != null && !list.isEmpty()) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<String> list = new ArrayList<>();
        list.add("uiBanner");
        list.add("uiBigCard");
        list.add("uiMiddleCard");
        list.add("uiBigCardTop");
        return list;
    }

    public static long getDefaultStorageLimit() {
        return 5000000;
    }

    /**
     * Write-through boolean with a first-run default of true.
     */
    public static boolean isArticleNextEnabled() {
        Boolean result = null;
        if (sConfigV2 != null) {
            result = ConfigValueReader.getOptionalBoolean(KEY_ARTICLE_NEXT_CONFIG, sConfigV2);
        }
        if (result != null) {
            mAppSp.edit().putBoolean(KEY_ARTICLE_NEXT_CONFIG, result).apply();
        } else {
            result = mAppSp.getBoolean(KEY_ARTICLE_NEXT_CONFIG, true);
        }
        return result;
    }

    /**
     * The >= 0 check rejects the -1 not-found value from getOptionalLong, so a missing key, like a
     * missing follow_guide object or any negative value, gives 6000. A configured 0 is kept.
     */
    public static long getFollowGuideTriggerThreshold() {
        Long threshold = null;
        if (sConfigV2 != null) {
            JSONObject jsonObject = ConfigValueReader.getOptionalJsonObject("follow_guide", sConfigV2);
            if (jsonObject != null) {
                threshold = ConfigValueReader.getOptionalLong("trigger_threshold", jsonObject.toString());
            }
        }
        if (threshold != null && threshold >= 0) {
            return threshold;
        }
        return 6000;
    }

    /**
     * Same rule with a default of 5000: a missing object, a missing key (-1) or a negative value
     * gives 5000, while 0 is kept.
     */
    public static long getFollowGuideAutoHideDelay() {
        Long delay = null;
        if (sConfigV2 != null) {
            JSONObject jsonObject = ConfigValueReader.getOptionalJsonObject("follow_guide", sConfigV2);
            if (jsonObject != null) {
                delay = ConfigValueReader.getOptionalLong("auto_hide_delay", jsonObject.toString());
            }
        }
        if (delay != null && delay >= 0) {
            return delay;
        }
        return 5000;
    }

    /**
     * An empty configured text also falls back to the default prompt.
     */
    public static String getFollowGuidePromptText() {
        String text = null;
        if (sConfigV2 != null) {
            JSONObject jsonObject = ConfigValueReader.getOptionalJsonObject("follow_guide", sConfigV2);
            if (jsonObject != null) {
                text = ConfigValueReader.getOptionalString("prompt_text", jsonObject.toString());
            }
        }
        return TextUtils.isEmpty(text) ? "看我这么久关注一下？" : text;
    }

    /**
     * Reads playlist_auto_play_next_enable from the config but caches it under a different
     * preference key, so changing either string does not change the other.
     */
    public static boolean isVerticalAutoPlayNextEnabled() {
        Boolean result = null;
        if (sConfigV2 != null) {
            result = ConfigValueReader.getOptionalBoolean("playlist_auto_play_next_enable", sConfigV2);
        }
        if (result != null) {
            mAppSp.edit().putBoolean(KEY_VERTICAL_AUTO_PLAY_NEXT_ENABLE, result).apply();
        } else {
            result = mAppSp.getBoolean(KEY_VERTICAL_AUTO_PLAY_NEXT_ENABLE, true);
        }
        return result;
    }

    /**
     * Write-through long with a first-run default of 10.
     */
    public static long getVerticalAutoPlayNextLimit() {
        long result = -1L;
        if (sConfigV2 != null)
            result = ConfigValueReader.getOptionalLong("playlist_auto_play_next_inactive_count", sConfigV2);
        if (result != -1L) {
            mAppSp.edit().putLong(KEY_VERTICAL_AUTO_PLAY_NEXT_LIMIT, result).apply();
        } else {
            result = mAppSp.getLong(KEY_VERTICAL_AUTO_PLAY_NEXT_LIMIT, 10L);
        }
        return result;
    }

    /**
     * Write-through long with a first-run default of 5; the preference constant holds the same
     * string as the config key.
     */
    public static long getHomeFeedReportDelay() {
        long result = -1L;
        if (sConfigV2 != null)
            result = ConfigValueReader.getOptionalLong("home_feed_report_article_delay", sConfigV2);
        if (result != -1L) {
            mAppSp.edit().putLong(KEY_PLAY_REPORT_DELAY_FEED_LIST_INTERNAL, result).apply();
        } else {
            result = mAppSp.getLong(KEY_PLAY_REPORT_DELAY_FEED_LIST_INTERNAL, 5L);
        }
        return result;
    }

    /**
     * Same write-through rule and default of 5, for the article detail key.
     */
    public static long getArticleDetailReportDelay() {
        long result = -1L;
        if (sConfigV2 != null)
            result = ConfigValueReader.getOptionalLong("article_detail_report_article_delay", sConfigV2);
        if (result != -1L) {
            mAppSp.edit().putLong(KEY_PLAY_REPORT_DELAY_DETAIL_INTERNAL, result).apply();
        } else {
            result = mAppSp.getLong(KEY_PLAY_REPORT_DELAY_DETAIL_INTERNAL, 5L);
        }
        return result;
    }

    /**
     * Defaults to true when the key is missing or the config has not loaded.
     */
    public static boolean isDisableRangeWhenZeroPosition() {
        Boolean disable = ConfigValueReader.getOptionalBoolean("disableRangeWhen0Position", sConfigV2);
        return disable == null ? true : disable;
    }

    /**
     * Only an explicit true enables group chat; both an unloaded config and a missing key give
     * false.
     */
    public static boolean isGroupChatEnabled() {
        return Boolean.TRUE.equals(ConfigValueReader.getOptionalBoolean(KEY_GROUP_CHAT_ENABLED, sConfigV2));
    }

    /**
     * Defaults to true both before the config loads and when the key is missing.
     */
    private static boolean isNewMineTabEnabled() {
        Boolean enabled = Boolean.TRUE;
        if (sConfigV2 != null) {
            enabled = ConfigValueReader.getOptionalBoolean("new_mine_tab", sConfigV2);
        }
        return enabled == null ? true : enabled;
    }

    /**
     * A null argument falls back to sConfigV2. optLong and optString return 0 and an empty string
     * for missing fields, and every zero or empty value, even one set explicitly, is replaced by a
     * fixed default before all five go into VipState. If no JSON is available or it fails to
     * parse, every field stays zero and all defaults apply.
     */
    public static void parseCustomerServiceConfig(String _jString) {
        String jString = _jString == null ? sConfigV2 : _jString;
        long vip = 0L;
        long normal = 0L;
        long esvip = 0L;
        String tips = "";
        long timeInterval = 0L;
        try {
            JSONObject jsonObject = new JSONObject(jString);
            JSONObject ob2 = jsonObject.optJSONObject("customer_service");
            if (ob2 != null) {
                vip = ob2.optLong("vip");
                normal = ob2.optLong("normal");
                esvip = ob2.optLong("esvip");
                tips = ob2.optString("tips");
                timeInterval = ob2.optLong("timeInterval");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        vip = vip == 0L ? 13965087L : vip;
        normal = normal == 0L ? 10017893L : normal;
        esvip = esvip == 0L ? 14042274L : esvip;
        tips = tips.equals("") ? "服务时间: 工作日 10:00-19:00，节假日 11:00-18:00" : tips;
        timeInterval = timeInterval == 0L ? 1691050708L : timeInterval;
        VipState.sVipId = vip;
        VipState.sNormalId = normal;
        VipState.sESVipId = esvip;
        VipState.sTips = tips;
        VipState.sTimeInterval = timeInterval;
    }

    public static Long getMiddleArticleCardLoginFreeDays() {
        // 兼容服务端字段：平台内可能使用 android 子键，统一走兜底解析
        long days = ConfigValueReader.getLongWithFallback("middle_article_card_login_free_days", sConfigV2, true);
        // Clamps anything below -1 up to -1: a configured -5 gives -1, a 7 gives 7, and a missing
        // key or unloaded config gives -1.
        return Math.max(-1L, days);
    }

    /**
     * Compiles a fresh Pattern on each call. A configured string that is not a valid regex makes
     * Pattern.compile throw PatternSyntaxException to the caller, since nothing here catches it.
     */
    public static Pattern getCommentMarkedLinkPattern() {
        String pattern = null;
        if (sConfigV2 != null) {
            pattern = ConfigValueReader.getOptionalString("comment_marked_link_pattern", sConfigV2);
        }
        if (pattern == null) {
            pattern = RichTextPatterns.Companion.getA_REGEX().pattern();
        }
        return Pattern.compile(pattern);
    }

    /**
     * Only 0 and the -1 not-found value map to the default. Any other negative value, say -5, is
     * returned as it is.
     */
    public static long getHomeFollowTabUpdateInterval() {
        long interval = 0L;
        if (sConfigV2 != null) {
            interval = ConfigValueReader.getOptionalLong("home_follow_tab_update_interval", sConfigV2);
        }
        if (interval == 0L || interval == -1L) {
            // 5 * 60 * 1000 = 300000 ms, five minutes. Used when the config is not loaded, lacks
            // the key or the value is 0.
            return (long) (5 * 60 * 1000);
        } else {
            return interval;
        }
    }
}
