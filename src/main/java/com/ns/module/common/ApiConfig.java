/*
 * Holds the app's endpoint and web-page addresses as public static String fields, which loadUrls
 * fills in. loadUrls first reads a set of base addresses by resource key through
 * ResourceUtils.getStringByName. It then builds most other fields by appending a path to one of
 * those bases; the path is either read by key or written in the code as a literal. Until loadUrls
 * runs, every field is null, so it must be called before any caller reads them. Each derived field
 * is a snapshot taken during that call, so loadUrls must run again after a base changes for the
 * derived addresses to follow.
 */
package com.ns.module.common;

import com.ns.module.common.utils.ResourceUtils;

/**
 * A holder with no instance state: every member is static. The fields are neither final nor
 * private, so any code can read or overwrite them. An overwrite lasts only until the next loadUrls
 * call, which reassigns them from resources.
 */
public class ApiConfig {
    //可切换的默认地址
    public static String HTTP_BASE_URL;
    /**
     * The prefix for login and account endpoints: SEND_CODE through
     * USER_VERIFY_REAL_NAME_LINKED_REAL_NAME, MODIFY_USER through QA_SUBMIT, and a few
     * verification pages. QR_SCAN_BASE_URL is set to the same value rather than read from its own
     * key.
     */
    public static String HTTP_BASE_PASSPORT_URL;
    /**
     * Besides the web pages, this value is reused as HTTP_BASE_URL_V2. Some API endpoints, such as
     * the note comment and draft upload ones, are therefore built on it as well.
     */
    public static String WEBVIEW_BASE_URL;//h5页面根路径
    /**
     * In loadUrls, VIDEO_MODE is the one field built on this prefix.
     */
    public static String MOD_BASE_URL;
    /**
     * The prefix for the STOCK_* endpoints, WEB_STOCK_VIP_PAGE, VIP_FREE_MATERIAL and
     * VIP_FREE_PURCHASED_MATERIAL. STOCK_BATCH is built on HTTP_BASE_URL instead, so not every
     * stock address moves with this value.
     */
    public static String STOCK_BASE_URL;
    /**
     * In loadUrls, WEB_EDU_VIP_PAGE and VIP_FREE_MEMBER are the two fields built on this prefix.
     */
    public static String EDU_BASE_URL;//课程 vip web
    /**
     * Prefixes every EDU_NATIVE_* endpoint and also CC_PLAYER_LOG, whose name lacks the EDU_NATIVE
     * prefix.
     */
    public static String EDU_NATIVE_BASE_URL;//课程 native数据
    public static String CMS_BASE_URL;
    /**
     * The AI_CHAT_* endpoints append literal paths to this prefix rather than resource keys.
     * Moving one of those paths means editing loadUrls, not a resource.
     */
    public static String AI_CHAT_BASE_URL;//AI Chat 聊天服务路径
    /**
     * Has no resource key of its own. loadUrls copies HTTP_BASE_PASSPORT_URL into it right after
     * that field is read, and QR_LOGIN_SCAN and QR_LOGIN_CONFIRM are built from the copy.
     */
    public static String QR_SCAN_BASE_URL;//扫码登录 api V3 请求路径
    /**
     * In loadUrls, SHOTLAB_BUY is built on this prefix. SHOTLAB_SKU_LIST, despite its name, is
     * built on HTTP_BASE_URL.
     */
    public static String SHOTLAB_AIGC_BASE_URL;//ShotLab AIGC 请求路径
    public static String SHOTLAB_AIGC_WS_BASE_URL;//ShotLab AIGC WebSocket 请求路径

    //V2地址
    public static String HTTP_BASE_URL_V2;
    /**
     * The prefix of the AIGC_GET_* format templates. Those carry placeholders and must be passed
     * through String.format before use.
     */
    public static String AIGC_BASE_URL;

    /**
     * The prefix for AIGC_WEB_CANVAS, AIGC_WEB_TEXT_TO_VIDEO and AIGC_WEB_TEXT_TO_IMAGE, each a
     * literal path appended in loadUrls.
     */
    public static String AIGC_WEB_BASE_URL;
    public static String DND_SHARE_BASE_URL;

    /**
     * Unlike the address fields, this gets the resource value exactly as returned, with no base
     * prepended.
     */
    public static String ACCEPT_VERSION;

    /**
     * Most page addresses from here to MAIN_NOTE_WEB_URL are WEBVIEW_BASE_URL plus a key's path.
     * The exceptions are ME_PROMOTION, MAIN_ACADEMY_WEB_URL and MAIN_NOTE_WEB_URL on
     * HTTP_BASE_URL, the two WEB_USER_SETTINGS pages on the passport base, and the stock and
     * course VIP pages on their own bases.
     */
    public static String ABOUT_US;//关于我们
    public static String APP_USER_AGREEMENT;//使用协议
    public static String APP_PRIVACY_POLICY;//隐私政策
    public static String APP_USER_CLOSE_PROTOCOL;//账户注销协议

    /**
     * ME_ORDER to ME_VERIFY are built on WEBVIEW_BASE_URL, but ME_PROMOTION is built on
     * HTTP_BASE_URL. Check the matching line in loadUrls before assuming a shared root for these
     * menu entries.
     */
    public static String ME_ORDER;//我的订单
    public static String ME_COURSE;//我的课程
    public static String ME_COUPON;//我的优惠券
    public static String ME_VERIFY;//我的认证（个人-企业）
    public static String ME_PROMOTION;//我的推广

    public static String APP_ABOUT;//关于

    public static String MY_QR_CARD;//我的二维码

    /**
     * WEB_USER_SETTINGS and WEB_USER_SETTINGS_DEVICE are built on HTTP_BASE_PASSPORT_URL, while
     * WEB_USER_SETTINGS_VERIFY below them uses WEBVIEW_BASE_URL.
     */
    public static String WEB_USER_SETTINGS;//账号与安全
    public static String WEB_USER_SETTINGS_DEVICE;//管理登录设备
    public static String WEB_USER_SETTINGS_VERIFY;//个人认证用webview展示
    public static String WEB_ABOUT_US_ANTI_INFRINGEMENT;//侵权投诉与反馈
    public static String WEB_STOCK_VIP_PAGE;//素材vip
    public static String WEB_EDU_VIP_PAGE;//课程vip
    public static String WEB_ENTERPRISE_CENTER;//企业认证信息webview展示
    public static String WEB_CAPTCHA;//人机验证页面
    public static String WEB_ARTICLE_RECOMMEND_PAY;//推荐付费
    /**
     * These two page addresses are built on HTTP_BASE_URL, not WEBVIEW_BASE_URL like most pages in
     * this group.
     */
    public static String MAIN_ACADEMY_WEB_URL;//未登录学院
    public static String MAIN_NOTE_WEB_URL;//手记

    //user start
    public static String SEND_CODE;//验证码
    public static String USER_REGISTER;//注册
    public static String OAUTH_LOGIN;//使用第三方授权登录
    public static String USER_LOGIN;          //登录
    public static String USER_ONE_CLICK_LOGIN_CONFIG;
    public static String USER_ONE_CLICK_LOGIN;
    public static String MODIFY_PHONE;      //绑定手机号
    public static String RESET_PWD;         //重置密码
    public static String FORGET_PWD;        //忘记密码(验证Email)
    public static String INTERNATION_PHONE;
    public static String USER;            //当前登录用户信息  - TOKEN
    public static String USER_VERIFY_INFO;//当前认证用户信息  - TOKEN
    public static String USER_LOGOUT;     //登出
    public static String EMAIL_VERIFY;      //邮箱验证
    public static String EMAIL_CALLBACK;    //邮箱绑定回调
    /**
     * Built like the endpoints around it, as passport base plus key value. It holds a full address
     * rather than a path.
     */
    public static String EMAIL_CALLBACK_REDIRECT_URI;//邮箱绑定跳转地址
    public static String USER_CLOSE_REASON;//注销原因选项列表
    public static String USER_CLOSE;//注销
    public static String USER_VERIFY_REAL_NAME_LINKED_LIST;//实名认证 - 获取关联账号已实名列表
    public static String USER_VERIFY_REAL_NAME_SWITCH_ACCOUNT_APPLY;//实名认证 - 切换账号 - 申请
    public static String USER_VERIFY_REAL_NAME_SWITCH_ACCOUNT;//实名认证 - 切换账号 - 认证
    public static String USER_VERIFY_REAL_NAME_REGISTER_REAL_NAME;//实名认证 - 注册即实名 - 认证
    public static String USER_VERIFY_REAL_NAME_LINKED_REAL_NAME;//实名认证 - 关联账号已实名 - 认证

