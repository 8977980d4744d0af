/*
 * Stand-in for the app's API server (not available here): the endpoints, each answering from the
 * data folder and what the app sent before (no canned replies). Paths come from the app's own
 * settings (api_config.xml), looked up by the names ApiConfig.loadUrls reads.
 */
package com.bralalix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

import static com.bralalix.backend.BackendData.str;
import static com.bralalix.backend.BackendServer.ApiError;
import static com.bralalix.backend.BackendServer.ok;

final class BackendApi {
    private static final String API = "http_base_url";
    private static final String PASSPORT = "http_base_passport_url";
    private static final int PAGE_SIZE = 10;

    private final BackendData data;
    /** http_base_url, for the absolute URLs the server hands out (media files). */
    private String apiBase = "";

    BackendApi(BackendData data) {
        this.data = data;
    }

    void register(BackendServer s) {
        apiBase = s.setting(API).replaceAll("/+$", "");
        // start-up
        s.route("GET", API, "http_path_config", c -> ok(configPart("app_config")));
        s.route("GET", API, "http_path_config_V2", c -> ok(configPart("config_v2")));
        s.route("GET", API, "http_path_open_screen", c -> ok(configPart("open_screen")));
        s.route(null, API, "http_path_version", this::version);
        s.route("GET", API, "http_path_version_info", c -> ok(configPart("version_info")));
        s.route("GET", API, "http_path_enterprise_domains", c -> ok(configPart("enterprise_domains")));
        s.route("POST", API, "http_path_log", c -> ok(new JsonObject()));
        s.route("POST", API, "http_path_user_login_report", c -> ok(new JsonObject()));
        s.route("POST", API, "http_path_home_tab_user_tab", c -> ok(new JsonObject()));
        // home
        s.route(null, API, "http_path_home_tab", this::homeTabs);
        s.route("GET", API, "http_path_home_recommend", c -> feed(c, "recommend"));
        s.routeFixed("GET", API, "/home/hot", c -> feed(c, "hot"));
        s.routeFixed("GET", API, "/home/selection", c -> feed(c, "selection"));
        s.route("GET", API, "http_path_follow_feed", c -> feed(c, "follow"));
        s.route("GET", API, "http_path_friend_like_max_time", this::friendLikeMaxTime);
        // account
        s.route("POST", PASSPORT, "http_path_send_code", this::sendCode);
        s.route("POST", PASSPORT, "http_path_verify_code", this::verifyCode);
        s.route("POST", PASSPORT, "http_path_user_login", this::login);
        s.route("POST", PASSPORT, "http_path_user_logout", this::logout);
        s.route("GET", PASSPORT, "http_path_user", this::currentUser);
        s.route("GET", API, "http_path_other_user", this::otherUser);
        s.route("GET", API, "http_path_user_vip_trial", this::vipTrial);
        s.route(null, API, "http_path_vip_business_check", this::vipBusinessCheck);
        s.route(null, PASSPORT, "http_path_user_register", this::register);
        s.route("GET", PASSPORT, "http_path_user_one_click_login_config", c -> ok(oneClickConfig()));
        s.route(null, PASSPORT, "http_path_user_one_click_login", c -> {
            throw ApiError.business("ONE_CLICK_NOT_AVAILABLE", "One-click login is not available");
        });
        s.route(null, PASSPORT, "http_path_oauth_login", c -> {
            throw ApiError.business("OAUTH_NOT_AVAILABLE", "Third-party sign-in is not available");
        });
        s.route("PUT", PASSPORT, "http_path_forget_pwd", this::setPassword);
        s.route("PUT", PASSPORT, "http_path_reset_pwd", this::setPassword);
        s.route("GET", PASSPORT, "http_path_internation_phone", this::regions);
        s.route(null, PASSPORT, "http_path_modify_user", this::modifyUser);
        s.route("POST", PASSPORT, "http_path_user_close", this::closeUser);
        s.route("GET", PASSPORT, "http_path_user_verify_realname_linked_list", this::linkedAccounts);
        s.route("POST", PASSPORT, "http_path_user_verify_realname_switch_account_apply", this::switchAccountApply);
        s.route("POST", PASSPORT, "http_path_user_verify_realname_switch_account", this::switchAccount);
        s.route("GET", PASSPORT, "http_path_im_sign", this::imSign);
        s.route("POST", PASSPORT, "http_path_update_avatar", this::updateAvatar);
        s.routeFixed("GET", API, "/uploads/%s", this::uploadedFile);
        s.route(null, API, "http_path_post_regid", this::pushRegId);
        s.route("GET", API, "http_path_get_user_privacy_setting", this::privacySettings);
        s.route(null, API, "http_path_user_privacy_setting", this::setPrivacy);
        s.route("GET", API, "http_path_user_tag_is_set", this::tagIsSet);
        s.route("GET", "webview_base_url", "http_path_user_preference_v2", this::userTagsV2);
        s.route("POST", "webview_base_url", "http_path_user_preference_v2", this::saveUserTagsV2);
        s.route("GET", PASSPORT, "http_path_qa_check", this::qaCheck);
        s.route("POST", PASSPORT, "http_path_qa_submit", this::qaSubmit);
        s.routeFixed("GET", "cms_base_url", "/cms/%s", this::cms);
        // works
        s.route(null, API, "http_path_article_play_report", this::playReport);
        s.route("GET", API, "http_path_article_play_history", this::playHistory);
        s.route(null, API, "http_path_boring", this::boring);
        s.route("GET", "mod_base_url", "http_path_video_mod", this::media);
        s.routeFixed("GET", API, "/media/%s", this::mediaFile);
        s.route("GET", API, "http_path_article_recentVisit", c -> recentPeople(c, true));
        s.route("GET", API, "http_path_article_recentLike", c -> recentPeople(c, false));
        s.route("GET", API, "http_path_video_detail_hot_comment", this::hotComments);
        s.route(null, API, "http_path_video_check_pwd", this::checkPassword);
        s.route("GET", API, "http_path_after_follow_recommend", this::afterFollowRecommend);
        s.route("POST", API, "http_path_user_set_remark", this::setRemark);
        s.route("GET", API, "http_path_user_video_master", this::masterWorks);
        s.route("GET", API, "http_path_user_info_tabs", this::userTabs);
        s.route("GET", API, "http_path_user_articles_filters", this::userWorkFilters);
        s.route("GET", API, "http_path_user_visit_record", this::visitRecords);
        s.route("GET", API, "http_path_user_visit_stat", this::visitStats);
        s.route("GET", API, "http_path_user_visit_watch", this::visitsMade);
        s.route("GET", API, "http_path_user_visit_bag", this::visitBag);
        s.route(null, API, "http_path_user_masterpiece_add", c -> masterpiece(c, true));
        s.route(null, API, "http_path_user_masterpiece_remove", c -> masterpiece(c, false));
        s.route("GET", API, "http_path_home_follow_tab_update", this::followTabUpdate);
        s.route("GET", API, "http_path_shorts_tab", c -> ok(listOf(configPart("shorts_tabs"))));
        s.route("GET", API, "http_path_search_config", c -> ok(configPart("search_config")));
        s.route("GET", API, "http_path_search", this::search);
        s.route("GET", API, "http_path_creator_filter", this::creatorFilters);
        s.route("GET", API, "http_path_main_creator_list", this::creatorList);
        s.route(null, API, "http_path_check_publish_zpt", this::zptTip);
        s.route("GET", API, "http_path_badge_check", this::badgeCheck);
        // comments
        s.route("GET", API, "http_path_article_comments", this::comments);
        s.route("POST", API, "http_path_article_comment_send", this::sendComment);
        s.route(null, API, "http_path_article_comment_approve", this::approveComment);
        s.route("DELETE", API, "http_path_article_comment", this::deleteComment);
        // notes
        s.route("GET", API, "http_path_note2_feed_recommend", this::noteFeed);
        s.route("GET", API, "http_path_note2_detail", this::noteDetail);
        s.route(null, API, "http_path_note2_like", c -> likeNote(c, true));
        s.route(null, API, "http_path_note2_unlike", c -> likeNote(c, false));
        s.route("GET", API, "http_path_note2_user_note_list", this::userNotes);
        s.route("GET", API, "http_path_notes_approved", this::likedNotes);
        // bookmark folders
        s.route(null, API, "http_path_user_simple_favorites_list", this::simpleFolders);
        s.route("POST", API, "http_path_favorites_create", this::createFolder);
        s.route("GET", API, "http_path_user_favorites_list", this::userFolders);
        s.route("GET", API, "http_path_favorites_detail", this::folderDetail);
        s.route(null, API, "http_path_favorites_update", this::updateFolder);
        s.route(null, API, "http_path_favorites_delete", this::deleteFolder);
        s.route("GET", API, "http_path_article_detail", this::articleDetail);
        s.route(null, API, "http_path_article_like", this::like);
        s.route("GET", API, "http_path_article_like_and_collect", this::likeAndCollect);
        s.route("POST", API, "http_path_article_collect", this::collect);
        s.route(null, API, "http_path_article_user_status", this::articleUserStatus);
        s.route("GET", API, "http_path_articles", this::userWorks);
        s.route("GET", API, "http_path_articles_v2", this::userWorks);
        s.route("GET", API, "http_path_articles_approved", this::likedWorks);
        // people
        s.route(null, API, "http_path_follow_one", this::follow);
        s.route(null, API, "http_path_follow_user_status", this::followStatus);
        s.route("GET", API, "http_path_followee_list", this::followees);
        s.route("GET", API, "http_path_follower_list", this::followers);
        // credits (team)
        s.route("POST", API, "http_path_article_user_find", this::teamFindUser);
        s.route("POST", "webview_base_url", "http_path_article_team_invite", c -> teamAnswer(c, this::teamInvite));
        // --- t4 ---
        s.route("GET", API, "http_path_message_reminding", this::t4Reminding);
        // QR_LOGIN_SCAN / QR_LOGIN_CONFIRM: fixed v3 paths on QR_SCAN_BASE_URL (the passport host)
        s.routeFixed(null, PASSPORT, "/api/v3/qr-login/scan", this::t4QrScan);
        s.routeFixed("POST", PASSPORT, "/api/v3/qr-login/confirm", this::t4QrConfirm);
        s.route("POST", API, "http_path_im_group_info", this::t4ImGroupInfo);
        s.route("POST", API, "http_path_vip_pay", this::t4VipPay);
    }

    // ---- start-up -----------------------------------------------------------------------------

    private JsonElement configPart(String key) {
        JsonElement e = data.config.get(key);
        return e == null ? JsonNull.INSTANCE : e;
    }

    /** VERSION: the newest release from config.json, flagged when the caller's build is older. */
    private MockResponse version(Call c) {
        JsonElement v = data.config.get("version");
        if (v == null || !v.isJsonObject()) return ok(JsonNull.INSTANCE);
        JsonObject out = v.getAsJsonObject().deepCopy();
        int callerBuild = c.intParam(-1, "version_code", "versionCode", "build");
        int latest = out.has("version_code") ? out.get("version_code").getAsInt() : 0;
        out.addProperty("has_update", callerBuild >= 0 && callerBuild < latest);
        return ok(out);
    }

    // ---- home ---------------------------------------------------------------------------------

    /**
     * HOME_TAB: every tab of config.json "home_tabs"; "top" and "default" from the tabs' flags; a
     * custom order the app sends (orderData) is kept per user (or for the logged-out device) and
     * handed back as "custom".
     */
    private MockResponse homeTabs(Call c) {
        JsonObject user = c.user();
        JsonElement order = c.body.get("orderData");
        if (order != null && order.isJsonArray()) {
            if (user != null) {
                data.settingsOf(id(user)).add("home_tab_order", order);
            } else {
                data.anonymousTabOrder = order.getAsJsonArray();
            }
        }
        JsonArray tabs = configPart("home_tabs").isJsonArray() ? configPart("home_tabs").getAsJsonArray() : new JsonArray();
        JsonArray all = new JsonArray();
        JsonArray top = new JsonArray();
        JsonArray def = new JsonArray();
        for (JsonElement e : tabs) {
            JsonObject t = e.getAsJsonObject();
            if (bool(t, "login_only") && user == null) continue;
            all.add(t);
            if (bool(t, "isTop")) top.add(t.get("id"));
            if (bool(t, "isDefault") || bool(t, "in_default")) def.add(t.get("id"));
        }
        JsonObject out = new JsonObject();
        out.add("all", all);
        out.add("top", top);
        out.add("default", def);
        JsonElement custom = user != null ? data.settingsOf(id(user)).get("home_tab_order") : data.anonymousTabOrder;
        out.add("custom", custom == null ? JsonNull.INSTANCE : custom);
        return ok(out);
    }

