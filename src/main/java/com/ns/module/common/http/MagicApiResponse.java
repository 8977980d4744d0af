/*
 * Turns a raw Volley response into a MagicApiResponse and decides whether the call succeeded.
 * parse first tries two URL-selected shapes that return the business object directly. Otherwise it
 * reads the usual envelope of data, status, code and message, then applies a success rule chosen
 * by the request URL. MagicApiRequest.parseNetworkResponse calls it with its configured Gson and
 * wraps a failed result in a MagicException.
 */
package com.ns.module.common.http;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.ns.module.common.ApiConfig;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.galterix.sbeauty.utils.TypeBuilder;

import org.json.JSONObject;

public class MagicApiResponse<T> {
    /**
     * Built lazily from the arrays below; URLs are matched exactly, not by prefix or substring.
     */
    private static List<String> specialParseRequest;
    private static final String[] SPECIAL_PARSE_REQUEST = new String[]{
            ApiConfig.ARTICLE_TEAM_INVITE,//邀请用户加入团队
            ApiConfig.ARTICLE_TEAM_APPLY,//申请加入富文本文章对应的团队
            ApiConfig.ARTICLE_TEAM_QUIT,//退出富文本文章对应的团队
            ApiConfig.ARTICLE_TEAM_DELETE,//彻底删除富文本文章对应的团队
            ApiConfig.ARTICLE_TEAM_CANCEL_INVITE,//取消邀请用户加入团队的邀请
            ApiConfig.ARTICLE_TEAM_CANCEL_APPLY,//撤销申请加入富文本文章对应的团队的申请
            ApiConfig.ARTICLE_TEAM_OPERATE,//用户的团队成员操作
            ApiConfig.USER_TS_HIDE//隐藏动态
    };
    private static List<String> specialParseRequest2;
    private static final String[] SPECIAL_PARSE_REQUEST2 = new String[]{
            ApiConfig.USER_TAG_V2,
            ApiConfig.DRAFT_UPLOAD_PREPARE,
            ApiConfig.DRAFT_UPLOAD_COMPLETE,
            ApiConfig.DRAFT_UPLOAD_2_ARTICLE,
    };

    static <T> MagicApiResponse<T> parse(String url, NetworkResponse response, Gson gson, Class<T> clazz) throws UnsupportedEncodingException {
        String content = parseContent(response);
        MagicApiResponse<T> res;
        if ((res = parseDirectAigcResponse(url, response, content, gson, clazz)) != null) return res;
        if ((res = parseDirectQrLoginResponse(url, response, content, gson, clazz)) != null) return res;
        res = gson.fromJson(content, TypeBuilder.newInstance(MagicApiResponse.class).addTypeParam(clazz).build());
        // Gson returns null for an empty body; the empty response put in its place fails every
        // rule below.
        if (res == null) res = new MagicApiResponse<>();
        if (specialParseRequest == null) {
            specialParseRequest = Arrays.asList(SPECIAL_PARSE_REQUEST);
        }
        if (specialParseRequest2 == null) {
            specialParseRequest2 = Arrays.asList(SPECIAL_PARSE_REQUEST2);
        }
        if (specialParseRequest.contains(url)) {
            // Here success means status 1, and the deprecated msg replaces message when the text
            // mentions msg. The contains check on the raw text keeps a missing status, which reads
            // as 0, from passing, so {"data":1} fails under the status-0 rules.
            res.isSuccess = content.contains("status") && res.status == 1;
            if (content.contains("msg")) {
                res.message = res.msg;
            }
        } else if (specialParseRequest2.contains(url)) {
            res.isSuccess = content.contains("status") && res.status == 0;
        } else if (url.contains(ApiConfig.EDU_NATIVE_BASE_URL)) {
            res.isSuccess = content.contains("status") && res.status == 0;
        } else if (url.contains(ApiConfig.HTTP_BASE_PASSPORT_URL) || url.contains(ApiConfig.WEBVIEW_BASE_URL)) {
            // Uses the body's boolean success field and ignores status.
            res.isSuccess = res.success;
        } else if (url.contains(ApiConfig.AI_CHAT_BASE_URL)){
            try {
                JSONObject jsonObject = new JSONObject(content);
                // Reads the top-level code as an int. A body that is not a JSON object, or a code
                // that is not numeric, is only logged and leaves isSuccess false.
                res.isSuccess = jsonObject.has("code") && jsonObject.getInt("code") == 0;
            } catch (Exception e){
                e.printStackTrace();
            }
        } else {
            res.isSuccess = content.contains("status") && res.status == 0;
        }

        // header is transient, so Gson neither fills nor writes it; it becomes a read-only view of
        // the response headers.
        res.header = Collections.unmodifiableMap(response.headers);
        return res;
    }