    /**
     * USER_HIDE_FOLLOW, USER_HIDE_FANS, BOOKMARK_RECOMMEND and OTHER_USER are built on
     * HTTP_BASE_URL, although they sit in the user block whose other members use the passport
     * base.
     */
    public static String USER_HIDE_FOLLOW;//隐藏关注名单
    public static String USER_HIDE_FANS;//隐藏粉丝名单
    public static String BOOKMARK_RECOMMEND;//收藏夹推荐
    public static String OTHER_USER;      //其他用户信息 - USER_ID
    /**
     * From MODIFY_USER through QA_SUBMIT, loadUrls returns to HTTP_BASE_PASSPORT_URL as the
     * prefix.
     */
    public static String MODIFY_USER;     //更新用户信息
    public static String THIRD_BIND;      //第三方绑定
    public static String THIRD_UNBIND;    //第三方解绑
    public static String UPDATE_AVATAR;   //更新头像
    public static String VERIFY_CODE;     //验证账号
    public static String EMAIL_BIND;      //绑定邮箱
    public static String IM_SIGN;         //获取用户聊天的用户信息
    public static String QA_CHECK;         //获取是否需要填写问卷信息
    public static String QA_SUBMIT;         //问卷提交
    //user end


    //main start
    public static String HOME_RECOMMEND_LIST;//推荐列表
    public static String HOME_BACKSTAGE_LIST;//后台列表
    public static String HOME_FILM_LIST;//影片列表
    public static String HOME_TAB;//首页tab
    public static String SHORTS_TAB;//短视频
    public static String FRIEND_LIKE_MAX_TIME;//友邻的点赞记录
    public static String HOME_TAB_USER_REPORT;//单个用户的埋点数据
    public static String ARTICLE_USER_STATUS;//用户与多个文章的状态
    public static String MAIN_DISCOVERY_LIST;//发现列表
    public static String VIDEO_LIST;//视频列表
    public static String CREATOR_LIST;//创作者列表
    public static String SEARCH_RECOMMEND_KEYWORD;//搜索推荐关键字
    public static String SEARCH_HOT_CONTENTS;//热搜推荐
    public static String SEARCH_SHADINGS;//搜索底纹
    public static String SEARCH;//搜索列表
    public static String ARTICLE_DETAIL;//视频详情
    public static String ARTICLE_LIKE;
    public static String ARTICLE_DELETE;//删除
    public static String ARTICLE_PRIVATE_SHARE_STATUS;
    public static String ARTICLE_CHECK_EDIT_STATUS;
    public static String ARTICLE_COMMENTS;
    public static String ARTICLE_BOOKMARK_COMMENTS;
    public static String ARTICLE_COMMENT_APPROVE;
    public static String ARTICLE_COMMENT_DELETE;//删除评论
    public static String ARTICLE_AUDIT_STATUS;
    public static String ARTICLE_PLAY_HISTORY;//播放记录
    public static String ARTICLE_PLAY_REPORT;//播放上报
    /**
     * ARTICLE_TEAM_INVITE through ARTICLE_TEAM_OPERATE are built on HTTP_BASE_URL_V2, the
     * WEBVIEW_BASE_URL value. ARTICLE_TEAM_CHECK, just below, is built on HTTP_BASE_URL.
     */
    public static String ARTICLE_TEAM_INVITE;//邀请
    public static String ARTICLE_TEAM_APPLY;//申请
    public static String ARTICLE_TEAM_QUIT;//退出
    public static String ARTICLE_TEAM_DELETE;//删除
    public static String ARTICLE_TEAM_CANCEL_INVITE;//取消邀请
    public static String ARTICLE_TEAM_CANCEL_APPLY;//取消申请
    public static String ARTICLE_TEAM_OPERATE;//操作消息:同意邀请、申请
    public static String ARTICLE_TEAM_CHECK;//团队视频上传检查
    public static String POST_REGID;
    public static String ARTICLES;          //创作者个人视频
    /**
     * ARTICLES and ARTICLES_V2 are separate keys on the same HTTP_BASE_URL prefix, so each can
     * point to its own path.
     */
    public static String ARTICLES_V2;          //创作者个人视频（新的置顶和非置顶）
    public static String DOWNLOAD_LIST;//可下载的附件列表
    public static String ARTICLE_CATEGORY;//所有类别
    public static String ARTICLE_ROLE;//所有角色
    public static String ARTICLE_USER_ROLE;//用户角色
    public static String ARTICLE_USER_FIND;//查询用户
    public static String ARTICLE_CHECK_PARAMS;
    public static String ARTICLE_CHECK_PARAMS_ID;
    public static String ARTICLE_EDIT;
    public static String ARTICLE_EDIT_ARTICLE;
    public static String ARTICLE_CATEGORY_TAG;
    public static String ARTICLE_TAG_SEARCH;
    public static String ARTICLES_APPROVED;
    public static String USER_RECENT_COLLECT;
    public static String NOTES_APPROVED;
    public static String PICTURES_APPROVED;
    public static String MESSAGE_REMINDING;
    public static String MESSAGE_CHAT_SETTING;
    public static String COMMENT_SEND;
    /**
     * VERSION and APP_VERSION_INFO come from different resource keys on the same base, so they are
     * two distinct addresses.
     */
    public static String VERSION;       //App版本信息
    public static String MSG_UNREAD;    //系统消息 - 未读消息内容
    public static String MSG_NOTIFICATION; //系统消息 -  消息列表
    public static String APP_BACKGROUND;
    public static String PRIVATE_SHARE;//分享给好友 - 列表查询
    public static String FOLLOW_ONE;//关注单个用户
    public static String FOLLOW_MULTIPLE;//关注多个用户
    public static String MAIN_FOLLOW_LIST;//关注列表
    public static String OPEN_SCREEN;//开屏配置
    public static String FOLLOWER_LIST;//粉丝列表
    public static String FOLLOWEE_LIST;//关注列表
    public static String COLLECT;//收藏列表
    public static String COLLECT_DELETE;//收藏删除
    public static String VIDEO_CHECK_PWD;//检查视频密码
    public static String REPORT;
    public static String RECOMMENDED_VIDEO_LIST;//推荐的视频列表
    public static String MAGIC_LOG;
    public static String MAIN_HOME_SELECTION;
    public static String MESSAGE_CHECK;
    public static String APP_CONFIG;
    public static String APP_CONFIG_V2;
    public static String APP_VERSION_INFO;
    public static String VIP_PAGE;
    /**
     * VIP_FREE_MEMBER is built on EDU_BASE_URL, while VIP_FREE_MATERIAL and
     * VIP_FREE_PURCHASED_MATERIAL use STOCK_BASE_URL.
     */
    public static String VIP_FREE_MEMBER;//会员-兑换权益
    public static String VIP_FREE_MATERIAL;//素材-兑换权益
    public static String VIP_FREE_PURCHASED_MATERIAL;//账号内-兑换权益素材
    /**
     * Built on WEBVIEW_BASE_URL, although its resource key starts with http_path like the
     * HTTP_BASE_URL entries around it.
     */
    public static String USER_TS_HIDE;//隐藏我的创作标签和作品数
    public static String VIP_PAGE_SEARCH;
    public static String IM_QUOTA;
    public static String MULTI_USER;
    public static String PORTFOLIO_LIST;
    public static String PORTFOLIO_DETAIL;
    public static String COMMENT_TO_TOP;
    public static String COMMENT_ALLOW;
    public static String USER_TAG_LIST;
    public static String USER_TAG_IS_SET;
    public static String VIDEO_BORING;
    public static String ARTICLE_SHARE;//视频添加盗版水印
    public static String ARTICLE_SHARE_CHECK_HIDE_SYS_WATERMARK;//选择隐藏盗版水印
    public static String ARTICLE_UNSHARE;//视频去除盗版水印
    public static String MULTIPLE_FOLLOW_STATUS; //获取用户指定的关注状态列表
    /**
     * The one address in loadUrls built on MOD_BASE_URL.
     */
    public static String VIDEO_MODE;
    public static String UPLOAD_PREPARE;//生成上传Token-文件验证
    public static String UPLOAD_COMPLETE;//文件存云成功
    public static String UPLOAD_IMAGE_PREPARE;//获取单图片的上传key值
    public static String SEARCH_CONFIG;//获取搜索配置
    public static String SEARCH_CREATOR_FILTER_CONFIG;//获取创作人筛选配置
    public static String SEARCH_AUTH;//获取搜索主页配置
    public static String CREATORS_AUTH;//判断是否为创作者
    public static String CREATORS_AUTH_V2;//判断是否为创作者 - 批量查询用户信息
    public static String DOWNLOAD_AUTH;//判断是否为指定标签用户
    public static String DOWNLOAD_GET_URL_BY_TOKEN;
    /**
     * Distinct from APP_USER_CLOSE_PROTOCOL: this one uses HTTP_BASE_URL with an http_path key,
     * the other uses WEBVIEW_BASE_URL with a web_path key.
     */
    public static String USER_CLOSE_PROTOCOL;
    public static String USER_LOGIN_REPORT;
    public static String USER_VIP_TRIAL;//免费领取vip
    public static String ARTICLE_COLLECT;//收藏与取消收藏视频
    public static String FAVORITES_CREATE;//创建收藏夹
    public static String FAVORITES_UPDATE;//编辑收藏夹
    public static String FAVORITES_DELETE;//删除收藏夹
    public static String FAVORITES_LIST;//获取所有收藏夹
    public static String FAVORITES_SIMPLE_LIST;//获取简单的收藏夹列表
    public static String FAVORITES_SUBSCRIBE_LIST;//获取所有订阅收藏夹
    public static String FAVORITES_DETAIL;//获取个人收藏夹详情
    public static String FAVORITES_SUBSCRIBE;//订阅收藏夹
    public static String VIP_PAY;//VIP支付
    public static String APP_NATIVE_PAY;//原生支付
    public static String CHECK_PRIVATE_SPACE;//检查用户是否拥有私密空间
    public static String ME_POPULARIZES;//我的做单赞赏