    /**
     * A home feed page: a "uiFeed" node whose children are one card node per work ("uiBigCard"
     * holding an "mArticle" model), with loadMoreURL (also as nextUrl) for the next page.
     */
    private MockResponse feed(Call c, String kind) throws ApiError {
        JsonObject viewer = c.user();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.works) {
            JsonObject w = e.getAsJsonObject();
            if (bool(w, "is_private")) continue;
            if (viewer != null && data.boring.getOrDefault(id(viewer), java.util.Collections.emptySet()).contains(id(w))) continue;
            list.add(w);
        }
        switch (kind) {
            case "hot":
                list.sort(Comparator.comparingInt((JsonObject w) -> data.likeCount(id(w))).reversed());
                break;
            case "selection":
                list.removeIf(w -> !bool(w, "selected"));
                list.sort(Comparator.comparingLong((JsonObject w) -> lng(w, "publish_time")).reversed());
                break;
            case "follow":
                if (viewer == null) throw ApiError.unauthorized();
                Set<Long> followed = new LinkedHashSet<>(data.followees(id(viewer)));
                list.removeIf(w -> !followed.contains(lng(w, "author_id")));
                list.sort(Comparator.comparingLong((JsonObject w) -> lng(w, "publish_time")).reversed());
                break;
            default:
                list.sort(Comparator.comparingLong((JsonObject w) -> lng(w, "publish_time")).reversed());
        }
        int page = Math.max(1, c.intParam(1, "page"));
        int size = Math.max(1, c.intParam(PAGE_SIZE, "page_size", "size"));
        int from = Math.min(list.size(), (page - 1) * size);
        int to = Math.min(list.size(), from + size);
        JsonArray children = new JsonArray();
        for (JsonObject w : list.subList(from, to)) {
            JsonObject model = new JsonObject();
            model.add("resource", workCard(w, viewer));
            model.add("attributes", new JsonObject());
            JsonObject article = new JsonObject();
            article.addProperty("type", "mArticle");
            article.add("model", model);
            JsonArray inner = new JsonArray();
            inner.add(article);
            JsonObject card = new JsonObject();
            card.addProperty("type", "uiBigCard");
            card.add("children", inner);
            children.add(card);
        }
        String next = to < list.size()
                ? c.request.getRequestUrl().encodedPath() + "?page=" + (page + 1) + "&page_size=" + size
                : "";
        JsonObject root = new JsonObject();
        root.addProperty("type", "uiFeed");
        root.add("children", children);
        root.add("items", children);
        root.addProperty("loadMoreURL", next);
        root.addProperty("nextUrl", next);
        root.addProperty("total", list.size());
        return ok(root);
    }

    /** FRIEND_LIKE_MAX_TIME: how many works the viewer's followees liked, and the newest such work. */
    private MockResponse friendLikeMaxTime(Call c) {
        JsonObject viewer = c.user();
        JsonObject out = new JsonObject();
        long newest = 0;
        int count = 0;
        if (viewer != null) {
            for (long f : data.followees(id(viewer))) {
                for (JsonElement e : data.works) {
                    long wid = id(e.getAsJsonObject());
                    if (data.isLiked(f, wid)) {
                        count++;
                        newest = Math.max(newest, lng(e.getAsJsonObject(), "publish_time"));
                    }
                }
            }
        }
        out.addProperty("count", count);
        out.addProperty("max_time", newest);
        return ok(out);
    }

    // ---- account ------------------------------------------------------------------------------

    private MockResponse sendCode(Call c) throws ApiError {
        String phone = c.param("phone");
        if (phone == null || !phone.matches("\\d{5,15}")) throw ApiError.business("PHONE_INVALID", "Invalid phone number");
        String region = c.param("regionCode");
        String type = c.param("type");
        String code = data.sendCode(region, phone, type);
        System.out.println("[backend] SMS code for " + (region == null ? "+86" : region) + " " + phone + ": " + code);
        JsonObject out = new JsonObject();
        out.addProperty("phone", phone);
        out.addProperty("expires_in", BackendData.CODE_MILLIS / 1000);
        return ok(out);
    }

    private MockResponse verifyCode(Call c) throws ApiError {
        String phone = c.param("phone");
        String region = c.param("regionCode");
        if (!data.checkCode(region, phone, c.param("smsCaptcha", "code"), false)) {
            throw ApiError.business("SMS_CAPTCHA_INVALID", "Wrong or expired verification code");
        }
        String cid = data.newSession(-1).substring(0, 16);
        data.endSession(cid);
        data.verifiedCids.put(cid, (region == null || region.isEmpty() ? "+86" : region) + "|" + phone);
        JsonObject out = new JsonObject();
        out.addProperty("cid", cid);
        out.addProperty("phone", phone);
        out.addProperty("regionCode", region);
        out.addProperty("verified", true);
        return ok(out);
    }

    /** USER_LOGIN: type captcha (phone + SMS code; a new phone registers), phone (password) or email (password). */
    private MockResponse login(Call c) throws ApiError {
        String type = c.param("type");
        String region = c.param("regionCode");
        String phone = c.param("phone");
        JsonObject user;
        boolean registered = false;
        if ("captcha".equals(type)) {
            if (!data.checkCode(region, phone, c.param("smsCaptcha"), true)) {
                throw ApiError.business("SMS_CAPTCHA_INVALID", "Wrong or expired verification code");
            }
            user = data.userByPhone(region, phone);
            if (user == null) {
                user = data.createUser(region, phone, null);
                registered = true;
            }
        } else if ("phone".equals(type) || "email".equals(type)) {
            user = "phone".equals(type) ? data.userByPhone(region, phone) : data.userByEmail(c.param("email"));
            String password = c.param("password");
            if (user == null || password == null || !password.equals(str(user, "password"))) {
                throw ApiError.business("LOGIN_FAILED", "Wrong account or password");
            }
        } else {
            throw ApiError.badRequest("Unknown login type: " + type);
        }
        String token = data.newSession(id(user));
        JsonObject out = new JsonObject();
        out.add("user", userBean(user));
        out.add("bind", new JsonArray());
        out.addProperty("isRegister", registered);
        return ok(out).setHeader("Set-Authorization", token);
    }

    private MockResponse logout(Call c) {
        data.endSession(c.token());
        return ok(new JsonObject());
    }

    /** USER: the logged-in account (flag 1 base info, 2 extended, 4 third-party links). */
    private MockResponse currentUser(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject out = new JsonObject();
        out.add("baseInfo", userBean(user));
        JsonObject third = new JsonObject();
        third.add("bind", new JsonArray());
        out.add("thirdInfo", third);
        return ok(out);
    }

    private MockResponse otherUser(Call c) throws ApiError {
        JsonObject user = data.userById(c.argLong(0));
        if (user == null) throw ApiError.notFound("No such user");
        JsonObject viewer = c.user();
        if (viewer != null && id(viewer) != id(user)) {
            // a profile visit; invisible while the visitor has isPrivateVisitPersonalHome on
            JsonElement privacy = data.settingsOf(id(viewer)).get("privacy");
            boolean invisible = privacy != null && bool(privacy.getAsJsonObject(), "isPrivateVisitPersonalHome");
            data.profileVisits.computeIfAbsent(id(user), k -> java.util.Collections.synchronizedList(new ArrayList<>()))
                    .add(new long[]{id(viewer), System.currentTimeMillis(), invisible ? 1 : 0});
        }
        return ok(creatorCard(user, viewer));
    }

    /** USER_VIP_TRIAL: a trial is offered only to a logged-in user who never was a member. */
    private MockResponse vipTrial(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject out = new JsonObject();
        boolean everVip = user.has("vip");
        out.addProperty("can_trial", !everVip);
        out.addProperty("is_vip", isVip(user));
        return ok(out);
    }

    /**
     * VIP_BUSINESS_CHECK: whether this user must buy VIP for businessName. Members never do; for
     * others config.json "vip_business" decides: vip_only blocks, daily_free allows that many uses a
     * day; a name not listed there is open to everyone.
     */
    private MockResponse vipBusinessCheck(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String business = c.param("businessName", "business");
        JsonElement rules = data.config.get("vip_business");
        JsonObject rule = rules != null && rules.isJsonObject() && business != null && rules.getAsJsonObject().has(business)
                ? rules.getAsJsonObject().getAsJsonObject(business) : null;
        boolean needBuy = false;
        if (!isVip(user) && rule != null) {
            if (bool(rule, "vip_only")) {
                needBuy = true;
            } else if (rule.has("daily_free")) {
                String today = java.time.LocalDate.now().toString();
                java.util.Map<String, String> uses = data.businessUses.computeIfAbsent(id(user), k -> new java.util.concurrent.ConcurrentHashMap<>());
                String last = uses.get(business);
                int used = last != null && last.startsWith(today + ":") ? Integer.parseInt(last.substring(today.length() + 1)) : 0;
                if (used >= rule.get("daily_free").getAsInt()) {
                    needBuy = true;
                } else {
                    uses.put(business, today + ":" + (used + 1));
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("needBuyVip", needBuy);
        if (needBuy) {
            JsonObject tip = new JsonObject();
            tip.addProperty("type", "type1");
            JsonObject type1 = new JsonObject();
            type1.addProperty("title", rule != null && rule.has("title") ? rule.get("title").getAsString() : "Members only");
            type1.addProperty("content", rule != null && rule.has("content") ? rule.get("content").getAsString() : "Join VIP to use this feature.");
            tip.add("type1", type1);
            out.add("vip_message", tip);
        }
        return ok(out);
    }

    /** USER_REGISTER: a new account for a phone that has none, proven by the SMS code sent to it. */
    private MockResponse register(Call c) throws ApiError {
        String region = c.param("regionCode");
        String phone = c.param("phone");
        if (phone == null) throw ApiError.badRequest("phone is required");
        JsonObject existing = data.userByPhone(region, phone);
        // quickMode (the code login): an account that exists is logged in instead of refused
        boolean quick = "true".equals(c.param("quickMode"));
        if (existing != null && !quick) throw ApiError.business("PHONE_REGISTERED", "This phone number already has an account");
        if (!data.checkCode(region, phone, c.param("smsCaptcha"), true)) {
            throw ApiError.business("SMS_CAPTCHA_INVALID", "Wrong or expired verification code");
        }
        JsonObject user = existing != null ? existing : data.createUser(region, phone, c.param("nickname"));
        JsonObject out = new JsonObject();
        out.add("user", userBean(user));
        out.add("bind", new JsonArray());
        out.addProperty("isRegister", existing == null);
        return ok(out).setHeader("Set-Authorization", data.newSession(id(user)));
    }

    /** No carrier one-click login here: no vendor is offered, so the app falls back to its own login. */
    private JsonObject oneClickConfig() {
        JsonObject out = new JsonObject();
        out.add("vendors", new JsonArray());
        return out;
    }

    /** FORGET_PWD / RESET_PWD: sets the password of the phone a VERIFY_CODE cid proved. */
    private MockResponse setPassword(Call c) throws ApiError {
        String cid = c.param("cid");
        String key = cid == null ? null : data.verifiedCids.remove(cid);
        if (key == null) throw ApiError.business("CID_INVALID", "Verify the phone number first");
        String password = c.param("password");
        if (password == null || password.length() < 6) throw ApiError.business("PASSWORD_WEAK", "The password needs at least 6 characters");
        String[] rp = key.split("\\|", 2);
        JsonObject user = data.userByPhone(rp[0], rp[1]);
        if (user == null) throw ApiError.business("USER_NOT_FOUND", "No account for this phone number");
        user.addProperty("password", password);
        return ok(new JsonObject());
    }

    /**
     * USER_CLOSE: closes the logged-in account, given a VERIFY_CODE cid that proved the account's own
     * phone and a reason (applyReason, with the optional applyReasonValue); the account and its
     * sessions are gone afterwards.
     */
    private MockResponse closeUser(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String cid = c.param("cid");
        String key = cid == null ? null : data.verifiedCids.remove(cid);
        String own = (user.has("regionCode") ? str(user, "regionCode") : "+86") + "|" + str(user, "phone");
        if (!own.equals(key)) throw ApiError.business("CID_INVALID", "Verify the account's phone number first");
        String reason = c.param("applyReason");
        if (reason == null || reason.isEmpty()) throw ApiError.badRequest("applyReason is required");
        data.users.remove(user);
        return ok(new JsonObject());
    }

    /**
     * USER_VERIFY_REAL_NAME_LINKED_LIST: the accounts under the logged-in user's real name (users.json
     * "real_name_id"; an account with none has only itself), phones masked, the current one flagged.
     */
    private MockResponse linkedAccounts(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonArray list = new JsonArray();
        for (JsonObject u : linkedTo(user)) {
            JsonObject bean = new JsonObject();
            bean.addProperty("currentLogin", id(u) == id(user));
            bean.addProperty("nickname", str(u, "nickname"));
            String phone = str(u, "phone");
            bean.addProperty("phone", phone != null && phone.length() > 7 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
            bean.addProperty("userId", String.valueOf(id(u)));
            list.add(bean);
        }
        JsonObject out = new JsonObject();
        out.add("beanList", list);
        return ok(out);
    }

    private List<JsonObject> linkedTo(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        String realName = str(user, "real_name_id");
        for (JsonElement e : data.users) {
            JsonObject u = e.getAsJsonObject();
            if (id(u) == id(user) || (realName != null && realName.equals(str(u, "real_name_id")))) out.add(u);
        }
        return out;
    }

    /** The other account (userId) under the logged-in user's real name, or ACCOUNT_NOT_LINKED. */
    private JsonObject linkedTarget(Call c, JsonObject user) throws ApiError {
        long target = c.longParam("userId");
        for (JsonObject u : linkedTo(user)) {
            if (id(u) == target && target != id(user)) return u;
        }
        throw ApiError.business("ACCOUNT_NOT_LINKED", "This account is not under your real name");
    }

    /** USER_VERIFY_REAL_NAME_SWITCH_ACCOUNT_APPLY: sends an SMS code to the phone of the account to switch to. */
    private MockResponse switchAccountApply(Call c) throws ApiError {
        JsonObject target = linkedTarget(c, c.requireUser());
        String code = data.sendCode(str(target, "regionCode"), str(target, "phone"), "change_account");
        System.out.println("[backend] SMS code for " + str(target, "regionCode") + " " + str(target, "phone") + ": " + code);
        return ok(new JsonObject());
    }

    /** USER_VERIFY_REAL_NAME_SWITCH_ACCOUNT: with the code sent to it, a session of the other account. */
    private MockResponse switchAccount(Call c) throws ApiError {
        JsonObject target = linkedTarget(c, c.requireUser());
        if (!data.checkCode(str(target, "regionCode"), str(target, "phone"), c.param("smsCaptcha"), true)) {
            throw ApiError.business("SMS_CAPTCHA_INVALID", "Wrong or expired verification code");
        }
        JsonObject out = new JsonObject();
        out.add("user", userBean(target));
        out.add("bind", new JsonArray());
        out.addProperty("isRegister", false);
        return ok(out).setHeader("Set-Authorization", data.newSession(id(target)));
    }

    /**
     * INTERNATION_PHONE: the region list from config.json "regions". SelectRegionActivity reads this
     * answer as a bare {"codes": [...]} body (through its error listener), so it has no envelope.
     */
    private MockResponse regions(Call c) {
        JsonObject out = new JsonObject();
        JsonElement regions = data.config.get("regions");
        out.add("codes", regions == null ? new JsonArray() : regions);
        return BackendServer.json(200, out);
    }

    /** MODIFY_USER: the profile fields the app edits (nickname, profile, gender, birthday, school, location, avatar). */
    private MockResponse modifyUser(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String nickname = c.param("nickname");
        if (nickname != null) {
            if (nickname.trim().isEmpty()) throw ApiError.business("NICKNAME_EMPTY", "The nickname can't be empty");
            user.addProperty("nickname", nickname.trim());
        }
        if (c.param("profile") != null) user.addProperty("about", c.param("profile"));
        if (c.param("gender") != null) user.addProperty("gender", c.intParam(0, "gender"));
        for (String key : new String[]{"birthday", "school", "avatar", "locationCountry", "locationProvince", "locationCity", "locationArea"}) {
            if (c.param(key) != null) user.addProperty(key, c.param(key));
        }
        return ok(userBean(user));
    }

    /**
     * UPDATE_AVATAR: a file part "avatar" (or "file") is kept and served under /uploads/; a text
     * value is taken as the avatar's address as sent.
     */
    private MockResponse updateAvatar(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        byte[] file = c.files.containsKey("avatar") ? c.files.get("avatar") : c.files.get("file");
        String avatar;
        if (file != null) {
            String name = "avatar-" + id(user) + "-" + System.currentTimeMillis() + ".img";
            data.uploads.put(name, file);
            avatar = apiBase + "/uploads/" + name;
        } else {
            avatar = c.param("avatar");
            if (avatar == null || avatar.isEmpty()) throw ApiError.badRequest("avatar is required");
        }
        user.addProperty("avatar", avatar);
        JsonObject out = new JsonObject();
        out.add("user", userBean(user));
        out.add("bind", new JsonArray());
        out.addProperty("isRegister", false);
        return ok(out);
    }

    private MockResponse uploadedFile(Call c) throws ApiError {
        byte[] bytes = data.uploads.get(c.arg(0));
        if (bytes == null) throw ApiError.notFound("No such upload");
        okio.Buffer buffer = new okio.Buffer();
        buffer.write(bytes);
        return new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(buffer);
    }

    /** IM_SIGN: the user's chat signature, the same for a user on every call. */
    private MockResponse imSign(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject out = new JsonObject();
        out.addProperty("imSignature", "sig-" + Long.toHexString(id(user) * 0x9E3779B97F4A7C15L));
        return ok(out);
    }

    /** POST_REGID: the push registration id of this device, kept with the user. */
    private MockResponse pushRegId(Call c) {
        JsonObject user = c.user();
        if (user != null && c.param("regId") != null) {
            data.settingsOf(id(user)).addProperty("push_reg_id", c.param("regId"));
        }
        return ok(new JsonObject());
    }

    /** USER_PRIVACY_GET_SETTING: config.json "privacy_defaults" overlaid with what the user set. */
    private MockResponse privacySettings(Call c) throws ApiError {
        long uid = c.argLong(0);
        if (data.userById(uid) == null) throw ApiError.notFound("No such user");
        JsonObject out = configPart("privacy_defaults").isJsonObject() ? configPart("privacy_defaults").getAsJsonObject().deepCopy() : new JsonObject();
        JsonElement mine = data.settingsOf(uid).get("privacy");
        if (mine != null) {
            for (java.util.Map.Entry<String, JsonElement> e : mine.getAsJsonObject().entrySet()) out.add(e.getKey(), e.getValue());
        }
        return ok(out);
    }

    /**
     * USER_PRIVACY_SETTING: privacyName and setStatus (on/off, as MyVisitorRecordsActivity sends it, or true/1). A switch config.json "vip_privacy" lists
     * (e.g. invisible visits) can be turned on by members only.
     */
    private MockResponse setPrivacy(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String name = c.param("privacyName");
        String status = c.param("setStatus");
        if (name == null || status == null) throw ApiError.badRequest("privacyName and setStatus are required");
        boolean on = "on".equals(status) || "true".equals(status) || "1".equals(status);
        JsonElement vipOnly = data.config.get("vip_privacy");
        if (on && !isVip(user) && vipOnly != null && vipOnly.isJsonArray() && vipOnly.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(name))) {
            throw ApiError.business("USER_NOT_VIP", "This setting is for members");
        }
        JsonObject settings = data.settingsOf(id(user));
        if (!settings.has("privacy")) settings.add("privacy", new JsonObject());
        settings.getAsJsonObject("privacy").addProperty(name, on);
        return ok(settings.getAsJsonObject("privacy"));
    }

    private MockResponse tagIsSet(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject out = new JsonObject();
        out.addProperty("is_set", user.has("tags") || data.settingsOf(id(user)).has("tags"));
        return ok(out);
    }

    /** USER_TAG_V2: the interest tags of config.json "user_tags_v2" (category and business), the user's own marked selected. */
    private MockResponse userTagsV2(Call c) {
        JsonObject user = c.user();
        JsonObject all = configPart("user_tags_v2").isJsonObject() ? configPart("user_tags_v2").getAsJsonObject().deepCopy() : new JsonObject();
        JsonElement mine = user == null ? null : data.settingsOf(id(user)).get("user_prefer");
        for (String kind : new String[]{"category", "business"}) {
            if (!all.has(kind)) all.add(kind, new JsonArray());
            JsonArray chosen = mine == null ? new JsonArray() : mine.getAsJsonObject().getAsJsonArray(kind);
            for (JsonElement e : all.getAsJsonArray(kind)) {
                e.getAsJsonObject().addProperty("selected", chosen.contains(e.getAsJsonObject()));
            }
        }
        return ok(all);
    }

    /**
     * USER_TAG_V2 (POST): the user's preferences, preferenceCate and preferenceBusiness as tag ids of
     * config.json "user_tags_v2"; at least one category. OTHER_USER then carries them as userPrefer.
     */
    private MockResponse saveUserTagsV2(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject all = configPart("user_tags_v2").isJsonObject() ? configPart("user_tags_v2").getAsJsonObject() : new JsonObject();
        JsonObject prefer = new JsonObject();
        String[][] kinds = {{"preferenceCate", "category"}, {"preferenceBusiness", "business"}};
        for (String[] kind : kinds) {
            JsonArray chosen = new JsonArray();
            JsonElement ids = c.body.get(kind[0]);
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement idValue : ids.getAsJsonArray()) {
                    JsonObject tag = null;
                    for (JsonElement e : all.has(kind[1]) ? all.getAsJsonArray(kind[1]) : new JsonArray()) {
                        if (id(e.getAsJsonObject()) == idValue.getAsLong()) tag = e.getAsJsonObject();
                    }
                    if (tag == null) throw ApiError.business("TAG_INVALID", "No such tag: " + idValue);
                    chosen.add(tag);
                }
            }
            prefer.add(kind[1], chosen);
        }
        if (prefer.getAsJsonArray("category").size() == 0) throw ApiError.business("TAG_REQUIRED", "Choose at least one category");
        data.settingsOf(id(user)).add("user_prefer", prefer);
        return ok(prefer);
    }

    /** QA_CHECK: the survey of config.json "qa_survey", shown until the user has answered it. */
    private MockResponse qaCheck(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonElement survey = data.config.get("qa_survey");
        boolean show = survey != null && survey.isJsonObject() && !data.settingsOf(id(user)).has("qa_answers");
        JsonObject out = new JsonObject();
        out.addProperty("show", show);
        if (show) out.add("survey", survey);
        return ok(out);
    }

    private MockResponse qaSubmit(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        data.settingsOf(id(user)).add("qa_answers", c.body);
        return ok(new JsonObject());
    }

    /** CMS entries, read by the app as bare JSON (no envelope): data folder cms.json by key. */
    private MockResponse cms(Call c) throws ApiError {
        java.nio.file.Path file = data.dir.resolve("cms.json");
        JsonElement all;
        try {
            all = java.nio.file.Files.exists(file)
                    ? BackendServer.parse(new String(java.nio.file.Files.readAllBytes(file), java.nio.charset.StandardCharsets.UTF_8))
                    : new JsonObject();
        } catch (java.io.IOException e) {
            throw new ApiError(500, 500, "SERVER_ERROR", e.toString());
        }
        JsonElement entry = all.isJsonObject() ? all.getAsJsonObject().get(c.arg(0)) : null;
        if (entry == null) throw ApiError.notFound("No CMS entry " + c.arg(0));
        return BackendServer.json(200, entry);
    }

    // ---- works --------------------------------------------------------------------------------

    private MockResponse articleDetail(Call c) throws ApiError {
        JsonObject w = data.workById(c.argLong(0));
        if (w == null) throw ApiError.notFound("No such work");
        JsonObject viewer = c.user();
        boolean own = viewer != null && id(viewer) == lng(w, "author_id");
        if (bool(w, "is_private") && !own) {
            throw ApiError.business("ARTICLE_PRIVATE", "This work is private");
        }
        if (w.has("password") && !own && (viewer == null
                || !data.unlocked.getOrDefault(id(viewer), java.util.Collections.emptySet()).contains(id(w)))) {
            throw ApiError.business("ARTICLE_NEED_PASSWORD", "This work needs a password");
        }
        if (viewer != null) data.watch(id(viewer), id(w));
        if (viewer != null && !own) {
            List<Long> seen = data.visits.computeIfAbsent(id(w), k -> java.util.Collections.synchronizedList(new ArrayList<>()));
            seen.remove(Long.valueOf(id(viewer)));
            seen.add(id(viewer));
        }
        return ok(workCard(w, viewer));
    }

    /**
     * ARTICLE_LIKE: POST (or PUT) with the work's id (article_id, id, articleId or resource_id, in
     * the query or body) likes it; DELETE, or a flag (like / approved / status / action) of false,
     * 0, unlike or cancel, takes the like back. Answers the new state and count.
     */
    private MockResponse like(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long workId = c.longParam("article_id", "id", "articleId", "resource_id");
        if (data.workById(workId) == null) throw ApiError.notFound("No such work");
        String flag = c.param("like", "is_like", "approved", "is_approved", "status", "action");
        boolean like = !"DELETE".equals(c.method())
                && !("false".equals(flag) || "0".equals(flag) || "unlike".equals(flag) || "cancel".equals(flag));
        data.setLiked(id(user), workId, like);
        JsonObject out = new JsonObject();
        out.addProperty("id", workId);
        out.addProperty("is_approved", data.isLiked(id(user), workId));
        out.addProperty("count_like", data.likeCount(workId));
        return ok(out);
    }

    /** ARTICLE_LIKE_AND_COLLECT: the users who liked or collected a work, newest page first. */
    private MockResponse likeAndCollect(Call c) throws ApiError {
        long workId = c.argLong(0);
        if (data.workById(workId) == null) throw ApiError.notFound("No such work");
        JsonObject viewer = c.user();
        Set<Long> ids = new LinkedHashSet<>(data.likersOf(workId));
        ids.addAll(data.collectorsOf(workId));
        List<Long> all = new ArrayList<>(ids);
        int page = Math.max(1, c.intParam(1, "page"));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (long uid : all.subList(from, to)) {
            JsonObject u = data.userById(uid);
            JsonObject item = new JsonObject();
            item.addProperty("type", data.isLiked(uid, workId) ? "like" : "collect");
            item.add("user", u == null ? JsonNull.INSTANCE : creatorCard(u, viewer));
            item.addProperty("user_status", u == null ? "deleted" : "normal");
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        String next = to < all.size() ? c.request.getRequestUrl().encodedPath() + "?page=" + (page + 1) : null;
        out.addProperty("next_page_url", next);
        out.addProperty("total", all.size());
        return ok(out);
    }

    /** ARTICLE_COLLECT: puts the work into add_favfolder_ids and takes it out of delete_favfolder_ids. */
    private MockResponse collect(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long workId = c.longParam("article_id", "id");
        if (data.workById(workId) == null) throw ApiError.notFound("No such work");
        List<Long> add = longs(c.body.get("add_favfolder_ids"));
        List<Long> remove = longs(c.body.get("delete_favfolder_ids"));
        for (long folder : add) {
            JsonObject f = BackendData.find(data.bookmarks, folder);
            if (f == null || lng(f, "user_id") != id(user)) throw ApiError.business("FOLDER_NOT_FOUND", "No such folder: " + folder);
        }
        data.collect(id(user), workId, add, remove);
        JsonObject out = new JsonObject();
        out.addProperty("id", workId);
        out.addProperty("is_collected", data.isCollected(id(user), workId));
        out.addProperty("count_collect", data.collectCount(workId));
        JsonArray folders = new JsonArray();
        for (long f : data.folderIdsHolding(id(user), workId)) folders.add(f);
        out.add("favfolder_ids", folders);
        return ok(out);
    }

    /** ARTICLE_USER_STATUS: the viewer's like/collect state for a list of works (ids=1,2,3). */
    private MockResponse articleUserStatus(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonArray list = new JsonArray();
        String ids = c.param("ids", "article_ids");
        if (ids != null) {
            for (String s : ids.replaceAll("[\\[\\]\\s]", "").split(",")) {
                if (s.isEmpty()) continue;
                long wid = Long.parseLong(s);
                JsonObject st = new JsonObject();
                st.addProperty("id", wid);
                st.addProperty("is_approved", data.isLiked(id(user), wid));
                st.addProperty("is_collected", data.isCollected(id(user), wid));
                list.add(st);
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return ok(out);
    }

    private MockResponse userWorks(Call c) throws ApiError {
        long uid = c.argLong(0);
        if (data.userById(uid) == null) throw ApiError.notFound("No such user");
        JsonObject viewer = c.user();
        List<JsonObject> works = data.worksBy(uid);
        boolean own = viewer != null && id(viewer) == uid;
        works.removeIf(w -> bool(w, "is_private") && !own);
        works.sort(Comparator.comparingLong((JsonObject w) -> lng(w, "publish_time")).reversed());
        return ok(pageOf(c, works, viewer));
    }

    /** ARTICLES_APPROVED: the works the user liked. */
    private MockResponse likedWorks(Call c) throws ApiError {
        long uid = c.argLong(0);
        if (data.userById(uid) == null) throw ApiError.notFound("No such user");
        List<JsonObject> works = new ArrayList<>();
        for (JsonElement e : data.works) {
            if (data.isLiked(uid, id(e.getAsJsonObject()))) works.add(e.getAsJsonObject());
        }
        return ok(pageOf(c, works, c.user()));
    }

    private JsonObject pageOf(Call c, List<JsonObject> works, JsonObject viewer) {
        int page = Math.max(1, c.intParam(1, "page"));
        int size = Math.max(1, c.intParam(PAGE_SIZE, "page_size", "size"));
        int from = Math.min(works.size(), (page - 1) * size);
        int to = Math.min(works.size(), from + size);
        JsonArray list = new JsonArray();
        for (JsonObject w : works.subList(from, to)) {
            JsonObject item = new JsonObject();
            item.add("resource", workCard(w, viewer));
            item.add("attributes", new JsonObject());
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("total", works.size());
        out.addProperty("next_page_url", to < works.size()
                ? c.request.getRequestUrl().encodedPath() + "?page=" + (page + 1) + "&page_size=" + size : null);
        return out;
    }

    /** ARTICLE_PLAY_REPORT: one more play of the work; the view count shows it. */
    private MockResponse playReport(Call c) throws ApiError {
        long wid = c.argLong(0);
        if (data.workById(wid) == null) throw ApiError.notFound("No such work");
        data.plays.merge(wid, 1, Integer::sum);
        JsonObject player = c.user();
        if (player != null) data.watch(id(player), wid);
        JsonObject out = new JsonObject();
        out.addProperty("count_view", data.viewCount(wid));
        return ok(out);
    }

    /**
     * ARTICLE_PLAY_HISTORY: the works the user opened or played (detail or play report), newest
     * first, in one group per day ("group" yyyy-MM-dd, each entry also naming it); one page.
     */
    private MockResponse playHistory(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        List<java.util.Map.Entry<Long, Long>> seen = new ArrayList<>(
                data.watched.getOrDefault(id(user), java.util.Collections.emptyMap()).entrySet());
        seen.sort(java.util.Map.Entry.<Long, Long>comparingByValue().reversed());
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT);
        java.util.Map<String, JsonArray> groups = new java.util.LinkedHashMap<>();
        for (java.util.Map.Entry<Long, Long> e : seen) {
            JsonObject w = data.workById(e.getKey());
            if (w == null) continue;
            String group = day.format(new java.util.Date(e.getValue() * 1000));
            JsonObject entry = new JsonObject();
            entry.addProperty("group", group);
            entry.add("article", workCard(w, user));
            groups.computeIfAbsent(group, k -> new JsonArray()).add(entry);
        }
        JsonArray list = new JsonArray();
        int total = 0;
        for (java.util.Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("group", g.getKey());
            group.addProperty("group_name", g.getKey());
            group.add("history_list", g.getValue());
            list.add(group);
            total += g.getValue().size();
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("total", total);
        out.add("next_page_url", JsonNull.INSTANCE);
        return ok(out);
    }

    /** VIDEO_BORING: the viewer is not interested in work id; later feeds leave it out. */
    private MockResponse boring(Call c) throws ApiError {
        long wid = c.longParam("id");
        JsonObject user = c.user();
        if (user != null) {
            data.boring.computeIfAbsent(id(user), k -> java.util.Collections.synchronizedSet(new LinkedHashSet<>())).add(wid);
        }
        return ok(new JsonObject());
    }

    /**
     * VIDEO_MODE: the playable files of a work's media id (works.json "vid"), from its "media"
     * entry; a file named there is served from the data folder's media/ under /media/.
     */
    private MockResponse media(Call c) throws ApiError {
        String vid = c.arg(0);
        JsonObject work = null;
        for (JsonElement e : data.works) {
            if (vid != null && vid.equals(str(e.getAsJsonObject(), "vid"))) work = e.getAsJsonObject();
        }
        if (work == null) throw ApiError.notFound("No such media: " + vid);
        JsonObject media = work.has("media") ? work.getAsJsonObject("media") : new JsonObject();
        JsonArray progressive = new JsonArray();
        if (media.has("files")) {
            for (JsonElement f : media.getAsJsonArray("files")) {
                JsonObject file = f.getAsJsonObject().deepCopy();
                String name = str(file, "file");
                if (name != null) {
                    file.addProperty("url", apiBase + "/media/" + name);
                }
                file.addProperty("duration", lng(work, "duration"));
                progressive.add(file);
            }
        }
        JsonObject resource = new JsonObject();
        resource.add("progressive", progressive);
        JsonObject out = new JsonObject();
        out.add("resource", resource);
        out.addProperty("status", progressive.size() > 0 ? "transcoded" : "transcoding");
        out.addProperty("resourceTarget", "internal");
        out.add("qualityTranscodeList", new JsonArray());
        return ok(out);
    }

    /** A media file of the data folder's media/ directory, as bytes. */
    private MockResponse mediaFile(Call c) throws ApiError {
        String name = c.arg(0);
        java.nio.file.Path media = data.dir.resolve("media").normalize();
        java.nio.file.Path file = media.resolve(name).normalize();
        if (!file.startsWith(media) || !java.nio.file.Files.isRegularFile(file)) throw ApiError.notFound("No such file: " + name);
        try {
            okio.Buffer buffer = new okio.Buffer();
            buffer.write(java.nio.file.Files.readAllBytes(file));
            String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".jpg") ? "image/jpeg"
                    : name.endsWith(".png") ? "image/png" : "application/octet-stream";
            return new MockResponse().setHeader("Content-Type", type).setBody(buffer);
        } catch (java.io.IOException e) {
            throw new ApiError(500, 500, "SERVER_ERROR", e.toString());
        }
    }

    /** ARTICLE_RECENT_VISIT / ARTICLE_RECENT_LIKE: who lately opened or liked the author's own work, newest first. */
    private MockResponse recentPeople(Call c, boolean visits) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject w = data.workById(c.argLong(0));
        if (w == null) throw ApiError.notFound("No such work");
        if (lng(w, "author_id") != id(user)) throw new ApiError(403, 403, "FORBIDDEN", "Only the author sees this list");
        List<Long> ids = new ArrayList<>(visits ? data.visits.getOrDefault(id(w), new ArrayList<>()) : data.likersOf(id(w)));
        java.util.Collections.reverse(ids);
        int size = Math.max(1, c.intParam(PAGE_SIZE, "page_size"));
        JsonArray list = new JsonArray();
        for (long uid : ids.subList(0, Math.min(size, ids.size()))) {
            JsonObject u = data.userById(uid);
            if (u == null) continue;
            JsonObject item = new JsonObject();
            item.add("user_info", creatorCard(u, user));
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("total", ids.size());
        out.add("next_page_url", JsonNull.INSTANCE);
        return ok(out);
    }

    /** VIDEO_DETAIL_HOT_COMMENT: a work's most liked comments (at most three). */
    private MockResponse hotComments(Call c) throws ApiError {
        long wid = c.argLong(0);
        if (data.workById(wid) == null) throw ApiError.notFound("No such work");
        JsonObject viewer = c.user();
        List<JsonObject> all = new ArrayList<>(data.comments.getOrDefault(wid, new ArrayList<>()));
        all.sort(Comparator.comparingLong((JsonObject x) -> commentBean(x, null).get("count_approve").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject x : all.subList(0, Math.min(3, all.size()))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", id(x));
            item.addProperty("content", str(x, "content"));
            JsonObject u = data.userById(lng(x, "user_id"));
            item.add("user_info", u == null ? JsonNull.INSTANCE : creatorCard(u, viewer));
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return ok(out);
    }

    /** VIDEO_CHECK_PWD: a right password (works.json "password") unlocks the work for this user. */
    private MockResponse checkPassword(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject w = data.workById(c.argLong(0));
        if (w == null) throw ApiError.notFound("No such work");
        String password = c.param("password");
        if (!w.has("password") || password == null || !password.equals(str(w, "password"))) {
            throw ApiError.business("PASSWORD_WRONG", "Wrong password");
        }
        data.unlocked.computeIfAbsent(id(user), k -> java.util.Collections.synchronizedSet(new LinkedHashSet<>())).add(id(w));
        JsonObject out = new JsonObject();
        out.addProperty("id", id(w));
        return ok(out);
    }

    /** AFTER_FOLLOW_RECOMMEND: people the viewer doesn't follow yet, most followed first (not the one just followed). */
    private MockResponse afterFollowRecommend(Call c) throws ApiError {
        JsonObject viewer = c.requireUser();
        long target = c.longParam("user_id");
        int size = Math.max(1, c.intParam(4, "page_size"));
        List<JsonObject> people = new ArrayList<>();
        for (JsonElement e : data.users) {
            JsonObject u = e.getAsJsonObject();
            if (id(u) == id(viewer) || id(u) == target || data.isFollowing(id(viewer), id(u))) continue;
            people.add(u);
        }
        people.sort(Comparator.comparingInt((JsonObject u) -> data.followers(id(u)).size()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject u : people.subList(0, Math.min(size, people.size()))) {
            JsonObject item = new JsonObject();
            item.add("user_info", creatorCard(u, viewer));
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("total", people.size());
        out.add("next_page_url", JsonNull.INSTANCE);
        return ok(out);
    }

    /** USER_SET_REMARK_NAME: the viewer's private name for another user; cards show it as remark_name. */
    private MockResponse setRemark(Call c) throws ApiError {
        JsonObject viewer = c.requireUser();
        long target = c.argLong(0);
        if (data.userById(target) == null) throw ApiError.notFound("No such user");
        JsonObject settings = data.settingsOf(id(viewer));
        if (!settings.has("remarks")) settings.add("remarks", new JsonObject());
        String remark = c.param("remark_name");
        if (remark == null || remark.trim().isEmpty()) {
            settings.getAsJsonObject("remarks").remove(String.valueOf(target));
        } else {
            settings.getAsJsonObject("remarks").addProperty(String.valueOf(target), remark.trim());
        }
        JsonObject out = new JsonObject();
        out.addProperty("remark_name", remark == null ? "" : remark.trim());
        return ok(out);
    }

    /**
     * USER_INFO_TABS: the profile's tabs, from what the user has: works and profile always; notes
     * and folders when there are some (or it is one's own page); likes unless the user hides them.
     */
    private MockResponse userTabs(Call c) throws ApiError {
        long uid = c.argLong(0);
        if (data.userById(uid) == null) throw ApiError.notFound("No such user");
        JsonObject viewer = c.user();
        boolean own = viewer != null && id(viewer) == uid;
        boolean hasNotes = false;
        for (JsonElement e : data.notes) hasNotes |= lng(e.getAsJsonObject(), "author_id") == uid;
        boolean hasFolders = false;
        for (JsonElement e : data.bookmarks) {
            JsonObject f = e.getAsJsonObject();
            hasFolders |= lng(f, "user_id") == uid && (own || lng(f, "permission") == 1);
        }
        JsonElement privacy = data.settingsOf(uid).get("privacy");
        boolean hideLikes = privacy != null && bool(privacy.getAsJsonObject(), "hideLikeArticle");
        JsonArray tabs = new JsonArray();
        tabs.add(tab("Works", "tab_article", true));
        tabs.add(tab("Notes", "tab_note", own || hasNotes));
        tabs.add(tab("Folders", "tab_bookmark", own || hasFolders));
        tabs.add(tab("Likes", "tab_like", own || !hideLikes));
        tabs.add(tab("Profile", "tab_profile", true));
        return ok(tabs);
    }

    private static JsonObject tab(String name, String code, boolean show) {
        JsonObject t = new JsonObject();
        t.addProperty("name", name);
        t.addProperty("code", code);
        t.addProperty("is_show", show);
        t.add("sub_tabs", JsonNull.INSTANCE);
        return t;
    }

    /** USER_ARTICLE_MASTER: the user's pinned works (users.json "masterpieces", changed by ADD/REMOVE). */
    private MockResponse masterWorks(Call c) throws ApiError {
        JsonObject user = data.userById(c.argLong(0));
        if (user == null) throw ApiError.notFound("No such user");
        JsonObject viewer = c.user();
        JsonArray list = new JsonArray();
        for (long wid : longs(user.get("masterpieces"))) {
            JsonObject w = data.workById(wid);
            if (w == null || (bool(w, "is_private") && (viewer == null || id(viewer) != id(user)))) continue;
            JsonObject item = new JsonObject();
            item.add("article", workCard(w, viewer));
            item.add("masterpiece", JsonNull.INSTANCE);
            item.add("top_time", JsonNull.INSTANCE);
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("total", list.size());
        return ok(out);
    }

    private MockResponse masterpiece(Call c, boolean add) throws ApiError {
        JsonObject user = c.requireUser();
        long wid = c.longParam("article_id", "id");
        JsonObject w = data.workById(wid);
        if (w == null || lng(w, "author_id") != id(user)) throw ApiError.business("NOT_YOUR_WORK", "Only your own works can be pinned");
        List<Long> ids = longs(user.get("masterpieces"));
        ids.remove(wid);
        if (add) ids.add(0, wid);
        JsonArray arr = new JsonArray();
        for (long x : ids) arr.add(x);
        user.add("masterpieces", arr);
        return ok(arr);
    }

    /** HOME_FOLLOW_TAB_UPDATE: when the people the viewer follows last published. */
    private MockResponse followTabUpdate(Call c) {
        JsonObject viewer = c.user();
        long last = 0;
        if (viewer != null) {
            for (long f : data.followees(id(viewer))) {
                for (JsonObject w : data.worksBy(f)) {
                    if (!bool(w, "is_private")) last = Math.max(last, lng(w, "publish_time"));
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("follow_last_change_time", last);
        return ok(out);
    }

    /** ARTICLE_CHECK_ZPT_TIP: no paid-placement tip; promotion is not offered by this stand-in's data. */
    private MockResponse zptTip(Call c) throws ApiError {
        JsonObject w = data.workById(c.argLong(0));
        if (w == null) throw ApiError.notFound("No such work");
        JsonObject out = new JsonObject();
        out.addProperty("show", false);
        return ok(out);
    }

    /** BADGE_CHECK: the badges users.json gives the user. */
    private MockResponse badgeCheck(Call c) throws ApiError {
        String uid = c.param("user_id", "id");
        JsonObject user = uid != null ? data.userById(c.longParam("user_id", "id")) : c.requireUser();
        if (user == null) throw ApiError.notFound("No such user");
        JsonObject out = new JsonObject();
        out.addProperty("unReceiveExist", false);
        out.addProperty("receiveCount", user.has("badges") ? user.getAsJsonArray("badges").size() : 0);
        return ok(out);
    }

    /**
     * SEARCH: type article (or channel) finds the public works whose title, content or category
     * holds kw (any case), optionally in cate_id, newest first or by sort (a count_* field or
     * publish_time); type creator finds the people whose nickname or occupation holds kw. The rows
     * are bare cards (VideoCardBean / CreatorCardBean), paged by page and page_size.
     */
    private MockResponse search(Call c) throws ApiError {
        String type = c.param("type");
        String kw = c.param("kw");
        String needle = kw == null ? "" : kw.trim().toLowerCase(java.util.Locale.ROOT);
        JsonObject viewer = c.user();
        List<JsonObject> rows = new ArrayList<>();
        if ("article".equals(type) || "channel".equals(type)) {
            String cate = c.param("cate_id");
            String sort = c.param("sort");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : data.works) {
                JsonObject w = e.getAsJsonObject();
                if (bool(w, "is_private")) continue;
                StringBuilder text = new StringBuilder(orEmpty(str(w, "title")) + " " + orEmpty(str(w, "content")));
                boolean inCate = cate == null;
                if (w.has("categories")) {
                    for (JsonElement k : w.getAsJsonArray("categories")) {
                        text.append(' ').append(orEmpty(str(k.getAsJsonObject(), "name")));
                        if (cate != null && cate.equals(k.getAsJsonObject().get("id").getAsString())) inCate = true;
                    }
                }
                if (inCate && text.toString().toLowerCase(java.util.Locale.ROOT).contains(needle)) found.add(w);
            }
            java.util.function.ToLongFunction<JsonObject> key = "count_like".equals(sort) ? w -> data.likeCount(id(w))
                    : "count_view".equals(sort) ? w -> data.viewCount(id(w))
                    : w -> lng(w, "publish_time");
            found.sort(Comparator.comparingLong(key).reversed());
            for (JsonObject w : found) rows.add(workCard(w, viewer));
        } else if ("creator".equals(type)) {
            for (JsonElement e : data.users) {
                JsonObject u = e.getAsJsonObject();
                String text = (orEmpty(str(u, "nickname")) + " " + orEmpty(str(u, "occupation"))).toLowerCase(java.util.Locale.ROOT);
                if (text.contains(needle)) rows.add(creatorCard(u, viewer));
            }
        } else {
            throw ApiError.badRequest("Unknown search type: " + type);
        }
        int page = Math.max(1, c.intParam(1, "page"));
        int size = Math.max(1, c.intParam(PAGE_SIZE, "page_size", "size"));
        int from = Math.min(rows.size(), (page - 1) * size);
        int to = Math.min(rows.size(), from + size);
        JsonArray list = new JsonArray();
        for (JsonObject r : rows.subList(from, to)) list.add(r);
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("total", rows.size());
        out.addProperty("next_page_url", to < rows.size()
                ? c.request.getRequestUrl().newBuilder().setQueryParameter("page", String.valueOf(page + 1)).build().toString() : null);
        return ok(out);
    }

    /**
     * USER_ARTICLES_FILTERS: the filters of a user's works tab: the orders of config.json
     * search_config "sort" (the first is the default), public/private for the owner only when
     * the owner has private works, and the roles the user took in the works (author_role).
     */
    private MockResponse userWorkFilters(Call c) throws ApiError {
        long uid = c.argLong(0);
        if (data.userById(uid) == null) throw ApiError.notFound("No such user");
        JsonObject viewer = c.user();
        JsonObject out = new JsonObject();
        JsonArray order = new JsonArray();
        JsonElement sorts = configPart("search_config").isJsonObject() ? configPart("search_config").getAsJsonObject().get("sort") : null;
        if (sorts != null && sorts.isJsonArray()) {
            for (JsonElement e : sorts.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("is_default", order.size() == 0);
                order.add(o);
            }
        }
        out.add("order", order);
        List<JsonObject> works = data.worksBy(uid);
        JsonArray publicStatus = new JsonArray();
        if (viewer != null && id(viewer) == uid && works.stream().anyMatch(w -> bool(w, "is_private"))) {
            publicStatus.add(filterOption("All", "", true));
            publicStatus.add(filterOption("Public", "public", false));
            publicStatus.add(filterOption("Private", "private", false));
        }
        out.add("public_status", publicStatus);
        out.add("badge", new JsonArray());
        JsonArray roles = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject w : works) {
            String role = str(w, "author_role");
            if (role != null && seen.add(role)) {
                JsonObject o = filterOption(role, role, false);
                o.addProperty("role_id", role);
                roles.add(o);
            }
        }
        out.add("role", roles);
        return ok(out);
    }

    private static JsonObject filterOption(String name, String value, boolean isDefault) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("value", value);
        o.addProperty("is_default", isDefault);
        return o;
    }

    /** Whether a visit time (ms) falls on the day that is daysAgo before today (server's zone). */
    private static boolean onDay(long millis, int daysAgo) {
        java.time.ZoneId zone = java.time.ZoneId.systemDefault();
        return java.time.Instant.ofEpochMilli(millis).atZone(zone).toLocalDate()
                .equals(java.time.LocalDate.now(zone).minusDays(daysAgo));
    }

    /**
     * USER_VISIT_RECORDS: the people who opened my profile (OTHER_USER), newest first, once each;
     * type yesterday keeps yesterday's visits. Invisible visits are left out (they count in the
     * stats). A member gets the page; anyone else gets status 1067 carrying the same page, which
     * the app shows blurred.
     */
    private MockResponse visitRecords(Call c) throws ApiError {
        JsonObject me = c.requireUser();
        boolean yesterday = "yesterday".equals(c.param("type"));
        List<Long> ids = new ArrayList<>();
        List<long[]> visits = new ArrayList<>(data.profileVisits.getOrDefault(id(me), new ArrayList<>()));
        for (int i = visits.size() - 1; i >= 0; i--) {
            long[] v = visits.get(i);
            if (v[2] == 1 || (yesterday && !onDay(v[1], 1)) || ids.contains(v[0])) continue;
            ids.add(v[0]);
        }
        JsonObject page = peoplePage(c, ids);
        data.settingsOf(id(me)).addProperty("visit_records_seen_at", System.currentTimeMillis());
        if (isVip(me)) return ok(page);
        return membersOnly(page);
    }

    /** Visitor data for someone who isn't a member: status 1067, still carrying the data (shown blurred). */
    private static MockResponse membersOnly(JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("status", 1067);
        body.addProperty("code", "VISIT_RECORD_VIP");
        body.addProperty("message", "Visitor records are for members");
        body.addProperty("msg", "Visitor records are for members");
        body.addProperty("success", false);
        body.add("data", data);
        return BackendServer.json(200, body);
    }

    /** USER_VISIT_STAT: counts of the visits to my profile, all and invisible, in total and by day. */
    private MockResponse visitStats(Call c) throws ApiError {
        JsonObject me = c.requireUser();
        long pv = 0, privatePv = 0, yesterdayPv = 0, beforePv = 0;
        Set<Long> privateUv = new LinkedHashSet<>(), yesterdayPrivateUv = new LinkedHashSet<>();
        for (long[] v : new ArrayList<>(data.profileVisits.getOrDefault(id(me), new ArrayList<>()))) {
            boolean invisible = v[2] == 1;
            if (invisible) {
                privatePv++;
                privateUv.add(v[0]);
                if (onDay(v[1], 1)) yesterdayPrivateUv.add(v[0]);
            } else {
                pv++;
                if (onDay(v[1], 1)) yesterdayPv++;
                if (onDay(v[1], 2)) beforePv++;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("total_visited_pv", pv);
        out.addProperty("total_visited_private_pv", privatePv);
        out.addProperty("yesterday_visited_pv", yesterdayPv);
        out.addProperty("before_yesterday_visited_pv", beforePv);
        out.addProperty("yesterday_visited_pv_up", yesterdayPv > beforePv ? "+" + (yesterdayPv - beforePv) : null);
        out.addProperty("total_visited_private_uv", privateUv.size());
        out.addProperty("yesterday_visited_private_uv", yesterdayPrivateUv.size());
        if (!privateUv.isEmpty()) {
            JsonObject hidden = new JsonObject();
            hidden.addProperty("username", privateUv.size() + " invisible visitors");
            hidden.addProperty("about", privatePv + " visits");
            hidden.addProperty("about_yesterday", yesterdayPrivateUv.size() + " yesterday");
            out.add("private_user", hidden);
        }
        return ok(out);
    }

    /**
     * USER_VISIT_BAG: the visitor entry of my profile header: how many visits my profile had
     * (invisible ones left out), and whether I opened the visitor records since the last visit.
     * Anyone but a member gets status 1067 with the same data, which the header shows blurred.
     */
    private MockResponse visitBag(Call c) throws ApiError {
        JsonObject me = c.requireUser();
        JsonElement seenAt = data.settingsOf(id(me)).get("visit_records_seen_at");
        long seen = seenAt == null ? 0 : seenAt.getAsLong();
        long pv = 0;
        boolean watched = true;
        for (long[] v : new ArrayList<>(data.profileVisits.getOrDefault(id(me), new ArrayList<>()))) {
            if (v[2] == 1) continue;
            pv++;
            if (v[1] > seen) watched = false;
        }
        JsonObject out = new JsonObject();
        out.addProperty("total_visited_pv", pv);
        out.addProperty("is_watched_visit_record", watched);
        if (isVip(me)) return ok(out);
        return membersOnly(out);
    }

    /** USER_VISIT_WATCH: the profiles I opened, newest first, once each, with whether I was invisible. */
    private MockResponse visitsMade(Call c) throws ApiError {
        JsonObject me = c.requireUser();
        List<long[]> mine = new ArrayList<>();
        for (java.util.Map.Entry<Long, List<long[]>> e : data.profileVisits.entrySet()) {
            for (long[] v : new ArrayList<>(e.getValue())) {
                if (v[0] == id(me)) mine.add(new long[]{e.getKey(), v[1], v[2]});
            }
        }
        mine.sort(Comparator.comparingLong((long[] v) -> v[1]).reversed());
        JsonArray list = new JsonArray();
        Set<Long> seen = new LinkedHashSet<>();
        for (long[] v : mine) {
            JsonObject u = data.userById(v[0]);
            if (u == null || !seen.add(v[0])) continue;
            JsonObject row = new JsonObject();
            row.add("user", creatorCard(u, me));
            row.addProperty("is_private_visit", (int) v[2]);
            list.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.add("next_page_url", JsonNull.INSTANCE);
        return ok(out);
    }

    /** The Discovery sections: people are "creators", or "enterprises" when users.json flags them enterprise. */
    private static String creatorType(JsonObject u) {
        return bool(u, "enterprise") ? "enterprises" : "creators";
    }

    private static final String[][] CREATOR_ORDERS = {
            {"Most followers", "count_follower"}, {"Most works", "count_article"}, {"Most liked", "count_popularity"}};

    /**
     * CREATOR_FILTER: one section per kind of people, whose filters are the orders a card's counts
     * allow (the first is the default) and "occupation": All, then each occupation of that kind of
     * people in users.json.
     */
    private MockResponse creatorFilters(Call c) {
        JsonArray sections = new JsonArray();
        for (String type : new String[]{"creators", "enterprises"}) {
            JsonObject filters = new JsonObject();
            JsonArray order = new JsonArray();
            for (String[] o : CREATOR_ORDERS) order.add(filterOption(o[0], o[1], order.size() == 0));
            filters.add("order", order);
            JsonArray occupations = new JsonArray();
            occupations.add(filterOption("All", "", true));
            Set<String> seen = new LinkedHashSet<>();
            for (JsonElement e : data.users) {
                JsonObject u = e.getAsJsonObject();
                String occupation = str(u, "occupation");
                if (type.equals(creatorType(u)) && occupation != null && seen.add(occupation)) {
                    occupations.add(filterOption(occupation, occupation, false));
                }
            }
            filters.add("occupation", occupations);
            JsonObject section = new JsonObject();
            section.addProperty("value", type);
            section.add("filters", filters);
            sections.add(section);
        }
        JsonObject out = new JsonObject();
        out.add("list", sections);
        return ok(out);
    }

    /**
     * CREATOR_LIST: the people of creator_type (creators by default), of occupation_id when given,
     * sorted by order (a count of CREATOR_ORDERS, most followers by default), paged by page and
     * per_page.
     */
    private MockResponse creatorList(Call c) throws ApiError {
        String type = c.param("creator_type");
        if (type == null || type.isEmpty()) type = "creators";
        String occupation = c.param("occupation_id");
        String order = c.param("order");
        if (order == null || order.isEmpty()) order = CREATOR_ORDERS[0][1];
        JsonObject viewer = c.user();
        List<JsonObject> cards = new ArrayList<>();
        for (JsonElement e : data.users) {
            JsonObject u = e.getAsJsonObject();
            if (!type.equals(creatorType(u))) continue;
            if (occupation != null && !occupation.isEmpty() && !occupation.equals(str(u, "occupation"))) continue;
            cards.add(creatorCard(u, viewer));
        }
        String key = order;
        if (java.util.Arrays.stream(CREATOR_ORDERS).noneMatch(o -> o[1].equals(key))) throw ApiError.badRequest("Unknown order: " + order);
        cards.sort(Comparator.comparingLong((JsonObject card) -> lng(card.getAsJsonObject("count"), key)).reversed());
        int page = Math.max(1, c.intParam(1, "page"));
        int size = Math.max(1, c.intParam(PAGE_SIZE, "per_page", "page_size"));
        int from = Math.min(cards.size(), (page - 1) * size);
        int to = Math.min(cards.size(), from + size);
        JsonArray list = new JsonArray();
        for (JsonObject card : cards.subList(from, to)) list.add(card);
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("total", cards.size());
        out.addProperty("next_page_url", to < cards.size()
                ? c.request.getRequestUrl().newBuilder().setQueryParameter("page", String.valueOf(page + 1)).build().toString() : null);
        return ok(out);
    }

    // ---- comments -----------------------------------------------------------------------------

    /** ARTICLE_COMMENTS: a work's top-level comments, pinned first, then newest; replies nested. */
    private MockResponse comments(Call c) throws ApiError {
        long wid = c.argLong(0);
        if (data.workById(wid) == null) throw ApiError.notFound("No such work");
        JsonObject viewer = c.user();
        List<JsonObject> all = new ArrayList<>(data.comments.getOrDefault(wid, new ArrayList<>()));
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject x : all) if (lng(x, "reply_to") == 0) top.add(x);
        top.sort(Comparator.comparing((JsonObject x) -> !bool(x, "is_top")).thenComparing(Comparator.comparingLong((JsonObject x) -> lng(x, "addtime")).reversed()));
        int page = Math.max(1, c.intParam(1, "page"));
        int from = Math.min(top.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(top.size(), from + PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (JsonObject x : top.subList(from, to)) {
            JsonObject bean = commentBean(x, viewer);
            JsonArray replies = new JsonArray();
            for (JsonObject r : all) if (lng(r, "reply_to") == id(x)) replies.add(commentBean(r, viewer));
            JsonObject children = new JsonObject();
            children.add("list", replies);
            children.addProperty("total", replies.size());
            children.add("next_page_url", JsonNull.INSTANCE);
            bean.add("children", children);
            list.add(bean);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("total", top.size());
        out.addProperty("next_page_url", to < top.size() ? c.request.getRequestUrl().encodedPath() + "?page=" + (page + 1) : null);
        return ok(out);
    }

    /** COMMENT_SEND: resource_id, type (article), content, and comment_id when replying. */
    private MockResponse sendComment(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long wid = c.longParam("resource_id", "article_id");
        JsonObject w = data.workById(wid);
        if (w == null) throw ApiError.notFound("No such work");
        if (w.has("allow_comment") && !bool(w, "allow_comment")) throw ApiError.business("COMMENT_CLOSED", "Comments are closed on this work");
        String content = c.param("content");
        if (content == null || content.trim().isEmpty()) throw ApiError.business("COMMENT_EMPTY", "Write something first");
        String replyTo = c.param("comment_id");
        JsonObject x = new JsonObject();
        x.addProperty("id", data.newCommentId());
        x.addProperty("work_id", wid);
        x.addProperty("user_id", id(user));
        x.addProperty("content", content.trim());
        x.addProperty("addtime", System.currentTimeMillis() / 1000);
        if (replyTo != null && !replyTo.isEmpty() && !"0".equals(replyTo)) {
            JsonObject parent = data.commentById(Long.parseLong(replyTo));
            if (parent == null) throw ApiError.notFound("No such comment");
            long root = lng(parent, "reply_to") == 0 ? id(parent) : lng(parent, "reply_to");
            x.addProperty("reply_to", root);
            x.addProperty("referer_id", id(parent));
        }
        data.comments.computeIfAbsent(wid, k -> java.util.Collections.synchronizedList(new ArrayList<>())).add(x);
        return ok(commentBean(x, user));
    }

    /** ARTICLE_COMMENT_APPROVE: POST likes a comment, DELETE takes it back. */
    private MockResponse approveComment(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject x = data.commentById(c.argLong(0));
        if (x == null) throw ApiError.notFound("No such comment");
        Set<Long> liked = data.commentLikes.computeIfAbsent(id(user), k -> java.util.Collections.synchronizedSet(new LinkedHashSet<>()));
        if ("DELETE".equals(c.method()) || "false".equals(c.param("approve"))) liked.remove(id(x)); else liked.add(id(x));
        return ok(commentBean(x, user));
    }

    /** ARTICLE_COMMENT_DELETE: the comment's writer or the work's author removes it (and its replies). */
    private MockResponse deleteComment(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject x = data.commentById(c.argLong(0));
        if (x == null) throw ApiError.notFound("No such comment");
        JsonObject w = data.workById(lng(x, "work_id"));
        if (lng(x, "user_id") != id(user) && (w == null || lng(w, "author_id") != id(user))) {
            throw new ApiError(403, 403, "FORBIDDEN", "You can't delete this comment");
        }
        List<JsonObject> list = data.comments.get(lng(x, "work_id"));
        list.removeIf(o -> id(o) == id(x) || lng(o, "reply_to") == id(x));
        return ok(new JsonObject());
    }

    private JsonObject commentBean(JsonObject x, JsonObject viewer) {
        long cid = id(x);
        JsonObject out = new JsonObject();
        out.addProperty("id", cid);
        out.addProperty("userid", lng(x, "user_id"));
        out.addProperty("referid", lng(x, "work_id"));
        out.addProperty("addtime", lng(x, "addtime"));
        out.addProperty("content", str(x, "content"));
        out.addProperty("is_top", bool(x, "is_top"));
        int likes = 0;
        for (Set<Long> set : data.commentLikes.values()) if (set.contains(cid)) likes++;
        out.addProperty("count_approve", lng(x, "count_approve") + likes);
        out.addProperty("is_approved", viewer != null && data.commentLikes.getOrDefault(id(viewer), java.util.Collections.emptySet()).contains(cid));
        JsonObject w = data.workById(lng(x, "work_id"));
        out.addProperty("is_author_liked", w != null && data.commentLikes.getOrDefault(lng(w, "author_id"), java.util.Collections.emptySet()).contains(cid));
        JsonObject u = data.userById(lng(x, "user_id"));
        out.add("userInfo", u == null ? JsonNull.INSTANCE : creatorCard(u, viewer));
        if (lng(x, "referer_id") != 0) {
            JsonObject ref = data.commentById(lng(x, "referer_id"));
            if (ref != null) {
                JsonObject r = new JsonObject();
                r.addProperty("id", id(ref));
                r.addProperty("content", str(ref, "content"));
                JsonObject ru = data.userById(lng(ref, "user_id"));
                r.add("userInfo", ru == null ? JsonNull.INSTANCE : creatorCard(ru, viewer));
                out.add("referer", r);
            }
        }
        return out;
    }

    // ---- notes --------------------------------------------------------------------------------

    private MockResponse noteFeed(Call c) {
        List<JsonObject> notes = new ArrayList<>();
        for (JsonElement e : data.notes) notes.add(e.getAsJsonObject());
        notes.sort(Comparator.comparingLong((JsonObject n) -> lng(n, "publish_time")).reversed());
        return ok(notePage(c, notes));
    }

    private MockResponse noteDetail(Call c) throws ApiError {
        JsonObject n = BackendData.find(data.notes, c.argLong(0));
        if (n == null) throw ApiError.notFound("No such note");
        return ok(noteBean(n, c.user()));
    }

    private MockResponse likeNote(Call c, boolean like) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject n = BackendData.find(data.notes, c.argLong(0));
        if (n == null) throw ApiError.notFound("No such note");
        Set<Long> set = data.noteLikes.computeIfAbsent(id(user), k -> java.util.Collections.synchronizedSet(new LinkedHashSet<>()));
        if (like) set.add(id(n)); else set.remove(id(n));
        return ok(noteBean(n, user));
    }

    private MockResponse userNotes(Call c) throws ApiError {
        long uid = c.argLong(0);
        List<JsonObject> notes = new ArrayList<>();
        for (JsonElement e : data.notes) if (lng(e.getAsJsonObject(), "author_id") == uid) notes.add(e.getAsJsonObject());
        notes.sort(Comparator.comparingLong((JsonObject n) -> lng(n, "publish_time")).reversed());
        return ok(notePage(c, notes));
    }

    /** NOTES_APPROVED: the notes the user liked. */
    private MockResponse likedNotes(Call c) throws ApiError {
        long uid = c.argLong(0);
        Set<Long> liked = data.noteLikes.getOrDefault(uid, java.util.Collections.emptySet());
        List<JsonObject> notes = new ArrayList<>();
        for (JsonElement e : data.notes) if (liked.contains(id(e.getAsJsonObject()))) notes.add(e.getAsJsonObject());
        return ok(notePage(c, notes));
    }

    private JsonObject notePage(Call c, List<JsonObject> notes) {
        JsonObject viewer = c.user();
        int page = Math.max(1, c.intParam(1, "page"));
        int from = Math.min(notes.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(notes.size(), from + PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (JsonObject n : notes.subList(from, to)) list.add(noteBean(n, viewer));
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("total", notes.size());
        out.addProperty("next_page_url", to < notes.size() ? c.request.getRequestUrl().encodedPath() + "?page=" + (page + 1) : null);
        return out;
    }

    /** A note as NoteDetailBean. */
    private JsonObject noteBean(JsonObject n, JsonObject viewer) {
        long nid = id(n);
        int likes = 0;
        for (Set<Long> set : data.noteLikes.values()) if (set.contains(nid)) likes++;
        JsonObject out = new JsonObject();
        out.addProperty("id", nid);
        out.addProperty("title", str(n, "title"));
        out.addProperty("content", str(n, "content"));
        out.add("image_list", n.has("images") ? n.get("images") : new JsonArray());
        out.addProperty("add_time", lng(n, "publish_time"));
        out.addProperty("is_liked", viewer != null && data.noteLikes.getOrDefault(id(viewer), java.util.Collections.emptySet()).contains(nid));
        JsonObject count = new JsonObject();
        count.addProperty("count_like", BackendData.countIn(n, "count_like") + likes);
        count.addProperty("count_comment", BackendData.countIn(n, "count_comment"));
        out.add("count", count);
        JsonObject u = data.userById(lng(n, "author_id"));
        out.add("user_info", u == null ? JsonNull.INSTANCE : creatorCard(u, viewer));
        return out;
    }

    private static JsonObject listOf(JsonElement list) {
        JsonObject out = new JsonObject();
        out.add("list", list == null || list.isJsonNull() ? new JsonArray() : list);
        return out;
    }

    // ---- bookmark folders ---------------------------------------------------------------------

    /** FAVORITES_SIMPLE_LIST: the viewer's folders, each selected when it holds article_id. */
    private MockResponse simpleFolders(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String aid = c.param("article_id");
        long articleId = aid == null || "null".equals(aid) ? -1 : Long.parseLong(aid);
        Set<Long> holding = data.folderIdsHolding(id(user), articleId);
        JsonArray list = new JsonArray();
        for (JsonElement e : data.bookmarks) {
            JsonObject f = e.getAsJsonObject();
            if (lng(f, "user_id") != id(user)) continue;
            JsonObject b = folderBean(f, user);
            b.addProperty("selected", holding.contains(id(f)));
            list.add(b);
        }
        JsonObject out = new JsonObject();
        out.add("allowFolderList", list);
        out.add("list", list);
        return ok(out);
    }

    /** FAVORITES_LIST: a user's folders (private ones only for the owner), kw filters by name. */
    private MockResponse userFolders(Call c) throws ApiError {
        long uid = c.argLong(0);
        if (data.userById(uid) == null) throw ApiError.notFound("No such user");
        JsonObject viewer = c.user();
        boolean own = viewer != null && id(viewer) == uid;
        String kw = c.param("kw");
        JsonArray list = new JsonArray();
        for (JsonElement e : data.bookmarks) {
            JsonObject f = e.getAsJsonObject();
            if (lng(f, "user_id") != uid || (!own && lng(f, "permission") != 1)) continue;
            if (kw != null && !kw.isEmpty() && !String.valueOf(str(f, "name")).contains(kw)) continue;
            list.add(folderBean(f, viewer));
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.add("allowFolderList", list);
        out.addProperty("total", list.size());
        out.add("next_page_url", JsonNull.INSTANCE);
        return ok(out);
    }

    /** FAVORITES_DETAIL: the works collected into a folder, newest first (sort=publish for publish time). */
    private MockResponse folderDetail(Call c) throws ApiError {
        JsonObject f = BackendData.find(data.bookmarks, c.argLong(0));
        JsonObject viewer = c.user();
        if (f == null) throw ApiError.notFound("No such folder");
        long owner = lng(f, "user_id");
        if (lng(f, "permission") != 1 && (viewer == null || id(viewer) != owner)) {
            throw new ApiError(403, 403, "FORBIDDEN", "This folder is private");
        }
        List<JsonObject> works = new ArrayList<>();
        for (JsonElement e : data.works) {
            if (data.folderIdsHolding(owner, id(e.getAsJsonObject())).contains(id(f))) works.add(e.getAsJsonObject());
        }
        if ("publish".equals(c.param("sort"))) {
            works.sort(Comparator.comparingLong((JsonObject w) -> lng(w, "publish_time")).reversed());
        } else {
            java.util.Collections.reverse(works);
        }
        JsonArray list = new JsonArray();
        for (JsonObject w : works) {
            JsonObject item = new JsonObject();
            boolean hidden = bool(w, "is_private") && (viewer == null || id(viewer) != lng(w, "author_id"));
            item.addProperty("article_status", hidden ? "deleted" : "normal");
            item.add("item", hidden ? JsonNull.INSTANCE : workCard(w, viewer));
            item.addProperty("userid", owner);
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.add("next_page_url", JsonNull.INSTANCE);
        return ok(out);
    }

    private MockResponse createFolder(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String name = c.param("name");
        if (name == null || name.trim().isEmpty()) throw ApiError.business("NAME_REQUIRED", "Give the folder a name");
        JsonObject f = new JsonObject();
        f.addProperty("id", data.newFolderId());
        f.addProperty("user_id", id(user));
        f.addProperty("name", name.trim());
        f.addProperty("permission", c.intParam(1, "permission"));
        f.addProperty("cover", c.param("pc_cover", "cover"));
        f.addProperty("updated_time", System.currentTimeMillis() / 1000);
        data.bookmarks.add(f);
        return ok(folderBean(f, user));
    }

    private MockResponse updateFolder(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject f = ownFolder(c.argLong(0), user);
        if (c.param("name") != null) f.addProperty("name", c.param("name"));
        if (c.param("permission") != null) f.addProperty("permission", c.intParam(1, "permission"));
        if (c.param("pc_cover", "cover") != null) f.addProperty("cover", c.param("pc_cover", "cover"));
        f.addProperty("updated_time", System.currentTimeMillis() / 1000);
        return ok(folderBean(f, user));
    }

    private MockResponse deleteFolder(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject f = ownFolder(c.argLong(0), user);
        data.bookmarks.remove(f);
        for (JsonElement e : data.works) {
            List<Long> gone = new ArrayList<>();
            gone.add(id(f));
            data.collect(id(user), id(e.getAsJsonObject()), new ArrayList<>(), gone);
        }
        return ok(new JsonObject());
    }

    private JsonObject ownFolder(long folderId, JsonObject user) throws ApiError {
        JsonObject f = BackendData.find(data.bookmarks, folderId);
        if (f == null || lng(f, "user_id") != id(user)) throw ApiError.notFound("No such folder");
        return f;
    }

    /** A folder as BookmarkBean, its article count taken from what its owner collected into it. */
    private JsonObject folderBean(JsonObject f, JsonObject viewer) {
        long owner = lng(f, "user_id");
        int count = 0;
        for (JsonElement e : data.works) {
            if (data.folderIdsHolding(owner, id(e.getAsJsonObject())).contains(id(f))) count++;
        }
        JsonObject b = new JsonObject();
        b.addProperty("id", id(f));
        b.addProperty("name", str(f, "name"));
        b.addProperty("permission", (int) lng(f, "permission"));
        b.addProperty("userid", owner);
        b.addProperty("cover", str(f, "cover"));
        b.addProperty("updated_time", lng(f, "updated_time"));
        b.addProperty("article_count", count);
        b.addProperty("count_article", count);
        b.addProperty("folder_type", 1);
        JsonObject u = data.userById(owner);
        if (u != null) b.add("userinfo", creatorCard(u, viewer));
        return b;
    }

    // ---- people -------------------------------------------------------------------------------

    /** FOLLOW_ONE: POST follows user_id, DELETE unfollows. */
    private MockResponse follow(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long target = c.longParam("user_id", "id", "userId", "followee_id");
        if (data.userById(target) == null) throw ApiError.notFound("No such user");
        if (target == id(user)) throw ApiError.business("FOLLOW_SELF", "You can't follow yourself");
        boolean follow = !"DELETE".equals(c.method()) && !"false".equals(c.param("follow"));
        data.setFollowing(id(user), target, follow);
        JsonObject out = new JsonObject();
        out.addProperty("user_id", target);
        out.addProperty("follow_status", followStatus(id(user), target));
        out.addProperty("count_follower", data.followers(target).size());
        return ok(out);
    }

    /** MULTIPLE_FOLLOW_STATUS: the viewer's follow state toward each of ids=1,2,3, as {"list": [...]}. */
    private MockResponse followStatus(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonArray list = new JsonArray();
        String ids = c.param("ids", "user_ids");
        if (ids != null) {
            for (String s : ids.replaceAll("[\\[\\]\\s]", "").split(",")) {
                if (s.isEmpty()) continue;
                JsonObject st = new JsonObject();
                st.addProperty("user_id", Long.parseLong(s));
                st.addProperty("follow_status", followStatus(id(user), Long.parseLong(s)));
                list.add(st);
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return ok(out);
    }

    private MockResponse followees(Call c) throws ApiError {
        long uid = c.argLong(0);
        if (data.userById(uid) == null) throw ApiError.notFound("No such user");
        return ok(peoplePage(c, data.followees(uid)));
    }

    private MockResponse followers(Call c) throws ApiError {
        long uid = c.argLong(0);
        if (data.userById(uid) == null) throw ApiError.notFound("No such user");
        return ok(peoplePage(c, data.followers(uid)));
    }

    private JsonObject peoplePage(Call c, List<Long> ids) {
        JsonObject viewer = c.user();
        int page = Math.max(1, c.intParam(1, "page"));
        int from = Math.min(ids.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(ids.size(), from + PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (long id : ids.subList(from, to)) {
            JsonObject u = data.userById(id);
            if (u == null) continue;
            // Each row is the person's card, also under "userinfo" as FollowUserListBean reads it.
            JsonObject row = creatorCard(u, viewer);
            row.add("userinfo", creatorCard(u, viewer));
            list.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("total", ids.size());
        out.addProperty("next_page_url", to < ids.size() ? c.request.getRequestUrl().encodedPath() + "?page=" + (page + 1) : null);
        return out;
    }

    // ---- views of the data --------------------------------------------------------------------

    /** 0 none, 1 following, 2 following each other. */
    private int followStatus(long viewer, long target) {
        if (!data.isFollowing(viewer, target)) return 0;
        return data.isFollowing(target, viewer) ? 2 : 1;
    }

    private boolean isVip(JsonObject user) {
        if (!user.has("vip") || !user.get("vip").isJsonObject()) return false;
        JsonObject vip = user.getAsJsonObject("vip");
        return lng(vip, "flag") > 0 && lng(vip, "end_time") * 1000 > System.currentTimeMillis();
    }

    /** The account as the passport hosts hand it back (User). */
    private JsonObject userBean(JsonObject u) {
        JsonObject out = new JsonObject();
        out.addProperty("id", id(u));
        out.addProperty("nickname", str(u, "nickname"));
        out.addProperty("avatar", str(u, "avatar"));
        out.addProperty("phone", str(u, "phone"));
        out.addProperty("regionCode", str(u, "regionCode"));
        out.addProperty("email", str(u, "email"));
        out.addProperty("gender", (int) lng(u, "gender"));
        out.addProperty("badge", (int) lng(u, "badge"));
        out.addProperty("isAdministrator", bool(u, "is_administrator"));
        JsonObject vip = u.has("vip") && u.get("vip").isJsonObject() ? u.getAsJsonObject("vip") : new JsonObject();
        boolean member = isVip(u);
        out.addProperty("vipFlag", member ? (int) lng(vip, "flag") : 0);
        out.addProperty("isVipExpired", u.has("vip") && !member);
        out.addProperty("vipStartTime", lng(vip, "start_time"));
        out.addProperty("vipEndTime", lng(vip, "end_time"));
        out.addProperty("vipPackageType", str(vip, "package"));
        out.addProperty("realnameValidateState", (int) lng(u, "realname_state"));
        out.add("userGroups", new JsonArray());
        return out;
    }

    /** A person as cards and profiles show them (CreatorCardBean / FetchUserInfo). */
    private JsonObject creatorCard(JsonObject u, JsonObject viewer) {
        long uid = id(u);
        JsonObject out = new JsonObject();
        out.addProperty("id", uid);
        out.addProperty("username", str(u, "nickname"));
        JsonElement remarks = viewer == null ? null : data.settingsOf(id(viewer)).get("remarks");
        if (remarks != null && remarks.getAsJsonObject().has(String.valueOf(uid))) {
            out.add("remark_name", remarks.getAsJsonObject().get(String.valueOf(uid)));
        }
        out.addProperty("avatar", str(u, "avatar"));
        out.addProperty("about", str(u, "about"));
        out.addProperty("occupation", str(u, "occupation"));
        out.addProperty("sex", (int) lng(u, "gender"));
        out.addProperty("ip_location", str(u, "ip_location"));
        out.addProperty("verify_description", str(u, "verify_description"));
        out.addProperty("is_administrator", bool(u, "is_administrator"));
        out.addProperty("vip_flag", isVip(u) ? (int) lng(u.getAsJsonObject("vip"), "flag") : 0);
        JsonObject count = new JsonObject();
        List<JsonObject> works = data.worksBy(uid);
        long liked = 0;
        for (JsonObject w : works) liked += data.likeCount(id(w));
        count.addProperty("count_followee", data.followees(uid).size());
        count.addProperty("count_follower", data.followers(uid).size());
        count.addProperty("count_article", works.size());
        count.addProperty("count_popularity", liked);
        out.add("count", count);
        JsonObject status = new JsonObject();
        status.addProperty("user_id", uid);
        status.addProperty("follow_status", viewer == null ? 0 : followStatus(id(viewer), uid));
        out.add("user_status", status);
        JsonElement prefer = data.settingsOf(uid).get("user_prefer");
        if (prefer != null) out.add("userPrefer", prefer);
        return out;
    }

    // ---- credits (team) -----------------------------------------------------------------------

    /**
     * ARTICLE_USER_FIND: the creators whose name holds "username" (or whose id it is), other than the
     * asker, each with its invite state on the work "article_id": inviting while an invite is open.
     */
    private MockResponse teamFindUser(Call c) throws ApiError {
        JsonObject viewer = c.requireUser();
        String query = c.param("username");
        String aid = c.param("article_id");
        long workId = aid == null || aid.isEmpty() ? -1 : Long.parseLong(aid);
        JsonArray list = new JsonArray();
        if (query != null && !query.trim().isEmpty()) {
            String q = query.trim().toLowerCase(java.util.Locale.ROOT);
            for (JsonElement e : data.users) {
                JsonObject u = e.getAsJsonObject();
                String name = String.valueOf(str(u, "nickname")).toLowerCase(java.util.Locale.ROOT);
                if (id(u) == id(viewer) || !(name.contains(q) || String.valueOf(id(u)).equals(q))) continue;
                JsonObject info = new JsonObject();
                info.addProperty("id", id(u));
                info.addProperty("username", str(u, "nickname"));
                info.addProperty("avatar", str(u, "avatar"));
                info.addProperty("author_type", (int) lng(u, "author_type"));
                JsonObject item = new JsonObject();
                item.add("user_info", info);
                item.addProperty("intvite_status", data.openTeamInvite(workId, id(u)) != null ? "inviting" : "not_invited");
                list.add(item);
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return ok(out);
    }

    /**
     * The team actions' envelope (ARTICLE_TEAM_INVITE ... ARTICLE_TEAM_OPERATE): success is status 1
     * and the text is in msg; a refusal is status 0 with its code.
     */
    private MockResponse teamAnswer(Call c, BackendServer.Handler action) throws ApiError {
        MockResponse answer;
        try {
            answer = action.handle(c);
        } catch (ApiError e) {
            if (e.httpStatus != 200) throw e;
            JsonObject body = new JsonObject();
            body.addProperty("status", 0);
            body.addProperty("code", e.code);
            body.addProperty("msg", e.getMessage());
            body.addProperty("message", e.getMessage());
            body.addProperty("success", false);
            body.add("data", JsonNull.INSTANCE);
            return BackendServer.json(200, body);
        }
        JsonObject body = BackendServer.parse(answer.getBody().readUtf8()).getAsJsonObject();
        body.addProperty("status", 1);
        return BackendServer.json(200, body);
    }

    /**
     * ARTICLE_TEAM_INVITE: a JSON array of {userid, articleid, role: [role ids]}; only the work's
     * author invites, and each creator once per work while the invite is open. Answers the invite ids
     * in the order sent.
     */
    private MockResponse teamInvite(Call c) throws ApiError {
        JsonObject viewer = c.requireUser();
        JsonElement items = c.body.get("list");
        if (items == null || !items.isJsonArray()) throw ApiError.badRequest("Send the creators as a JSON array");
        JsonArray ids = new JsonArray();
        for (JsonElement e : items.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            long workId = lng(item, "articleid");
            long userId = lng(item, "userid");
            JsonObject w = data.workById(workId);
            if (w == null) throw ApiError.notFound("No such work");
            if (lng(w, "author_id") != id(viewer)) throw ApiError.business("TEAM_NOT_AUTHOR", "Only the author invites creators");
            if (data.userById(userId) == null || userId == id(viewer)) throw ApiError.business("TEAM_BAD_CREATOR", "No such creator: " + userId);
            JsonObject invite = data.openTeamInvite(workId, userId);
            if (invite == null) {
                invite = new JsonObject();
                invite.addProperty("id", data.newTeamInviteId());
                invite.addProperty("article_id", workId);
                invite.addProperty("user_id", userId);
                invite.addProperty("inviter_id", id(viewer));
                invite.add("role", item.has("role") ? item.get("role") : new JsonArray());
                invite.addProperty("status", "inviting");
                data.teamInvites.add(invite);
            }
            ids.add(id(invite));
        }
        JsonObject out = new JsonObject();
        out.add("ids", ids);
        return ok(out);
    }

    /** A work as cards and the detail page show it (VideoCardBean), with the viewer's like/collect state. */
    private JsonObject workCard(JsonObject w, JsonObject viewer) {
        long wid = id(w);
        JsonObject out = new JsonObject();
        out.addProperty("id", wid);
        out.addProperty("title", str(w, "title"));
        out.addProperty("cover", str(w, "cover"));
        out.addProperty("duration", lng(w, "duration"));
        out.addProperty("content", str(w, "content"));
        out.addProperty("publish_time", lng(w, "publish_time"));
        out.addProperty("vid", str(w, "vid"));
        out.addProperty("web_url", str(w, "web_url"));
        out.addProperty("is_private", bool(w, "is_private"));
        out.addProperty("allow_comment", !w.has("allow_comment") || bool(w, "allow_comment"));
        out.addProperty("public_status", (int) lng(w, "public_status"));
        out.addProperty("user_id", lng(w, "author_id"));
        out.add("categories", w.has("categories") ? w.get("categories") : new JsonArray());
        JsonObject count = new JsonObject();
        count.addProperty("count_like", data.likeCount(wid));
        count.addProperty("count_view", data.viewCount(wid));
        count.addProperty("count_comment", data.commentCount(wid));
        count.addProperty("count_share", BackendData.countIn(w, "count_share"));
        count.addProperty("count_collect", data.collectCount(wid));
        out.add("count", count);
        JsonObject author = new JsonObject();
        JsonObject a = data.userById(lng(w, "author_id"));
        author.addProperty("role", str(w, "author_role"));
        author.add("userinfo", a == null ? JsonNull.INSTANCE : creatorCard(a, viewer));
        out.add("author", author);
        JsonObject status = new JsonObject();
        status.addProperty("is_approved", viewer != null && data.isLiked(id(viewer), wid));
        status.addProperty("is_collected", viewer != null && data.isCollected(id(viewer), wid));
        out.add("user_status", status);
        return out;
    }

    private static List<Long> longs(JsonElement e) {
        List<Long> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsLong());
        } else {
            for (String s : e.getAsString().replaceAll("[\\[\\]\\s]", "").split(",")) {
                if (!s.isEmpty()) out.add(Long.parseLong(s));
            }
        }
        return out;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static long id(JsonObject o) {
        return o.get("id").getAsLong();
    }

    private static long lng(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsLong() : 0L;
    }

    private static boolean bool(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsBoolean();
    }

    // --- t4 ---

    /**
     * MESSAGE_REMINDING (/v2/message/{type}/reminding): the reminders of the logged-in user, newest
     * first, computed from the comments. "comment_and_at": others' comments on the user's works
     * (article_commented) and others' replies to the user's comments (comment_commented). Types
     * whose events the stand-in does not keep (likes carry no time, fans, team, system) have none.
     */
    private MockResponse t4Reminding(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long me = id(user);
        List<JsonObject> rows = new ArrayList<>();
        if ("comment_and_at".equals(c.arg(0))) {
            for (List<JsonObject> list : data.comments.values()) {
                synchronized (list) {
                    for (JsonObject x : list) {
                        if (lng(x, "user_id") == me) continue;
                        JsonObject w = data.workById(lng(x, "work_id"));
                        JsonObject parent = lng(x, "referer_id") == 0 ? null : data.commentById(lng(x, "referer_id"));
                        String type = parent != null && lng(parent, "user_id") == me ? "comment_commented"
                                : parent == null && w != null && lng(w, "author_id") == me ? "article_commented" : null;
                        if (type == null) continue;
                        JsonObject d = new JsonObject();
                        JsonObject message = new JsonObject();
                        message.addProperty("addtime", lng(x, "addtime"));
                        d.add("message", message);
                        JsonObject from = data.userById(lng(x, "user_id"));
                        d.add("user", from == null ? JsonNull.INSTANCE : creatorCard(from, user));
                        d.addProperty("user_status", from == null ? "deleted" : "normal");
                        d.add("article", workCard(w, user));
                        d.addProperty("article_status", bool(w, "is_private") ? "private" : "normal");
                        d.add("article_comment", commentBean(x, user));
                        d.addProperty("article_comment_status", "normal");
                        if (parent != null) {
                            d.add("article_refer_comment", commentBean(parent, user));
                            d.addProperty("article_refer_comment_status", "normal");
                        }
                        JsonObject row = new JsonObject();
                        row.addProperty("type", type);
                        row.add("data", d);
                        rows.add(row);
                    }
                }
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject r) -> lng(r.getAsJsonObject("data").getAsJsonObject("message"), "addtime")).reversed());
        int page = Math.max(1, c.intParam(1, "page"));
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(rows.size(), from + PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (JsonObject r : rows.subList(from, to)) list.add(r);
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("total", rows.size());
        out.addProperty("next_page_url", to < rows.size() ? c.request.getRequestUrl().encodedPath() + "?page=" + (page + 1) : null);
        return ok(out);
    }

    /** Web log-in codes from qr_logins.json, by scene_id (or wx_qr_raw), with what the app did to them. */
    private java.util.Map<String, JsonObject> t4QrScenes;

    private synchronized JsonObject t4QrScene(Call c) throws ApiError {
        if (t4QrScenes == null) {
            t4QrScenes = new java.util.concurrent.ConcurrentHashMap<>();
            java.nio.file.Path file = data.dir.resolve("qr_logins.json");
            try {
                if (java.nio.file.Files.exists(file)) {
                    for (JsonElement e : com.google.gson.JsonParser.parseString(java.nio.file.Files.readString(file)).getAsJsonArray()) {
                        JsonObject scene = e.getAsJsonObject().deepCopy();
                        t4QrScenes.put(str(scene, scene.has("scene_id") ? "scene_id" : "wx_qr_raw"), scene);
                    }
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        String key = c.param("scene_id", "wx_qr_raw");
        if (key == null) throw ApiError.badRequest("scene_id or wx_qr_raw is required");
        return t4QrScenes.get(key);
    }

    /**
     * QR_LOGIN_SCAN: the logged-in user scanned a web log-in code (scene_id or wx_qr_raw, in the
     * body or query). A live code becomes SCANNED by that user and names the waiting web client; a
     * code past expires_at is EXPIRED (with its tip); an unknown one INVALID. (CustomScanActivity
     * sends it as a GET, which carries no body, so no code reaches here from the app.)
     */
    private MockResponse t4QrScan(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject scene = t4QrScene(c);
        JsonObject out = new JsonObject();
        if (scene == null) {
            out.addProperty("status", "INVALID");
        } else if (lng(scene, "expires_at") * 1000 < System.currentTimeMillis()) {
            out.addProperty("status", "EXPIRED");
            out.addProperty("tip", str(scene, "tip"));
        } else {
            scene.addProperty("status", "SCANNED");
            scene.addProperty("scanned_by", id(user));
            out.addProperty("status", "SCANNED");
            out.addProperty("web_client_name", str(scene, "web_client_name"));
            out.addProperty("web_ip_location", str(scene, "web_ip_location"));
        }
        return ok(out);
    }

    /**
     * QR_LOGIN_CONFIRM: action approve logs the web client in as the user who scanned the code
     * (CONFIRMED), cancel drops it (CANCELLED); only that user may answer, and only once.
     */
    private MockResponse t4QrConfirm(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject scene = t4QrScene(c);
        if (scene == null || !"SCANNED".equals(str(scene, "status")) || lng(scene, "scanned_by") != id(user)) {
            throw ApiError.business("QR_LOGIN_NOT_SCANNED", "Scan the code on the web page again");
        }
        boolean approve = "approve".equals(c.param("action"));
        scene.addProperty("status", approve ? "CONFIRMED" : "CANCELLED");
        if (approve) scene.addProperty("user_id", id(user));
        JsonObject out = new JsonObject();
        out.addProperty("status", str(scene, "status"));
        return ok(out);
    }

    /**
     * IM_GROUP_INFO: the IM service's group records for GroupIdList, in the IM REST shape (bare,
     * not wrapped): read from the in-process IM stand-in (com.tencent.imsdk.v2.LocalImServer) that
     * the app's IM SDK talks to. A group it does not hold gets ErrorCode 10010.
     */
    private MockResponse t4ImGroupInfo(Call c) {
        JsonArray infos = new JsonArray();
        JsonElement ids = c.body == null ? null : c.body.get("GroupIdList");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) infos.add(t4ImGroup(id.getAsString()));
        }
        JsonObject out = new JsonObject();
        out.addProperty("ActionStatus", "OK");
        out.addProperty("ErrorCode", 0);
        out.addProperty("ErrorInfo", "");
        out.add("GroupInfo", infos);
        return BackendServer.json(200, out);
    }

    private static JsonObject t4ImGroup(String groupId) {
        JsonObject g = new JsonObject();
        g.addProperty("GroupId", groupId);
        try {
            Class<?> imServer = Class.forName("com.tencent.imsdk.v2.LocalImServer");
            java.lang.reflect.Method get = imServer.getDeclaredMethod("get");
            get.setAccessible(true);
            Object server = get.invoke(null);
            java.lang.reflect.Field groupsField = imServer.getDeclaredField("groups");
            groupsField.setAccessible(true);
            Object group;
            synchronized (server) {
                group = ((java.util.Map<?, ?>) groupsField.get(server)).get(groupId);
            }
            if (group == null) {
                g.addProperty("ErrorCode", 10010);
                return g;
            }
            java.lang.reflect.Field infoField = group.getClass().getDeclaredField("info");
            java.lang.reflect.Field membersField = group.getClass().getDeclaredField("members");
            infoField.setAccessible(true);
            membersField.setAccessible(true);
            com.tencent.imsdk.v2.V2TIMGroupInfo info = (com.tencent.imsdk.v2.V2TIMGroupInfo) infoField.get(group);
            java.util.Map<?, ?> members = (java.util.Map<?, ?>) membersField.get(group);
            g.addProperty("ErrorCode", 0);
            g.addProperty("Type", info.getGroupType());
            g.addProperty("Name", info.getGroupName());
            g.addProperty("Introduction", info.getIntroduction());
            g.addProperty("Notification", info.getNotification());
            g.addProperty("FaceUrl", info.getFaceUrl());
            g.addProperty("Owner_Account", info.getOwner());
            g.addProperty("CreateTime", info.getCreateTime());
            g.addProperty("LastInfoTime", info.getLastInfoTime());
            g.addProperty("LastMsgTime", info.getLastMessageTime());
            g.addProperty("MemberNum", members.size());
            g.addProperty("MaxMemberNum", info.getMemberMaxCount());
            int addOpt = info.getGroupAddOpt();
            g.addProperty("ApplyJoinOption", addOpt == 0 ? "DisableApply" : addOpt == 1 ? "NeedPermission" : "FreeAccess");
            g.addProperty("MuteAllMember", info.isAllMuted() ? "On" : "Off");
            JsonArray list = new JsonArray();
            for (Object key : members.keySet()) {
                JsonObject m = new JsonObject();
                m.addProperty("Member_Account", String.valueOf(key));
                list.add(m);
            }
            g.add("MemberList", list);
        } catch (ReflectiveOperationException | LinkageError e) {
            // no IM stand-in in this process (the backend run on its own): the IM service holds no groups
            g.addProperty("ErrorCode", 10010);
        }
        return g;
    }

    /** VIP orders the app placed (VIP_PAY): order, user_id, skuID, storeCode, channel, price, status. */
    private final List<JsonObject> t4VipOrders = java.util.Collections.synchronizedList(new ArrayList<>());

    /**
     * VIP_PAY: places an order for a SKU of vip_skus.json (skuID and storeCode) and answers the
     * WeChat pay parameters for it. The order stays "unpaid": no payment ever reaches this
     * stand-in, so it changes nobody's membership.
     */
    private MockResponse t4VipPay(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String skuId = c.param("skuId");
        String store = c.param("storeCode");
        JsonObject sku = null;
        try {
            java.nio.file.Path file = data.dir.resolve("vip_skus.json");
            if (java.nio.file.Files.exists(file)) {
                for (JsonElement e : com.google.gson.JsonParser.parseString(java.nio.file.Files.readString(file)).getAsJsonArray()) {
                    JsonObject s = e.getAsJsonObject();
                    if (str(s, "skuID").equals(skuId) && (store == null || str(s, "storeCode").equals(store))) sku = s;
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        if (sku == null) throw ApiError.business("SKU_NOT_FOUND", "This package is no longer sold");
        long now = System.currentTimeMillis() / 1000;
        String orderNo = "VIP" + id(user) + "-" + (t4VipOrders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("order", orderNo);
        order.addProperty("user_id", id(user));
        order.addProperty("skuID", skuId);
        order.addProperty("storeCode", str(sku, "storeCode"));
        order.addProperty("channel", c.param("channel"));
        order.addProperty("price", lng(sku, "price"));
        order.addProperty("status", "unpaid");
        t4VipOrders.add(order);
        JsonObject out = new JsonObject();
        out.addProperty("appid", "wx-standin");
        out.addProperty("partnerid", "standin-merchant");
        out.addProperty("prepayid", "prepay-" + orderNo);
        out.addProperty("noncestr", Long.toHexString(orderNo.hashCode() & 0xffffffffL));
        out.addProperty("timestamp", String.valueOf(now));
        out.addProperty("package", "Sign=WXPay");
        out.addProperty("sign", Integer.toHexString((orderNo + now).hashCode()));
        out.addProperty("order", orderNo);
        out.addProperty("order_expired", now + 15 * 60);
        out.addProperty("isPayAfterContract", false);
        return ok(out);
    }
}
