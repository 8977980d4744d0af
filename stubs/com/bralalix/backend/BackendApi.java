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
    /** The app's media key (the appKey setting) that VIDEO_MODE carries. */
    private String appKey = "";

    BackendApi(BackendData data) {
        this.data = data;
    }

    void register(BackendServer s) {
        apiBase = s.setting(API).replaceAll("/+$", "");
        appKey = s.setting("appKey");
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
        s.route("GET", API, "http_path_follow_feed", this::followFeed);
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
        s.route(null, PASSPORT, "http_path_oauth_login", this::oauthLogin); // linked account or NEED_REG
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
        s.routeFixed("GET", "cms_base_url", "/%s", this::cms);
        // works
        s.route(null, API, "http_path_article_play_report", this::playReport);
        s.route("GET", API, "http_path_article_play_history", this::playHistory);
        s.route(null, API, "http_path_boring", this::boring);
        s.route("GET", "mod_base_url", "http_path_video_mod", this::media);
        s.routeFixed("GET", API, "/media/%s", this::mediaFile);
        s.routeFixed("HEAD", API, "/media/%s", this::mediaFile);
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
        s.route("GET", API, "http_path_article_get_recommend", this::recommendState);
        s.route("POST", API, "http_path_article_submitRecommend", this::submitRecommend);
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
        s.route("GET", API, "http_path_folder_recommend_article", this::folderRecommendWorks);
        s.route("GET", API, "http_path_folder_recommend_bookmark", this::folderRecommendFolders);
        s.routeFixed("GET", API, "/v2/user/recommend_folder", this::recommendFolders);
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
        s.route("POST", API, "http_path_follow_multiple", this::followMany);
        s.route(null, API, "http_path_follow_user_status", this::followStatus);
        s.route("GET", API, "http_path_followee_list", this::followees);
        s.route("GET", API, "http_path_follower_list", this::followers);
        // credits (team)
        s.route("POST", API, "http_path_article_user_find", this::teamFindUser);
        s.route("POST", "webview_base_url", "http_path_article_team_invite", c -> teamAnswer(c, this::teamInvite));
        s.route("GET", API, "http_path_message_reminding", this::remindingList);
        // QR_LOGIN_SCAN / QR_LOGIN_CONFIRM: fixed v3 paths on QR_SCAN_BASE_URL (the passport host)
        s.routeFixed(null, PASSPORT, "/api/v3/qr-login/scan", this::qrScan);
        s.routeFixed("POST", PASSPORT, "/api/v3/qr-login/confirm", this::qrConfirm);
        s.route("POST", API, "http_path_im_group_info", this::imGroupInfo);
        s.route("POST", API, "http_path_vip_pay", this::vipPay);
        // online courses
        s.route("GET", "edu_native_base_url", "http_path_edu_native_course_detail", this::courseDetail);
        s.route("POST", "edu_native_base_url", "http_path_edu_native_course_learn", this::courseLearn);
        // AI chat settings (ai_chat.json)
        s.routeFixed("GET", "ai_chat_base_url", "/api/v1/chat/config", c -> ok(bkFile("ai_chat.json", "chat_config")));
        s.routeFixed("GET", "ai_chat_base_url", "/api/v1/files/upload-config", c -> ok(bkFile("ai_chat.json", "upload_config")));
        aiChatBase = s.setting("ai_chat_base_url").replaceAll("/+$", "");
        s.routeFixed("POST", "ai_chat_base_url", "/api/v1/files/upload-url", this::aiChatPrepare);
        s.routeFixed("PUT", "ai_chat_base_url", "/api/v1/files/parts/%s/%s", this::aiChatPart);
        s.routeFixed("POST", "ai_chat_base_url", "/api/v1/files/complete", this::aiChatComplete);
        // DnD team space (its own envelope: code 200)
        s.routeFixed("GET", "dndshare_base_url", "/api/sign/in/%s", this::dndSignIn);
        s.routeFixed("GET", "dndshare_base_url", "/api/space/list", c -> dndCall(c, this::dndSpaces));
        s.routeFixed("POST", "dndshare_base_url", "/api/space/create", c -> dndCall(c, this::dndCreateSpace));
        s.routeFixed("GET", "dndshare_base_url", "/api/users/check/spaceOverMax", c -> dndCall(c, this::dndOverMax));
        // publishing a video: the form check, then prepare, the multipart parts, complete
        s.route(null, API, "http_path_article_check_params", this::checkForm);
        s.route(null, API, "http_path_upload_prepare", c -> prepareUpload(c, "video"));
        s.routeFixed("POST", API, "/upload-parts/%s/%s", this::uploadPart);
        s.route(null, API, "http_path_upload_complete", this::completeWork);
        // an image (a cover, a backdrop): prepare, then the one part PUT to the address it is served at
        s.route(null, API, "http_path_upload_image_prepare", this::imagePrepare);
        s.routeFixed("PUT", API, "/uploads/%s", this::imagePart);
        // drafts: the draft box's upload (prepare and complete on the h5 host) and list
        s.route(null, "webview_base_url", "http_path_draft_upload_prepare", c -> prepareUpload(c, "draft"));
        s.route(null, "webview_base_url", "http_path_draft_upload_complete", this::completeDraft);
        s.route("GET", API, "http_path_draft_upload_list", this::listDrafts);
        s.route("POST", API, "http_path_draft_upload_create", this::draftCreate);
        s.route("GET", API, "http_path_draft_detail", c -> ok(ownDraft(c).deepCopy()));
        s.route(null, API, "http_path_draft_upload_delete", c -> { draftList.remove(ownDraft(c)); return ok(new JsonObject()); });
        s.route(null, API, "http_path_draft_upload_check", this::draftCheck);
        s.route("POST", API, "http_path_draft_upload_update", this::draftUpdate);
        s.route("POST", "webview_base_url", "http_path_draft_upload_2_article", this::draftToWork);
        // Shotlab assets (shotlab.json)
        s.routeFixed("GET", API, "/v2/shotlab/asset_list", this::shotlabAssetsPage);
        s.routeFixed("POST", API, "/v2/shotlab/collect_source", this::shotlabCollect);
        s.routeFixed("POST", API, "/v2/shotlab/assets/batch/delete", this::shotlabDelete);
        s.routeFixed("GET", API, "/v2/shotlab/task_detail", this::shotlabTaskDetail);
        s.routeFixed("GET", "shotlab_aigc_ws_base_url", "/ws/task/%s", this::shotlabTaskSocket);
        // editing a published work's form
        s.route("GET", API, "http_path_article_edit", this::editForm);
        s.route("PUT", API, "http_path_article_edit_article", this::editWork);
        // a non-original work's form offers the author's folders (one public at least) to share it in
        s.routeFixed("GET", API, "/v2/article/muse/folder_list", this::simpleFolders);
        // the form's category-and-tag sheet: config.json article_categories, their tags, the tag search, the creator's level
        s.route("GET", API, "http_path_article_category", c -> ok(listOf(configPart("article_categories"))));
        s.route("GET", API, "http_path_article_category_tag", this::categoryTags);
        s.route("POST", API, "http_path_article_tag_search", this::tagSearch);
        s.route("GET", API, "http_path_user_level", c -> {
            JsonObject out = new JsonObject();
            out.addProperty("level", str(c.requireUser(), "creator_level"));
            return ok(out);
        });
        // before creating or editing a work (createPrivateVideo ... updatePublicVideo), then the edit's own check
        s.route("POST", API, "http_path_check_verify_article_publish", this::verifyArticlePublish);
        s.route("GET", API, "http_path_article_check_edit_status", c -> { ownWork(c); return ok(new JsonObject()); });
        s.route("POST", API, "http_path_report", this::submitReport);
        s.route(null, API, "http_path_favorites_subscribe", this::subscribeFolder);
        s.route("GET", API, "http_path_user_favorites_subscribe_list", this::subscribedFolders);
        s.route("GET", API, "http_path_zpt", this::zptDetail);
        s.route("GET", API, "http_path_hot_zpt_check", this::hotZptCheck);
        s.route("GET", API, "http_path_badges", c -> badgeList(c, "normal"));
        s.route("GET", API, "http_path_jinque_badges", c -> badgeList(c, "jinque"));
        s.routeFixed("GET", API, "/v2/favfolder/%s/apply/article", this::folderApplyWorks);
        s.routeFixed("POST", API, "/v2/favfolder/%s/apply", this::folderApply);
        s.route("POST", API, "http_path_cooperate_comment_send", this::cooperateCommentSend);
        s.route("GET", API, "http_path_cooperator_comments", this::cooperatorComments);
        s.route("GET", API, "http_path_article_detail_event_list", this::workEvents);
        s.route("POST", API, "http_path_article_detail_event_submit", this::workEventSubmit);
        s.route("GET", PASSPORT, "http_path_user_verify_info", this::verifyInfo);
        s.route("GET", API, "http_path_article_today_recommend", this::todayRecommend);
        s.routeFixed("GET", API, "/v2/rank/categories", this::rankCategories);
        s.routeFixed("GET", API, "/v2/rank/%s", this::rankDates);
        s.routeFixed("GET", API, "/v2/rank/%s/%s/%s", this::rankResult);
        s.route("POST", API, "http_path_storyboard_generate", this::storyboardGenerate);
        s.route("GET", API, "http_path_storyboard_info", this::storyboardInfo);
        s.route("POST", API, "http_path_storyboard_script_create", this::storyboardScriptCreate);
        // storyboard downloads: the dialog's two download calls and the file they hand out
        s.route("GET", API, "http_path_storyboard_download", this::baStoryboardDownload);
        s.route("PUT", API, "http_path_storyboard_article_download", this::baStoryboardDownload);
        s.routeFixed("GET", API, "/v2/storyboard/file/%s/%s", this::baStoryboardFile);
        s.route("GET", API, "http_path_article_download_video_list", this::downloadList);
        s.route("GET", API, "http_path_download_auth", this::downloadAuth);
        s.route("GET", API, "http_path_get_download_url_by_token", this::downloadUrlByToken);
        s.route("POST", API, "http_path_get_private_share", this::privateShare);
        s.route("GET", API, "http_path_get_private_share", this::privateShare);
        // private shares: their status, settings, closing and the system watermark
        s.route("GET", API, "http_path_private_share_status", this::baShareStatus);
        s.route("POST", API, "http_path_article_share", this::baShare);
        s.route("POST", API, "http_path_article_unshare", this::baUnshare);
        s.route("POST", API, "http_path_article_share_check_hide_sys_watermark", this::baHideSysWatermark);
        s.route("POST", API, "http_path_cast_check", this::castCheck);
        s.route("GET", API, "http_path_main_discovery_list", this::discoveryList);
        s.route("GET", PASSPORT, "http_path_user_verify_realname_info", this::realNameInfo);
        s.routeFixed("GET", API, "/v2/privateVideo/pan/spaces", this::panSpaces);
        s.routeFixed("POST", API, "/v2/privateVideo/pan/space", this::panCreateSpace);
        s.routeFixed("GET", API, "/v2/privateVideo/pan/space/checkOverMax", this::panSpaceLimit);
        s.routeFixed("GET", API, "/v2/privateVideo/pan/folders", this::panFolders);
        s.routeFixed("POST", API, "/v2/privateVideo/pan/folder", this::panCreateFolder);
        s.routeFixed("POST", API, "/v2/privateVideo/pan/copy", this::panCopy);
        s.routeFixed("GET", API, "/v2/privateVideo/pan/copy/status", this::panCopyStatus);
        // --- backend ---
        registerBackend(s);
        // writing notes, comments and deleting, topics
        s.route("POST", API, "http_path_note2_publish", this::publishNote);
        s.route("POST", API, "http_path_note2_modify", this::modifyNote);
        s.route("POST", API, "http_path_note2_action_delete", this::deleteNote);
        s.route("GET", "webview_base_url", "http_path_note_comments", this::noteComments);
        s.route("POST", "webview_base_url", "http_path_note_comment_push", this::sendNoteComment);
        s.route("GET", API, "http_path_note2_topic_detail", this::topicDetail);
        s.route("POST", API, "http_path_note2_topic_follow", c -> followTopic(c, true));
        s.route("POST", API, "http_path_note2_topic_unfollow", c -> followTopic(c, false));
        s.route("GET", API, "http_path_note2_topic_detail_recommend", this::topicNotesPage);
        s.route("GET", API, "http_path_note2_topic_detail_newest", this::topicNotesPage);
        // the storyboard dialog
        s.route("GET", API, "http_path_storyboard_detail", this::storyboardDetail);
        registerStockNotesAndChats(s);
        registerAiChatCoursesAndSpaces(s);
        registerDndUploads(s);
        // --- audit ---
        registerAudit(s);
        // --- web ---
        registerWeb(s);
        // --- qrcard ---
        registerQrCard(s);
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
        java.util.regex.Matcher ua = java.util.regex.Pattern.compile("build:(\\d+)").matcher(String.valueOf(c.header("User-Agent")));
        if (callerBuild < 0 && ua.find()) callerBuild = Integer.parseInt(ua.group(1));
        int latest = out.has("version_code") ? out.get("version_code").getAsInt() : 0;
        out.addProperty("has_update", callerBuild >= 0 && callerBuild < latest);
        // UpdateManager's VersionInfo: version, update, url, description
        out.addProperty("update", callerBuild >= 0 && callerBuild < latest);
        if (out.has("version_name")) out.add("version", out.get("version_name"));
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

    /**
     * MAIN_FOLLOW_LIST (the home Follow tab, FollowResult read through FollowGsonConfig): by filterType
     * (all, followEachOther, article) the public works of the people the viewer follows (each back, for
     * followEachOther), newest first, as "publish_article" entries with their author; notes, recommend and
     * bookmark entries are none here. dynamic_total counts them, followee_total the people followed. With
     * no such work the "all" page is one "recommend_creators" entry: the people the viewer does not follow.
     */
    private MockResponse followFeed(Call c) throws ApiError {
        JsonObject viewer = c.requireUser();
        String filter = c.param("filterType");
        List<Long> followees = data.followees(id(viewer));
        List<JsonObject> works = new ArrayList<>();
        if (filter == null || "all".equals(filter) || "article".equals(filter) || "followEachOther".equals(filter)) {
            for (JsonElement e : data.works) {
                JsonObject w = e.getAsJsonObject();
                long author = lng(w, "author_id");
                if (bool(w, "is_private") || !followees.contains(author)) continue;
                if ("followEachOther".equals(filter) && followStatus(id(viewer), author) != 2) continue;
                works.add(w);
            }
        }
        works.sort(Comparator.comparingLong((JsonObject w) -> lng(w, "publish_time")).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : works) {
            JsonObject body = new JsonObject();
            body.addProperty("type", "publish_article");
            body.addProperty("addtime", lng(w, "publish_time"));
            JsonObject a = data.userById(lng(w, "author_id"));
            if (a != null) body.add("user", creatorCard(a, viewer));
            body.add("article", workCard(w, viewer));
            body.add("attributes", new JsonObject());
            JsonObject row = new JsonObject();
            row.addProperty("resource_type", 1);
            row.add("data", body);
            rows.add(row);
        }
        if (rows.isEmpty() && (filter == null || "all".equals(filter))) {
            JsonArray people = new JsonArray();
            for (JsonElement e : data.users) {
                JsonObject u = e.getAsJsonObject();
                if (id(u) != id(viewer) && !followees.contains(id(u))) people.add(creatorCard(u, viewer));
            }
            JsonObject body = new JsonObject();
            body.addProperty("type", "recommend_creators");
            body.add("list", people);
            body.addProperty("page_size", people.size());
            JsonObject row = new JsonObject();
            row.addProperty("resource_type", 2);
            row.add("data", body);
            rows.add(row);
        }
        JsonObject out = pageOfRows(c, rows, "page_size", "size");
        out.addProperty("dynamic_total", works.size());
        out.addProperty("followee_total", followees.size());
        return ok(out);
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
        // the stored links (third_bind: channel -> open id) as UserThirdInfo's entries; type is the
        // channel's index (ShareAndPrivacyUtil.getChannelNameByIndex: wechat 0, qq 1, weibo 2)
        java.util.List<String> channels = java.util.Arrays.asList("wechat", "qq", "weibo");
        for (java.util.Map.Entry<String, JsonElement> e : thirdLinks(user).entrySet()) {
            if (!channels.contains(e.getKey())) continue;
            String openId = e.getValue().getAsString();
            JsonObject unit = new JsonObject();
            unit.addProperty("nickname", e.getKey() + "_" + openId.substring(Math.max(0, openId.length() - 4)));
            unit.addProperty("type", channels.indexOf(e.getKey()));
            third.add(e.getKey(), unit);
        }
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
        JsonObject out = creatorCard(user, viewer);
        // the cooperation tab's sections others see, from the user's privacy settings (CooperateFragment)
        out.addProperty("is_cooperator_enabled", bkPrivacy(id(user), "cooperateEnable"));
        out.addProperty("is_cooperator_can_comment", bkPrivacy(id(user), "cooperatorCanComment"));
        out.addProperty("is_mutual_attention_can_comment", bkPrivacy(id(user), "mutualAttentionCanComment"));
        // the profile's share sheet (FetchUserInfo.share_info, ShareCreatorInfo): the profile link
        JsonObject share = new JsonObject();
        share.addProperty("url", qrProfileUrl(id(user)));
        share.addProperty("title", str(user, "nickname"));
        share.addProperty("description", str(user, "about"));
        share.addProperty("image", str(user, "avatar"));
        out.add("share_info", share);
        // the list switches saved through USER_HIDE_FOLLOW_LIST / USER_HIDE_FANS_LIST, read back by the privacy screen
        out.addProperty("is_hide_followers_list", bkPrivacy(id(user), "hideFollowList"));
        out.addProperty("is_hide_fans_list", bkPrivacy(id(user), "hideFansList"));
        return ok(out);
    }

    /** USER_VIP_TRIAL: a trial is offered only to a logged-in user who never was a member. */
    private MockResponse vipTrial(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject out = new JsonObject();
        boolean everVip = user.has("vip");
        out.addProperty("can_trial", !everVip);
        out.addProperty("is_vip", isVip(user));
        // TrialVipManager reads the trial's end (vipInfo.end_time, seconds) and the tip to show once
        // it has run out (vipTipMessage): from the user's "vip" entry when it is a trial.
        JsonObject vip = everVip && user.get("vip").isJsonObject() ? user.getAsJsonObject("vip") : null;
        if (vip != null && bool(vip, "trial")) {
            JsonObject info = new JsonObject();
            info.addProperty("end_time", lng(vip, "end_time"));
            out.add("vipInfo", info);
            if (!isVip(user)) {
                JsonObject tip = new JsonObject();
                tip.addProperty("vipFlag", 0);
                tip.addProperty("title", "Your VIP trial has ended");
                tip.addProperty("description", "Join VIP to keep using member features.");
                out.add("vipTipMessage", tip);
            }
        }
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
            type1.add("description", type1.get("content"));
            type1.add("skus", vipSkus());
            // the pay sheet's "开通即表示同意" names the member agreement, a page the stand-in serves (pages/h5)
            JsonObject terms = new JsonObject();
            terms.addProperty("name", "《会员服务协议》");
            terms.addProperty("link", apiBase + "/h5/vip-agreement");
            JsonArray agreement = new JsonArray();
            agreement.add(terms);
            type1.add("agreement", agreement);
            tip.add("type1", type1);
            out.add("vip_message", tip);
            // the older bean (VipBusinessCheckBean) reads the tip as VipTipBean under vipTipMessage
            JsonObject older = new JsonObject();
            older.addProperty("vipFlag", 0);
            older.add("title", type1.get("title"));
            older.add("description", type1.get("content"));
            older.add("guide", type1.get("content"));       // VipDialog2's and VipDialog3's words under the title
            older.add("pageGuide", type1.get("content"));   // a refused page's words (CooperateCreatorFragment)
            older.add("skus", vipSkus());
            older.add("agreement", agreement);
            out.add("vipTipMessage", older);
        }
        return ok(out);
    }

    /**
     * The packages of vip_skus.json as the pay dialog lists them (VipSKUBean): name, price (yuan) and
     * its text, the days it runs, the pay button's words; the first is selected.
     */
    private JsonArray vipSkus() {
        JsonArray out = new JsonArray();
        JsonElement all = data.file("vip_skus.json");
        if (!all.isJsonArray()) return out;
        for (JsonElement e : all.getAsJsonArray()) {
            JsonObject k = e.getAsJsonObject();
            String price = String.format(java.util.Locale.ROOT, "%.2f", lng(k, "price") / 100.0);
            JsonObject sku = new JsonObject();
            sku.addProperty("skuID", str(k, "skuID"));
            sku.addProperty("storeCode", str(k, "storeCode"));
            sku.addProperty("name", str(k, "title"));
            sku.addProperty("price", price);
            sku.addProperty("priceText", "\u00a5" + price);
            sku.addProperty("priceDescription", lng(k, "days") + " days");
            sku.addProperty("confirmDescription", "Pay \u00a5" + price);
            sku.addProperty("isSelected", out.size() == 0);
            sku.addProperty("isRecommend", out.size() == 0);
            out.add(sku);
        }
        return out;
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
        String[] third = thirdOf(c.param("thirdTmpToken")); // NEED_REG's token links the third-party account
        if (!data.checkCode(region, phone, c.param("smsCaptcha"), true)) {
            throw ApiError.business("SMS_CAPTCHA_INVALID", "Wrong or expired verification code");
        }
        JsonObject user = existing != null ? existing : data.createUser(region, phone, c.param("nickname"));
        if (third != null && thirdTemp.remove(c.param("thirdTmpToken")) != null) thirdLinks(user).addProperty(third[0], third[1]);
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
        imProfiles();
        return ok(out);
    }

    /**
     * Gives the IM service (the in-process com.tencent.imsdk.v2.LocalImServer) every user's nickname
     * and avatar, as the app's server imports its accounts' profiles, so chats and member lists name them.
     */
    private void imProfiles() {
        try {
            Class<?> imServer = Class.forName("com.tencent.imsdk.v2.LocalImServer");
            java.lang.reflect.Method get = imServer.getDeclaredMethod("get");
            java.lang.reflect.Method profile = imServer.getDeclaredMethod("profile", String.class);
            get.setAccessible(true);
            profile.setAccessible(true);
            Object server = get.invoke(null);
            for (JsonElement e : data.users) {
                JsonObject u = e.getAsJsonObject();
                com.tencent.imsdk.v2.V2TIMUserFullInfo p = (com.tencent.imsdk.v2.V2TIMUserFullInfo) profile.invoke(server, String.valueOf(id(u)));
                p.setNickname(str(u, "nickname"));
                p.setFaceUrl(str(u, "avatar"));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
        out.addProperty("allowPayTalk", bkTakesPayTalk(uid));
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

    /**
     * QA_CHECK: the survey of config.json "qa_survey", shown to a signed-in user until answered; a guest (the main
     * screen asks at every start) is shown none.
     */
    private MockResponse qaCheck(Call c) throws ApiError {
        JsonObject user = c.user();
        JsonElement survey = data.config.get("qa_survey");
        boolean show = user != null && survey != null && survey.isJsonObject() && !data.settingsOf(id(user)).has("qa_answers");
        JsonObject out = new JsonObject();
        out.addProperty("show", show);
        if (show) out.add("survey", survey);
        return ok(out);
    }

    /**
     * QA_SUBMIT: keeps the answers and answers QAResultBean from them: how many of the survey's questions were
     * answered, the answers chosen, and a coupon for each chosen answer that config.json "qa_rewards" rewards
     * (none for a skip).
     */
    private MockResponse qaSubmit(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        data.settingsOf(id(user)).add("qa_answers", c.body);
        JsonElement survey = data.config.get("qa_survey");
        JsonElement rewards = data.config.get("qa_rewards");
        JsonElement answer = c.body.get("answer");
        List<String> names = new ArrayList<>();
        JsonArray coupons = new JsonArray();
        int answered = 0;
        if (survey != null && survey.isJsonObject() && answer != null && answer.isJsonObject()) {
            for (java.util.Map.Entry<String, JsonElement> q : answer.getAsJsonObject().entrySet()) {
                JsonElement question = survey.getAsJsonObject().get(q.getKey());
                if (question == null || !question.isJsonObject() || !q.getValue().isJsonPrimitive()) continue;
                List<String> chosen = java.util.Arrays.asList(q.getValue().getAsString().split(","));
                boolean any = false;
                for (JsonElement a : arrayOf(question.getAsJsonObject(), "answers")) {
                    JsonObject o = a.getAsJsonObject();
                    if (!chosen.contains(str(o, "answerID"))) continue;
                    any = true;
                    names.add(str(o, "name"));
                    JsonElement reward = rewards != null && rewards.isJsonObject() ? rewards.getAsJsonObject().get(str(o, "answerID")) : null;
                    if (reward == null || !reward.isJsonObject() || bool(c.body, "skip")) continue;
                    JsonObject r = reward.getAsJsonObject();
                    JsonObject coupon = new JsonObject();
                    coupon.addProperty("title1", "¥" + lng(r, "amount") / 100);
                    coupon.addProperty("title2", str(r, "title"));
                    coupon.addProperty("title3", "Valid for " + lng(r, "days") + " days");
                    coupon.addProperty("title4", "For " + str(o, "name"));
                    coupons.add(coupon);
                }
                if (any) answered++;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("title1", answered + (answered == 1 ? " question answered" : " questions answered"));
        out.addProperty("title2", names.isEmpty() ? "nothing chosen" : "you chose " + String.join(", ", names));
        out.addProperty("title3", (coupons.size() == 0 ? "Thanks, " : "Your coupons, ") + str(user, "nickname"));
        out.add("coupons", coupons);
        return ok(out);
    }

    /** CMS entries, read by the app as bare JSON (no envelope): data folder cms.json by key. */
    private MockResponse cms(Call c) throws ApiError {
        JsonElement all = data.file("cms.json");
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
            JsonObject shown = new JsonObject();
            for (String k : new String[] {"id", "title", "cover", "author_id"}) if (w.has(k)) shown.add(k, w.get(k));
            shown.add("author", workCard(w, viewer).get("author"));
            throw ApiError.forbidden("PASSWORD_REQUIRED", "This work needs a password", shown);
        }
        if (viewer != null) data.watch(id(viewer), id(w));
        if (viewer != null && !own) {
            List<Long> seen = data.visits.computeIfAbsent(id(w), k -> java.util.Collections.synchronizedList(new ArrayList<>()));
            seen.remove(Long.valueOf(id(viewer)));
            seen.add(id(viewer));
        }
        JsonObject detail = workCard(w, viewer);
        // The player's media id (VIDEO_MODE asks for it), transcoded (status 3) once the work has files.
        JsonObject video = new JsonObject();
        video.addProperty("vid", str(w, "vid"));
        video.addProperty("appKey", appKey);
        JsonObject media = w.has("media") ? w.getAsJsonObject("media") : new JsonObject();
        video.addProperty("status", arrayOf(media, "files").size() > 0 ? 3 : 0);
        detail.add("video", video);
        JsonObject share = new JsonObject();
        String webUrl = str(w, "web_url");
        if (webUrl == null || webUrl.isEmpty()) webUrl = "newstudios://127.0.0.1/article/" + id(w);
        // The share sheet sends the work's web_url to a chat contact.
        detail.addProperty("web_url", webUrl);
        share.addProperty("url", webUrl);
        share.addProperty("title", str(w, "title"));
        share.addProperty("description", str(w, "content"));
        share.addProperty("image", str(w, "cover"));
        detail.add("share_info", share);
        // Downloads as DOWNLOAD_AUTH allows them: the author and members.
        JsonObject permission = new JsonObject();
        permission.addProperty("download_status", viewer != null && (own || isVip(viewer)));
        detail.add("user_permission", permission);
        // The credits row: an original work (unless the data says otherwise), its credited team, and the open
        // applications and invites (TeamCreatorOperateBean) the row's apply / invite state is read from.
        detail.addProperty("is_original", !w.has("is_original") || bool(w, "is_original"));
        JsonArray team = new JsonArray();
        Set<Long> credited = new LinkedHashSet<>();
        for (JsonObject cr : bkCredits(id(w))) credited.add(lng(cr, "user_id"));
        for (long uid : credited) {
            JsonObject u = data.userById(uid);
            if (u == null) continue;
            JsonObject member = new JsonObject();
            member.addProperty("role", String.join("/", bkRolesIn(w, uid)));
            member.add("userinfo", creatorCard(u, viewer));
            team.add(member);
        }
        detail.add("team", team);
        JsonArray applying = new JsonArray();
        JsonArray inviting = new JsonArray();
        synchronized (data.teamInvites) {
            for (JsonObject t : data.teamInvites) {
                JsonArray into = "applying".equals(str(t, "status")) ? applying : "inviting".equals(str(t, "status")) ? inviting : null;
                if (lng(t, "article_id") != id(w) || into == null) continue;
                List<String> roles = new ArrayList<>();
                for (long r : longs(t.get("role"))) {
                    JsonObject role = bkRoleById(r);
                    if (role != null) roles.add(str(role, "name"));
                }
                JsonObject u = data.userById(lng(t, "user_id"));
                JsonObject entry = new JsonObject();
                entry.addProperty("id", id(t));
                entry.addProperty("userid", lng(t, "user_id"));
                entry.addProperty("role_str", String.join("/", roles));
                entry.add("user_info", u == null ? JsonNull.INSTANCE : creatorCard(u, viewer));
                into.add(entry);
            }
        }
        JsonObject operating = new JsonObject();
        operating.add("applying", applying);
        operating.add("inviting", inviting);
        detail.add("team_operating", operating);
        return ok(detail);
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
        List<JsonObject> rows = new ArrayList<>();
        for (long uid : ids) {
            JsonObject u = data.userById(uid);
            JsonObject item = new JsonObject();
            item.addProperty("type", data.isLiked(uid, workId) ? "like" : "collect");
            item.add("user", u == null ? JsonNull.INSTANCE : creatorCard(u, viewer));
            item.addProperty("user_status", u == null ? "deleted" : "normal");
            rows.add(item);
        }
        return ok(pageOfRows(c, rows));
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
            for (long wid : longs(new com.google.gson.JsonPrimitive(ids))) {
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
        // type=private: the private space (PrivateActivity) lists the owner's private works only;
        // public_status ("0"-"3", the profile's works tabs) lists the public works of that status
        String status = c.param("public_status");
        if ("private".equals(c.param("type"))) {
            works.removeIf(w -> !bool(w, "is_private"));
        } else if (status != null && !status.isEmpty()) {
            works.removeIf(w -> bool(w, "is_private") || !status.equals(String.valueOf(lng(w, "public_status"))));
        }
        works.sort(Comparator.comparingLong((JsonObject w) -> lng(w, "publish_time")).reversed());
        JsonObject page = pageOf(c, works, viewer);
        // rows are {resource, attributes} only for return_struct_type=user_home (kept on the next page);
        // other callers (note's relate-a-work list, AI mention) read the VideoCardBean rows themselves
        JsonArray rows = page.getAsJsonArray("list");
        if (!"user_home".equals(c.param("return_struct_type"))) for (int i = 0; i < rows.size(); i++) rows.set(i, rows.get(i).getAsJsonObject().get("resource"));
        if ("private".equals(c.param("type")) && own) {
            // each row's share status (ARTICLE_SHARE), file size and upload time, as the private list reads them
            for (JsonElement r : rows) {
                JsonObject card = r.getAsJsonObject().has("resource") ? r.getAsJsonObject().getAsJsonObject("resource") : r.getAsJsonObject();
                JsonObject w = data.workById(id(card));
                card.addProperty("private_share_status", str(baShareOf(w), "share_status"));
                card.addProperty("filesize", baFileSize(w));
                card.addProperty("uptime", lng(w, "publish_time"));
            }
            // the private space's header (PrivateStorageSpaceBean): account.json's quota and the private works' sizes
            JsonElement q = bkFile("account.json", "private_space");
            JsonObject space = new JsonObject();
            space.addProperty("allStorageSpace", q.isJsonObject() ? lng(q.getAsJsonObject(), isVip(viewer) ? "member" : "default") : 0);
            long used = 0;
            for (JsonObject w : works) used += baFileSize(w);
            space.addProperty("usedStorageSpace", used);
            page.add("private_video_storage_space", space);
        }
        return ok(page);
    }

    /** ARTICLES_APPROVED: the works the user liked, as plain work cards; kw keeps those whose title holds it. */
    private MockResponse likedWorks(Call c) throws ApiError {
        long uid = c.argLong(0);
        if (data.userById(uid) == null) throw ApiError.notFound("No such user");
        String kw = c.param("kw");
        String q = kw == null ? "" : kw.trim().toLowerCase(java.util.Locale.ROOT);
        List<JsonObject> works = new ArrayList<>();
        for (JsonElement e : data.works) {
            if (data.isLiked(uid, id(e.getAsJsonObject()))
                    && String.valueOf(str(e.getAsJsonObject(), "title")).toLowerCase(java.util.Locale.ROOT).contains(q)) works.add(e.getAsJsonObject());
        }
        JsonObject page = pageOf(c, works, c.user());
        JsonArray rows = page.getAsJsonArray("list");
        for (int i = 0; i < rows.size(); i++) rows.set(i, rows.get(i).getAsJsonObject().get("resource"));
        return ok(page);
    }

    private JsonObject pageOf(Call c, List<JsonObject> works, JsonObject viewer) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject w : works) {
            JsonObject item = new JsonObject();
            item.add("resource", workCard(w, viewer));
            item.add("attributes", new JsonObject());
            items.add(item);
        }
        return pageOfRows(c, items, "page_size", "size");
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
                // ModProgressiveBean names the file's profile "quality".
                file.add("quality", file.remove("profile"));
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

    /**
     * /media/<name>: a file of the data folder's media/, or, for a file a work's media entry names and
     * media/ lacks, bytes made from its name (they need not decode). HEAD answers the headers only;
     * a Range of bytes answers 206 with Content-Range.
     */
    private MockResponse mediaFile(Call c) throws ApiError {
        String name = c.arg(0);
        java.nio.file.Path media = data.dir.resolve("media").normalize();
        java.nio.file.Path file = media.resolve(name).normalize();
        if (!file.startsWith(media)) throw ApiError.notFound("No such file: " + name);
        try {
            byte[] bytes = java.nio.file.Files.isRegularFile(file) ? java.nio.file.Files.readAllBytes(file) : mediaMade(name);
            if (bytes == null) throw ApiError.notFound("No such file: " + name);
            String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".jpg") ? "image/jpeg"
                    : name.endsWith(".png") ? "image/png" : "application/octet-stream";
            int from = 0, to = bytes.length - 1;
            String range = c.header("Range");
            java.util.regex.Matcher m = range == null ? null : java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range.trim());
            boolean partial = m != null && m.matches();
            if (partial) {
                from = Integer.parseInt(m.group(1));
                if (!m.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(m.group(2)));
                if (from > to) {
                    return new MockResponse().setResponseCode(416).setHeader("Content-Range", "bytes */" + bytes.length);
                }
            }
            MockResponse out = new MockResponse().setResponseCode(partial ? 206 : 200)
                    .setHeader("Content-Type", type).setHeader("Accept-Ranges", "bytes");
            if (partial) out.setHeader("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            if ("HEAD".equals(c.method())) return out.setHeader("Content-Length", to - from + 1);
            okio.Buffer buffer = new okio.Buffer();
            buffer.write(bytes, from, to - from + 1);
            return out.setBody(buffer);
        } catch (java.io.IOException e) {
            throw new ApiError(500, 500, "SERVER_ERROR", e.toString());
        }
    }

    /** A work's size: works.json "filesize", else the size of the media files /media/ serves for it. */
    private long baFileSize(JsonObject w) {
        if (w.has("filesize")) return lng(w, "filesize");
        long size = 0;
        if (w.has("media") && w.getAsJsonObject("media").has("files")) {
            for (JsonElement f : w.getAsJsonObject("media").getAsJsonArray("files")) {
                size += mediaSize(str(f.getAsJsonObject(), "file"));
            }
        }
        return size;
    }

    /** The size of what /media/<name> serves: the media/ file's, else that of the bytes made from its name; 0 for neither. */
    private long mediaSize(String name) {
        java.nio.file.Path file = data.dir.resolve("media").resolve(String.valueOf(name));
        try {
            if (java.nio.file.Files.isRegularFile(file)) return java.nio.file.Files.size(file);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        byte[] made = name == null ? null : mediaMade(name);
        return made == null ? 0 : made.length;
    }

    /** 256 KiB made from the name, for a file some work's media entry names; null for any other name. */
    private byte[] mediaMade(String name) {
        for (JsonElement e : data.works) {
            JsonObject w = e.getAsJsonObject();
            if (!w.has("media") || !w.getAsJsonObject("media").has("files")) continue;
            for (JsonElement f : w.getAsJsonObject("media").getAsJsonArray("files")) {
                if (!name.equals(str(f.getAsJsonObject(), "file"))) continue;
                return bytesMadeFrom(name);
            }
        }
        return null;
    }

    /** 256 KB made from a file's name, the same each time, for a file the data names but holds no bytes of. */
    private static byte[] bytesMadeFrom(String name) {
        byte[] out = new byte[256 * 1024];
        new java.util.Random(name.hashCode()).nextBytes(out);
        return out;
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
     * and folders when there are some (or it is one's own page); likes unless the user hides them;
     * cooperation (brands, creators and reviews) always.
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
        tabs.add(tab("Cooperation", "tab_cooperation", true));
        tabs.add(tab("Awards", "tab_award", own || !bkAwardsOf(uid).isEmpty()));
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

    /**
     * ARTICLE_CHECK_ZPT_TIP: the promotion tip for the work's author while the work can be promoted
     * (public, not closed to promotion, as ZPT_CHECK decides) and no promotion of zpts.json holds it.
     */
    private MockResponse zptTip(Call c) throws ApiError {
        JsonObject w = data.workById(c.argLong(0));
        if (w == null) throw ApiError.notFound("No such work");
        JsonObject viewer = c.user();
        boolean promoted = false;
        for (JsonElement e : bkArray("zpts.json", null)) promoted |= lng(e.getAsJsonObject(), "article_id") == id(w);
        boolean show = viewer != null && id(viewer) == lng(w, "author_id") && !bool(w, "is_private") && !bool(w, "zpt_disabled") && !promoted;
        JsonObject out = new JsonObject();
        out.addProperty("show", show);
        if (show) {
            out.addProperty("message", "Promote \"" + str(w, "title") + "\" to reach more viewers");
            out.addProperty("button", "Promote");
            out.addProperty("buttonLabel", "Promote now");
            // the app's own web link (DeepLinkUtils' "web" action opens its url in the app)
            out.addProperty("link", "newstudios://127.0.0.1/web?url=" + java.net.URLEncoder.encode(bkPromotionPage + "?article_id=" + id(w), java.nio.charset.StandardCharsets.UTF_8));
        }
        return ok(out);
    }

    /**
     * ARTICLE_GET_RECOMMEND: the work's recommendation state, SUBMITTING once its author submitted it and none
     * before; every work's quality (1) allows a submission.
     */
    private MockResponse recommendState(Call c) throws ApiError {
        JsonObject w = data.workById(c.argLong(0));
        if (w == null) throw ApiError.notFound("No such work");
        JsonObject out = new JsonObject();
        out.addProperty("quality", 1);
        if (data.recommendSubmitted.contains(id(w))) out.addProperty("status", "SUBMITTING");
        out.addProperty("is_zpt_free", false);
        return ok(out);
    }

    /** ARTICLE_SUBMIT_RECOMMEND: the author submits the work with a reason. */
    private MockResponse submitRecommend(Call c) throws ApiError {
        JsonObject w = data.workById(c.argLong(0));
        if (w == null) throw ApiError.notFound("No such work");
        if (id(c.requireUser()) != lng(w, "author_id")) throw ApiError.business("NOT_AUTHOR", "Only the author can submit this work");
        if (c.param("reason") == null || c.param("reason").isBlank()) throw ApiError.badRequest("A reason is needed");
        data.recommendSubmitted.add(id(w));
        return ok(new JsonObject());
    }

    /** BADGE_CHECK: the badges users.json gives the user. */
    private MockResponse badgeCheck(Call c) throws ApiError {
        String uid = c.param("user_id", "id");
        JsonObject user = uid != null ? data.userById(c.longParam("user_id", "id")) : c.requireUser();
        if (user == null) throw ApiError.notFound("No such user");
        // a badge being handed out (badges.json "dispatch") that the user has not received yet
        boolean unreceived = false;
        for (JsonElement e : bkArray("badges.json", null)) {
            JsonObject b = e.getAsJsonObject();
            unreceived |= bool(b, "dispatch") && !(user.has("badges") && user.getAsJsonArray("badges").contains(new com.google.gson.JsonPrimitive(str(b, "key"))));
        }
        JsonObject out = new JsonObject();
        out.addProperty("unReceiveExist", unreceived);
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
        String type = c.param("type") == null ? "article" : c.param("type"); // the note's site-wide work search sends none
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
                if (text.contains(needle)) rows.add(withWorks(creatorCard(u, viewer), viewer));
            }
        } else if (searchType(type)) {
            return searchNotesAndFolders(c, type, needle, viewer); // notes and folders
        } else {
            throw ApiError.badRequest("Unknown search type: " + type);
        }
        return ok(pageOfRows(c, rows, "page_size", "size"));
    }

    /**
     * USER_ARTICLES_FILTERS: the filters of a user's works tab: the orders of config.json
     * search_config "sort" (the first is the default), for the owner the publish statuses of
     * config.json work_public_status (the first is the default; the works tabs' public_status), and
     * the roles the user took in the works (author_role).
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
        if (viewer != null && id(viewer) == uid && configPart("work_public_status").isJsonArray()) {
            for (JsonElement e : configPart("work_public_status").getAsJsonArray()) {
                publicStatus.add(filterOption(str(e.getAsJsonObject(), "name"), str(e.getAsJsonObject(), "value"), publicStatus.size() == 0));
            }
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
     * allow (the first is the default), "occupation": All, then each occupation of that kind of
     * people in users.json, and the advanced filter's "region": All, then each region (ip_location).
     */
    private MockResponse creatorFilters(Call c) {
        return creatorFilterSections(LinkedHashSet::new);   // occupations in users.json's order
    }

    /**
     * CREATOR_LIST: the people of creator_type (creators by default), of occupation_id and region_id (ip_location) when given,
     * only Shotlab artists (users.json is_shotlab_artist) with is_shotlab_artist=true, sorted by order (a count of CREATOR_ORDERS, most followers by default), paged by page and
     * per_page.
     */
    private MockResponse creatorList(Call c) throws ApiError {
        String type = c.param("creator_type");
        if (type == null || type.isEmpty()) type = "creators";
        String occupation = c.param("occupation_id");
        String region = c.param("region_id");
        String order = c.param("order");
        if (order == null || order.isEmpty()) order = CREATOR_ORDERS[0][1];
        JsonObject viewer = c.user();
        List<JsonObject> cards = new ArrayList<>();
        for (JsonElement e : data.users) {
            JsonObject u = e.getAsJsonObject();
            if (!type.equals(creatorType(u))) continue;
            if (occupation != null && !occupation.isEmpty() && !occupation.equals(str(u, "occupation"))) continue;
            if (region != null && !region.isEmpty() && !region.equals(str(u, "ip_location"))) continue;
            if ("true".equals(c.param("is_shotlab_artist")) && !bool(u, "is_shotlab_artist")) continue;
            cards.add(withWorks(creatorCard(u, viewer), viewer));
        }
        String key = order;
        if (java.util.Arrays.stream(CREATOR_ORDERS).noneMatch(o -> o[1].equals(key))) throw ApiError.badRequest("Unknown order: " + order);
        cards.sort(Comparator.comparingLong((JsonObject card) -> lng(card.getAsJsonObject("count"), key)).reversed());
        return ok(pageOfRows(c, cards, "per_page", "page_size"));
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
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject x : top) {
            JsonObject bean = commentBean(x, viewer);
            JsonArray replies = new JsonArray();
            for (JsonObject r : all) if (lng(r, "reply_to") == id(x)) replies.add(commentBean(r, viewer));
            JsonObject children = new JsonObject();
            children.add("list", replies);
            children.addProperty("total", replies.size());
            children.add("next_page_url", JsonNull.INSTANCE);
            bean.add("children", children);
            rows.add(bean);
        }
        return ok(pageOfRows(c, rows));
    }

    /** COMMENT_SEND: resource_id, type (article), content, and comment_id when replying. */
    private MockResponse sendComment(Call c) throws ApiError {
        if ("fav_folder".equals(c.param("type"))) return bkSendFolderComment(c); // --- backend ---: folder comments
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
        return ok(asNoteCards(notePage(c, notes))); // NoteListResult's items are Note2ListCardBean
    }

    private MockResponse noteDetail(Call c) throws ApiError {
        JsonObject n = BackendData.find(data.notes, c.argLong(0));
        // a deleted note answers NOTE_DELETED; the bean comes as Note2ListCardBean {type, note}, as the app reads it
        if (n == null && deletedNotes.contains(c.argLong(0))) throw ApiError.business("NOTE_DELETED", "This note was deleted");
        if (n == null) throw ApiError.notFound("No such note");
        JsonObject card = new JsonObject();
        card.addProperty("type", "note");
        card.add("note", noteBean(n, c.user()));
        return ok(card);
    }

    private MockResponse likeNote(Call c, boolean like) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject n = BackendData.find(data.notes, c.argLong(0));
        if (n == null) throw ApiError.notFound("No such note");
        Set<Long> set = data.noteLikes.computeIfAbsent(id(user), k -> java.util.Collections.synchronizedSet(new LinkedHashSet<>()));
        data.mark("noteLike", id(user), id(n), like, like ? set.add(id(n)) : set.remove(id(n)));
        return ok(noteBean(n, user));
    }

    private MockResponse userNotes(Call c) throws ApiError {
        long uid = c.argLong(0);
        List<JsonObject> notes = new ArrayList<>();
        for (JsonElement e : data.notes) if (lng(e.getAsJsonObject(), "author_id") == uid) notes.add(e.getAsJsonObject());
        notes.sort(Comparator.comparingLong((JsonObject n) -> lng(n, "publish_time")).reversed());
        return ok(asNoteCards(notePage(c, notes))); // NoteListResult's items are Note2ListCardBean, as in the feed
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
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : notes) rows.add(noteBean(n, viewer));
        return pageOfRows(c, rows);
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
        // how note lists show it (Note2DisplayBean): a video note, else an image note, else text
        JsonArray images = n.has("images") ? n.getAsJsonArray("images") : new JsonArray();
        String cardType = n.has("upload_no") || n.has("video") ? "video" : images.size() > 0 ? "image" : "text";
        JsonObject display = new JsonObject();
        display.addProperty("card_type", cardType);
        display.addProperty("image", images.size() > 0 && images.get(0).isJsonObject() ? str(images.get(0).getAsJsonObject(), "url") : null);
        display.addProperty("text_title", str(n, "title"));
        display.addProperty("text_content", str(n, "content"));
        out.add("display", display);
        JsonObject share = new JsonObject();
        share.addProperty("url", "newstudios://127.0.0.1/notes/" + nid + "?cardType=" + cardType);
        share.addProperty("title", str(n, "title"));
        share.addProperty("description", str(n, "content"));
        share.addProperty("image", display.get("image").isJsonNull() ? "" : str(display, "image"));
        out.add("share_info", share);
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

    /**
     * FOLDER_RECOMMEND_ARTICLE: public works (VideoCardBean) not in the folder, by the authors of the
     * works it holds first, then most liked.
     */
    private MockResponse folderRecommendWorks(Call c) throws ApiError {
        JsonObject f = BackendData.find(data.bookmarks, c.argLong(0));
        if (f == null) throw ApiError.notFound("No such folder");
        JsonObject viewer = c.user();
        Set<Long> authors = new LinkedHashSet<>();
        List<JsonObject> rest = new ArrayList<>();
        for (JsonElement e : data.works) {
            JsonObject w = e.getAsJsonObject();
            if (data.folderIdsHolding(lng(f, "user_id"), id(w)).contains(id(f))) authors.add(lng(w, "author_id"));
            else if (!bool(w, "is_private")) rest.add(w);
        }
        rest.sort(Comparator.comparing((JsonObject w) -> !authors.contains(lng(w, "author_id"))).thenComparing(Comparator.comparingLong((JsonObject w) -> data.likeCount(id(w))).reversed()));
        JsonArray list = new JsonArray();
        for (JsonObject w : rest.subList(0, Math.min(PAGE_SIZE, rest.size()))) list.add(workCard(w, viewer));
        return ok(list);
    }

    /** FOLDER_RECOMMEND_BOOKMARK: other public folders (BookmarkBean), those sharing works with the folder first, then most subscribed. */
    private MockResponse folderRecommendFolders(Call c) throws ApiError {
        JsonObject f = BackendData.find(data.bookmarks, c.argLong(0));
        if (f == null) throw ApiError.notFound("No such folder");
        JsonObject viewer = c.user();
        Set<Long> held = new LinkedHashSet<>();
        for (JsonElement e : data.works) if (data.folderIdsHolding(lng(f, "user_id"), id(e.getAsJsonObject())).contains(id(f))) held.add(id(e.getAsJsonObject()));
        List<JsonObject> rows = new ArrayList<>();
        java.util.Map<Long, Integer> shared = new java.util.HashMap<>();
        for (JsonElement e : data.bookmarks) {
            JsonObject o = e.getAsJsonObject();
            if (id(o) == id(f) || lng(o, "permission") != 1) continue;
            int n = 0;
            for (long wid : held) if (data.folderIdsHolding(lng(o, "user_id"), wid).contains(id(o))) n++;
            shared.put(id(o), n);
            rows.add(bkFolder(o, viewer));
        }
        rows.sort(Comparator.comparingInt((JsonObject b) -> shared.get(id(b))).thenComparingLong(b -> lng(b, "subscribed_total")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject b : rows) list.add(b);
        return ok(list);
    }

    /**
     * /v2/user/recommend_folder (type=homepage too): public folders of others the viewer has not
     * subscribed to, most subscribed first, as a BookmarkListResult.
     */
    private MockResponse recommendFolders(Call c) {
        JsonObject viewer = c.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.bookmarks) {
            JsonObject f = e.getAsJsonObject();
            if (lng(f, "permission") != 1) continue;
            if (viewer != null && (lng(f, "user_id") == id(viewer) || bkSubscriptions(id(viewer)).contains(id(f)))) continue;
            rows.add(bkFolder(f, viewer));
        }
        rows.sort(Comparator.comparingLong((JsonObject b) -> lng(b, "subscribed_total")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject b : rows) list.add(b);
        return ok(bkList(list));
    }

    /**
     * FAVORITES_DETAIL (BookmarkDetailListResult, a BookmarkBean with its works): the folder itself
     * (name, permission, owner's card, subscribers; subscribe_status 1 subscribed or 0 not, for a viewer
     * other than the owner; is_show_apply when folder_events.json lets others enter works into it) and
     * the works collected into it, newest first (sort=publish for publish time).
     */
    private MockResponse folderDetail(Call c) throws ApiError {
        JsonObject f = BackendData.find(data.bookmarks, c.argLong(0));
        JsonObject viewer = c.user();
        if (f == null && bkBrand(c.argLong(0)) != null) return ok(bkBrandDetail(bkBrand(c.argLong(0)), viewer));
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
            JsonObject ev = bkEventOfFolder(id(f));
            JsonObject entry = ev == null ? null : bkEntry(id(ev), id(w));
            if (entry != null && "audit_pass".equals(str(entry, "submit_status"))) {
                // an entry of the folder's event: its votes, place and the viewer's vote (BookmarkArticleBean)
                Set<Long> voters = bkVotes.getOrDefault(id(ev) + ":" + id(w), java.util.Collections.emptySet());
                item.addProperty("activity_article_id", id(w));
                item.addProperty("activity_vote_count", voters.size());
                item.addProperty("activity_vote_index", bkVoteIndex(id(ev), id(w)));
                item.addProperty("activity_voted", viewer != null && voters.contains(id(viewer)));
                item.addProperty("vote_end", bool(ev, "vote_end"));
            }
            list.add(item);
        }
        JsonObject out = bkFolder(f, viewer);
        JsonObject event = bkEventOfFolder(id(f));
        if (event != null) {
            JsonObject info = new JsonObject();
            info.addProperty("activity_id", id(event));
            info.addProperty("vote_end", bool(event, "vote_end"));
            info.addProperty("url", str(event, "url"));
            out.add("activity_info", info);
        }
        boolean other = viewer == null || id(viewer) != owner;
        if (other) out.addProperty("subscribe_status", bool(out, "is_subscribed") ? 1 : 0);
        boolean takesEntries = false;
        for (JsonElement e : bkArray("folder_events.json", null)) takesEntries |= lng(e.getAsJsonObject(), "folder_id") == id(f);
        out.addProperty("is_show_apply", other && takesEntries);
        out.addProperty("allow_apply", other && takesEntries);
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

    /** FOLLOW_ONE: POST follows user_id, DELETE unfollows; answers the creator's card with its new user_status. */
    private MockResponse follow(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long target = c.longParam("user_id", "id", "userId", "followee_id");
        if (data.userById(target) == null) throw ApiError.notFound("No such user");
        if (target == id(user)) throw ApiError.business("FOLLOW_SELF", "You can't follow yourself");
        boolean follow = !"DELETE".equals(c.method()) && !"false".equals(c.param("follow"));
        data.setFollowing(id(user), target, follow);
        JsonObject out = creatorCard(data.userById(target), user);
        out.addProperty("user_id", target);
        out.addProperty("follow_status", followStatus(id(user), target));
        out.addProperty("count_follower", data.followers(target).size());
        return ok(out);
    }

    /** FOLLOW_MULTIPLE: follows each of user_ids (the follow feed's "follow all"); answers their follow states. */
    private MockResponse followMany(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonArray list = new JsonArray();
        for (long target : longs(c.body.get("user_ids"))) {
            if (target == id(user) || data.userById(target) == null) continue;
            data.setFollowing(id(user), target, true);
            JsonObject st = new JsonObject();
            st.addProperty("user_id", target);
            st.addProperty("follow_status", followStatus(id(user), target));
            list.add(st);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return ok(out);
    }

    /**
     * MULTIPLE_FOLLOW_STATUS: the viewer's follow state toward each of ids=1,2,3, as {"list": [...]},
     * and as the relation strings the profile reads (list_v2: a_followed_b when the viewer follows,
     * b_followed_a when followed, followed_each, or no_relation).
     */
    private MockResponse followStatus(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonArray list = new JsonArray();
        JsonArray listV2 = new JsonArray();
        String ids = c.param("ids", "user_ids");
        if (ids != null) {
            for (long uid : longs(new com.google.gson.JsonPrimitive(ids))) {
                JsonObject st = new JsonObject();
                st.addProperty("user_id", uid);
                st.addProperty("follow_status", followStatus(id(user), uid));
                list.add(st);
                JsonObject v2 = new JsonObject();
                v2.addProperty("user_id", uid);
                v2.addProperty("follow_status", baFollowStatusV2(id(user), uid));
                listV2.add(v2);
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.add("list_v2", listV2);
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
        List<JsonObject> rows = new ArrayList<>();
        for (long id : ids) {
            JsonObject u = data.userById(id);
            // Each row is the person's card, also under "userinfo" as FollowUserListBean reads it (null: left out, still counted).
            JsonObject row = u == null ? null : creatorCard(u, viewer);
            if (u != null) row.add("userinfo", creatorCard(u, viewer));
            rows.add(row);
        }
        return pageOfRows(c, rows);
    }

    // ---- views of the data --------------------------------------------------------------------

    /** 0 none, 1 following, 2 following each other. */
    private int followStatus(long viewer, long target) {
        if (!data.isFollowing(viewer, target)) return 0;
        return data.isFollowing(target, viewer) ? 2 : 1;
    }

    /** follow_status_v2 of the viewer to the target: a_followed_b, b_followed_a, followed_each or no_relation. */
    private String baFollowStatusV2(long viewer, long target) {
        boolean a = data.isFollowing(viewer, target), b = data.isFollowing(target, viewer);
        return a && b ? "followed_each" : a ? "a_followed_b" : b ? "b_followed_a" : "no_relation";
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
        out.add("userGroups", u.has("userGroups") ? u.get("userGroups").deepCopy() : new JsonArray());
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
        out.addProperty("graduation", str(u, "school"));   // MODIFY_USER's school, the profile's 毕业院校 row
        out.addProperty("occupation", str(u, "occupation"));
        out.addProperty("sex", (int) lng(u, "gender"));
        out.addProperty("birthday", orEmpty(str(u, "birthday")));   // always a string, empty when not set (the profile reads its digits)
        out.addProperty("ip_location", str(u, "ip_location"));
        if (str(u, "locationCountry") != null) out.add("location", userLocation(u));
        out.addProperty("verify_description", str(u, "verify_description"));
        out.addProperty("author_type", (int) lng(u, "author_type"));
        out.addProperty("is_shotlab_artist", bool(u, "is_shotlab_artist"));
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
        // honours: badges held, works selected (recommended), and works placed on the ranks of ranks.json
        count.addProperty("count_badge", u.has("badges") ? u.getAsJsonArray("badges").size() : 0);
        long selected = 0;
        for (JsonObject w : works) if (bool(w, "selected") && !bool(w, "is_private")) selected++;
        count.addProperty("count_recommend", selected);
        String[][] rankCounts = {{"creative", "count_hot_rank"}, {"staffPicks", "count_recommend_rank"}, {"monthlyRanking", "count_monthly_rank"}};
        for (String[] rc : rankCounts) {
            JsonObject rank = rankOf(rc[0]);
            long n = 0;
            if (rank != null) for (JsonObject w : rankWorks(rank)) if (lng(w, "author_id") == uid) n++;
            count.addProperty(rc[1], n);
        }
        out.add("count", count);
        JsonObject status = new JsonObject();
        status.addProperty("user_id", uid);
        status.addProperty("follow_status", viewer == null ? 0 : followStatus(id(viewer), uid));
        // the relation as people rows read it (CreatorCardBean / UserStatusBean follow_status_v2)
        String v2 = viewer == null ? "no_relation" : baFollowStatusV2(id(viewer), uid);
        status.addProperty("follow_status_v2", v2);
        out.add("user_status", status);
        out.addProperty("follow_status_v2", v2);
        JsonElement prefer = data.settingsOf(uid).get("user_prefer");
        if (prefer != null) out.add("userPrefer", prefer);
        out.addProperty("web_url", qrProfileUrl(uid)); // --- qrcard ---
        return out;
    }

    /** The card with its creator's two newest public works as articles (CreatorCardBean), as the creator rows show them. */
    private JsonObject withWorks(JsonObject card, JsonObject viewer) {
        List<JsonObject> works = data.worksBy(id(card));
        works.removeIf(w -> bool(w, "is_private"));
        works.sort(Comparator.comparingLong((JsonObject w) -> lng(w, "publish_time")).reversed());
        JsonArray articles = new JsonArray();
        for (JsonObject w : works.subList(0, Math.min(2, works.size()))) articles.add(workCard(w, viewer));
        card.add("articles", articles);
        return card;
    }

    /**
     * The location the user set (MODIFY_USER's locationCountry, locationProvince, locationCity, locationArea ids)
     * as LocationBean reads it, each level named from locations.json (the tree the app's location picker lists).
     */
    private JsonObject userLocation(JsonObject u) {
        JsonObject out = new JsonObject();
        JsonElement level = data.file("locations.json");
        String[][] keys = {{"locationCountry", "country"}, {"locationProvince", "province"}, {"locationCity", "city"}, {"locationArea", "area"}};
        for (String[] k : keys) {
            String id = str(u, k[0]);
            if (id == null || id.isEmpty()) break;
            JsonObject found = null;
            if (level != null && level.isJsonArray()) {
                for (JsonElement e : level.getAsJsonArray()) if (id.equals(str(e.getAsJsonObject(), k[1] + "id"))) found = e.getAsJsonObject();
            }
            JsonObject part = new JsonObject();
            part.addProperty("id", id);
            part.addProperty("name", str(found, k[1]));
            out.add(k[1], part);
            level = found == null ? null : found.get("sub");
        }
        return out;
    }

    // ---- credits (team) -----------------------------------------------------------------------

    /**
     * ARTICLE_USER_FIND: the creators whose name holds "username" (or whose id it is), other than the
     * asker, each with its invite state on the work "article_id": invited once credited on it, inviting while
     * an invite is open.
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
                boolean credited = false;
                for (JsonObject cr : bkCredits(workId)) credited |= lng(cr, "user_id") == id(u);
                item.addProperty("intvite_status", credited ? "invited" : data.openTeamInvite(workId, id(u)) != null ? "inviting" : "not_invited");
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
                invite.addProperty("addtime", System.currentTimeMillis() / 1000);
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
        // each category as CategoryBean names it (category_name), the data's name
        JsonArray categories = new JsonArray();
        for (JsonElement e : w.has("categories") ? w.getAsJsonArray("categories") : new JsonArray()) {
            JsonObject k = e.getAsJsonObject().deepCopy();
            k.addProperty("category_name", str(k, "name"));
            categories.add(k);
        }
        out.add("categories", categories);
        JsonObject count = new JsonObject();
        count.addProperty("count_like", data.likeCount(wid));
        count.addProperty("count_view", data.viewCount(wid));
        count.addProperty("count_comment", data.commentCount(wid));
        count.addProperty("count_share", BackendData.countIn(w, "count_share"));
        count.addProperty("count_collect", data.collectCount(wid));
        // the work's popularity (人气): each view, like, comment, share and collect counts one
        long score = 0;
        for (String key : new String[] {"count_view", "count_like", "count_comment", "count_share", "count_collect"}) score += lng(count, key);
        count.addProperty("score", score);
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

    /** Storyboards generated, by "workId:userId" (GENERATE_STORYBOARD). */
    private final Set<String> generatedStoryboards = java.util.Collections.synchronizedSet(new LinkedHashSet<>());
    /** Download tokens handed out by DOWNLOAD_LIST: token -> "workId:file". */
    private final java.util.Map<String, String> downloadTokens = new java.util.concurrent.ConcurrentHashMap<>();
    /** Tokens a user was authorized for (DOWNLOAD_AUTH): "userId:token". */
    private final Set<String> authorizedTokens = java.util.Collections.synchronizedSet(new LinkedHashSet<>());
    /** Private-share passwords given out, by work id (kept, so a link keeps its password). */
    private final java.util.Map<Long, String> sharePasswords = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * USER_VERIFY_INFO: the logged-in user's creator and company verification, from users.json
     * "verify" ({creator, company}); a side with no record is NORECORD.
     */
    private MockResponse verifyInfo(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject verify = user.has("verify") && user.get("verify").isJsonObject() ? user.getAsJsonObject("verify") : new JsonObject();
        JsonObject out = new JsonObject();
        for (String side : new String[]{"creator", "company"}) {
            JsonObject info = new JsonObject();
            String status = str(verify, side);
            info.addProperty("status", status == null ? "NORECORD" : status);
            out.add(side, info);
        }
        return ok(out);
    }

    /** ARTICLE_TODAY_RECOMMEND: the selected public works (works.json "selected"), one group per category, newest first. */
    private MockResponse todayRecommend(Call c) {
        JsonObject viewer = c.user();
        java.util.Map<String, JsonArray> groups = new java.util.LinkedHashMap<>();
        List<JsonObject> works = new ArrayList<>();
        for (JsonElement e : data.works) {
            JsonObject w = e.getAsJsonObject();
            if (bool(w, "selected") && !bool(w, "is_private")) works.add(w);
        }
        works.sort(Comparator.comparingLong((JsonObject w) -> lng(w, "publish_time")).reversed());
        for (JsonObject w : works) {
            groups.computeIfAbsent(categoryName(w), k -> new JsonArray()).add(workCard(w, viewer));
        }
        JsonArray list = new JsonArray();
        for (java.util.Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("title", g.getKey());
            group.add("list", g.getValue());
            list.add(group);
        }
        return ok(listOf(list));
    }

    private static String categoryName(JsonObject w) {
        JsonArray cats = w.has("categories") ? w.getAsJsonArray("categories") : new JsonArray();
        return cats.size() == 0 ? "Other" : str(cats.get(0).getAsJsonObject(), "name");
    }

    // ranks: ranks.json {ranks: [{code, name, period week|month, category_id?, children?: [ranks]}]}; a rank's dates are the weeks or
    // months in which its works (the public works, of its category when it names one) came out

    private List<JsonObject> publicWorks() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.works) {
            if (!bool(e.getAsJsonObject(), "is_private")) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject weekOf(long publishSeconds) {
        java.time.LocalDate day = java.time.Instant.ofEpochSecond(publishSeconds).atZone(java.time.ZoneOffset.UTC).toLocalDate();
        int year = day.get(java.time.temporal.IsoFields.WEEK_BASED_YEAR);
        int index = day.get(java.time.temporal.IsoFields.WEEK_OF_WEEK_BASED_YEAR);
        java.time.LocalDate start = day.with(java.time.DayOfWeek.MONDAY);
        JsonObject out = new JsonObject();
        out.addProperty("id", year * 100L + index);
        out.addProperty("year", year);
        out.addProperty("index", index);
        out.addProperty("start_date", start.toString());
        out.addProperty("end_date", start.plusDays(6).toString());
        return out;
    }

    /** The rank's date (RankDateBean) of a publish time: its ISO week, or its month for a monthly rank. */
    private static JsonObject rankPeriod(JsonObject rank, long publishSeconds) {
        if (!"month".equals(str(rank, "period"))) return weekOf(publishSeconds);
        java.time.LocalDate start = java.time.Instant.ofEpochSecond(publishSeconds).atZone(java.time.ZoneOffset.UTC)
                .toLocalDate().withDayOfMonth(1);
        JsonObject out = new JsonObject();
        out.addProperty("id", start.getYear() * 100L + start.getMonthValue());
        out.addProperty("year", start.getYear());
        out.addProperty("index", start.getMonthValue());
        out.addProperty("start_date", start.toString());
        out.addProperty("end_date", start.plusMonths(1).minusDays(1).toString());
        return out;
    }

    private JsonObject rankOf(String code) {
        for (JsonElement e : bkArray("ranks.json", "ranks")) {
            if (code.equals(str(e.getAsJsonObject(), "code"))) return e.getAsJsonObject();
            for (JsonElement sub : arrayOf(e.getAsJsonObject(), "children")) {   // a rank's sub-category ranks
                if (code.equals(str(sub.getAsJsonObject(), "code"))) return sub.getAsJsonObject();
            }
        }
        return null;
    }

    /** The public works a rank ranks: all of them, or those of its category_id; the selected ones for a "selected" rank. */
    private List<JsonObject> rankWorks(JsonObject rank) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : publicWorks()) {
            boolean in = !rank.has("category_id");
            for (JsonElement cat : arrayOf(w, "categories")) {
                if (lng(cat.getAsJsonObject(), "id") == lng(rank, "category_id")) in = true;
            }
            if (bool(rank, "selected") && !bool(w, "selected")) in = false;
            if (in) out.add(w);
        }
        return out;
    }

    /** The rank's dates, oldest first (the newest last, the one the rank page opens on). */
    private List<JsonObject> rankDateList(JsonObject rank) {
        java.util.TreeMap<Long, JsonObject> dates = new java.util.TreeMap<>();
        for (JsonObject w : rankWorks(rank)) {
            JsonObject date = rankPeriod(rank, lng(w, "publish_time"));
            dates.put(lng(date, "id"), date);
        }
        return new ArrayList<>(dates.values());
    }

    private static JsonObject rankCate(JsonObject rank) {
        JsonObject out = new JsonObject();
        out.addProperty("code", str(rank, "code"));
        out.addProperty("name", str(rank, "name"));
        out.addProperty("webAppTitle", str(rank, "name"));
        return out;
    }

    /** RANK_CATE_LIST: the ranks of ranks.json, each with its most recent date, and its sub-category ranks likewise. */
    private MockResponse rankCategories(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : bkArray("ranks.json", "ranks")) {
            JsonObject cate = rankCate(e.getAsJsonObject());
            List<JsonObject> dates = rankDateList(e.getAsJsonObject());
            if (!dates.isEmpty()) cate.add("recent", dates.get(dates.size() - 1));
            JsonArray children = new JsonArray();
            for (JsonElement sub : arrayOf(e.getAsJsonObject(), "children")) {
                JsonObject child = rankCate(sub.getAsJsonObject());
                List<JsonObject> subDates = rankDateList(sub.getAsJsonObject());
                if (!subDates.isEmpty()) child.add("recent", subDates.get(subDates.size() - 1));
                children.add(child);
            }
            cate.add("children", children);
            list.add(cate);
        }
        return ok(listOf(list));
    }

    /** RANK_DATE_LIST: the dates of a rank, oldest first. */
    private MockResponse rankDates(Call c) throws ApiError {
        JsonObject rank = rankOf(c.arg(0));
        if (rank == null) throw ApiError.notFound("No such rank: " + c.arg(0));
        JsonArray list = new JsonArray();
        for (JsonObject date : rankDateList(rank)) list.add(date);
        return ok(listOf(list));
    }

    /** RANK_RESULT_LIST: the rank's works of that date (year, week or month), most liked then most viewed first. */
    private MockResponse rankResult(Call c) throws ApiError {
        String code = c.arg(0);
        JsonObject rank = rankOf(code);
        if (rank == null) throw ApiError.notFound("No such rank: " + code);
        long dateId = Long.parseLong(c.arg(1)) * 100L + Long.parseLong(c.arg(2));
        List<JsonObject> works = new ArrayList<>();
        for (JsonObject w : rankWorks(rank)) {
            if (lng(rankPeriod(rank, lng(w, "publish_time")), "id") == dateId) works.add(w);
        }
        works.sort(Comparator.comparingInt((JsonObject w) -> data.likeCount(id(w)))
                .thenComparingInt(w -> data.viewCount(id(w))).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject w : works) list.add(workCard(w, c.user()));
        JsonObject out = new JsonObject();
        out.add("article_list", list);
        out.add("category", rankCate(rank));
        return ok(out);
    }

    // brands: brands.json {categories: [{id, name}], brands: [{id, name, category_id, cover, article_ids}]}

    private static JsonArray arrayOf(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** GENERATE_STORYBOARD: members (users.json vip) generate a work's storyboard; others get the VIP tip (status 1024). */
    private MockResponse storyboardGenerate(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject w = data.workById(c.argLong(0));
        if (w == null) throw ApiError.notFound("No such work");
        if (!isVip(user)) throw new ApiError(200, 1024, "VIP_TIP", "Storyboards are for members");
        generatedStoryboards.add(id(w) + ":" + id(user));
        return ok(new JsonObject());
    }

    /**
     * VIDEO_GENERATE_SCRIPT_CREATE (the storyboard dialog's generate button): as GENERATE_STORYBOARD, for the
     * signed-in member; a non-member gets status 1024 with the VIP tip (VipTipBean) the dialog's pay gate shows.
     */
    private MockResponse storyboardScriptCreate(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject w = data.workById(c.argLong(0));
        if (w == null) throw ApiError.notFound("No such work");
        if (!isVip(user)) {
            ApiError gate = new ApiError(200, 1024, "VIP_TIP", "Storyboards are for members");
            JsonObject tip = new JsonObject();
            tip.addProperty("vipFlag", 0);
            tip.addProperty("title", "Storyboards are for members");
            tip.addProperty("description", "Join VIP to generate the storyboard of " + str(w, "title") + ".");
            gate.data = tip;
            throw gate;
        }
        generatedStoryboards.add(id(w) + ":" + id(user));
        return ok(new JsonObject());
    }

    /**
     * STORYBOARD_INFO: SUCCESS once the member generated it, with a preview of its scripts (storyboards.json, the
     * first five) and their number, NOT_GENERATE before; the user's downloads left this month.
     */
    private MockResponse storyboardInfo(Call c) throws ApiError {
        c.requireUser();
        JsonObject w = data.workById(c.argLong(0));
        if (w == null) throw ApiError.notFound("No such work");
        boolean done = generatedStoryboards.contains(id(w) + ":" + c.argLong(1));
        JsonArray all = done && bkStoryboard(id(w)) != null ? bkStoryboard(id(w)) : new JsonArray();
        JsonArray preview = new JsonArray();
        for (int i = 0; i < Math.min(5, all.size()); i++) preview.add(all.get(i));
        JsonObject out = new JsonObject();
        out.add("article", workCard(w, c.user()));
        out.addProperty("status", done ? "SUCCESS" : "NOT_GENERATE");
        out.addProperty("user_download_count", baStoryboardDownloadsLeft(c.requireUser(), id(w)));
        out.add("scripts", preview);
        out.addProperty("scripts_length", all.size());
        out.addProperty("estimated_minutes", lng(w, "duration") / 60 + 1);
        return ok(out);
    }

    // ---- storyboard downloads: DOWNLOAD_STORYBOARD, VIDEO_DOWNLOAD_ARTICLE_STORYBOARD ----

    /** "userId:yyyy-MM" -> the works whose storyboard the user downloaded that month. */
    private final java.util.Map<String, Set<Long>> baStoryboardDownloads = new java.util.concurrent.ConcurrentHashMap<>();
    /** File tokens handed out by the downloads -> work id. */
    private final java.util.Map<String, Long> baStoryboardFiles = new java.util.concurrent.ConcurrentHashMap<>();

    private Set<Long> baStoryboardDownloaded(JsonObject user) {
        String month = java.time.YearMonth.now(java.time.ZoneOffset.UTC).toString();
        return baStoryboardDownloads.computeIfAbsent(id(user) + ":" + month,
                k -> java.util.Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    /**
     * The user's storyboard downloads left this month: -1 when this work's was downloaded already (no count
     * taken again), else 3 for a member, 15 for a super member (vip flag above 1), 0 for others, less those used.
     */
    private long baStoryboardDownloadsLeft(JsonObject user, long workId) {
        Set<Long> done = baStoryboardDownloaded(user);
        if (done.contains(workId)) return -1;
        long allowance = !isVip(user) ? 0 : lng(user.getAsJsonObject("vip"), "flag") > 1 ? 15 : 3;
        return Math.max(0, allowance - done.size());
    }

    /**
     * DOWNLOAD_STORYBOARD (work, user; download_url) and VIDEO_DOWNLOAD_ARTICLE_STORYBOARD (video_id, mid; zip_url):
     * the generated storyboard's file, taking one of the month's downloads; with none left (a non-member has none)
     * the VIP tip the dialog's pay gate shows.
     */
    private MockResponse baStoryboardDownload(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        boolean put = "PUT".equals(c.method());
        JsonObject w = data.workById(put ? c.longParam("video_id") : c.argLong(0));
        if (w == null) throw ApiError.notFound("No such work");
        if (!generatedStoryboards.contains(id(w) + ":" + id(user)) || bkStoryboard(id(w)) == null) {
            throw ApiError.business("STORYBOARD_NOT_GENERATED", "The storyboard has not been generated");
        }
        if (baStoryboardDownloadsLeft(user, id(w)) == 0) {
            ApiError gate = new ApiError(200, 1024, "VIP_TIP", "No storyboard downloads left");
            JsonObject tip = new JsonObject();
            tip.addProperty("vipFlag", isVip(user) ? (int) lng(user.getAsJsonObject("vip"), "flag") : 0);
            tip.addProperty("title", "No storyboard downloads left");
            tip.addProperty("description", "Members download storyboards each month: join VIP to download " + str(w, "title") + ".");
            gate.data = tip;
            throw gate;
        }
        baStoryboardDownloaded(user).add(id(w));
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        baStoryboardFiles.put(token, id(w));
        JsonObject out = new JsonObject();
        out.addProperty(put ? "zip_url" : "download_url", apiBase + "/v2/storyboard/file/" + token + "/storyboard-" + id(w) + ".zip");
        return ok(out);
    }

    /** The storyboard file a download handed out (token, file name): a zip holding the scripts as text. */
    private MockResponse baStoryboardFile(Call c) throws ApiError {
        Long wid = baStoryboardFiles.get(c.arg(0));
        if (wid == null) throw ApiError.notFound("No such file");
        StringBuilder text = new StringBuilder(str(data.workById(wid), "title")).append('\n');
        int n = 0;
        for (JsonElement e : bkStoryboard(wid)) {
            text.append('\n').append(++n).append('.');
            for (JsonElement f : arrayOf(e.getAsJsonObject(), "script_v2")) {
                text.append(' ').append(str(f.getAsJsonObject(), "name")).append(": ").append(str(f.getAsJsonObject(), "value")).append(';');
            }
        }
        try {
            okio.Buffer zip = new okio.Buffer();
            try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip.outputStream())) {
                out.putNextEntry(new java.util.zip.ZipEntry("storyboard-" + wid + ".txt"));
                out.write(text.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
                out.closeEntry();
            }
            return new MockResponse().setHeader("Content-Type", "application/zip")
                    .setHeader("Content-Disposition", "attachment; filename=storyboard-" + wid + ".zip").setBody(zip);
        } catch (java.io.IOException e) {
            throw new ApiError(500, 500, "SERVER_ERROR", e.toString());
        }
    }

    /** DOWNLOAD_LIST: a work's files (works.json media.files), each with a download token. */
    private MockResponse downloadList(Call c) throws ApiError {
        JsonObject w = data.workById(c.argLong(0));
        if (w == null) throw ApiError.notFound("No such work");
        JsonArray list = new JsonArray();
        JsonObject media = w.has("media") ? w.getAsJsonObject("media") : new JsonObject();
        long n = 0;
        for (JsonElement f : arrayOf(media, "files")) {
            JsonObject file = f.getAsJsonObject();
            String token = "dl-" + id(w) + "-" + str(file, "profile");
            downloadTokens.put(token, id(w) + ":" + str(file, "file"));
            JsonObject bean = new JsonObject();
            bean.addProperty("id", id(w) * 10 + (++n));
            bean.addProperty("profile_code", str(file, "profile"));
            bean.addProperty("quality", str(file, "profile"));
            bean.addProperty("width", lng(file, "width"));
            bean.addProperty("height", lng(file, "height"));
            bean.addProperty("download_token", token);
            bean.addProperty("filesize", mediaSize(str(file, "file")));
            list.add(bean);
        }
        return ok(listOf(list));
    }

    /** DOWNLOAD_AUTH: the work's author and members may download a file; others get USER_NOT_VIP. */
    private MockResponse downloadAuth(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject w = data.workById(c.argLong(0));
        if (w == null) throw ApiError.notFound("No such work");
        String token = "dl-" + id(w) + "-" + c.arg(1);
        if (!downloadTokens.containsKey(token)) throw ApiError.notFound("No such file");
        if (!isVip(user) && lng(w, "author_id") != id(user)) {
            throw new ApiError(200, 1024, "USER_NOT_VIP", "Downloads are for members");
        }
        authorizedTokens.add(id(user) + ":" + token);
        JsonObject out = new JsonObject();
        out.addProperty("download_token", token);
        return ok(out);
    }

    /** DOWNLOAD_GET_URL_BY_TOKEN: the file's address, once the user was authorized for the token. */
    private MockResponse downloadUrlByToken(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String token = c.param("download_token");
        String file = token == null ? null : downloadTokens.get(token);
        if (file == null) throw ApiError.notFound("No such download token");
        if (!authorizedTokens.contains(id(user) + ":" + token)) {
            throw new ApiError(200, 1024, "USER_NOT_VIP", "Downloads are for members");
        }
        JsonObject out = new JsonObject();
        out.addProperty("downloadUrl", apiBase + "/media/" + file.substring(file.indexOf(':') + 1));
        return ok(out);
    }

    /** PRIVATE_SHARE: the author's link to a private work and its password (works.json "password", else one made once and kept). */
    private MockResponse privateShare(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject w = data.workById(c.argLong(0));
        if (w == null) throw ApiError.notFound("No such work");
        if (lng(w, "author_id") != id(user)) throw ApiError.business("NOT_AUTHOR", "Only the author shares a private work");
        JsonObject out = new JsonObject();
        out.addProperty("link", apiBase + "/s/" + id(w));
        out.addProperty("pwd", sharePassword(w));
        return ok(out);
    }

    /** The private work's share password: works.json "password", else one made once and kept. */
    private String sharePassword(JsonObject w) {
        return sharePasswords.computeIfAbsent(id(w), k -> w.has("password") ? str(w, "password")
                : String.format("%04d", new java.util.Random().nextInt(10_000)));
    }

    // ---- private shares: ARTICLE_PRIVATE_SHARE_STATUS, ARTICLE_SHARE, ARTICLE_UNSHARE, hide watermark ----

    /** Share settings of private works, by work id: share_status, watermark_status, watermark_text, sys_watermark_status. */
    private final java.util.Map<Long, JsonObject> baShares = new java.util.concurrent.ConcurrentHashMap<>();

    /** The author's own work named by article_id. */
    private JsonObject baOwnWork(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject w = data.workById(c.longParam("article_id"));
        if (w == null) throw ApiError.notFound("No such work");
        if (lng(w, "author_id") != id(user)) throw ApiError.business("NOT_AUTHOR", "Only the author shares a private work");
        return w;
    }

    /** The work's share settings; a work never shared is closed, with no watermark and the system's shown. */
    private JsonObject baShareOf(JsonObject w) {
        return baShares.computeIfAbsent(id(w), k -> {
            JsonObject o = new JsonObject();
            o.addProperty("share_status", "closed");
            o.addProperty("watermark_status", 0);
            o.add("watermark_text", JsonNull.INSTANCE);
            o.addProperty("sys_watermark_status", 1);
            return o;
        });
    }

    /** 3 (transcoded) once the work has media files, as VIDEO_MODE answers "transcoded". */
    private static int baTranscode(JsonObject w) {
        return w.has("media") && w.getAsJsonObject("media").has("files")
                && w.getAsJsonObject("media").getAsJsonArray("files").size() > 0 ? 3 : 1;
    }

    private MockResponse baShareStatus(Call c) throws ApiError {
        JsonObject w = baOwnWork(c);
        JsonObject out = baShareOf(w).deepCopy();
        out.addProperty("transcode_status", baTranscode(w));
        return ok(out);
    }

    private MockResponse baShare(Call c) throws ApiError {
        JsonObject w = baOwnWork(c);
        String status = c.param("share_status");
        if (!"allow_watch".equals(status) && !"allow_watch_download".equals(status)) {
            throw ApiError.business("SHARE_STATUS_INVALID", "Unknown share status: " + status);
        }
        JsonObject share = baShareOf(w);
        share.addProperty("share_status", status);
        share.addProperty("watermark_status", c.intParam(0, "watermark_status"));
        String text = c.param("watermark_text");
        share.add("watermark_text", text == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(text));
        share.addProperty("sys_watermark_status", c.intParam(1, "sys_watermark_status"));
        JsonObject out = new JsonObject();
        out.addProperty("password", sharePassword(w));
        out.addProperty("web_url", apiBase + "/s/" + id(w));
        out.addProperty("transcode_status", baTranscode(w));
        out.addProperty("watermark_status", (int) lng(share, "watermark_status"));
        return ok(out);
    }

    private MockResponse baUnshare(Call c) throws ApiError {
        baShareOf(baOwnWork(c)).addProperty("share_status", "closed");
        return ok(new JsonObject());
    }

    /** Hiding the system watermark of a shared work: for members (as the other pay-gated settings). */
    private MockResponse baHideSysWatermark(Call c) throws ApiError {
        JsonObject w = baOwnWork(c);
        if (!isVip(c.requireUser())) throw ApiError.business("USER_NOT_VIP", "Hiding the watermark is for members");
        baShareOf(w).addProperty("sys_watermark_status", 0);
        return ok(new JsonObject());
    }

    /**
     * CAST_CHECK: whether the user's tier may cast a quality: 4K and 2K for svip (vip flag above 1),
     * 1080P for members, lower qualities for anyone logged in.
     */
    private MockResponse castCheck(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        if (data.workById(c.longParam("articleId")) == null) throw ApiError.notFound("No such work");
        String quality = String.valueOf(c.param("quality")).toUpperCase(java.util.Locale.ROOT);
        long flag = isVip(user) ? lng(user.getAsJsonObject("vip"), "flag") : 0;
        boolean allow = quality.contains("4K") || quality.contains("2K") ? flag > 1
                : quality.contains("1080") ? flag > 0 : true;
        JsonObject out = new JsonObject();
        out.addProperty("allow", allow);
        if (!allow) out.addProperty("disallowReason", "Casting " + quality + " needs a higher membership");
        return ok(out);
    }

    // private space ("/v2/privateVideo/pan/..."): spaces per user, folders and copied works inside them

    /** Spaces by owner. */
    private final java.util.Map<Long, List<JsonObject>> panSpaces = new java.util.concurrent.ConcurrentHashMap<>();
    /** Entries (folders, copied works) by "spaceId/folderId" ("" for a space's top level). */
    private final java.util.Map<String, List<JsonObject>> panEntries = new java.util.concurrent.ConcurrentHashMap<>();
    /** Copy tasks by id. */
    private final java.util.Map<String, JsonObject> panTasks = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicLong panIds = new java.util.concurrent.atomic.AtomicLong(1);

    /** How many spaces a user may own: 5 for members, 1 otherwise. */
    private int panMaxSpaces(JsonObject user) {
        return isVip(user) ? 5 : 1;
    }

    private List<JsonObject> spacesOf(JsonObject user) {
        return panSpaces.computeIfAbsent(id(user), k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    /** The space (of the logged-in user) a request names, or a 404. */
    private JsonObject ownSpace(JsonObject user, String spaceId) throws ApiError {
        for (JsonObject sp : spacesOf(user)) {
            if (str(sp, "id").equals(spaceId)) return sp;
        }
        throw ApiError.notFound("No such space: " + spaceId);
    }

    private static String panKey(String spaceId, String folderId) {
        return spaceId + "/" + (folderId == null || "null".equals(folderId) ? "" : folderId);
    }

    private JsonObject panEntry(String name, String type) {
        JsonObject e = new JsonObject();
        e.addProperty("id", type.charAt(0) + String.valueOf(panIds.getAndIncrement()));
        e.addProperty("name", name);
        e.addProperty("type", type);
        return e;
    }

    private static JsonObject panList(List<JsonObject> entries) {
        JsonArray list = new JsonArray();
        synchronized (entries) {
            for (JsonObject e : entries) list.add(e);
        }
        return bkList(list);
    }

    private MockResponse panSpaces(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject out = panList(spacesOf(user));
        long used = 0;
        for (String key : panEntries.keySet()) {
            for (JsonObject e : panEntries.get(key)) used += lng(e, "size");
        }
        JsonObject usage = new JsonObject();
        usage.addProperty("maxStorage", panMaxSpaces(user) * 10L * 1024 * 1024 * 1024);
        usage.addProperty("usedStorage", used);
        out.add("usage", usage);
        return ok(out);
    }

    private MockResponse panCreateSpace(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String name = c.param("name");
        if (name == null || name.trim().isEmpty()) throw ApiError.badRequest("Name the space");
        if (spacesOf(user).size() >= panMaxSpaces(user)) throw ApiError.business("SPACE_OVER_MAX", "No more spaces on this plan");
        JsonObject space = panEntry(name.trim(), "space");
        spacesOf(user).add(space);
        return ok(space);
    }

    private MockResponse panSpaceLimit(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject out = new JsonObject();
        out.addProperty("spaceOverMax", spacesOf(user).size() >= panMaxSpaces(user));
        return ok(out);
    }

    private MockResponse panFolders(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String spaceId = str(ownSpace(user, c.param("spaceId")), "id");
        return ok(panList(panEntries.getOrDefault(panKey(spaceId, c.param("folderId")), new ArrayList<>())));
    }

    private MockResponse panCreateFolder(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String spaceId = str(ownSpace(user, c.param("spaceId")), "id");
        String name = c.param("name");
        if (name == null || name.trim().isEmpty()) throw ApiError.badRequest("Name the folder");
        JsonObject folder = panEntry(name.trim(), "folder");
        panEntries.computeIfAbsent(panKey(spaceId, c.param("folderId")), k -> java.util.Collections.synchronizedList(new ArrayList<>())).add(folder);
        return ok(folder);
    }

    /** Copies one of the user's own works into a space folder; the copy is done at once. */
    private MockResponse panCopy(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String spaceId = str(ownSpace(user, c.param("spaceId")), "id");
        JsonObject w = data.workById(c.longParam("articleId"));
        if (w == null) throw ApiError.notFound("No such work");
        if (lng(w, "author_id") != id(user)) throw ApiError.business("NOT_AUTHOR", "Only your own works go into your private space");
        JsonObject file = panEntry(str(w, "title"), "file");
        panEntries.computeIfAbsent(panKey(spaceId, c.param("folderId")), k -> java.util.Collections.synchronizedList(new ArrayList<>())).add(file);
        JsonObject task = new JsonObject();
        task.addProperty("id", "task-" + panIds.getAndIncrement());
        task.addProperty("state", "SUCCESS");
        task.addProperty("ready", true);
        task.addProperty("fileId", str(file, "id"));
        task.addProperty("spaceId", spaceId);
        task.addProperty("folderId", c.param("folderId"));
        panTasks.put(str(task, "id"), task);
        return ok(task);
    }

    private MockResponse panCopyStatus(Call c) throws ApiError {
        c.requireUser();
        JsonObject task = panTasks.get(String.valueOf(c.param("taskId")));
        if (task == null) throw ApiError.notFound("No such task");
        return ok(task);
    }

    /** MAIN_DISCOVERY_LIST: the banners of config.json and the channels, one per category of the public works (by id), each with its work count and the link to its works. */
    private MockResponse discoveryList(Call c) {
        java.util.TreeMap<Long, JsonObject> channels = new java.util.TreeMap<>();
        for (JsonObject w : publicWorks()) {
            for (JsonElement cat : w.has("categories") ? w.getAsJsonArray("categories") : new JsonArray()) {
                JsonObject k = cat.getAsJsonObject();
                JsonObject ch = channels.computeIfAbsent(lng(k, "id"), id -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", id);
                    o.addProperty("category_name", str(k, "name"));
                    o.addProperty("url", "newstudios://127.0.0.1/articles?category_id=" + id);
                    o.addProperty("count", 0);
                    return o;
                });
                ch.addProperty("count", lng(ch, "count") + 1);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject ch : channels.values()) list.add(ch);
        JsonObject out = new JsonObject();
        out.add("banners", bkArray("config.json", "discovery_banners"));
        out.add("categories", list);
        out.add("recommended_position", new JsonArray());
        return ok(out);
    }

    /** USER_VERIFY_REAL_NAME_INFO: an account under a real name (users.json "real_name_id") is verified (MERGED, personal). */
    private MockResponse realNameInfo(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        boolean verified = str(user, "real_name_id") != null;
        JsonObject out = new JsonObject();
        out.addProperty("status", verified ? "MERGED" : "NORECORD");
        if (verified) out.addProperty("type", "personal");
        return ok(out);
    }

    /** What the app sent to REPORT: one {reporter, resource_type, resource_id, reason_code, ext_reason} each. */
    private final List<JsonObject> reportList = java.util.Collections.synchronizedList(new ArrayList<>());

    /**
     * REPORT: resource_type 0 user, 1 work, 2 comment, 3 creative team; the resource must exist
     * (teams are not in the data) and each user reports one resource once.
     */
    private MockResponse submitReport(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        int type = c.intParam(-1, "resource_type");
        String rid = c.param("resource_id");
        String code = c.param("reason_code");
        if (code == null || code.isEmpty()) throw ApiError.business("REPORT_REASON_REQUIRED", "Pick a reason");
        boolean exists;
        switch (type) {
            case 0: exists = data.userById(c.longParam("resource_id")) != null; break;
            case 1: exists = data.workById(c.longParam("resource_id")) != null; break;
            case 2: exists = data.commentById(c.longParam("resource_id")) != null; break;
            case 3: exists = rid != null && !rid.isEmpty() && !"null".equals(rid); break;
            default: throw ApiError.badRequest("Bad resource_type: " + type);
        }
        if (!exists) throw ApiError.notFound("Nothing to report");
        synchronized (reportList) {
            for (JsonObject r : reportList) {
                if (lng(r, "reporter") == id(user) && lng(r, "resource_type") == type && rid.equals(str(r, "resource_id"))) {
                    throw ApiError.business("REPORT_REPEATED", "You have already reported this");
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("reporter", id(user));
            r.addProperty("resource_type", type);
            r.addProperty("resource_id", rid);
            r.addProperty("reason_code", code);
            r.addProperty("ext_reason", c.param("ext_reason"));
            r.addProperty("include_recent_messages", c.param("include_recent_messages"));
            reportList.add(r);
        }
        return ok(new JsonObject());
    }

    /**
     * FAVORITES_SUBSCRIBE: subscribe_type subscribe / unsubscribe to another user's public folder;
     * answers the folder's subscription state and its subscriber count.
     */
    private MockResponse subscribeFolder(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject f = BackendData.find(data.bookmarks, c.argLong(0));
        if (f == null) throw ApiError.notFound("No such folder");
        boolean subscribe = !"unsubscribe".equals(c.param("subscribe_type"));
        if (subscribe && lng(f, "user_id") == id(user)) throw ApiError.business("SUBSCRIBE_OWN_FOLDER", "This folder is your own");
        if (subscribe && lng(f, "permission") != 1) throw ApiError.business("FOLDER_PRIVATE", "This folder is private");
        List<Long> mine = bkSubscriptions(id(user));
        mine.remove(id(f));
        if (subscribe) mine.add(id(f));
        JsonArray arr = new JsonArray();
        for (long x : mine) arr.add(x);
        data.settingsOf(id(user)).add("subscribed_folders", arr);
        JsonObject out = new JsonObject();
        out.addProperty("id", id(f));
        out.addProperty("is_subscribed", subscribe);
        out.addProperty("subscribed_total", bkSubscribers(id(f)));
        return ok(out);
    }

    /** FAVORITES_SUBSCRIBE_LIST: the folders a user subscribed to (still public), newest first. */
    private MockResponse subscribedFolders(Call c) throws ApiError {
        long uid = c.argLong(0);
        if (data.userById(uid) == null) throw ApiError.notFound("No such user");
        JsonObject viewer = c.user();
        List<Long> ids = new ArrayList<>(bkSubscriptions(uid));
        java.util.Collections.reverse(ids);
        JsonArray list = new JsonArray();
        for (long fid : ids) {
            JsonObject f = BackendData.find(data.bookmarks, fid);
            if (f == null || lng(f, "permission") != 1) continue;
            JsonObject b = folderBean(f, viewer);
            b.addProperty("is_subscribed", viewer != null && bkSubscriptions(id(viewer)).contains(fid));
            b.addProperty("subscribed_total", bkSubscribers(fid));
            list.add(b);
        }
        return ok(bkList(list));
    }

    /** ZPT: a promotion of zpts.json with its work, honours and buyer; only its buyer sees it. */
    private MockResponse zptDetail(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject z = BackendData.find(bkArray("zpts.json", null), c.argLong(0));
        if (z == null || !z.has("buyer_id")) throw ApiError.notFound("No such promotion");
        if (lng(z, "buyer_id") != id(user)) throw ApiError.business("ZPT_NOT_YOURS", "This promotion was bought by someone else");
        JsonObject w = data.workById(lng(z, "article_id"));
        JsonObject buyer = data.userById(lng(z, "buyer_id"));
        JsonObject out = new JsonObject();
        out.add("article", w == null ? JsonNull.INSTANCE : workCard(w, user));
        out.add("honours", z.has("honours") ? z.get("honours") : new JsonArray());
        out.add("buyer_userinfo", buyer == null ? JsonNull.INSTANCE : creatorCard(buyer, user));
        return ok(out);
    }

    /** USER_HOT_ZPT_CHECK: is_carousel while a bought promotion of zpts.json started after the given time (seconds). */
    private MockResponse hotZptCheck(Call c) throws ApiError {
        long since = c.argLong(0);
        boolean fresh = false;
        for (JsonElement e : bkArray("zpts.json", null)) {
            if (e.getAsJsonObject().has("buyer_id") && lng(e.getAsJsonObject(), "start_time") > since) fresh = true;
        }
        JsonObject out = new JsonObject();
        out.addProperty("is_carousel", fresh);
        return ok(out);
    }

    /**
     * BADGE_LIST / JINQUE_BADGE_LIST: the badges of badges.json of that type; normal badges all
     * show, lit when the user holds them (users.json "badges"), jinque badges only when held.
     */
    private MockResponse badgeList(Call c, String type) throws ApiError {
        JsonObject u = data.userById(c.argLong(0));
        if (u == null) throw ApiError.notFound("No such user");
        Set<String> held = new LinkedHashSet<>();
        if (u.has("badges")) for (JsonElement e : u.getAsJsonArray("badges")) held.add(e.getAsString());
        JsonArray list = new JsonArray();
        for (JsonElement e : bkArray("badges.json", null)) {
            JsonObject b = e.getAsJsonObject();
            if (!type.equals(str(b, "type"))) continue;
            boolean lit = held.contains(str(b, "key"));
            if ("jinque".equals(type) && !lit) continue;
            JsonObject out = new JsonObject();
            out.addProperty("badgeId", lng(b, "badgeId"));
            out.addProperty("name", str(b, "name"));
            out.addProperty("desc", str(b, "desc"));
            out.addProperty("grayUrl", orEmpty(str(b, "grayUrl")));
            out.addProperty("lightUrl", orEmpty(str(b, "lightUrl")));
            out.addProperty("lightStatus", lit);
            out.addProperty("dispatchStatus", bool(b, "dispatch"));
            list.add(out);
        }
        return ok(bkList(list));
    }

    /** Works entered into folders' events: {folder_id, user_id, article_id}. */
    private final List<JsonObject> folderApplies = java.util.Collections.synchronizedList(new ArrayList<>());

    /** The folder's open event of folder_events.json ({folder_id, apply_count}), or a refusal. */
    private JsonObject folderEvent(long folderId) throws ApiError {
        if (BackendData.find(data.bookmarks, folderId) == null) throw ApiError.notFound("No such folder");
        for (JsonElement e : bkArray("folder_events.json", null)) {
            if (lng(e.getAsJsonObject(), "folder_id") == folderId) return e.getAsJsonObject();
        }
        throw ApiError.business("FAVFOLDER_NOT_OPEN", "This folder takes no entries");
    }

    private int appliesBy(long userId, long folderId) {
        int n = 0;
        synchronized (folderApplies) {
            for (JsonObject a : folderApplies) if (lng(a, "user_id") == userId && lng(a, "folder_id") == folderId) n++;
        }
        return n;
    }

    /**
     * "/v2/favfolder/{id}/apply/article": the asker's public works (title holds kw), each with its
     * apply_status (apply_already when entered, collected_already when the folder holds it otherwise,
     * else no_apply), and their entries left.
     */
    private MockResponse folderApplyWorks(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long fid = c.argLong(0);
        JsonObject event = folderEvent(fid);
        String kw = orEmpty(c.param("kw")).toLowerCase(java.util.Locale.ROOT);
        long owner = lng(BackendData.find(data.bookmarks, fid), "user_id");
        Set<Long> entered = new LinkedHashSet<>();
        synchronized (folderApplies) {
            for (JsonObject a : folderApplies) if (lng(a, "folder_id") == fid) entered.add(lng(a, "article_id"));
        }
        JsonArray list = new JsonArray();
        for (JsonObject w : data.worksBy(id(user))) {
            if (bool(w, "is_private") || !String.valueOf(str(w, "title")).toLowerCase(java.util.Locale.ROOT).contains(kw)) continue;
            JsonObject card = workCard(w, user);
            card.addProperty("apply_status", entered.contains(id(w)) ? "apply_already"
                    : data.folderIdsHolding(owner, id(w)).contains(fid) ? "collected_already" : "no_apply");
            list.add(card);
        }
        JsonObject out = bkList(list);
        out.addProperty("apply_count_total", lng(event, "apply_count"));
        out.addProperty("apply_count_used", appliesBy(id(user), fid));
        return ok(out);
    }

    /** "/v2/favfolder/{id}/apply": enters one of the asker's public works; it is then in the folder. */
    private MockResponse folderApply(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long fid = c.argLong(0);
        JsonObject event = folderEvent(fid);
        JsonObject w = data.workById(c.longParam("article_id"));
        if (w == null) throw ApiError.notFound("No such work");
        if (lng(w, "author_id") != id(user) || bool(w, "is_private")) throw ApiError.business("FAVFOLDER_APPLY_NOT_YOURS", "Only your public works can be entered");
        long owner = lng(BackendData.find(data.bookmarks, fid), "user_id");
        if (data.folderIdsHolding(owner, id(w)).contains(fid)) throw ApiError.business("FAVFOLDER_APPLY_REPEATED", "This work is already in the folder");
        if (appliesBy(id(user), fid) >= lng(event, "apply_count")) throw ApiError.business("FAVFOLDER_APPLY_NO_COUNT", "No entries left");
        JsonObject a = new JsonObject();
        a.addProperty("folder_id", fid);
        a.addProperty("user_id", id(user));
        a.addProperty("article_id", id(w));
        folderApplies.add(a);
        List<Long> add = new ArrayList<>();
        add.add(fid);
        data.collect(owner, id(w), add, new ArrayList<>());
        return ok(new JsonObject());
    }

    /**
     * COOPERATE_COMMENT_SEND: a review (star 0-5, content) of to_userid; only creators who follow
     * each other review each other.
     */
    private MockResponse cooperateCommentSend(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long to = c.longParam("to_userid");
        if (data.userById(to) == null) throw ApiError.notFound("No such creator");
        if (to == id(user)) throw ApiError.business("COOPERATE_COMMENT_SELF", "You can't review yourself");
        String content = c.param("content");
        if (content == null || content.trim().isEmpty()) throw ApiError.business("COOPERATE_COMMENT_EMPTY", "Write a review");
        int star = c.intParam(0, "star");
        if (star < 0 || star > 5) throw ApiError.badRequest("Bad star: " + star);
        if (followStatus(id(user), to) != 2) {
            throw ApiError.business("COOPERATE_COMMENT_NOT_ALLOWED", "Only creators who follow each other can review");
        }
        JsonObject r = new JsonObject();
        synchronized (bkCooperateComments) {
            r.addProperty("id", bkNextCooperateCommentId++);
        }
        r.addProperty("user_id", id(user));
        r.addProperty("to_userid", to);
        r.addProperty("star", star);
        r.addProperty("content", content);
        r.addProperty("addtime", System.currentTimeMillis() / 1000);
        bkCooperateComments.add(r);
        return ok(new JsonObject());
    }

    /** COOPERATOR_COMMENTS: the reviews a creator received, newest first, each with its author. */
    private MockResponse cooperatorComments(Call c) throws ApiError {
        long uid = c.argLong(0);
        if (data.userById(uid) == null) throw ApiError.notFound("No such creator");
        JsonObject viewer = c.user();
        JsonArray list = new JsonArray();
        synchronized (bkCooperateComments) {
            for (int i = bkCooperateComments.size() - 1; i >= 0; i--) {
                JsonObject r = bkCooperateComments.get(i);
                if (lng(r, "to_userid") != uid) continue;
                JsonObject item = new JsonObject();
                item.addProperty("id", lng(r, "id"));
                item.addProperty("content", str(r, "content"));
                item.addProperty("star", (int) lng(r, "star"));
                item.addProperty("addtime", lng(r, "addtime"));
                JsonObject from = data.userById(lng(r, "user_id"));
                item.add("userInfo", from == null ? JsonNull.INSTANCE : creatorCard(from, viewer));
                list.add(item);
            }
        }
        return ok(bkList(list));
    }

    /** Works entered into events of article_events.json: {article_id, event_id, reason}. */
    private final List<JsonObject> eventEntries = java.util.Collections.synchronizedList(new ArrayList<>());

    private boolean isEntered(long workId, long eventId) {
        synchronized (eventEntries) {
            for (JsonObject e : eventEntries) if (lng(e, "article_id") == workId && lng(e, "event_id") == eventId) return true;
        }
        return false;
    }

    /**
     * ARTICLE_DETAIL_EVENT_LIST: the events.json events the work is entered in, with their entry's state and
     * votes, then the open events, each with this work's entry state (un_submit / un_audit).
     */
    private MockResponse workEvents(Call c) throws ApiError {
        JsonObject viewer = c.user();
        JsonObject w = data.workById(c.argLong(0));
        if (w == null) throw ApiError.notFound("No such work");
        JsonArray list = new JsonArray();
        for (JsonElement e : bkArray("events.json", "events")) {
            // the events.json events the work is entered in (bkEntries), with its voters (bkVotes) and the caller's vote
            JsonObject ev = e.getAsJsonObject(), entry = bkEntry(id(ev), id(w));
            if (entry == null) continue;
            Set<Long> voters = bkVotes.getOrDefault(id(ev) + ":" + id(w), java.util.Collections.emptySet());
            JsonObject item = new JsonObject();
            item.addProperty("id", id(ev));
            item.addProperty("title", str(ev, "title"));
            item.addProperty("submit_status", str(entry, "submit_status"));
            item.addProperty("vote_status", viewer != null && voters.contains(id(viewer)));
            item.addProperty("count_vote", voters.size());
            item.addProperty("vote_index", bkVoteIndex(id(ev), id(w)));
            list.add(item);
        }
        for (JsonElement e : bkArray("article_events.json", null)) {
            JsonObject ev = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", id(ev));
            item.addProperty("title", str(ev, "title"));
            item.addProperty("submit_status", isEntered(id(w), id(ev)) ? "un_audit" : "un_submit");
            item.addProperty("vote_status", false);
            item.addProperty("count_vote", 0);
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.add("next_page_url", JsonNull.INSTANCE);
        return ok(out);
    }

    /**
     * ARTICLE_DETAIL_EVENT_SUBMIT: the author enters the work with a reason; an event that needs a
     * verified real name answers status 1049 with its tip (data.tipMessage) to the unverified.
     */
    private MockResponse workEventSubmit(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject w = data.workById(c.argLong(0));
        if (w == null) throw ApiError.notFound("No such work");
        JsonObject ev = BackendData.find(bkArray("article_events.json", null), c.argLong(1));
        if (ev == null) throw ApiError.notFound("No such event");
        if (lng(w, "author_id") != id(user)) throw ApiError.business("EVENT_NOT_AUTHOR", "Only the author enters a work");
        String reason = c.param("reason");
        if (reason == null || reason.trim().isEmpty()) throw ApiError.business("EVENT_REASON_REQUIRED", "Give a reason");
        if (bool(ev, "real_name_required") && lng(user, "realname_state") != 1) {
            JsonObject body = new JsonObject();
            body.addProperty("status", 1049);
            body.addProperty("code", "REAL_NAME_REQUIRED");
            body.addProperty("message", str(ev.getAsJsonObject("tip"), "title"));
            body.addProperty("success", false);
            JsonObject tip = new JsonObject();
            tip.add("tipMessage", ev.get("tip"));
            body.add("data", tip);
            return BackendServer.json(200, body);
        }
        if (isEntered(id(w), id(ev))) throw ApiError.business("EVENT_ALREADY_SUBMITTED", "This work is already entered");
        JsonObject e = new JsonObject();
        e.addProperty("article_id", id(w));
        e.addProperty("event_id", id(ev));
        e.addProperty("reason", reason);
        eventEntries.add(e);
        return ok(new JsonObject());
    }

    // --- backend ---

    private void registerBackend(BackendServer s) {
        // account
        s.route("PUT", PASSPORT, "http_path_modify_phone", this::bkModifyPhone);
        s.route("POST", PASSPORT, "http_path_email_verify", this::bkEmailVerify);
        s.route("POST", PASSPORT, "http_path_email_bind", this::bkEmailBind);
        s.route("POST", PASSPORT, "http_path_third_bind", this::bkThirdBind);
        s.route("POST", PASSPORT, "http_path_third_unbind", this::bkThirdUnbind);
        s.route("GET", PASSPORT, "http_path_user_close_reason", c -> ok(bkFile("account.json", "close_reasons")));
        s.route("GET", API, "http_path_user_close_protocol", this::bkCloseProtocol);
        s.route(null, PASSPORT, "http_path_user_verify_realname_register_realname", c -> bkRealNameAccount(c, true));
        s.route(null, PASSPORT, "http_path_user_verify_realname_linked_realname", c -> bkRealNameAccount(c, false));
        s.route(null, API, "http_path_check_license", c -> bkLicense(c, false));
        s.route(null, API, "http_path_get_license", c -> bkLicense(c, true));
        s.route("GET", API, "http_path_user_tag", this::bkUserTags);
        s.route("POST", API, "http_path_user_tag", this::bkSaveUserTags);
        // home, discovery, detail
        bkSearchPath = s.basePath(API) + s.setting("http_path_search");
        s.route("GET", API, "http_path_home_city_article_filter", this::bkArticleFilter);
        s.route("GET", API, "http_path_discovery_share_info_by_cate_id", this::bkCategoryShare);
        s.route(null, API, "http_path_article_get_recommend", this::bkArticleRecommend);
        s.route(null, API, "http_path_zpt_check", this::bkZptCheck);
        s.route(null, API, "http_path_user_storyboard_article_show", this::bkStoryboardShow);
        // SEARCH_RECOMMEND_KEYWORD and DISCOVERY_BOTTOM_RECOMMEND share /v2/search/recommend
        s.route("GET", API, "http_path_search_recommend", this::bkSearchRecommend);
        s.route("GET", API, "http_path_search_hot_contents", c -> bkHotContents(c, false));
        s.route("GET", API, "http_path_search_shadings", c -> bkHotContents(c, true));
        s.route("GET", API, "http_path_search_creator_filter_config", this::bkCreatorFilterConfig);
        // comments and credits
        s.route("POST", API, "http_path_comment_top", this::bkCommentTop);
        s.route("POST", API, "http_path_comment_allow", this::bkCommentAllow);
        s.route("GET", API, "http_path_ai_comment_config", this::bkAiCommentConfig);
        s.route("GET", API, "http_path_at_select_creator_recommend", this::bkAtRecommend);
        s.route("GET", API, "http_path_article_role", this::bkRoles);
        s.route("GET", API, "http_path_article_user_role", this::bkUserRoles);
        s.route("POST", "webview_base_url", "http_path_article_team_apply", c -> teamAnswer(c, this::bkTeamApply));
        s.route("POST", "webview_base_url", "http_path_article_team_cancel_apply", c -> teamAnswer(c, x -> bkTeamWithdraw(x, "applying")));
        s.route("POST", "webview_base_url", "http_path_article_team_cancel_invite", c -> teamAnswer(c, x -> bkTeamWithdraw(x, "inviting")));
        s.route(null, "webview_base_url", "http_path_article_team_msg_operate", c -> teamAnswer(c, this::bkTeamOperate));
        s.route("POST", "webview_base_url", "http_path_article_team_quit", c -> teamAnswer(c, this::bkTeamQuit));
        s.route("POST", "webview_base_url", "http_path_article_team_delete", c -> teamAnswer(c, this::bkTeamDelete));
        // storyboards, downloads, cast, private sharing
        s.route("GET", API, "http_path_user_storyboard_article_count", this::bkStoryboardCount);
        s.route("POST", API, "http_path_user_storyboard_article_enable_all", this::bkStoryboardEnableAll);
        s.route(null, API, "http_path_private_space_check", this::bkPrivateSpaceCheck);
        // search gates, stock search, discovery courses, ranks, history search
        s.route("GET", API, "http_path_search_auth", c -> bkProFilterAuth(c, "type"));
        s.route("GET", API, "http_path_creators_auth_v2", c -> bkProFilterAuth(c));
        s.route("GET", "stock_base_url", "http_path_stock_search_list", this::bkStockSearch);
        s.route(null, "edu_native_base_url", "http_path_edu_native_discovery", c -> bkEduDiscovery(c, false));
        s.route("GET", API, "http_path_jinque_year_rank_2024", this::bkYearRank);
        s.route("POST", API, "http_path_article_batch", this::bkArticleBatch);
        s.route(null, API, "http_path_history_search", this::bkHistorySearch);
        // brands and profiles
        s.route("GET", API, "http_path_brand_list", this::bkBrandList);
        s.route("GET", API, "http_path_brand_filter", this::bkBrandFilter);
        s.route("GET", API, "http_path_brand", this::bkBrands);
        s.route("POST", API, "http_path_cooperate_brands_add", c -> bkCooperateBrands(c, true));
        s.route("POST", API, "http_path_cooperate_brands_delete", c -> bkCooperateBrands(c, false));
        s.route("GET", API, "http_path_cooperator_brands", this::bkUserBrands);
        s.route("POST", API, "http_path_user_masterpiece_pin", this::bkMasterpiecePin);
        s.route("GET", API, "http_path_portfolio_list", this::bkPortfolios);
        s.route("GET", API, "http_path_portfolio_detail", this::bkPortfolioDetail);
        s.route(null, API, "http_path_app_background", this::bkAppBackground);
        s.route("GET", "webview_base_url", "http_path_user_role_list", this::bkUserRoleList);
        // relations, privacy lists, report
        s.route("GET", API, "http_path_relation_tab_config", this::bkRelationTabs);
        s.route("GET", API, "http_path_relation_filter", this::bkRelationFilter);
        s.route(null, API, "http_path_relation_follow_a", c -> bkRelationList(c, "followee"));
        s.route(null, API, "http_path_relation_follow_b", c -> bkRelationList(c, "follower"));
        s.route(null, API, "http_path_relation_follow_ab", c -> bkRelationList(c, "each_other"));
        s.route(null, API, "http_path_relation_follow_ab_other", c -> bkRelationList(c, "together"));
        s.route("GET", API, "http_path_relation_recommend", this::bkRelationRecommend);
        s.route("POST", API, "http_path_user_hide_follow_list", c -> bkHideList(c, "hideFollowList"));
        s.route("POST", API, "http_path_user_hide_fans_list", c -> bkHideList(c, "hideFansList"));
        s.route(null, "webview_base_url", "http_path_user_ts_hide", c -> teamAnswer(c, this::bkTsHide));
        // contacts and folders
        s.route("POST", API, "http_path_contact_phone", this::bkContactUpload);
        s.routeFixed("GET", API, "/v2/user/contact/list", this::bkContactList);
        s.route("GET", API, "http_path_user_bookmark_in", this::bkFoldersHoldingWorks);
        s.route("GET", API, "http_path_bookmark_recommend", this::bkFolderRecommend);
        s.route("GET", API, "http_path_bookmark_comments", this::bkFolderComments);
        s.route("GET", API, "http_path_collect", this::bkCollected);
        // badges and awards
        s.route("GET", API, "http_path_badge_detail", c -> bkBadgeDetail(c, false));
        s.route("GET", API, "http_path_jinque_badge_detail", c -> bkBadgeDetail(c, true));
        s.route("GET", API, "http_path_add_award_name_list", this::bkAwardNames);
        s.route("GET", API, "http_path_add_award_article_list", this::bkAwardWorks);
        s.route("POST", API, "http_path_add_award_check", this::bkAwardCheck);
        s.route("POST", API, "http_path_add_award_add", c -> bkAwardSave(c, false));
        s.route("POST", API, "http_path_add_award_edit", c -> bkAwardSave(c, true));
        s.route("DELETE", API, "http_path_add_award_delete", this::bkAwardDelete);
        s.route("GET", API, "http_path_add_award_list", this::bkAwardList);
        // cooperations
        s.route("GET", API, "http_path_cooperator_creators", this::bkCooperators);
        s.route("GET", API, "http_path_cooperators_filters", this::bkCooperatorRoles);
        s.route("GET", API, "http_path_cooperators_creator_count", this::bkCooperateCount);
        s.route("POST", API, "http_path_cooperate_check", c -> bkCooperateCheck(c, true));
        s.route("DELETE", API, "http_path_cooperator_comment_delete", this::bkCooperateCommentDelete);
        s.route("GET", API, "http_path_cooperate_invite_users", this::bkCooperateInvite);
        // paid contact and promotion
        s.route(null, API, "http_path_contact_check", this::bkContactCheck);
        s.route("GET", API, "http_path_enterprise_home_page_setting", this::bkEnterpriseContact);
        s.routeFixed("GET", API, "/v2/pay_talk/count", this::bkPayTalkCount);
        s.routeFixed("GET", API, "/v2/pay_talk/count/history", this::bkPayTalkCountHistory);
        s.routeFixed("GET", API, "/v2/pay_talk/contact/history", this::bkPayTalkHistory);
        s.routeFixed("GET", API, "/v2/pay_talk/contact/%s", this::bkPayTalkDetail);
        s.routeFixed("POST", API, "/v2/pay_talk/%s/contact", this::bkPayTalkContact);
        s.route(null, API, "http_path_user_article_zpt_url", this::bkZptUrl);
        // events and votes in folders
        s.routeFixed("POST", API, "/v2/article/%s/submit/activity/%s", c -> bkEventSubmit(c, c.argLong(1)));
        s.route(null, API, "http_path_article_detail_event_vote", this::bkEventVote);
        s.routeFixed("GET", API, "/v2/favfolder/%s/submit/article", c -> bkFolderMyWorks(c, true));
        // same-city creators, a work's folders, related searches
        s.routeFixed("GET", API, "/v2/discovery/creators", this::bkDiscoveryCreators);
        s.routeFixed("GET", API, "/v2/discovery/creators/filters", this::bkDiscoveryCreatorFilters);
        s.routeFixed("GET", API, "/v2/article/%s/collected_folders", this::bkWorkFolders);
        s.routeFixed("GET", API, "/v2/article/%s/related_search", this::bkRelatedSearch);
        // private space file store
        s.route("GET", API, "http_path_pictures_approved", this::bkLikedPictures);
        s.routeFixed("GET", "aigc_base_url", "/sns/users/%s/public/canvases", c -> bkAigcPublic(c, "canvases", null));
        s.routeFixed("GET", "aigc_base_url", "/sns/users/%s/public/videos", c -> bkAigcPublic(c, "sources", "video"));
        s.routeFixed("GET", "aigc_base_url", "/sns/users/%s/public/images", c -> bkAigcPublic(c, "sources", "image"));
        bkPromotionPage = s.setting(API).replaceAll("/+$", "") + s.setting("web_path_me_promotion");
    }

    private final java.util.Map<String, JsonElement> bkFiles = new java.util.HashMap<>();

    /** A part of a JSON file of the data folder (read once), or JsonNull when the file or key is missing. */
    private JsonElement bkFile(String file, String key) {
        JsonElement all = bkFiles.computeIfAbsent(file, data::file);
        if (key == null) return all;
        return all.isJsonObject() && all.getAsJsonObject().has(key) ? all.getAsJsonObject().get(key) : JsonNull.INSTANCE;
    }

    private JsonArray bkArray(String file, String key) {
        JsonElement e = bkFile(file, key);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    // ---- test-only grants (BackendServer.makeMember, recordPromotion, grantPayTalkCredits)

    void grantMember(long userId, int days) {
        JsonObject u = data.userById(userId);
        if (u == null) throw new IllegalArgumentException("No such user " + userId);
        long now = System.currentTimeMillis() / 1000;
        JsonObject vip = new JsonObject();
        vip.addProperty("flag", 1);
        vip.addProperty("package", "vip");
        vip.addProperty("start_time", now);
        vip.addProperty("end_time", now + days * 86400L);
        u.add("vip", vip);
    }

    /** Contact credits bought by the user (count chances, for a year): none are seeded in pay_talk.json. */
    void grantPayTalkCredits(long userId, int count) {
        JsonObject g = new JsonObject();
        g.addProperty("count", count);
        g.addProperty("title", "Bought");
        g.addProperty("created_at", bkPayTalkNow());
        g.addProperty("expire", java.time.LocalDate.now().plusYears(1).toString());
        JsonObject all = bkFile("pay_talk.json", null).getAsJsonObject();
        if (!all.has("credits")) all.add("credits", new JsonObject());
        JsonObject credits = all.getAsJsonObject("credits");
        if (!credits.has(String.valueOf(userId))) credits.add(String.valueOf(userId), new JsonArray());
        credits.getAsJsonArray(String.valueOf(userId)).add(g);
    }

    void grantPromotion(long promotionId, long buyerId) {
        JsonObject z = BackendData.find(bkArray("zpts.json", null), promotionId);
        if (z == null) throw new IllegalArgumentException("No such promotion " + promotionId);
        z.addProperty("buyer_id", buyerId);
    }

    /** The login answer (UserInfoBean) with a new session for the user. */
    private MockResponse bkSession(JsonObject user, boolean registered) {
        JsonObject out = new JsonObject();
        out.add("user", userBean(user));
        out.add("bind", bkBinds(user));
        out.addProperty("isRegister", registered);
        return ok(out).setHeader("Set-Authorization", data.newSession(id(user)));
    }

    private static JsonArray bkBinds(JsonObject user) {
        JsonArray out = new JsonArray();
        if (user.has("third_bind")) {
            for (java.util.Map.Entry<String, JsonElement> e : user.getAsJsonObject("third_bind").entrySet()) {
                JsonObject b = new JsonObject();
                b.addProperty("connectType", e.getKey());
                b.addProperty("platform", e.getKey());
                b.add("openId", e.getValue());
                out.add(b);
            }
        }
        return out;
    }

    /** The "region|phone" a VERIFY_CODE cid proved (used once), or null. */
    private String bkCid(Call c) {
        String cid = c.param("cid");
        return cid == null ? null : data.verifiedCids.remove(cid);
    }

    private static String bkOwnPhone(JsonObject user) {
        return (user.has("regionCode") ? str(user, "regionCode") : "+86") + "|" + str(user, "phone");
    }

    /** MODIFY_PHONE: a cid proving the account's current phone, then the new phone with the code sent to it. */
    private MockResponse bkModifyPhone(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        if (!bkOwnPhone(user).equals(bkCid(c))) throw ApiError.business("CID_INVALID", "Verify the account's phone number first");
        String region = c.param("regionCode");
        String phone = c.param("phone");
        if (phone == null || !phone.matches("\\d{5,15}")) throw ApiError.business("PHONE_INVALID", "Invalid phone number");
        JsonObject other = data.userByPhone(region, phone);
        if (other != null && id(other) != id(user)) throw ApiError.business("PHONE_REGISTERED", "This phone number already has an account");
        if (!data.checkCode(region, phone, c.param("smsCaptcha"), true)) {
            throw ApiError.business("SMS_CAPTCHA_INVALID", "Wrong or expired verification code");
        }
        user.addProperty("phone", phone);
        user.addProperty("regionCode", region == null || region.isEmpty() ? "+86" : region);
        return ok(userBean(user));
    }

    /** EMAIL_VERIFY: a verification mail to the account's bound email (recorded; printed like the SMS codes). */
    private MockResponse bkEmailVerify(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String email = str(user, "email");
        if (email == null || email.isEmpty()) throw ApiError.business("EMAIL_NOT_BOUND", "No email is bound to this account");
        data.settingsOf(id(user)).addProperty("email_verify_sent_at", System.currentTimeMillis());
        System.out.println("[backend] verification mail for " + email + " (callback " + c.param("callbackUrl") + ")");
        JsonObject out = new JsonObject();
        out.addProperty("email", email);
        return ok(out);
    }

    /** EMAIL_BIND: with a cid proving the account's phone, binds an email no other account uses. */
    private MockResponse bkEmailBind(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        if (!bkOwnPhone(user).equals(bkCid(c))) throw ApiError.business("CID_INVALID", "Verify the account's phone number first");
        String email = c.param("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw ApiError.business("EMAIL_INVALID", "Invalid email address");
        JsonObject other = data.userByEmail(email);
        if (other != null && id(other) != id(user)) throw ApiError.business("EMAIL_REGISTERED", "This email is bound to another account");
        user.addProperty("email", email.trim());
        return ok(userBean(user));
    }

    /** THIRD_BIND: links a third-party account (connectType + accessToken) that no other account holds. */
    private MockResponse bkThirdBind(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String type = c.param("connectType");
        String openId = c.param("accessToken", "wechatCode", "weiboUserId");
        if (type == null || openId == null || openId.isEmpty()) throw ApiError.badRequest("connectType and accessToken are required");
        for (JsonElement e : data.users) {
            JsonObject u = e.getAsJsonObject();
            if (id(u) != id(user) && u.has("third_bind") && openId.equals(str(u.getAsJsonObject("third_bind"), type))) {
                throw ApiError.business("THIRD_BOUND", "This " + type + " account is linked to another account");
            }
        }
        if (!user.has("third_bind")) user.add("third_bind", new JsonObject());
        user.getAsJsonObject("third_bind").addProperty(type, openId);
        return ok(bkBinds(user));
    }

    /** THIRD_UNBIND: removes the link of connectType. */
    private MockResponse bkThirdUnbind(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String type = c.param("connectType");
        if (type == null || !user.has("third_bind") || !user.getAsJsonObject("third_bind").has(type)) {
            throw ApiError.business("THIRD_NOT_BOUND", "No such linked account");
        }
        user.getAsJsonObject("third_bind").remove(type);
        return ok(bkBinds(user));
    }

    /** USER_CLOSE_PROTOCOL: the closing agreement text of account.json. */
    private MockResponse bkCloseProtocol(Call c) {
        JsonObject out = new JsonObject();
        JsonElement text = bkFile("account.json", "close_protocol");
        out.addProperty("userCloseProtocol", text.isJsonNull() ? "" : text.getAsString());
        return ok(out);
    }

    /**
     * USER_VERIFY_REAL_NAME_REGISTER_REAL_NAME / _LINKED_REAL_NAME: the phone with its SMS code gets an
     * account (a new one when registering) put under the real name of the account a cid (or the
     * session) stands for; answers a session of that account.
     */
    private MockResponse bkRealNameAccount(Call c, boolean register) throws ApiError {
        JsonObject owner = c.user();
        String proved = bkCid(c);
        if (owner == null && proved != null) {
            String[] rp = proved.split("\\|", 2);
            owner = data.userByPhone(rp[0], rp[1]);
        }
        if (owner == null) throw ApiError.unauthorized();
        String realName = str(owner, "real_name_id");
        if (realName == null) throw ApiError.business("REALNAME_REQUIRED", "Verify your real name first");
        String region = c.param("regionCode");
        String phone = c.param("phone");
        if (!data.checkCode(region, phone, c.param("smsCaptcha"), true)) {
            throw ApiError.business("SMS_CAPTCHA_INVALID", "Wrong or expired verification code");
        }
        JsonObject target = data.userByPhone(region, phone);
        if (register && target != null) throw ApiError.business("PHONE_REGISTERED", "This phone number already has an account");
        if (!register && target == null) throw ApiError.business("USER_NOT_FOUND", "No account for this phone number");
        if (target == null) target = data.createUser(region, phone, null);
        String had = str(target, "real_name_id");
        if (had != null && !had.equals(realName)) throw ApiError.business("REALNAME_OTHER", "This account is under another real name");
        target.addProperty("real_name_id", realName);
        return bkSession(target, register);
    }

    /** USER_CHECK_LICENSE / USER_GET_LICENSE: the organisation licence of users.json "license"; the image only with a captcha ticket. */
    private MockResponse bkLicense(Call c, boolean get) throws ApiError {
        JsonObject user = data.userById(c.argLong(0));
        if (user == null) throw ApiError.notFound("No such user");
        String license = str(user, "license");
        JsonObject out = new JsonObject();
        out.addProperty("exists", license != null);
        out.addProperty("ret", license != null ? 0 : 1);
        if (get) {
            if (c.param("ticket") == null || c.param("randStr") == null) throw ApiError.business("CAPTCHA_REQUIRED", "Pass the captcha first");
            if (license == null) throw ApiError.notFound("No licence");
            out.addProperty("license", license.startsWith("http") ? license : apiBase + "/media/" + license);
        }
        return ok(out);
    }

    /** USER_TAG_LIST: the interest tags of config.json user_tags_v2 "category", the user's own selected. */
    private MockResponse bkUserTags(Call c) {
        JsonObject user = c.user();
        Set<String> mine = new LinkedHashSet<>();
        JsonElement saved = user == null ? null : data.settingsOf(id(user)).get("tags");
        if (saved != null) for (JsonElement e : saved.getAsJsonArray()) mine.add(e.getAsString());
        JsonArray list = new JsonArray();
        JsonElement tags = configPart("user_tags_v2");
        if (tags.isJsonObject() && tags.getAsJsonObject().has("category")) {
            for (JsonElement e : tags.getAsJsonObject().getAsJsonArray("category")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("id", t.get("id"));
                row.addProperty("name", str(t, "name"));
                row.addProperty("icon", str(t, "icon"));
                row.addProperty("selected", mine.contains(t.get("id").getAsString()) || mine.contains(str(t, "name")));
                list.add(row);
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return ok(out);
    }

    /** USER_TAG_LIST (POST): the tags the user picked; USER_TAG_IS_SET reads them as set. */
    private MockResponse bkSaveUserTags(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonElement tags = c.body.get("tags");
        JsonArray saved = tags != null && tags.isJsonArray() ? tags.getAsJsonArray() : new JsonArray();
        data.settingsOf(id(user)).add("tags", saved);
        JsonObject out = new JsonObject();
        out.addProperty("is_set", true);
        return ok(out);
    }

    private String bkSearchPath = "/v2/search";

    /** The public works, newest first. */
    private List<JsonObject> bkPublicWorks() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.works) {
            if (!bool(e.getAsJsonObject(), "is_private")) list.add(e.getAsJsonObject());
        }
        list.sort(Comparator.comparingLong((JsonObject w) -> lng(w, "publish_time")).reversed());
        return list;
    }

    /** The categories the works carry, once each, in the order first met: id -> category object. */
    private java.util.Map<Long, JsonObject> bkCategories() {
        java.util.Map<Long, JsonObject> out = new java.util.LinkedHashMap<>();
        for (JsonObject w : bkPublicWorks()) {
            if (!w.has("categories")) continue;
            for (JsonElement k : w.getAsJsonArray("categories")) out.putIfAbsent(lng(k.getAsJsonObject(), "id"), k.getAsJsonObject());
        }
        return out;
    }

    private String bkArticleLink(long workId) {
        return "newstudios://127.0.0.1/article/" + workId;
    }

    /**
     * HOME_CITY_ARTICLE_FILTER: the works filters: the categories the works carry (All first), the
     * orders and durations of config.json search_config, the years the works were published in.
     */
    private MockResponse bkArticleFilter(Call c) {
        JsonObject out = new JsonObject();
        JsonArray cats = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("id", 0);
        all.addProperty("name", "All");
        all.addProperty("is_default", true);
        all.add("children", new JsonArray());
        cats.add(all);
        for (JsonObject k : bkCategories().values()) {
            JsonObject o = new JsonObject();
            o.add("id", k.get("id"));
            o.addProperty("name", str(k, "name"));
            o.addProperty("is_default", false);
            o.add("children", new JsonArray());
            cats.add(o);
        }
        out.add("category", cats);
        JsonElement cfg = configPart("search_config");
        for (String key : new String[]{"sort", "duration"}) {
            JsonArray rows = new JsonArray();
            if (cfg.isJsonObject() && cfg.getAsJsonObject().has(key)) {
                for (JsonElement e : cfg.getAsJsonObject().getAsJsonArray(key)) {
                    JsonObject o = filterOption(str(e.getAsJsonObject(), "name"), str(e.getAsJsonObject(), "value"), rows.size() == 0 && "sort".equals(key));
                    o.addProperty("type", key);
                    rows.add(o);
                }
            }
            out.add(key, rows);
        }
        Set<Integer> years = new java.util.TreeSet<>(java.util.Collections.reverseOrder());
        for (JsonObject w : bkPublicWorks()) {
            years.add(java.time.Instant.ofEpochSecond(lng(w, "publish_time")).atZone(java.time.ZoneOffset.UTC).getYear());
        }
        JsonArray yearRows = new JsonArray();
        for (int y : years) {
            JsonObject o = filterOption(String.valueOf(y), String.valueOf(y), false);
            o.addProperty("type", "year");
            yearRows.add(o);
        }
        out.add("year", yearRows);
        return ok(out);
    }

    private static boolean bkInCategory(JsonObject w, long cate) {
        if (!w.has("categories")) return false;
        for (JsonElement k : w.getAsJsonArray("categories")) if (lng(k.getAsJsonObject(), "id") == cate) return true;
        return false;
    }

    /** DISCOVERY_SHARE_INFO: the share card of a category (its name, its work count, the newest work's cover); 404 for one no work carries. */
    private MockResponse bkCategoryShare(Call c) throws ApiError {
        long cate = c.argLong(0);
        JsonObject k = bkCategories().get(cate);
        if (k == null) throw ApiError.notFound("No such category");
        int count = 0;
        String image = null;
        for (JsonObject w : bkPublicWorks()) {
            if (!bkInCategory(w, cate)) continue;
            if (count++ == 0) image = str(w, "cover");
        }
        JsonObject info = new JsonObject();
        info.addProperty("title", str(k, "name"));
        info.addProperty("description", count + " works");
        info.addProperty("image", image);
        info.addProperty("url", apiBase + bkSearchPath + "?type=channel&cate_id=" + cate);
        JsonObject out = new JsonObject();
        out.add("shareInfo", info);
        return ok(out);
    }

    /** ARTICLE_GET_RECOMMEND: whether the work is recommended (works.json "selected": APPROVED with its "quality"). */
    private MockResponse bkArticleRecommend(Call c) throws ApiError {
        c.requireUser();
        JsonObject w = data.workById(c.argLong(0));
        if (w == null) throw ApiError.notFound("No such work");
        JsonObject out = new JsonObject();
        out.addProperty("status", bool(w, "selected") ? "APPROVED" : null);
        out.addProperty("quality", bool(w, "selected") ? (int) Math.max(1, lng(w, "quality")) : 0);
        out.addProperty("is_zpt_free", bool(w, "zpt_free"));
        return ok(out);
    }

    /**
     * ZPT_CHECK: whether the work (articleId) can be promoted: a logged-in user, a public work,
     * not closed to promotion (works.json "zpt_disabled"); a refusal is a business error.
     */
    private MockResponse bkZptCheck(Call c) throws ApiError {
        c.requireUser();
        JsonObject w = data.workById(c.longParam("articleId", "article_id", "id"));
        if (w == null) throw ApiError.notFound("No such work");
        if (bool(w, "is_private")) throw ApiError.business("ZPT_PRIVATE", "Private works can't be promoted");
        if (bool(w, "zpt_disabled")) throw ApiError.business("ZPT_DISABLED", "This work can't be promoted");
        JsonObject out = new JsonObject();
        out.addProperty("article_id", id(w));
        out.addProperty("allow", true);
        return ok(out);
    }

    /** USER_STORYBOARD_ARTICLE_SHOW: the storyboard entry shows when the work has one (works.json "storyboard") and the author has not hidden it. */
    private MockResponse bkStoryboardShow(Call c) throws ApiError {
        JsonObject w = data.workById(c.argLong(0));
        if (w == null) throw ApiError.notFound("No such work");
        JsonElement hidden = data.settingsOf(lng(w, "author_id")).get("storyboard_hidden");
        boolean off = hidden != null && hidden.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(id(w)));
        JsonObject out = new JsonObject();
        out.addProperty("show", bkStoryboard(id(w)) != null && !off);
        return ok(out);
    }

    /**
     * /v2/search/recommend (SEARCH_RECOMMEND_KEYWORD and DISCOVERY_BOTTOM_RECOMMEND): the most liked
     * public works, each a work card that also carries its title as a keyword "name".
     */
    private MockResponse bkSearchRecommend(Call c) {
        JsonObject viewer = c.user();
        List<JsonObject> works = bkPublicWorks();
        works.sort(Comparator.comparingInt((JsonObject w) -> data.likeCount(id(w))).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject w : works.subList(0, Math.min(works.size(), Math.max(1, c.intParam(PAGE_SIZE, "page_size"))))) {
            JsonObject row = workCard(w, viewer);
            row.addProperty("name", str(w, "title"));
            list.add(row);
        }
        return ok(bkList(list));
    }

    /** SEARCH_HOT_CONTENTS (most viewed works) and SEARCH_SHADINGS (the newest, as hints in the search box), each linking to the work. */
    private MockResponse bkHotContents(Call c, boolean shadings) {
        List<JsonObject> works = bkPublicWorks();
        if (!shadings) works.sort(Comparator.comparingInt((JsonObject w) -> data.viewCount(id(w))).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject w : works.subList(0, Math.min(works.size(), 10))) {
            JsonObject row = new JsonObject();
            row.addProperty("title", str(w, "title"));
            row.addProperty("link", bkArticleLink(id(w)));
            JsonArray tags = new JsonArray();
            if (bool(w, "selected")) {
                JsonObject t = new JsonObject();
                t.addProperty("type", "selected");
                t.add("icon", JsonNull.INSTANCE);
                tags.add(t);
            }
            row.add("tags", tags);
            list.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return ok(out);
    }

    /** SEARCH_CREATOR_FILTER_CONFIG: roles (occupations) and locations (ip_location) of the people in users.json, All first. */
    private MockResponse bkCreatorFilterConfig(Call c) {
        JsonObject out = new JsonObject();
        String[][] keys = {{"role", "occupation"}, {"creator_location", "ip_location"}};
        for (String[] k : keys) {
            JsonArray rows = new JsonArray();
            JsonObject all = filterOption("All", "", true);
            all.addProperty("type", k[0]);
            rows.add(all);
            Set<String> seen = new LinkedHashSet<>();
            for (JsonElement e : data.users) {
                String v = str(e.getAsJsonObject(), k[1]);
                if (v != null && seen.add(v)) {
                    JsonObject o = filterOption(v, v, false);
                    o.addProperty("type", k[0]);
                    rows.add(o);
                }
            }
            out.add(k[0], rows);
        }
        return ok(out);
    }

    /** Comments on bookmark folders (ARTICLE_BOOKMARK_COMMENTS), by folder id. */
    private final java.util.Map<Long, List<JsonObject>> bkFolderComments = new java.util.concurrent.ConcurrentHashMap<>();

    private JsonObject bkFolderComment(long id) {
        for (List<JsonObject> list : bkFolderComments.values()) {
            for (JsonObject x : list) if (id(x) == id) return x;
        }
        return null;
    }

    /**
     * COMMENT_TO_TOP: the owner of the work (or, with type fav_folder, of the folder) pins a comment
     * (operate_type top; any other pin on it goes) or unpins it (cancel).
     */
    private MockResponse bkCommentTop(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long cid = c.argLong(0);
        boolean folder = "fav_folder".equals(c.param("type"));
        JsonObject x = folder ? bkFolderComment(cid) : data.commentById(cid);
        if (x == null) throw ApiError.notFound("No such comment");
        List<JsonObject> siblings;
        long owner;
        if (folder) {
            JsonObject f = BackendData.find(data.bookmarks, lng(x, "folder_id"));
            owner = f == null ? -1 : lng(f, "user_id");
            siblings = bkFolderComments.getOrDefault(lng(x, "folder_id"), new ArrayList<>());
        } else {
            JsonObject w = data.workById(lng(x, "work_id"));
            owner = w == null ? -1 : lng(w, "author_id");
            siblings = data.comments.getOrDefault(lng(x, "work_id"), new ArrayList<>());
        }
        if (owner != id(user)) throw ApiError.business("NOT_OWNER", "Only the owner pins comments");
        boolean top = !"cancel".equals(c.param("operate_type"));
        if (top) {
            synchronized (siblings) {
                for (JsonObject o : siblings) o.remove("is_top");
            }
        }
        x.addProperty("is_top", top);
        JsonObject out = new JsonObject();
        out.addProperty("id", cid);
        out.addProperty("is_top", top);
        return ok(out);
    }

    /** COMMENT_ALLOW: the author opens (operate_type allow) or closes (cancel) comments, or AI comments (comment_type ai), on a work. */
    private MockResponse bkCommentAllow(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject w = data.workById(c.argLong(0));
        if (w == null) throw ApiError.notFound("No such work");
        if (lng(w, "author_id") != id(user)) throw ApiError.business("NOT_AUTHOR", "Only the author changes this");
        boolean allow = "allow".equals(c.param("operate_type"));
        String key = "ai".equals(c.param("comment_type")) ? "allow_ai_comment" : "allow_comment";
        w.addProperty(key, allow);
        JsonObject out = new JsonObject();
        out.addProperty(key, allow);
        return ok(out);
    }

    /** COMMENT_AI_CONFIG: the AI commenters are the users.json accounts flagged "ai"; usable by a logged-in user when there is one. */
    private MockResponse bkAiCommentConfig(Call c) {
        JsonObject viewer = c.user();
        JsonArray ai = new JsonArray();
        for (JsonElement e : data.users) {
            if (bool(e.getAsJsonObject(), "ai")) ai.add(creatorCard(e.getAsJsonObject(), viewer));
        }
        JsonObject out = new JsonObject();
        out.addProperty("can_use", viewer != null && ai.size() > 0);
        out.addProperty("app_show_not_login", false);
        out.add("ai_user_infos", ai);
        return ok(out);
    }

    /** AT_SELECT_CREATOR_RECOMMEND: people to @: those the user follows, then the rest, never the user. */
    private MockResponse bkAtRecommend(Call c) {
        JsonObject viewer = c.user();
        List<Long> ids = new ArrayList<>();
        if (viewer != null) ids.addAll(data.followees(id(viewer)));
        for (JsonElement e : data.users) {
            long uid = id(e.getAsJsonObject());
            if (!ids.contains(uid)) ids.add(uid);
        }
        if (viewer != null) ids.remove(id(viewer));
        JsonArray list = new JsonArray();
        for (long uid : ids) {
            JsonObject u = data.userById(uid);
            if (u == null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("id", uid);
            row.addProperty("username", str(u, "nickname"));
            row.addProperty("avatar", str(u, "avatar"));
            row.addProperty("author_type", (int) lng(u, "author_type"));
            list.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.add("next_page_url", JsonNull.INSTANCE);
        return ok(out);
    }

    /** The roles of roles.json for type person or company. */
    private JsonArray bkRoleList(String type) {
        return bkArray("roles.json", "company".equals(type) ? "company" : "person");
    }

    private JsonObject bkRoleById(long roleId) {
        for (String t : new String[]{"person", "company"}) {
            for (JsonElement e : bkRoleList(t)) if (lng(e.getAsJsonObject(), "id") == roleId) return e.getAsJsonObject();
        }
        return null;
    }

    /** ARTICLE_ROLE: the credit roles (roles.json) for a person or a company. */
    private MockResponse bkRoles(Call c) {
        JsonObject out = new JsonObject();
        out.add("list", bkRoleList(c.param("type")));
        return ok(out);
    }

    /** ARTICLE_USER_ROLE: the roles user_id holds on article_id (a joined credit), and the list they come from. */
    private MockResponse bkUserRoles(Call c) throws ApiError {
        long uid = c.longParam("user_id");
        JsonObject u = data.userById(uid);
        if (u == null) throw ApiError.notFound("No such user");
        String aid = c.param("article_id");
        JsonArray mine = new JsonArray();
        if (aid != null && !aid.isEmpty()) {
            long wid = Long.parseLong(aid);
            for (JsonObject t : bkCredits(wid)) {
                if (lng(t, "user_id") != uid) continue;
                for (long r : longs(t.get("role"))) {
                    JsonObject role = bkRoleById(r);
                    if (role != null) mine.add(role);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("userRoleList", mine);
        out.add("list", bkRoleList(lng(u, "author_type") == 1 || lng(u, "author_type") == 3 ? "company" : "person"));
        return ok(out);
    }

    private JsonObject bkTeamEntry(Call c) throws ApiError {
        long tid = c.longParam("id");
        synchronized (data.teamInvites) {
            for (JsonObject t : data.teamInvites) if (id(t) == tid) return t;
        }
        throw ApiError.business("TEAM_NOT_FOUND", "No such invite or application");
    }

    /** ARTICLE_TEAM_APPLY: the user asks to be credited on a work (form articleid, userid, role[]); one open application per work. */
    private MockResponse bkTeamApply(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long wid = c.longParam("articleid");
        JsonObject w = data.workById(wid);
        if (w == null) throw ApiError.notFound("No such work");
        if (lng(w, "author_id") == id(user)) throw ApiError.business("TEAM_IS_AUTHOR", "You are the author of this work");
        synchronized (data.teamInvites) {
            for (JsonObject t : data.teamInvites) {
                if (lng(t, "article_id") == wid && lng(t, "user_id") == id(user)
                        && ("applying".equals(str(t, "status")) || "joined".equals(str(t, "status")))) {
                    throw ApiError.business("TEAM_APPLIED", "You already applied or are credited");
                }
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", data.newTeamInviteId());
        t.addProperty("article_id", wid);
        t.addProperty("user_id", id(user));
        t.addProperty("inviter_id", 0);
        JsonArray roles = new JsonArray();
        String role = c.param("role[]", "role");
        if (role != null) roles.add(Long.parseLong(role));
        t.add("role", roles);
        t.addProperty("status", "applying");
        t.addProperty("addtime", System.currentTimeMillis() / 1000);
        data.teamInvites.add(t);
        JsonObject out = new JsonObject();
        out.addProperty("id", id(t));
        return ok(out);
    }

    /** ARTICLE_TEAM_CANCEL_APPLY / _CANCEL_INVITE: the applicant (or the inviting author) withdraws an open entry. */
    private MockResponse bkTeamWithdraw(Call c, String status) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject t = bkTeamEntry(c);
        long who = "applying".equals(status) ? lng(t, "user_id") : lng(t, "inviter_id");
        if (!status.equals(str(t, "status")) || who != id(user)) throw ApiError.business("TEAM_NOT_OPEN", "Nothing to withdraw");
        t.addProperty("status", "cancelled");
        return ok(new JsonObject());
    }

    /**
     * ARTICLE_TEAM_OPERATE: answers an entry (id): type 0 an invite, answered by the invited user;
     * type 1 an application, answered by the work's author; op 1 agrees (credited), 2 refuses.
     */
    private MockResponse bkTeamOperate(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject t = bkTeamEntry(c);
        boolean invite = "0".equals(c.param("type"));
        JsonObject w = data.workById(lng(t, "article_id"));
        long answerer = invite ? lng(t, "user_id") : (w == null ? -1 : lng(w, "author_id"));
        if (answerer != id(user)) throw ApiError.business("TEAM_NOT_YOURS", "This is not yours to answer");
        if (!(invite ? "inviting" : "applying").equals(str(t, "status"))) throw ApiError.business("TEAM_NOT_OPEN", "This was already answered");
        t.addProperty("status", "1".equals(c.param("op")) ? "joined" : "refused");
        JsonObject out = new JsonObject();
        out.addProperty("id", id(t));
        out.addProperty("status", str(t, "status"));
        return ok(out);
    }

    /** ARTICLE_TEAM_QUIT: a credited user leaves the team (id: the credit entry, or the work). */
    private MockResponse bkTeamQuit(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long key = c.longParam("id");
        synchronized (data.teamInvites) {
            for (JsonObject t : data.teamInvites) {
                if ((id(t) == key || lng(t, "article_id") == key) && lng(t, "user_id") == id(user) && "joined".equals(str(t, "status"))) {
                    t.addProperty("status", "quit");
                    return ok(new JsonObject());
                }
            }
        }
        if (bkLeaveDataCredit(key, id(user))) return ok(new JsonObject());
        throw ApiError.business("TEAM_NOT_MEMBER", "You are not credited on this work");
    }

    /**
     * A credit of the data (cooperations.json) ends: kept as a "left" entry, which bkCredits reads; false when the
     * data holds no such credit, or it already ended.
     */
    private boolean bkLeaveDataCredit(long workId, long userId) {
        boolean credited = false;
        for (JsonElement e : bkArray("cooperations.json", "credits")) {
            JsonObject cr = e.getAsJsonObject();
            if (lng(cr, "article_id") == workId && lng(cr, "user_id") == userId) credited = true;
        }
        synchronized (data.teamInvites) {
            if (!credited || bkLeftDataCredit(workId, userId)) return false;
            JsonObject t = new JsonObject();
            t.addProperty("id", data.newTeamInviteId());
            t.addProperty("article_id", workId);
            t.addProperty("user_id", userId);
            t.addProperty("inviter_id", 0);
            t.addProperty("status", "left");
            data.teamInvites.add(t);
            return true;
        }
    }

    private boolean bkLeftDataCredit(long workId, long userId) {
        synchronized (data.teamInvites) {
            for (JsonObject t : data.teamInvites) {
                if (lng(t, "article_id") == workId && lng(t, "user_id") == userId && "left".equals(str(t, "status"))) return true;
            }
        }
        return false;
    }

    /** ARTICLE_TEAM_DELETE: the author removes a credited user (articleid, userid). */
    private MockResponse bkTeamDelete(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long wid = c.longParam("articleid");
        long uid = c.longParam("userid");
        JsonObject w = data.workById(wid);
        if (w == null) throw ApiError.notFound("No such work");
        if (lng(w, "author_id") != id(user)) throw ApiError.business("TEAM_NOT_AUTHOR", "Only the author removes credits");
        synchronized (data.teamInvites) {
            for (JsonObject t : data.teamInvites) {
                if (lng(t, "article_id") == wid && lng(t, "user_id") == uid && "joined".equals(str(t, "status"))) {
                    t.addProperty("status", "removed");
                    return ok(new JsonObject());
                }
            }
        }
        if (bkLeaveDataCredit(wid, uid)) return ok(new JsonObject());
        throw ApiError.business("TEAM_NOT_MEMBER", "This user is not credited on the work");
    }

    /** The storyboard scripts of a work (storyboards.json, by work id), or null when it has none. */
    private JsonArray bkStoryboard(long workId) {
        JsonElement e = bkFile("storyboards.json", String.valueOf(workId));
        return e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    private boolean bkStoryboardHidden(JsonObject w) {
        JsonElement hidden = data.settingsOf(lng(w, "author_id")).get("storyboard_hidden");
        return hidden != null && hidden.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(id(w)));
    }

    /** USER_STORYBOARD_ARTICLE_COUNT: how many of the user's works with a storyboard have it turned off. */
    private MockResponse bkStoryboardCount(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long n = 0;
        for (JsonObject w : data.worksBy(id(user))) if (bkStoryboard(id(w)) != null && bkStoryboardHidden(w)) n++;
        JsonObject out = new JsonObject();
        out.addProperty("article_count", n);
        return ok(out);
    }

    /** USER_STORYBOARD_ARTICLE_ENABLE_ALL: turns the storyboards of all the user's works on. */
    private MockResponse bkStoryboardEnableAll(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        data.settingsOf(id(user)).remove("storyboard_hidden");
        JsonObject out = new JsonObject();
        out.addProperty("article_count", 0);
        return ok(out);
    }

    /**
     * CHECK_PRIVATE_SPACE: whether fileSize bytes fit in the user's private space: the quota of
     * account.json private_space (member or default) less the sizes of the user's private works.
     */
    private MockResponse bkPrivateSpaceCheck(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long size = c.longParam("fileSize");
        JsonElement q = bkFile("account.json", "private_space");
        long quota = q.isJsonObject() ? lng(q.getAsJsonObject(), isVip(user) ? "member" : "default") : 0;
        long used = 0;
        for (JsonObject w : data.worksBy(id(user))) if (bool(w, "is_private")) used += lng(w, "filesize");
        if (used + size > quota) throw ApiError.business("PRIVATE_SPACE_FULL", "Not enough private space");
        JsonObject out = new JsonObject();
        out.addProperty("quota", quota);
        out.addProperty("used", used);
        out.addProperty("left", quota - used - size);
        return ok(out);
    }

    /** Query names that are paging or bookkeeping, not filters. */
    private static final Set<String> BK_PLAIN_PARAMS = new LinkedHashSet<>(java.util.Arrays.asList(
            "page", "page_size", "pageSize", "from", "kw", "sort", "order", "type"));

    /**
     * SEARCH_AUTH / CREATORS_AUTH_V2: whether the chosen filters may be used: plain queries (paging,
     * keyword, order) by anyone; any other filter (the "pro" ones) only by a member (USER_NOT_VIP
     * otherwise, 401 without a session).
     */
    private MockResponse bkProFilterAuth(Call c, String... plain) throws ApiError {
        List<String> pro = new ArrayList<>();
        okhttp3.HttpUrl url = c.request.getRequestUrl();
        if (url != null) {
            for (String name : url.queryParameterNames()) {
                String v = url.queryParameter(name);
                if (!BK_PLAIN_PARAMS.contains(name) && v != null && !v.isEmpty()) pro.add(name);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("allow", true);
        if (pro.isEmpty()) return ok(out);
        JsonObject user = c.requireUser();
        if (!isVip(user)) throw ApiError.business("USER_NOT_VIP", "Professional filters are for members");
        return ok(out);
    }

    /** STOCK_SEARCH_LIST: the footage of stock-footage.json whose name or tags hold q, by page and pageSize. */
    private MockResponse bkStockSearch(Call c) {
        String q = orEmpty(c.param("q")).trim().toLowerCase(java.util.Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : bkArray("stock-footage.json", "footage")) {
            JsonObject f = e.getAsJsonObject();
            String text = (orEmpty(str(f, "productName")) + " " + (f.has("tags") ? f.get("tags").toString() : "")).toLowerCase(java.util.Locale.ROOT);
            if (text.contains(q)) found.add(f);
        }
        int page = Math.max(1, c.intParam(1, "page"));
        int size = Math.max(1, c.intParam(PAGE_SIZE, "pageSize", "page_size"));
        int from = Math.min(found.size(), (page - 1) * size);
        int to = Math.min(found.size(), from + size);
        JsonArray list = new JsonArray();
        for (JsonObject f : found.subList(from, to)) {
            JsonObject row = new JsonObject();
            row.add("productId", f.get("productId"));
            row.addProperty("productName", str(f, "productName"));
            row.addProperty("productImg", str(f, "productImg"));
            JsonArray props = new JsonArray();
            JsonObject p = new JsonObject();
            p.addProperty("name", str(f, "resolution"));
            p.addProperty("duration", str(f, "duration"));
            props.add(p);
            row.add("stockProps", props);
            list.add(row);
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("pageSize", size);
        pageInfo.addProperty("total", found.size());
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.add("page", pageInfo);
        return BackendServer.json(200, out);   // bare: the stock search reads the body as SearchStockResult
    }

    /** EDU_NATIVE_DISCOVERY / EDU_NATIVE_HOME: one node listing the courses of courses.json; the course home's cards keep their link. */
    private MockResponse bkEduDiscovery(Call c, boolean withLinks) {
        JsonArray cards = new JsonArray();
        for (JsonElement e : data.courses) {
            JsonObject card = eduCard(e.getAsJsonObject());
            if (!withLinks) card.remove("link");
            cards.add(card);
        }
        JsonArray nodes = new JsonArray();
        if (cards.size() > 0) {
            JsonObject node = new JsonObject();
            node.addProperty("type", "cateSubject");
            node.addProperty("title", "Courses");
            JsonObject more = new JsonObject();
            more.addProperty("title", "All courses");
            more.addProperty("link", "newstudios://127.0.0.1/edu");
            node.add("more", more);
            node.add("children", cards);
            node.add("sub", new JsonArray());
            nodes.add(node);
        }
        JsonObject out = new JsonObject();
        out.add("data", nodes);
        return ok(out);
    }

    /** {year, index} of the period (ISO week or month, UTC) holding an epoch second. */
    private static int[] bkPeriod(String period, long epochSecond) {
        java.time.LocalDate d = java.time.Instant.ofEpochSecond(epochSecond).atZone(java.time.ZoneOffset.UTC).toLocalDate();
        if ("month".equals(period)) return new int[]{d.getYear(), d.getMonthValue()};
        return new int[]{d.get(java.time.temporal.IsoFields.WEEK_BASED_YEAR), d.get(java.time.temporal.IsoFields.WEEK_OF_WEEK_BASED_YEAR)};
    }

    /** JINQUE_YEAR_RANK: the year's awards: one child per category, its works of that year (articleIDs) most liked first. */
    private MockResponse bkYearRank(Call c) {
        int year = c.intParam(java.time.LocalDate.now(java.time.ZoneOffset.UTC).getYear(), "year");
        JsonArray children = new JsonArray();
        for (java.util.Map.Entry<Long, JsonObject> k : bkCategories().entrySet()) {
            List<JsonObject> works = new ArrayList<>();
            for (JsonObject w : bkPublicWorks()) {
                if (bkInCategory(w, k.getKey()) && bkPeriod("month", lng(w, "publish_time"))[0] == year) works.add(w);
            }
            if (works.isEmpty()) continue;
            works.sort(Comparator.comparingInt((JsonObject w) -> data.likeCount(id(w))).reversed());
            JsonArray ids = new JsonArray();
            for (JsonObject w : works) ids.add(String.valueOf(id(w)));
            JsonObject child = new JsonObject();
            child.addProperty("code", "year-" + k.getKey());
            child.addProperty("name", str(k.getValue(), "name"));
            child.addProperty("webAppTitle", str(k.getValue(), "name") + " " + year);
            child.add("articleIDs", ids);
            children.add(child);
        }
        JsonObject out = new JsonObject();
        out.addProperty("code", "year");
        out.addProperty("name", "Year awards");
        out.addProperty("year", String.valueOf(year));
        out.add("children", children);
        return ok(out);
    }

    /** ARTICLE_BATCH: the cards of the works {"multiArticleInfos":[{"articleId"}]} names, in that order (private ones only for their author). */
    private MockResponse bkArticleBatch(Call c) {
        JsonObject viewer = c.user();
        JsonArray list = new JsonArray();
        JsonElement infos = c.body.get("multiArticleInfos");
        if (infos != null && infos.isJsonArray()) {
            for (JsonElement e : infos.getAsJsonArray()) {
                JsonObject w = data.workById(lng(e.getAsJsonObject(), "articleId"));
                if (w == null || (bool(w, "is_private") && (viewer == null || lng(w, "author_id") != id(viewer)))) continue;
                list.add(workCard(w, viewer));
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return ok(out);
    }

    /** HISTORY_SEARCH: the works of the user's watch history whose title holds kw, last watched first. */
    private MockResponse bkHistorySearch(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String kw = orEmpty(c.param("kw")).trim().toLowerCase(java.util.Locale.ROOT);
        List<java.util.Map.Entry<Long, Long>> seen = new ArrayList<>(
                data.watched.getOrDefault(id(user), java.util.Collections.emptyMap()).entrySet());
        seen.sort(java.util.Map.Entry.<Long, Long>comparingByValue().reversed());
        JsonArray list = new JsonArray();
        for (java.util.Map.Entry<Long, Long> e : seen) {
            JsonObject w = data.workById(e.getKey());
            if (w != null && orEmpty(str(w, "title")).toLowerCase(java.util.Locale.ROOT).contains(kw)) list.add(workCard(w, user));
        }
        return ok(bkList(list));
    }

    /** The brand with this id in brands.json, or null. */
    private JsonObject bkBrand(long brandId) {
        for (JsonElement e : bkArray("brands.json", "brands")) if (id(e.getAsJsonObject()) == brandId) return e.getAsJsonObject();
        return null;
    }

    /** The users who listed the brand among their cooperations (COOPERATE_BRAND_ADD). */
    private int bkBrandCooperators(long brandId) {
        int n = 0;
        for (JsonElement e : data.users) {
            JsonElement mine = data.settingsOf(id(e.getAsJsonObject())).get("cooperate_brands");
            if (mine != null && longs(mine).contains(brandId)) n++;
        }
        return n;
    }

    /** A brand as BookmarkBean (a brand collection, folder_type 2): its works (works.json ids) counted, its cooperators too. */
    private JsonObject bkBrandBean(JsonObject b, JsonObject viewer) {
        List<Long> works = longs(b.get("article_ids"));
        JsonObject out = new JsonObject();
        out.addProperty("id", id(b));
        out.addProperty("name", str(b, "name"));
        out.addProperty("cover", str(b, "cover"));
        out.addProperty("icon", str(b, "icon"));
        out.addProperty("icon_url", str(b, "icon"));
        out.addProperty("folder_type", 2);
        out.addProperty("article_count", works.size());
        out.addProperty("count_article", works.size());
        JsonObject count = new JsonObject();
        count.addProperty("count_article", works.size());
        out.add("count", count);
        JsonObject owner = data.userById(lng(b, "user_id"));
        if (owner != null) {
            out.addProperty("userid", id(owner));
            out.add("userinfo", creatorCard(owner, viewer));
        }
        out.addProperty("cooperate_count", bkBrandCooperators(id(b)));
        JsonElement mine = viewer == null ? null : data.settingsOf(id(viewer)).get("cooperate_brands");
        out.addProperty("cooperate_flag", mine != null && longs(mine).contains(id(b)));
        out.addProperty("selected", mine != null && longs(mine).contains(id(b)));
        JsonArray list = new JsonArray();
        for (long wid : works) {
            JsonObject w = data.workById(wid);
            if (w == null || bool(w, "is_private")) continue;
            list.add(bkBrandWork(b, w, viewer));
        }
        out.add("article_list", list);
        return out;
    }

    /** FAVORITES_DETAIL of a brand (BrandDetailActivity): the brand bean with its public works as the folder's list. */
    private JsonObject bkBrandDetail(JsonObject b, JsonObject viewer) {
        JsonObject out = bkBrandBean(b, viewer);
        JsonArray list = new JsonArray();
        for (long wid : longs(b.get("article_ids"))) {
            JsonObject w = data.workById(wid);
            if (w == null || bool(w, "is_private")) continue;
            list.add(bkBrandWork(b, w, viewer));
        }
        out.add("list", list);
        out.add("next_page_url", JsonNull.INSTANCE);
        return out;
    }

    /** One of a brand's public works as BookmarkArticleBean: its status, its work card and the brand's user. */
    private JsonObject bkBrandWork(JsonObject b, JsonObject w, JsonObject viewer) {
        JsonObject item = new JsonObject();
        item.addProperty("article_status", "normal");
        item.add("item", workCard(w, viewer));
        item.addProperty("userid", lng(b, "user_id"));
        return item;
    }

    /** BRAND_LIST: the brands of brands.json grouped by their name's first letter (prefix), A to Z. */
    private MockResponse bkBrandList(Call c) {
        JsonObject viewer = c.user();
        java.util.Map<String, JsonArray> groups = new java.util.TreeMap<>();
        for (JsonElement e : bkArray("brands.json", "brands")) {
            String name = orEmpty(str(e.getAsJsonObject(), "name"));
            String prefix = name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase(java.util.Locale.ROOT);
            if (!Character.isLetter(prefix.charAt(0))) prefix = "#";
            groups.computeIfAbsent(prefix, k -> new JsonArray()).add(bkBrandBean(e.getAsJsonObject(), viewer));
        }
        JsonArray list = new JsonArray();
        for (java.util.Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("prefix", g.getKey());
            o.add("brands", g.getValue());
            list.add(o);
        }
        return ok(bkList(list));
    }

    private static final String[][] BK_BRAND_ORDERS = {{"Most works", "count_article"}, {"Most cooperators", "cooperate_count"}, {"Name", "name"}};

    /** BRAND_FILTER: the brand categories of brands.json (All first, value 0) and the orders BRAND takes. */
    private MockResponse bkBrandFilter(Call c) {
        JsonArray cats = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("name", "All");
        all.addProperty("value", 0);
        all.addProperty("is_default", true);
        cats.add(all);
        for (JsonElement e : bkArray("brands.json", "categories")) {
            JsonObject o = new JsonObject();
            o.addProperty("name", str(e.getAsJsonObject(), "name"));
            o.add("value", e.getAsJsonObject().get("id"));
            o.addProperty("is_default", false);
            cats.add(o);
        }
        JsonArray order = new JsonArray();
        for (String[] o : BK_BRAND_ORDERS) order.add(filterOption(o[0], o[1], order.size() == 0));
        JsonObject out = new JsonObject();
        out.add("brand_category", cats);
        out.add("order", order);
        return ok(out);
    }

    /** BRAND: the brands of a category (cate_id, 0 for all) in an order of BRAND_FILTER. */
    private MockResponse bkBrands(Call c) {
        JsonObject viewer = c.user();
        long cate = c.intParam(0, "cate_id");
        String order = orEmpty(c.param("order"));
        List<JsonObject> beans = new ArrayList<>();
        for (JsonElement e : bkArray("brands.json", "brands")) {
            JsonObject b = e.getAsJsonObject();
            if (cate != 0 && lng(b, "category_id") != cate) continue;
            beans.add(bkBrandBean(b, viewer));
        }
        if ("name".equals(order)) {
            beans.sort(Comparator.comparing((JsonObject b) -> orEmpty(str(b, "name"))));
        } else {
            String key = "cooperate_count".equals(order) ? "cooperate_count" : "count_article";
            beans.sort(Comparator.comparingLong((JsonObject b) -> lng(b, key)).reversed());
        }
        JsonArray list = new JsonArray();
        for (JsonObject b : beans) list.add(b);
        return ok(bkList(list));
    }

    /** COOPERATE_BRAND_ADD / _DELETE: the brands (brand_ids) the user lists as cooperations. */
    private MockResponse bkCooperateBrands(Call c, boolean add) throws ApiError {
        JsonObject user = c.requireUser();
        JsonElement ids = c.body.get("brand_ids");
        if (ids == null) throw ApiError.badRequest("brand_ids is required");
        JsonObject settings = data.settingsOf(id(user));
        List<Long> mine = longs(settings.get("cooperate_brands"));
        for (long b : longs(ids)) {
            if (add) {
                if (bkBrand(b) == null) throw ApiError.notFound("No such brand: " + b);
                if (!mine.contains(b)) mine.add(b);
            } else {
                mine.remove(b);
            }
        }
        JsonArray arr = new JsonArray();
        for (long b : mine) arr.add(b);
        settings.add("cooperate_brands", arr);
        JsonObject out = new JsonObject();
        out.add("brand_ids", arr);
        return ok(out);
    }

    /**
     * COOPERATOR_BRANDS: the brands a user lists as cooperations; hidden from others when the user's
     * privacy setting cooperationBrands is off.
     */
    private MockResponse bkUserBrands(Call c) throws ApiError {
        long uid = c.argLong(0);
        if (data.userById(uid) == null) throw ApiError.notFound("No such user");
        JsonObject viewer = c.user();
        boolean own = viewer != null && id(viewer) == uid;
        JsonArray list = new JsonArray();
        if (own || bkPrivacy(uid, "cooperationBrands")) {
            for (long b : longs(data.settingsOf(uid).get("cooperate_brands"))) {
                JsonObject brand = bkBrand(b);
                if (brand != null) list.add(bkBrandBean(brand, viewer));
            }
        }
        return ok(bkList(list));
    }

    /** A privacy switch of the user: what the user set, else config.json privacy_defaults. */
    private boolean bkPrivacy(long uid, String name) {
        JsonElement mine = data.settingsOf(uid).get("privacy");
        if (mine != null && mine.getAsJsonObject().has(name)) return mine.getAsJsonObject().get(name).getAsBoolean();
        JsonElement def = configPart("privacy_defaults");
        return def.isJsonObject() && bool(def.getAsJsonObject(), name);
    }

    /** USER_MASTERPIECE_PIN: moves one of the user's masterpieces to the top. */
    private MockResponse bkMasterpiecePin(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long wid = c.argLong(0);
        List<Long> ids = longs(user.get("masterpieces"));
        if (!ids.contains(wid)) throw ApiError.business("NOT_MASTERPIECE", "Add the work to your masterpieces first");
        ids.remove(wid);
        ids.add(0, wid);
        JsonArray arr = new JsonArray();
        for (long x : ids) arr.add(x);
        user.add("masterpieces", arr);
        return ok(arr);
    }

    /** A portfolio of portfolios.json as PortfolioBean, its counts from its public works. */
    private JsonObject bkPortfolioBean(JsonObject p) {
        long likes = 0, views = 0, n = 0;
        for (long wid : longs(p.get("article_ids"))) {
            JsonObject w = data.workById(wid);
            if (w == null || bool(w, "is_private")) continue;
            n++;
            likes += data.likeCount(wid);
            views += data.viewCount(wid);
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", id(p));
        out.addProperty("title", str(p, "title"));
        out.addProperty("cover_url", str(p, "cover_url"));
        JsonObject count = new JsonObject();
        count.addProperty("count_article", n);
        count.addProperty("count_liked", likes);
        count.addProperty("count_viewed", views);
        out.add("count", count);
        return out;
    }

    /** PORTFOLIO_LIST: a user's portfolios (portfolios.json). */
    private MockResponse bkPortfolios(Call c) throws ApiError {
        long uid = c.argLong(0);
        if (data.userById(uid) == null) throw ApiError.notFound("No such user");
        JsonArray list = new JsonArray();
        for (JsonElement e : bkArray("portfolios.json", "portfolios")) {
            if (lng(e.getAsJsonObject(), "user_id") == uid) list.add(bkPortfolioBean(e.getAsJsonObject()));
        }
        return ok(bkList(list));
    }

    /** PORTFOLIO_DETAIL: a portfolio with its author, description and public works. */
    private MockResponse bkPortfolioDetail(Call c) throws ApiError {
        long pid = c.argLong(0);
        JsonObject p = null;
        for (JsonElement e : bkArray("portfolios.json", "portfolios")) if (id(e.getAsJsonObject()) == pid) p = e.getAsJsonObject();
        if (p == null) throw ApiError.notFound("No such portfolio");
        JsonObject viewer = c.user();
        JsonObject out = bkPortfolioBean(p);
        out.addProperty("description", str(p, "description"));
        out.addProperty("web_url", "newstudios://127.0.0.1/collection/" + pid);
        JsonObject author = data.userById(lng(p, "user_id"));
        out.add("author", author == null ? JsonNull.INSTANCE : creatorCard(author, viewer));
        JsonArray list = new JsonArray();
        for (long wid : longs(p.get("article_ids"))) {
            JsonObject w = data.workById(wid);
            if (w != null && !bool(w, "is_private")) list.add(workCard(w, viewer));
        }
        JsonObject articles = new JsonObject();
        articles.add("list", list);
        articles.addProperty("total", list.size());
        articles.add("next_page_url", JsonNull.INSTANCE);
        out.add("articles", articles);
        return ok(out);
    }

    /** APP_BACKGROUND: the profile header background the user chose (its address), kept on the account. */
    private MockResponse bkAppBackground(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String img = c.param("app_background");
        if (img == null || img.isEmpty()) throw ApiError.badRequest("app_background is required");
        user.addProperty("app_background", img);
        JsonObject out = new JsonObject();
        out.addProperty("app_background", img);
        return ok(out);
    }

    /** USER_ROLE_LIST: the roles of roles.json, code = role id, type 1 for a person's role, 2 for a company's. */
    private MockResponse bkUserRoleList(Call c) {
        JsonArray roles = new JsonArray();
        for (String t : new String[]{"person", "company"}) {
            for (JsonElement e : bkRoleList(t)) {
                JsonObject r = new JsonObject();
                r.addProperty("code", String.valueOf(lng(e.getAsJsonObject(), "id")));
                r.addProperty("name", str(e.getAsJsonObject(), "name"));
                r.addProperty("type", "company".equals(t) ? 2 : 1);
                roles.add(r);
            }
        }
        JsonObject out = new JsonObject();
        out.add("roles", roles);
        return ok(out);
    }

    /**
     * The people of a relation of user uid as seen by viewer: followee (whom uid follows), follower
     * (who follows uid), each_other (both ways), together (whom the viewer follows who also follow uid).
     */
    private List<Long> bkRelation(String kind, long uid, JsonObject viewer) {
        List<Long> out = new ArrayList<>();
        switch (kind) {
            case "followee":
                out.addAll(data.followees(uid));
                break;
            case "follower":
                out.addAll(data.followers(uid));
                break;
            case "each_other":
                for (long f : data.followees(uid)) if (data.isFollowing(f, uid)) out.add(f);
                break;
            default:
                if (viewer != null) {
                    for (long f : data.followees(id(viewer))) if (f != uid && data.isFollowing(f, uid)) out.add(f);
                }
        }
        return out;
    }

    /** Whether the viewer may see uid's followees (hideFollowList) or followers (hideFansList). */
    private boolean bkListVisible(long uid, JsonObject viewer, String hideKey) {
        if (viewer != null && id(viewer) == uid) return true;
        JsonElement mine = data.settingsOf(uid).get("privacy");
        return mine == null || !mine.getAsJsonObject().has(hideKey) || !mine.getAsJsonObject().get(hideKey).getAsBoolean();
    }

    /** RELATION_TAB_CONFIG: the relation tabs of a profile: one's own page has mutual and recommended, another's the common ones. */
    private MockResponse bkRelationTabs(Call c) throws ApiError {
        long uid = c.argLong(0);
        if (data.userById(uid) == null) throw ApiError.notFound("No such user");
        JsonObject viewer = c.user();
        boolean own = viewer != null && id(viewer) == uid;
        JsonArray list = new JsonArray();
        String[][] tabs = own
                ? new String[][]{{"recommend", "Recommended"}, {"each_other", "Mutual"}, {"follower", "Followers"}, {"followee", "Following"}}
                : new String[][]{{"together", "Followed by people you follow"}, {"follower", "Followers"}, {"followee", "Following"}};
        for (String[] t : tabs) {
            if ("follower".equals(t[0]) && !bkListVisible(uid, viewer, "hideFansList")) continue;
            if ("followee".equals(t[0]) && !bkListVisible(uid, viewer, "hideFollowList")) continue;
            if ("together".equals(t[0]) && viewer == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("type", t[0]);
            o.addProperty("name", t[1]);
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return ok(out);
    }

    private static JsonObject bkFilterSection(String all, Set<String> values) {
        JsonArray list = new JsonArray();
        JsonObject a = new JsonObject();
        a.addProperty("name", all);
        a.addProperty("value", "");
        a.addProperty("is_default", true);
        list.add(a);
        for (String v : values) {
            JsonObject o = new JsonObject();
            o.addProperty("name", v);
            o.addProperty("value", v);
            o.addProperty("is_default", false);
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /**
     * RELATION_FILTER: the filters of the relation lists, from users.json: occupations and regions
     * (ip_location) of people and of enterprises; ages and company years where the accounts give them.
     */
    private MockResponse bkRelationFilter(Call c) {
        JsonObject map = new JsonObject();
        for (String kind : new String[]{"creator", "enterprise"}) {
            Set<String> occ = new java.util.TreeSet<>(), reg = new java.util.TreeSet<>(), extra = new java.util.TreeSet<>();
            for (JsonElement e : data.users) {
                JsonObject u = e.getAsJsonObject();
                if (bool(u, "enterprise") != "enterprise".equals(kind)) continue;
                if (str(u, "occupation") != null) occ.add(str(u, "occupation"));
                if (str(u, "ip_location") != null) reg.add(str(u, "ip_location"));
                String x = str(u, "enterprise".equals(kind) ? "founded_year" : "age_range");
                if (x != null) extra.add(x);
            }
            JsonObject fm = new JsonObject();
            fm.add(kind + "_" + ("enterprise".equals(kind) ? "year_type" : "age"), bkFilterSection("All", extra));
            fm.add(kind + "_occupation", bkFilterSection("All", occ));
            fm.add(kind + "_region", bkFilterSection("All", reg));
            JsonObject section = new JsonObject();
            section.add("filter_map", fm);
            map.add(kind, section);
        }
        JsonObject out = new JsonObject();
        out.add("filter_map", map);
        return ok(out);
    }

    /**
     * RELATION_FOLLOW_A / _B / _AB / _AB_OTHER: a relation list of the user as person cards,
     * filtered by creator_type (creator, enterprise, all), kw (name) and the RELATION_FILTER
     * values the filter sends (creator_occupation_id / creator_region_id ...); a hidden list answers FORBIDDEN to others.
     */
    private MockResponse bkRelationList(Call c, String kind) throws ApiError {
        long uid = c.argLong(0);
        if (data.userById(uid) == null) throw ApiError.notFound("No such user");
        JsonObject viewer = c.user();
        if ("together".equals(kind) && viewer == null) throw ApiError.unauthorized();
        if (("followee".equals(kind) && !bkListVisible(uid, viewer, "hideFollowList"))
                || ("follower".equals(kind) && !bkListVisible(uid, viewer, "hideFansList"))) {
            throw ApiError.business("RELATION_HIDDEN", "This list is hidden");
        }
        String type = orEmpty(c.param("creator_type"));
        String kw = orEmpty(c.param("kw")).trim().toLowerCase(java.util.Locale.ROOT);
        String occ = c.param("creator_occupation_id", "enterprise_occupation_id");
        String reg = c.param("creator_region_id", "enterprise_region_id");
        List<Long> ids = new ArrayList<>();
        for (long id : bkRelation(kind, uid, viewer)) {
            JsonObject u = data.userById(id);
            if (u == null) continue;
            if ("creator".equals(type) && bool(u, "enterprise")) continue;
            if ("enterprise".equals(type) && !bool(u, "enterprise")) continue;
            if (!kw.isEmpty() && !orEmpty(str(u, "nickname")).toLowerCase(java.util.Locale.ROOT).contains(kw)) continue;
            if (occ != null && !occ.isEmpty() && !occ.equals(str(u, "occupation"))) continue;
            if (reg != null && !reg.isEmpty() && !reg.equals(str(u, "ip_location"))) continue;
            ids.add(id);
        }
        return ok(peoplePage(c, ids));
    }

    /** RELATION_RECOMMEND: people followed by those the user follows, not followed by the user yet, most shared first. */
    private MockResponse bkRelationRecommend(Call c) throws ApiError {
        long uid = c.argLong(0);
        if (data.userById(uid) == null) throw ApiError.notFound("No such user");
        JsonObject viewer = c.user();
        java.util.Map<Long, List<Long>> via = new java.util.LinkedHashMap<>();
        for (long f : data.followees(uid)) {
            for (long ff : data.followees(f)) {
                if (ff == uid || data.isFollowing(uid, ff)) continue;
                via.computeIfAbsent(ff, k -> new ArrayList<>()).add(f);
            }
        }
        List<java.util.Map.Entry<Long, List<Long>>> rows = new ArrayList<>(via.entrySet());
        rows.sort(Comparator.comparingInt((java.util.Map.Entry<Long, List<Long>> e) -> e.getValue().size()).reversed());
        JsonArray list = new JsonArray();
        for (java.util.Map.Entry<Long, List<Long>> e : rows) {
            JsonObject u = data.userById(e.getKey());
            JsonObject by = data.userById(e.getValue().get(0));
            if (u == null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("description", "Followed by " + (by == null ? "people you follow" : str(by, "nickname"))
                    + (e.getValue().size() > 1 ? " and " + (e.getValue().size() - 1) + " more" : ""));
            row.add("user", creatorCard(u, viewer));
            list.add(row);
        }
        return ok(bkList(list));
    }

    /** USER_HIDE_FOLLOW / USER_HIDE_FANS: hide ("hide") or show ("cancel") the user's following or followers list to others. */
    private MockResponse bkHideList(Call c, String key) throws ApiError {
        JsonObject user = c.requireUser();
        String hide = c.param("hide");
        if (!"hide".equals(hide) && !"cancel".equals(hide)) throw ApiError.badRequest("hide must be hide or cancel");
        JsonObject settings = data.settingsOf(id(user));
        if (!settings.has("privacy")) settings.add("privacy", new JsonObject());
        settings.getAsJsonObject("privacy").addProperty(key, "hide".equals(hide));
        return ok(settings.getAsJsonObject("privacy"));
    }

    /**
     * USER_TS_HIDE: hides (is_hide 1) or shows the traces of the user's visits (privacy "visitHide");
     * turning it on is for members when config.json vip_privacy lists it.
     */
    private MockResponse bkTsHide(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        boolean on = "1".equals(c.param("is_hide")) || "true".equals(c.param("is_hide"));
        JsonElement vipOnly = data.config.get("vip_privacy");
        if (on && !isVip(user) && vipOnly != null && vipOnly.isJsonArray() && vipOnly.getAsJsonArray().contains(new com.google.gson.JsonPrimitive("visitHide"))) {
            throw ApiError.business("USER_NOT_VIP", "This setting is for members");
        }
        JsonObject settings = data.settingsOf(id(user));
        if (!settings.has("privacy")) settings.add("privacy", new JsonObject());
        settings.getAsJsonObject("privacy").addProperty("visitHide", on);
        return ok(settings.getAsJsonObject("privacy"));
    }

    /** The AES key of the contact upload (TimedAesCipher): from config.json config_v2 contact_friends_secret and a day (Asia/Shanghai). */
    private static byte[] bkContactKey(String secret, java.time.LocalDate day) {
        String combined = "xpc_" + secret + "_" + day.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE) + "_aesk";
        if (combined.length() < 32) combined = combined + "00000000000000000000000000000000".substring(combined.length());
        return combined.substring(0, 32).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Decrypts base64(IV || AES/CBC ciphertext) with today's or yesterday's key, or null. */
    private String bkContactDecrypt(String b64) {
        JsonElement cfg = configPart("config_v2");
        String secret = cfg.isJsonObject() ? str(cfg.getAsJsonObject(), "contact_friends_secret") : null;
        if (secret == null || b64 == null) return null;
        byte[] all;
        try {
            all = java.util.Base64.getDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (all.length <= 16) return null;
        java.time.LocalDate today = java.time.LocalDate.now(java.time.ZoneId.of("Asia/Shanghai"));
        for (int back = 0; back <= 1; back++) {
            try {
                javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(javax.crypto.Cipher.DECRYPT_MODE,
                        new javax.crypto.spec.SecretKeySpec(bkContactKey(secret, today.minusDays(back)), "AES"),
                        new javax.crypto.spec.IvParameterSpec(java.util.Arrays.copyOfRange(all, 0, 16)));
                return new String(cipher.doFinal(java.util.Arrays.copyOfRange(all, 16, all.length)), java.nio.charset.StandardCharsets.UTF_8);
            } catch (java.security.GeneralSecurityException e) {
                // try the day before
            }
        }
        return null;
    }

    /** CONTACT_PHONE: the device contacts ({name, phone} list, encrypted as TimedAesCipher does), kept as the user's contacts. */
    private MockResponse bkContactUpload(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String plain = bkContactDecrypt(c.param("data"));
        if (plain == null) throw ApiError.business("CONTACT_DECRYPT_FAILED", "The contact list could not be read");
        JsonArray contacts;
        try {
            contacts = BackendServer.parse(plain).getAsJsonArray();
        } catch (RuntimeException e) {
            throw ApiError.badRequest("The contact list is not a JSON array");
        }
        data.settingsOf(id(user)).add("contacts", contacts);
        JsonObject out = new JsonObject();
        out.addProperty("count", contacts.size());
        return ok(out);
    }

    /**
     * /v2/user/contact/list: the accounts whose phone is among the user's uploaded contacts (digits
     * compared, a leading country code ignored): type unfollow those not followed yet, followed the others.
     */
    private MockResponse bkContactList(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        boolean followed = "followed".equals(c.param("type"));
        Set<String> phones = new LinkedHashSet<>();
        JsonElement contacts = data.settingsOf(id(user)).get("contacts");
        if (contacts != null) {
            for (JsonElement e : contacts.getAsJsonArray()) {
                String digits = orEmpty(str(e.getAsJsonObject(), "phone")).replaceAll("\\D", "");
                if (digits.length() > 11) digits = digits.substring(digits.length() - 11);
                if (!digits.isEmpty()) phones.add(digits);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : data.users) {
            JsonObject u = e.getAsJsonObject();
            if (id(u) == id(user) || !phones.contains(orEmpty(str(u, "phone")))) continue;
            if (data.isFollowing(id(user), id(u)) != followed) continue;
            list.add(creatorCard(u, user));
        }
        return ok(bkList(list));
    }

    private List<Long> bkSubscriptions(long uid) {
        return longs(data.settingsOf(uid).get("subscribed_folders"));
    }

    private int bkSubscribers(long folderId) {
        int n = 0;
        for (JsonElement e : data.users) if (bkSubscriptions(id(e.getAsJsonObject())).contains(folderId)) n++;
        return n;
    }

    /** A folder as folderBean shows it, with its subscriber count and the viewer's subscription. */
    private JsonObject bkFolder(JsonObject f, JsonObject viewer) {
        JsonObject b = folderBean(f, viewer);
        boolean sub = viewer != null && bkSubscriptions(id(viewer)).contains(id(f));
        b.addProperty("subscribed_total", bkSubscribers(id(f)));
        b.addProperty("is_subscribed", sub);
        b.addProperty("is_subscribe", sub);
        b.addProperty("count_comment", bkFolderComments.getOrDefault(id(f), new ArrayList<>()).size());
        return b;
    }

    private static JsonObject bkList(JsonArray list) {
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("total", list.size());
        out.add("next_page_url", JsonNull.INSTANCE);
        return out;
    }

    /** USER_BOOKMARK_IN_LIST: other people's public folders that hold works of the user. */
    private MockResponse bkFoldersHoldingWorks(Call c) throws ApiError {
        long uid = c.argLong(0);
        if (data.userById(uid) == null) throw ApiError.notFound("No such user");
        JsonObject viewer = c.user();
        JsonArray list = new JsonArray();
        for (JsonElement e : data.bookmarks) {
            JsonObject f = e.getAsJsonObject();
            long owner = lng(f, "user_id");
            if (owner == uid || lng(f, "permission") != 1) continue;
            boolean holds = false;
            for (JsonObject w : data.worksBy(uid)) holds |= data.folderIdsHolding(owner, id(w)).contains(id(f));
            if (holds) list.add(bkFolder(f, viewer));
        }
        return ok(bkList(list));
    }

    /**
     * BOOKMARK_RECOMMEND: public folders in sections hot (most subscribed, then most works) and new (last edited first);
     * a tab's sort (latest or hottest) answers the list section, new, alone in that order.
     */
    private MockResponse bkFolderRecommend(Call c) {
        JsonObject viewer = c.user();
        List<JsonObject> folders = new ArrayList<>();
        for (JsonElement e : data.bookmarks) if (lng(e.getAsJsonObject(), "permission") == 1) folders.add(bkFolder(e.getAsJsonObject(), viewer));
        String sort = c.param("sort");
        boolean sorted = sort != null && !sort.isEmpty();
        JsonArray sections = new JsonArray();
        for (String type : new String[]{"hot", "new"}) {
            if (sorted && !"new".equals(type)) continue;
            List<JsonObject> rows = new ArrayList<>(folders);
            if (sorted ? "hottest".equals(sort) : "hot".equals(type)) {
                rows.sort(Comparator.comparingLong((JsonObject b) -> lng(b, "subscribed_total")).thenComparingLong(b -> lng(b, "article_count")).reversed());
            } else {
                rows.sort(Comparator.comparingLong((JsonObject b) -> lng(b, "updated_time")).thenComparingLong(b -> lng(b, "id")).reversed());
            }
            JsonArray list = new JsonArray();
            for (JsonObject b : rows) list.add(b);
            JsonObject section = new JsonObject();
            section.addProperty("title", "hot".equals(type) ? "Popular" : "New");
            section.addProperty("type", type);
            section.add("list", list);
            sections.add(section);
        }
        JsonObject out = new JsonObject();
        out.add("data", sections);
        out.add("loadMoreURL", JsonNull.INSTANCE);
        return ok(out);
    }

    private JsonObject bkFolderCommentBean(JsonObject x, JsonObject viewer) {
        JsonObject bean = commentBean(x, viewer);
        bean.addProperty("referid", lng(x, "folder_id"));
        return bean;
    }

    /** COMMENT_SEND with type fav_folder: a comment (or reply, comment_id) on a public folder. */
    private MockResponse bkSendFolderComment(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject f = BackendData.find(data.bookmarks, c.longParam("resource_id"));
        if (f == null || (lng(f, "permission") != 1 && lng(f, "user_id") != id(user))) throw ApiError.notFound("No such folder");
        if (bool(f, "is_close_comment")) throw ApiError.business("COMMENT_CLOSED", "Comments are closed on this folder");
        String content = c.param("content");
        if (content == null || content.trim().isEmpty()) throw ApiError.business("COMMENT_EMPTY", "Write something first");
        JsonObject x = new JsonObject();
        x.addProperty("id", data.newCommentId());
        x.addProperty("folder_id", id(f));
        x.addProperty("user_id", id(user));
        x.addProperty("content", content.trim());
        x.addProperty("addtime", System.currentTimeMillis() / 1000);
        String replyTo = c.param("comment_id");
        if (replyTo != null && !replyTo.isEmpty() && !"0".equals(replyTo)) {
            JsonObject parent = bkFolderComment(Long.parseLong(replyTo));
            if (parent == null) throw ApiError.notFound("No such comment");
            x.addProperty("reply_to", lng(parent, "reply_to") == 0 ? id(parent) : lng(parent, "reply_to"));
            x.addProperty("referer_id", id(parent));
        }
        bkFolderComments.computeIfAbsent(id(f), k -> java.util.Collections.synchronizedList(new ArrayList<>())).add(x);
        return ok(bkFolderCommentBean(x, user));
    }

    /** ARTICLE_BOOKMARK_COMMENTS: a folder's (resource_id) top-level comments, pinned first, then newest (or oldest with order_by_column asc); replies nested. */
    private MockResponse bkFolderComments(Call c) throws ApiError {
        long fid = c.longParam("resource_id");
        JsonObject f = BackendData.find(data.bookmarks, fid);
        if (f == null) throw ApiError.notFound("No such folder");
        JsonObject viewer = c.user();
        List<JsonObject> all = new ArrayList<>(bkFolderComments.getOrDefault(fid, new ArrayList<>()));
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject x : all) if (lng(x, "reply_to") == 0) top.add(x);
        Comparator<JsonObject> byTime = Comparator.comparingLong((JsonObject x) -> lng(x, "addtime"));
        if (!"asc".equalsIgnoreCase(c.param("order_by_column"))) byTime = byTime.reversed();
        top.sort(Comparator.comparing((JsonObject x) -> !bool(x, "is_top")).thenComparing(byTime));
        JsonArray list = new JsonArray();
        for (JsonObject x : top) {
            JsonObject bean = bkFolderCommentBean(x, viewer);
            JsonArray replies = new JsonArray();
            for (JsonObject r : all) if (lng(r, "reply_to") == id(x)) replies.add(bkFolderCommentBean(r, viewer));
            bean.add("children", bkList(replies));
            list.add(bean);
        }
        return ok(bkList(list));
    }

    /** COLLECT: every work the user collected (in any folder), as {id, article}. */
    private MockResponse bkCollected(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonArray list = new JsonArray();
        for (JsonElement e : data.works) {
            JsonObject w = e.getAsJsonObject();
            if (!data.isCollected(id(user), id(w))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("id", id(w));
            row.add("article", workCard(w, user));
            list.add(row);
        }
        return ok(bkList(list));
    }

    /** The users holding a badge (users.json "badges" lists badge codes). */
    private List<JsonObject> bkBadgeHolders(String code) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.users) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("badges") && u.getAsJsonArray("badges").contains(new com.google.gson.JsonPrimitive(code))) out.add(u);
        }
        return out;
    }

    /** A badge of badges.json (key, badgeId, type, name, desc, dispatch) as BadgeBean, lit when the user holds it. */
    private JsonObject bkBadgeBean(JsonObject b, JsonObject user) {
        String code = str(b, "key");
        boolean lit = user != null && user.has("badges") && user.getAsJsonArray("badges").contains(new com.google.gson.JsonPrimitive(code));
        JsonObject out = new JsonObject();
        out.addProperty("badgeId", lng(b, "badgeId"));
        out.addProperty("name", str(b, "name"));
        out.addProperty("desc", str(b, "desc"));
        out.addProperty("link", str(b, "link"));
        out.addProperty("grayUrl", orEmpty(str(b, "grayUrl")));
        out.addProperty("lightUrl", orEmpty(str(b, "lightUrl")));
        out.addProperty("lightStatus", lit);
        out.addProperty("dispatchStatus", bool(b, "dispatch"));
        out.addProperty("badgeLightCount", bkBadgeHolders(code).size());
        return out;
    }

    /** BADGE_DETAIL (badgeId) / JINQUE_BADGE_DETAIL (badgeName): one badge for the viewer (or user_id), with who else holds it. */
    private MockResponse bkBadgeDetail(Call c, boolean jinque) throws ApiError {
        JsonObject badge = null;
        String key = jinque ? c.param("badgeName") : c.param("badgeId");
        for (JsonElement e : bkArray("badges.json", null)) {
            JsonObject b = e.getAsJsonObject();
            if (key != null && key.equals(jinque ? str(b, "name") : String.valueOf(lng(b, "badgeId")))) badge = b;
        }
        if (badge == null) throw ApiError.notFound("No such badge");
        JsonObject user = c.arg(0) != null ? data.userById(c.argLong(0)) : c.param("user_id") != null ? data.userById(c.longParam("user_id")) : c.user();
        JsonObject out = bkBadgeBean(badge, user);
        if (user != null) out.add("userInfo", creatorCard(user, c.user()));
        JsonArray holders = new JsonArray();
        for (JsonObject u : bkBadgeHolders(str(badge, "key"))) {
            JsonObject h = bkBadgeBean(badge, u);
            h.add("userInfo", creatorCard(u, c.user()));
            holders.add(h);
        }
        out.add("list", holders);
        return ok(out);
    }

    /** ADD_AWARD_NAME_LIST: the awards of awards.json one can claim. */
    private MockResponse bkAwardNames(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : bkArray("awards.json", "awards")) {
            JsonObject o = new JsonObject();
            o.addProperty("name", str(e.getAsJsonObject(), "name"));
            o.addProperty("code", str(e.getAsJsonObject(), "code"));
            list.add(o);
        }
        return ok(bkList(list));
    }

    /** ADD_AWARD_ARTICLE_LIST: the user's public works whose title holds kw, newest first, to attach an award to. */
    private MockResponse bkAwardWorks(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String kw = orEmpty(c.param("kw")).trim().toLowerCase(java.util.Locale.ROOT);
        List<JsonObject> works = data.worksBy(id(user));
        works.sort(Comparator.comparingLong((JsonObject w) -> lng(w, "publish_time")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject w : works) {
            if (bool(w, "is_private") || !orEmpty(str(w, "title")).toLowerCase(java.util.Locale.ROOT).contains(kw)) continue;
            list.add(workCard(w, user));
        }
        return ok(bkList(list));
    }

    /** ADD_AWARD_CHECK: adding awards is for accounts with a verified real name (users.json real_name_id). */
    private MockResponse bkAwardCheck(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        if (str(user, "real_name_id") == null) throw ApiError.business("REALNAME_REQUIRED", "Verify your real name before adding awards");
        JsonObject out = new JsonObject();
        out.addProperty("allow", true);
        return ok(out);
    }

    private JsonObject bkAwardDef(String code) {
        for (JsonElement e : bkArray("awards.json", "awards")) if (code != null && code.equals(str(e.getAsJsonObject(), "code"))) return e.getAsJsonObject();
        return null;
    }

    private List<JsonObject> bkAwardsOf(long uid) {
        JsonObject settings = data.settingsOf(uid);
        if (!settings.has("awards")) settings.add("awards", new JsonArray());
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : settings.getAsJsonArray("awards")) out.add(e.getAsJsonObject());
        return out;
    }

    private long bkNextAwardId = 1;

    /** ADD_AWARD_ADD / ADD_AWARD_EDIT: an award (award_code of awards.json) for one of the user's works, kept on the profile. */
    private MockResponse bkAwardSave(Call c, boolean edit) throws ApiError {
        JsonObject user = c.requireUser();
        if (str(user, "real_name_id") == null) throw ApiError.business("REALNAME_REQUIRED", "Verify your real name before adding awards");
        JsonObject award;
        if (edit) {
            long aid = c.argLong(0);
            award = null;
            for (JsonObject a : bkAwardsOf(id(user))) if (lng(a, "id") == aid) award = a;
            if (award == null) throw ApiError.notFound("No such award");
        } else {
            award = new JsonObject();
            synchronized (this) {
                award.addProperty("id", bkNextAwardId++);
            }
        }
        String code = c.param("award_code");
        if (code != null || !edit) {
            if (bkAwardDef(code) == null) throw ApiError.business("AWARD_UNKNOWN", "Pick an award from the list");
            award.addProperty("award_code", code);
        }
        String aid = c.param("article_id");
        if (aid != null && !aid.isEmpty() && !"-1".equals(aid)) {
            JsonObject w = data.workById(Long.parseLong(aid));
            if (w == null || lng(w, "author_id") != id(user)) throw ApiError.business("NOT_YOUR_WORK", "Pick one of your works");
            award.addProperty("article_id", id(w));
        }
        for (String k : new String[]{"award_type", "award_team", "award_title"}) if (c.param(k) != null) award.addProperty(k, c.param(k));
        if (c.param("award_time") != null) award.addProperty("award_time", c.intParam(0, "award_time"));
        if (c.body.has("award_evidence")) award.add("award_evidence", c.body.get("award_evidence"));
        if (!edit) {
            bkAwardsOf(id(user));
            data.settingsOf(id(user)).getAsJsonArray("awards").add(award);
        }
        return ok(bkAwardBean(award, user));
    }

    private JsonObject bkAwardBean(JsonObject a, JsonObject viewer) {
        JsonObject out = a.deepCopy();
        if (!out.has("award_evidence")) out.add("award_evidence", new JsonArray());
        JsonObject def = bkAwardDef(str(a, "award_code"));
        JsonObject info = new JsonObject();
        info.addProperty("name", def == null ? null : str(def, "name"));
        info.addProperty("code", str(a, "award_code"));
        info.addProperty("icon", def == null ? null : str(def, "icon"));
        out.add("award_info", info);
        JsonObject w = a.has("article_id") ? data.workById(lng(a, "article_id")) : null;
        if (w != null) out.add("article", workCard(w, viewer));
        return out;
    }

    /** ADD_AWARD_DELETE: removes one of the user's awards. */
    private MockResponse bkAwardDelete(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long aid = c.argLong(0);
        JsonArray awards = data.settingsOf(id(user)).has("awards") ? data.settingsOf(id(user)).getAsJsonArray("awards") : new JsonArray();
        for (int i = 0; i < awards.size(); i++) {
            if (lng(awards.get(i).getAsJsonObject(), "id") == aid) {
                awards.remove(i);
                return ok(new JsonObject());
            }
        }
        throw ApiError.notFound("No such award");
    }

    /** ADD_AWARD_LIST: a user's awards, newest award time first. */
    private MockResponse bkAwardList(Call c) throws ApiError {
        long uid = c.argLong(0);
        if (data.userById(uid) == null) throw ApiError.notFound("No such user");
        List<JsonObject> awards = bkAwardsOf(uid);
        awards.sort(Comparator.comparingLong((JsonObject a) -> lng(a, "award_time")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject a : awards) list.add(bkAwardBean(a, c.user()));
        return ok(bkList(list));
    }

    /** The credits of a work: cooperations.json "credits" (less those that ended) plus the credit invites and applications that were accepted. */
    private List<JsonObject> bkCredits(long workId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : bkArray("cooperations.json", "credits")) {
            JsonObject cr = e.getAsJsonObject();
            if (lng(cr, "article_id") == workId && !bkLeftDataCredit(workId, lng(cr, "user_id"))) out.add(cr);
        }
        synchronized (data.teamInvites) {
            for (JsonObject t : data.teamInvites) {
                if (lng(t, "article_id") == workId && "joined".equals(str(t, "status"))) out.add(t);
            }
        }
        return out;
    }

    /** The people a user made works with: cooperator id -> the shared works. */
    private java.util.Map<Long, List<JsonObject>> bkCooperations(long uid) {
        java.util.Map<Long, List<JsonObject>> out = new java.util.LinkedHashMap<>();
        for (JsonElement e : data.works) {
            JsonObject w = e.getAsJsonObject();
            Set<Long> team = new LinkedHashSet<>();
            team.add(lng(w, "author_id"));
            for (JsonObject cr : bkCredits(id(w))) team.add(lng(cr, "user_id"));
            if (!team.contains(uid)) continue;
            for (long other : team) if (other != uid) out.computeIfAbsent(other, k -> new ArrayList<>()).add(w);
        }
        return out;
    }

    /** The role names a user took in a work: the author's author_role, or the credit's roles (roles.json). */
    private List<String> bkRolesIn(JsonObject w, long uid) {
        List<String> out = new ArrayList<>();
        if (lng(w, "author_id") == uid && str(w, "author_role") != null) out.add(str(w, "author_role"));
        for (JsonObject cr : bkCredits(id(w))) {
            if (lng(cr, "user_id") != uid) continue;
            for (long r : longs(cr.get("role"))) {
                JsonObject role = bkRoleById(r);
                if (role != null && !out.contains(str(role, "name"))) out.add(str(role, "name"));
            }
        }
        return out;
    }

    /** COOPERATOR_CREATORS: the people a user made works with (role filters by the role they took), with the shared public works. */
    private MockResponse bkCooperators(Call c) throws ApiError {
        long uid = c.argLong(0);
        if (data.userById(uid) == null) throw ApiError.notFound("No such user");
        JsonObject viewer = c.user();
        String role = c.param("role");
        JsonArray list = new JsonArray();
        for (java.util.Map.Entry<Long, List<JsonObject>> e : bkCooperations(uid).entrySet()) {
            JsonObject u = data.userById(e.getKey());
            if (u == null) continue;
            JsonArray works = new JsonArray();
            boolean roleMatch = role == null || role.isEmpty();
            for (JsonObject w : e.getValue()) {
                roleMatch |= bkRolesIn(w, e.getKey()).contains(role);
                if (!bool(w, "is_private")) works.add(workCard(w, viewer));
            }
            if (!roleMatch) continue;
            JsonObject row = new JsonObject();
            row.add("user_info", creatorCard(u, viewer));
            row.add("articles", works);
            JsonObject count = new JsonObject();
            count.addProperty("count_cooperation_article", e.getValue().size());
            row.add("count", count);
            list.add(row);
        }
        return ok(bkList(list));
    }

    /** USER_COOPERATORS_CREATORS_FILTERS: the roles the user's cooperators took in the shared works. */
    private MockResponse bkCooperatorRoles(Call c) throws ApiError {
        long uid = c.argLong(0);
        if (data.userById(uid) == null) throw ApiError.notFound("No such user");
        Set<String> roles = new LinkedHashSet<>();
        for (java.util.Map.Entry<Long, List<JsonObject>> e : bkCooperations(uid).entrySet()) {
            for (JsonObject w : e.getValue()) roles.addAll(bkRolesIn(w, e.getKey()));
        }
        JsonArray arr = new JsonArray();
        for (String r : roles) arr.add(r);
        JsonObject out = new JsonObject();
        out.add("roles", arr);
        return ok(out);
    }

    /** USER_COOPERATORS_CREATORS_COUNT: how many cooperators, cooperation comments and cooperation brands a user has. */
    private MockResponse bkCooperateCount(Call c) throws ApiError {
        long uid = c.argLong(0);
        if (data.userById(uid) == null) throw ApiError.notFound("No such user");
        int comments = 0;
        synchronized (bkCooperateComments) {
            for (JsonObject x : bkCooperateComments) if (lng(x, "to_userid") == uid) comments++;
        }
        int n = bkCooperations(uid).size();
        JsonObject out = new JsonObject();
        out.addProperty("count", n);
        out.addProperty("count_co_authors", n);
        out.addProperty("count_co_comment", comments);
        out.addProperty("count_co_brands", longs(data.settingsOf(uid).get("cooperate_brands")).size());
        return ok(out);
    }

    /** Cooperation comments the app sent (COOPERATE_COMMENT_SEND). */
    private final List<JsonObject> bkCooperateComments = java.util.Collections.synchronizedList(new ArrayList<>());
    private long bkNextCooperateCommentId = 1;

    /**
     * COOPERATE_CHECK: whether the user may write a cooperation comment about to_userid: they made a
     * work together, the other allows it (privacy cooperatorCanComment) and the user wrote none yet.
     */
    private MockResponse bkCooperateCheck(Call c, boolean answer) throws ApiError {
        JsonObject user = c.requireUser();
        long to = c.longParam("to_userid");
        if (data.userById(to) == null) throw ApiError.notFound("No such user");
        if (to == id(user)) throw ApiError.business("COOPERATE_SELF", "You can't comment on yourself");
        if (!bkCooperations(id(user)).containsKey(to)) throw ApiError.business("COOPERATE_NONE", "You have not made a work together yet");
        if (!bkPrivacy(to, "cooperatorCanComment")) throw ApiError.business("COOPERATE_CLOSED", "This creator does not take cooperation comments");
        synchronized (bkCooperateComments) {
            for (JsonObject x : bkCooperateComments) {
                if (lng(x, "user_id") == id(user) && lng(x, "to_userid") == to) throw ApiError.business("COOPERATE_DONE", "You already wrote a cooperation comment");
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("allow", true);
        return ok(out);
    }

    /** COOPERATOR_DELETE: the writer or the one it is about removes a cooperation comment. */
    private MockResponse bkCooperateCommentDelete(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long cid = c.argLong(0);
        synchronized (bkCooperateComments) {
            for (JsonObject x : bkCooperateComments) {
                if (lng(x, "id") != cid) continue;
                if (lng(x, "user_id") != id(user) && lng(x, "to_userid") != id(user)) throw new ApiError(403, 403, "FORBIDDEN", "You can't delete this comment");
                bkCooperateComments.remove(x);
                return ok(new JsonObject());
            }
        }
        throw ApiError.notFound("No such comment");
    }

    /** COOPERATE_INVITE_USERS: the user's cooperators who have not written a cooperation comment about the user yet. */
    private MockResponse bkCooperateInvite(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonArray list = new JsonArray();
        for (long other : bkCooperations(id(user)).keySet()) {
            boolean wrote = false;
            synchronized (bkCooperateComments) {
                for (JsonObject x : bkCooperateComments) wrote |= lng(x, "user_id") == other && lng(x, "to_userid") == id(user);
            }
            JsonObject u = data.userById(other);
            if (wrote || u == null) continue;
            JsonObject card = creatorCard(u, user);
            JsonObject cooperate = new JsonObject();
            cooperate.addProperty("isCooperator", true);  // every one listed has cooperated with the user
            card.add("cooperate", cooperate);
            list.add(card);
        }
        return ok(bkList(list));
    }

    /** Paid contacts the app sent (POST /v2/pay_talk/{id}/contact). */
    private final List<JsonObject> bkPayTalks = java.util.Collections.synchronizedList(new ArrayList<>());

    /** Whether a user takes paid contact: pay_talk.json "open_to", or the user's privacy switch allowPayTalk. */
    private boolean bkTakesPayTalk(long uid) {
        JsonElement mine = data.settingsOf(uid).get("privacy");
        if (mine != null && mine.getAsJsonObject().has("allowPayTalk")) return mine.getAsJsonObject().get("allowPayTalk").getAsBoolean();
        return longs(bkFile("pay_talk.json", "open_to")).contains(uid);
    }

    /** The contact credits granted to a user (pay_talk.json "credits" by user id). */
    private JsonArray bkPayTalkCredits(long uid) {
        JsonElement all = bkFile("pay_talk.json", "credits");
        JsonElement mine = all.isJsonObject() ? all.getAsJsonObject().get(String.valueOf(uid)) : null;
        return mine != null && mine.isJsonArray() ? mine.getAsJsonArray() : new JsonArray();
    }

    /** Now as pay_talk.json's times read ("yyyy-MM-dd HH:mm:ss"), for a credit granted or a contact made. */
    private static String bkPayTalkNow() {
        return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    private int bkPayTalkUsed(long uid) {
        int n = 0;
        synchronized (bkPayTalks) {
            for (JsonObject t : bkPayTalks) if (lng(t, "user_id") == uid) n++;
        }
        return n;
    }

    /** Credits left: those granted and not expired, less the contacts made. */
    private long bkPayTalkLeft(long uid) {
        String today = java.time.LocalDate.now().toString();
        long n = 0;
        for (JsonElement e : bkPayTalkCredits(uid)) {
            JsonObject g = e.getAsJsonObject();
            if (str(g, "expire") == null || str(g, "expire").compareTo(today) >= 0) n += lng(g, "count");
        }
        return Math.max(0, n - bkPayTalkUsed(uid));
    }

    /** /v2/pay_talk/count: the contact credits the user has left. */
    private MockResponse bkPayTalkCount(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject out = new JsonObject();
        out.addProperty("count", bkPayTalkLeft(id(user)));
        return ok(out);
    }

    /** /v2/pay_talk/count/history: the credits granted (buy, or expire once past their date) and spent (return counts none), with what is left. */
    private MockResponse bkPayTalkCountHistory(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String type = c.param("type");
        String today = java.time.LocalDate.now().toString();
        JsonArray list = new JsonArray();
        String minExpire = null;
        int n = 0;
        for (JsonElement e : bkPayTalkCredits(id(user))) {
            JsonObject g = e.getAsJsonObject();
            boolean expired = str(g, "expire") != null && str(g, "expire").compareTo(today) < 0;
            String kind = expired ? "expire" : "buy";
            if (!expired && str(g, "expire") != null && (minExpire == null || str(g, "expire").compareTo(minExpire) < 0)) minExpire = str(g, "expire");
            if (type != null && !type.isEmpty() && !type.equals(kind)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("id", ++n);
            row.addProperty("name", kind);
            row.addProperty("title", str(g, "title"));
            row.addProperty("count", lng(g, "count"));
            row.addProperty("created_at", str(g, "created_at"));
            list.add(row);
        }
        if (type == null || type.isEmpty()) {
            synchronized (bkPayTalks) {
                for (JsonObject t : bkPayTalks) {
                    if (lng(t, "user_id") != id(user)) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("id", ++n);
                    row.addProperty("pay_talk_record_id", lng(t, "id"));
                    row.addProperty("name", "consume");
                    JsonObject target = data.userById(lng(t, "target_id"));
                    row.addProperty("title", "Contact " + (target == null ? "" : str(target, "nickname")));
                    row.addProperty("count", -1);
                    row.addProperty("created_at", str(t, "created_at"));
                    list.add(row);
                }
            }
        }
        JsonObject out = bkList(list);
        JsonObject info = new JsonObject();
        info.addProperty("count", bkPayTalkLeft(id(user)));
        info.addProperty("min_exprie_date", minExpire);
        out.add("count_info", info);
        return ok(out);
    }

    /**
     * POST /v2/pay_talk/{target}/contact: a paid contact request (budget, cooperate_need, identity,
     * phone, period) to someone who takes them, spending one credit (PAY_TALK_NO_COUNT without one).
     */
    private MockResponse bkPayTalkContact(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long target = c.argLong(0);
        if (data.userById(target) == null) throw ApiError.notFound("No such user");
        if (target == id(user)) throw ApiError.business("PAY_TALK_SELF", "You can't contact yourself");
        if (!bkTakesPayTalk(target)) throw ApiError.business("PAY_TALK_CLOSED", "This creator does not take paid contact");
        if (bkPayTalkLeft(id(user)) <= 0) throw ApiError.business("PAY_TALK_NO_COUNT", "No contact chances left");
        String phone = c.param("phone");
        if (phone == null || phone.trim().isEmpty()) throw ApiError.badRequest("phone is required");
        JsonObject t = new JsonObject();
        synchronized (bkPayTalks) {
            t.addProperty("id", bkPayTalks.size() + 1);
        }
        t.addProperty("user_id", id(user));
        t.addProperty("target_id", target);
        t.addProperty("budget", c.param("budget"));
        t.addProperty("cooperation_need", c.param("cooperate_need"));
        t.addProperty("identity", c.param("identity"));
        t.addProperty("period", c.param("period"));
        t.addProperty("user_phone", phone.trim());
        t.addProperty("handle_result", "init");
        t.addProperty("created_at", bkPayTalkNow());
        bkPayTalks.add(t);
        JsonObject out = new JsonObject();
        out.add("id", t.get("id"));
        out.addProperty("count", bkPayTalkLeft(id(user)));
        return ok(out);
    }

    /** /v2/pay_talk/contact/{id}: a paid contact the user sent or received, with the other side's card. */
    private MockResponse bkPayTalkDetail(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long tid = c.argLong(0);
        synchronized (bkPayTalks) {
            for (JsonObject t : bkPayTalks) {
                if (lng(t, "id") != tid) continue;
                if (lng(t, "user_id") != id(user) && lng(t, "target_id") != id(user)) throw new ApiError(403, 403, "FORBIDDEN", "Not your contact");
                JsonObject other = data.userById(lng(t, "user_id") == id(user) ? lng(t, "target_id") : lng(t, "user_id"));
                JsonObject out = new JsonObject();
                out.add("talk_user_info", other == null ? JsonNull.INSTANCE : creatorCard(other, user));
                for (String k : new String[]{"budget", "cooperation_need", "identity", "period", "user_phone"}) out.add(k, t.get(k));
                return ok(out);
            }
        }
        throw ApiError.notFound("No such contact");
    }

    /** /v2/pay_talk/contact/history: the paid contacts the user sent, newest first, type filtering by how they were handled. */
    private MockResponse bkPayTalkHistory(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String type = c.param("type");
        JsonArray list = new JsonArray();
        List<JsonObject> all = new ArrayList<>(bkPayTalks);
        java.util.Collections.reverse(all);
        for (JsonObject t : all) {
            if (lng(t, "user_id") != id(user) || (type != null && !type.isEmpty() && !type.equals(str(t, "handle_result")))) continue;
            JsonObject target = data.userById(lng(t, "target_id"));
            JsonObject row = new JsonObject();
            row.add("id", t.get("id"));
            row.add("name", t.get("cooperation_need"));   // the row's content: what the contact asked for
            row.add("handle_result", t.get("handle_result"));
            row.add("created_at", t.get("created_at"));
            row.add("user", target == null ? JsonNull.INSTANCE : creatorCard(target, user));
            list.add(row);
        }
        return ok(bkList(list));
    }

    /** CONTACT_CHECK: whether the viewer can send the user a paid contact (the user takes them, and it is someone else). */
    private MockResponse bkContactCheck(Call c) throws ApiError {
        long uid = c.argLong(0);
        if (data.userById(uid) == null) throw ApiError.notFound("No such user");
        JsonObject viewer = c.user();
        boolean can = bkTakesPayTalk(uid) && (viewer == null || id(viewer) != uid);
        JsonObject out = new JsonObject();
        out.addProperty("canContact", can);
        out.addProperty("reason", can ? null : "This creator does not take paid contact");
        out.addProperty("is_allow_get_contact_number", can && viewer != null);
        return ok(out);
    }

    /** ENTERPRISE_HOME_PAGE_SETTING: an enterprise account's contact number (its phone), given to logged-in viewers. */
    private MockResponse bkEnterpriseContact(Call c) throws ApiError {
        JsonObject u = data.userById(c.argLong(0));
        if (u == null) throw ApiError.notFound("No such user");
        if (!bool(u, "enterprise")) throw ApiError.business("NOT_ENTERPRISE", "This account is not an enterprise");
        JsonObject viewer = c.user();
        JsonObject contact = new JsonObject();
        contact.addProperty("contact_number", viewer == null ? null : str(u, "phone"));
        contact.addProperty("is_allow_get_contact_number", viewer != null);
        contact.addProperty("is_customer_can_contact", true);
        JsonObject out = new JsonObject();
        out.add("contact", contact);
        return ok(out);
    }

    private String bkPromotionPage = "";

    /** USER_ARTICLE_ZPT_URL: the promotion page (ME_PROMOTION) for a work that can be promoted (as ZPT_CHECK decides). */
    private MockResponse bkZptUrl(Call c) throws ApiError {
        c.requireUser();
        JsonObject w = data.workById(c.argLong(0));
        if (w == null) throw ApiError.notFound("No such work");
        if (bool(w, "is_private") || bool(w, "zpt_disabled")) throw ApiError.business("ZPT_DISABLED", "This work can't be promoted");
        JsonObject out = new JsonObject();
        out.addProperty("url", bkPromotionPage + "?article_id=" + id(w));
        out.addProperty("recommend_request_id", "zpt-" + id(w) + "-" + System.currentTimeMillis());
        return ok(out);
    }

    /** Works entered into events: event_id, article_id, user_id, reason, submit_status. */
    private final List<JsonObject> bkEntries = java.util.Collections.synchronizedList(new ArrayList<>());
    /** Votes: "eventId:articleId" -> voter ids. */
    private final java.util.Map<String, Set<Long>> bkVotes = new java.util.concurrent.ConcurrentHashMap<>();

    private JsonObject bkEvent(long eventId) {
        for (JsonElement e : bkArray("events.json", "events")) if (id(e.getAsJsonObject()) == eventId) return e.getAsJsonObject();
        return null;
    }

    private JsonObject bkEntry(long eventId, long workId) {
        synchronized (bkEntries) {
            for (JsonObject x : bkEntries) if (lng(x, "event_id") == eventId && lng(x, "article_id") == workId) return x;
        }
        return null;
    }

    /** An entry's place among the event's entries by votes (1 = most). */
    private long bkVoteIndex(long eventId, long workId) {
        int mine = bkVotes.getOrDefault(eventId + ":" + workId, java.util.Collections.emptySet()).size();
        long place = 1;
        synchronized (bkEntries) {
            for (JsonObject x : bkEntries) {
                if (lng(x, "event_id") == eventId && lng(x, "article_id") != workId
                        && bkVotes.getOrDefault(eventId + ":" + lng(x, "article_id"), java.util.Collections.emptySet()).size() > mine) place++;
            }
        }
        return place;
    }

    /**
     * ARTICLE_DETAIL_EVENT_SUBMIT and /v2/article/{id}/submit/activity/{event}: the author enters a
     * work (reason) into an open event, within its apply_limit per user; a public work passes the
     * check at once (audit_pass), a private one is refused (audit_reject).
     */
    private MockResponse bkEventSubmit(Call c, long eventId) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject w = data.workById(c.argLong(0));
        if (w == null) throw ApiError.notFound("No such work");
        if (lng(w, "author_id") != id(user)) throw ApiError.business("NOT_AUTHOR", "Only the author enters a work");
        JsonObject ev = bkEvent(eventId);
        if (ev == null) throw ApiError.notFound("No such event");
        if (bool(ev, "vote_end")) throw ApiError.business("EVENT_ENDED", "This event has ended");
        if (bkEntry(eventId, id(w)) != null) throw ApiError.business("EVENT_SUBMITTED", "This work is already entered");
        if (bkEventUsed(eventId, id(user)) >= lng(ev, "apply_limit") && ev.has("apply_limit")) {
            throw ApiError.business("EVENT_LIMIT", "You used all your entries for this event");
        }
        JsonObject x = new JsonObject();
        x.addProperty("event_id", eventId);
        x.addProperty("article_id", id(w));
        x.addProperty("user_id", id(user));
        x.addProperty("reason", c.param("reason"));
        x.addProperty("submit_status", bool(w, "is_private") ? "audit_reject" : "audit_pass");
        bkEntries.add(x);
        if ("audit_pass".equals(str(x, "submit_status")) && lng(ev, "folder_id") != 0) {
            JsonObject f = BackendData.find(data.bookmarks, lng(ev, "folder_id"));
            if (f != null) data.collect(lng(f, "user_id"), id(w), java.util.Collections.singletonList(id(f)), java.util.Collections.emptyList());
        }
        return ok(x);
    }

    private int bkEventUsed(long eventId, long uid) {
        int n = 0;
        synchronized (bkEntries) {
            for (JsonObject x : bkEntries) if (lng(x, "event_id") == eventId && lng(x, "user_id") == uid) n++;
        }
        return n;
    }

    /** ARTICLE_DETAIL_EVENT_VOTE: one vote per user for an entered work (event_id, or the event the work is entered in). */
    private MockResponse bkEventVote(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long wid = c.argLong(0);
        String eid = c.param("event_id");
        JsonObject entry = null;
        if (eid != null && !eid.isEmpty() && !"-1".equals(eid)) {
            entry = bkEntry(Long.parseLong(eid), wid);
        } else {
            synchronized (bkEntries) {
                for (JsonObject x : bkEntries) if (lng(x, "article_id") == wid && "audit_pass".equals(str(x, "submit_status"))) entry = x;
            }
        }
        if (entry == null || !"audit_pass".equals(str(entry, "submit_status"))) throw ApiError.business("EVENT_NOT_ENTERED", "This work is not in the event");
        JsonObject ev = bkEvent(lng(entry, "event_id"));
        if (ev != null && bool(ev, "vote_end")) throw ApiError.business("EVENT_ENDED", "Voting has ended");
        Set<Long> voters = bkVotes.computeIfAbsent(lng(entry, "event_id") + ":" + wid, k -> java.util.Collections.synchronizedSet(new LinkedHashSet<>()));
        if (!voters.add(id(user))) throw ApiError.business("VOTE_DONE", "You already voted for this work");
        JsonObject out = new JsonObject();
        out.addProperty("vote_count", voters.size());
        out.addProperty("vote_index", bkVoteIndex(lng(entry, "event_id"), wid));
        return ok(out);
    }

    /** The event whose folder (events.json folder_id) this is, or null. */
    private JsonObject bkEventOfFolder(long folderId) {
        for (JsonElement e : bkArray("events.json", "events")) if (lng(e.getAsJsonObject(), "folder_id") == folderId) return e.getAsJsonObject();
        return null;
    }

    /**
     * /v2/favfolder/{id}/submit/article (the folder's event) and /apply/article (the folder): the
     * user's public works whose title holds kw and that are not in yet, with the entries allowed and used;
     * the event's list has every such work with its submit_status as VoteArticle2BookmarkStatus reads it
     * (no_submit, submit_already while in review, collected_already once in the folder).
     */
    private MockResponse bkFolderMyWorks(Call c, boolean event) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject f = BackendData.find(data.bookmarks, c.argLong(0));
        if (f == null) throw ApiError.notFound("No such folder");
        JsonObject ev = event ? bkEventOfFolder(id(f)) : null;
        if (event && ev == null) throw ApiError.business("EVENT_NONE", "This folder holds no event");
        String kw = orEmpty(c.param("kw")).trim().toLowerCase(java.util.Locale.ROOT);
        JsonArray list = new JsonArray();
        for (JsonObject w : data.worksBy(id(user))) {
            if (bool(w, "is_private") || !orEmpty(str(w, "title")).toLowerCase(java.util.Locale.ROOT).contains(kw)) continue;
            JsonObject entry = event ? bkEntry(id(ev), id(w)) : null;
            boolean in = event ? entry != null : data.folderIdsHolding(lng(f, "user_id"), id(w)).contains(id(f));
            if (event) {
                JsonObject card = workCard(w, user);
                card.addProperty("submit_status", entry == null ? "no_submit" : "audit_pass".equals(str(entry, "submit_status")) ? "collected_already" : "submit_already");
                list.add(card);
            } else if (!in) {
                list.add(workCard(w, user));
            }
        }
        JsonObject out = bkList(list);
        out.addProperty("apply_count_total", ev == null ? list.size() : lng(ev, "apply_limit"));
        out.addProperty("apply_count_used", ev == null ? 0 : bkEventUsed(id(ev), id(user)));
        return ok(out);
    }

    /**
     * /v2/discovery/creators: people (or enterprises, creator_type) near the viewer: from
     * same_city_city the same ip_location as the viewer's, any other from all; filtered by
     * occupation and region, most followed first, the viewer left out.
     */
    private MockResponse bkDiscoveryCreators(Call c) {
        JsonObject viewer = c.user();
        String from = orEmpty(c.param("from"));
        String here = viewer == null ? null : str(viewer, "ip_location");
        String type = c.param("creator_type", "type");
        String occ = c.param("occupation");
        String reg = c.param("region");
        List<JsonObject> people = new ArrayList<>();
        for (JsonElement e : data.users) {
            JsonObject u = e.getAsJsonObject();
            if (viewer != null && id(u) == id(viewer)) continue;
            if ("same_city_city".equals(from) && (here == null || !here.equals(str(u, "ip_location")))) continue;
            if ("enterprises".equals(type) != bool(u, "enterprise") && type != null && !type.isEmpty()) continue;
            if (occ != null && !occ.isEmpty() && !occ.equals(str(u, "occupation"))) continue;
            if (reg != null && !reg.isEmpty() && !reg.equals(str(u, "ip_location"))) continue;
            people.add(u);
        }
        people.sort(Comparator.comparingInt((JsonObject u) -> data.followers(id(u)).size()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject u : people) list.add(creatorCard(u, viewer));
        return ok(bkList(list));
    }

    /** /v2/discovery/creators/filters: per kind of people, the orders and the occupations and regions users.json holds. */
    private MockResponse bkDiscoveryCreatorFilters(Call c) {
        return creatorFilterSections(java.util.TreeSet::new);
    }

    /** CREATOR_FILTER's and the Discovery creators' filters; occupations kept in the set the caller gives. */
    private MockResponse creatorFilterSections(java.util.function.Supplier<Set<String>> occupations) {
        JsonArray sections = new JsonArray();
        for (String type : new String[]{"creators", "enterprises"}) {
            Set<String> occ = occupations.get(), reg = new java.util.TreeSet<>();
            for (JsonElement e : data.users) {
                JsonObject u = e.getAsJsonObject();
                if (!type.equals(creatorType(u))) continue;
                if (str(u, "occupation") != null) occ.add(str(u, "occupation"));
                if (str(u, "ip_location") != null) reg.add(str(u, "ip_location"));
            }
            JsonObject filters = new JsonObject();
            JsonArray order = new JsonArray();
            for (String[] o : CREATOR_ORDERS) order.add(filterOption(o[0], o[1], order.size() == 0));
            filters.add("order", order);
            filters.add("occupation", bkFilterSection("All", occ).get("list"));
            filters.add("region", bkFilterSection("All", reg).get("list"));
            JsonObject section = new JsonObject();
            section.addProperty("value", type);
            section.add("filters", filters);
            sections.add(section);
        }
        JsonObject out = new JsonObject();
        out.add("list", sections);
        return ok(out);
    }

    /** /v2/article/{id}/collected_folders: the public folders (or the viewer's own) that hold the work. */
    private MockResponse bkWorkFolders(Call c) throws ApiError {
        JsonObject w = data.workById(c.argLong(0));
        if (w == null) throw ApiError.notFound("No such work");
        JsonObject viewer = c.user();
        JsonArray list = new JsonArray();
        for (JsonElement e : data.bookmarks) {
            JsonObject f = e.getAsJsonObject();
            boolean mine = viewer != null && lng(f, "user_id") == id(viewer);
            if (lng(f, "permission") != 1 && !mine) continue;
            if (data.folderIdsHolding(lng(f, "user_id"), id(w)).contains(id(f))) list.add(bkFolder(f, viewer));
        }
        return ok(bkList(list));
    }

    /** /v2/article/{id}/related_search: searches suggested by the work: its categories and the words of its title. */
    private MockResponse bkRelatedSearch(Call c) throws ApiError {
        JsonObject w = data.workById(c.argLong(0));
        if (w == null) throw ApiError.notFound("No such work");
        Set<String> queries = new LinkedHashSet<>();
        if (w.has("categories")) for (JsonElement k : w.getAsJsonArray("categories")) queries.add(str(k.getAsJsonObject(), "name"));
        for (String word : orEmpty(str(w, "title")).split("[^\\p{L}\\p{N}]+")) if (word.length() > 3) queries.add(word);
        JsonArray arr = new JsonArray();
        for (String q : queries) arr.add(q);
        JsonObject out = new JsonObject();
        out.addProperty("status", "done");
        out.add("queries", arr);
        out.addProperty("cache_key", "article-" + id(w));
        return ok(out);
    }

    /**
     * PICTURES_APPROVED: the pictures a user liked: the stills (covers, works.json "stills") of the
     * works the user liked, whose title holds kw; each with its work.
     */
    private MockResponse bkLikedPictures(Call c) throws ApiError {
        long uid = c.argLong(0);
        if (data.userById(uid) == null) throw ApiError.notFound("No such user");
        JsonObject viewer = c.user();
        String kw = orEmpty(c.param("kw")).trim().toLowerCase(java.util.Locale.ROOT);
        JsonArray list = new JsonArray();
        long n = 0;
        for (JsonElement e : data.works) {
            JsonObject w = e.getAsJsonObject();
            if (!data.isLiked(uid, id(w)) || bool(w, "is_private")) continue;
            if (!orEmpty(str(w, "title")).toLowerCase(java.util.Locale.ROOT).contains(kw)) continue;
            List<String> images = new ArrayList<>();
            if (w.has("stills")) for (JsonElement x : w.getAsJsonArray("stills")) images.add(x.getAsString());
            else images.add(orEmpty(str(w, "cover")));
            for (String url : images) {
                JsonObject p = new JsonObject();
                p.addProperty("id", ++n);
                p.addProperty("image_id", id(w) * 100 + n);
                p.addProperty("url", url);
                p.addProperty("max_quality_url", url);
                p.addProperty("wh_rate", 16f / 9f);
                p.addProperty("real_wh_rate", 16f / 9f);
                p.add("article", workCard(w, viewer));
                p.addProperty("is_liked", true);
                list.add(p);
            }
        }
        return ok(bkList(list));
    }

    /**
     * AIGC_GET_CANVASES / _VIDEOS / _IMAGES: a user's public Shotlab canvases or generated videos and
     * images (aigc-public.json), page_size at a time from next_id (an offset); the AIGC host answers
     * the page itself, without the envelope.
     */
    private MockResponse bkAigcPublic(Call c, String kind, String type) throws ApiError {
        long uid = c.argLong(0);
        if (data.userById(uid) == null) return BackendServer.json(404, new JsonObject());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : bkArray("aigc-public.json", kind)) {
            JsonObject o = e.getAsJsonObject();
            if (lng(o, "user_id") != uid || (type != null && !type.equals(str(o, "resource_type")))) continue;
            JsonObject row = o.deepCopy();
            row.remove("user_id");
            rows.add(row);
        }
        int size = Math.max(1, c.intParam(20, "page_size"));
        int from = Math.min(rows.size(), Math.max(0, c.intParam(0, "next_id")));
        int to = Math.min(rows.size(), from + size);
        JsonArray list = new JsonArray();
        for (JsonObject r : rows.subList(from, to)) list.add(r);
        JsonObject out = new JsonObject();
        out.add("canvases".equals(kind) ? "project_list" : "source_list", list);
        out.addProperty("page_size", size);
        out.addProperty("next_id", to < rows.size() ? String.valueOf(to) : null);
        return BackendServer.json(200, out);
    }

    /** Courses each user has taken (learned), beyond the free ones. */
    private final java.util.Map<Long, Set<Long>> courseOwners = new java.util.HashMap<>();

    private JsonObject courseOf(Call c) throws ApiError {
        return courseById(c.argLong(0));
    }

    private boolean ownsCourse(JsonObject course, JsonObject user) {
        return bool(course, "is_free")
                || user != null && courseOwners.getOrDefault(id(user), new LinkedHashSet<>()).contains(id(course));
    }

    /**
     * EDU_NATIVE_COURSE_DETAIL: a course of courses.json as the detail page reads it (course, subject
     * with its chapters, goods), with "possessed" for the viewer: free, or taken by the viewer.
     */
    private MockResponse courseDetail(Call c) throws ApiError {
        JsonObject course = courseOf(c);
        JsonObject viewer = c.user();
        JsonObject out = new JsonObject();
        JsonObject info = new JsonObject();
        info.addProperty("id", id(course));
        info.addProperty("title", str(course, "title"));
        info.addProperty("possessed", ownsCourse(course, viewer));
        JsonObject userStatus = new JsonObject();
        userStatus.addProperty("is_collect", viewer != null && courseLikes.getOrDefault(id(viewer), java.util.Collections.emptySet()).contains(id(course)));
        info.add("user_status", userStatus);
        JsonObject profile = new JsonObject();
        profile.addProperty("can_vip_free_get", bool(course, "can_vip_free_get"));
        info.add("profile", profile);
        out.add("course", info);
        JsonObject subject = new JsonObject();
        subject.addProperty("id", id(course));
        subject.addProperty("title", str(course, "title"));
        subject.addProperty("is_free", bool(course, "is_free") ? 1 : 0);
        JsonArray chapters = course.has("chapters") ? course.getAsJsonArray("chapters").deepCopy() : new JsonArray();
        subject.addProperty("chapter_num", chapters.size());
        subject.add("chapters", chapters);
        JsonObject teacher = data.userById(lng(course, "teacher_id"));
        if (teacher != null) subject.add("supplier", creatorCard(teacher, viewer));
        out.add("subject", subject);
        JsonObject goods = new JsonObject();
        goods.addProperty("id", id(course));
        goods.add("sku", new JsonArray());
        out.add("goods", goods);
        return ok(out);
    }

    /**
     * EDU_NATIVE_COURSE_LEARN: takes a course for the user. Free courses, and paid ones a member may
     * get free (can_vip_free_get), are taken; otherwise status -1803 with the VIP tip to pay.
     */
    private MockResponse courseLearn(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject course = courseOf(c);
        boolean canTake = bool(course, "is_free") || bool(course, "can_vip_free_get") && isVip(user);
        if (!canTake && !ownsCourse(course, user)) {
            JsonObject tip = new JsonObject();
            tip.addProperty("title", str(course, "title"));
            tip.addProperty("description", "Members learn this course free; price " + lng(course, "price") / 100.0);
            tip.add("skus", vipSkus());
            JsonObject payload = new JsonObject();
            payload.add("vipTipMessage", tip);
            JsonObject body = new JsonObject();
            body.addProperty("status", -1803);
            body.addProperty("code", "EDU_VIP_REQUIRED");
            body.addProperty("message", "Open membership to learn this course");
            body.addProperty("success", false);
            body.add("data", payload);
            return BackendServer.json(200, body);
        }
        courseOwners.computeIfAbsent(id(user), k -> new LinkedHashSet<>()).add(id(course));
        JsonObject out = new JsonObject();
        out.add("vipTipMessage", JsonNull.INSTANCE);
        return ok(out);
    }

    /** DnD access tokens handed out at sign-in, to the passport user id. */
    private final java.util.Map<String, Long> dndTokens = new java.util.HashMap<>();
    private final List<JsonObject> dndSpaceList = new ArrayList<>();

    /**
     * DnD sign-in: "withCookie" swaps the passport session (set-authorization) for a DnD access
     * token; without a live passport session it is refused.
     */
    private MockResponse dndSignIn(Call c) throws ApiError {
        String auth = c.header("set-authorization");
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) auth = auth.substring(7).trim();
        JsonObject user = "withCookie".equals(c.arg(0)) ? data.userForToken(auth) : null;
        if (user == null) return dndAnswer(401, 401, "Please log in", JsonNull.INSTANCE);
        String access = "dnd-" + java.util.UUID.randomUUID();
        dndTokens.put(access, id(user));
        JsonObject out = new JsonObject();
        out.addProperty("access", access);
        out.addProperty("refresh", access + "-r");
        out.add("user", dndUser(user));
        return dndAnswer(200, 200, "ok", out);
    }

    private JsonObject dndUser(JsonObject user) {
        JsonObject out = new JsonObject();
        out.addProperty("id", "u" + id(user));
        out.addProperty("nickname", str(user, "nickname"));
        out.addProperty("xpcId", String.valueOf(id(user)));
        JsonObject usage = new JsonObject();
        usage.addProperty("maxSpaceNum", dndMaxSpaces(user));
        usage.addProperty("currentSpaceNum", dndSpacesOf(id(user)).size());
        out.add("usage", usage);
        return out;
    }

    /** Members may own 10 spaces, others 1. */
    private int dndMaxSpaces(JsonObject user) {
        return isVip(user) ? 10 : 1;
    }

    private List<JsonObject> dndSpacesOf(long userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject space : dndSpaceList) {
            if (String.valueOf(userId).equals(str(space, "createUserId"))) out.add(space);
        }
        return out;
    }

    private interface DndHandler {
        JsonElement handle(Call c, JsonObject user) throws ApiError;
    }

    /** Runs a DnD call for the user of the Bearer access token (401 without one). */
    private MockResponse dndCall(Call c, DndHandler handler) {
        Long uid = c.token() == null ? null : dndTokens.get(c.token());
        JsonObject user = uid == null ? null : data.userById(uid);
        if (user == null) return dndAnswer(401, 401, "Unauthorized", JsonNull.INSTANCE);
        try {
            return dndAnswer(200, 200, "ok", handler.handle(c, user));
        } catch (ApiError e) {
            return dndAnswer(e.httpStatus, e.status, e.getMessage(), JsonNull.INSTANCE);
        }
    }

    private static MockResponse dndAnswer(int http, int code, String message, JsonElement payload) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        body.add("data", payload);
        return BackendServer.json(http, body);
    }

    /** space/list: the user's spaces, newest first. */
    private JsonElement dndSpaces(Call c, JsonObject user) {
        JsonArray list = new JsonArray();
        List<JsonObject> mine = dndSpacesOf(id(user));
        for (int i = mine.size() - 1; i >= 0; i--) list.add(mine.get(i).deepCopy());
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /** space/create: a named space owned by the user, within the user's space count. */
    private JsonElement dndCreateSpace(Call c, JsonObject user) throws ApiError {
        String name = c.param("name");
        if (name == null || name.trim().isEmpty()) throw new ApiError(200, 400, "BAD_NAME", "Name the space");
        if (dndSpacesOf(id(user)).size() >= dndMaxSpaces(user)) {
            throw new ApiError(200, 4003, "SPACE_OVER_MAX", "Space limit reached");
        }
        JsonObject space = new JsonObject();
        space.addProperty("id", "s" + (dndSpaceList.size() + 1));
        space.addProperty("name", name.trim());
        space.addProperty("createUserId", String.valueOf(id(user)));
        space.addProperty("role", "owner");
        space.addProperty("type", "space");
        space.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        dndSpaceList.add(space);
        return space.deepCopy();
    }

    /** users/check/spaceOverMax: whether the user owns as many spaces as allowed. */
    private JsonElement dndOverMax(Call c, JsonObject user) {
        JsonObject out = new JsonObject();
        out.addProperty("spaceOverMax", dndSpacesOf(id(user)).size() >= dndMaxSpaces(user));
        return out;
    }

    /** Form tokens handed out by the form check: token -> {user_id, form}. */
    private final java.util.Map<String, JsonObject> formTokens = new java.util.HashMap<>();
    /** Uploads prepared: uploadNo -> {user_id, kind, file_name, file_size, mime, operate_type, form_token}. */
    private final java.util.Map<String, JsonObject> preparedUploads = new java.util.LinkedHashMap<>();
    /** The file parts received, by uploadNo and part number. */
    private final java.util.Map<String, java.util.TreeMap<Integer, byte[]>> uploadParts = new java.util.HashMap<>();
    /** Drafts created by draft uploads, oldest first. */
    private final List<JsonObject> draftList = new ArrayList<>();
    private static final long PART_SIZE = 64 * 1024;

    /** ARTICLE_CHECK_PARAMS: a form with a title gets a form token that the upload's complete needs. */
    private MockResponse checkForm(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String title = c.param("title");
        if (title == null || title.trim().isEmpty()) throw ApiError.business("FORM_TITLE_EMPTY", "Give the work a title");
        String token = "ft-" + java.util.UUID.randomUUID();
        JsonObject held = new JsonObject();
        held.addProperty("user_id", id(user));
        held.add("form", c.body.deepCopy());
        formTokens.put(token, held);
        JsonObject out = new JsonObject();
        out.addProperty("formToken", token);
        return ok(out);
    }

    /**
     * UPLOAD_PREPARE / DRAFT_UPLOAD_PREPARE: an upload number and its parts of 64 KiB, each sent as
     * a multipart form (field "file") to /upload-parts/{uploadNo}/{part}; complete needs each part's ETag.
     */
    private MockResponse prepareUpload(Call c, String kind) throws ApiError {
        JsonObject user = c.requireUser();
        long size = c.longParam("fileSize");
        if (size <= 0) throw ApiError.badRequest("Bad file size");
        String uploadNo = kind + "-" + (preparedUploads.size() + 1);
        JsonObject upload = new JsonObject();
        upload.addProperty("user_id", id(user));
        upload.addProperty("kind", kind);
        upload.addProperty("file_name", c.param("fileName"));
        upload.addProperty("file_size", size);
        upload.addProperty("mime", c.param("fileMimeType"));
        upload.addProperty("operate_type", c.param("operateType"));
        upload.addProperty("form_token", c.param("formToken"));
        preparedUploads.put(uploadNo, upload);
        uploadParts.put(uploadNo, new java.util.TreeMap<>());
        JsonArray params = new JsonArray();
        int count = (int) ((size + PART_SIZE - 1) / PART_SIZE);
        for (int i = 0; i < count; i++) {
            JsonObject part = new JsonObject();
            part.addProperty("partNumber", i + 1);
            part.addProperty("offset", i * PART_SIZE);
            part.addProperty("size", Math.min(PART_SIZE, size - i * PART_SIZE));
            part.addProperty("uploadUrl", apiBase + "/upload-parts/" + uploadNo + "/" + (i + 1));
            part.add("header", new JsonObject());
            JsonObject fields = new JsonObject();
            fields.addProperty("uploadNo", uploadNo);
            fields.addProperty("partNumber", String.valueOf(i + 1));
            part.add("body", fields);
            params.add(part);
        }
        JsonObject complete = new JsonObject();
        JsonArray headers = new JsonArray();
        headers.add("ETag");
        complete.add("headers", headers);
        complete.addProperty("body", false);
        JsonObject out = new JsonObject();
        out.addProperty("uploadNo", uploadNo);
        out.addProperty("requestMethod", "POST");
        out.addProperty("isSlice", count > 1);
        out.addProperty("isFormUpload", true);
        out.addProperty("fileKey", "file");
        out.add("complete", complete);
        out.add("uploadParams", params);
        return ok(out);
    }

    /** Images prepared (UPLOAD_IMAGE_PREPARE) and not sent yet: the name they are served under -> their size. */
    private final java.util.Map<String, Long> preparedImages = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * UPLOAD_IMAGE_PREPARE (ImageUploader.prepareUpload): one part, the whole file, PUT to /uploads/{name},
     * where the image is then served (imageUrl); businessCode names what it is for (article, backdrop ...).
     */
    private MockResponse imagePrepare(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long size = c.longParam("fileSize");
        if (size <= 0) throw ApiError.badRequest("Bad file size");
        String name = orEmpty(c.param("businessCode")) + "-" + id(user) + "-" + (data.uploads.size() + preparedImages.size() + 1) + ".img";
        preparedImages.put(name, size);
        String url = apiBase + "/uploads/" + name;
        JsonObject part = new JsonObject();
        part.addProperty("partNumber", 1);
        part.addProperty("offset", 0);
        part.addProperty("size", size);
        part.addProperty("uploadUrl", url);
        JsonArray params = new JsonArray();
        params.add(part);
        JsonObject out = new JsonObject();
        out.addProperty("uploadNo", name);
        out.addProperty("requestMethod", "PUT");
        out.addProperty("imageUrl", url);
        out.addProperty("isSlice", false);
        out.addProperty("isFormUpload", false);
        out.add("uploadParams", params);
        return ok(out);
    }

    /** The PUT of a prepared image: kept (and served at its URL) when it has the prepared size. */
    private MockResponse imagePart(Call c) throws ApiError {
        Long size = preparedImages.get(c.arg(0));
        if (size == null) throw ApiError.notFound("No such upload");
        byte[] bytes = c.request.getBody().readByteArray();
        if (bytes.length != size) throw ApiError.badRequest("The image is not the prepared size");
        preparedImages.remove(c.arg(0));
        data.uploads.put(c.arg(0), bytes);
        return ok(new JsonObject());
    }

    /** A file part: kept when its size is the prepared one; answers its ETag (MD5 of the bytes). */
    private MockResponse uploadPart(Call c) throws ApiError {
        JsonObject upload = preparedUploads.get(c.arg(0));
        byte[] bytes = c.files.get("file");
        if (upload == null) throw ApiError.notFound("No such upload");
        int number = (int) c.argLong(1);
        long size = lng(upload, "file_size");
        long expected = Math.min(PART_SIZE, size - (number - 1) * PART_SIZE);
        if (bytes == null || number < 1 || expected <= 0 || bytes.length != expected) {
            throw ApiError.badRequest("Part " + number + " is not the prepared slice");
        }
        uploadParts.get(c.arg(0)).put(number, bytes);
        return ok(new JsonObject()).setHeader("ETag", md5(bytes));
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The checks of both completes: the caller's upload, every part received, and the parts' ETags
     * sent back in order. Answers the upload.
     */
    private JsonObject checkComplete(Call c, JsonObject user, String kind) throws ApiError {
        String uploadNo = c.param("uploadNo");
        JsonObject upload = uploadNo == null ? null : preparedUploads.get(uploadNo);
        if (upload == null || lng(upload, "user_id") != id(user) || !kind.equals(str(upload, "kind"))) {
            throw ApiError.notFound("No such upload");
        }
        java.util.TreeMap<Integer, byte[]> parts = uploadParts.get(uploadNo);
        long received = 0;
        for (byte[] b : parts.values()) received += b.length;
        JsonElement sent = c.body.get("complete");
        if (received != lng(upload, "file_size") || sent == null || !sent.isJsonArray()
                || sent.getAsJsonArray().size() != parts.size()) {
            throw ApiError.business("UPLOAD_INCOMPLETE", "Not every part of the file arrived");
        }
        int i = 0;
        for (byte[] b : parts.values()) {
            JsonObject headers = sent.getAsJsonArray().get(i++).getAsJsonObject().getAsJsonObject("headers");
            if (headers == null || !md5(b).equals(str(headers, "ETag"))) {
                throw ApiError.business("UPLOAD_PART_MISMATCH", "Part " + i + " does not match");
            }
        }
        return upload;
    }

    /**
     * UPLOAD_COMPLETE: a public upload needs the form token of its form check (status 1025 when it
     * is unknown); the file becomes a work of the user in works.json's list, titled from the checked
     * form, or for a private upload by the name sent (fileName).
     */
    private MockResponse completeWork(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject upload = checkComplete(c, user, "video");
        String operate = str(upload, "operate_type");
        JsonObject form = null;
        if (!"privateCreate".equals(operate)) {
            JsonObject held = formTokens.get(c.param("formToken"));
            if (held == null || lng(held, "user_id") != id(user)) {
                throw new ApiError(200, 1025, "FORM_TOKEN_EXPIRED", "The form has expired, check it again");
            }
            form = held.getAsJsonObject("form");
        }
        String named = c.param("fileName");
        long workId = newWork(user, form != null && form.has("title") ? str(form, "title")
                : named != null ? named : str(upload, "file_name"), form != null ? str(form, "description") : null,
                form != null ? str(form, "cover") : null, form == null || bool(form, "is_private"));
        if (form != null) data.workById(workId).add("categories", formCategories(form.get("categories")));
        JsonObject out = new JsonObject();
        out.addProperty("uploadNo", c.param("uploadNo"));
        out.addProperty("article_id", workId);
        return ok(out);
    }

    /** A new work of the user in works.json's list (its id after the highest), published now; answers its id. */
    private long newWork(JsonObject user, String title, String content, String cover, boolean isPrivate) {
        long workId = 0;
        for (JsonElement e : data.works) workId = Math.max(workId, id(e.getAsJsonObject()));
        JsonObject work = new JsonObject();
        work.addProperty("id", ++workId);
        work.addProperty("title", title);
        work.addProperty("content", content);
        work.addProperty("cover", cover);
        work.addProperty("author_id", id(user));
        work.addProperty("publish_time", System.currentTimeMillis() / 1000);
        work.addProperty("is_private", isPrivate);
        work.add("categories", new JsonArray());
        data.works.add(work);
        return workId;
    }

    /** DRAFT_UPLOAD_COMPLETE: the file and the form sent with it become a draft of the user. */
    private MockResponse completeDraft(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        checkComplete(c, user, "draft");
        JsonObject form = c.body.has("form") && c.body.get("form").isJsonObject()
                ? c.body.getAsJsonObject("form") : new JsonObject();
        JsonObject draft = new JsonObject();
        draft.addProperty("ID", 7001 + draftList.size());
        draft.addProperty("user_id", id(user));
        draft.addProperty("UpdatedAt", nowIso());
        draft.addProperty("content", BackendServer.GSON.toJson(form));
        draftList.add(draft);
        JsonObject summary = new JsonObject();
        summary.addProperty("draft_id", lng(draft, "ID"));
        summary.addProperty("title", str(form, "title"));
        JsonObject out = new JsonObject();
        out.addProperty("uploadNo", c.param("uploadNo"));
        out.add("draft", summary);
        return ok(out);
    }

    /** DRAFT_LIST: the user's drafts, newest first. */
    private MockResponse listDrafts(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonArray list = new JsonArray();
        for (int i = draftList.size() - 1; i >= 0; i--) {
            JsonObject d = draftList.get(i);
            if (lng(d, "user_id") == id(user)) list.add(d.deepCopy());
        }
        return ok(listOf(list));
    }

    /** DRAFT_UPLOAD_CREATE: the form sent (as JSON) becomes a server draft of the user, with no file yet. */
    private MockResponse draftCreate(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long next = 7001;
        for (JsonObject d : draftList) next = Math.max(next, lng(d, "ID") + 1);
        JsonObject draft = new JsonObject();
        draft.addProperty("ID", next);
        draft.addProperty("user_id", id(user));
        draft.addProperty("UpdatedAt", nowIso());
        draft.addProperty("content", BackendServer.GSON.toJson(c.body));
        draftList.add(draft);
        return ok(draft.deepCopy());
    }

    /** Cloud drafts a user may keep (DRAFT_UPLOAD_CHECK refuses once they are reached). */
    private static final int DRAFT_LIMIT = 20;

    /** DRAFT_UPLOAD_CHECK: a new cloud draft fits while the user keeps fewer than DRAFT_LIMIT. */
    private MockResponse draftCheck(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        int n = 0;
        for (JsonObject d : draftList) if (lng(d, "user_id") == id(user)) n++;
        if (n >= DRAFT_LIMIT) throw ApiError.business("DRAFT_LIMIT", "Cloud drafts are full");
        JsonObject out = new JsonObject();
        out.addProperty("count", n);
        out.addProperty("limit", DRAFT_LIMIT);
        return ok(out);
    }

    /** DRAFT_UPLOAD_UPDATE: the user's draft takes the form sent; answers the draft (ServerDraftBean). */
    private MockResponse draftUpdate(Call c) throws ApiError {
        JsonObject draft = ownDraft(c);
        draft.addProperty("UpdatedAt", nowIso());
        draft.addProperty("content", BackendServer.GSON.toJson(c.body));
        return ok(draft.deepCopy());
    }

    /**
     * DRAFT_UPLOAD_2_ARTICLE: the user's draft (draft_id) is published as a work with the form sent
     * (title, description, cover, is_private) and leaves the drafts; answers its article_id.
     */
    private MockResponse draftToWork(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject draft = null;
        for (JsonObject d : draftList) if (lng(d, "ID") == lng(c.body, "draft_id") && lng(d, "user_id") == id(user)) draft = d;
        if (draft == null) throw ApiError.notFound("No such draft");
        String title = str(c.body, "title");
        if (title == null || title.trim().isEmpty()) throw ApiError.business("FORM_TITLE_EMPTY", "Give the work a title");
        long workId = newWork(user, title, str(c.body, "description"), str(c.body, "cover"), bool(c.body, "is_private"));
        data.workById(workId).add("categories", formCategories(c.body.get("categories")));
        draftList.remove(draft);
        JsonObject out = new JsonObject();
        out.addProperty("article_id", workId);
        return ok(out);
    }

    /** The user's draft of the path's id (DRAFT_DETAIL, DRAFT_UPLOAD_DELETE, DRAFT_UPLOAD_UPDATE). */
    private JsonObject ownDraft(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        for (JsonObject d : draftList) {
            if (lng(d, "ID") == c.argLong(0) && lng(d, "user_id") == id(user)) return d;
        }
        throw ApiError.notFound("No such draft");
    }

    /** Shotlab sources each user collected, and the assets removed from their lists. */
    private final java.util.Map<Long, Set<Long>> shotlabCollected = new java.util.HashMap<>();
    private final Set<Long> shotlabDeleted = new LinkedHashSet<>();

    private List<JsonObject> shotlabAssetsOf(long userId) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement all = dataFile("shotlab.json").get("assets");
        if (all == null || !all.isJsonArray()) return out;
        for (JsonElement e : all.getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            if (lng(a, "user_id") == userId && !shotlabDeleted.contains(lng(a, "asset_id"))) out.add(a);
        }
        synchronized (generatedAssets) {
            for (JsonObject a : generatedAssets) if (lng(a, "user_id") == userId && !shotlabDeleted.contains(lng(a, "asset_id"))) out.add(a);
        }
        return out;
    }

    private JsonObject dataFile(String name) {
        JsonElement file = data.file(name);
        return file.isJsonObject() ? file.getAsJsonObject() : new JsonObject();
    }

    /**
     * asset_list: the user's assets of source_type, newest first, narrowed by task_source
     * (canvas / no_canvas) and, with is_collect=1, to collected sources; paged by page and page_size.
     */
    private MockResponse shotlabAssetsPage(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String type = c.param("source_type");
        String taskSource = c.param("task_source");
        boolean collectedOnly = "1".equals(c.param("is_collect"));
        Set<Long> collected = shotlabCollected.getOrDefault(id(user), new LinkedHashSet<>());
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : shotlabAssetsOf(id(user))) {
            if (type != null && !"all".equals(type) && !type.equals(str(a, "source_type"))) continue;
            if (taskSource != null && !"all".equals(taskSource) && !taskSource.equals(str(a, "source"))) continue;
            if (collectedOnly && !collected.contains(lng(a, "source_id"))) continue;
            found.add(a);
        }
        found.sort(Comparator.comparing((JsonObject a) -> str(a, "created_at")).reversed());
        int size = Math.max(1, c.intParam(20, "page_size"));
        int page = Math.max(1, c.intParam(1, "page"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JsonObject a = found.get(i).deepCopy();
            a.addProperty("is_collect", collected.contains(lng(a, "source_id")) ? 1 : 0);
            list.add(a);
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", found.size());
        out.addProperty("current_page", page);
        out.addProperty("page_size", size);
        out.add("data", list);
        return ok(out);
    }

    /** collect_source: op_type collect / uncollect one of the user's sources. */
    private MockResponse shotlabCollect(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long sourceId = c.longParam("source_id");
        boolean own = false;
        for (JsonObject a : shotlabAssetsOf(id(user))) own |= lng(a, "source_id") == sourceId;
        if (!own) throw ApiError.notFound("No such source: " + sourceId);
        Set<Long> set = shotlabCollected.computeIfAbsent(id(user), k -> new LinkedHashSet<>());
        if ("collect".equals(c.param("op_type"))) set.add(sourceId); else set.remove(sourceId);
        JsonObject out = new JsonObject();
        out.addProperty("is_collect", set.contains(sourceId) ? 1 : 0);
        return ok(out);
    }

    /** assets/batch/delete: removes the user's assets; ones already removed are skipped, others' fail. */
    private MockResponse shotlabDelete(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonArray failed = new JsonArray();
        int matched = 0, updated = 0, skipped = 0;
        JsonElement all = dataFile("shotlab.json").get("assets");
        for (long assetId : longs(c.body.get("asset_ids"))) {
            JsonObject asset = null;
            if (all != null && all.isJsonArray()) {
                for (JsonElement e : all.getAsJsonArray()) {
                    if (lng(e.getAsJsonObject(), "asset_id") == assetId) asset = e.getAsJsonObject();
                }
            }
            if (asset == null || lng(asset, "user_id") != id(user)) {
                JsonObject f = new JsonObject();
                f.addProperty("asset_id", assetId);
                f.addProperty("error_message", "Not your asset: " + assetId);
                failed.add(f);
                continue;
            }
            matched++;
            if (shotlabDeleted.add(assetId)) updated++; else skipped++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("matched_count", matched);
        out.addProperty("updated_count", updated);
        out.addProperty("skipped_count", skipped);
        out.add("failed", failed);
        return ok(out);
    }

    /** The work of the path, when the session user is its author. */
    private JsonObject ownWork(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject work = data.workById(c.argLong(0));
        if (work == null) throw ApiError.notFound("No such work");
        if (lng(work, "author_id") != id(user)) throw ApiError.business("ARTICLE_NOT_AUTHOR", "Only the author edits the work");
        return work;
    }

    /**
     * CHECK_VERIFY_PUBLISH_ARTICLE (ArticlePublishCheck): type is the action (createPrivateVideo,
     * createPublicVideo, updatePrivateVideo, updatePublicVideo), articleId the work edited, which must be
     * the user's own. Someone with no phone bound gets status 1049 with the tip the app's dialog shows.
     */
    private MockResponse verifyArticlePublish(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String aid = c.param("articleId");
        if (aid != null && !aid.isEmpty() && !"null".equals(aid)) {
            JsonObject work = data.workById(Long.parseLong(aid));
            if (work == null) throw ApiError.notFound("No such work");
            if (lng(work, "author_id") != id(user)) throw ApiError.business("ARTICLE_NOT_AUTHOR", "Only the author edits the work");
        }
        if (orEmpty(str(user, "phone")).isEmpty()) {
            ApiError e = new ApiError(200, 1049, "PHONE_NOT_BOUND", "Bind a phone number before publishing");
            JsonObject tip = new JsonObject();
            tip.addProperty("title", "Bind a phone number");
            tip.addProperty("subTitle", "Works are published from accounts with a bound phone number.");
            JsonObject payload = new JsonObject();
            payload.add("tipMessage", tip);
            e.data = payload;
            throw e;
        }
        JsonObject out = new JsonObject();
        out.addProperty("type", c.param("type"));
        return ok(out);
    }

    /** ARTICLE_EDIT: the author's form of a work (VideoDetailFormResultBean), from works.json. */
    private MockResponse editForm(Call c) throws ApiError {
        JsonObject work = ownWork(c);
        JsonObject out = new JsonObject();
        out.addProperty("title", str(work, "title"));
        out.addProperty("description", str(work, "content"));
        out.addProperty("cover", str(work, "cover"));
        out.addProperty("is_private", bool(work, "is_private"));
        out.addProperty("is_original", !work.has("is_original") || bool(work, "is_original"));
        out.addProperty("allow_comment", !work.has("allow_comment") || bool(work, "allow_comment"));
        out.addProperty("publish_time", lng(work, "publish_time"));
        out.add("tags", work.has("tags") ? work.get("tags") : new JsonArray());
        JsonArray categories = new JsonArray();
        for (JsonElement k : work.has("categories") ? work.getAsJsonArray("categories") : new JsonArray()) {
            if (k.getAsJsonObject().has("child")) categories.add(k);
        }
        out.add("categories", categories);
        return ok(out);
    }

    /** ARTICLE_EDIT_ARTICLE: the author's new title, description, cover, privacy, tags and categories are kept on the work. */
    private MockResponse editWork(Call c) throws ApiError {
        JsonObject work = ownWork(c);
        String title = c.param("title");
        if (title == null || title.trim().isEmpty()) throw ApiError.business("FORM_TITLE_EMPTY", "Give the work a title");
        work.addProperty("title", title.trim());
        if (c.body.has("description")) work.add("content", c.body.get("description"));
        if (c.body.has("is_private")) work.add("is_private", c.body.get("is_private"));
        if (c.body.has("is_original")) work.add("is_original", c.body.get("is_original"));
        if (c.body.has("cover")) work.add("cover", c.body.get("cover"));
        if (c.body.has("tags")) work.add("tags", c.body.get("tags"));
        if (c.body.has("categories")) work.add("categories", formCategories(c.body.get("categories")));
        return ok(new JsonObject());
    }

    /**
     * A form's categories ({parent_id, child_id}) as the work keeps them: {id, name, child: {id, name}},
     * named from config.json article_categories; ARTICLE_EDIT answers the ones with a child.
     */
    private JsonArray formCategories(JsonElement sent) {
        JsonArray out = new JsonArray();
        JsonElement tree = configPart("article_categories");
        if (sent == null || !sent.isJsonArray() || !tree.isJsonArray()) return out;
        for (JsonElement e : sent.getAsJsonArray()) {
            JsonObject pick = e.getAsJsonObject();
            for (JsonElement k : tree.getAsJsonArray()) {
                if (id(k.getAsJsonObject()) != lng(pick, "parent_id")) continue;
                for (JsonElement sub : k.getAsJsonObject().getAsJsonArray("children")) {
                    if (id(sub.getAsJsonObject()) != lng(pick, "child_id")) continue;
                    JsonObject category = k.getAsJsonObject().deepCopy();
                    category.remove("children");
                    JsonObject child = sub.getAsJsonObject().deepCopy();
                    child.remove("tags");
                    category.add("child", child);
                    out.add(category);
                }
            }
        }
        return out;
    }

    /** The sub-categories of config.json article_categories (id, name, tags). */
    private List<JsonObject> subCategories() {
        List<JsonObject> out = new ArrayList<>();
        JsonElement tree = configPart("article_categories");
        if (!tree.isJsonArray()) return out;
        for (JsonElement k : tree.getAsJsonArray()) {
            for (JsonElement sub : k.getAsJsonObject().getAsJsonArray("children")) out.add(sub.getAsJsonObject());
        }
        return out;
    }

    /** ARTICLE_CATEGORY_TAG: the tags of the sub-categories cateIds names (comma-separated), once each. */
    private MockResponse categoryTags(Call c) {
        List<String> ids = java.util.Arrays.asList(orEmpty(c.param("cateIds")).split(","));
        JsonArray tags = new JsonArray();
        for (JsonObject sub : subCategories()) {
            if (!ids.contains(String.valueOf(id(sub)))) continue;
            for (JsonElement t : sub.getAsJsonArray("tags")) if (!tags.contains(t)) tags.add(t);
        }
        return ok(listOf(tags));
    }

    /** ARTICLE_TAG_SEARCH: the known tags (the sub-categories' and the works') holding the keyword, ignoring case, less tag_list's. */
    private MockResponse tagSearch(Call c) {
        String keyword = orEmpty(c.param("keyword")).trim().toLowerCase(java.util.Locale.ROOT);
        JsonArray chosen = c.body.has("tag_list") && c.body.get("tag_list").isJsonArray() ? c.body.getAsJsonArray("tag_list") : new JsonArray();
        Set<String> known = new LinkedHashSet<>();
        for (JsonObject sub : subCategories()) sub.getAsJsonArray("tags").forEach(t -> known.add(t.getAsString()));
        for (JsonElement w : data.works) {
            JsonElement tags = w.getAsJsonObject().get("tags");
            if (tags != null && tags.isJsonArray()) tags.getAsJsonArray().forEach(t -> known.add(t.getAsString()));
        }
        JsonArray out = new JsonArray();
        for (String t : known) {
            if (t.toLowerCase(java.util.Locale.ROOT).contains(keyword) && !chosen.contains(new com.google.gson.JsonPrimitive(t))) out.add(t);
        }
        return ok(listOf(out));
    }

    /** AI_CHAT_BASE_URL, for the part URLs handed out. */
    private String aiChatBase = "";
    /** AI chat files prepared: file_uuid -> {user_id, size, multipart, parts: {number: size}}. */
    private final java.util.Map<String, JsonObject> aiChatFiles = new java.util.HashMap<>();

    /**
     * AI_CHAT_UPLOAD_PREPARE: within ai_chat.json's upload_config (allowed_mime_types,
     * max_image_size_bytes), a file uuid and its PUT URL, or parts of 64 KiB for a larger file.
     */
    private MockResponse aiChatPrepare(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long size = c.longParam("size");
        String mime = String.valueOf(c.param("mime_type")).toLowerCase(java.util.Locale.ROOT);
        JsonElement config = bkFile("ai_chat.json", "upload_config");
        JsonObject limits = config.isJsonObject() ? config.getAsJsonObject() : new JsonObject();
        boolean allowed = false;
        if (limits.has("allowed_mime_types")) {
            for (JsonElement m : limits.getAsJsonArray("allowed_mime_types")) allowed |= mime.equals(m.getAsString());
        }
        if (!allowed) throw ApiError.business("FILE_TYPE_NOT_ALLOWED", "This file type cannot be sent: " + mime);
        long maxImage = lng(limits, "max_image_size_bytes");
        if (mime.startsWith("image/") && maxImage > 0 && size > maxImage) {
            throw ApiError.business("FILE_TOO_LARGE", "Images up to " + maxImage + " bytes");
        }
        String uuid = "f-" + java.util.UUID.randomUUID();
        String base = aiChatBase + "/api/v1/files/parts/" + uuid + "/";
        int count = (int) ((size + PART_SIZE - 1) / PART_SIZE);
        JsonObject file = new JsonObject();
        file.addProperty("user_id", id(user));
        file.addProperty("size", size);
        file.addProperty("multipart", count > 1);
        file.add("parts", new JsonObject());
        aiChatFiles.put(uuid, file);
        JsonObject out = new JsonObject();
        out.addProperty("file_uuid", uuid);
        out.addProperty("multipart", count > 1);
        out.addProperty("part_size", PART_SIZE);
        JsonArray parts = new JsonArray();
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                JsonObject part = new JsonObject();
                part.addProperty("part_number", i + 1);
                part.addProperty("offset", i * PART_SIZE);
                part.addProperty("upload_url", base + (i + 1));
                parts.add(part);
            }
        } else {
            out.addProperty("upload_url", base + "0");
        }
        out.add("parts", parts);
        return ok(out);
    }

    /** A part PUT to the prepared URL: its size is kept, and its ETag names the file, part and size. */
    private MockResponse aiChatPart(Call c) throws ApiError {
        JsonObject file = aiChatFiles.get(c.arg(0));
        if (file == null) throw ApiError.notFound("No such file");
        long size = c.request.getBodySize();
        file.getAsJsonObject("parts").addProperty(c.arg(1), size);
        return ok(new JsonObject()).setHeader("ETag", c.arg(0) + "-" + c.arg(1) + "-" + size);
    }

    /**
     * AI_CHAT_UPLOAD_COMPLETE: the bytes received add up to the file; a multipart upload also lists
     * every part with its ETag (a single PUT needs no list).
     */
    private MockResponse aiChatComplete(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String uuid = c.param("file_uuid");
        JsonObject file = uuid == null ? null : aiChatFiles.get(uuid);
        if (file == null || lng(file, "user_id") != id(user)) throw ApiError.notFound("No such file");
        JsonObject received = file.getAsJsonObject("parts");
        JsonArray sent;
        try {
            sent = BackendServer.parse(String.valueOf(c.param("parts"))).getAsJsonArray();
        } catch (RuntimeException e) {
            throw ApiError.badRequest("Send the parts");
        }
        long total = 0;
        for (String n : received.keySet()) total += received.get(n).getAsLong();
        boolean multipart = bool(file, "multipart");
        if (total != lng(file, "size") || multipart && sent.size() != received.size()) {
            throw ApiError.business("UPLOAD_INCOMPLETE", "Not every part of the file arrived: " + total
                    + " of " + lng(file, "size") + " bytes in " + received.size() + " parts, " + sent.size() + " listed");
        }
        for (JsonElement e : sent) {
            JsonObject p = e.getAsJsonObject();
            String n = String.valueOf(lng(p, "part_number"));
            if (!received.has(n) || !(uuid + "-" + n + "-" + received.get(n).getAsLong()).equals(str(p, "etag"))) {
                throw ApiError.business("UPLOAD_PART_MISMATCH", "Part " + n + " does not match");
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("file_uuid", uuid);
        return ok(out);
    }

    private JsonObject shotlabTask(String uuid) {
        if (shotlabTasks.containsKey(uuid)) return shotlabTasks.get(uuid); // tasks generated
        JsonElement tasks = dataFile("shotlab.json").get("tasks");
        if (tasks != null && tasks.isJsonArray()) {
            for (JsonElement e : tasks.getAsJsonArray()) {
                if (String.valueOf(uuid).equals(str(e.getAsJsonObject(), "uuid"))) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** task_detail: the user's task of shotlab.json by uuid, as {task_detail}. */
    private MockResponse shotlabTaskDetail(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject task = shotlabTask(c.param("uuid"));
        if (task == null || lng(task, "user_id") != id(user) || c.longParam("user_id") != id(user)) {
            throw ApiError.notFound("No such task");
        }
        JsonObject out = new JsonObject();
        JsonObject detail = task.deepCopy();
        detail.remove("user_id");
        out.add("task_detail", detail);
        return ok(out);
    }

    /**
     * /ws/task/{uuid}: a web socket that reports the task's progress, then its final state from
     * shotlab.json ({"state": ...}), and closes; an unknown task is closed with 4404.
     */
    private MockResponse shotlabTaskSocket(Call c) {
        JsonObject task = shotlabTask(c.arg(0));
        return new MockResponse().withWebSocketUpgrade(new okhttp3.WebSocketListener() {
            @Override
            public void onOpen(okhttp3.WebSocket socket, okhttp3.Response response) {
                if (task == null) {
                    socket.close(4404, "No such task");
                    return;
                }
                socket.send("{\"state\":\"running\",\"progress\":50}");
                JsonObject last = new JsonObject();
                last.addProperty("state", str(task, "state"));
                socket.send(BackendServer.GSON.toJson(last));
                socket.close(1000, "task finished");
            }
        });
    }

    /**
     * MESSAGE_REMINDING (/v2/message/{type}/reminding): the reminders of the logged-in user, newest
     * first, computed from the comments. "comment_and_at": others' comments on the user's works
     * (article_commented) and others' replies to the user's comments (comment_commented). "team_work":
     * the credit invites sent to the user and the applications to the user's works (teamRows).
     * "new_fans" and "like_and_collect": the rows remindingRows makes, as the unread counts count them.
     * Other types (system) have none.
     */
    private MockResponse remindingList(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long me = id(user);
        List<JsonObject> rows = new ArrayList<>();
        if ("team_work".equals(c.arg(0))) return ok(pageOfRows(c, teamRows(user)));
        if ("new_fans".equals(c.arg(0)) || "like_and_collect".equals(c.arg(0))) return ok(pageOfRows(c, remindingRows(user, c.arg(0))));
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
        return ok(pageOfRows(c, rows));
    }

    /**
     * The "new_fans" reminders (MessageRemindingBean: content user_followed with the follower's card),
     * one per follower, and the "like_and_collect" ones (MessageV3Bean: article_approved /
     * article_collected with the work, note_approved with the note), one per other user's like or
     * collect, the same events MSG_UNREAD counts; each row carries the time of its follow, like or
     * collect (BackendData.madeAt), newest first.
     */
    private List<JsonObject> remindingRows(JsonObject user, String type) {
        long me = id(user);
        List<JsonObject> rows = new ArrayList<>();
        if ("new_fans".equals(type)) {
            long n = 0;
            for (long f : data.followers(me)) {
                JsonObject from = data.userById(f);
                if (from == null) continue;
                JsonObject d = new JsonObject();
                d.add("user", creatorCard(from, user));
                JsonObject content = new JsonObject();
                content.addProperty("type", "user_followed");
                content.add("data", d);
                JsonObject row = new JsonObject();
                row.addProperty("id", ++n);
                row.addProperty("userid", f);
                row.addProperty("to_userid", me);
                row.add("content", content);
                row.addProperty("addtime", data.madeAt("follow", f, me));
                row.addProperty("is_readed", false);
                rows.add(row);
            }
            rows.sort(Comparator.comparingLong((JsonObject r) -> lng(r, "addtime")).reversed());
            return rows;
        }
        for (JsonObject w : data.worksBy(me)) {
            for (String kind : new String[]{"article_approved", "article_collected"}) {
                for (long u : "article_approved".equals(kind) ? data.likersOf(id(w)) : data.collectorsOf(id(w))) {
                    JsonObject from = data.userById(u);
                    if (u == me || from == null) continue;
                    JsonObject d = new JsonObject();
                    JsonObject message = new JsonObject();
                    message.addProperty("addtime", data.madeAt("article_approved".equals(kind) ? "like" : "collect", u, id(w)));
                    d.add("message", message);
                    d.add("user", creatorCard(from, user));
                    d.addProperty("user_status", "normal");
                    d.add("article", workCard(w, user));
                    d.addProperty("article_status", bool(w, "is_private") ? "private" : "normal");
                    JsonObject row = new JsonObject();
                    row.addProperty("type", kind);
                    row.add("data", d);
                    rows.add(row);
                }
            }
        }
        for (JsonElement e : data.notes) {
            JsonObject n = e.getAsJsonObject();
            if (lng(n, "author_id") != me) continue;
            for (java.util.Map.Entry<Long, Set<Long>> l : data.noteLikes.entrySet()) {
                JsonObject from = data.userById(l.getKey());
                if (l.getKey() == me || from == null || !l.getValue().contains(id(n))) continue;
                JsonObject d = new JsonObject();
                JsonObject message = new JsonObject();
                message.addProperty("addtime", data.madeAt("noteLike", l.getKey(), id(n)));
                d.add("message", message);
                d.add("user", creatorCard(from, user));
                d.addProperty("user_status", "normal");
                d.add("note", noteBean(n, user));
                d.addProperty("note_status", "normal");
                JsonObject row = new JsonObject();
                row.addProperty("type", "note_approved");
                row.add("data", d);
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject r) -> lng(r.getAsJsonObject("data").getAsJsonObject("message"), "addtime")).reversed());
        return rows;
    }

    /**
     * The "team_work" reminders, newest first, as MessageListAdapter's team rows read them: an invite
     * to the user's credits (article_team_invite, from the inviting author) or an application to the
     * user's work (article_team_apply, from the applicant); data.id is the entry ARTICLE_TEAM_OPERATE
     * answers, status 0 open, 1 agreed, 2 refused (a withdrawn one is left out).
     */
    private List<JsonObject> teamRows(JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (data.teamInvites) {
            for (JsonObject t : data.teamInvites) {
                JsonObject w = data.workById(lng(t, "article_id"));
                boolean invite = lng(t, "inviter_id") != 0;
                if (w == null || (invite ? lng(t, "user_id") : lng(w, "author_id")) != id(user)) continue;
                String state = str(t, "status");
                if ("cancelled".equals(state) || "left".equals(state)) continue;
                List<String> roles = new ArrayList<>();
                for (long r : longs(t.get("role"))) {
                    JsonObject role = bkRoleById(r);
                    if (role != null) roles.add(str(role, "name"));
                }
                JsonObject other = data.userById(invite ? lng(t, "inviter_id") : lng(t, "user_id"));
                JsonObject from = other == null ? null : creatorCard(other, user);
                if (from != null) from.addProperty("url", qrProfileUrl(id(other)));
                JsonObject article = workCard(w, user);
                article.addProperty("url", str(w, "web_url"));
                JsonObject d = new JsonObject();
                d.addProperty("id", id(t));
                d.add("article", article);
                d.add("user", from == null ? JsonNull.INSTANCE : from);
                d.addProperty("role_str", String.join("/", roles));
                d.addProperty("status", "inviting".equals(state) || "applying".equals(state) ? 0 : "refused".equals(state) ? 2 : 1);
                JsonObject content = new JsonObject();
                content.addProperty("type", invite ? "article_team_invite" : "article_team_apply");
                content.add("data", d);
                JsonObject row = new JsonObject();
                row.addProperty("id", id(t));
                row.addProperty("userid", other == null ? 0 : id(other));
                row.addProperty("to_userid", id(user));
                row.add("content", content);
                row.addProperty("addtime", lng(t, "addtime"));
                row.addProperty("is_readed", !"inviting".equals(state) && !"applying".equals(state));
                rows.add(0, row);
            }
        }
        return rows;
    }

    /** Web log-in codes from qr_logins.json, by scene_id (or wx_qr_raw), with what the app did to them. */
    private java.util.Map<String, JsonObject> qrScenes;

    private synchronized JsonObject qrScene(Call c) throws ApiError {
        if (qrScenes == null) {
            qrScenes = new java.util.concurrent.ConcurrentHashMap<>();
            JsonElement file = data.file("qr_logins.json");
            if (file.isJsonArray()) {
                for (JsonElement e : file.getAsJsonArray()) {
                    JsonObject scene = e.getAsJsonObject().deepCopy();
                    qrScenes.put(str(scene, scene.has("scene_id") ? "scene_id" : "wx_qr_raw"), scene);
                }
            }
        }
        String key = c.param("scene_id", "wx_qr_raw");
        if (key == null) throw ApiError.badRequest("scene_id or wx_qr_raw is required");
        return qrScenes.get(key);
    }

    /**
     * QR_LOGIN_SCAN: the logged-in user scanned a web log-in code (scene_id or wx_qr_raw, in the
     * body or query). A live code becomes SCANNED by that user and names the waiting web client; a
     * code past expires_at is EXPIRED (with its tip); an unknown one INVALID. (CustomScanActivity
     * sends it as a GET, which carries no body, so no code reaches here from the app.)
     */
    private MockResponse qrScan(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject scene = qrScene(c);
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
    private MockResponse qrConfirm(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject scene = qrScene(c);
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
    private MockResponse imGroupInfo(Call c) {
        JsonArray infos = new JsonArray();
        JsonElement ids = c.body == null ? null : c.body.get("GroupIdList");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) infos.add(imGroup(id.getAsString()));
        }
        JsonObject out = new JsonObject();
        out.addProperty("ActionStatus", "OK");
        out.addProperty("ErrorCode", 0);
        out.addProperty("ErrorInfo", "");
        out.add("GroupInfo", infos);
        return BackendServer.json(200, out);
    }

    private static JsonObject imGroup(String groupId) {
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
    private final List<JsonObject> vipOrders = java.util.Collections.synchronizedList(new ArrayList<>());

    /**
     * VIP_PAY: places an order for a SKU of vip_skus.json (skuID and storeCode) and answers the
     * WeChat pay parameters for it. The order stays "unpaid": no payment ever reaches this
     * stand-in, so it changes nobody's membership.
     */
    private MockResponse vipPay(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String skuId = c.param("skuId");
        String store = c.param("storeCode");
        JsonObject sku = null;
        JsonElement skus = data.file("vip_skus.json");
        if (skus.isJsonArray()) {
            for (JsonElement e : skus.getAsJsonArray()) {
                JsonObject s = e.getAsJsonObject();
                if (str(s, "skuID").equals(skuId) && (store == null || str(s, "storeCode").equals(store))) sku = s;
            }
        }
        if (sku == null) throw ApiError.business("SKU_NOT_FOUND", "This package is no longer sold");
        long now = System.currentTimeMillis() / 1000;
        String orderNo = "VIP" + id(user) + "-" + (vipOrders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("order", orderNo);
        order.addProperty("user_id", id(user));
        order.addProperty("skuID", skuId);
        order.addProperty("storeCode", str(sku, "storeCode"));
        order.addProperty("channel", c.param("channel"));
        order.addProperty("price", lng(sku, "price"));
        order.addProperty("status", "unpaid");
        vipOrders.add(order);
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

    /** Notes deleted by their authors (NOTE2_ACTION_DELETE). */
    private final Set<Long> deletedNotes = java.util.Collections.synchronizedSet(new LinkedHashSet<>());
    /** Comments on notes, by note id (NOTE_COMMENT_SEND). */
    private final java.util.Map<Long, List<JsonObject>> noteComments = new java.util.concurrent.ConcurrentHashMap<>();
    /** Followed note topics, by user id. */
    private final java.util.Map<Long, Set<Long>> topicFollows = new java.util.concurrent.ConcurrentHashMap<>();

    /** The note fields the publish form sends (title, content, image_list), kept on the note. */
    private static void noteFields(Call c, JsonObject n) throws ApiError {
        String title = c.param("title");
        String content = c.param("content");
        JsonArray images = c.body != null && c.body.has("image_list") && c.body.get("image_list").isJsonArray()
                ? c.body.getAsJsonArray("image_list") : new JsonArray();
        if ((title == null || title.trim().isEmpty()) && (content == null || content.trim().isEmpty()) && images.size() == 0
                && c.param("upload_no") == null) {
            throw ApiError.business("NOTE_EMPTY", "Write something first");
        }
        n.addProperty("title", title);
        n.addProperty("content", content);
        JsonArray list = new JsonArray();
        for (JsonElement e : images) {
            JsonObject img = new JsonObject();
            img.addProperty("url", e.isJsonNull() ? null : e.getAsString());
            list.add(img);
        }
        n.add("images", list);
        String article = c.param("article_id");
        if (article != null && !"0".equals(article)) n.addProperty("article_id", Long.parseLong(article));
    }

    /** NOTE2_PUBLISH: a new note by the user, newest id after those of notes.json. */
    private MockResponse publishNote(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject n = new JsonObject();
        noteFields(c, n);
        long nid = 0;
        synchronized (data.notes) {
            for (JsonElement e : data.notes) nid = Math.max(nid, id(e.getAsJsonObject()));
            for (long d : deletedNotes) nid = Math.max(nid, d);
            nid++;
            n.addProperty("id", nid);
            n.addProperty("author_id", id(user));
            n.addProperty("publish_time", System.currentTimeMillis() / 1000);
            data.notes.add(n);
        }
        JsonObject out = new JsonObject();
        out.addProperty("note_id", nid);
        return ok(out);
    }

    private JsonObject ownNote(Call c, long nid, JsonObject user) throws ApiError {
        JsonObject n = BackendData.find(data.notes, nid);
        if (n == null) throw deletedNotes.contains(nid) ? ApiError.business("NOTE_DELETED", "This note was deleted") : ApiError.notFound("No such note");
        if (lng(n, "author_id") != id(user)) throw new ApiError(403, 403, "FORBIDDEN", "Not your note");
        return n;
    }

    /** NOTE2_MODIFY: the author rewrites a note (note_id in the body). */
    private MockResponse modifyNote(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject n = ownNote(c, c.longParam("note_id"), user);
        noteFields(c, n);
        JsonObject out = new JsonObject();
        out.addProperty("note_id", id(n));
        return ok(out);
    }

    /** NOTE2_ACTION_DELETE: only the author deletes a note; its detail then answers NOTE_DELETED. */
    private MockResponse deleteNote(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject n = ownNote(c, c.argLong(0), user);
        synchronized (data.notes) {
            data.notes.remove(n);
        }
        deletedNotes.add(id(n));
        return ok(new JsonObject());
    }

    /** NOTE_COMMENTS: a note's comments (topic_code = note id), newest first, offset/limit_size. */
    private MockResponse noteComments(Call c) throws ApiError {
        long nid = c.longParam("topic_code");
        JsonObject n = BackendData.find(data.notes, nid);
        if (n == null) throw ApiError.notFound("No such note");
        JsonObject viewer = c.user();
        List<JsonObject> all = new ArrayList<>(noteComments.getOrDefault(nid, new ArrayList<>()));
        all.sort(Comparator.comparingLong((JsonObject x) -> lng(x, "createTimeUnix")).reversed());
        int from = Math.min(all.size(), Math.max(0, c.intParam(0, "offset")));
        int to = Math.min(all.size(), from + Math.max(1, c.intParam(PAGE_SIZE, "limit_size")));
        JsonArray list = new JsonArray();
        for (JsonObject x : all.subList(from, to)) {
            JsonObject bean = x.deepCopy();
            JsonObject u = data.userById(lng(x, "userId"));
            bean.add("user", u == null ? JsonNull.INSTANCE : creatorCard(u, viewer));
            // the viewer's like of the comment (NOTE_COMMENT_OPINION)
            bean.addProperty("currentUserLike", viewer != null && data.commentLikes.getOrDefault(id(viewer), java.util.Collections.emptySet()).contains(id(x)) ? 1 : 0);
            list.add(bean);
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", all.size());
        out.add("comments", list);
        return ok(out);
    }

    /** NOTE_COMMENT_SEND: a comment on a note (topic_code), or a reply when comment_id is given. */
    private MockResponse sendNoteComment(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long nid = c.longParam("topic_code");
        JsonObject n = BackendData.find(data.notes, nid);
        if (n == null) throw ApiError.notFound("No such note");
        String text = c.param("comment_text");
        if (text == null || text.trim().isEmpty()) throw ApiError.business("COMMENT_EMPTY", "Write something first");
        JsonObject x = new JsonObject();
        x.addProperty("id", data.newCommentId());
        x.addProperty("userId", id(user));
        x.addProperty("noteUserId", lng(n, "author_id"));
        x.addProperty("likeCount", 0);
        x.addProperty("contentText", text.trim());
        x.addProperty("status", 1);
        x.addProperty("createTimeUnix", System.currentTimeMillis());
        String parent = c.param("comment_id");
        if (parent != null && !parent.isEmpty() && !"null".equals(parent)) x.addProperty("parentId", Long.parseLong(parent));
        noteComments.computeIfAbsent(nid, k -> java.util.Collections.synchronizedList(new ArrayList<>())).add(x);
        return ok(x);
    }

    /** A topic of note_topics.json, or 404. */
    private JsonObject topicById(long tid) throws ApiError {
        JsonElement all = bkFile("note_topics.json", null);
        if (all.isJsonArray()) for (JsonElement e : all.getAsJsonArray()) if (id(e.getAsJsonObject()) == tid) return e.getAsJsonObject();
        throw ApiError.notFound("No such topic");
    }

    /** NOTE2_TOPIC_DETAIL: a topic (note_topics.json) as Note2TopicBean: its notes and followers counted, the viewer's follow. */
    private MockResponse topicDetail(Call c) throws ApiError {
        return ok(topicBean(topicById(c.argLong(0)), c.user()));
    }

    /**
     * STORYBOARD_DETAIL (work, user): the storyboard dialog's view: SUCCESS with the work's scripts
     * (storyboards.json) once the member generated it (GENERATE_STORYBOARD), NOT_GENERATE before.
     */
    private MockResponse storyboardDetail(Call c) throws ApiError {
        c.requireUser();
        JsonObject w = data.workById(c.argLong(0));
        if (w == null) throw ApiError.notFound("No such work");
        boolean done = generatedStoryboards.contains(id(w) + ":" + c.argLong(1));
        JsonArray scripts = done && bkStoryboard(id(w)) != null ? bkStoryboard(id(w)) : new JsonArray();
        JsonObject out = new JsonObject();
        out.add("article", workCard(w, c.user()));
        out.addProperty("status", done ? "SUCCESS" : "NOT_GENERATE");
        out.addProperty("user_download_count", baStoryboardDownloadsLeft(c.requireUser(), id(w)));
        out.add("scripts", scripts);
        out.addProperty("scripts_length", scripts.size());
        out.addProperty("estimated_minutes", lng(w, "duration") / 60 + 1);
        return ok(out);
    }

    /** NOTE2_TOPIC_DETAIL_RECOMMEND / _NEW: the topic's notes (note_topics.json note_ids) still there, newest first. */
    private MockResponse topicNotesPage(Call c) throws ApiError {
        JsonObject t = topicById(c.argLong(0));
        List<JsonObject> notes = new ArrayList<>();
        for (JsonElement e : t.has("note_ids") ? t.getAsJsonArray("note_ids") : new JsonArray()) {
            JsonObject n = BackendData.find(data.notes, e.getAsLong());
            if (n != null) notes.add(n);
        }
        notes.sort(Comparator.comparingLong((JsonObject n) -> lng(n, "publish_time")).reversed());
        return ok(asNoteCards(notePage(c, notes))); // NoteListResult's items are Note2ListCardBean
    }

    /** NOTE2_TOPIC_DETAIL_FOLLOW / _UN_FOLLOW: the user follows or leaves a topic. */
    private MockResponse followTopic(Call c, boolean follow) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject t = topicById(c.argLong(0));
        Set<Long> set = topicFollows.computeIfAbsent(id(user), k -> java.util.Collections.synchronizedSet(new LinkedHashSet<>()));
        if (follow) set.add(id(t)); else set.remove(id(t));
        JsonObject out = new JsonObject();
        out.addProperty("is_followed", follow);
        return ok(out);
    }

    private void registerAiChatCoursesAndSpaces(BackendServer s) {
        eduBase = s.basePath("edu_native_base_url");
        eduVipPage = s.setting("edu_base_url").replaceAll("/+$", "") + s.setting("web_path_edu_vip_page");
        // AI chat: questions and answers, the conversation list, deleting, sharing, cards, @ search
        s.routeFixed("POST", "ai_chat_base_url", "/api/v1/chat", this::aiSend);
        s.routeFixed("GET", "ai_chat_base_url", "/api/v1/conversations", this::aiConversations);
        s.routeFixed("GET", "ai_chat_base_url", "/api/v1/conversations/%s/messages", this::aiMessages);
        s.routeFixed("DELETE", "ai_chat_base_url", "/api/v1/conversations/%s", this::aiDelete);
        s.routeFixed("POST", "ai_chat_base_url", "/api/v1/conversations/%s/share", this::aiShare);
        s.routeFixed("POST", "ai_chat_base_url", "/api/v1/material-cards", this::aiMaterialCards);
        s.routeFixed("GET", "ai_chat_base_url", "/api/v1/mentions/search", this::aiMentions);
        s.route("GET", API, "http_path_user_recent_collect", this::recentCollects);
        // search: pictures (notes and folders go through SEARCH, see search())
        s.routeFixed("GET", API, "/v2/vsearch", this::pictureSearch);
        s.routeFixed("GET", API, "/v2/pictures/%s", this::pictureDetail);
        s.routeFixed(null, API, "/v2/pictures/%s/like", this::pictureLike);
        s.route("GET", "stock_base_url", "http_path_stock_detail", this::stockFootagePage);
        s.routeFixed("GET", "stock_base_url", "", this::stockHomePage);
        s.routeFixed("GET", "stock_base_url", "/profile/%s", this::stockProfilePage);
        // online courses
        s.route("GET", "edu_native_base_url", "http_path_edu_native_home", c -> bkEduDiscovery(c, true));
        s.route("GET", "edu_native_base_url", "http_path_edu_native_search", c -> eduSearch(c, false));
        s.route("GET", "edu_native_base_url", "http_path_edu_native_search_recommend", c -> eduSearch(c, true));
        s.route("GET", "edu_native_base_url", "http_path_edu_native_search_shadings", this::eduShadings);
        s.route("POST", "edu_native_base_url", "http_path_edu_native_course_play_log", this::eduPlayLog);
        s.route("POST", "edu_native_base_url", "http_path_edu_native_couse_like", this::eduLike);
        s.route("GET", "edu_native_base_url", "http_path_edu_native_couse_like_list", c -> eduMine(c, true));
        s.route("GET", "edu_native_base_url", "http_path_edu_native_course", c -> eduMine(c, false));
        s.route("GET", "edu_native_base_url", "http_path_edu_native_course_learn_info", this::eduLearnInfo);
        s.route("GET", "edu_native_base_url", "http_path_edu_native_free_get_course_info", this::eduFreeInfo);
        s.route("GET", "edu_native_base_url", "http_path_edu_native_course_play_source", this::eduPlaySource);
        // CC_PLAYER_LOG (the player's learning time of a section) counts as playing it
        s.route("POST", "edu_native_base_url", "http_path_cc_player_log", this::eduPlayLog);
        // Shotlab: prices, creating tasks, coins, prompts, the home's config and feed, likes
        s.routeFixed("POST", API, "/v2/shotlab/calculate_price/%s/%s/%s", c -> shotlabPriceRoute(c, shotlabKind(c.arg(0))));
        s.routeFixed("POST", API, "/v2/shotlab/generate_image/%s/%s/%s", c -> shotlabGenerate(c, "image"));
        s.routeFixed("POST", API, "/v2/shotlab/generate_video/%s/%s/%s", c -> shotlabGenerate(c, "video"));
        s.routeFixed("POST", API, "/v2/shotlab/generate_audio/%s/%s/%s", c -> shotlabGenerate(c, "audio"));
        s.routeFixed("POST", API, "/v2/shotlab/rpc/v1/point/my", this::shotlabCoins);
        s.routeFixed("POST", API, "/v2/shotlab/rpc/v1/point/logs", this::shotlabCoinLogs);
        s.routeFixed("POST", API, "/v2/shotlab/rpc/v1/point/command/%s", this::shotlabCommandRoute);
        s.routeFixed("POST", API, "/v2/shotlab/prompt/translate", this::shotlabTranslate);
        s.routeFixed(null, API, "/v2/shotlab/prompt-skills/optimize", this::shotlabSkills);
        s.routeFixed("GET", API, "/v2/shotlab/config/shotlab_app", this::shotlabConfig);
        s.routeFixed("GET", API, "/v2/shotlab/task_source_list", this::shotlabFeed);
        s.routeFixed("POST", API, "/v2/shotlab/resource/like", this::shotlabLike);
        s.routeFixed("GET", API, "/v2/shotlab/source_detail", this::shotlabSourceDetail);
        s.routeFixed("GET", API, "/v2/shotlab/get_user_info", this::shotlabUserInfo);
        s.routeFixed("GET", API, "/v2/shotlab/get_download_source_url", this::shotlabDownloadUrl);
        s.routeFixed("GET", API, "/v2/shotlab/public_canvas_list", this::shotlabCanvases);
        s.routeFixed("POST", API, "/v2/shotlab/get_single_upload_prepare_url/%s", this::shotlabPrepare);
        s.routeFixed("PUT", API, "/v2/shotlab/upload_part/%s/%s", this::shotlabPart);
        s.routeFixed("POST", API, "/v2/shotlab/upload_complete/%s", this::shotlabComplete);
        s.routeFixed("GET", API, "/v2/shotlab/get_upload_info/%s", this::shotlabUploadInfo);
        s.routeFixed("GET", "shotlab_aigc_ws_base_url", "/ws/transcode_upload/%s", this::shotlabUploadSocket);
        s.routeFixed("GET", API, "/v2/shotlab/user_upload_history", this::shotlabUploadHistory);
        s.routeFixed("GET", API, "/v2/shotlab/canvas/project/%s/like_status", this::shotlabCanvasLikes);
        // DnD team space: folders, shares, comments, saving from a share, tasks (dndshare.json)
        dndSeed(s);
        s.routeFixed("POST", "dndshare_base_url", "/api/space/%s/folder/%s/add", c -> dndCall(c, this::dndAddFolder));
        s.routeFixed("GET", "dndshare_base_url", "/api/space/%s/folder/%s/children/all", c -> dndCall(c, (x, u) -> dndChildrenRoute(x, u, "all")));
        s.routeFixed("GET", "dndshare_base_url", "/api/space/%s/folder/%s/children/file", c -> dndCall(c, (x, u) -> dndChildrenRoute(x, u, "file")));
        s.routeFixed("POST", "dndshare_base_url", "/api/share/create", c -> dndCall(c, this::dndCreateShare));
        s.routeFixed("GET", "dndshare_base_url", "/api/share/list", c -> dndCall(c, (x, u) -> dndShareList(x, u, "mine")));
        s.routeFixed("GET", "dndshare_base_url", "/api/share/collect/list", c -> dndCall(c, (x, u) -> dndShareList(x, u, "collect")));
        s.routeFixed("GET", "dndshare_base_url", "/api/share/visit/list", c -> dndCall(c, (x, u) -> dndShareList(x, u, "visit")));
        s.routeFixed("GET", "dndshare_base_url", "/api/share/shortcode/%s", c -> dndCall(c, this::dndOpenShare));
        s.routeFixed("GET", "dndshare_base_url", "/api/share-custom/shortcode/%s/need", c -> dndCall(c, this::dndOpenShare));
        s.routeFixed("POST", "dndshare_base_url", "/api/share-custom/%s/checkSharePassword", c -> dndCall(c, this::dndSharePassword));
        s.routeFixed("GET", "dndshare_base_url", "/api/share-custom/%s/folder/%s/children/all", c -> dndCall(c, this::dndShareChildren));
        s.routeFixed("GET", "dndshare_base_url", "/api/share/%s/collect", c -> dndCall(c, (x, u) -> dndCollect(x, u, true)));
        s.routeFixed("GET", "dndshare_base_url", "/api/share/%s/uncollect", c -> dndCall(c, (x, u) -> dndCollect(x, u, false)));
        s.routeFixed("GET", "dndshare_base_url", "/api/share/%s/visitors", c -> dndCall(c, this::dndVisitors));
        s.routeFixed("POST", "dndshare_base_url", "/api/share/%s/delete", c -> dndCall(c, this::dndDeleteShare));
        s.routeFixed("POST", "dndshare_base_url", "/api/share/%s/complete", c -> dndCall(c, this::dndCompleteShare));
        s.routeFixed("POST", "dndshare_base_url", "/api/comment", c -> dndCall(c, this::dndComment));
        s.routeFixed("GET", "dndshare_base_url", "/api/comment/space/%s/file/%s/all", c -> dndCall(c, (x, u) -> dndFileComments(x, u, false)));
        s.routeFixed("GET", "dndshare_base_url", "/api/comment/share/%s/file/%s/list", c -> dndCall(c, (x, u) -> dndFileComments(x, u, true)));
        s.routeFixed("GET", "dndshare_base_url", "/api/comment/mine", c -> dndCall(c, this::dndMyComments));
        s.routeFixed("POST", "dndshare_base_url", "/api/comment/%s/delete", c -> dndCall(c, this::dndDeleteComment));
        s.routeFixed("POST", "dndshare_base_url", "/api/transfer-save/copy", c -> dndCall(c, (x, u) -> dndTransfer(x, u, false)));
        s.routeFixed("POST", "dndshare_base_url", "/api/transfer-save/move", c -> dndCall(c, (x, u) -> dndTransfer(x, u, true)));
        s.routeFixed("GET", "dndshare_base_url", "/api/task/list", c -> dndCall(c, this::dndTaskList));
        s.routeFixed("GET", "dndshare_base_url", "/api/task/%s", c -> dndCall(c, this::dndTask));
        s.routeFixed("POST", "dndshare_base_url", "/api/space/%s/update", c -> dndCall(c, this::dndRenameSpace));
        s.routeFixed("POST", "dndshare_base_url", "/api/space/%s/delete", c -> dndCall(c, this::dndDeleteSpace));
        s.routeFixed("POST", "dndshare_base_url", "/api/space/%s/%s/%s/rename", c -> dndCall(c, this::dndRename));
        s.routeFixed("GET", "dndshare_base_url", "/api/space/%s/folder/%s/info", c -> dndCall(c, this::dndFolderInfo));
        s.routeFixed("GET", "dndshare_base_url", "/api/space/%s/file/%s/info", c -> dndCall(c, (x, u) -> dndFileInfo(x, u, false)));
        s.routeFixed("GET", "dndshare_base_url", "/api/share-custom/%s/file/%s/info", c -> dndCall(c, (x, u) -> dndFileInfo(x, u, true)));
        s.routeFixed("GET", "dndshare_base_url", "/api/space/%s/folder/%s/children/folder", c -> dndCall(c, (x, u) -> dndChildrenRoute(x, u, "folder")));
        s.routeFixed("GET", "dndshare_base_url", "/api/space/folders", c -> dndCall(c, this::dndFolderOptions));
        s.routeFixed("GET", "dndshare_base_url", "/api/collaborate/space/%s/folder/root/members", c -> dndCall(c, this::dndMembers));
        s.routeFixed("POST", "dndshare_base_url", "/api/recycle/%s/%s/%s/bin", c -> dndCall(c, this::dndToBin));
        s.routeFixed("GET", "dndshare_base_url", "/api/recycle/%s/list", c -> dndCall(c, this::dndBin));
        s.routeFixed("POST", "dndshare_base_url", "/api/recycle/%s/%s/%s/restore", c -> dndCall(c, (x, u) -> dndBinOne(x, u, true)));
        s.routeFixed("POST", "dndshare_base_url", "/api/recycle/%s/%s/%s/delete", c -> dndCall(c, (x, u) -> dndBinOne(x, u, false)));
        s.routeFixed("POST", "dndshare_base_url", "/api/recycle/%s/restore", c -> dndCall(c, (x, u) -> dndBinMany(x, u, true)));
        s.routeFixed("POST", "dndshare_base_url", "/api/recycle/%s/delete", c -> dndCall(c, (x, u) -> dndBinMany(x, u, false)));
        s.routeFixed("POST", "dndshare_base_url", "/api/download/space/%s/file/%s/fileDownloadOp", c -> dndCall(c, (x, u) -> dndDownloadOne(x, u, false)));
        s.routeFixed("POST", "dndshare_base_url", "/api/download/share/%s/file/%s/fileDownloadOp", c -> dndCall(c, (x, u) -> dndDownloadOne(x, u, true)));
        s.routeFixed("POST", "dndshare_base_url", "/api/download/batch", c -> dndCall(c, this::dndDownloadBatch));
        s.routeFixed("GET", "dndshare_base_url", "/api/comment/space/%s/file/%s/mentions", c -> dndCall(c, (x, u) -> dndMentions(x, u, false)));
        s.routeFixed("GET", "dndshare_base_url", "/api/comment/share/%s/file/%s/mentions", c -> dndCall(c, (x, u) -> dndMentions(x, u, true)));
        s.routeFixed("POST", "dndshare_base_url", "/api/invite/%s/invite/generate/%s", c -> dndCall(c, this::dndInvite));
        s.routeFixed("POST", "dndshare_base_url", "/api/invite/%s/%s/update/%s", c -> dndCall(c, this::dndInviteRole));
        s.routeFixed("GET", "dndshare_base_url", "/api/space/%s/folder/%s/images", c -> dndCall(c, (x, u) -> dndImages(x, u, false)));
        s.routeFixed("GET", "dndshare_base_url", "/api/share-custom/%s/folder/%s/images", c -> dndCall(c, (x, u) -> dndImages(x, u, true)));
        s.routeFixed("POST", "dndshare_base_url", "/api/collaborate/user/%s/update/%s", c -> dndCall(c, this::dndMemberChange));
        s.routeFixed("POST", "dndshare_base_url", "/api/collaborate/user/%s/delete", c -> dndCall(c, this::dndMemberChange));
    }

    // ---- AI chat ----

    /** Conversations by uuid: {uuid, user_id, title, updated_at, messages[], share_uuid}. */
    private final java.util.Map<String, JsonObject> aiChats = new java.util.LinkedHashMap<>();
    private long nextMessageId = 1;

    private static final java.util.regex.Pattern WORD = java.util.regex.Pattern.compile("[\\p{L}\\p{N}]{4,}");

    /** Lower-case words of four letters or more. */
    private static List<String> longWords(String text) {
        List<String> out = new ArrayList<>();
        java.util.regex.Matcher m = WORD.matcher(orEmpty(text).toLowerCase(java.util.Locale.ROOT));
        while (m.find()) out.add(m.group());
        return out;
    }

    private static boolean mentionsAny(String text, List<String> words) {
        String t = orEmpty(text).toLowerCase(java.util.Locale.ROOT);
        for (String w : words) if (t.contains(w)) return true;
        return false;
    }

    private JsonObject aiMessage(String role, String content, JsonElement entities) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextMessageId++);
        m.addProperty("uuid", "m-" + java.util.UUID.randomUUID());
        m.addProperty("role", role);
        m.addProperty("content", content);
        m.add("referenced_entities", entities == null ? new JsonArray() : entities.deepCopy());
        m.addProperty("created_at", java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC).toString());
        return m;
    }

    /**
     * The answer to a question, from the library: the public works, creators and stock footage the
     * question's words (or the works it references) name, each work's and creator's card tag on a line
     * of its own under its line of text (the app shows such a tag as a card, one beside text as a link).
     */
    private String aiAnswer(String question, JsonElement entities) {
        List<String> words = longWords(question);
        Set<Long> workIds = new LinkedHashSet<>();
        if (entities != null && entities.isJsonArray()) {
            for (JsonElement e : entities.getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                JsonObject x = e.getAsJsonObject();
                String type = orEmpty(str(x, "type")) + orEmpty(str(x, "source"));
                try {
                    long id = Long.parseLong(orEmpty(str(x, "id")).trim());
                    if (type.contains("article") && data.workById(id) != null) workIds.add(id);
                } catch (NumberFormatException ignored) {
                    // not a work
                }
            }
        }
        for (JsonElement e : data.works) {
            JsonObject w = e.getAsJsonObject();
            if (!bool(w, "is_private") && mentionsAny(str(w, "title") + " " + str(w, "content"), words)) workIds.add(id(w));
        }
        StringBuilder out = new StringBuilder();
        for (long wid : workIds) {
            JsonObject w = data.workById(wid);
            JsonObject a = data.userById(lng(w, "author_id"));
            out.append(str(w, "title")).append(a == null ? "" : " by " + str(a, "nickname"))
                    .append(": ").append(orEmpty(str(w, "content"))).append("\n<article-").append(wid).append(">\n");
        }
        for (JsonElement e : data.users) {
            JsonObject u = e.getAsJsonObject();
            if (mentionsAny(str(u, "nickname") + " " + str(u, "occupation"), words)) {
                out.append(str(u, "nickname")).append(", ").append(orEmpty(str(u, "occupation")))
                        .append("\n<creator-").append(id(u)).append(">\n");
            }
        }
        for (JsonObject f : stockFootage()) {
            if (mentionsAny(str(f, "productName") + " " + f.get("tags"), words)) {
                out.append("Stock footage: ").append(str(f, "productName")).append(" (").append(str(f, "productId")).append(")\n");
            }
        }
        return out.length() == 0 ? "Nothing in the library matches \"" + question.trim() + "\"." : out.toString().trim();
    }

    private List<JsonObject> stockFootage() {
        List<JsonObject> out = new ArrayList<>();
        JsonElement all = bkFile("stock-footage.json", "footage");
        if (all.isJsonArray()) for (JsonElement e : all.getAsJsonArray()) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject ownConversation(Call c, JsonObject user) throws ApiError {
        JsonObject conv = aiChats.get(c.arg(0));
        if (conv == null || lng(conv, "user_id") != id(user)) throw ApiError.notFound("No such conversation");
        return conv;
    }

    /**
     * AI_CHAT_SEND: the question, and its answer from the library, go into the conversation named
     * (or a new one titled by the question); answers {content, conversation_uuid, message}.
     */
    private MockResponse aiSend(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String content = c.param("content", "query");
        if (content == null || content.trim().isEmpty()) throw ApiError.business("EMPTY_MESSAGE", "Ask a question");
        String uuid = c.param("conversation_uuid");
        JsonObject conv;
        if (uuid != null && !uuid.isEmpty()) {
            conv = aiChats.get(uuid);
            if (conv == null || lng(conv, "user_id") != id(user)) throw ApiError.notFound("No such conversation");
        } else {
            conv = new JsonObject();
            conv.addProperty("uuid", "c-" + java.util.UUID.randomUUID());
            conv.addProperty("user_id", id(user));
            String title = content.trim();
            conv.addProperty("title", title.length() > 30 ? title.substring(0, 30) : title);
            conv.add("messages", new JsonArray());
            aiChats.put(str(conv, "uuid"), conv);
        }
        JsonElement entities = c.body.get("referenced_entities");
        conv.getAsJsonArray("messages").add(aiMessage("user", content.trim(), entities));
        JsonObject answer = aiMessage("assistant", aiAnswer(content, entities), null);
        conv.getAsJsonArray("messages").add(answer);
        conv.addProperty("updated_at", str(answer, "created_at"));
        JsonObject out = new JsonObject();
        out.addProperty("conversation_uuid", str(conv, "uuid"));
        out.addProperty("content", str(answer, "content"));
        out.add("message", answer.deepCopy());
        return ok(out);
    }

    /** AI_CHAT_CONVERSATION_HISTORY: the user's conversations, last updated first, by page and page_size. */
    private MockResponse aiConversations(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject conv : aiChats.values()) if (lng(conv, "user_id") == id(user)) mine.add(conv);
        mine.sort(Comparator.comparing((JsonObject x) -> str(x, "updated_at")).reversed());
        int page = Math.max(1, c.intParam(1, "page"));
        int size = Math.max(1, c.intParam(20, "page_size"));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            JsonObject x = new JsonObject();
            x.addProperty("uuid", str(mine.get(i), "uuid"));
            x.addProperty("title", str(mine.get(i), "title"));
            x.addProperty("updated_at", str(mine.get(i), "updated_at"));
            items.add(x);
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.addProperty("page", page);
        out.addProperty("page_size", size);
        out.addProperty("total", mine.size());
        out.addProperty("has_more", page * size < mine.size());
        return ok(out);
    }

    /** AI_CHAT_HISTORY: a conversation's messages, oldest first, the limit before before_id. */
    private MockResponse aiMessages(Call c) throws ApiError {
        JsonObject conv = ownConversation(c, c.requireUser());
        long before = c.param("before_id") == null ? Long.MAX_VALUE : c.longParam("before_id");
        int limit = Math.max(1, c.intParam(20, "limit", "page_size"));
        List<JsonObject> older = new ArrayList<>();
        for (JsonElement e : conv.getAsJsonArray("messages")) if (lng(e.getAsJsonObject(), "id") < before) older.add(e.getAsJsonObject());
        JsonArray messages = new JsonArray();
        for (JsonObject m : older.subList(Math.max(0, older.size() - limit), older.size())) messages.add(m.deepCopy());
        JsonObject out = new JsonObject();
        out.add("messages", messages);
        out.addProperty("has_more", older.size() > limit);
        return ok(out);
    }

    /** AI_CHAT_DELETE: removes the user's conversation. */
    private MockResponse aiDelete(Call c) throws ApiError {
        JsonObject conv = ownConversation(c, c.requireUser());
        aiChats.remove(str(conv, "uuid"));
        JsonObject out = new JsonObject();
        out.addProperty("uuid", str(conv, "uuid"));
        out.addProperty("deleted", true);
        return ok(out);
    }

    /** AI_CHAT_SHARE: the conversation's share uuid (one per conversation). */
    private MockResponse aiShare(Call c) throws ApiError {
        JsonObject conv = ownConversation(c, c.requireUser());
        if (!conv.has("share_uuid")) conv.addProperty("share_uuid", "s-" + java.util.UUID.randomUUID());
        JsonObject out = new JsonObject();
        out.addProperty("share_uuid", str(conv, "share_uuid"));
        out.addProperty("conversation_uuid", str(conv, "uuid"));
        return ok(out);
    }

    /** AI_CHAT_MATERIAL_CARDS: the stock footage of stock-footage.json named by productIds, in that order. */
    private MockResponse aiMaterialCards(Call c) {
        List<String> ids = new ArrayList<>();
        JsonElement sent = c.body.get("productIds");
        if (sent != null && sent.isJsonArray()) for (JsonElement e : sent.getAsJsonArray()) ids.add(e.getAsString());
        JsonArray items = new JsonArray();
        for (String pid : ids) {
            for (JsonObject f : stockFootage()) {
                if (pid.equals(str(f, "productId"))) {
                    JsonObject card = f.deepCopy();
                    card.addProperty("productType", "footage");
                    items.add(card);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        return ok(out);
    }

    /**
     * AI_CHAT_MENTIONS_SEARCH: creators (nickname, occupation) or public works (title, text)
     * holding q, from offset, limit at a time.
     */
    private MockResponse aiMentions(Call c) throws ApiError {
        String q = orEmpty(c.param("q")).trim().toLowerCase(java.util.Locale.ROOT);
        String type = c.param("type");
        List<JsonObject> found = new ArrayList<>();
        if ("creator".equals(type)) {
            for (JsonElement e : data.users) {
                JsonObject u = e.getAsJsonObject();
                if (!(orEmpty(str(u, "nickname")) + " " + orEmpty(str(u, "occupation"))).toLowerCase(java.util.Locale.ROOT).contains(q)) continue;
                JsonObject x = new JsonObject();
                x.addProperty("type", "creator");
                x.addProperty("id", String.valueOf(id(u)));
                x.addProperty("display_name", str(u, "nickname"));
                x.addProperty("subtitle", str(u, "occupation"));
                x.addProperty("description", str(u, "about"));
                x.addProperty("avatar", str(u, "avatar"));
                x.addProperty("vip_flag", isVip(u) ? (int) lng(u.getAsJsonObject("vip"), "flag") : 0);
                found.add(x);
            }
        } else if ("article".equals(type)) {
            for (JsonElement e : data.works) {
                JsonObject w = e.getAsJsonObject();
                if (bool(w, "is_private")) continue;
                if (!(orEmpty(str(w, "title")) + " " + orEmpty(str(w, "content"))).toLowerCase(java.util.Locale.ROOT).contains(q)) continue;
                JsonObject a = data.userById(lng(w, "author_id"));
                JsonObject x = new JsonObject();
                x.addProperty("type", "article");
                x.addProperty("id", String.valueOf(id(w)));
                x.addProperty("display_name", str(w, "title"));
                x.addProperty("subtitle", a == null ? "" : str(a, "nickname"));
                x.addProperty("description", str(w, "content"));
                x.addProperty("cover", str(w, "cover"));
                x.addProperty("duration", String.valueOf(lng(w, "duration")));
                found.add(x);
            }
        } else {
            throw ApiError.badRequest("Unknown mention type: " + type);
        }
        int offset = Math.max(0, c.intParam(0, "offset"));
        int limit = Math.max(1, c.intParam(20, "limit"));
        JsonArray items = new JsonArray();
        for (int i = offset; i < Math.min(found.size(), offset + limit); i++) items.add(found.get(i));
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.addProperty("offset", offset);
        out.addProperty("limit", limit);
        out.addProperty("total", found.size());
        out.addProperty("has_more", offset + limit < found.size());
        out.addProperty("next_offset", Math.min(found.size(), offset + limit));
        return ok(out);
    }

    /** USER_RECENT_COLLECT: the public works the user collected (user_id of the path), by page. */
    private MockResponse recentCollects(Call c) throws ApiError {
        long uid = c.argLong(0);
        if (data.userById(uid) == null) throw ApiError.notFound("No such user");
        JsonObject viewer = c.user();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.works) {
            JsonObject w = e.getAsJsonObject();
            if (data.isCollected(uid, id(w)) && (!bool(w, "is_private") || viewer != null && id(viewer) == uid)) found.add(workCard(w, viewer));
        }
        found.sort(Comparator.comparingLong((JsonObject w) -> lng(w, "publish_time")).reversed());  // newest works first (no collect times kept)
        return ok(pageOfRows(c, found, "page_size"));
    }

    /** One page (page, and the size by the first of sizeNames sent, else PAGE_SIZE) of rows (null ones left out), with the next page's path and query. */
    private JsonObject pageOfRows(Call c, List<JsonObject> rows, String... sizeNames) {
        return pageOfRows(c, "", rows, sizeNames);
    }

    /** The same, the next page's path taken relative to a base path (e.g. the course host's "/course"). */
    private JsonObject pageOfRows(Call c, String basePath, List<JsonObject> rows, String... sizeNames) {
        int page = Math.max(1, c.intParam(1, "page"));
        int size = Math.max(1, c.intParam(PAGE_SIZE, sizeNames));
        int from = Math.min(rows.size(), (page - 1) * size);
        int to = Math.min(rows.size(), from + size);
        JsonArray list = new JsonArray();
        for (JsonObject r : rows.subList(from, to)) if (r != null) list.add(r);
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("total", rows.size());
        okhttp3.HttpUrl url = c.request.getRequestUrl();
        String next = null;
        if (to < rows.size() && url != null) {
            okhttp3.HttpUrl n = url.newBuilder().setQueryParameter("page", String.valueOf(page + 1)).build();
            String path = n.encodedPath();
            next = (path.startsWith(basePath) ? path.substring(basePath.length()) : path) + "?" + n.encodedQuery();
        }
        out.addProperty("next_page_url", next);
        return out;
    }

    // ---- search ----

    /** SEARCH for notes (type note: title, text, author) and public folders (type folder: name, owner). */
    private MockResponse searchNotesAndFolders(Call c, String type, String needle, JsonObject viewer) {
        List<JsonObject> rows = new ArrayList<>();
        if ("note".equals(type)) {
            List<JsonObject> notes = new ArrayList<>();
            for (JsonElement e : data.notes) {
                JsonObject n = e.getAsJsonObject();
                JsonObject a = data.userById(lng(n, "author_id"));
                String text = orEmpty(str(n, "title")) + " " + orEmpty(str(n, "content")) + " " + (a == null ? "" : orEmpty(str(a, "nickname")));
                if (text.toLowerCase(java.util.Locale.ROOT).contains(needle)) notes.add(n);
            }
            notes.sort(Comparator.comparingLong((JsonObject n) -> lng(n, "publish_time")).reversed());
            for (JsonObject n : notes) rows.add(noteBean(n, viewer));
        } else {
            for (JsonElement e : data.bookmarks) {
                JsonObject f = e.getAsJsonObject();
                if (lng(f, "permission") != 1) continue;
                JsonObject a = data.userById(lng(f, "user_id"));
                String text = orEmpty(str(f, "name")) + " " + (a == null ? "" : orEmpty(str(a, "nickname")));
                if (text.toLowerCase(java.util.Locale.ROOT).contains(needle)) rows.add(folderBean(f, viewer));
            }
        }
        return ok(pageOfRows(c, rows, "page_size"));
    }

    private static boolean searchType(String type) {
        return "note".equals(type) || "folder".equals(type);
    }

    /** Likes of pictures: user id -> picture ids. */
    private final java.util.Map<Long, Set<Long>> pictureLikes = new java.util.HashMap<>();

    /** The pictures of public works: each still (or the cover), id = work id * 100 + position. */
    private List<JsonObject> publicPictures() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.works) {
            JsonObject w = e.getAsJsonObject();
            if (bool(w, "is_private")) continue;
            List<String> images = new ArrayList<>();
            if (w.has("stills")) for (JsonElement x : w.getAsJsonArray("stills")) images.add(x.getAsString());
            else images.add(orEmpty(str(w, "cover")));
            for (int i = 0; i < images.size(); i++) {
                JsonObject p = new JsonObject();
                p.addProperty("id", id(w) * 100 + i + 1);
                p.addProperty("work_id", id(w));
                p.addProperty("url", images.get(i));
                out.add(p);
            }
        }
        return out;
    }

    private JsonObject pictureBean(JsonObject p, JsonObject viewer) {
        long pid = lng(p, "id");
        JsonObject w = data.workById(lng(p, "work_id"));
        int likes = 0;
        for (Set<Long> set : pictureLikes.values()) if (set.contains(pid)) likes++;
        JsonObject out = new JsonObject();
        out.addProperty("id", pid);
        out.addProperty("image_id", pid);
        out.addProperty("url", str(p, "url"));
        out.addProperty("max_quality_url", str(p, "url"));
        out.addProperty("wh_rate", 16f / 9f);
        out.addProperty("real_wh_rate", 16f / 9f);
        out.add("article", workCard(w, viewer));
        out.addProperty("is_liked", viewer != null && pictureLikes.getOrDefault(id(viewer), java.util.Collections.emptySet()).contains(pid));
        out.addProperty("show_download", viewer != null && isVip(viewer));
        JsonObject count = new JsonObject();
        count.addProperty("count_like", likes);
        out.add("count", count);
        return out;
    }

    /** /v2/vsearch type picture: pictures of the public works whose title, text or category holds kw (cateId narrows). */
    private MockResponse pictureSearch(Call c) throws ApiError {
        if (!"picture".equals(c.param("type"))) throw ApiError.badRequest("Unknown search type: " + c.param("type"));
        String kw = orEmpty(c.param("kw")).trim().toLowerCase(java.util.Locale.ROOT);
        String cate = c.param("cateId");
        JsonObject viewer = c.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : publicPictures()) {
            JsonObject w = data.workById(lng(p, "work_id"));
            StringBuilder text = new StringBuilder(orEmpty(str(w, "title")) + " " + orEmpty(str(w, "content")));
            boolean inCate = cate == null;
            if (w.has("categories")) {
                for (JsonElement k : w.getAsJsonArray("categories")) {
                    text.append(' ').append(orEmpty(str(k.getAsJsonObject(), "name")));
                    inCate |= cate != null && cate.equals(k.getAsJsonObject().get("id").getAsString());
                }
            }
            if (inCate && text.toString().toLowerCase(java.util.Locale.ROOT).contains(kw)) rows.add(pictureBean(p, viewer));
        }
        return ok(pageOfRows(c, rows, "page_size"));
    }

    private JsonObject pictureOf(Call c) throws ApiError {
        long pid = c.argLong(0);
        for (JsonObject p : publicPictures()) if (lng(p, "id") == pid) return p;
        throw ApiError.notFound("No such picture: " + pid);
    }

    /** /v2/pictures/{id}: one picture. */
    private MockResponse pictureDetail(Call c) throws ApiError {
        return ok(pictureBean(pictureOf(c), c.user()));
    }

    /** /v2/pictures/{id}/like: POST likes, DELETE takes the like back; answers the picture. */
    private MockResponse pictureLike(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject p = pictureOf(c);
        Set<Long> set = pictureLikes.computeIfAbsent(id(user), k -> new LinkedHashSet<>());
        if ("DELETE".equals(c.method())) set.remove(lng(p, "id")); else set.add(lng(p, "id"));
        return ok(pictureBean(p, user));
    }

    // ---- online courses ----

    /** Courses each user collected (liked), and the chapters each user played: "course:chapter". */
    private final java.util.Map<Long, Set<Long>> courseLikes = new java.util.HashMap<>();
    private final java.util.Map<Long, java.util.Map<String, Long>> chaptersPlayed = new java.util.HashMap<>();
    private String eduBase = "";
    /** WEB_EDU_VIP_PAGE, where the learning page sends non-members. */
    private String eduVipPage = "";

    /** A course of courses.json as EduCardBean. */
    private JsonObject eduCard(JsonObject k) {
        JsonObject card = new JsonObject();
        card.addProperty("id", String.valueOf(id(k)));
        card.addProperty("title", str(k, "title"));
        card.addProperty("image", str(k, "cover"));
        JsonObject teacher = data.userById(lng(k, "teacher_id"));
        if (teacher != null) {
            JsonObject t = new JsonObject();
            t.addProperty("id", id(teacher));
            t.addProperty("name", str(teacher, "nickname"));
            t.addProperty("avatar", str(teacher, "avatar"));
            card.add("supplier", t);
        }
        card.addProperty("periods", k.has("chapters") ? k.getAsJsonArray("chapters").size() : 0);
        card.addProperty("link", "newstudios://127.0.0.1/edu/course/" + id(k));
        return card;
    }

    /**
     * EDU_NATIVE_SEARCH: courses whose title, chapters or teacher hold keyword (free first with
     * order_by "free"); EDU_NATIVE_SEARCH_RECOMMEND: the courses most collected first.
     */
    private MockResponse eduSearch(Call c, boolean recommend) {
        String kw = orEmpty(c.param("keyword")).trim().toLowerCase(java.util.Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.courses) {
            JsonObject k = e.getAsJsonObject();
            StringBuilder text = new StringBuilder(orEmpty(str(k, "title")));
            if (k.has("chapters")) for (JsonElement ch : k.getAsJsonArray("chapters")) text.append(' ').append(orEmpty(str(ch.getAsJsonObject(), "title")));
            JsonObject teacher = data.userById(lng(k, "teacher_id"));
            if (teacher != null) text.append(' ').append(orEmpty(str(teacher, "nickname")));
            if (recommend || text.toString().toLowerCase(java.util.Locale.ROOT).contains(kw)) found.add(k);
        }
        if (recommend) {
            found.sort(Comparator.comparingLong((JsonObject k) -> {
                long n = 0;
                for (Set<Long> set : courseLikes.values()) if (set.contains(id(k))) n++;
                return -n;
            }));
        } else if ("free".equals(c.param("order_by"))) {
            found.sort(Comparator.comparing((JsonObject k) -> !bool(k, "is_free")));
        }
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject k : found) cards.add(eduCard(k));
        JsonObject out = pageOfRows(c, eduBase, cards, "page_size");
        out.add("attrs", new JsonArray());
        return ok(out);
    }

    /** EDU_NATIVE_SEARCH_SHADINGS: the course titles as search hints, linking to their course. */
    private MockResponse eduShadings(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.courses) {
            JsonObject k = e.getAsJsonObject();
            JsonObject x = new JsonObject();
            x.addProperty("title", str(k, "title"));
            x.addProperty("link", "newstudios://127.0.0.1/edu/course/" + id(k));
            x.add("tags", new JsonArray());
            list.add(x);
        }
        return ok(listOf(list));
    }

    private JsonObject courseById(long cid) throws ApiError {
        for (JsonElement e : data.courses) if (id(e.getAsJsonObject()) == cid) return e.getAsJsonObject();
        throw ApiError.notFound("No such course: " + cid);
    }

    /** EDU_NATIVE_COURSE_PLAY_LOG: the user played a chapter of a course they hold (free or taken). */
    private MockResponse eduPlayLog(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject course = courseById(c.argLong(0));
        long chapter = c.argLong(1);
        boolean known = false;
        if (course.has("chapters")) for (JsonElement ch : course.getAsJsonArray("chapters")) known |= id(ch.getAsJsonObject()) == chapter;
        if (!known) throw ApiError.notFound("No such chapter: " + chapter);
        if (!ownsCourse(course, user)) throw ApiError.business("COURSE_NOT_POSSESSED", "Learn the course first");
        chaptersPlayed.computeIfAbsent(id(user), k -> new java.util.LinkedHashMap<>()).put(id(course) + ":" + chapter, System.currentTimeMillis());
        JsonObject out = new JsonObject();
        out.addProperty("course_id", id(course));
        out.addProperty("chapter_id", chapter);
        return ok(out);
    }

    /** EDU_NATIVE_COURSE_LIKE: type collect / cancel. */
    private MockResponse eduLike(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject course = courseById(c.argLong(0));
        String type = c.param("type");
        Set<Long> set = courseLikes.computeIfAbsent(id(user), k -> new LinkedHashSet<>());
        if ("collect".equals(type)) set.add(id(course));
        else if ("cancel".equals(type)) set.remove(id(course));
        else throw ApiError.badRequest("type is collect or cancel");
        JsonObject out = new JsonObject();
        out.addProperty("is_collect", set.contains(id(course)));
        return ok(out);
    }

    /** EDU_NATIVE_COURSE_LIKE_LIST (collected) and EDU_NATIVE_COURSE (taken: learned or played): the user's courses. */
    private MockResponse eduMine(Call c, boolean liked) throws ApiError {
        JsonObject user = c.requireUser();
        Set<Long> ids = new LinkedHashSet<>();
        if (liked) {
            ids.addAll(courseLikes.getOrDefault(id(user), java.util.Collections.emptySet()));
        } else {
            ids.addAll(courseOwners.getOrDefault(id(user), java.util.Collections.emptySet()));
            for (String played : chaptersPlayed.getOrDefault(id(user), java.util.Collections.emptyMap()).keySet()) {
                ids.add(Long.parseLong(played.split(":")[0]));
            }
        }
        // CourseBean rows: the course's name, cover, teacher and link, and the share of its chapters the user played
        java.util.Map<String, Long> played = chaptersPlayed.getOrDefault(id(user), java.util.Collections.emptyMap());
        List<JsonObject> cards = new ArrayList<>();
        for (long cid : ids) {
            JsonObject k = courseById(cid), card = eduCard(k), row = new JsonObject(), progress = new JsonObject();
            int chapters = k.has("chapters") ? k.getAsJsonArray("chapters").size() : 0, seen = 0;
            if (chapters > 0) for (JsonElement ch : k.getAsJsonArray("chapters")) if (played.containsKey(cid + ":" + id(ch.getAsJsonObject()))) seen++;
            row.addProperty("subject_id", cid);
            row.add("subject_name", card.get("title"));
            row.add("cover", card.get("image"));
            row.add("link", card.get("link"));
            progress.addProperty("progress", (chapters == 0 ? 0 : seen * 100 / chapters) + "%");
            row.add("progress", progress);
            if (card.has("supplier")) row.add("supplier", card.get("supplier"));
            cards.add(row);
        }
        // CourseResult: {next_page_url, total, data: {list}}
        JsonObject page = pageOfRows(c, eduBase, cards, "page_size");
        JsonObject list = new JsonObject();
        list.add("list", page.remove("list"));
        page.add("data", list);
        return ok(page);
    }

    // ---- Shotlab ----

    /** Tasks generated through the stand-in, by uuid (task_detail and /ws/task read them too). */
    private final java.util.Map<String, JsonObject> shotlabTasks = new java.util.LinkedHashMap<>();
    /** Creation coins spent or received: user id -> log entries {remark, createdAt, opCreationCoin}. */
    private final java.util.Map<Long, List<JsonObject>> coinLogs = new java.util.HashMap<>();
    /** The outputs of generated tasks, kept as the user's assets (shotlab.json's assets' shape). */
    private final List<JsonObject> generatedAssets = java.util.Collections.synchronizedList(new ArrayList<>());
    /** Likes of Shotlab sources: resource id -> user ids. */
    private final java.util.Map<String, Set<Long>> shotlabLikes = new java.util.HashMap<>();

    /** The session user, who must be the user_id of the query when one is sent. */
    private JsonObject shotlabUser(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String uid = c.request.getRequestUrl() == null ? null : c.request.getRequestUrl().queryParameter("user_id");
        if (uid != null && !uid.equals(String.valueOf(id(user)))) throw ApiError.forbidden("USER_MISMATCH", "Not your account", null);
        return user;
    }

    /** The price of one generation of a kind (image, video, audio) from shotlab.json, times n outputs. */
    private long shotlabPrice(String kind, Call c) {
        JsonObject prices = dataFile("shotlab.json").getAsJsonObject("prices");
        return lng(prices, kind) * Math.max(1, c.intParam(1, "n"));
    }

    /** The user's creation coins: shotlab.json's grant plus what the logs add (spends are negative). */
    private double coinsOf(JsonObject user) {
        double coins = lng(dataFile("shotlab.json").getAsJsonObject("creation_coins"), String.valueOf(id(user)));
        for (JsonObject log : coinLogs.getOrDefault(id(user), java.util.Collections.emptyList())) {
            coins += log.get("opCreationCoin").getAsDouble();
        }
        return coins;
    }

    /** calculate_price/{type}/...: the coins the generation asked would cost. */
    private MockResponse shotlabPriceRoute(Call c, String kind) throws ApiError {
        shotlabUser(c);
        JsonObject out = new JsonObject();
        out.addProperty("creation_coin_price", shotlabPrice(kind, c));
        return ok(out);
    }

    /**
     * generate_image / generate_video / generate_audio: with coins enough for the price (else HTTP
     * 450, "not enough score"), the coins are spent and a task of the prompt is made, finished at
     * once; answers {task_id}.
     */
    private MockResponse shotlabGenerate(Call c, String kind) throws ApiError {
        JsonObject user = shotlabUser(c);
        String prompt = c.param("prompt");
        if (prompt == null || prompt.trim().isEmpty()) throw ApiError.business("PROMPT_EMPTY", "Describe what to generate");
        long price = shotlabPrice(kind, c);
        if (coinsOf(user) < price) {
            throw new ApiError(450, 450, "SCORE_NOT_ENOUGH", "Not enough creation coins: " + price + " needed");
        }
        String uuid = "t-" + java.util.UUID.randomUUID();
        String now = nowIso();
        JsonObject task = new JsonObject();
        task.addProperty("uuid", uuid);
        task.addProperty("user_id", id(user));
        task.addProperty("state", "success");
        task.addProperty("generate_type", c.arg(0));
        task.addProperty("mode", c.arg(0));
        task.addProperty("prompt", prompt.trim());
        task.addProperty("model", c.param("model"));
        task.addProperty("model_name", c.param("model_name", "model"));
        task.addProperty("aspect_ratio", c.param("aspect_ratio"));
        task.addProperty("n", Math.max(1, c.intParam(1, "n")));
        task.addProperty("price", price);
        task.addProperty("created_at", now);
        task.add("source_list", shotlabOutputs(user, task, kind));
        shotlabTasks.put(uuid, task);
        JsonObject log = new JsonObject();
        log.addProperty("remark", c.arg(0) + ": " + prompt.trim());
        log.addProperty("createdAt", now);
        log.addProperty("opCreationCoin", -price);
        log.addProperty("task_id", uuid);
        coinLogs.computeIfAbsent(id(user), k -> new ArrayList<>()).add(log);
        JsonObject out = new JsonObject();
        out.addProperty("task_id", uuid);
        return ok(out);
    }

    /**
     * A generated task's n outputs (ShotlabTaskSourceBean), each kept as an asset of the user: ids
     * after shotlab.json's and the generated ones, the task's prompt, model and mode, the kind as
     * resource_type and a media address of the kind (image, video or audio preview).
     */
    private JsonArray shotlabOutputs(JsonObject user, JsonObject task, String kind) {
        JsonArray out = new JsonArray();
        synchronized (generatedAssets) {
            long next = 0;
            JsonElement all = dataFile("shotlab.json").get("assets");
            for (JsonElement e : all != null && all.isJsonArray() ? all.getAsJsonArray() : new JsonArray()) {
                next = Math.max(next, Math.max(lng(e.getAsJsonObject(), "asset_id"), lng(e.getAsJsonObject(), "source_id")));
            }
            for (JsonObject a : generatedAssets) next = Math.max(next, Math.max(lng(a, "asset_id"), lng(a, "source_id")));
            String ext = "image".equals(kind) ? ".jpg" : "video".equals(kind) ? ".mp4" : ".mp3";
            for (int i = 0; i < lng(task, "n"); i++) {
                long sid = ++next;
                JsonObject src = new JsonObject();
                src.addProperty("id", sid);
                src.addProperty("asset_id", sid);
                src.addProperty("source_id", sid);
                src.addProperty("user_id", id(user));
                src.addProperty("source_type", kind);
                src.addProperty("resource_type", kind);
                src.addProperty("generate_type", str(task, "generate_type"));
                src.addProperty("source", "no_canvas");
                src.addProperty("task_id", str(task, "uuid"));
                src.addProperty("prompt", str(task, "prompt"));
                src.addProperty("model_name", str(task, "model_name"));
                src.addProperty("aspect_ratio", str(task, "aspect_ratio"));
                src.addProperty("created_at", str(task, "created_at"));
                src.addProperty("preview_" + ("image".equals(kind) ? "image" : kind), apiBase + "/media/shotlab-" + sid + ext);
                generatedAssets.add(src);
                JsonObject shown = src.deepCopy();
                shown.remove("user_id");
                out.add(shown);
            }
        }
        return out;
    }

    /** rpc/v1/point/my: the user's creation coins. */
    private MockResponse shotlabCoins(Call c) throws ApiError {
        JsonObject user = shotlabUser(c);
        JsonObject out = new JsonObject();
        out.addProperty("creationCoin", coinsOf(user));
        out.addProperty("membershipGrantCreationCoin", lng(dataFile("shotlab.json").getAsJsonObject("creation_coins"), String.valueOf(id(user))));
        out.addProperty("purchaseCreationCoin", 0);
        out.addProperty("hasThirtyDaysExpired", false);
        return ok(out);
    }

    /**
     * rpc/v1/point/logs: the user's coin log, newest first; op_type (ShotlabPointLogsFragment's) "charge" (spent),
     * "get" (received) or "recharge" (bought: none, orders stay unpaid) narrows it; page and size.
     */
    private MockResponse shotlabCoinLogs(Call c) throws ApiError {
        JsonObject user = shotlabUser(c);
        String op = orEmpty(c.param("op_type"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject log : coinLogs.getOrDefault(id(user), java.util.Collections.emptyList())) {
            double v = log.get("opCreationCoin").getAsDouble();
            if ("charge".equals(op) && v >= 0 || "get".equals(op) && v < 0 || "recharge".equals(op)) continue;
            rows.add(0, log.deepCopy());
        }
        int page = Math.max(1, c.intParam(1, "page"));
        int size = Math.max(1, c.intParam(20, "size"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) list.add(rows.get(i));
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("total", rows.size());
        out.addProperty("current_page", page);
        return ok(out);
    }

    /** prompt/translate: the prompt with the words of shotlab.json's glossary put in English. */
    private MockResponse shotlabTranslate(Call c) throws ApiError {
        String prompt = c.param("prompt");
        if (prompt == null || prompt.trim().isEmpty()) throw ApiError.business("PROMPT_EMPTY", "Nothing to translate");
        String text = prompt.trim();
        JsonObject glossary = dataFile("shotlab.json").getAsJsonObject("glossary");
        List<String> keys = new ArrayList<>(glossary.keySet());
        keys.sort(Comparator.comparingInt(String::length).reversed());
        for (String k : keys) text = text.replace(k, " " + glossary.get(k).getAsString() + " ");
        JsonObject out = new JsonObject();
        out.addProperty("translated_prompt", text.trim().replaceAll("\\s+", " "));
        return ok(out);
    }

    /** prompt-skills/optimize: GET lists the skills; POST adds the chosen skill's words to the prompt. */
    private MockResponse shotlabSkills(Call c) throws ApiError {
        JsonArray skills = dataFile("shotlab.json").getAsJsonArray("prompt_skills");
        if ("GET".equals(c.method())) {
            JsonArray items = new JsonArray();
            for (JsonElement e : skills) {
                JsonObject x = new JsonObject();
                x.addProperty("skillId", str(e.getAsJsonObject(), "skillId"));
                x.addProperty("name", str(e.getAsJsonObject(), "name"));
                items.add(x);
            }
            JsonObject out = new JsonObject();
            out.add("items", items);
            return ok(out);
        }
        String prompt = c.param("prompt");
        if (prompt == null || prompt.trim().isEmpty()) throw ApiError.business("PROMPT_EMPTY", "Nothing to optimize");
        for (JsonElement e : skills) {
            JsonObject skill = e.getAsJsonObject();
            if (String.valueOf(c.param("skill_id")).equals(str(skill, "skillId"))) {
                JsonObject out = new JsonObject();
                out.addProperty("requestId", "o-" + java.util.UUID.randomUUID());
                out.addProperty("optimizedPrompt", prompt.trim().replaceAll("[.,;\\s]+$", "") + ", " + str(skill, "suffix"));
                return ok(out);
            }
        }
        throw ApiError.notFound("No such skill: " + c.param("skill_id"));
    }

    /** config/shotlab_app: the home's banner and categories from config.json's "shotlab_app" (empty sections without). */
    private MockResponse shotlabConfig(Call c) {
        JsonElement part = configPart("shotlab_app");
        JsonObject out = part.isJsonObject() ? part.getAsJsonObject().deepCopy() : new JsonObject();
        for (String key : new String[]{"topBanner", "categoryList"}) {
            if (!out.has(key)) {
                JsonObject section = new JsonObject();
                section.add("children", new JsonArray());
                section.addProperty("hidden", 1);
                out.add(key, section);
            }
        }
        return ok(out);
    }

    private JsonObject shotlabLikeState(String resourceId, JsonObject viewer) {
        Set<Long> likers = shotlabLikes.getOrDefault(resourceId, java.util.Collections.emptySet());
        JsonObject out = new JsonObject();
        out.addProperty("liked", viewer != null && likers.contains(id(viewer)));
        out.addProperty("count_like", likers.size());
        return out;
    }

    /** task_source_list: everyone's sources of shotlab.json (of source_type, "all" for any), newest first, with likes. */
    private MockResponse shotlabFeed(Call c) {
        JsonObject viewer = c.user();
        String type = orEmpty(c.param("source_type"));
        List<JsonObject> found = new ArrayList<>();
        JsonElement all = dataFile("shotlab.json").get("assets");
        if (all != null && all.isJsonArray()) {
            for (JsonElement e : all.getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                if (type.isEmpty() || "all".equals(type) || type.equals(str(a, "source_type"))) found.add(a);
            }
        }
        found.sort(Comparator.comparing((JsonObject a) -> str(a, "created_at")).reversed());
        int page = Math.max(1, c.intParam(1, "page"));
        int size = Math.max(1, c.intParam(20, "page_size"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JsonObject a = found.get(i);
            JsonObject x = new JsonObject();
            x.addProperty("id", lng(a, "asset_id"));
            x.addProperty("source_id", lng(a, "source_id"));
            x.addProperty("uuid", String.valueOf(lng(a, "source_id")));
            x.addProperty("source", str(a, "source"));
            x.addProperty("user_id", lng(a, "user_id"));
            x.addProperty("resource_type", str(a, "source_type"));
            x.addProperty("preview_image", str(a, "preview_image"));
            x.addProperty("aspect_ratio", str(a, "aspect_ratio"));
            if (a.has("width")) x.add("width", a.get("width"));
            if (a.has("height")) x.add("height", a.get("height"));
            if (a.has("duration")) x.addProperty("duration", a.get("duration").getAsString());
            JsonObject like = shotlabLikeState(String.valueOf(lng(a, "source_id")), viewer);
            x.add("is_liked", like.get("liked"));
            x.add("count_like", like.get("count_like"));
            list.add(x);
        }
        JsonObject out = new JsonObject();
        out.add("task_list", list);
        out.addProperty("page", page);
        out.addProperty("page_size", size);
        out.addProperty("total", found.size());
        return ok(out);
    }

    /** resource/like: op like / unlike of a source or a public canvas (resource_id); answers {liked, count_like}. */
    private MockResponse shotlabLike(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String rid = c.param("resource_id");
        boolean known = false;
        JsonElement all = dataFile("shotlab.json").get("assets");
        if (all != null && all.isJsonArray()) {
            for (JsonElement e : all.getAsJsonArray()) known |= String.valueOf(lng(e.getAsJsonObject(), "source_id")).equals(rid);
        }
        JsonElement canvases = bkFile("aigc-public.json", "canvases");
        if (canvases.isJsonArray()) {
            for (JsonElement e : canvases.getAsJsonArray()) {
                JsonObject k = e.getAsJsonObject();
                known |= rid != null && !rid.isEmpty() && (rid.equals(str(k, "project_id")) || rid.equals(str(k, "canvas_url")) || rid.equals(str(k, "publication_url")));
            }
        }
        if (!known) throw ApiError.notFound("No such resource: " + rid);
        Set<Long> likers = shotlabLikes.computeIfAbsent(rid, k -> new LinkedHashSet<>());
        if ("like".equals(c.param("op"))) likers.add(id(user)); else likers.remove(id(user));
        return ok(shotlabLikeState(rid, user));
    }

    /** The kind of output a generation type makes: video, audio, else image. */
    private static String shotlabKind(String type) {
        String t = orEmpty(type);
        return t.contains("video") ? "video" : t.contains("audio") || t.contains("sound") ? "audio" : "image";
    }

    // ---- DnD team space (shares, comments, tasks) ----

    /** Files and folders of the spaces (dndshare.json's, then those made), shares, comments, tasks. */
    private final List<JsonObject> dndFiles = new ArrayList<>();
    private final List<JsonObject> dndShares = new ArrayList<>();
    private final List<JsonObject> dndComments = new ArrayList<>();
    private final List<JsonObject> dndTasks = new ArrayList<>();
    /** Share id -> users who collected it; visits {share_id, user_id, createAt}; password access token -> share code. */
    private final java.util.Map<String, Set<Long>> dndCollects = new java.util.HashMap<>();
    private final List<JsonObject> dndVisits = new ArrayList<>();
    private final java.util.Map<String, String> dndAccess = new java.util.HashMap<>();
    private String dndBase = "";
    private long dndNextId = 1;

    private void dndSeed(BackendServer s) {
        dndBase = s.setting("dndshare_base_url").replaceAll("/+$", "");
        JsonObject seed = dataFile("dndshare.json");
        for (String key : new String[]{"spaces", "files", "shares"}) {
            if (!seed.has(key)) continue;
            for (JsonElement e : seed.getAsJsonArray(key)) {
                JsonObject x = e.getAsJsonObject().deepCopy();
                if ("spaces".equals(key)) dndSpaceList.add(x);
                else if ("files".equals(key)) dndFiles.add(x);
                else dndShares.add(x);
            }
        }
    }

    private static String nowIso() {
        return java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC).withNano(0).toString();
    }

    private JsonObject dndSpace(String spaceId) throws ApiError {
        for (JsonObject space : dndSpaceList) if (spaceId.equals(str(space, "id"))) return space;
        throw ApiError.notFound("No such space: " + spaceId);
    }

    /** The space, when the user owns it. */
    private JsonObject dndOwnSpace(String spaceId, JsonObject user) throws ApiError {
        JsonObject space = dndSpace(spaceId);
        if (!String.valueOf(id(user)).equals(str(space, "createUserId"))) throw new ApiError(403, 403, "NO_PERMISSION", "Not your space");
        return space;
    }

    private JsonObject dndFile(String fileId) throws ApiError {
        for (JsonObject f : dndFiles) if (fileId.equals(str(f, "id"))) return f;
        throw ApiError.notFound("No such file: " + fileId);
    }

    private JsonObject dndFileBean(JsonObject f) {
        JsonObject out = f.deepCopy();
        out.remove("parentId");
        out.addProperty("fsize", lng(f, "fsize"));
        out.add("permission", new JsonArray());
        out.add("thumbImages", new JsonArray());
        out.addProperty("isInRecycleBin", false);
        out.addProperty("isParentInRecycleBin", false);
        if ("folder".equals(str(f, "type"))) {
            int files = 0, folders = 0;
            for (JsonObject x : dndFiles) {
                if (!str(f, "id").equals(str(x, "parentId"))) continue;
                if ("folder".equals(str(x, "type"))) folders++; else files++;
            }
            out.addProperty("fileNum", files);
            out.addProperty("folderNum", folders);
        }
        return out;
    }

    private List<JsonObject> dndChildren(String spaceId, String folderId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : dndFiles) {
            if (spaceId.equals(str(f, "spaceId")) && folderId.equals(str(f, "parentId")) && !bool(f, "inBin")) out.add(f);
        }
        out.sort(Comparator.comparing((JsonObject f) -> str(f, "createAt")).reversed());
        return out;
    }

    /** A page {list, total} of page and limit. */
    private static JsonObject dndPage(Call c, List<JsonObject> rows) {
        int page = Math.max(1, c.intParam(1, "page"));
        int limit = Math.max(1, c.intParam(20, "limit"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(rows.size(), page * limit); i++) list.add(rows.get(i));
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("total", rows.size());
        out.add("permission", new JsonArray());
        return out;
    }

    /** space/{id}/folder/{folder}/add: a folder in the user's space. */
    private JsonElement dndAddFolder(Call c, JsonObject user) throws ApiError {
        dndOwnSpace(c.arg(0), user);
        String name = c.param("name");
        if (name == null || name.trim().isEmpty()) throw new ApiError(200, 400, "BAD_NAME", "Name the folder");
        if (!"root".equals(c.arg(1))) dndFile(c.arg(1));
        JsonObject f = new JsonObject();
        f.addProperty("id", "f-n" + dndNextId++);
        f.addProperty("spaceId", c.arg(0));
        f.addProperty("parentId", c.arg(1));
        f.addProperty("name", name.trim());
        f.addProperty("type", "folder");
        f.addProperty("createAt", nowIso());
        dndFiles.add(f);
        return dndFileBean(f);
    }

    /** space/{id}/folder/{folder}/children/all|file|folder: the folder's items (only files, only folders), newest first. */
    private JsonElement dndChildrenRoute(Call c, JsonObject user, String which) throws ApiError {
        dndOwnSpace(c.arg(0), user);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : dndChildren(c.arg(0), c.arg(1))) {
            boolean folder = "folder".equals(str(f, "type"));
            if ("all".equals(which) || folder == "folder".equals(which)) rows.add(dndFileBean(f));
        }
        return dndPage(c, rows);
    }

    private JsonObject dndShareByCode(String code) throws ApiError {
        for (JsonObject sh : dndShares) if (code.equals(str(sh, "shortCode")) && !bool(sh, "deleted")) return sh;
        throw ApiError.notFound("No such share: " + code);
    }

    /** A share's switch (canComment, canDownLoad, canTransferSave): on unless its owner turned it off. */
    private static boolean dndAllows(JsonObject sh, String key) {
        return !sh.has(key) || bool(sh, key);
    }

    /** The share of the code, for a visitor: not turned off or expired, and the switch asked on (null for none). */
    private JsonObject dndUsableShare(String code, JsonObject user, String needs) throws ApiError {
        JsonObject sh = dndShareByCode(code);
        if (String.valueOf(id(user)).equals(str(sh, "createUserId"))) return sh;
        if (bool(sh, "disable")) throw new ApiError(200, 4030, "SHARE_DISABLED", "The share is turned off");
        String until = str(sh, "expireAt");
        if (until != null && !until.isEmpty() && java.time.OffsetDateTime.parse(until).toInstant().isBefore(java.time.Instant.now())) {
            throw new ApiError(200, 4031, "SHARE_EXPIRED", "The share has expired");
        }
        if (needs != null && !dndAllows(sh, needs)) throw new ApiError(200, 4032, "NOT_ALLOWED", "The share does not allow this");
        return sh;
    }

    /** share/{id}/complete: the owner's settings of a share (name, password, off, days from now to expire, switches). */
    private JsonElement dndCompleteShare(Call c, JsonObject user) throws ApiError {
        JsonObject sh = null;
        for (JsonObject x : dndShares) if (c.arg(0).equals(str(x, "id")) && !bool(x, "deleted")) sh = x;
        if (sh == null) throw ApiError.notFound("No such share");
        if (!String.valueOf(id(user)).equals(str(sh, "createUserId"))) throw new ApiError(403, 403, "NO_PERMISSION", "Not your share");
        String name = c.param("name");
        if (name != null && !name.trim().isEmpty()) sh.addProperty("name", name.trim());
        String password = c.param("password");
        if (password != null) {
            if (password.isEmpty()) sh.remove("password"); else sh.addProperty("password", password);
        }
        for (String key : new String[]{"disable", "canComment", "canTransferSave", "canDownLoad"}) {
            if (c.body.has(key)) sh.addProperty(key, c.body.get(key).getAsBoolean());
        }
        if (c.body.has("expireDay")) {
            int days = c.body.get("expireDay").getAsInt();
            sh.addProperty("expireDay", days);
            sh.addProperty("expireAt", days > 0 ? java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC).withNano(0).plusDays(days).toString() : "");
        }
        return dndEnvelope(sh, user, true);
    }

    private JsonObject dndShareBean(JsonObject sh, JsonObject viewer, boolean withFiles) {
        boolean owner = viewer != null && String.valueOf(id(viewer)).equals(str(sh, "createUserId"));
        JsonObject out = new JsonObject();
        for (String k : new String[]{"id", "name", "shortCode", "createAt", "spaceId", "parentId"}) out.addProperty(k, str(sh, k));
        out.addProperty("description", orEmpty(str(sh, "description")));
        out.addProperty("url", dndBase + "/s/" + str(sh, "shortCode"));
        out.addProperty("expireDay", (int) lng(sh, "expireDay"));
        out.addProperty("expireAt", orEmpty(str(sh, "expireAt")));
        out.addProperty("expireDayFormat", lng(sh, "expireDay") > 0 ? lng(sh, "expireDay") + " days" : "");
        out.addProperty("expireAtFormat", orEmpty(str(sh, "expireAt")));
        out.addProperty("createAtFormat", str(sh, "createAt"));
        out.addProperty("nowTime", nowIso());
        out.addProperty("canUpload", false);
        out.addProperty("canDownLoad", dndAllows(sh, "canDownLoad"));
        out.addProperty("canTransferSave", dndAllows(sh, "canTransferSave"));
        out.addProperty("canComment", dndAllows(sh, "canComment"));
        out.addProperty("disable", bool(sh, "disable"));
        out.addProperty("needPassword", sh.has("password") && !owner);
        if (owner && sh.has("password")) out.addProperty("password", str(sh, "password"));
        JsonArray permission = new JsonArray();
        permission.add("view");
        permission.add("comment");
        permission.add("download");
        out.add("permission", permission);
        out.add("fileSystemIds", withFiles ? sh.get("fileSystemIds").deepCopy() : new JsonArray());
        JsonObject author = data.userById(Long.parseLong(str(sh, "createUserId")));
        if (author != null) out.add("createUser", dndUser(author));
        return out;
    }

    private JsonObject dndEnvelope(JsonObject sh, JsonObject viewer, boolean withFiles) {
        JsonObject out = new JsonObject();
        out.add("share", dndShareBean(sh, viewer, withFiles));
        out.addProperty("isCollected", dndCollects.getOrDefault(str(sh, "id"), java.util.Collections.emptySet()).contains(id(viewer)));
        return out;
    }

    /** share/create: a share of items of the user's space (all in the folder named), with a new short code. */
    private JsonElement dndCreateShare(Call c, JsonObject user) throws ApiError {
        String spaceId = orEmpty(c.param("spaceId"));
        dndOwnSpace(spaceId, user);
        String folderId = c.param("folderId") == null || c.param("folderId").isEmpty() ? "root" : c.param("folderId");
        List<String> ids = new ArrayList<>();
        JsonElement sent = c.body.get("fileSystemIds");
        if (sent != null && sent.isJsonArray()) for (JsonElement e : sent.getAsJsonArray()) ids.add(e.getAsString());
        if (ids.isEmpty()) throw new ApiError(200, 400, "NOTHING_TO_SHARE", "Choose what to share");
        JsonArray fileIds = new JsonArray();
        String name = null;
        for (String fid : ids) {
            JsonObject f = dndFile(fid);
            if (!spaceId.equals(str(f, "spaceId")) || !folderId.equals(str(f, "parentId"))) throw ApiError.notFound("Not in this folder: " + fid);
            if (name == null) name = str(f, "name");
            fileIds.add(fid);
        }
        long n = dndNextId++;
        JsonObject sh = new JsonObject();
        sh.addProperty("id", "sh-n" + n);
        sh.addProperty("shortCode", "c" + Long.toString(n * 7919 + 1000, 36));
        sh.addProperty("spaceId", spaceId);
        sh.addProperty("parentId", folderId);
        sh.add("fileSystemIds", fileIds);
        sh.addProperty("name", ids.size() > 1 ? name + " +" + (ids.size() - 1) : name);
        sh.addProperty("createUserId", String.valueOf(id(user)));
        sh.addProperty("createAt", nowIso());
        dndShares.add(sh);
        return dndEnvelope(sh, user, true);
    }

    private JsonObject dndShareListItem(JsonObject sh, JsonObject viewer) throws ApiError {
        JsonObject out = dndShareBean(sh, viewer, false);
        out.addProperty("thumbImg", "");
        out.addProperty("insufficientPermissions", false);
        out.addProperty("collectNum", dndCollects.getOrDefault(str(sh, "id"), java.util.Collections.emptySet()).size());
        int comments = 0;
        for (JsonObject x : dndComments) if (str(sh, "shortCode").equals(str(x, "shareCode"))) comments++;
        out.addProperty("commentNum", comments);
        Set<Long> visitors = new LinkedHashSet<>();
        for (JsonObject v : dndVisits) if (str(sh, "id").equals(str(v, "share_id"))) visitors.add(lng(v, "user_id"));
        out.addProperty("viewUserNum", visitors.size());
        out.addProperty("shareNum", 0);
        out.add("space", dndSpace(str(sh, "spaceId")).deepCopy());
        return out;
    }

    /** share/list (made), share/collect/list (collected), share/visit/list (opened): the user's shares, newest first. */
    private JsonElement dndShareList(Call c, JsonObject user, String which) throws ApiError {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = dndShares.size() - 1; i >= 0; i--) {
            JsonObject sh = dndShares.get(i);
            if (bool(sh, "deleted")) continue;
            boolean in;
            if ("mine".equals(which)) {
                in = String.valueOf(id(user)).equals(str(sh, "createUserId"));
            } else if ("collect".equals(which)) {
                in = dndCollects.getOrDefault(str(sh, "id"), java.util.Collections.emptySet()).contains(id(user));
            } else {
                in = false;
                for (JsonObject v : dndVisits) in |= str(sh, "id").equals(str(v, "share_id")) && lng(v, "user_id") == id(user);
            }
            if (in) rows.add(dndShareListItem(sh, user));
        }
        return dndPage(c, rows);
    }

    /** share/shortcode/{code} and share-custom/shortcode/{code}/need: the share, counted as a visit; its files unless a password is needed. */
    private JsonElement dndOpenShare(Call c, JsonObject user) throws ApiError {
        JsonObject sh = dndUsableShare(c.arg(0), user, null);
        if (!String.valueOf(id(user)).equals(str(sh, "createUserId"))) {
            JsonObject visit = new JsonObject();
            visit.addProperty("share_id", str(sh, "id"));
            visit.addProperty("user_id", id(user));
            visit.addProperty("createAt", nowIso());
            dndVisits.add(visit);
        }
        JsonObject env = dndEnvelope(sh, user, true);
        if (env.getAsJsonObject("share").get("needPassword").getAsBoolean()) env.getAsJsonObject("share").add("fileSystemIds", new JsonArray());
        return env;
    }

    /** share-custom/{code}/checkSharePassword: the share's password gives an access token. */
    private JsonElement dndSharePassword(Call c, JsonObject user) throws ApiError {
        JsonObject sh = dndShareByCode(c.arg(0));
        if (!String.valueOf(c.param("password")).equals(str(sh, "password"))) throw new ApiError(200, 4010, "WRONG_PASSWORD", "Wrong password");
        String token = "acc-" + java.util.UUID.randomUUID();
        dndAccess.put(token, str(sh, "shortCode"));
        JsonObject out = new JsonObject();
        out.addProperty("access", token);
        return out;
    }

    /** Whether the user may see the share's files: its owner, no password, or the access token of its password. */
    private void dndCheckAccess(Call c, JsonObject sh, JsonObject user) throws ApiError {
        if (!sh.has("password") || String.valueOf(id(user)).equals(str(sh, "createUserId"))) return;
        if (!str(sh, "shortCode").equals(dndAccess.get(orEmpty(c.param("access"))))) {
            throw new ApiError(200, 4011, "PASSWORD_REQUIRED", "Enter the share's password");
        }
    }

    /** share-custom/{code}/folder/{folder}/children/all: the shared items at root, or a shared folder's items. */
    private JsonElement dndShareChildren(Call c, JsonObject user) throws ApiError {
        JsonObject sh = dndUsableShare(c.arg(0), user, null);
        dndCheckAccess(c, sh, user);
        List<JsonObject> rows = new ArrayList<>();
        if ("root".equals(c.arg(1))) {
            for (JsonElement e : sh.getAsJsonArray("fileSystemIds")) rows.add(dndFileBean(dndFile(e.getAsString())));
        } else {
            JsonObject folder = dndFile(c.arg(1));
            if (!dndShared(sh, folder)) throw ApiError.notFound("Not in this share");
            for (JsonObject f : dndChildren(str(folder, "spaceId"), str(folder, "id"))) rows.add(dndFileBean(f));
        }
        // sort=createAt, asc=desc (newest first) unless asc=asc
        Comparator<JsonObject> byTime = Comparator.comparing((JsonObject f) -> orEmpty(str(f, "createAt")));
        rows.sort("asc".equals(c.param("asc")) ? byTime : byTime.reversed());
        JsonObject out = dndPage(c, rows);
        out.add("share", dndShareBean(sh, user, true));
        return out;
    }

    /** Whether a file is one of the share's items or inside one of its folders. */
    private boolean dndShared(JsonObject sh, JsonObject f) {
        for (int depth = 0; f != null && depth < 32; depth++) {
            for (JsonElement e : sh.getAsJsonArray("fileSystemIds")) if (e.getAsString().equals(str(f, "id"))) return true;
            JsonObject parent = null;
            for (JsonObject x : dndFiles) if (str(x, "id").equals(str(f, "parentId"))) parent = x;
            f = parent;
        }
        return false;
    }

    /** share/{code}/collect|uncollect. */
    private JsonElement dndCollect(Call c, JsonObject user, boolean collect) throws ApiError {
        JsonObject sh = dndShareByCode(c.arg(0));
        Set<Long> set = dndCollects.computeIfAbsent(str(sh, "id"), k -> new LinkedHashSet<>());
        if (collect) set.add(id(user)); else set.remove(id(user));
        return JsonNull.INSTANCE;
    }

    /** share/{code}/visitors: who opened the owner's share, newest first. */
    private JsonElement dndVisitors(Call c, JsonObject user) throws ApiError {
        JsonObject sh = dndShareByCode(c.arg(0));
        if (!String.valueOf(id(user)).equals(str(sh, "createUserId"))) throw new ApiError(403, 403, "NO_PERMISSION", "Not your share");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = dndVisits.size() - 1; i >= 0; i--) {
            JsonObject v = dndVisits.get(i);
            if (!str(sh, "id").equals(str(v, "share_id"))) continue;
            JsonObject r = new JsonObject();
            r.add("user", dndUser(data.userById(lng(v, "user_id"))));
            r.addProperty("createAt", str(v, "createAt"));
            rows.add(r);
        }
        return dndPage(c, rows);
    }

    /** share/{id}/delete: the owner takes the share down. */
    private JsonElement dndDeleteShare(Call c, JsonObject user) throws ApiError {
        for (JsonObject sh : dndShares) {
            if (str(sh, "id").equals(c.arg(0)) && !bool(sh, "deleted")) {
                if (!String.valueOf(id(user)).equals(str(sh, "createUserId"))) throw new ApiError(403, 403, "NO_PERMISSION", "Not your share");
                sh.addProperty("deleted", true);
                return JsonNull.INSTANCE;
            }
        }
        throw ApiError.notFound("No such share");
    }

    private JsonObject dndCommentBean(JsonObject x, boolean withReplies) throws ApiError {
        JsonObject out = new JsonObject();
        out.addProperty("id", str(x, "id"));
        out.addProperty("content", str(x, "content"));
        if (x.has("frameTime") && !x.get("frameTime").isJsonNull()) out.add("frameTime", x.get("frameTime"));
        if (x.has("frameTimeEnd") && !x.get("frameTimeEnd").isJsonNull()) out.add("frameTimeEnd", x.get("frameTimeEnd"));
        out.add("createUser", dndUser(data.userById(lng(x, "user_id"))));
        out.add("images", new JsonArray());
        out.add("links", new JsonArray());
        out.add("mentions", new JsonArray());
        out.addProperty("createAt", str(x, "createAt"));
        out.addProperty("createdAtFormat", str(x, "createAt"));
        out.addProperty("parentCommentId", str(x, "parentCommentId"));
        out.addProperty("rootCommentId", str(x, "rootCommentId"));
        JsonObject file = dndFile(str(x, "fileId"));
        out.add("fileSystem", dndFileBean(file));
        out.add("space", dndSpace(str(file, "spaceId")).deepCopy());
        JsonArray replies = new JsonArray();
        int count = 0;
        for (JsonObject r : dndComments) {
            if (!str(x, "id").equals(str(r, "rootCommentId"))) continue;
            count++;
            if (withReplies) replies.add(dndCommentBean(r, false));
        }
        out.addProperty("replyNum", count);
        out.add("rootReplies", replies);
        return out;
    }

    /**
     * comment: a comment (or a reply, parentCommentId) on a file of the user's space, or through a
     * share code on a shared file (with the share's access when it has a password).
     */
    private JsonElement dndComment(Call c, JsonObject user) throws ApiError {
        String content = c.param("content");
        if (content == null || content.trim().isEmpty()) throw new ApiError(200, 400, "EMPTY_COMMENT", "Write a comment");
        JsonObject file = dndFile(orEmpty(c.param("fileId")));
        String code = c.param("shareCode");
        if (code != null && !code.isEmpty()) {
            JsonObject sh = dndUsableShare(code, user, "canComment");
            if (!dndShared(sh, file)) throw ApiError.notFound("Not in this share");
        } else {
            dndOwnSpace(str(file, "spaceId"), user);
        }
        JsonObject x = new JsonObject();
        x.addProperty("id", "cm-" + dndNextId++);
        x.addProperty("user_id", id(user));
        x.addProperty("fileId", str(file, "id"));
        x.addProperty("shareCode", code);
        x.addProperty("content", content.trim());
        x.add("frameTime", c.body.get("frameTime"));
        x.add("frameTimeEnd", c.body.get("frameTimeEnd"));
        x.addProperty("createAt", nowIso());
        String parent = c.param("parentCommentId");
        if (parent != null && !parent.isEmpty()) {
            JsonObject p = null;
            for (JsonObject y : dndComments) if (parent.equals(str(y, "id"))) p = y;
            if (p == null || !str(p, "fileId").equals(str(file, "id"))) throw ApiError.notFound("No such comment: " + parent);
            x.addProperty("parentCommentId", parent);
            x.addProperty("rootCommentId", p.has("rootCommentId") && !p.get("rootCommentId").isJsonNull() ? str(p, "rootCommentId") : parent);
        }
        dndComments.add(x);
        return dndCommentBean(x, false);
    }

    /** comment/space/{space}/file/{file}/all and comment/share/{code}/file/{file}/list: a file's comments with their replies, newest first. */
    private JsonElement dndFileComments(Call c, JsonObject user, boolean viaShare) throws ApiError {
        JsonObject file = dndFile(c.arg(1));
        if (viaShare) {
            if (!dndShared(dndShareByCode(c.arg(0)), file)) throw ApiError.notFound("Not in this share");
        } else {
            dndOwnSpace(c.arg(0), user);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int i = dndComments.size() - 1; i >= 0; i--) {
            JsonObject x = dndComments.get(i);
            if (str(file, "id").equals(str(x, "fileId")) && !x.has("rootCommentId")) rows.add(dndCommentBean(x, true));
        }
        return dndPage(c, rows);
    }

    /** comment/mine: the user's comments, newest first. */
    private JsonElement dndMyComments(Call c, JsonObject user) throws ApiError {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = dndComments.size() - 1; i >= 0; i--) {
            JsonObject x = dndComments.get(i);
            if (lng(x, "user_id") == id(user)) rows.add(dndCommentBean(x, false));
        }
        return dndPage(c, rows);
    }

    /** comment/{id}/delete: its writer, or the owner of the file's space, removes it with its replies. */
    private JsonElement dndDeleteComment(Call c, JsonObject user) throws ApiError {
        for (JsonObject x : dndComments) {
            if (!c.arg(0).equals(str(x, "id"))) continue;
            JsonObject space = dndSpace(str(dndFile(str(x, "fileId")), "spaceId"));
            if (lng(x, "user_id") != id(user) && !String.valueOf(id(user)).equals(str(space, "createUserId"))) {
                throw new ApiError(403, 403, "NO_PERMISSION", "Not your comment");
            }
            dndComments.removeIf(y -> c.arg(0).equals(str(y, "id")) || c.arg(0).equals(str(y, "rootCommentId")));
            return JsonNull.INSTANCE;
        }
        throw ApiError.notFound("No such comment");
    }

    /**
     * transfer-save/copy|move: items of a share (shareCode) or of the user's own space copied (or,
     * within the user's spaces, moved) into a folder of the user's space; a finished task.
     */
    private JsonElement dndTransfer(Call c, JsonObject user, boolean move) throws ApiError {
        String target = orEmpty(c.param("newSpaceId"));
        dndOwnSpace(target, user);
        String targetFolder = c.param("newFolderId") == null || c.param("newFolderId").isEmpty() ? "root" : c.param("newFolderId");
        if (!"root".equals(targetFolder) && !target.equals(str(dndFile(targetFolder), "spaceId"))) throw ApiError.notFound("No such folder");
        String code = c.param("shareCode");
        JsonObject sh = code == null || code.isEmpty() ? null : dndUsableShare(code, user, "canTransferSave");
        if (sh != null) dndCheckAccess(c, sh, user);
        if (move && sh != null) throw new ApiError(200, 400, "CANNOT_MOVE", "Items of a share can only be copied");
        List<JsonObject> items = new ArrayList<>();
        JsonElement sent = c.body.get("fileSystemIds");
        if (sent != null && sent.isJsonArray()) for (JsonElement e : sent.getAsJsonArray()) items.add(dndFile(e.getAsString()));
        if (items.isEmpty()) throw new ApiError(200, 400, "NOTHING_TO_SAVE", "Choose what to save");
        for (JsonObject f : items) {
            if (sh != null ? !dndShared(sh, f) : !String.valueOf(id(user)).equals(str(dndSpace(str(f, "spaceId")), "createUserId"))) {
                throw ApiError.notFound("Not yours to save: " + str(f, "id"));
            }
            if (move) {
                f.addProperty("spaceId", target);
                f.addProperty("parentId", targetFolder);
            } else {
                dndCopy(f, target, targetFolder);
            }
        }
        return dndTaskOf(user, move ? "move" : "copy", items);
    }

    /** Copies an item (a folder with what it holds) into a folder of a space. */
    private void dndCopy(JsonObject f, String spaceId, String folderId) {
        JsonObject copy = f.deepCopy();
        copy.addProperty("id", "f-n" + dndNextId++);
        copy.addProperty("spaceId", spaceId);
        copy.addProperty("parentId", folderId);
        copy.addProperty("createAt", nowIso());
        dndFiles.add(copy);
        if ("folder".equals(str(f, "type"))) {
            for (JsonObject child : dndChildren(str(f, "spaceId"), str(f, "id"))) dndCopy(child, spaceId, str(copy, "id"));
        }
    }

    private static JsonObject dndTaskBean(JsonObject task) {
        JsonObject out = task.deepCopy();
        out.remove("user_id");
        return out;
    }

    /** task/list: the user's tasks, newest first. */
    private JsonElement dndTaskList(Call c, JsonObject user) {
        JsonArray list = new JsonArray();
        for (int i = dndTasks.size() - 1; i >= 0; i--) {
            if (lng(dndTasks.get(i), "user_id") == id(user)) list.add(dndTaskBean(dndTasks.get(i)));
        }
        return list;
    }

    /** task/{id}: one of the user's tasks. */
    private JsonElement dndTask(Call c, JsonObject user) throws ApiError {
        for (JsonObject t : dndTasks) {
            if (c.arg(0).equals(str(t, "id")) && lng(t, "user_id") == id(user)) return dndTaskBean(t);
        }
        throw ApiError.notFound("No such task");
    }

    /** A source of shotlab.json's assets by source_id, or null. */
    private JsonObject shotlabSource(long sourceId) {
        JsonElement all = dataFile("shotlab.json").get("assets");
        if (all != null && all.isJsonArray()) {
            for (JsonElement e : all.getAsJsonArray()) if (lng(e.getAsJsonObject(), "source_id") == sourceId) return e.getAsJsonObject();
        }
        return null;
    }

    /** source_detail: a source as ShotlabTaskSourceBean, with the viewer's like. */
    private MockResponse shotlabSourceDetail(Call c) throws ApiError {
        JsonObject a = shotlabSource(c.longParam("source_id"));
        if (a == null) throw ApiError.notFound("No such source: " + c.param("source_id"));
        JsonObject viewer = c.user();
        JsonObject x = a.deepCopy();
        x.remove("asset_id");
        x.addProperty("id", lng(a, "source_id"));
        x.addProperty("resource_type", str(a, "source_type"));
        x.addProperty("generate_type", str(a, "source_type"));
        x.addProperty("origin_url", apiBase + str(a, "preview_image"));
        JsonObject like = shotlabLikeState(String.valueOf(lng(a, "source_id")), viewer);
        x.add("is_liked", like.get("liked"));
        x.add("count_like", like.get("count_like"));
        JsonObject out = new JsonObject();
        out.add("source_detail", x);
        return ok(out);
    }

    /** get_user_info: the Shotlab author card (ShotlabUserInfoBean) of user_id. */
    private MockResponse shotlabUserInfo(Call c) throws ApiError {
        JsonObject u = data.userById(c.longParam("user_id"));
        if (u == null) throw ApiError.notFound("No such user");
        JsonObject info = new JsonObject();
        info.addProperty("id", id(u));
        info.addProperty("username", str(u, "nickname"));
        info.addProperty("avatar", str(u, "avatar"));
        info.addProperty("is_dorrono_migrate_user", false);
        JsonObject out = new JsonObject();
        out.add("user_info", info);
        return ok(out);
    }

    /** get_download_source_url: the file URL of one of the user's sources. */
    private MockResponse shotlabDownloadUrl(Call c) throws ApiError {
        JsonObject user = shotlabUser(c);
        JsonObject a = shotlabSource(c.longParam("source_id"));
        if (a == null || lng(a, "user_id") != id(user)) throw ApiError.notFound("No such source of yours");
        JsonObject out = new JsonObject();
        out.addProperty("download_url", apiBase + str(a, "preview_image"));
        return ok(out);
    }

    /** public_canvas_list: the public canvases of aigc-public.json with their authors, by page and page_size. */
    private MockResponse shotlabCanvases(Call c) {
        JsonObject viewer = c.user();
        List<JsonObject> rows = new ArrayList<>();
        JsonElement all = bkFile("aigc-public.json", "canvases");
        if (all.isJsonArray()) {
            for (JsonElement e : all.getAsJsonArray()) {
                JsonObject k = e.getAsJsonObject();
                JsonObject x = new JsonObject();
                x.addProperty("project_id", str(k, "project_id"));
                x.addProperty("name", str(k, "name"));
                x.addProperty("jump_url", str(k, "publication_url"));
                x.addProperty("path", str(k, "canvas_url"));
                x.addProperty("cover", "");
                JsonObject u = data.userById(lng(k, "user_id"));
                if (u != null) x.add("user_info", creatorCard(u, viewer));
                rows.add(x);
            }
        }
        int page = Math.max(1, c.intParam(1, "page"));
        int size = Math.max(1, c.intParam(20, "page_size"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) list.add(rows.get(i));
        JsonObject out = new JsonObject();
        out.add("project_list", list);
        out.addProperty("next_id", page * size < rows.size() ? String.valueOf(page + 1) : null);
        return ok(out);
    }

    /** The file of the path (space, file), in a space the user owns. */
    private JsonObject dndOwnFile(Call c, JsonObject user, int spaceArg, int fileArg) throws ApiError {
        dndOwnSpace(c.arg(spaceArg), user);
        JsonObject f = dndFile(c.arg(fileArg));
        if (!c.arg(spaceArg).equals(str(f, "spaceId"))) throw ApiError.notFound("Not in this space");
        return f;
    }

    /** space/{id}/update: renames the user's space. */
    private JsonElement dndRenameSpace(Call c, JsonObject user) throws ApiError {
        JsonObject space = dndOwnSpace(c.arg(0), user);
        String name = c.param("name");
        if (name == null || name.trim().isEmpty()) throw new ApiError(200, 400, "BAD_NAME", "Name the space");
        space.addProperty("name", name.trim());
        return space.deepCopy();
    }

    /** space/{id}/delete: removes the user's space with what it holds and its shares. */
    private JsonElement dndDeleteSpace(Call c, JsonObject user) throws ApiError {
        JsonObject space = dndOwnSpace(c.arg(0), user);
        dndSpaceList.remove(space);
        dndFiles.removeIf(f -> c.arg(0).equals(str(f, "spaceId")));
        for (JsonObject sh : dndShares) if (c.arg(0).equals(str(sh, "spaceId"))) sh.addProperty("deleted", true);
        return JsonNull.INSTANCE;
    }

    /** space/{id}/{file|folder}/{fid}/rename. */
    private JsonElement dndRename(Call c, JsonObject user) throws ApiError {
        JsonObject f = dndOwnFile(c, user, 0, 2);
        String name = c.param("name");
        if (name == null || name.trim().isEmpty()) throw new ApiError(200, 400, "BAD_NAME", "Give a name");
        f.addProperty("name", name.trim());
        return dndFileBean(f);
    }

    /** space/{id}/folder/{f}/info: what the owner may do there. */
    private JsonElement dndFolderInfo(Call c, JsonObject user) throws ApiError {
        dndOwnSpace(c.arg(0), user);
        if (!"root".equals(c.arg(1))) dndFile(c.arg(1));
        JsonObject out = new JsonObject();
        JsonArray permission = new JsonArray();
        for (String p : new String[]{"view", "upload", "download", "comment", "share", "edit", "delete"}) permission.add(p);
        out.add("permission", permission);
        out.add("reviewCates", new JsonArray());
        return out;
    }

    /**
     * space/{id}/file/{f}/info (the owner's) and share-custom/{code}/file/{f}/info (a shared file): the file as its
     * page reads it: its extension, the address to show (image) or play (video), what the viewer may do.
     */
    private JsonElement dndFileInfo(Call c, JsonObject user, boolean viaShare) throws ApiError {
        JsonObject f;
        JsonObject sh = null;
        if (viaShare) {
            sh = dndUsableShare(c.arg(0), user, null);
            f = dndFile(c.arg(1));
            if (!dndShared(sh, f)) throw ApiError.notFound("Not in this share");
        } else {
            f = dndOwnFile(c, user, 0, 1);
        }
        boolean owner = String.valueOf(id(user)).equals(str(dndSpace(str(f, "spaceId")), "createUserId"));
        JsonObject out = dndFileBean(f);
        JsonObject key = new JsonObject();
        key.addProperty("ext", orEmpty(str(f, "ext")));
        out.add("fileKey", key);
        out.addProperty("preview", "image".equals(str(f, "type")) ? dndFileUrl(f) : "");
        out.addProperty("playUrl", "video".equals(str(f, "type")) ? dndFileUrl(f) : "");
        boolean download = owner || dndAllows(sh, "canDownLoad");
        out.addProperty("canDownload", download);
        JsonArray permission = new JsonArray();
        permission.add("view");
        if (owner || dndAllows(sh, "canComment")) permission.add("comment");
        if (download) permission.add("download");
        if (owner) for (String p : new String[]{"upload", "share", "edit", "delete"}) permission.add(p);
        out.add("permission", permission);
        out.addProperty("role", owner ? "owner" : "visitor");
        return out;
    }

    /** space/folders: the user's spaces as trees of folders (without folderId's own branch), for choosing a target. */
    private JsonElement dndFolderOptions(Call c, JsonObject user) {
        String only = c.param("spaceId");
        String exclude = orEmpty(c.param("folderId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject space : dndSpacesOf(id(user))) {
            if (only != null && !only.isEmpty() && !only.equals(str(space, "id"))) continue;
            JsonObject node = new JsonObject();
            node.addProperty("id", str(space, "id"));
            node.addProperty("type", "space");
            node.addProperty("name", str(space, "name"));
            node.addProperty("spaceId", str(space, "id"));
            node.addProperty("role", "owner");
            node.add("permission", new JsonArray());
            node.add("children", dndFolderTree(str(space, "id"), "root", exclude));
            rows.add(node);
        }
        return dndPage(c, rows);
    }

    private JsonArray dndFolderTree(String spaceId, String parentId, String exclude) {
        JsonArray out = new JsonArray();
        for (JsonObject f : dndChildren(spaceId, parentId)) {
            if (!"folder".equals(str(f, "type")) || str(f, "id").equals(exclude)) continue;
            JsonObject node = new JsonObject();
            node.addProperty("id", str(f, "id"));
            node.addProperty("type", "folder");
            node.addProperty("name", str(f, "name"));
            node.addProperty("spaceId", spaceId);
            node.addProperty("role", "owner");
            node.add("permission", new JsonArray());
            node.add("children", dndFolderTree(spaceId, str(f, "id"), exclude));
            out.add(node);
        }
        return out;
    }

    /** collaborate/space/{id}/folder/root/members: the space's people (its owner). */
    private JsonElement dndMembers(Call c, JsonObject user) throws ApiError {
        JsonObject space = dndSpace(c.arg(0));
        JsonObject owner = data.userById(Long.parseLong(str(space, "createUserId")));
        if (id(owner) != id(user)) throw new ApiError(403, 403, "NO_PERMISSION", "Not a member");
        JsonObject m = new JsonObject();
        m.addProperty("id", "u" + id(owner));
        m.addProperty("nickname", str(owner, "nickname"));
        m.addProperty("headerImg", str(owner, "avatar"));
        m.addProperty("role", "owner");
        m.addProperty("status", "joined");
        m.addProperty("isFreeze", false);
        JsonArray members = new JsonArray();
        members.add(m);
        JsonObject out = new JsonObject();
        out.add("members", members);
        out.addProperty("memberNum", members.size());
        out.add("permission", new JsonArray());
        return out;
    }

    private JsonObject dndTaskOf(JsonObject user, String type, List<JsonObject> items) {
        int files = 0, folders = 0;
        for (JsonObject f : items) if ("folder".equals(str(f, "type"))) folders++; else files++;
        JsonObject task = new JsonObject();
        task.addProperty("id", "tk-" + dndNextId++);
        task.addProperty("user_id", id(user));
        task.addProperty("status", "completed");
        task.addProperty("type", type);
        task.addProperty("fileNum", files);
        task.addProperty("folderNum", folders);
        task.addProperty("createAt", nowIso());
        if (!items.isEmpty()) {
            JsonObject fs = new JsonObject();
            fs.addProperty("name", str(items.get(0), "name"));
            fs.addProperty("type", str(items.get(0), "type"));
            fs.addProperty("ext", str(items.get(0), "ext"));
            task.add("fileSystem", fs);
        }
        dndTasks.add(task);
        JsonObject out = new JsonObject();
        out.add("task", dndTaskBean(task));
        return out;
    }

    /** recycle/{space}/{kind}/{id}/bin: the item goes to the space's recycle bin (a task). */
    private JsonElement dndToBin(Call c, JsonObject user) throws ApiError {
        JsonObject f = dndOwnFile(c, user, 0, 2);
        f.addProperty("inBin", true);
        f.addProperty("updateAt", nowIso());
        f.addProperty("updateUserId", id(user));
        return dndTaskOf(user, "recycle", List.of(f));
    }

    /** recycle/{space}/list: what the space's bin holds, last binned first. */
    private JsonElement dndBin(Call c, JsonObject user) throws ApiError {
        dndOwnSpace(c.arg(0), user);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : dndFiles) {
            if (!c.arg(0).equals(str(f, "spaceId")) || !bool(f, "inBin")) continue;
            JsonObject x = dndFileBean(f);
            x.addProperty("isInRecycleBin", true);
            JsonObject by = data.userById(lng(f, "updateUserId"));
            if (by != null) x.add("updateUser", dndUser(by));
            x.addProperty("nowTime", nowIso());
            rows.add(x);
        }
        rows.sort(Comparator.comparing((JsonObject x) -> orEmpty(str(x, "updateAt"))).reversed());
        return dndPage(c, rows);
    }

    /** recycle/{space}/{kind}/{id}/restore|delete: one item back out of the bin, or gone for good. */
    private JsonElement dndBinOne(Call c, JsonObject user, boolean restore) throws ApiError {
        JsonObject f = dndOwnFile(c, user, 0, 2);
        if (!bool(f, "inBin")) throw ApiError.notFound("Not in the recycle bin");
        dndFromBin(f, restore);
        return JsonNull.INSTANCE;
    }

    /** recycle/{space}/restore|delete with fileSystemIds: several items (a task). */
    private JsonElement dndBinMany(Call c, JsonObject user, boolean restore) throws ApiError {
        dndOwnSpace(c.arg(0), user);
        List<JsonObject> items = new ArrayList<>();
        JsonElement sent = c.body.get("fileSystemIds");
        if (sent != null && sent.isJsonArray()) {
            for (JsonElement e : sent.getAsJsonArray()) {
                JsonObject f = dndFile(e.getAsString());
                if (!c.arg(0).equals(str(f, "spaceId")) || !bool(f, "inBin")) throw ApiError.notFound("Not in the recycle bin: " + e.getAsString());
                items.add(f);
            }
        }
        for (JsonObject f : items) dndFromBin(f, restore);
        return dndTaskOf(user, restore ? "restore" : "delete", items);
    }

    private void dndFromBin(JsonObject f, boolean restore) {
        if (restore) {
            f.remove("inBin");
            return;
        }
        List<JsonObject> gone = new ArrayList<>();
        gone.add(f);
        for (int i = 0; i < gone.size(); i++) {
            for (JsonObject x : dndFiles) if (str(gone.get(i), "id").equals(str(x, "parentId"))) gone.add(x);
        }
        dndFiles.removeAll(gone);
    }

    /**
     * EDU_NATIVE_COURSE_LEARNED: the user's learning (type week: the last 7 days, else all): the
     * time of the chapters played, the courses begun and those with every chapter played.
     */
    private MockResponse eduLearnInfo(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long since = "week".equals(c.param("type")) ? System.currentTimeMillis() - 7L * 24 * 3600 * 1000 : 0;
        java.util.Map<Long, Set<Long>> played = eduPlayed(id(user), since);
        long seconds = eduSeconds(played);
        int ended = 0;
        for (java.util.Map.Entry<Long, Set<Long>> e : played.entrySet()) {
            if (e.getValue().size() >= courseById(e.getKey()).getAsJsonArray("chapters").size()) ended++;
        }
        // exceed: the share of the other users who learned less in the same span (the header's "learned more than").
        int others = 0, behind = 0;
        for (JsonElement u : data.users) {
            long other = id(u.getAsJsonObject());
            if (other == id(user)) continue;
            others++;
            if (eduSeconds(eduPlayed(other, since)) < seconds) behind++;
        }
        JsonObject info = new JsonObject();
        info.addProperty("exceed", (others == 0 ? 0 : behind * 100 / others) + "%");
        info.addProperty("duration", seconds);
        info.addProperty("duration_hour", (int) (seconds / 3600));
        info.addProperty("learning_course", played.size() - ended);
        info.addProperty("end_course", ended);
        JsonObject out = new JsonObject();
        out.add("learn_info", info);
        if (!isVip(user)) {
            JsonObject vip = new JsonObject();
            vip.addProperty("message", "Members learn the member courses free");
            vip.addProperty("link", eduVipPage);
            out.add("vip_info", vip);
        }
        return ok(out);
    }

    /** Course id -> the chapters the user played since the given time. */
    private java.util.Map<Long, Set<Long>> eduPlayed(long userId, long since) {
        java.util.Map<Long, Set<Long>> played = new java.util.LinkedHashMap<>();
        for (java.util.Map.Entry<String, Long> e : chaptersPlayed.getOrDefault(userId, java.util.Collections.emptyMap()).entrySet()) {
            if (e.getValue() < since) continue;
            String[] k = e.getKey().split(":");
            played.computeIfAbsent(Long.parseLong(k[0]), x -> new LinkedHashSet<>()).add(Long.parseLong(k[1]));
        }
        return played;
    }

    /** The time of the chapters played, in seconds. */
    private long eduSeconds(java.util.Map<Long, Set<Long>> played) throws ApiError {
        long seconds = 0;
        for (java.util.Map.Entry<Long, Set<Long>> e : played.entrySet()) {
            for (JsonElement ch : courseById(e.getKey()).getAsJsonArray("chapters")) {
                if (e.getValue().contains(id(ch.getAsJsonObject()))) seconds += lng(ch.getAsJsonObject(), "duration");
            }
        }
        return seconds;
    }

    /**
     * Shotlab reference uploads: upload_no -> {user_id, file_type, file_name, file_size, done, url},
     * and the size of each part received (a raw PUT body reaches the handlers as text, so the
     * parts are checked by size and the file itself is not kept).
     */
    private final java.util.Map<String, JsonObject> shotlabUploads = new java.util.LinkedHashMap<>();
    private final java.util.Map<String, java.util.TreeMap<Integer, Long>> shotlabParts = new java.util.HashMap<>();

    /**
     * get_single_upload_prepare_url/{file_type}: an upload number and the file's parts of 64 KiB,
     * each PUT to /v2/shotlab/upload_part/{no}/{n} (its ETag names the upload, part and size).
     */
    private MockResponse shotlabPrepare(Call c) throws ApiError {
        JsonObject user = shotlabUser(c);
        if (c.param("user_id") != null && !c.param("user_id").equals(String.valueOf(id(user)))) throw ApiError.forbidden("USER_MISMATCH", "Not your account", null);
        long size = c.longParam("file_size");
        if (size <= 0) throw ApiError.badRequest("Bad file size");
        String type = c.arg(0);
        String mime = orEmpty(c.param("file_mime_type"));
        if (!mime.startsWith(type + "/")) throw ApiError.business("FILE_TYPE_MISMATCH", "A " + type + " file is needed, not " + mime);
        String no = "su-" + (shotlabUploads.size() + 1);
        JsonObject up = new JsonObject();
        up.addProperty("user_id", id(user));
        up.addProperty("file_type", type);
        up.addProperty("file_name", c.param("file_name"));
        up.addProperty("file_size", size);
        shotlabUploads.put(no, up);
        shotlabParts.put(no, new java.util.TreeMap<>());
        JsonArray parts = new JsonArray();
        int count = (int) ((size + PART_SIZE - 1) / PART_SIZE);
        for (int i = 0; i < count; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("part_number", i + 1);
            p.addProperty("offset", i * PART_SIZE);
            p.addProperty("size", Math.min(PART_SIZE, size - i * PART_SIZE));
            p.addProperty("upload_url", apiBase + "/v2/shotlab/upload_part/" + no + "/" + (i + 1));
            parts.add(p);
        }
        JsonObject out = new JsonObject();
        out.addProperty("upload_no", no);
        out.addProperty("request_method", "PUT");
        out.addProperty("is_slice", count > 1);
        out.add("upload_params", parts);
        return ok(out);
    }

    /** A part PUT: counted when it is the prepared slice; answers its ETag. */
    private MockResponse shotlabPart(Call c) throws ApiError {
        JsonObject up = shotlabUploads.get(c.arg(0));
        if (up == null) throw ApiError.notFound("No such upload");
        int n = (int) c.argLong(1);
        long size = c.request.getBodySize();
        long expected = Math.min(PART_SIZE, lng(up, "file_size") - (n - 1) * PART_SIZE);
        if (n < 1 || expected <= 0 || size != expected) throw ApiError.badRequest("Part " + n + " is not the prepared slice");
        shotlabParts.get(c.arg(0)).put(n, size);
        return ok(new JsonObject()).setHeader("ETag", c.arg(0) + "-" + n + "-" + size);
    }

    /** upload_complete/{no}: every part arrived and is listed with its ETag; the upload is done. */
    private MockResponse shotlabComplete(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject up = shotlabUploads.get(c.arg(0));
        if (up == null || lng(up, "user_id") != id(user)) throw ApiError.notFound("No such upload");
        java.util.TreeMap<Integer, Long> parts = shotlabParts.get(c.arg(0));
        JsonElement sent = c.body.get("list");
        long received = 0;
        for (long b : parts.values()) received += b;
        if (received != lng(up, "file_size") || sent == null || sent.getAsJsonArray().size() != parts.size()) {
            throw ApiError.business("UPLOAD_INCOMPLETE", "Not every part of the file arrived");
        }
        for (JsonElement e : sent.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            int n = (int) lng(p, "part_number");
            JsonObject h = p.getAsJsonObject("headers");
            if (!parts.containsKey(n) || h == null || !(c.arg(0) + "-" + n + "-" + parts.get(n)).equals(str(h, "ETag"))) {
                throw ApiError.business("UPLOAD_PART_MISMATCH", "Part " + n + " does not match");
            }
        }
        up.addProperty("done", true);
        up.addProperty("created_at", nowIso());
        up.addProperty("url", apiBase + "/shotlab-uploads/" + c.arg(0) + "/" + orEmpty(str(up, "file_name")).replaceAll("[^A-Za-z0-9._-]", "_"));
        JsonObject out = new JsonObject();
        out.addProperty("upload_no", c.arg(0));
        out.addProperty("preview_url", str(up, "url"));
        return ok(out);
    }

    /** An upload's state as get_upload_info and the transcode socket report it. */
    private JsonObject shotlabUploadState(String no, JsonObject up) {
        JsonObject out = new JsonObject();
        out.addProperty("upload_no", no);
        out.addProperty("file_type", str(up, "file_type"));
        boolean done = bool(up, "done");
        out.addProperty("check_status", done ? "normal" : "checking");
        out.addProperty("upload_status", done ? "success" : "uploading");
        if (done) {
            out.addProperty("s3_url", str(up, "url"));
            out.addProperty("preview_url", str(up, "url"));
        }
        return out;
    }

    /** get_upload_info/{no}: the user's upload's state. */
    private MockResponse shotlabUploadInfo(Call c) throws ApiError {
        JsonObject user = shotlabUser(c);
        JsonObject up = shotlabUploads.get(c.arg(0));
        if (up == null || lng(up, "user_id") != id(user)) throw ApiError.notFound("No such upload");
        return ok(shotlabUploadState(c.arg(0), up));
    }

    /** /ws/transcode_upload/{no}: reports the upload's state once, then closes; an unknown upload is closed with 1008. */
    private MockResponse shotlabUploadSocket(Call c) {
        String no = c.arg(0);
        JsonObject up = shotlabUploads.get(no);
        return new MockResponse().withWebSocketUpgrade(new okhttp3.WebSocketListener() {
            @Override
            public void onOpen(okhttp3.WebSocket socket, okhttp3.Response response) {
                if (up == null) {
                    socket.close(1008, "No such upload");
                    return;
                }
                socket.send(BackendServer.GSON.toJson(shotlabUploadState(no, up)));
                socket.close(1000, "reported");
            }
        });
    }

    /** user_upload_history: the user's finished reference uploads of file_type ("all" for any), newest first, from next_id. */
    private MockResponse shotlabUploadHistory(Call c) throws ApiError {
        JsonObject user = shotlabUser(c);
        String type = orEmpty(c.param("file_type"));
        boolean collectedOnly = "1".equals(c.param("is_collect"));
        List<JsonObject> rows = new ArrayList<>();
        for (java.util.Map.Entry<String, JsonObject> e : shotlabUploads.entrySet()) {
            JsonObject up = e.getValue();
            if (lng(up, "user_id") != id(user) || !bool(up, "done") || collectedOnly) continue;
            if (!type.isEmpty() && !"all".equals(type) && !type.equals(str(up, "file_type"))) continue;
            JsonObject x = new JsonObject();
            x.addProperty("id", Long.parseLong(e.getKey().substring(3)));
            x.addProperty("upload_no", e.getKey());
            x.addProperty("user_id", id(user));
            x.addProperty("file_type", str(up, "file_type"));
            x.addProperty("resource_type", str(up, "file_type"));
            x.addProperty("origin_url", str(up, "url"));
            x.addProperty("preview_url", str(up, "url"));
            x.addProperty("preview_image", str(up, "url"));
            x.addProperty("size", lng(up, "file_size"));
            x.addProperty("created_at", str(up, "created_at"));
            x.addProperty("is_collect", 0);
            rows.add(0, x);
        }
        int from = Math.max(0, c.intParam(0, "next_id"));
        int size = Math.max(1, c.intParam(20, "page_size"));
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) list.add(rows.get(i));
        JsonObject out = new JsonObject();
        out.add("upload_list", list);
        out.addProperty("total", rows.size());
        out.addProperty("page_size", size);
        out.addProperty("next_id", from + size < rows.size() ? String.valueOf(from + size) : null);
        return ok(out);
    }

    /** canvas/project/{url}/like_status: likes of a public canvas (resource/like with its URL or project id). */
    private MockResponse shotlabCanvasLikes(Call c) {
        JsonObject state = shotlabLikeState(c.arg(0), c.user());
        JsonObject out = new JsonObject();
        out.add("is_liked", state.get("liked"));
        out.add("count_like", state.get("count_like"));
        return ok(out);
    }

    /** An activity command of shotlab.json by its code, or null. */
    private JsonObject shotlabCommand(String code) {
        JsonArray all = dataFile("shotlab.json").getAsJsonArray("commands");
        if (all != null) for (JsonElement e : all) if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(orEmpty(code).trim())) return e.getAsJsonObject();
        return null;
    }

    private boolean shotlabClaimed(JsonObject user, JsonObject command) {
        for (JsonObject log : coinLogs.getOrDefault(id(user), java.util.Collections.emptyList())) {
            if (str(command, "commandId").equals(str(log, "command_id"))) return true;
        }
        return false;
    }

    /**
     * rpc/v1/point/command/check|info|claim: whether a code is an activity's command; its gift and
     * whether the user has it; claiming adds the gift's coins once.
     */
    private MockResponse shotlabCommandRoute(Call c) throws ApiError {
        String action = c.arg(0);
        JsonObject command = shotlabCommand(c.param("code"));
        JsonObject out = new JsonObject();
        if ("check".equals(action)) {
            out.addProperty("matched", command != null);
            return ok(out);
        }
        JsonObject user = c.requireUser();
        if (c.param("userId") != null && !c.param("userId").equals(String.valueOf(id(user)))) throw ApiError.forbidden("USER_MISMATCH", "Not your account", null);
        if (command == null) throw ApiError.business("COMMAND_NOT_FOUND", "No such command");
        if ("info".equals(action)) {
            out.addProperty("commandId", str(command, "commandId"));
            out.addProperty("matched", true);
            out.addProperty("hasClaimed", shotlabClaimed(user, command));
            out.addProperty("popupTitle", str(command, "popupTitle"));
            out.addProperty("popupDesc", str(command, "popupDesc"));
            out.add("creationCoin", command.get("creationCoin"));
            out.addProperty("pointRemark", str(command, "pointRemark"));
            return ok(out);
        }
        if (!"claim".equals(action)) throw ApiError.notFound("No such command action: " + action);
        boolean claimed = shotlabClaimed(user, command);
        if (!claimed) {
            JsonObject log = new JsonObject();
            log.addProperty("remark", str(command, "pointRemark"));
            log.addProperty("createdAt", nowIso());
            log.add("opCreationCoin", command.get("creationCoin"));
            log.addProperty("command_id", str(command, "commandId"));
            coinLogs.computeIfAbsent(id(user), k -> new ArrayList<>()).add(log);
        }
        out.addProperty("success", !claimed);
        return ok(out);
    }

    /** Invites made: id -> {spaceId, role, createUserId}. */
    private final java.util.Map<String, JsonObject> dndInvites = new java.util.LinkedHashMap<>();

    /** The file's address for downloading. */
    private String dndFileUrl(JsonObject f) {
        return dndBase + "/files/" + str(f, "spaceId") + "/" + str(f, "id") + "/" + orEmpty(str(f, "name")).replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /** download/space/{space}/file/{id}/fileDownloadOp (owner) and download/share/{code}/file/{id}/fileDownloadOp (a shared file). */
    private JsonElement dndDownloadOne(Call c, JsonObject user, boolean viaShare) throws ApiError {
        JsonObject f;
        if (viaShare) {
            JsonObject sh = dndUsableShare(c.arg(0), user, "canDownLoad");
            dndCheckAccess(c, sh, user);
            f = dndFile(c.arg(1));
            if (!dndShared(sh, f)) throw ApiError.notFound("Not in this share");
        } else {
            f = dndOwnFile(c, user, 0, 1);
        }
        if ("folder".equals(str(f, "type"))) throw new ApiError(200, 400, "IS_FOLDER", "Folders are downloaded file by file");
        JsonObject out = new JsonObject();
        out.addProperty("origin", dndFileUrl(f));
        return out;
    }

    /** download/batch: the files of the items chosen in the user's space, folders opened, each with its folder path. */
    private JsonElement dndDownloadBatch(Call c, JsonObject user) throws ApiError {
        dndOwnSpace(orEmpty(c.param("spaceId")), user);
        JsonArray out = new JsonArray();
        JsonElement ids = c.body.get("ids");
        if (ids == null || !ids.isJsonArray()) ids = c.body.get("fileSystemIds");
        if (ids == null || !ids.isJsonArray()) throw new ApiError(200, 400, "NOTHING_TO_DOWNLOAD", "Choose what to download");
        for (JsonElement e : ids.getAsJsonArray()) {
            JsonObject f = dndFile(e.getAsString());
            if (!c.param("spaceId").equals(str(f, "spaceId"))) throw ApiError.notFound("Not in this space");
            dndAddDownloads(f, new JsonArray(), out);
        }
        return out;
    }

    private void dndAddDownloads(JsonObject f, JsonArray parents, JsonArray out) {
        if ("folder".equals(str(f, "type"))) {
            JsonArray inner = parents.deepCopy();
            JsonObject p = new JsonObject();
            p.addProperty("id", str(f, "id"));
            p.addProperty("name", str(f, "name"));
            inner.add(p);
            for (JsonObject child : dndChildren(str(f, "spaceId"), str(f, "id"))) dndAddDownloads(child, inner, out);
            return;
        }
        JsonObject x = new JsonObject();
        x.addProperty("id", str(f, "id"));
        x.addProperty("spaceId", str(f, "spaceId"));
        x.addProperty("name", str(f, "name"));
        x.addProperty("url", dndFileUrl(f));
        x.add("parents", parents);
        out.add(x);
    }

    /** comment/{space|share}/.../file/{id}/mentions: who may be named: the space's owner and the file's commenters. */
    private JsonElement dndMentions(Call c, JsonObject user, boolean viaShare) throws ApiError {
        JsonObject f = dndFile(c.arg(1));
        if (viaShare) {
            if (!dndShared(dndShareByCode(c.arg(0)), f)) throw ApiError.notFound("Not in this share");
        } else {
            dndOwnFile(c, user, 0, 1);
        }
        Set<Long> people = new LinkedHashSet<>();
        people.add(Long.parseLong(str(dndSpace(str(f, "spaceId")), "createUserId")));
        for (JsonObject x : dndComments) if (str(f, "id").equals(str(x, "fileId"))) people.add(lng(x, "user_id"));
        people.remove(id(user));
        List<JsonObject> rows = new ArrayList<>();
        for (long uid : people) {
            JsonObject u = data.userById(uid);
            if (u == null) continue;
            JsonObject m = new JsonObject();
            m.addProperty("id", "u" + uid);
            m.addProperty("nickname", str(u, "nickname"));
            m.addProperty("headerImg", orEmpty(str(u, "avatar")));
            rows.add(m);
        }
        return dndPage(c, rows);
    }

    /** invite/{space}/invite/generate/{role}: the owner's invite link to the space with that role. */
    private JsonElement dndInvite(Call c, JsonObject user) throws ApiError {
        JsonObject space = dndOwnSpace(c.arg(0), user);
        String role = c.arg(1);
        if (!java.util.Arrays.asList("editMember", "viewMember", "commentMember", "admin").contains(role)) {
            throw new ApiError(200, 400, "BAD_ROLE", "No such role: " + role);
        }
        JsonObject invite = new JsonObject();
        invite.addProperty("id", "iv-" + dndNextId++);
        invite.addProperty("spaceId", c.arg(0));
        invite.addProperty("role", role);
        invite.addProperty("url", dndBase + "/invite/" + str(invite, "id"));
        invite.addProperty("description", role);
        invite.add("createUser", dndUser(user));
        dndInvites.put(str(invite, "id"), invite);
        JsonObject out = new JsonObject();
        JsonObject bean = invite.deepCopy();
        bean.add("space", space.deepCopy());
        out.add("invite", bean);
        out.addProperty("collaborationNum", 1);
        out.addProperty("isSelfUsed", false);
        out.addProperty("isSpaceMember", true);
        out.add("space", space.deepCopy());
        return out;
    }

    /** invite/{space}/{invite}/update/{role}: the owner changes the role an invite grants. */
    private JsonElement dndInviteRole(Call c, JsonObject user) throws ApiError {
        dndOwnSpace(c.arg(0), user);
        JsonObject invite = dndInvites.get(c.arg(1));
        if (invite == null || !c.arg(0).equals(str(invite, "spaceId"))) throw ApiError.notFound("No such invite");
        invite.addProperty("role", c.arg(2));
        invite.addProperty("description", c.arg(2));
        return JsonNull.INSTANCE;
    }

    /**
     * EDU_NATIVE_FREE_GET_COURSE_INFO: the viewer's membership and member free courses: as many
     * as courses.json marks can_vip_free_get (none without membership), and how many were taken.
     */
    private MockResponse eduFreeInfo(Call c) {
        JsonObject user = c.user();
        boolean member = user != null && isVip(user);
        int max = 0, taken = 0;
        Set<Long> owned = user == null ? java.util.Collections.emptySet() : courseOwners.getOrDefault(id(user), java.util.Collections.emptySet());
        for (JsonElement e : data.courses) {
            JsonObject k = e.getAsJsonObject();
            if (!bool(k, "can_vip_free_get") || bool(k, "is_free")) continue;
            if (member) max++;
            if (owned.contains(id(k))) taken++;
        }
        JsonObject vip = new JsonObject();
        vip.addProperty("vip_flag", member ? (int) lng(user.getAsJsonObject("vip"), "flag") : 0);
        JsonObject num = new JsonObject();
        num.addProperty("max_recent_receive_course_num", max);
        num.addProperty("recent_receive_course_num", taken);
        num.addProperty("edu_max_recent_receive_course_num", 0);
        num.addProperty("edu_recent_receive_course_num", 0);
        JsonObject out = new JsonObject();
        out.add("vip", vip);
        out.add("num", num);
        return ok(out);
    }

    /**
     * EDU_NATIVE_COURSE_PLAY_SOURCE: a chapter's video (an mp4 under /media/: the chapter's "file",
     * else course-{course}-{chapter}.mp4) for a viewer holding the course, or any viewer of a
     * chapter marked trial.
     */
    private MockResponse eduPlaySource(Call c) throws ApiError {
        JsonObject course = courseById(c.argLong(0));
        long chapter = c.argLong(1);
        JsonObject ch = null;
        if (course.has("chapters")) for (JsonElement e : course.getAsJsonArray("chapters")) if (id(e.getAsJsonObject()) == chapter) ch = e.getAsJsonObject();
        if (ch == null) throw ApiError.notFound("No such chapter: " + chapter);
        if (!bool(ch, "trial") && !ownsCourse(course, c.user())) throw ApiError.business("COURSE_NOT_POSSESSED", "Learn the course first");
        String file = ch.has("file") ? str(ch, "file") : "course-" + id(course) + "-" + chapter + ".mp4";
        JsonObject video = new JsonObject();
        video.addProperty("qiniu_url", apiBase + "/media/" + file);
        JsonObject content = new JsonObject();
        content.add("video", video);
        JsonObject config = new JsonObject();
        config.addProperty("type", "mp4");
        config.addProperty("code", "");
        JsonObject library = new JsonObject();
        library.add("content", content);
        library.add("play_config", config);
        JsonObject out = new JsonObject();
        out.add("library", library);
        return ok(out);
    }

    /** STOCK_DETAIL (a web page the search and the AI chat open): the footage of stock-footage.json as HTML. */
    private MockResponse stockFootagePage(Call c) throws ApiError {
        for (JsonObject f : stockFootage()) {
            if (!c.arg(0).equals(str(f, "productId"))) continue;
            StringBuilder tags = new StringBuilder();
            if (f.has("tags")) for (JsonElement t : f.getAsJsonArray("tags")) tags.append("<li>").append(escapeHtml(t.getAsString())).append("</li>");
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escapeHtml(str(f, "productName")) + "</title></head><body>"
                    + "<h1>" + escapeHtml(str(f, "productName")) + "</h1>"
                    + "<p>" + escapeHtml(str(f, "resolution")) + " · " + escapeHtml(str(f, "duration")) + "</p>"
                    + "<ul>" + tags + "</ul></body></html>";
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html);
        }
        throw ApiError.notFound("No such footage: " + c.arg(0));
    }

    /** The stock section's home page (the drawer's stock entry): the footage of stock-footage.json, each linked to its page. */
    private MockResponse stockHomePage(Call c) {
        StringBuilder rows = new StringBuilder();
        for (JsonObject f : stockFootage()) {
            rows.append("<li><a href=\"").append(escapeHtml(c.request.getRequestUrl().encodedPath() + "/v2/stock/" + str(f, "productId") + "/detail")).append("\">")
                    .append(escapeHtml(str(f, "productName"))).append("</a> ").append(escapeHtml(str(f, "resolution"))).append("</li>");
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Stock footage</title></head><body>"
                + "<h1>Stock footage</h1><ul>" + rows + "</ul></body></html>";
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html);
    }

    /** A contributor's stock page (the drawer's "my stock"): the items the user contributed, with their review state. */
    private MockResponse stockProfilePage(Call c) throws ApiError {
        JsonObject u = data.userById(c.argLong(0));
        if (u == null) throw ApiError.notFound("No such user");
        StringBuilder rows = new StringBuilder();
        synchronized (this) {
            for (JsonObject item : stockItems.values()) {
                if (lng(item, "user_id") != id(u)) continue;
                rows.append("<li>").append(escapeHtml(str(item, "title"))).append(" (").append(escapeHtml(str(item, "status"))).append(")</li>");
            }
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escapeHtml(str(u, "nickname")) + "</title></head><body>"
                + "<h1>" + escapeHtml(str(u, "nickname")) + "</h1><ul>" + rows + "</ul></body></html>";
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html);
    }

    private static String escapeHtml(String s) {
        return orEmpty(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A file as DndShareFileInfo (the gallery's view of it), with its comment count and neighbours. */
    private JsonObject dndFileInfo(JsonObject f, String prev, String next, boolean canDownload) throws ApiError {
        JsonObject out = dndFileBean(f);
        out.addProperty("parentId", str(f, "parentId"));
        String url = dndFileUrl(f);
        out.addProperty("origin", url);
        out.addProperty("preview", url);
        out.addProperty("playUrl", "video".equals(str(f, "type")) ? url : "");
        out.add("reviewCates", new JsonArray());
        out.add("parentIds", new JsonArray());
        out.add("parents", new JsonArray());
        int comments = 0;
        for (JsonObject x : dndComments) if (str(f, "id").equals(str(x, "fileId"))) comments++;
        out.addProperty("commentNum", comments);
        out.addProperty("previousFileId", prev);
        out.addProperty("nextFileId", next);
        out.addProperty("canDownload", canDownload);
        out.add("space", dndSpace(str(f, "spaceId")).deepCopy());
        return out;
    }

    /**
     * space/{id}/folder/{f}/images and share-custom/{code}/folder/{f}/images: the pictures of a
     * folder (of the shared items at a share's root), newest first, each with its neighbours.
     */
    private JsonElement dndImages(Call c, JsonObject user, boolean viaShare) throws ApiError {
        List<JsonObject> items = new ArrayList<>();
        boolean canDownload = true;
        if (viaShare) {
            JsonObject sh = dndUsableShare(c.arg(0), user, null);
            dndCheckAccess(c, sh, user);
            canDownload = dndAllows(sh, "canDownLoad");
            if ("root".equals(c.arg(1))) {
                for (JsonElement e : sh.getAsJsonArray("fileSystemIds")) items.add(dndFile(e.getAsString()));
            } else {
                JsonObject folder = dndFile(c.arg(1));
                if (!dndShared(sh, folder)) throw ApiError.notFound("Not in this share");
                items.addAll(dndChildren(str(folder, "spaceId"), str(folder, "id")));
            }
        } else {
            dndOwnSpace(c.arg(0), user);
            items.addAll(dndChildren(c.arg(0), c.arg(1)));
        }
        List<JsonObject> images = new ArrayList<>();
        for (JsonObject f : items) if ("image".equals(str(f, "type"))) images.add(f);
        images.sort(Comparator.comparing((JsonObject f) -> orEmpty(str(f, "createAt"))).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            rows.add(dndFileInfo(images.get(i), i > 0 ? str(images.get(i - 1), "id") : null,
                    i + 1 < images.size() ? str(images.get(i + 1), "id") : null, canDownload));
        }
        return dndPage(c, rows);
    }

    /** collaborate/user/{member}/update/{role} and .../delete: the space's owner (its only member here) keeps the role. */
    private JsonElement dndMemberChange(Call c, JsonObject user) throws ApiError {
        JsonObject space = dndOwnSpace(orEmpty(c.param("spaceId")), user);
        if (("u" + str(space, "createUserId")).equals(c.arg(0))) throw new ApiError(200, 400, "OWNER_FIXED", "The owner's place cannot change");
        throw ApiError.notFound("No such member: " + c.arg(0));
    }


    private static final String STOCK = "stock_base_url";
    /** stock_base_url, for the part URLs the stock prepare hands out. */
    private String stockBase = "";

    private void registerStockNotesAndChats(BackendServer s) {
        stockBase = s.setting(STOCK).replaceAll("/+$", "");
        // contributing stock footage: create, form, upload (prepare, part, complete), final submit, check
        s.route("POST", STOCK, "http_path_stock_form_create", this::stockCreate);
        s.route("GET", STOCK, "http_path_stock_form_detail", this::stockFormDetail);
        s.route("GET", STOCK, "http_path_stock_form_category", c -> ok(listOf(bkFile("stock-footage.json", "upload_categories"))));
        s.route("GET", STOCK, "http_path_stock_tag_recommend", this::stockTags);
        s.route(null, STOCK, "http_path_stock_form_submit", this::stockSubmit);
        s.route(null, STOCK, "http_path_stock_upload_prepare", this::stockPrepare);
        s.routeFixed(null, STOCK, "/stock-parts/%s", this::stockPart);
        s.route(null, STOCK, "http_path_stock_form_complete", this::stockComplete);
        s.route(null, STOCK, "http_path_stock_check", this::stockCheck);
        s.route("GET", STOCK, "http_path_stock_detail_for_upload", this::stockItemPage);
        // notes: the publish check and topic search, followed topics, the list's tabs and top, comment users, likes, deletes
        noteFeedPath = s.setting("http_path_note2_feed_recommend");
        topicNewestPath = s.setting("http_path_note2_topic_detail_newest");
        s.route("POST", API, "http_path_note2_publish_check", this::notePublishCheck);
        s.route("GET", API, "http_path_note2_publish_topic_search", this::searchTopics);
        s.route("GET", API, "http_path_note2_topic_follow_list", this::followedTopics);
        s.route("GET", API, "http_path_note2_filters", this::noteFilters);
        s.route("GET", API, "http_path_note2_feed_top", this::noteFeedTop);
        s.route("GET", "webview_base_url", "http_path_note_comment_users", this::commentUsers);
        s.route("POST", "webview_base_url", "http_path_note_comment_opinion", this::likeNoteComment);
        s.route("PUT", "webview_base_url", "http_path_note_comment_delete", this::deleteNoteComment);
        // chats: the message quota, chat settings, the history search's frequency limit
        s.route("GET", API, "http_path_im_quota", this::imQuota);
        s.route(null, API, "http_path_message_chat_setting", this::chatSettings);
        s.routeFixed("GET", API, "/v2/freq_limit", this::freqLimit);
        s.route("GET", API, "http_path_msg_unread", this::unreadCounts);
        s.route(null, API, "http_path_stock_batch", this::stockCards);
        s.route("POST", API, "http_path_note2_text2_image_generate", this::textToImage);
        // start-up: the splash settings SplashConfigLoader fetches
    }

    /** The note feed's path and a topic's newest notes' path (%s: topic id) on the API host, for the list's tabs. */
    private String noteFeedPath = "";
    private String topicNewestPath = "";

    /** Stock items created through STOCK_FORM_CREATE, by stock number. */
    private final java.util.Map<String, JsonObject> stockItems = new java.util.LinkedHashMap<>();
    /** Stock uploads prepared: uploadNo -> {stock_no, user_id}; the bytes that arrived, by uploadNo. */
    private final java.util.Map<String, JsonObject> stockUploads = new java.util.HashMap<>();
    private final java.util.Map<String, byte[]> stockBytes = new java.util.HashMap<>();

    /** The caller, who must be the user the path names (the stock URLs carry the user id). */
    private static JsonObject pathUser(Call c, int index) throws ApiError {
        JsonObject user = c.requireUser();
        if (!String.valueOf(id(user)).equals(c.arg(index))) {
            throw ApiError.business("STOCK_USER_MISMATCH", "This request is for another account");
        }
        return user;
    }

    /** The caller's stock item of the path's stock number. */
    private synchronized JsonObject ownStock(Call c, JsonObject user) throws ApiError {
        JsonObject item = stockItems.get(c.arg(0));
        if (item == null || lng(item, "user_id") != id(user)) throw ApiError.notFound("No such stock item");
        return item;
    }

    /** STOCK_FORM_CREATE: one stock item per entry of list, answered by the entry's creationId. */
    private synchronized MockResponse stockCreate(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        if (!String.valueOf(id(user)).equals(c.param("user_id"))) {
            throw ApiError.business("STOCK_USER_MISMATCH", "This request is for another account");
        }
        JsonElement list = c.body.get("list");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            throw ApiError.badRequest("Nothing to create");
        }
        JsonObject out = new JsonObject();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject entry = e.getAsJsonObject();
            String creation = str(entry, "creationId");
            if (creation == null || creation.isEmpty()) throw ApiError.badRequest("An entry has no creationId");
            String stockNo = "SN" + (8001 + stockItems.size());
            JsonObject item = new JsonObject();
            item.addProperty("stock_no", stockNo);
            item.addProperty("user_id", id(user));
            item.addProperty("stock_type", c.param("stockType"));
            item.addProperty("title", orEmpty(str(entry, "title")));
            item.addProperty("status", "created");
            item.addProperty("created_at", System.currentTimeMillis() / 1000);
            stockItems.put(stockNo, item);
            JsonObject created = new JsonObject();
            created.addProperty("stockNo", stockNo);
            created.addProperty("title", str(item, "title"));
            out.add(creation, created);
        }
        return ok(out);
    }

    /** The tags of the user's other stock forms, newest first, each once. */
    private synchronized JsonArray tagHistoryOf(long userId, String except) {
        List<JsonObject> items = new ArrayList<>(stockItems.values());
        java.util.Collections.reverse(items);
        Set<String> tags = new LinkedHashSet<>();
        for (JsonObject item : items) {
            if (lng(item, "user_id") != userId || item.get("stock_no").getAsString().equals(except) || !item.has("form")) continue;
            for (String t : orEmpty(str(item.getAsJsonObject("form"), "tag")).split(",")) {
                if (!t.trim().isEmpty()) tags.add(t.trim());
            }
        }
        JsonArray out = new JsonArray();
        tags.forEach(out::add);
        return out;
    }

    /** STOCK_FORM_DETAIL: the item's title and the flags of its saved form, the user's tag history, the VIP pricing offer. */
    private MockResponse stockFormDetail(Call c) throws ApiError {
        JsonObject user = pathUser(c, 1);
        JsonObject item = ownStock(c, user);
        JsonObject form = item.has("form") ? item.getAsJsonObject("form") : new JsonObject();
        JsonObject detail = new JsonObject();
        for (String flag : new String[]{"isAlpha", "isLoop", "is_exclusive", "is_vip_area"}) {
            detail.addProperty(flag, form.has(flag) ? form.get(flag).getAsInt() : 0);
        }
        JsonElement offer = bkFile("stock-footage.json", "upload_form");
        JsonObject out = new JsonObject();
        out.addProperty("title", form.has("title") ? str(form, "title") : str(item, "title"));
        out.add("detail", detail);
        out.add("tagHistory", tagHistoryOf(id(user), str(item, "stock_no")));
        out.add("vip_enable", offer.isJsonObject() ? offer.getAsJsonObject().get("vip_enable") : null);
        out.add("vip_discount", offer.isJsonObject() ? offer.getAsJsonObject().get("vip_discount") : null);
        return ok(out);
    }

    private static Set<String> wordSet(String text) {
        Set<String> out = new LinkedHashSet<>();
        for (String w : orEmpty(text).toLowerCase(java.util.Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!w.isEmpty()) out.add(w);
        }
        return out;
    }

    /**
     * STOCK_TAG_RECOMMEND: the tags of the stock footage that shares a tag with the ones chosen or
     * a word with the title, those already chosen left out.
     */
    private MockResponse stockTags(Call c) throws ApiError {
        JsonObject user = pathUser(c, 1);
        ownStock(c, user);
        Set<String> chosen = new LinkedHashSet<>();
        for (String t : orEmpty(c.param("tags")).split(",")) {
            if (!t.trim().isEmpty()) chosen.add(t.trim().toLowerCase(java.util.Locale.ROOT));
        }
        Set<String> words = wordSet(c.param("title"));
        Set<String> tags = new LinkedHashSet<>();
        for (JsonElement e : bkArray("stock-footage.json", "footage")) {
            JsonObject f = e.getAsJsonObject();
            List<String> its = new ArrayList<>();
            for (JsonElement t : f.has("tags") ? f.getAsJsonArray("tags") : new JsonArray()) its.add(t.getAsString());
            boolean related = false;
            for (String t : its) related |= chosen.contains(t.toLowerCase(java.util.Locale.ROOT)) || words.contains(t.toLowerCase(java.util.Locale.ROOT));
            for (String w : wordSet(str(f, "productName"))) related |= words.contains(w);
            if (!related) continue;
            for (String t : its) {
                if (!chosen.contains(t.toLowerCase(java.util.Locale.ROOT))) tags.add(t);
            }
        }
        JsonArray out = new JsonArray();
        tags.forEach(out::add);
        JsonObject result = new JsonObject();
        result.add("tags", out);
        return ok(result);
    }

    /** The leaf category ids of stock-footage.json upload_categories (the ones a form may name). */
    private Set<String> stockLeafCategories() {
        Set<String> out = new LinkedHashSet<>();
        java.util.ArrayDeque<JsonElement> todo = new java.util.ArrayDeque<>();
        bkArray("stock-footage.json", "upload_categories").forEach(todo::add);
        while (!todo.isEmpty()) {
            JsonObject n = todo.pop().getAsJsonObject();
            JsonElement children = n.get("children");
            if (children == null || !children.isJsonArray() || children.getAsJsonArray().size() == 0) {
                out.add(str(n.getAsJsonObject("node"), "id"));
            } else {
                children.getAsJsonArray().forEach(todo::add);
            }
        }
        return out;
    }

    /**
     * STOCK_FORM_SUBMIT /{stockNo}/form_submit/{final}/{userId}: the form is checked (title 1-40
     * characters, 5-30 tags, 1-3 leaf categories, price within upload_form's range, in cents) and
     * kept; the final submit ("true", after the upload completed) sends the item to review.
     */
    private synchronized MockResponse stockSubmit(Call c) throws ApiError {
        JsonObject user = pathUser(c, 2);
        JsonObject item = ownStock(c, user);
        boolean last = "true".equals(c.arg(1));
        JsonObject form = c.body;
        String title = orEmpty(str(form, "title")).trim();
        if (title.isEmpty() || title.length() > 40) throw ApiError.business("STOCK_TITLE_INVALID", "The title needs 1 to 40 characters");
        Set<String> tags = new LinkedHashSet<>();
        for (String t : orEmpty(str(form, "tag")).split(",")) if (!t.trim().isEmpty()) tags.add(t.trim());
        if (tags.size() < 5 || tags.size() > 30) throw ApiError.business("STOCK_TAGS_INVALID", "Give 5 to 30 different tags");
        Set<String> leaves = stockLeafCategories();
        String[] cats = orEmpty(str(form, "category")).split(",");
        if (cats.length < 1 || cats.length > 3) throw ApiError.business("STOCK_CATEGORY_INVALID", "Choose 1 to 3 categories");
        for (String cat : cats) {
            if (!leaves.contains(cat.trim())) throw ApiError.business("STOCK_CATEGORY_INVALID", "No such category: " + cat);
        }
        JsonObject offer = bkFile("stock-footage.json", "upload_form").getAsJsonObject();
        long price = lng(form, "price");
        if (price < lng(offer, "min_price") || price > lng(offer, "max_price")) {
            throw ApiError.business("STOCK_PRICE_INVALID", "The price is out of range");
        }
        if (last && !"uploaded".equals(str(item, "status"))) {
            throw ApiError.business("STOCK_UPLOAD_INCOMPLETE", "The footage file has not arrived");
        }
        item.add("form", form.deepCopy());
        item.addProperty("title", title);
        if (last) {
            item.addProperty("status", "reviewing");
            item.addProperty("submitted_at", System.currentTimeMillis() / 1000);
        } else if ("created".equals(str(item, "status"))) {
            item.addProperty("status", "form_saved");
        }
        JsonObject out = new JsonObject();
        out.addProperty("stockNo", str(item, "stock_no"));
        out.addProperty("status", str(item, "status"));
        return ok(out);
    }

    /**
     * STOCK_UPLOAD_PREPARE: for an item whose form was saved, one upload number and one form part
     * (field "file") to /stock-parts/{uploadNo}; the size is the one the app sent.
     */
    private synchronized MockResponse stockPrepare(Call c) throws ApiError {
        JsonObject user = pathUser(c, 1);
        JsonObject item = ownStock(c, user);
        if ("created".equals(str(item, "status"))) throw ApiError.business("STOCK_FORM_MISSING", "Fill in the form first");
        if ("reviewing".equals(str(item, "status"))) throw ApiError.business("STOCK_IN_REVIEW", "This footage is already in review");
        long size = c.longParam("fileSize");
        if (size <= 0) throw ApiError.badRequest("Bad file size");
        String uploadNo = "stock-" + str(item, "stock_no") + "-" + (stockUploads.size() + 1);
        JsonObject upload = new JsonObject();
        upload.addProperty("stock_no", str(item, "stock_no"));
        upload.addProperty("user_id", id(user));
        upload.addProperty("file_name", c.param("fileName"));
        stockUploads.put(uploadNo, upload);
        item.addProperty("status", "uploading");
        JsonObject part = new JsonObject();
        part.addProperty("partNumber", 1);
        part.addProperty("offset", 0);
        part.addProperty("size", size);
        part.addProperty("uploadUrl", stockBase + "/stock-parts/" + uploadNo);
        part.add("header", new JsonObject());
        JsonObject fields = new JsonObject();
        fields.addProperty("uploadNo", uploadNo);
        part.add("body", fields);
        JsonArray params = new JsonArray();
        params.add(part);
        JsonObject complete = new JsonObject();
        JsonArray headers = new JsonArray();
        headers.add("ETag");
        complete.add("headers", headers);
        complete.addProperty("body", false);
        JsonObject out = new JsonObject();
        out.addProperty("uploadNo", uploadNo);
        out.addProperty("requestMethod", "POST");
        out.addProperty("isSlice", false);
        out.addProperty("isFormUpload", true);
        out.addProperty("fileKey", "file");
        out.add("complete", complete);
        out.add("uploadParams", params);
        return ok(out);
    }

    /** The footage file of a prepared stock upload (multipart field "file"); answers its ETag. */
    private synchronized MockResponse stockPart(Call c) throws ApiError {
        if (!stockUploads.containsKey(c.arg(0))) throw ApiError.notFound("No such upload");
        byte[] bytes = c.files.get("file");
        if (bytes == null || bytes.length == 0) throw ApiError.badRequest("No file in the part");
        stockBytes.put(c.arg(0), bytes);
        return ok(new JsonObject()).setHeader("ETag", md5(bytes));
    }

    /** STOCK_FORM_COMPLETE: the item's upload (uploadNo) with its file arrived; the item is uploaded. */
    private synchronized MockResponse stockComplete(Call c) throws ApiError {
        JsonObject user = pathUser(c, 1);
        JsonObject item = ownStock(c, user);
        String uploadNo = c.param("uploadNo");
        JsonObject upload = uploadNo == null ? null : stockUploads.get(uploadNo);
        if (upload == null || !str(item, "stock_no").equals(str(upload, "stock_no"))) throw ApiError.notFound("No such upload");
        byte[] bytes = stockBytes.get(uploadNo);
        if (bytes == null) throw ApiError.business("UPLOAD_INCOMPLETE", "The file has not arrived");
        item.addProperty("status", "uploaded");
        item.addProperty("upload_no", uploadNo);
        item.addProperty("file_size", bytes.length);
        item.addProperty("file_md5", md5(bytes));
        JsonObject out = new JsonObject();
        out.addProperty("uploadNo", uploadNo);
        out.addProperty("size", bytes.length);
        return ok(out);
    }

    /** STOCK_CHECK: the item reached the server in full (file and final form); answers its state. */
    private MockResponse stockCheck(Call c) throws ApiError {
        JsonObject user = pathUser(c, 1);
        JsonObject item = ownStock(c, user);
        if (!"reviewing".equals(str(item, "status"))) {
            throw ApiError.business("STOCK_NOT_SUBMITTED", "This footage has not been submitted");
        }
        JsonObject out = new JsonObject();
        out.addProperty("stockNo", str(item, "stock_no"));
        out.addProperty("status", str(item, "status"));
        out.addProperty("title", str(item, "title"));
        return ok(out);
    }

    /** STOCK_DETAIL_FOR_UPLOAD: the item's page (the web screen opens it): title, state, tags, price. */
    private synchronized MockResponse stockItemPage(Call c) throws ApiError {
        JsonObject item = stockItems.get(c.arg(0));
        if (item == null) throw ApiError.notFound("No such stock item");
        JsonObject form = item.has("form") ? item.getAsJsonObject("form") : new JsonObject();
        String html = "<!doctype html><html><head><meta charset=\"utf-8\"><title>" + escapeHtml(str(item, "title"))
                + "</title></head><body><h1>" + escapeHtml(str(item, "title")) + "</h1><p>Stock no. "
                + escapeHtml(str(item, "stock_no")) + " - " + escapeHtml(str(item, "status")) + "</p><p>Tags: "
                + escapeHtml(str(form, "tag")) + "</p><p>Price: " + lng(form, "price") / 100.0 + "</p></body></html>";
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html);
    }

    /** A topic of note_topics.json as Note2TopicBean (the fields NOTE2_TOPIC_DETAIL answers). */
    private JsonObject topicBean(JsonObject t, JsonObject viewer) {
        int followers = 0;
        for (Set<Long> set : topicFollows.values()) if (set.contains(id(t))) followers++;
        int notes = notesOfTopic(t).size();
        JsonObject out = new JsonObject();
        out.addProperty("id", id(t));
        out.addProperty("name", str(t, "name"));
        out.addProperty("description", str(t, "description"));
        JsonObject count = new JsonObject();
        count.addProperty("count_note", notes);
        count.addProperty("count_follow", followers);
        out.add("count", count);
        out.addProperty("is_followed", viewer != null && topicFollows.getOrDefault(id(viewer), java.util.Collections.emptySet()).contains(id(t)));
        return out;
    }

    /** The topic's notes still there. */
    private List<JsonObject> notesOfTopic(JsonObject t) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : t.has("note_ids") ? t.getAsJsonArray("note_ids") : new JsonArray()) {
            JsonObject n = BackendData.find(data.notes, e.getAsLong());
            if (n != null) out.add(n);
        }
        return out;
    }

    private List<JsonObject> allTopics() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : bkArray("note_topics.json", null)) out.add(e.getAsJsonObject());
        return out;
    }

    /** NOTE2_TOPIC_FOLLOW_LIST: the topics the user follows (NOTE2_TOPIC_DETAIL_FOLLOW), latest first, 10 a page. */
    private MockResponse followedTopics(Call c) throws ApiError {
        long uid = c.argLong(0);
        if (data.userById(uid) == null) throw ApiError.notFound("No such user");
        List<Long> ids = new ArrayList<>(topicFollows.getOrDefault(uid, java.util.Collections.emptySet()));
        java.util.Collections.reverse(ids);
        JsonObject viewer = c.user();
        List<JsonObject> topics = new ArrayList<>();
        for (long tid : ids) topics.add(topicBean(topicById(tid), viewer));
        return ok(pageOfRows(c, topics, "page_size"));
    }

    /** NOTE2_PUBLISH_TOPIC_SEARCH (name): the topics whose name holds the words, most notes first. */
    private MockResponse searchTopics(Call c) {
        String name = orEmpty(c.param("name")).trim().toLowerCase(java.util.Locale.ROOT);
        JsonObject viewer = c.user();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : allTopics()) {
            if (orEmpty(str(t, "name")).toLowerCase(java.util.Locale.ROOT).contains(name)) found.add(t);
        }
        found.sort(Comparator.comparingInt((JsonObject t) -> notesOfTopic(t).size()).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject t : found) out.add(topicBean(t, viewer));
        return ok(out);
    }

    /**
     * NOTE2_PUBLISH_CHECK (title, content, article_id): before publishing, the related work must be
     * one the user may see, and the same title and text must not be a note the user already published.
     */
    private MockResponse notePublishCheck(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String article = c.param("article_id");
        if (article != null && !article.isEmpty() && !"0".equals(article) && !"null".equals(article)) {
            JsonObject w = data.workById(Long.parseLong(article));
            if (w == null || (bool(w, "is_private") && lng(w, "author_id") != id(user))) {
                throw ApiError.business("NOTE_ARTICLE_UNAVAILABLE", "The related work is not available");
            }
        }
        String title = orEmpty(c.param("title")).trim();
        String content = orEmpty(c.param("content")).trim();
        synchronized (data.notes) {
            for (JsonElement e : data.notes) {
                JsonObject n = e.getAsJsonObject();
                if (lng(n, "author_id") == id(user) && title.equals(orEmpty(str(n, "title")).trim())
                        && content.equals(orEmpty(str(n, "content")).trim()) && !(title + content).isEmpty()) {
                    throw ApiError.business("NOTE_DUPLICATE", "You already published this note");
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("pass", true);
        return ok(out);
    }

    /**
     * NOTE2_BTN_FILTERS: the note list's tabs: all notes (the feed, selected) and one per topic of
     * note_topics.json (its newest notes), as paths on the API host.
     */
    private MockResponse noteFilters(Call c) {
        JsonArray tabs = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("name", "All");
        all.addProperty("value", "all");
        all.addProperty("selected", true);
        all.addProperty("url", noteFeedPath);
        tabs.add(all);
        for (JsonObject t : allTopics()) {
            JsonObject tab = new JsonObject();
            tab.addProperty("name", str(t, "name"));
            tab.addProperty("value", "topic_" + id(t));
            tab.addProperty("selected", false);
            tab.addProperty("url", String.format(topicNewestPath, id(t)));
            tabs.add(tab);
        }
        JsonObject out = new JsonObject();
        out.add("tab_list", tabs);
        return ok(out);
    }

    /**
     * NOTE2_FEED_TOP: hot = the topics by followers then notes (those with any), week = topics with
     * a note from the last seven days, no special columns.
     */
    private MockResponse noteFeedTop(Call c) {
        JsonObject viewer = c.user();
        long weekAgo = System.currentTimeMillis() / 1000 - 7 * 24 * 3600;
        List<JsonObject> topics = allTopics();
        java.util.Map<Long, JsonObject> beans = new java.util.HashMap<>();
        for (JsonObject t : topics) beans.put(id(t), topicBean(t, viewer));
        topics.sort(Comparator.comparingLong((JsonObject t) -> lng(beans.get(id(t)).getAsJsonObject("count"), "count_follow"))
                .thenComparingLong(t -> lng(beans.get(id(t)).getAsJsonObject("count"), "count_note")).reversed());
        JsonArray hot = new JsonArray();
        JsonArray week = new JsonArray();
        for (JsonObject t : topics) {
            JsonObject count = beans.get(id(t)).getAsJsonObject("count");
            if (lng(count, "count_note") + lng(count, "count_follow") > 0) hot.add(beans.get(id(t)));
            for (JsonObject n : notesOfTopic(t)) {
                if (lng(n, "publish_time") >= weekAgo) {
                    week.add(beans.get(id(t)));
                    break;
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("hot", hot);
        out.add("week", week);
        out.add("special_column", new JsonArray());
        return ok(out);
    }

    /** NOTE_COMMENT_IDS (ids): the commenters the note comments name, as NoteCommentUserBean. */
    private MockResponse commentUsers(Call c) {
        JsonArray out = new JsonArray();
        for (String s : orEmpty(c.param("ids")).split(",")) {
            JsonObject u;
            try {
                u = data.userById(Long.parseLong(s.trim()));
            } catch (NumberFormatException e) {
                continue;
            }
            if (u == null) continue;
            JsonObject b = userBean(u);
            JsonObject bean = new JsonObject();
            bean.addProperty("id", id(u));
            bean.add("username", b.get("nickname"));
            bean.add("avatar", b.get("avatar"));
            bean.add("badge", b.get("badge"));
            bean.add("vipFlag", b.get("vipFlag"));
            bean.add("userGroups", b.get("userGroups"));
            out.add(bean);
        }
        return ok(out);
    }

    /** The note comment (NOTE_COMMENT_SEND) of this note, or 404. */
    private JsonObject noteComment(long noteId, long commentId) throws ApiError {
        List<JsonObject> list = noteComments.getOrDefault(noteId, java.util.Collections.emptyList());
        synchronized (list) {
            for (JsonObject x : list) if (id(x) == commentId) return x;
        }
        throw ApiError.notFound("No such comment");
    }

    /** NOTE_COMMENT_OPINION: the user likes (opinion_value 1) or unlikes a note comment; its like count follows. */
    private MockResponse likeNoteComment(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject x = noteComment(c.longParam("topic_code"), c.longParam("comment_id"));
        if (!"like".equals(c.param("opinion_type"))) throw ApiError.badRequest("Unknown opinion " + c.param("opinion_type"));
        Set<Long> liked = data.commentLikes.computeIfAbsent(id(user), k -> java.util.Collections.synchronizedSet(new LinkedHashSet<>()));
        boolean like = "1".equals(c.param("opinion_value"));
        synchronized (x) {
            boolean changed = like ? liked.add(id(x)) : liked.remove(id(x));
            if (changed) x.addProperty("likeCount", Math.max(0, lng(x, "likeCount") + (like ? 1 : -1)));
        }
        JsonObject out = new JsonObject();
        out.addProperty("likeCount", lng(x, "likeCount"));
        out.addProperty("currentUserLike", like ? 1 : 0);
        return ok(out);
    }

    /** NOTE_COMMENT_DELETE /{comment}/comment_delete/{module}/{note}: the commenter or the note's author removes it and its replies. */
    private MockResponse deleteNoteComment(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long noteId = c.argLong(2);
        JsonObject x = noteComment(noteId, c.argLong(0));
        if (lng(x, "userId") != id(user) && lng(x, "noteUserId") != id(user)) {
            throw new ApiError(403, 403, "FORBIDDEN", "Not your comment");
        }
        List<JsonObject> list = noteComments.get(noteId);
        synchronized (list) {
            list.removeIf(y -> id(y) == id(x) || lng(y, "parentId") == id(x));
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", id(x));
        return ok(out);
    }

    /** A page of notes (notePage) with each note as the card NoteListResult holds (Note2ListCardBean: type, note). */
    private static JsonObject asNoteCards(JsonObject page) {
        JsonArray cards = new JsonArray();
        for (JsonElement n : page.getAsJsonArray("list")) {
            JsonObject card = new JsonObject();
            card.addProperty("type", "note");
            card.add("note", n);
            cards.add(card);
        }
        page.add("list", cards);
        return page;
    }

    /** user id -> the day (epoch day) and the people the user started chats with on it that used a point (IM_QUOTA). */
    private final java.util.Map<Long, java.util.Map.Entry<Long, Set<Long>>> chatsToday = new java.util.concurrent.ConcurrentHashMap<>();
    /** "user:business" -> times (ms) the limited business was used (/v2/freq_limit). */
    private final java.util.Map<String, List<Long>> freqUses = new java.util.concurrent.ConcurrentHashMap<>();

    /** The user's chat settings: messages.json chat_setting_defaults with what the app set (MESSAGE_CHAT_SETTING). */
    private JsonObject chatSetting(long uid) {
        JsonObject out = bkFile("messages.json", "chat_setting_defaults").deepCopy().getAsJsonObject();
        JsonElement own = data.settingsOf(uid).get("chat_setting");
        if (own != null && own.isJsonObject()) for (java.util.Map.Entry<String, JsonElement> e : own.getAsJsonObject().entrySet()) out.add(e.getKey(), e.getValue());
        return out;
    }

    /** MESSAGE_CHAT_SETTING: GET the user's settings (with the bound phone, masked); POST changes the fields sent. */
    private MockResponse chatSettings(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        JsonObject defaults = bkFile("messages.json", "chat_setting_defaults").getAsJsonObject();
        if ("POST".equals(c.method())) {
            JsonObject own = data.settingsOf(id(user)).has("chat_setting") ? data.settingsOf(id(user)).getAsJsonObject("chat_setting") : new JsonObject();
            for (java.util.Map.Entry<String, JsonElement> e : c.body.entrySet()) {
                if (!defaults.has(e.getKey())) throw ApiError.badRequest("Unknown setting " + e.getKey());
                if ("contact_permission".equals(e.getKey()) && e.getValue().getAsInt() != 1 && e.getValue().getAsInt() != 2) {
                    throw ApiError.badRequest("contact_permission is 1 (members only) or 2 (everyone)");
                }
                own.add(e.getKey(), e.getValue());
            }
            data.settingsOf(id(user)).add("chat_setting", own);
            return ok(chatSetting(id(user)));
        }
        JsonObject out = chatSetting(id(user));
        out.addProperty("user_phone", maskPhone(str(user, "phone")));
        return ok(out);
    }

    /** A phone number as the settings pages show it: the first three and last four digits ("" for none). */
    private static String maskPhone(String phone) {
        phone = orEmpty(phone);
        return phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
    }

    /**
     * IM_QUOTA (to): messaging someone who follows you is free; otherwise a member has a daily
     * quota (messages.json im_quota by VIP flag) of people to start chats with, one point per new
     * person a day (VIP_TIP when spent); a non-member may message those whose chat setting allows
     * everyone, and is refused (USER_NOT_VIP) by those allowing members only. Without "to", the
     * caller's own quota.
     */
    private MockResponse imQuota(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        long me = id(user);
        boolean member = isVip(user);
        JsonObject vipInfo = user.has("vip") && user.get("vip").isJsonObject() ? user.getAsJsonObject("vip") : new JsonObject();
        JsonObject limits = bkFile("messages.json", "im_quota").getAsJsonObject();
        int daily = !member ? 0 : (int) lng(limits, lng(vipInfo, "flag") >= 2 ? "svip_daily" : "vip_daily");
        long today = java.time.LocalDate.now(java.time.ZoneOffset.UTC).toEpochDay();
        java.util.Map.Entry<Long, Set<Long>> day = chatsToday.compute(me, (k, v) -> v == null || v.getKey() != today
                ? new java.util.AbstractMap.SimpleEntry<>(today, java.util.Collections.synchronizedSet(new LinkedHashSet<>())) : v);
        JsonObject out = new JsonObject();
        out.addProperty("from", String.valueOf(me));
        String to = c.param("to");
        if (to != null && !to.isEmpty()) {
            long target;
            try {
                target = Long.parseLong(to.trim());
            } catch (NumberFormatException e) {
                throw ApiError.badRequest("Bad recipient " + to);
            }
            if (data.userById(target) == null) throw ApiError.notFound("No such user");
            out.addProperty("to", to);
            if (data.isFollowing(target, me)) {
                out.addProperty("free", true);
                out.addProperty("freeReason", "follow");
            } else if (!member && lng(chatSetting(target), "contact_permission") == 1) {
                throw ApiError.business("USER_NOT_VIP", "This user takes messages from members only");
            } else if (!member) {
                out.addProperty("free", true);
                out.addProperty("freeReason", "open_to_all");
            } else if (!day.getValue().contains(target)) {
                if (day.getValue().size() >= daily) throw ApiError.business("VIP_TIP", "You have used today's messages");
                day.getValue().add(target);
            }
        }
        out.addProperty("quota", daily);
        out.addProperty("vipBalance", Math.max(0, daily - day.getValue().size()));
        out.addProperty("balance", 0);
        out.addProperty("freeReason", out.has("freeReason") ? str(out, "freeReason") : member ? (lng(vipInfo, "flag") >= 2 ? "svip" : "vip") : "");
        JsonObject vip = new JsonObject();
        vip.addProperty("vipType", member ? lng(vipInfo, "flag") : 0);
        vip.addProperty("startTime", lng(vipInfo, "start_time") * 1000);
        vip.addProperty("endTime", lng(vipInfo, "end_time") * 1000);
        vip.addProperty("vipPackageType", str(vipInfo, "package"));
        out.add("vip", vip);
        return ok(out);
    }

    /** /v2/freq_limit (businessType): allowed while the user used it fewer times than messages.json freq_limits allows in the last minute. */
    private MockResponse freqLimit(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String business = c.param("businessType");
        JsonElement limit = bkFile("messages.json", "freq_limits").getAsJsonObject().get(orEmpty(business));
        if (limit == null) throw ApiError.badRequest("Unknown business " + business);
        long now = System.currentTimeMillis();
        List<Long> uses = freqUses.computeIfAbsent(id(user) + ":" + business, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
        synchronized (uses) {
            uses.removeIf(t -> t < now - 60_000);
            if (uses.size() >= lng(limit.getAsJsonObject(), "per_minute")) {
                throw ApiError.business("FREQ_LIMIT", "Too many searches, try again in a minute");
            }
            uses.add(now);
            JsonObject out = new JsonObject();
            out.addProperty("allowed", true);
            out.addProperty("remaining", lng(limit.getAsJsonObject(), "per_minute") - uses.size());
            return ok(out);
        }
    }

    /**
     * MSG_UNREAD: the Message tab's counts, from what others did to the user's things (the stand-in
     * keeps no read marks, so every item counts): comments on the user's works and notes and replies
     * to the user's comments, followers, likes and collects of the user's works and likes of the
     * user's notes, open credit invites to the user.
     */
    private MockResponse unreadCounts(Call c) throws ApiError {
        long me = id(c.requireUser());
        int comments = 0;
        for (List<JsonObject> list : data.comments.values()) {
            synchronized (list) {
                for (JsonObject x : list) {
                    if (lng(x, "user_id") == me) continue;
                    JsonObject w = data.workById(lng(x, "work_id"));
                    JsonObject parent = lng(x, "referer_id") == 0 ? null : data.commentById(lng(x, "referer_id"));
                    if (parent != null ? lng(parent, "user_id") == me : w != null && lng(w, "author_id") == me) comments++;
                }
            }
        }
        for (List<JsonObject> list : noteComments.values()) {
            synchronized (list) {
                for (JsonObject x : list) if (lng(x, "userId") != me && lng(x, "noteUserId") == me) comments++;
            }
        }
        int likes = 0;
        for (JsonObject w : data.worksBy(me)) {
            for (long u : data.likersOf(id(w))) if (u != me) likes++;
            for (long u : data.collectorsOf(id(w))) if (u != me) likes++;
        }
        for (JsonElement e : data.notes) {
            JsonObject n = e.getAsJsonObject();
            if (lng(n, "author_id") != me) continue;
            for (java.util.Map.Entry<Long, Set<Long>> l : data.noteLikes.entrySet()) if (l.getKey() != me && l.getValue().contains(id(n))) likes++;
        }
        int invites = 0;
        synchronized (data.teamInvites) {
            for (JsonObject i : data.teamInvites) if (lng(i, "user_id") == me && "inviting".equals(str(i, "status"))) invites++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("subscribe_favfolder_count", 0);
        out.addProperty("comment_at_count", comments);
        out.addProperty("new_fans_count", data.followers(me).size());
        out.addProperty("like_and_bookmark_count", likes);
        out.addProperty("team_work_count", invites);
        out.addProperty("system_notify_count", 0);
        return ok(out);
    }

    /** STOCK_BATCH (a JSON array of user ids): each user's stock footage card: the items the user contributed and got to review. */
    private synchronized MockResponse stockCards(Call c) {
        JsonArray out = new JsonArray();
        JsonElement ids = c.body.get("list");
        for (JsonElement e : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
            JsonObject u = data.userById(e.getAsLong());
            if (u == null) continue;
            int items = 0;
            for (JsonObject item : stockItems.values()) if (lng(item, "user_id") == id(u) && "reviewing".equals(str(item, "status"))) items++;
            JsonObject card = new JsonObject();
            card.addProperty("userId", id(u));
            card.addProperty("avatar", str(u, "avatar"));
            card.addProperty("nickname", str(u, "nickname"));
            card.addProperty("orderCount", 0);
            card.addProperty("stockCount", items);
            card.addProperty("signType", bool(u, "enterprise") ? "company" : "creator");
            out.add(card);
        }
        return ok(listOf(out));
    }

    /**
     * NOTE2_TEXT_2_IMAGE_AI ({text}): a picture made from the text (1-100 characters): a 256x256
     * PNG whose colours follow the text's hash, kept with the uploads and served under /uploads/;
     * answers its url.
     */
    private MockResponse textToImage(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        String text = orEmpty(c.param("text")).trim();
        if (text.isEmpty() || text.length() > 100) throw ApiError.business("TEXT_INVALID", "Describe the picture in 1 to 100 characters");
        int hash = text.hashCode();
        int size = 256;
        byte[] raw = new byte[size * (1 + size * 3)];
        int i = 0;
        for (int y = 0; y < size; y++) {
            raw[i++] = 0;  // no filter
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (((hash >> 16) & 0xff) * x / size);
                raw[i++] = (byte) (((hash >> 8) & 0xff) * y / size);
                raw[i++] = (byte) ((hash & 0xff) ^ ((x ^ y) & 0x3f));
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
            pngChunk(png, "IHDR", header.array());
            java.io.ByteArrayOutputStream packed = new java.io.ByteArrayOutputStream();
            try (java.util.zip.DeflaterOutputStream z = new java.util.zip.DeflaterOutputStream(packed)) {
                z.write(raw);
            }
            pngChunk(png, "IDAT", packed.toByteArray());
            pngChunk(png, "IEND", new byte[0]);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        String name = "ai-" + id(user) + "-" + Integer.toHexString(hash) + ".png";
        data.uploads.put(name, png.toByteArray());
        JsonObject out = new JsonObject();
        out.addProperty("url", apiBase + "/uploads/" + name);
        out.addProperty("text", text);
        return ok(out);
    }

    private static void pngChunk(java.io.ByteArrayOutputStream out, String type, byte[] body) throws java.io.IOException {
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(t);
        out.write(body);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(t);
        crc.update(body);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private void registerDndUploads(BackendServer s) {
        // DnD team space uploads: a small file gets one pre-signed PUT address
        // (uploader/token/mp-private, then uploader/mp-complete); a large one starts a multipart
        // upload (uploader/init/multipart), asks an address per part (uploader/token/multipart) and
        // completes with the parts' ETags (uploader/complete); uploader/abort drops it.
        s.routeFixed("POST", "dndshare_base_url", "/api/uploader/token/mp-private", c -> dndCall(c, (x, u) -> dndStartUpload(x, u, false)));
        s.routeFixed("POST", "dndshare_base_url", "/api/uploader/init/multipart", c -> dndCall(c, (x, u) -> dndStartUpload(x, u, true)));
        s.routeFixed("POST", "dndshare_base_url", "/api/uploader/token/multipart", c -> dndCall(c, this::dndPartToken));
        s.routeFixed("POST", "dndshare_base_url", "/api/uploader/mp-complete", c -> dndCall(c, (x, u) -> dndCompleteUpload(x, u, false)));
        s.routeFixed("POST", "dndshare_base_url", "/api/uploader/complete", c -> dndCall(c, (x, u) -> dndCompleteUpload(x, u, true)));
        s.routeFixed("POST", "dndshare_base_url", "/api/uploader/abort", c -> dndCall(c, this::dndAbortUpload));
        // the pre-signed addresses the bytes are PUT to (no session, as object storage), and the
        // finished files under dndFileUrl's address
        s.routeFixed("PUT", "dndshare_base_url", "/put/%s/%s", this::dndPut);
        s.routeFixed("GET", "dndshare_base_url", "/files/%s/%s/%s", this::dndFileBytes);
        // a file's review label (reviewCates of dndshare.json)
        s.routeFixed("POST", "dndshare_base_url", "/api/space/%s/file/%s/set-review", c -> dndCall(c, this::dndSetReview));
    }

    /** Uploads in progress by uploadId: {userId, spaceId, folderId, name, fileId, key, multipart}. */
    private final java.util.Map<String, JsonObject> dndUploads = new java.util.concurrent.ConcurrentHashMap<>();
    /** uploadId -> part number -> the bytes PUT for it. */
    private final java.util.Map<String, java.util.Map<Integer, byte[]>> dndParts = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicLong dndNextUpload = new java.util.concurrent.atomic.AtomicLong(1);

    /**
     * The app sends every uploader request with a "signature" (an AES-encrypted JSON of file name,
     * time, user and hash, keyed by the app's sign key). The stand-in only requires it to be there:
     * it does not decrypt or check it.
     */
    private static void dndSigned(Call c) throws ApiError {
        if (orEmpty(c.param("signature")).trim().isEmpty()) throw new ApiError(200, 400, "NO_SIGNATURE", "Missing signature");
    }

    private JsonObject dndUpload(Call c, JsonObject user) throws ApiError {
        JsonObject up = dndUploads.get(orEmpty(c.param("uploadId")));
        if (up == null || lng(up, "userId") != id(user)) throw ApiError.notFound("No such upload: " + c.param("uploadId"));
        return up;
    }

    private String dndPutUrl(String uploadId, int part) {
        return dndBase + "/put/" + uploadId + "/" + part;
    }

    /** uploader/token/mp-private and uploader/init/multipart: an upload of filename into folderId of the user's space. */
    private JsonElement dndStartUpload(Call c, JsonObject user, boolean multipart) throws ApiError {
        dndSigned(c);
        String spaceId = orEmpty(c.param("spaceId"));
        dndOwnSpace(spaceId, user);
        String folderId = c.param("folderId") == null || c.param("folderId").isEmpty() ? "root" : c.param("folderId");
        if (!"root".equals(folderId)) {
            JsonObject folder = dndFile(folderId);
            if (!"folder".equals(str(folder, "type")) || !spaceId.equals(str(folder, "spaceId"))) throw ApiError.notFound("No such folder: " + folderId);
        }
        String name = orEmpty(c.param("filename")).trim();
        if (name.isEmpty()) throw new ApiError(200, 400, "BAD_NAME", "Name the file");
        long n = dndNextUpload.getAndIncrement();
        String uploadId = "up-" + n;
        JsonObject up = new JsonObject();
        up.addProperty("userId", id(user));
        up.addProperty("spaceId", spaceId);
        up.addProperty("folderId", folderId);
        up.addProperty("name", name);
        up.addProperty("fsize", lng(c.body, "fsize"));
        up.addProperty("fileId", "f-up-" + n);
        up.addProperty("key", spaceId + "/" + up.get("fileId").getAsString() + "/" + name);
        up.addProperty("multipart", multipart);
        dndUploads.put(uploadId, up);
        dndParts.put(uploadId, new java.util.concurrent.ConcurrentHashMap<>());
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        if (!multipart) out.addProperty("token", dndPutUrl(uploadId, 1));
        out.addProperty("key", str(up, "key"));
        out.addProperty("fileId", str(up, "fileId"));
        out.addProperty("uploadId", uploadId);
        return out;
    }

    /** uploader/token/multipart: the address part partNumber of a multipart upload is PUT to. */
    private JsonElement dndPartToken(Call c, JsonObject user) throws ApiError {
        dndSigned(c);
        JsonObject up = dndUpload(c, user);
        int part = c.intParam(0, "partNumber");
        if (!bool(up, "multipart") || part < 1) throw new ApiError(200, 400, "BAD_PART", "Bad part number");
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("token", dndPutUrl(c.param("uploadId"), part));
        out.addProperty("key", str(up, "key"));
        out.addProperty("uploadId", c.param("uploadId"));
        return out;
    }

    /** PUT /put/{uploadId}/{part}: keeps the bytes; the ETag is their MD5, as object storage answers. */
    private MockResponse dndPut(Call c) throws ApiError {
        java.util.Map<Integer, byte[]> parts = dndParts.get(c.arg(0));
        if (parts == null) throw ApiError.notFound("No such upload: " + c.arg(0));
        // Call's reader parses a copy of the body, so the bytes are still in the request.
        byte[] bytes = c.request.getBody().readByteArray();
        parts.put(Integer.parseInt(c.arg(1)), bytes);
        return new MockResponse().setHeader("ETag", "\"" + md5(bytes) + "\"");
    }

    /**
     * uploader/mp-complete (the one PUT part) and uploader/complete (the parts listed, each with
     * the ETag its PUT answered): the bytes, joined, become a file of the folder, as
     * DndShareUploadResult {success, fileSystem}.
     */
    private JsonElement dndCompleteUpload(Call c, JsonObject user, boolean multipart) throws ApiError {
        dndSigned(c);
        JsonObject up = dndUpload(c, user);
        if (!str(up, "fileId").equals(c.param("fileId")) || bool(up, "multipart") != multipart) throw new ApiError(200, 400, "BAD_UPLOAD", "Upload does not match");
        java.util.Map<Integer, byte[]> parts = dndParts.get(c.param("uploadId"));
        List<Integer> order = new ArrayList<>();
        if (multipart) {
            JsonElement listed = c.body.get("parts");
            if (listed == null || !listed.isJsonArray() || listed.getAsJsonArray().size() == 0) throw new ApiError(200, 400, "NO_PARTS", "List the parts");
            for (JsonElement e : listed.getAsJsonArray()) {
                int n = e.getAsJsonObject().get("PartNumber").getAsInt();
                byte[] got = parts.get(n);
                if (got == null || !md5(got).equals(str(e.getAsJsonObject(), "ETag").replace("\"", ""))) throw new ApiError(200, 400, "BAD_PART", "Part " + n + " was not uploaded");
                order.add(n);
            }
        } else {
            if (!parts.containsKey(1)) throw new ApiError(200, 400, "NOT_UPLOADED", "The file was not uploaded");
            order.add(1);
        }
        java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
        for (int n : order) all.write(parts.get(n), 0, parts.get(n).length);
        if (all.size() != lng(up, "fsize")) throw new ApiError(200, 400, "SIZE_MISMATCH", "Uploaded " + all.size() + " bytes, expected " + lng(up, "fsize"));
        String name = str(up, "name");
        int dot = name.lastIndexOf('.');
        JsonObject f = new JsonObject();
        f.addProperty("id", str(up, "fileId"));
        f.addProperty("spaceId", str(up, "spaceId"));
        f.addProperty("parentId", str(up, "folderId"));
        f.addProperty("name", name);
        f.addProperty("type", "file");
        f.addProperty("ext", dot > 0 ? name.substring(dot + 1).toLowerCase(java.util.Locale.ROOT) : "");
        f.addProperty("fsize", all.size());
        f.addProperty("createAt", nowIso());
        f.addProperty("createUserId", String.valueOf(id(user)));
        JsonObject key = new JsonObject();
        key.addProperty("ext", str(f, "ext"));
        key.addProperty("key", str(up, "key"));
        key.addProperty("id", str(up, "fileId"));
        f.add("fileKey", key);
        data.uploads.put("dnd-" + str(up, "fileId"), all.toByteArray());
        dndFiles.add(f);
        dndUploads.remove(c.param("uploadId"));
        dndParts.remove(c.param("uploadId"));
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("fileSystem", dndFileBean(f));
        return out;
    }

    /** uploader/abort: drops an unfinished upload and its parts. */
    private JsonElement dndAbortUpload(Call c, JsonObject user) throws ApiError {
        dndSigned(c);
        dndUpload(c, user);
        dndUploads.remove(c.param("uploadId"));
        dndParts.remove(c.param("uploadId"));
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        return out;
    }

    /**
     * GET /files/{space}/{id}/{name}: the bytes of an uploaded file (dndFileUrl's address); a file of
     * dndshare.json, never uploaded, gets bytes made from its name, as /media/ does for works (they need not decode).
     */
    private MockResponse dndFileBytes(Call c) throws ApiError {
        JsonObject f = dndFile(c.arg(1));
        byte[] bytes = data.uploads.get("dnd-" + c.arg(1));
        if (bytes == null && !"folder".equals(str(f, "type"))) bytes = bytesMadeFrom(orEmpty(str(f, "name")));
        if (bytes == null || !c.arg(0).equals(str(f, "spaceId"))) throw ApiError.notFound("No such file");
        okio.Buffer buffer = new okio.Buffer();
        buffer.write(bytes);
        return new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(buffer);
    }

    /** space/{space}/file/{id}/set-review: labels the file with the review category reviewCateId (its reviewCate). */
    private JsonElement dndSetReview(Call c, JsonObject user) throws ApiError {
        JsonObject f = dndOwnFile(c, user, 0, 1);
        if ("folder".equals(str(f, "type"))) throw new ApiError(200, 400, "IS_FOLDER", "Only files are reviewed");
        String cateId = orEmpty(c.param("reviewCateId"));
        JsonObject seed = dataFile("dndshare.json");
        for (JsonElement e : seed.has("reviewCates") ? seed.getAsJsonArray("reviewCates") : new JsonArray()) {
            JsonObject cate = e.getAsJsonObject();
            if (!cateId.equals(str(cate, "id"))) continue;
            JsonObject label = cate.deepCopy();
            label.remove("id");
            f.add("reviewCate", label);
            return JsonNull.INSTANCE;
        }
        throw ApiError.notFound("No such review category: " + cateId);
    }

    /** Third-party accounts waiting for a phone (OAUTH_LOGIN's NEED_REG): temp token -> {connectType, account id}. */
    private final java.util.Map<String, String[]> thirdTemp = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * OAUTH_LOGIN: the account linked to connectType + accessToken (wechatCode when no token) is logged in as
     * USER_LOGIN answers; an unlinked one is refused with NEED_REG, whose data carries thirdTempToken and
     * registerDefaultNickname for the bind-phone screen (USER_REGISTER with thirdTmpToken then links it).
     */
    private MockResponse oauthLogin(Call c) throws ApiError {
        String type = c.param("connectType");
        String openId = c.param("accessToken") != null && !c.param("accessToken").isEmpty() ? c.param("accessToken") : c.param("wechatCode");
        if (type == null || type.isEmpty() || openId == null || openId.isEmpty()) throw ApiError.badRequest("connectType and accessToken are required");
        for (JsonElement e : data.users) {
            JsonObject u = e.getAsJsonObject();
            if (!openId.equals(str(thirdLinks(u), type))) continue;
            JsonObject out = new JsonObject();
            out.add("user", userBean(u));
            out.add("bind", new JsonArray());
            out.addProperty("isRegister", false);
            return ok(out).setHeader("Set-Authorization", data.newSession(id(u)));
        }
        String token = "third-" + java.util.UUID.randomUUID();
        thirdTemp.put(token, new String[]{type, openId});
        ApiError need = ApiError.business("NEED_REG", "Bind a phone number to finish signing in");
        JsonObject reg = new JsonObject();
        reg.addProperty("thirdTempToken", token);
        reg.addProperty("registerDefaultNickname", type + "_" + openId.substring(Math.max(0, openId.length() - 4)));
        need.data = reg;
        throw need;
    }

    /** The waiting third-party account of a NEED_REG token; null for no token, refused for an unknown one. */
    private String[] thirdOf(String token) throws ApiError {
        if (token == null || token.isEmpty()) return null;
        String[] third = thirdTemp.get(token);
        if (third == null) throw ApiError.business("THIRD_TOKEN_INVALID", "The third-party sign-in expired, try again");
        return third;
    }

    /** The user's third-party links (third_bind, as THIRD_BIND keeps them), made on first use. */
    private static JsonObject thirdLinks(JsonObject user) {
        if (!user.has("third_bind")) user.add("third_bind", new JsonObject());
        return user.getAsJsonObject("third_bind");
    }

    // --- web ---

    /** The cookie CookieSyncUtils writes the session into for the WebView (webview_cookie_name_authorization). */
    private String webCookie = "Authorization";

    /**
     * The web pages the jobs open in the WebView (web_path_... settings and the few URLs written in
     * code) that show the user's own state; documents are HTML files of pages/ (BackendServer.page).
     */
    private void registerWeb(BackendServer s) {
        webCookie = s.setting("webview_cookie_name_authorization");
        String h5 = "webview_base_url";
        s.route("GET", h5, "web_path_user_verify", this::webVerify);                            // ME_VERIFY
        s.route("GET", PASSPORT, "web_path_user_verify_real_name", this::webRealName);         // USER_VERIFY_REAL_NAME
        s.route("GET", h5, "web_path_user_verify_enterprise", this::webCompany);               // USER_VERIFY_ENTERPRISE
        s.route("GET", PASSPORT, "web_path_user_verify_organization", this::webCompany);       // USER_VERIFY_ORGANIZATION
        s.route("GET", h5, "web_path_enterprise_center", this::webCompany);                    // WEB_ENTERPRISE_CENTER
        s.route("GET", PASSPORT, "web_path_user_settings", this::webSettings);                 // WEB_USER_SETTINGS
        s.route(null, PASSPORT, "web_path_user_settings_device", this::webDevices);            // WEB_USER_SETTINGS_DEVICE
        s.route("GET", h5, "web_path_me_order", this::webOrders);                              // ME_ORDER
        s.route("GET", h5, "web_path_me_coupon", this::webCoupons);                            // ME_COUPON
        s.route("GET", h5, "web_path_me_course", this::webCourses);                            // ME_COURSE
        s.route("GET", "stock_base_url", "http_path_page_account_material", c -> webMaterials(c, true)); // VIP_FREE_PURCHASED_MATERIAL
        s.route("GET", "stock_base_url", "http_path_page_free_material", c -> webMaterials(c, false));   // VIP_FREE_MATERIAL (Me page)
        s.route("GET", API, "web_path_me_promotion", this::webPromotion);                      // ME_PROMOTION
        s.route("GET", API, "http_path_page_vip", this::webVip);                               // VIP_PAGE
        s.route("GET", API, "http_path_page_vip_search", this::webVip);                        // VIP_PAGE_SEARCH
        s.routeFixed("GET", h5, "/vip", this::webVip);                                         // VIP_URL (strings.xml ns_vip_href)
        s.route("GET", "stock_base_url", "web_path_stock_vip_page", this::webVip);             // WEB_STOCK_VIP_PAGE
        s.route("GET", "edu_base_url", "web_path_edu_vip_page", this::webVip);                 // WEB_EDU_VIP_PAGE
        s.route("GET", h5, "web_path_secure_captcha", this::webCaptcha);                       // WEB_CAPTCHA
        s.route("GET", h5, "web_path_user_close_protocol", this::webCloseProtocol);            // APP_USER_CLOSE_PROTOCOL
        s.routeFixed("GET", h5, "/mobile/intent/communication", this::webPayTalk);             // CommunicationLauncher
        s.routeFixed("GET", "aigc_web_base_url", "/canvas", c -> webAigc(c, "canvases", null));        // AIGC_WEB_CANVAS
        s.routeFixed("GET", "aigc_web_base_url", "/text_to_video", c -> webAigc(c, "sources", "video")); // AIGC_WEB_TEXT_TO_VIDEO
        s.routeFixed("GET", "aigc_web_base_url", "/text_to_image", c -> webAigc(c, "sources", "image")); // AIGC_WEB_TEXT_TO_IMAGE
    }

    /** The WebView's session: the token in the session cookie, else the Authorization header as Call reads it. */
    private String webToken(Call c) {
        String cookies = c.header("Cookie");
        if (cookies != null) {
            for (String part : cookies.split(";")) {
                int eq = part.indexOf('=');
                if (eq <= 0 || !part.substring(0, eq).trim().equals(webCookie)) continue;
                String v = Call.bearerless(part.substring(eq + 1).trim());
                if (data.userForToken(v) != null) return v;
            }
        }
        return c.token();
    }

    private JsonObject webUser(Call c) {
        return data.userForToken(webToken(c));
    }

    /** The rows as a list, or the note given when there are none. */
    private static String webList(CharSequence rows, String empty) {
        return rows.length() == 0 ? empty : "<ul>" + rows + "</ul>";
    }

    private static MockResponse webHtml(String title, String body) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<!DOCTYPE html><html><head>"
                + "<meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + escapeHtml(title)
                + "</title></head><body><h1>" + escapeHtml(title) + "</h1>" + body + "</body></html>");
    }

    /** A button that calls a handler of the app's JS bridge (MagicWebView's _WebViewJavascriptBridge) with a JSON message. */
    private static String webBridgeButton(String label, String handler, String json) {
        String js = "window._WebViewJavascriptBridge._handleMessageFromJs('" + json + "', null, null, null, '" + handler + "')";
        return "<button onclick=\"" + escapeHtml(js) + "\">" + escapeHtml(label) + "</button>";
    }

    /** Without a session: says so, with the button that asks the app to log in (appLogin; the page reloads after). */
    private static MockResponse webNotLoggedIn(String title) {
        return webHtml(title, "<p id=\"not-logged-in\">Not logged in.</p>" + webBridgeButton("Log in", "appLogin", "{}"));
    }

    private static String webRow(String label, String value) {
        return "<li>" + escapeHtml(label) + ": " + escapeHtml(value) + "</li>";
    }

    private static String webDay(long epochSecond) {
        return epochSecond <= 0 ? "-" : java.time.Instant.ofEpochSecond(epochSecond).atZone(java.time.ZoneOffset.UTC).toLocalDate().toString();
    }

    private static String webVerifyStatus(JsonObject user, String side) {
        JsonObject verify = user.has("verify") && user.get("verify").isJsonObject() ? user.getAsJsonObject("verify") : new JsonObject();
        return str(verify, side) == null ? "NORECORD" : str(verify, side);
    }

    /** ME_VERIFY: the user's real-name, creator and company verification (as USER_VERIFY_INFO / _REAL_NAME_INFO answer them). */
    private MockResponse webVerify(Call c) {
        String title = "My verification";
        JsonObject u = webUser(c);
        if (u == null) return webNotLoggedIn(title);
        return webHtml(title, "<ul>" + webRow("Real name", str(u, "real_name_id") != null ? "MERGED" : "NORECORD")
                + webRow("Creator", webVerifyStatus(u, "creator")) + webRow("Company", webVerifyStatus(u, "company")) + "</ul>");
    }

    /** USER_VERIFY_REAL_NAME: the real-name state and the accounts linked under the same real name. */
    private MockResponse webRealName(Call c) {
        String title = "Real-name verification";
        JsonObject u = webUser(c);
        if (u == null) return webNotLoggedIn(title);
        String rn = str(u, "real_name_id");
        StringBuilder linked = new StringBuilder();
        for (JsonElement e : data.users) {
            JsonObject o = e.getAsJsonObject();
            if (rn != null && rn.equals(str(o, "real_name_id"))) linked.append("<li>").append(escapeHtml(str(o, "nickname"))).append(id(o) == id(u) ? " (this account)" : "").append("</li>");
        }
        return webHtml(title, "<ul>" + webRow("Status", rn != null ? "MERGED" : "NORECORD") + "</ul>"
                + (rn != null ? "<h2>Accounts under this real name</h2><ul>" + linked + "</ul>" : ""));
    }

    /** USER_VERIFY_ENTERPRISE, USER_VERIFY_ORGANIZATION, WEB_ENTERPRISE_CENTER: the account's company verification. */
    private MockResponse webCompany(Call c) {
        String title = "Enterprise centre";
        JsonObject u = webUser(c);
        if (u == null) return webNotLoggedIn(title);
        return webHtml(title, "<ul>" + webRow("Account", str(u, "nickname")) + webRow("Company verification", webVerifyStatus(u, "company"))
                + webRow("Enterprise account", bool(u, "enterprise") ? "yes" : "no") + webRow("Licence on file", str(u, "license") != null ? "yes" : "no") + "</ul>");
    }

    /** WEB_USER_SETTINGS: account and security (phone masked, email, password, third-party links, real name). */
    private MockResponse webSettings(Call c) {
        String title = "Account and security";
        JsonObject u = webUser(c);
        if (u == null) return webNotLoggedIn(title);
        StringBuilder binds = new StringBuilder();
        for (JsonElement b : bkBinds(u)) binds.append(binds.length() > 0 ? ", " : "").append(str(b.getAsJsonObject(), "platform"));
        return webHtml(title, "<ul>" + webRow("Phone", maskPhone(str(u, "phone")))
                + webRow("Email", str(u, "email") == null ? "not bound" : str(u, "email")) + webRow("Password", str(u, "password") != null ? "set" : "not set")
                + webRow("Linked accounts", binds.length() == 0 ? "none" : binds.toString())
                + webRow("Real name", str(u, "real_name_id") != null ? "verified" : "not verified") + "</ul>");
    }

    /**
     * WEB_USER_SETTINGS_DEVICE: the user's live sessions (login devices), this one marked; a POST
     * with end=&lt;session&gt; signs that one out.
     */
    private MockResponse webDevices(Call c) {
        String title = "Login devices";
        String token = webToken(c);
        JsonObject u = data.userForToken(token);
        if (u == null) return webNotLoggedIn(title);
        java.util.Map<String, Long> live = data.liveSessions(id(u));
        String end = "POST".equals(c.method()) ? c.param("end") : null;
        if (end != null) {
            for (String t : live.keySet()) if (t.startsWith(end) && end.length() >= 8) data.endSession(t);
            live = data.liveSessions(id(u));
        }
        StringBuilder rows = new StringBuilder();
        for (java.util.Map.Entry<String, Long> e : live.entrySet()) {
            String label = e.getKey().substring(0, 8);
            long since = (e.getValue() - BackendData.SESSION_MILLIS) / 1000;
            rows.append("<li>Session ").append(label).append(", signed in ").append(java.time.Instant.ofEpochSecond(since))
                    .append(e.getKey().equals(token) ? " (this device)" : "<form method=\"post\"><input type=\"hidden\" name=\"end\" value=\""
                            + label + "\"><button>Sign out</button></form>").append("</li>");
        }
        return webHtml(title, "<ul>" + rows + "</ul>");
    }

    /** ME_ORDER: the user's orders: VIP_PAY orders placed here, and the promotions of zpts.json the user bought. */
    private MockResponse webOrders(Call c) {
        String title = "My orders";
        JsonObject u = webUser(c);
        if (u == null) return webNotLoggedIn(title);
        StringBuilder rows = new StringBuilder();
        synchronized (vipOrders) {
            for (JsonObject o : vipOrders) {
                if (lng(o, "user_id") == id(u)) rows.append(webRow("Order " + str(o, "order"), str(o, "skuID") + ", " + lng(o, "price") / 100.0 + ", " + str(o, "status")));
            }
        }
        for (JsonElement e : bkArray("zpts.json", null)) {
            JsonObject o = e.getAsJsonObject();
            JsonObject w = data.workById(lng(o, "article_id"));
            if (lng(o, "buyer_id") == id(u)) rows.append(webRow("Promotion " + id(o), w == null ? "work " + lng(o, "article_id") : str(w, "title")));
        }
        return webHtml(title, webList(rows, "<p>No orders yet.</p>"));
    }

    /** ME_COUPON: the user's coupons (zpt.json coupons by user_id), with whether each is still valid. */
    private MockResponse webCoupons(Call c) {
        String title = "My coupons";
        JsonObject u = webUser(c);
        if (u == null) return webNotLoggedIn(title);
        StringBuilder rows = new StringBuilder();
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : bkArray("zpt.json", "coupons")) {
            JsonObject o = e.getAsJsonObject();
            if (lng(o, "user_id") != id(u)) continue;
            rows.append(webRow(str(o, "title"), lng(o, "amount") / 100.0 + " off, " + (lng(o, "expire_time") > now ? "valid until " : "expired ") + webDay(lng(o, "expire_time"))));
        }
        return webHtml(title, webList(rows, "<p>No coupons.</p>"));
    }

    /** ME_COURSE: the courses the user has taken (learned, or played a chapter of), as EDU_NATIVE_COURSE lists them. */
    private MockResponse webCourses(Call c) throws ApiError {
        String title = "My courses";
        JsonObject u = webUser(c);
        if (u == null) return webNotLoggedIn(title);
        Set<Long> ids = new LinkedHashSet<>(courseOwners.getOrDefault(id(u), java.util.Collections.emptySet()));
        for (String played : chaptersPlayed.getOrDefault(id(u), java.util.Collections.emptyMap()).keySet()) ids.add(Long.parseLong(played.split(":")[0]));
        StringBuilder rows = new StringBuilder();
        for (long cid : ids) rows.append("<li>").append(escapeHtml(str(courseById(cid), "title"))).append("</li>");
        return webHtml(title, webList(rows, "<p>No courses yet.</p>"));
    }

    /**
     * VIP_FREE_PURCHASED_MATERIAL: the stock footage the user redeemed (stock-footage.json redeemed, by
     * user id); VIP_FREE_MATERIAL: all the footage members take free, the redeemed marked, with the user's membership.
     */
    private MockResponse webMaterials(Call c, boolean redeemedOnly) {
        String title = redeemedOnly ? "My materials" : "Free materials for members";
        JsonObject u = webUser(c);
        if (u == null) return webNotLoggedIn(title);
        JsonElement all = bkFile("stock-footage.json", "redeemed");
        List<String> mine = new ArrayList<>();
        if (all.isJsonObject() && all.getAsJsonObject().has(String.valueOf(id(u)))) {
            for (JsonElement e : all.getAsJsonObject().getAsJsonArray(String.valueOf(id(u)))) mine.add(e.getAsString());
        }
        StringBuilder rows = new StringBuilder();
        for (JsonObject f : stockFootage()) {
            boolean redeemed = mine.contains(str(f, "productId"));
            if (redeemed || !redeemedOnly) rows.append(webRow(str(f, "productName"), str(f, "resolution") + ", " + str(f, "duration") + (redeemed && !redeemedOnly ? ", redeemed" : "")));
        }
        String head = redeemedOnly ? "" : "<p id=\"vip-state\">" + (isVip(u) ? "You are a member: take these free." : "Members take these free.") + "</p>";
        return webHtml(title, head + webList(rows, "<p>No materials yet.</p>"));
    }

    /** ME_PROMOTION: the user's promotions (zpts.json, as ZPT answers them); ?article_id= names the work to promote. */
    private MockResponse webPromotion(Call c) {
        String title = "My promotion";
        JsonObject u = webUser(c);
        if (u == null) return webNotLoggedIn(title);
        StringBuilder body = new StringBuilder();
        String aid = c.param("article_id");
        JsonObject target = aid == null || !aid.matches("\\d+") ? null : data.workById(Long.parseLong(aid));
        if (target != null) body.append("<p>Promote: ").append(escapeHtml(str(target, "title"))).append("</p>");
        StringBuilder rows = new StringBuilder();
        for (JsonElement e : bkArray("zpts.json", null)) {
            JsonObject z = e.getAsJsonObject();
            if (lng(z, "buyer_id") != id(u)) continue;
            JsonObject w = data.workById(lng(z, "article_id"));
            rows.append(webRow(w == null ? "work " + lng(z, "article_id") : str(w, "title"), "since " + webDay(lng(z, "start_time"))
                    + ", " + (z.has("honours") ? z.getAsJsonArray("honours").size() : 0) + " honours"));
        }
        body.append(webList(rows, "<p>No promotions yet.</p>"));
        return webHtml(title, body.toString());
    }

    /** VIP_PAGE, VIP_PAGE_SEARCH, VIP_URL, WEB_STOCK_VIP_PAGE, WEB_EDU_VIP_PAGE: the user's membership and the packages of vip_skus.json. */
    private MockResponse webVip(Call c) {
        String title = "VIP";
        JsonObject u = webUser(c);
        if (u == null) return webNotLoggedIn(title);
        JsonObject vip = u.has("vip") && u.get("vip").isJsonObject() ? u.getAsJsonObject("vip") : null;
        String state = isVip(u) ? "member until " + webDay(lng(vip, "end_time")) : vip != null ? "expired on " + webDay(lng(vip, "end_time")) : "not a member";
        StringBuilder skus = new StringBuilder();
        JsonElement all = data.file("vip_skus.json");
        if (all.isJsonArray()) for (JsonElement e : all.getAsJsonArray()) {
            JsonObject k = e.getAsJsonObject();
            skus.append(webRow(str(k, "title"), String.valueOf(lng(k, "price") / 100.0)));
        }
        return webHtml(title, "<p id=\"vip-state\">" + escapeHtml(state) + "</p><ul>" + skus + "</ul>");
    }

    /**
     * WEB_CAPTCHA: the human check before the organisation licence; passing hands the app a ticket and
     * randstr through the handlerVerifyLicense bridge (ret 0), closing hands ret 2.
     */
    private MockResponse webCaptcha(Call c) {
        String ticket = java.util.UUID.randomUUID().toString();
        String pass = "{\"ret\":0,\"ticket\":\"" + ticket + "\",\"randstr\":\"" + ticket.substring(0, 8) + "\"}";
        return webHtml("Security check", "<p>Confirm you are not a robot.</p>" + webBridgeButton("I am not a robot", "handlerVerifyLicense", pass)
                + webBridgeButton("Close", "handlerVerifyLicense", "{\"ret\":2}"));
    }

    /** APP_USER_CLOSE_PROTOCOL: the closing agreement of account.json (the text USER_CLOSE_PROTOCOL answers). */
    private MockResponse webCloseProtocol(Call c) {
        JsonElement text = bkFile("account.json", "close_protocol");
        return webHtml("Account closing agreement", "<p>" + escapeHtml(text.isJsonNull() ? "" : text.getAsString()) + "</p>");
    }

    /** The paid-contact page (CommunicationLauncher): the contact chances left and the contacts the user sent. */
    private MockResponse webPayTalk(Call c) {
        String title = "Paid contact";
        JsonObject u = webUser(c);
        if (u == null) return webNotLoggedIn(title);
        StringBuilder rows = new StringBuilder();
        synchronized (bkPayTalks) {
            for (JsonObject t : bkPayTalks) {
                if (lng(t, "user_id") != id(u)) continue;
                JsonObject to = data.userById(lng(t, "target_id"));
                rows.append(webRow(to == null ? "user " + lng(t, "target_id") : str(to, "nickname"), str(t, "created_at") + ", " + str(t, "handle_result")));
            }
        }
        return webHtml(title, "<p id=\"chances\">Chances left: " + bkPayTalkLeft(id(u)) + "</p>" + webList(rows, ""));
    }

    /** AIGC_WEB_*: the user's own Shotlab canvases, videos or images (aigc-public.json, as the profile tabs list them). */
    private MockResponse webAigc(Call c, String kind, String type) {
        String title = "canvases".equals(kind) ? "My canvases" : "video".equals(type) ? "My AI videos" : "My AI images";
        JsonObject u = webUser(c);
        if (u == null) return webNotLoggedIn(title);
        StringBuilder rows = new StringBuilder();
        for (JsonElement e : bkArray("aigc-public.json", kind)) {
            JsonObject o = e.getAsJsonObject();
            if (lng(o, "user_id") != id(u) || (type != null && !type.equals(str(o, "resource_type")))) continue;
            rows.append("<li>").append(escapeHtml(o.has("name") ? str(o, "name") : "task " + str(o, "task_id"))).append("</li>");
        }
        return webHtml(title, webList(rows, "<p>Nothing yet.</p>"));
    }

    // --- qrcard ---

    /** The h5 host's origin (scheme://host:port of webview_base_url): the host the app's links allow (ns_h5_host). */
    private String qrOrigin = "";

    /**
     * Job 52, the QR card: USER_ARTICLE_MASTERPIECE (the card's work), MY_QR_CARD (the QR image of a
     * web_url) and the public profile page that web_url names.
     */
    private void registerQrCard(BackendServer s) {
        okhttp3.HttpUrl h5 = okhttp3.HttpUrl.parse(s.setting("webview_base_url"));
        qrOrigin = h5 == null ? apiBase : h5.newBuilder().encodedPath("/").build().toString().replaceAll("/+$", "");
        s.route("GET", API, "http_path_user_article_masterpiece", this::masterWorks);           // USER_ARTICLE_MASTERPIECE
        s.route("GET", "webview_base_url", "web_my_qr_url", c -> qrImage(c.arg(0)));           // MY_QR_CARD, web_url encoded (QRCardV2Activity)
        // MyQRCardActivity formats web_url in unencoded: /my-qr-url/http://127.0.0.1:18080/user/1001
        s.routeFixed("GET", "webview_base_url", s.setting("web_my_qr_url").replace("%s", "%s//%s/%s/%s"),
                c -> qrImage(c.arg(0) + "//" + c.arg(1) + "/" + c.arg(2) + "/" + c.arg(3)));
        s.routeFixed("GET", API, "/user/%s", this::qrProfilePage);                               // the page web_url names
    }

    /**
     * A user's public profile page, in the form the app's own link handling opens as that user's
     * profile (AppLinkHandler.openAppLink: an ns_h5_host link whose path matches app_webview_allow_applink
     * "/user/\\d+"), so scanning the card in the app opens the profile.
     */
    private String qrProfileUrl(long uid) {
        return qrOrigin + "/user/" + uid;
    }

    /** MY_QR_CARD: a PNG of the QR code of the text given (ZXing QRCodeWriter, 4-module quiet zone). */
    private static MockResponse qrImage(String text) throws ApiError {
        if (text == null || text.trim().isEmpty()) throw ApiError.badRequest("Nothing to encode");
        try {
            java.util.Map<com.google.zxing.EncodeHintType, Object> hints = new java.util.EnumMap<>(com.google.zxing.EncodeHintType.class);
            hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(com.google.zxing.EncodeHintType.MARGIN, 4);
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 400, 400, hints);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_BYTE_BINARY);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", png);
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new okio.Buffer().write(png.toByteArray()));
        } catch (com.google.zxing.WriterException | java.io.IOException e) {
            throw ApiError.badRequest("Cannot encode as a QR code: " + e.getMessage());
        }
    }

    /** The public profile page (/user/<id>): the user's name, intro and works count as OTHER_USER counts them. */
    private MockResponse qrProfilePage(Call c) throws ApiError {
        JsonObject u = data.userById(c.argLong(0));
        if (u == null) throw ApiError.notFound("No such user");
        JsonObject card = creatorCard(u, null);
        return webHtml(str(card, "username"), "<p id=\"about\">" + escapeHtml(orEmpty(str(card, "about"))) + "</p><ul>"
                + webRow("Works", String.valueOf(lng(card.getAsJsonObject("count"), "count_article")))
                + webRow("Followers", String.valueOf(lng(card.getAsJsonObject("count"), "count_follower"))) + "</ul>");
    }

    // --- audit ---

    private void registerAudit(BackendServer s) {
        // MAGIC_LOG: FeedEventLogger's MagicApiRequest.jsonBuilder() sends GET with the event in the query
        s.route("GET", API, "http_path_log", this::auditLogEvent);
        // USER_BATCH: the user cards of the ids in the path (BatchUserLoader: group members, chats, annual ranks)
        s.route("GET", API, "http_path_user_batch", this::auditUserBatch);
        // The AI chat's creator cards (CreatorCardLoader): /v2/user/list/{ids}?withUserArticles=1
        s.routeFixed("GET", API, "/v2/user/list/%s", this::auditUserList);
        // VIDEO_LIST (CateActivity's "all works" -> VideoListActivity): BaseVideoFilterListActivity fills the
        // setting's %s with its section path, "" with no filter or "?cate=<id>", so the path is the setting with %s empty
        s.routeFixed("GET", API, s.setting("http_path_main_video_list").replace("%s", ""), this::auditVideoList);
        // MSG_NOTIFICATION (MessageNoticeActivity): the system notices (messages.json system_notices)
        s.route("GET", API, "http_path_msg_notification", this::auditNotices);
        // the video cards' sound (CardSoundSettings, loaded at each login): a path the class names itself
        s.routeFixed(null, API, "/v2/privateLetter/setting", this::auditCardSound);
    }

    /** The video cards' sound: GET the user's app_video_sound (true = muted; false until set); POST keeps the one sent. */
    private MockResponse auditCardSound(Call c) throws ApiError {
        JsonObject own = data.settingsOf(id(c.requireUser()));
        if ("POST".equals(c.method())) {
            JsonElement mute = c.body.get("app_video_sound");
            if (mute == null || !mute.isJsonPrimitive() || !mute.getAsJsonPrimitive().isBoolean()) {
                throw ApiError.badRequest("app_video_sound is true or false");
            }
            own.add("app_video_sound", mute);
        }
        JsonObject out = new JsonObject();
        out.addProperty("app_video_sound", own.has("app_video_sound") && own.get("app_video_sound").getAsBoolean());
        return ok(out);
    }

    /** MAGIC_LOG: an event needs resource_type, resource_id and event_type; nothing reads events back, so none is kept (as the POST form). */
    private MockResponse auditLogEvent(Call c) throws ApiError {
        if (c.param("resource_type") == null || c.param("resource_id") == null || c.param("event_type") == null) {
            throw ApiError.badRequest("resource_type, resource_id and event_type are required");
        }
        return ok(new JsonObject());
    }

    /** USER_BATCH: {list: creator cards in the order of the ids (unknown ids left out), next_page_url: null} (BatchUserBean). */
    private MockResponse auditUserBatch(Call c) throws ApiError {
        JsonObject viewer = c.user();
        JsonArray list = new JsonArray();
        List<Long> ids;
        try {
            ids = longs(new com.google.gson.JsonPrimitive(c.arg(0)));
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("Not a list of user ids: " + c.arg(0));
        }
        for (long uid : ids) {
            JsonObject u = data.userById(uid);
            if (u != null) list.add(creatorCard(u, viewer));
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.add("next_page_url", JsonNull.INSTANCE);
        return ok(out);
    }

    /**
     * The AI chat's creator cards: USER_BATCH's list, and with withUserArticles=1 also userArticleMap,
     * each user's public works (user id -> work cards, newest first).
     */
    private MockResponse auditUserList(Call c) throws ApiError {
        JsonObject viewer = c.user();
        List<Long> ids;
        try {
            ids = longs(new com.google.gson.JsonPrimitive(c.arg(0)));
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("Not a list of user ids: " + c.arg(0));
        }
        JsonArray list = new JsonArray();
        JsonObject articles = new JsonObject();
        for (long uid : ids) {
            JsonObject u = data.userById(uid);
            if (u == null) continue;
            list.add(creatorCard(u, viewer));
            if (!"1".equals(c.param("withUserArticles"))) continue;
            List<JsonObject> works = new ArrayList<>();
            for (JsonElement e : data.works) {
                JsonObject w = e.getAsJsonObject();
                if (lng(w, "author_id") == uid && !bool(w, "is_private")) works.add(w);
            }
            works.sort(Comparator.comparing((JsonObject w) -> lng(w, "publish_time")).reversed());
            JsonArray cards = new JsonArray();
            for (JsonObject w : works) cards.add(workCard(w, viewer));
            articles.add(String.valueOf(uid), cards);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.add("userArticleMap", articles);
        out.add("next_page_url", JsonNull.INSTANCE);
        return ok(out);
    }

    /**
     * VIDEO_LIST: the public works, newest first, of one category when cate names its id,
     * as VideoListResult: {header: {categories: [{title, key "cate", value}]}, list: VideoCardBean, next_page_url}.
     */
    private MockResponse auditVideoList(Call c) {
        String cate = c.param("cate");
        JsonObject viewer = c.user();
        java.util.TreeMap<Long, String> categories = new java.util.TreeMap<>();
        List<JsonObject> works = new ArrayList<>();
        for (JsonObject w : bkPublicWorks()) {
            boolean in = cate == null || cate.isEmpty();
            for (JsonElement e : w.has("categories") ? w.getAsJsonArray("categories") : new JsonArray()) {
                JsonObject k = e.getAsJsonObject();
                categories.put(lng(k, "id"), str(k, "name"));
                if (!in && cate.equals(String.valueOf(lng(k, "id")))) in = true;
            }
            if (in) works.add(w);
        }
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject w : works) cards.add(workCard(w, viewer));
        JsonObject out = pageOfRows(c, cards, "page_size");
        JsonArray filters = new JsonArray();
        for (java.util.Map.Entry<Long, String> k : categories.entrySet()) {
            JsonObject f = new JsonObject();
            f.addProperty("title", k.getValue());
            f.addProperty("key", "cate");
            f.addProperty("value", String.valueOf(k.getKey()));
            filters.add(f);
        }
        JsonObject header = new JsonObject();
        header.add("categories", filters);
        out.add("header", header);
        return ok(out);
    }

    /**
     * MSG_NOTIFICATION: the system notices to everyone or to the user (to_user_id), newest first, as
     * MessageRemindingResult rows {id, userid, to_userid, addtime, is_readed, content: {type "system", data: {id, content, click}}}.
     */
    private MockResponse auditNotices(Call c) throws ApiError {
        JsonObject user = c.requireUser();
        List<JsonObject> notices = new ArrayList<>();
        for (JsonElement e : bkArray("messages.json", "system_notices")) {
            JsonObject n = e.getAsJsonObject();
            if (n.has("to_user_id") && lng(n, "to_user_id") != id(user)) continue;
            notices.add(n);
        }
        notices.sort(Comparator.comparingLong((JsonObject n) -> lng(n, "addtime")).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : notices) {
            JsonObject d = new JsonObject();
            d.addProperty("id", id(n));
            d.addProperty("content", str(n, "content"));
            if (n.has("click")) d.add("click", n.get("click").deepCopy());
            JsonObject content = new JsonObject();
            content.addProperty("type", "system");
            content.add("data", d);
            JsonObject row = new JsonObject();
            row.addProperty("id", id(n));
            row.addProperty("userid", 0);
            row.addProperty("to_userid", id(user));
            row.addProperty("addtime", lng(n, "addtime"));
            row.addProperty("is_readed", false);
            row.add("content", content);
            rows.add(row);
        }
        return ok(pageOfRows(c, rows, "page_size"));
    }
}