    public static String ZPT_COUPON_TOTAL;//投放页解锁的券统计
    public static String ZPT;//视频投放做单相关
    public static String AT_SELECT_CREATOR_RECOMMEND;//艾特筛选推荐名单
    public static String CHECK_VERIFY_PUBLISH_ARTICLE;//投放时检查是否可以为以下创作者发布视频：实名认证和签约创作者
    public static String CAST_CHECK;//检查投放权限
    public static String USER_ARTICLE_MASTERPIECE;//用户代表作品列表
    public static String USER_MASTERPIECE_ADD;//添加代表作品
    public static String USER_MASTERPIECE_REMOVE;//删除代表作品
    public static String USER_MASTERPIECE_PIN;//置顶代表作品
    public static String CONTACT_CHECK;//联系方式查询
    public static String CONTACT_PHONE;//查询联系方式，包括身份证、电话等
    public static String ZPT_CHECK;//领取券
    public static String CREATOR_FILTER;//创作者筛选
    public static String BRAND;//品牌
    public static String BRAND_LIST;//品牌列表
    public static String BRAND_FILTER;//品牌领域查询

    public static String ARTICLE_RECENT_VISIT;//查询最近访问视频用户列表（当前用户）
    public static String ARTICLE_RECENT_LIKE;//查询最近给视频点赞用户列表（当前用户）

    /**
     * Built on EDU_NATIVE_BASE_URL even though it is declared among main-block fields.
     */
    public static String CC_PLAYER_LOG;//课程播放记录-埋点使用（不需要接口返回值）
    /**
     * The five NOTE_COMMENT* endpoints are built on WEBVIEW_BASE_URL, while the NOTE2_* endpoints
     * further down use HTTP_BASE_URL.
     */
    public static String NOTE_COMMENTS;//笔记评论list信息
    public static String NOTE_COMMENT_IDS;//笔记评论idList信息
    public static String NOTE_COMMENT_OPINION;//笔记评论点赞与取消点赞
    public static String NOTE_COMMENT_SEND;//发送笔记评论
    public static String NOTE_COMMENT_DELETE;//删除笔记评论
    /**
     * USER_VERIFY_REAL_NAME and USER_VERIFY_ORGANIZATION are built on HTTP_BASE_PASSPORT_URL, and
     * USER_VERIFY_ENTERPRISE and FORM_SUBMIT_KNOW_MORE on WEBVIEW_BASE_URL. All four read web_path
     * keys.
     */
    public static String USER_VERIFY_REAL_NAME;//实名认证
    public static String USER_VERIFY_ENTERPRISE;//企业认证
    public static String FORM_SUBMIT_KNOW_MORE;//了解更多表单提交webView
    public static String USER_VERIFY_ORGANIZATION;
    /**
     * Built on SHOTLAB_AIGC_BASE_URL, so loadUrls must read that base before this line runs.
     */
    public static String SHOTLAB_BUY;

    public static String BADGE_LIST;//个人页徽章list
    public static String JINQUE_BADGE_LIST;//个人页徽章list
    public static String BADGE_DETAIL;//点击徽章后弹出的弹窗接口
    public static String JINQUE_BADGE_DETAIL;//点击徽章后弹出的弹窗接口
    public static String BADGE_GO;//徽章菜单搜索
    public static String BADGE_CHECK;//某个用户拥有哪些徽章
    public static String ARTICLE_CHECK_ZPT_TIP;

    /**
     * Every EDU_NATIVE_* field is EDU_NATIVE_BASE_URL plus a key's path.
     */
    public static String EDU_NATIVE_HOME;
    public static String EDU_NATIVE_SEARCH_SHADINGS;
    public static String EDU_NATIVE_SEARCH;
    public static String EDU_NATIVE_SEARCH_RECOMMEND;
    public static String EDU_NATIVE_COURSE;//课程列表数据
    public static String EDU_NATIVE_COURSE_LEARNED;//课程学习信息
    public static String EDU_NATIVE_COURSE_DETAIL;//课程详情
    public static String EDU_NATIVE_SUBJECT;//科目列表数据
    public static String EDU_NATIVE_COURSE_LEARN;//课程学习信息获取
    public static String EDU_NATIVE_FREE_GET_COURSE_INFO;//解锁课程
    public static String EDU_NATIVE_COURSE_PLAY_SOURCE;//课程地址
    public static String EDU_NATIVE_COURSE_PLAY_LOG;//课程播放记录-不需要接口返回值。
    public static String EDU_NATIVE_COURSE_LIKE;//点赞与取消点赞课程
    public static String EDU_NATIVE_COURSE_LIKE_LIST;//新的点赞和未点赞list数据
    public static String EDU_NATIVE_DISCOVERY;//课程发现页list数据


    /**
     * STOCK_SEARCH_LIST through STOCK_TAG_RECOMMEND are built on STOCK_BASE_URL. The fields after
     * them return to HTTP_BASE_URL.
     */
    public static String STOCK_SEARCH_LIST;
    public static String STOCK_DETAIL;
    public static String STOCK_UPLOAD_PREPARE;//生成素材上传Token-文件验证
    public static String STOCK_FORM_DETAIL;//素材表单详情
    public static String STOCK_FORM_CATEGORY;//素材类别
    public static String STOCK_FORM_CREATE;//素材表单创建
    public static String STOCK_FORM_SUBMIT;//素材表单提交
    public static String STOCK_FORM_COMPLETE;//素材表单完成
    public static String STOCK_CHECK;//检查用户是否属于素材库用户
    public static String STOCK_DETAIL_FOR_UPLOAD;//上传页素材介绍
    public static String STOCK_TAG_RECOMMEND;//推荐标签
    public static String COOPERATE_COMMENT_SEND;
    public static String USER_PRIVACY_SETTING;
    public static String USER_PRIVACY_GET_SETTING;
    public static String COOPERATE_INVITE_USERS;//投放邀约选用户接口
    public static String COOPERATE_CHECK;//是否可以发布邀约
    public static String COOPERATOR_CREATORS;//合投#历史合作名单
    public static String COOPERATOR_COMMENTS;//合作名单（大投放）
    public static String COOPERATOR_BRANDS;//合作名单（品牌历史合作）
    public static String COOPERATOR_DELETE;//删除合作名单
    public static String USER_ARTICLES_FILTERS;//创作者视频列表筛选项
    public static String USER_ARTICLE_ZPT_URL;
    public static String USER_LEVEL;//创作者等级
    public static String USER_CHECK_LICENSE;//查询用户的授权状态
    public static String USER_GET_LICENSE;
    public static String USER_HOT_ZPT_CHECK;//是否有热点作品
    public static String ARTICLE_GET_RECOMMEND;//推荐拍摄列表
    public static String ARTICLE_CHECK_RECOMMEND;//推荐拍摄前检查
    public static String ARTICLE_SUBMIT_RECOMMEND;//品牌推荐拍摄
    public static String DISCOVERY_RANK_ALL;//热门排行
    public static String DISCOVERY_RANK_DETAIL;//品牌的排行榜
    public static String ARTICLE_DETAIL_EVENT_LIST;//活动列表
    public static String ARTICLE_DETAIL_EVENT_SUBMIT;//一键投稿
    public static String ARTICLE_DETAIL_EVENT_VOTE;//点赞投票
    public static String COOPERATE_BRAND_ADD;//大投放 - 添加合投品牌
    public static String COOPERATE_BRAND_DELETE;//大投放 - 删除合投品牌
    public static String USER_TAG_V2;//属性标签修改接口
    public static String LOG_SENTRY;//Sentry日志上报
    public static String VIDEO_SHARE_LINK;//视频分享二维码

    public static String ADD_AWARD_NAME_LIST;//顶部角色名称
    public static String ADD_AWARD_ARTICLE_LIST;//分页获取该角色下的作品
    public static String ADD_AWARD_ADD;//添加奖项
    public static String ADD_AWARD_DELETE;//删除奖项
    public static String ADD_AWARD_LIST;//当前作品下已添加的奖项
    public static String ADD_AWARD_EDIT;//修改奖项
    public static String ADD_AWARD_CHECK;//是否可以申请