    public static String parseContent(NetworkResponse response) throws UnsupportedEncodingException {
        // The charset comes from the Content-Type header and defaults to UTF-8; an unknown name
        // throws UnsupportedEncodingException.
        String charset = HttpHeaderParser.parseCharset(response.headers, "UTF-8");
        return new String(response.data, charset);
    }

    /**
     * 针对 AIGC 项目的后端直接返回业务 DTO，而非 {data,status,...} 包装结构
     * 这里将非 2xx 状态码或 data 为 null 视为失败；
     */
    private static <T> MagicApiResponse<T> parseDirectAigcResponse(String url, NetworkResponse response, String content, Gson gson, Class<T> clazz) {
        // 仅针对 AIGC 域名进行特殊处理
        final String aigcBase = ApiConfig.AIGC_BASE_URL;
        // Returns null, so parse tries the next shape, when no AIGC base is configured or the URL
        // lies outside it.
        if (aigcBase == null || aigcBase.isEmpty() || url == null || url.isEmpty()) {
            return null;
        }
        if (!url.startsWith(ApiConfig.AIGC_BASE_URL)) {
            return null;
        }
        // 直接反序化为对象
        MagicApiResponse<T> res = new MagicApiResponse<>();
        // status, code and message keep their defaults here, and a Gson syntax error is not caught
        // but propagates out of parse.
        res.data = gson.fromJson(content, clazz);
        // 成功判定：HTTP 2xx 且 data 不为 null
        boolean httpOk = response.statusCode >= 200 && response.statusCode < 300;
        res.isSuccess = httpOk && (res.data != null);
        res.header = Collections.unmodifiableMap(response.headers);
        return res;
    }

    /**
     * 针对扫码登录接口的特殊处理：
     * - 返回中含 data 字段时，按照标准的 {data,status,...} 结构解析，而不是把整个响应当成 data
     * - 其他情况：如果后端直接返回业务 DTO，则按 AIGC 的直返结构解析
     */
    private static <T> MagicApiResponse<T> parseDirectQrLoginResponse(String url, NetworkResponse response, String content, Gson gson, Class<T> clazz) {
        // 扫码登录接口使用 ApiConfig.QR_LOGIN_SCAN 和 ApiConfig.QR_LOGIN_CONFIRM
        if (url.equals(ApiConfig.QR_LOGIN_SCAN) || url.equals(ApiConfig.QR_LOGIN_CONFIRM)) {
            // Any JSON or Gson failure in this block returns null, so the envelope path in parse
            // handles the body instead.
            try {
                JSONObject jsonObj = new JSONObject(content);
                MagicApiResponse<T> res = new MagicApiResponse<>();
                // has is true even for "data": null; data then stays null, and success still
                // depends on status alone.
                if (jsonObj.has("data")) {
                    // 解析 data 字段
                    Object dataObj = jsonObj.opt("data");
                    if (dataObj != null && dataObj != JSONObject.NULL) {
                        // 使用 Gson 将 data 反序列化为 T
                        String dataJson = dataObj.toString();
                        res.data = gson.fromJson(dataJson, clazz);
                    }
                    
                    // 解析顶层字段
                    res.status = jsonObj.optInt("status");
                    res.code = jsonObj.optString("code");
                    res.message = jsonObj.optString("message");
                    
                    // 判断 isSuccess：status == 0 且存在 status 字段
                    res.isSuccess = jsonObj.has("status") && res.status == 0;
                } else {
                    // 如果没有 data 字段，可能是直接返回业务 DTO，按照 AIGC 直返结构处理
                    res.data = gson.fromJson(content, clazz);
                    res.message = jsonObj.optString("message");
                    // HTTP 2xx 即视为成功
                    boolean httpOk = response.statusCode >= 200 && response.statusCode < 300;
                    res.isSuccess = httpOk;
                }
                res.header = Collections.unmodifiableMap(response.headers);
                return res;
            } catch (Exception e) {
                // 如果解析失败，继续使用标准解析方式
                return null;
            }
        }
        return null;
    }

    public String getHeader(String key) {
        // Null when no headers were attached, as for a response not built by parse.
        if (header != null) {
            return header.get(key);
        }
        return null;
    }

    public transient Map<String, String> header;
    /**
     * Defaults to 0 when the field is absent, which is why the status rules also check the raw
     * text.
     */
    public int status;
    public String code;
    public String message;
    public T data;
    @Deprecated
    public boolean success;
    @Deprecated
    public String msg;
    public boolean isSuccess;//是否成功


}
