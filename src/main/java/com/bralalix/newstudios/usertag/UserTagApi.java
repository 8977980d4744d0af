/*
 * Wraps two user-tag HTTP calls. fetchUnsetUserTags chains two GETs: it first asks whether the
 * user's tags are already set, and only when the answer is "not set" does it fetch the tag list.
 * The returned promise resolves with a non-empty list, or with null in every other case, including
 * request errors, so the shown code never rejects it. submitUserTags posts the selected tag ids as
 * a JSON "tags" array and does not report the result.
 */
package com.bralalix.newstudios.usertag;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.UserTagBean;
import com.ns.module.common.bean.UserTagIsSetBean;
import com.ns.module.common.bean.UserTagListResult;
import com.ns.module.common.http.MagicApiRequest;

import java.util.List;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.PromiseDeferred;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一些用户标签请求相关接口封装
 */
@Deprecated
public class UserTagApi {
    /**
     * Callers cannot tell "already set" apart from "request failed" or "no tags", because all
     * three end as null.
     */
    public static Promise<List<UserTagBean>> fetchUnsetUserTags() {
        final PromiseDeferred<List<UserTagBean>> deferred = PromiseDeferred.make();
        MagicApiRequest.builder(UserTagIsSetBean.class)
                .get(ApiConfig.USER_TAG_IS_SET)
                .setResponseListener(response -> {
                    final UserTagIsSetBean bean = response.data;
                    if (bean != null) {
                        if (!bean.isIs_set()) {
                            // The list request is nested in the status listener, so it is sent
                            // only after the status reply arrives and only when is_set is false.
                            MagicApiRequest.builder(UserTagListResult.class)
                                    .get(ApiConfig.USER_TAG_LIST)
                                    .setResponseListener(response1 -> {
                                        final UserTagListResult data = response1.data;
                                        if (data != null) {
                                            final List<UserTagBean> list = data.getList();
                                            // An empty list is handled the same as a missing one
                                            // and falls through to resolve(null).
                                            if (list != null && !list.isEmpty()) {
                                                deferred.resolve(list);
                                                return;
                                            }
                                        }
                                        // 没有可用的标签时同样以null结束
                                        deferred.resolve(null);
                                    }).setErrorListener(error -> {
                                        deferred.resolve(null);
                                    }).promise();
                        } else {
                            deferred.resolve(null);
                        }
                    } else {
                        deferred.resolve(null);
                    }
                }).setErrorListener(error -> {
                    deferred.resolve(null);
                }).promise();
        // Returned at once; it settles later, after one or two requests finish.
        return deferred.promise();
    }

    public static void submitUserTags(List<String> idList) {
        final JSONObject jsonObject = new JSONObject();
        final JSONArray jsonArray = new JSONArray();
        // A null or empty idList still sends {"tags": []}.
        if (idList != null && !idList.isEmpty()) {
            for (final String s : idList) {
                jsonArray.put(s);
            }
        }
        try {
            jsonObject.put("tags", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posts to the same USER_TAG_LIST path the GET uses and parses the reply as
        // UserTagIsSetBean; no listener is set, so the outcome is ignored.
        MagicApiRequest.builder(UserTagIsSetBean.class)
                .post(ApiConfig.USER_TAG_LIST)
                .setJsonEntity(jsonObject)
                .promise();

    }
}