    public static String ARTICLE_FORM2_CHECK;//表单2判断是否要显示
    public static String ARTICLE_TODAY_RECOMMEND;//获取今日推荐
    public static String USER_BATCH;//用户查改一体
    public static String ARTICLE_BATCH;//作品查改一体
    /**
     * Built on HTTP_BASE_URL, not STOCK_BASE_URL, despite its name.
     */
    public static String STOCK_BATCH;//素材详情、板块、属性一体
    public static String ENTERPRISE_DOMAINS;//子域名
    public static String ENTERPRISE_HOME_PAGE_SETTING;//查询专属域名页管理信息
    /**
     * VIP_URL takes the resource value as is, with no base prepended. ESVIP_URL, by contrast, is
     * HTTP_BASE_URL plus its key's value.
     */
    public static String VIP_URL;//VIP域名
    public static String ESVIP_URL;//专享VIP域名
    public static String USER_INFO_SEARCH_ARTICLE_CHECK;
    public static String VIP_BUSINESS_CHECK;
    public static String USER_ROLE_LIST;//用户角色列表
    public static String USER_CONTACT_REAL_PHONE;//校验获取真实电话的权限
    /**
     * The three RANK_* addresses are literal paths on HTTP_BASE_URL, not resource keys.
     * RANK_RESULT_LIST and RANK_DATE_LIST hold %s placeholders to fill with String.format before
     * use.
     */
    public static String RANK_RESULT_LIST;//排行榜最终展示页面数据
    public static String RANK_CATE_LIST;//排行榜查询品牌列表
    public static String RANK_DATE_LIST;//排行榜查询时间列表
    public static String IM_REPORT_EVENT;//通用卡片上报
    /**
     * DRAFT_UPLOAD_PREPARE and DRAFT_UPLOAD_COMPLETE are built on WEBVIEW_BASE_URL, and
     * DRAFT_UPLOAD_2_ARTICLE on HTTP_BASE_URL_V2. The rest of this draft group uses HTTP_BASE_URL.
     */
    public static String DRAFT_UPLOAD_CHECK;//检查权限和阻断草稿箱上传
    public static String DRAFT_UPLOAD_PREPARE;//草稿上传准备
    public static String DRAFT_UPLOAD_COMPLETE;//上传任务最终完成回调
    public static String DRAFT_UPLOAD_CREATE;//创建草稿
    public static String DRAFT_LIST;
    public static String DRAFT_DETAIL;//草稿详情
    public static String DRAFT_UPLOAD_UPDATE;//草稿编辑保存
    public static String DRAFT_UPLOAD_DELETE;//草稿删除
    public static String DRAFT_UPLOAD_2_ARTICLE;//我的投稿 - 草稿箱转已发布
    public static String FOLDER_RECOMMEND_ARTICLE;//专辑推荐
    public static String FOLDER_RECOMMEND_BOOKMARK;//收藏夹推荐
    public static String USER_VERIFY_REAL_NAME_INFO;//查询实名认证接口
    public static String DISCOVERY_SHARE_INFO;//分享信息
    public static String STORYBOARD_INFO;//检查分镜稿权限
    public static String GENERATE_STORYBOARD;//生成分镜图
    public static String DOWNLOAD_STORYBOARD;//分镜图下载
    public static String USER_STORYBOARD_ARTICLE_COUNT;//查询落板作品数量
    public static String USER_STORYBOARD_ARTICLE_ENABLE_ALL;//用户改变所有作品的落版标识
    public static String USER_STORYBOARD_ARTICLE_SHOW;//查询当前用户的图片是否可以被读取
    public static String STORYBOARD_DETAIL;//分镜详情
    public static String VIDEO_GENERATE_SCRIPT_CREATE;//生成分镜脚本
    public static String VIDEO_DOWNLOAD_ARTICLE_STORYBOARD;//下载作品分镜脚本
    public static String AFTER_FOLLOW_RECOMMEND;//关注后推荐用户列表
    public static String USER_COOPERATORS_CREATORS_FILTERS;//大投放和历史合作和品牌历史合作 筛选条件
    public static String USER_COOPERATORS_CREATORS_COUNT;//创作者量大投放和历史合作和品牌历史合作 各个类别数量统计
    public static String USER_VISIT_REPORT;//客户被访问上报
    public static String USER_VISIT_RECORDS;//用户被访问列表
    public static String USER_VISIT_BAG;//书签被访问详情
    public static String USER_VISIT_STAT;//用户被访问数据统计
    public static String USER_VISIT_WATCH;//订阅我的资料接口

    /**
     * JINQUE_YEAR_RANK is read from a key ending in 2024. The deprecated field below is then
     * assigned the same string, so both hold one address.
     */
    public static String JINQUE_YEAR_RANK;//年度榜单
    @Deprecated
    public static String JINQUE_YEAR_RANK_2024;//年度榜单

    /**
     * Each NOTE2_* address and COMMENT_AI_CONFIG is HTTP_BASE_URL plus a key's path.
     */
    public static String NOTE2_FEED_LIST;//笔记列表
    public static String NOTE2_DETAIL;//笔记详情
    public static String NOTE2_LIKE;//笔记点赞
    public static String NOTE2_UNLIKE;//笔记取消点赞
    public static String NOTE2_FEED_TOP;//投稿置顶
    public static String NOTE2_PUBLISH;//发布笔记
    public static String NOTE2_MODIFY;//编辑笔记
    public static String NOTE2_PUBLISH_CHECK;//检查笔记发布权限
    public static String NOTE2_PUBLISH_TOPIC_SEARCH;//搜索推荐笔记话题列表
    public static String COMMENT_AI_CONFIG;//笔记评论AI配置


    public static String NOTE2_TOPIC_DETAIL;//话题详情
    public static String NOTE2_TOPIC_DETAIL_RECOMMEND;//话题推荐列表
    public static String NOTE2_TOPIC_DETAIL_NEW;//话题最新列表
    public static String NOTE2_TOPIC_DETAIL_FOLLOW;//话题关注
    public static String NOTE2_TOPIC_DETAIL_UN_FOLLOW;//话题取关
    public static String NOTE2_TOPIC_FOLLOW_LIST;//话题优质用户
    public static String NOTE2_USER_NOTE_LIST;//用户笔记
    public static String NOTE2_ACTION_DELETE;//笔记删除
    public static String NOTE2_TEXT_2_IMAGE_AI;//AI生成图片
    public static String NOTE2_BTN_FILTERS;//笔记筛选


    /**
     * This group uses HTTP_BASE_URL throughout. DISCOVERY_BOTTOM_RECOMMEND takes a literal path
     * rather than a resource key.
     */
    public static String USER_INFO_TABS;
    public static String ARTICLE_DETAIL_TABS;
    public static String USER_ARTICLE_MASTER;
    public static String ARTICLE_LIKE_AND_COLLECT;
    public static String MESSAGE_LIST_V2;
    public static String HOME_FOLLOW_TAB_UPDATE;
    public static String RELATION_RECOMMEND;
    public static String RELATION_FOLLOW_B;
    public static String RELATION_FOLLOW_AB_OTHER;
    public static String RELATION_FOLLOW_A;
    public static String RELATION_TAB_CONFIG;
    public static String HISTORY_SEARCH;
    public static String RELATION_FILTER;
    public static String RELATION_FOLLOW_AB;
    public static String USER_BOOKMARK_IN_LIST;
    public static String HOME_CITY_ARTICLE_FILTER;
    public static String VIDEO_DETAIL_HOT_COMMENT;
    public static String DISCOVERY_BOTTOM_RECOMMEND;
    public static String USER_SET_REMARK_NAME;

    /**
     * Both QR login addresses are QR_SCAN_BASE_URL plus a literal path. Since that base copies the
     * passport base, they follow HTTP_BASE_PASSPORT_URL.
     */
    public static String QR_LOGIN_SCAN; //扫码登录-扫一扫登录
    public static String QR_LOGIN_CONFIRM; //扫码登录-确认登录

    public static String IM_GROUP_INFO;//获取群信息和信任标签

    /**
     * The AI_CHAT_* addresses are literal paths. AI_CHAT_HISTORY, AI_CHAT_DELETE and AI_CHAT_SHARE
     * each carry one %s placeholder that must be filled by String.format.
     */
    public static String AI_CHAT_SEND;//AI Chat 发送消息
    public static String AI_CHAT_CONVERSATION_HISTORY;
    public static String AI_CHAT_HISTORY;//AI Chat 聊天记录
    public static String AI_CHAT_DELETE;//AI Chat 删除
    public static String AI_CHAT_SHARE;//AI Chat 分享
    public static String AI_CHAT_UPLOAD_PREPARE;//AI Chat 获取文件上传地址
    public static String AI_CHAT_UPLOAD_COMPLETE;
    public static String AI_CHAT_UPLOAD_CONFIG;//AI Chat 获取文件上传配置
    public static String AI_CHAT_CONFIG;//AI Chat 获取聊天配置
    public static String AI_CHAT_MATERIAL_CARDS;
    public static String AI_CHAT_MENTIONS_SEARCH;


    /**
     * These three are format templates with a %s and then a %d, and the query string is already in
     * place. Further parameters must therefore be joined with an ampersand, not a second question
     * mark.
     */
    public static String AIGC_GET_CANVASES;
    public static String AIGC_GET_VIDEOS;
    public static String AIGC_GET_IMAGES;
    /**
     * Literal page paths on AIGC_WEB_BASE_URL, with no placeholders.
     */
    public static String AIGC_WEB_CANVAS;
    public static String AIGC_WEB_TEXT_TO_VIDEO;//智能生成视频
    public static String AIGC_WEB_TEXT_TO_IMAGE;//智能生成图片
    /**
     * A literal path on HTTP_BASE_URL, not on SHOTLAB_AIGC_BASE_URL.
     */
    public static String SHOTLAB_SKU_LIST;//shotlab sku列表

    /**
     * Builds every address in two phases. The first phase reads the base fields by resource key.
     * The second builds the derived fields by string concatenation of a base with a path. Each
     * call recomputes everything from resources, so a second call discards any manual reassignment
     * of a field. Callers must run it before reading any address, because until then each field is
     * null.
     */
    public static void loadUrls() {
        HTTP_BASE_URL = ResourceUtils.getStringByName("http_base_url");
        HTTP_BASE_PASSPORT_URL = ResourceUtils.getStringByName("http_base_passport_url");
        WEBVIEW_BASE_URL = ResourceUtils.getStringByName("webview_base_url");
        MOD_BASE_URL = ResourceUtils.getStringByName("mod_base_url");
        STOCK_BASE_URL = ResourceUtils.getStringByName("stock_base_url");
        EDU_BASE_URL = ResourceUtils.getStringByName("edu_base_url");
        EDU_NATIVE_BASE_URL = ResourceUtils.getStringByName("edu_native_base_url");
        CMS_BASE_URL = ResourceUtils.getStringByName("cms_base_url");
        AI_CHAT_BASE_URL = ResourceUtils.getStringByName("ai_chat_base_url");
        QR_SCAN_BASE_URL = HTTP_BASE_PASSPORT_URL;
        SHOTLAB_AIGC_BASE_URL = ResourceUtils.getStringByName("shotlab_aigc_base_url");
        SHOTLAB_AIGC_WS_BASE_URL = ResourceUtils.getStringByName("shotlab_aigc_ws_base_url");

        //V2接口与h5页面共用根路径
        HTTP_BASE_URL_V2 = WEBVIEW_BASE_URL;
        AIGC_BASE_URL = ResourceUtils.getStringByName("aigc_base_url");
        AIGC_WEB_BASE_URL = ResourceUtils.getStringByName("aigc_web_base_url");
        DND_SHARE_BASE_URL = ResourceUtils.getStringByName("dndshare_base_url");

        // Each page address is a plain join with no separator added or trimmed. With base B and
        // key value /p the result is B/p, while a base ending in a slash joined with /p gives a
        // doubled slash. If a lookup returned null, the result would end in the text null instead
        // of failing.
        ABOUT_US = WEBVIEW_BASE_URL + ResourceUtils.getStringByName("web_path_about_us");
        APP_USER_AGREEMENT = WEBVIEW_BASE_URL + ResourceUtils.getStringByName("web_path_app_user_agreement");
        APP_PRIVACY_POLICY = WEBVIEW_BASE_URL + ResourceUtils.getStringByName("web_path_privacy_policy");
        APP_USER_CLOSE_PROTOCOL = WEBVIEW_BASE_URL + ResourceUtils.getStringByName("web_path_user_close_protocol");
        ME_ORDER = WEBVIEW_BASE_URL + ResourceUtils.getStringByName("web_path_me_order");
        ME_COURSE = WEBVIEW_BASE_URL + ResourceUtils.getStringByName("web_path_me_course");
        ME_COUPON = WEBVIEW_BASE_URL + ResourceUtils.getStringByName("web_path_me_coupon");
        ME_VERIFY = WEBVIEW_BASE_URL + ResourceUtils.getStringByName("web_path_user_verify");
        // Uses HTTP_BASE_URL although every neighbouring ME_* page uses WEBVIEW_BASE_URL. Changing
        // this base line moves only ME_PROMOTION.
        ME_PROMOTION = HTTP_BASE_URL + ResourceUtils.getStringByName("web_path_me_promotion");
        APP_ABOUT = WEBVIEW_BASE_URL + ResourceUtils.getStringByName("web_path_app_about");
        MY_QR_CARD = WEBVIEW_BASE_URL + ResourceUtils.getStringByName("web_my_qr_url");
        // These two settings pages join the passport base, while the verify page on the next line
        // joins WEBVIEW_BASE_URL.
        WEB_USER_SETTINGS = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("web_path_user_settings");
        WEB_USER_SETTINGS_DEVICE = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("web_path_user_settings_device");
        WEB_USER_SETTINGS_VERIFY = WEBVIEW_BASE_URL + ResourceUtils.getStringByName("web_path_user_settings_verify");
        WEB_ABOUT_US_ANTI_INFRINGEMENT = WEBVIEW_BASE_URL + ResourceUtils.getStringByName("web_path_about_us_anti_infringement_share");
        // The stock and course VIP pages each use their own base, read in the first phase above.
        WEB_STOCK_VIP_PAGE = STOCK_BASE_URL + ResourceUtils.getStringByName("web_path_stock_vip_page");
        WEB_EDU_VIP_PAGE = EDU_BASE_URL + ResourceUtils.getStringByName("web_path_edu_vip_page");
        WEB_ENTERPRISE_CENTER = WEBVIEW_BASE_URL + ResourceUtils.getStringByName("web_path_enterprise_center");
        WEB_CAPTCHA = WEBVIEW_BASE_URL + ResourceUtils.getStringByName("web_path_secure_captcha");
        WEB_ARTICLE_RECOMMEND_PAY = WEBVIEW_BASE_URL + ResourceUtils.getStringByName("web_path_article_recommend_pay");
        MAIN_ACADEMY_WEB_URL = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_academy_url");
        MAIN_NOTE_WEB_URL = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_note_url");

        //user
        SEND_CODE = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_send_code");
        USER_REGISTER = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_user_register");
        OAUTH_LOGIN = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_oauth_login");
        USER_LOGIN = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_user_login");
        USER_ONE_CLICK_LOGIN = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_user_one_click_login");
        USER_ONE_CLICK_LOGIN_CONFIG = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_user_one_click_login_config");
        MODIFY_PHONE = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_modify_phone");
        RESET_PWD = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_reset_pwd");
        FORGET_PWD = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_forget_pwd");
        INTERNATION_PHONE = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_internation_phone");
        USER = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_user");
        USER_VERIFY_INFO = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_user_verify_info");
        USER_LOGOUT = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_user_logout");
        EMAIL_VERIFY = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_email_verify");
        EMAIL_CALLBACK = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_email_callback");
        EMAIL_CALLBACK_REDIRECT_URI = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_email_callback_redirect_uri");
        USER_CLOSE_REASON = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_user_close_reason");
        USER_CLOSE = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_user_close");
        USER_VERIFY_REAL_NAME_LINKED_LIST = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_user_verify_realname_linked_list");
        USER_VERIFY_REAL_NAME_SWITCH_ACCOUNT_APPLY = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_user_verify_realname_switch_account_apply");
        USER_VERIFY_REAL_NAME_SWITCH_ACCOUNT = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_user_verify_realname_switch_account");
        USER_VERIFY_REAL_NAME_REGISTER_REAL_NAME = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_user_verify_realname_register_realname");
        USER_VERIFY_REAL_NAME_LINKED_REAL_NAME = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_user_verify_realname_linked_realname");

        // These four user-related lines prefix HTTP_BASE_URL, breaking the run of passport-based
        // entries around them.
        USER_HIDE_FOLLOW = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_hide_follow_list");
        USER_HIDE_FANS = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_hide_fans_list");
        BOOKMARK_RECOMMEND = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_bookmark_recommend");
        OTHER_USER = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_other_user");
        // Back on HTTP_BASE_PASSPORT_URL through QA_SUBMIT.
        MODIFY_USER = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_modify_user");
        THIRD_BIND = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_third_bind");
        THIRD_UNBIND = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_third_unbind");
        UPDATE_AVATAR = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_update_avatar");
        VERIFY_CODE = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_verify_code");
        EMAIL_BIND = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_email_bind");
        IM_SIGN = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_im_sign");
        QA_CHECK = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_qa_check");
        QA_SUBMIT = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_qa_submit");
        //main
        ACCEPT_VERSION = ResourceUtils.getStringByName("configuration_accept_version");
        HOME_RECOMMEND_LIST = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_home_recommend");
        HOME_BACKSTAGE_LIST = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_home_backstage");
        HOME_FILM_LIST = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_home_film");

        HOME_TAB = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_home_tab");
        SHORTS_TAB = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_shorts_tab");
        FRIEND_LIKE_MAX_TIME = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_friend_like_max_time");
        HOME_TAB_USER_REPORT = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_home_tab_user_tab");
        ARTICLE_USER_STATUS = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_user_status");
        MAIN_DISCOVERY_LIST = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_main_discovery_list");
        VIDEO_LIST = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_main_video_list");
        CREATOR_LIST = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_main_creator_list");
        SEARCH_RECOMMEND_KEYWORD = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_search_recommend");
        SEARCH_HOT_CONTENTS = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_search_hot_contents");
        SEARCH_SHADINGS = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_search_shadings");
        SEARCH = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_search");
        ARTICLE_DETAIL = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_detail");
        ARTICLE_LIKE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_like");
        ARTICLE_DELETE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_delete");
        ARTICLE_PRIVATE_SHARE_STATUS = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_private_share_status");
        ARTICLE_CHECK_EDIT_STATUS = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_check_edit_status");
        ARTICLE_COMMENTS = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_comments");
        ARTICLE_BOOKMARK_COMMENTS = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_bookmark_comments");
        ARTICLE_COMMENT_APPROVE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_comment_approve");
        ARTICLE_COMMENT_DELETE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_comment");
        ARTICLE_AUDIT_STATUS = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_audit_status");
        ARTICLE_PLAY_HISTORY = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_play_history");
        ARTICLE_PLAY_REPORT = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_play_report");
        ARTICLE_TEAM_INVITE = HTTP_BASE_URL_V2 + ResourceUtils.getStringByName("http_path_article_team_invite");
        ARTICLE_TEAM_APPLY = HTTP_BASE_URL_V2 + ResourceUtils.getStringByName("http_path_article_team_apply");
        ARTICLE_TEAM_QUIT = HTTP_BASE_URL_V2 + ResourceUtils.getStringByName("http_path_article_team_quit");
        ARTICLE_TEAM_DELETE = HTTP_BASE_URL_V2 + ResourceUtils.getStringByName("http_path_article_team_delete");
        ARTICLE_TEAM_CANCEL_INVITE = HTTP_BASE_URL_V2 + ResourceUtils.getStringByName("http_path_article_team_cancel_invite");
        ARTICLE_TEAM_CANCEL_APPLY = HTTP_BASE_URL_V2 + ResourceUtils.getStringByName("http_path_article_team_cancel_apply");
        ARTICLE_TEAM_OPERATE = HTTP_BASE_URL_V2 + ResourceUtils.getStringByName("http_path_article_team_msg_operate");
        ARTICLE_TEAM_CHECK = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_team_check");
        POST_REGID = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_post_regid");
        ARTICLES = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_articles");
        ARTICLES_V2 = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_articles_v2");
        DOWNLOAD_LIST = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_download_video_list");
        ARTICLE_CATEGORY = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_category");
        ARTICLE_ROLE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_role");
        ARTICLE_USER_ROLE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_user_role");
        ARTICLE_USER_FIND = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_user_find");
        ARTICLE_CHECK_PARAMS = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_check_params");
        ARTICLE_CHECK_PARAMS_ID = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_check_params_article_id");
        ARTICLE_EDIT = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_edit");
        ARTICLE_EDIT_ARTICLE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_edit_article");
        ARTICLE_CATEGORY_TAG = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_category_tag");
        ARTICLE_TAG_SEARCH = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_tag_search");
        ARTICLES_APPROVED = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_articles_approved");
        USER_RECENT_COLLECT = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_recent_collect");
        NOTES_APPROVED = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_notes_approved");
        PICTURES_APPROVED = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_pictures_approved");
        MESSAGE_REMINDING = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_message_reminding");
        MESSAGE_CHAT_SETTING = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_message_chat_setting");
        COMMENT_SEND = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_comment_send");
        VERSION = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_version");
        MSG_UNREAD = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_msg_unread");
        MSG_NOTIFICATION = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_msg_notification");
        APP_BACKGROUND = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_app_background");
        PRIVATE_SHARE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_get_private_share");
        FOLLOW_ONE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_follow_one");
        FOLLOW_MULTIPLE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_follow_multiple");
        MAIN_FOLLOW_LIST = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_follow_feed");
        OPEN_SCREEN = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_open_screen");
        FOLLOWER_LIST = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_follower_list");
        FOLLOWEE_LIST = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_followee_list");
        COLLECT = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_collect");
        COLLECT_DELETE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_collect_delete");
        VIDEO_CHECK_PWD = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_video_check_pwd");
        REPORT = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_report");
        RECOMMENDED_VIDEO_LIST = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_recommended_video_list");
        MAGIC_LOG = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_log");
        MAIN_HOME_SELECTION = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_home_selection");
        MESSAGE_CHECK = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_message_check");
        APP_CONFIG = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_config");
        APP_CONFIG_V2 = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_config_V2");
        APP_VERSION_INFO = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_version_info");
        VIP_PAGE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_page_vip");
        // The VIP_FREE_* lines use EDU_BASE_URL or STOCK_BASE_URL. Both bases are set in the first
        // phase, so their order here does not matter.
        VIP_FREE_MEMBER = EDU_BASE_URL + ResourceUtils.getStringByName("http_path_page_free_member");
        VIP_FREE_MATERIAL = STOCK_BASE_URL + ResourceUtils.getStringByName("http_path_page_free_material");
        VIP_FREE_PURCHASED_MATERIAL = STOCK_BASE_URL + ResourceUtils.getStringByName("http_path_page_account_material");
        // Uses WEBVIEW_BASE_URL while the surrounding lines use HTTP_BASE_URL.
        USER_TS_HIDE = WEBVIEW_BASE_URL + ResourceUtils.getStringByName("http_path_user_ts_hide");
        VIP_PAGE_SEARCH = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_page_vip_search");
        IM_QUOTA = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_im_quota");
        MULTI_USER = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_multi_user");
        PORTFOLIO_LIST = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_portfolio_list");
        PORTFOLIO_DETAIL = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_portfolio_detail");
        COMMENT_TO_TOP = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_comment_top");
        COMMENT_ALLOW = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_comment_allow");
        USER_TAG_LIST = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_tag");
        USER_TAG_IS_SET = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_tag_is_set");
        VIDEO_BORING = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_boring");
        ARTICLE_SHARE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_share");
        ARTICLE_SHARE_CHECK_HIDE_SYS_WATERMARK = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_share_check_hide_sys_watermark");
        ARTICLE_UNSHARE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_unshare");
        MULTIPLE_FOLLOW_STATUS = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_follow_user_status");
        VIDEO_MODE = MOD_BASE_URL + ResourceUtils.getStringByName("http_path_video_mod");
        UPLOAD_PREPARE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_upload_prepare");
        UPLOAD_COMPLETE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_upload_complete");
        UPLOAD_IMAGE_PREPARE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_upload_image_prepare");
        SEARCH_CONFIG = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_search_config");
        SEARCH_CREATOR_FILTER_CONFIG = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_search_creator_filter_config");
        SEARCH_AUTH = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_search_auth");
        CREATORS_AUTH = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_creators_auth");
        CREATORS_AUTH_V2 = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_creators_auth_v2");
        DOWNLOAD_AUTH = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_download_auth");
        DOWNLOAD_GET_URL_BY_TOKEN = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_get_download_url_by_token");
        USER_CLOSE_PROTOCOL = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_close_protocol");
        USER_LOGIN_REPORT = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_login_report");
        USER_VIP_TRIAL = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_vip_trial");
        ARTICLE_COLLECT = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_collect");
        FAVORITES_CREATE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_favorites_create");
        FAVORITES_UPDATE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_favorites_update");
        FAVORITES_DELETE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_favorites_delete");
        FAVORITES_SIMPLE_LIST = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_simple_favorites_list");
        FAVORITES_LIST = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_favorites_list");
        FAVORITES_SUBSCRIBE_LIST = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_favorites_subscribe_list");
        FAVORITES_DETAIL = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_favorites_detail");
        FAVORITES_SUBSCRIBE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_favorites_subscribe");
        VIP_PAY = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_vip_pay");
        APP_NATIVE_PAY = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_app_native_pay");
        CHECK_PRIVATE_SPACE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_private_space_check");
        ME_POPULARIZES = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_me_popularizes");
        ZPT_COUPON_TOTAL = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_zpt_coupon_total");
        ZPT = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_zpt");
        AT_SELECT_CREATOR_RECOMMEND = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_at_select_creator_recommend");
        CHECK_VERIFY_PUBLISH_ARTICLE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_check_verify_article_publish");
        CAST_CHECK = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_cast_check");
        USER_ARTICLE_MASTERPIECE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_article_masterpiece");
        USER_MASTERPIECE_ADD = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_masterpiece_add");
        USER_MASTERPIECE_REMOVE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_masterpiece_remove");
        USER_MASTERPIECE_PIN = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_masterpiece_pin");
        CONTACT_CHECK = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_contact_check");
        CONTACT_PHONE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_contact_phone");
        ZPT_CHECK = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_zpt_check");
        CREATOR_FILTER = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_creator_filter");
        BRAND = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_brand");
        BRAND_LIST = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_brand_list");
        BRAND_FILTER = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_brand_filter");
        ARTICLE_RECENT_VISIT = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_recentVisit");
        ARTICLE_RECENT_LIKE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_recentLike");
        CC_PLAYER_LOG = EDU_NATIVE_BASE_URL + ResourceUtils.getStringByName("http_path_cc_player_log");
        NOTE_COMMENTS = WEBVIEW_BASE_URL + ResourceUtils.getStringByName("http_path_note_comments");
        NOTE_COMMENT_IDS = WEBVIEW_BASE_URL + ResourceUtils.getStringByName("http_path_note_comment_users");
        NOTE_COMMENT_OPINION = WEBVIEW_BASE_URL + ResourceUtils.getStringByName("http_path_note_comment_opinion");
        NOTE_COMMENT_SEND = WEBVIEW_BASE_URL + ResourceUtils.getStringByName("http_path_note_comment_push");
        NOTE_COMMENT_DELETE = WEBVIEW_BASE_URL + ResourceUtils.getStringByName("http_path_note_comment_delete");
        USER_VERIFY_REAL_NAME = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("web_path_user_verify_real_name");
        USER_VERIFY_ENTERPRISE = WEBVIEW_BASE_URL + ResourceUtils.getStringByName("web_path_user_verify_enterprise");
        FORM_SUBMIT_KNOW_MORE = WEBVIEW_BASE_URL + ResourceUtils.getStringByName("web_path_form_submit_know_more");
        USER_VERIFY_ORGANIZATION = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("web_path_user_verify_organization");
        SHOTLAB_BUY = SHOTLAB_AIGC_BASE_URL + ResourceUtils.getStringByName("web_path_user_shotlab_buy");
        BADGE_LIST = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_badges");
        JINQUE_BADGE_LIST = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_jinque_badges");
        BADGE_DETAIL = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_badge_detail");
        JINQUE_BADGE_DETAIL = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_jinque_badge_detail");
        BADGE_GO = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_badge_go");
        BADGE_CHECK = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_badge_check");
        ARTICLE_CHECK_ZPT_TIP = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_check_publish_zpt");
        EDU_NATIVE_HOME = EDU_NATIVE_BASE_URL + ResourceUtils.getStringByName("http_path_edu_native_home");
        EDU_NATIVE_SEARCH_SHADINGS = EDU_NATIVE_BASE_URL + ResourceUtils.getStringByName("http_path_edu_native_search_shadings");
        EDU_NATIVE_SEARCH = EDU_NATIVE_BASE_URL + ResourceUtils.getStringByName("http_path_edu_native_search");
        EDU_NATIVE_SEARCH_RECOMMEND = EDU_NATIVE_BASE_URL + ResourceUtils.getStringByName("http_path_edu_native_search_recommend");
        EDU_NATIVE_COURSE = EDU_NATIVE_BASE_URL + ResourceUtils.getStringByName("http_path_edu_native_course");
        EDU_NATIVE_COURSE_LEARNED = EDU_NATIVE_BASE_URL + ResourceUtils.getStringByName("http_path_edu_native_course_learn_info");
        EDU_NATIVE_COURSE_DETAIL = EDU_NATIVE_BASE_URL + ResourceUtils.getStringByName("http_path_edu_native_course_detail");
        EDU_NATIVE_SUBJECT = EDU_NATIVE_BASE_URL + ResourceUtils.getStringByName("http_path_edu_native_subject");
        EDU_NATIVE_COURSE_LEARN = EDU_NATIVE_BASE_URL + ResourceUtils.getStringByName("http_path_edu_native_course_learn");
        EDU_NATIVE_FREE_GET_COURSE_INFO = EDU_NATIVE_BASE_URL + ResourceUtils.getStringByName("http_path_edu_native_free_get_course_info");
        EDU_NATIVE_COURSE_PLAY_SOURCE = EDU_NATIVE_BASE_URL + ResourceUtils.getStringByName("http_path_edu_native_course_play_source");
        EDU_NATIVE_COURSE_PLAY_LOG = EDU_NATIVE_BASE_URL + ResourceUtils.getStringByName("http_path_edu_native_course_play_log");
        // Resource keys are matched by their exact text. A key string here must be kept identical
        // to the resource name, spelling included, or the lookup will not find the intended value.
        EDU_NATIVE_COURSE_LIKE = EDU_NATIVE_BASE_URL + ResourceUtils.getStringByName("http_path_edu_native_couse_like");
        EDU_NATIVE_COURSE_LIKE_LIST = EDU_NATIVE_BASE_URL + ResourceUtils.getStringByName("http_path_edu_native_couse_like_list");
        EDU_NATIVE_DISCOVERY = EDU_NATIVE_BASE_URL + ResourceUtils.getStringByName("http_path_edu_native_discovery");
        STOCK_SEARCH_LIST = STOCK_BASE_URL + ResourceUtils.getStringByName("http_path_stock_search_list");
        STOCK_DETAIL = STOCK_BASE_URL + ResourceUtils.getStringByName("http_path_stock_detail");
        STOCK_UPLOAD_PREPARE = STOCK_BASE_URL + ResourceUtils.getStringByName("http_path_stock_upload_prepare");
        STOCK_FORM_DETAIL = STOCK_BASE_URL + ResourceUtils.getStringByName("http_path_stock_form_detail");
        STOCK_FORM_CATEGORY = STOCK_BASE_URL + ResourceUtils.getStringByName("http_path_stock_form_category");
        STOCK_FORM_CREATE = STOCK_BASE_URL + ResourceUtils.getStringByName("http_path_stock_form_create");
        STOCK_FORM_SUBMIT = STOCK_BASE_URL + ResourceUtils.getStringByName("http_path_stock_form_submit");
        STOCK_FORM_COMPLETE = STOCK_BASE_URL + ResourceUtils.getStringByName("http_path_stock_form_complete");
        STOCK_CHECK = STOCK_BASE_URL + ResourceUtils.getStringByName("http_path_stock_check");
        STOCK_DETAIL_FOR_UPLOAD = STOCK_BASE_URL + ResourceUtils.getStringByName("http_path_stock_detail_for_upload");
        STOCK_TAG_RECOMMEND = STOCK_BASE_URL + ResourceUtils.getStringByName("http_path_stock_tag_recommend");
        COOPERATE_COMMENT_SEND = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_cooperate_comment_send");
        USER_PRIVACY_SETTING = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_privacy_setting");
        USER_PRIVACY_GET_SETTING = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_get_user_privacy_setting");
        COOPERATE_INVITE_USERS = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_cooperate_invite_users");
        COOPERATE_CHECK = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_cooperate_check");
        COOPERATOR_CREATORS = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_cooperator_creators");
        COOPERATOR_COMMENTS = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_cooperator_comments");
        COOPERATOR_BRANDS = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_cooperator_brands");
        COOPERATOR_DELETE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_cooperator_comment_delete");
        USER_ARTICLES_FILTERS = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_articles_filters");
        USER_ARTICLE_ZPT_URL = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_article_zpt_url");
        USER_LEVEL = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_level");
        USER_CHECK_LICENSE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_check_license");
        USER_GET_LICENSE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_get_license");
        USER_HOT_ZPT_CHECK = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_hot_zpt_check");
        ARTICLE_GET_RECOMMEND = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_get_recommend");
        ARTICLE_CHECK_RECOMMEND = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_check_recommend");
        ARTICLE_SUBMIT_RECOMMEND = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_submitRecommend");
        DISCOVERY_RANK_ALL = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_discovery_rank_all");
        DISCOVERY_RANK_DETAIL = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_discovery_rank_detail");
        ARTICLE_DETAIL_EVENT_LIST = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_detail_event_list");
        ARTICLE_DETAIL_EVENT_SUBMIT = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_detail_event_submit");
        ARTICLE_DETAIL_EVENT_VOTE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_detail_event_vote");
        COOPERATE_BRAND_ADD = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_cooperate_brands_add");
        COOPERATE_BRAND_DELETE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_cooperate_brands_delete");
        USER_TAG_V2 = HTTP_BASE_URL_V2 + ResourceUtils.getStringByName("http_path_user_preference_v2");
        LOG_SENTRY = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_log_sentry");
        VIDEO_SHARE_LINK = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_video_share_link");

        ADD_AWARD_NAME_LIST = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_add_award_name_list");
        ADD_AWARD_ARTICLE_LIST = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_add_award_article_list");
        ADD_AWARD_ADD = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_add_award_add");
        ADD_AWARD_DELETE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_add_award_delete");
        ADD_AWARD_LIST = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_add_award_list");
        ADD_AWARD_EDIT = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_add_award_edit");
        ADD_AWARD_CHECK = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_add_award_check");

        ARTICLE_FORM2_CHECK = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_form2_check");
        ARTICLE_TODAY_RECOMMEND = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_today_recommend");

        USER_BATCH = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_batch");//用户查改一体
        ARTICLE_BATCH = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_batch");//作品查改一体
        STOCK_BATCH = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_stock_batch");//素材详情、板块、属性一体
        ENTERPRISE_DOMAINS = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_enterprise_domains"); // 获取企业子域名信息
        ENTERPRISE_HOME_PAGE_SETTING = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_enterprise_home_page_setting"); // 查询专属域名页管理信息

        // The resource value is used whole, with no base prepended. ESVIP_URL on the next line
        // does get HTTP_BASE_URL in front.
        VIP_URL = ResourceUtils.getStringByName("ns_vip_href");
        ESVIP_URL = HTTP_BASE_URL + ResourceUtils.getStringByName("ns_esvip_href");

        USER_INFO_SEARCH_ARTICLE_CHECK = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_info_search_article_check");
        VIP_BUSINESS_CHECK = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_vip_business_check");
        USER_ROLE_LIST = HTTP_BASE_URL_V2 + ResourceUtils.getStringByName("http_path_user_role_list");
        USER_CONTACT_REAL_PHONE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_contact_real_phone");
        // Literal templates. For example, String.format(RANK_RESULT_LIST, "a", "b", "c") yields
        // HTTP_BASE_URL followed by /v2/rank/a/b/c. Passing fewer than three arguments makes
        // String.format throw MissingFormatArgumentException. RANK_CATE_LIST already carries a
        // query string, so extra parameters need an ampersand.
        RANK_RESULT_LIST = HTTP_BASE_URL + "/v2/rank/%s/%s/%s";
        RANK_CATE_LIST = HTTP_BASE_URL + "/v2/rank/categories?expand=recent";
        RANK_DATE_LIST = HTTP_BASE_URL + "/v2/rank/%s";
        IM_REPORT_EVENT = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_im_report_event");
        DRAFT_UPLOAD_CHECK = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_draft_upload_check");
        // Prepare and complete use WEBVIEW_BASE_URL, while create, list, detail, update and delete
        // below use HTTP_BASE_URL.
        DRAFT_UPLOAD_PREPARE = WEBVIEW_BASE_URL + ResourceUtils.getStringByName("http_path_draft_upload_prepare");
        DRAFT_UPLOAD_COMPLETE = WEBVIEW_BASE_URL + ResourceUtils.getStringByName("http_path_draft_upload_complete");
        DRAFT_UPLOAD_CREATE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_draft_upload_create");
        DRAFT_LIST = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_draft_upload_list");
        DRAFT_DETAIL = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_draft_detail");
        DRAFT_UPLOAD_UPDATE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_draft_upload_update");
        DRAFT_UPLOAD_DELETE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_draft_upload_delete");
        DRAFT_UPLOAD_2_ARTICLE = HTTP_BASE_URL_V2 + ResourceUtils.getStringByName("http_path_draft_upload_2_article");
        FOLDER_RECOMMEND_ARTICLE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_folder_recommend_article");
        FOLDER_RECOMMEND_BOOKMARK = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_folder_recommend_bookmark");
        // Joins the passport base, unlike the HTTP_BASE_URL lines around it.
        USER_VERIFY_REAL_NAME_INFO = HTTP_BASE_PASSPORT_URL + ResourceUtils.getStringByName("http_path_user_verify_realname_info");
        DISCOVERY_SHARE_INFO = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_discovery_share_info_by_cate_id");

        STORYBOARD_INFO = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_storyboard_info");
        GENERATE_STORYBOARD = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_storyboard_generate");
        DOWNLOAD_STORYBOARD = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_storyboard_download");
        STORYBOARD_DETAIL = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_storyboard_detail");
        VIDEO_GENERATE_SCRIPT_CREATE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_storyboard_script_create");
        VIDEO_DOWNLOAD_ARTICLE_STORYBOARD = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_storyboard_article_download");
        USER_STORYBOARD_ARTICLE_COUNT = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_storyboard_article_count");
        USER_STORYBOARD_ARTICLE_ENABLE_ALL = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_storyboard_article_enable_all");
        USER_STORYBOARD_ARTICLE_SHOW = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_storyboard_article_show");
        AFTER_FOLLOW_RECOMMEND = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_after_follow_recommend");
        USER_COOPERATORS_CREATORS_FILTERS = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_cooperators_filters");
        USER_COOPERATORS_CREATORS_COUNT = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_cooperators_creator_count");
        USER_VISIT_REPORT = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_visit_report");
        USER_VISIT_RECORDS = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_visit_record");
        USER_VISIT_BAG = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_visit_bag");
        USER_VISIT_STAT = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_visit_stat");
        USER_VISIT_WATCH = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_visit_watch");

        // The key name ends in 2024, yet the result is stored in the undated field. The next line
        // then copies it to the deprecated dated field, so both refer to one string.
        JINQUE_YEAR_RANK = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_jinque_year_rank_2024");
        JINQUE_YEAR_RANK_2024 = JINQUE_YEAR_RANK;



        NOTE2_FEED_LIST = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_note2_feed_recommend");
        NOTE2_DETAIL = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_note2_detail");
        NOTE2_LIKE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_note2_like");
        NOTE2_UNLIKE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_note2_unlike");
        NOTE2_FEED_TOP = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_note2_feed_top");
        NOTE2_PUBLISH = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_note2_publish");
        NOTE2_MODIFY = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_note2_modify");
        NOTE2_PUBLISH_CHECK = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_note2_publish_check");
        NOTE2_PUBLISH_TOPIC_SEARCH = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_note2_publish_topic_search");
        COMMENT_AI_CONFIG = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_ai_comment_config");

        NOTE2_TOPIC_DETAIL = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_note2_topic_detail");
        NOTE2_TOPIC_DETAIL_RECOMMEND = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_note2_topic_detail_recommend");
        NOTE2_TOPIC_DETAIL_NEW = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_note2_topic_detail_newest");
        NOTE2_TOPIC_DETAIL_FOLLOW = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_note2_topic_follow");
        NOTE2_TOPIC_DETAIL_UN_FOLLOW = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_note2_topic_unfollow");
        NOTE2_TOPIC_FOLLOW_LIST = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_note2_topic_follow_list");
        NOTE2_USER_NOTE_LIST = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_note2_user_note_list");
        NOTE2_ACTION_DELETE = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_note2_action_delete");
        NOTE2_TEXT_2_IMAGE_AI = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_note2_text2_image_generate");
        NOTE2_BTN_FILTERS = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_note2_filters");


        USER_INFO_TABS = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_info_tabs");
        ARTICLE_DETAIL_TABS = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_detail_tabs");
        USER_ARTICLE_MASTER = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_video_master");
        ARTICLE_LIKE_AND_COLLECT = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_article_like_and_collect");
        MESSAGE_LIST_V2 = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_message_list_v2");
        HOME_FOLLOW_TAB_UPDATE= HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_home_follow_tab_update");
        RELATION_RECOMMEND= HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_relation_recommend");
        RELATION_FOLLOW_B= HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_relation_follow_b");
        RELATION_FOLLOW_AB_OTHER = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_relation_follow_ab_other");
        RELATION_FOLLOW_A= HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_relation_follow_a");
        RELATION_TAB_CONFIG= HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_relation_tab_config");
        HISTORY_SEARCH= HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_history_search");
        RELATION_FILTER= HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_relation_filter");
        RELATION_FOLLOW_AB= HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_relation_follow_ab");
        USER_BOOKMARK_IN_LIST= HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_bookmark_in");
        HOME_CITY_ARTICLE_FILTER= HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_home_city_article_filter");
        VIDEO_DETAIL_HOT_COMMENT= HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_video_detail_hot_comment");
        DISCOVERY_BOTTOM_RECOMMEND = HTTP_BASE_URL + "/v2/search/recommend";
        USER_SET_REMARK_NAME =HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_user_set_remark");
        //扫码登录相关
        QR_LOGIN_SCAN =QR_SCAN_BASE_URL + "/api/v3/qr-login/scan";
        QR_LOGIN_CONFIRM =QR_SCAN_BASE_URL + "/api/v3/qr-login/confirm";


        IM_GROUP_INFO = HTTP_BASE_URL + ResourceUtils.getStringByName("http_path_im_group_info");

        // All AI chat paths are literals on AI_CHAT_BASE_URL. For example,
        // String.format(AI_CHAT_HISTORY, "c1") yields the base followed by
        // /api/v1/conversations/c1/messages.
        AI_CHAT_SEND = AI_CHAT_BASE_URL + "/api/v1/chat";
        AI_CHAT_CONVERSATION_HISTORY = AI_CHAT_BASE_URL + "/api/v1/conversations";
        AI_CHAT_HISTORY = AI_CHAT_BASE_URL + "/api/v1/conversations/%s/messages";
        AI_CHAT_DELETE = AI_CHAT_BASE_URL + "/api/v1/conversations/%s";
        AI_CHAT_SHARE = AI_CHAT_BASE_URL + "/api/v1/conversations/%s/share";
        AI_CHAT_UPLOAD_PREPARE = AI_CHAT_BASE_URL + "/api/v1/files/upload-url";
        AI_CHAT_UPLOAD_COMPLETE = AI_CHAT_BASE_URL + "/api/v1/files/complete";
        AI_CHAT_UPLOAD_CONFIG = AI_CHAT_BASE_URL + "/api/v1/files/upload-config";
        AI_CHAT_CONFIG = AI_CHAT_BASE_URL + "/api/v1/chat/config";
        AI_CHAT_MATERIAL_CARDS = AI_CHAT_BASE_URL + "/api/v1/material-cards";
        AI_CHAT_MENTIONS_SEARCH = AI_CHAT_BASE_URL + "/api/v1/mentions/search";

        // Each template needs a string and then an integer. For example,
        // String.format(AIGC_GET_VIDEOS, "u1", 20) gives AIGC_BASE_URL followed by
        // /sns/users/u1/public/videos?page_size=20. Passing a String for the %d makes
        // String.format throw IllegalFormatConversionException.
        AIGC_GET_CANVASES = AIGC_BASE_URL + "/sns/users/%s/public/canvases?page_size=%d";
        AIGC_GET_VIDEOS = AIGC_BASE_URL + "/sns/users/%s/public/videos?page_size=%d";
        AIGC_GET_IMAGES = AIGC_BASE_URL + "/sns/users/%s/public/images?page_size=%d";

        AIGC_WEB_CANVAS = AIGC_WEB_BASE_URL + "/canvas";
        AIGC_WEB_TEXT_TO_VIDEO = AIGC_WEB_BASE_URL + "/text_to_video";
        AIGC_WEB_TEXT_TO_IMAGE = AIGC_WEB_BASE_URL + "/text_to_image";

        // Joins HTTP_BASE_URL with a literal path, not SHOTLAB_AIGC_BASE_URL, so it follows the
        // main base.
        SHOTLAB_SKU_LIST = HTTP_BASE_URL + "/v2/shotlab/app/sku_list";
    }
}
