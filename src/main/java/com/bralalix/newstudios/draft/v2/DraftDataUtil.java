/*
 * Loads drafts from two sources and turns them into DraftData: the local database through
 * DraftProviderImpl, and the server through MagicApiRequest. Each server bean's JSON content is
 * parsed into a form and then patched from content_extend. loadAllDrafts runs both fetches with
 * Promise.all and hands the pair to DraftMergeResolver, which merges and sorts them. The server
 * list fetch resolves with an empty list on error, and with no logged-in user loadAllDrafts
 * resolves with an empty list.
 */
package com.bralalix.newstudios.draft.v2;

import android.os.Build;

import com.google.gson.Gson;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.DraftContentExtendData;
import com.ns.module.common.bean.DraftData;
import com.ns.module.common.bean.ServerDraftBean;
import com.ns.module.common.bean.ServerDraftListResult;
import com.ns.module.common.bean.User;
import com.ns.module.common.bean.VideoDetailFormResultBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.draft.DraftProviderImpl;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import me.galterix.utils.async.Promise;

/**
 * 草稿数据工具类 - 负责获取和处理草稿数据
 *
 */
public class DraftDataUtil {
    private static final String TAG = "DraftDoneDataUtil";

    /**
     * Builds one server-flagged DraftData. If the content is missing or fails to parse, the draft
     * still has its id, time and server flag but no cover, title or form.
     */
    public static DraftData convertServerDraft(ServerDraftBean draftBean) {
        DraftData draft = new DraftData();
        draft.setDraft_id(draftBean.getID());

        // 3. 解析更新时间，从字符串解析为长整型时间戳（秒）
        long modifiedTime = parseModifiedTime(draftBean.getUpdatedAt());
        draft.setModified_at(modifiedTime);

        // 4. 从content字段解析内容
        try {
            Gson gson = new Gson();
            VideoDetailFormResultBean formBean = gson.fromJson(
                    draftBean.getContent(),
                    VideoDetailFormResultBean.class);

            draft.setCover_path(formBean.getCover());
            draft.setTitle(formBean.getTitle());
            draft.setForm(formBean);

            // 5. 应用content_extend中的扩展数据（如果有）
            DraftContentExtendData extendData = draftBean.getContent_extend();
            // Each extend value replaces the parsed one only when it is non-null and non-empty, so
            // an empty extend value leaves the content's own value in place.
            if (extendData != null) {
                if (extendData.getCategories() != null && !extendData.getCategories().isEmpty()) {
                    formBean.setCategories(extendData.getCategories());
                }

                if (extendData.getRoles() != null && !extendData.getRoles().isEmpty()) {
                    formBean.setRoles(extendData.getRoles());
                }

                if (extendData.getAtUserMap() != null && !extendData.getAtUserMap().isEmpty()) {
                    formBean.setAtUserMap(extendData.getAtUserMap());
                }
            }

        } catch (Exception e) {
            // Parse failures are only printed, and the partially filled draft is still returned.
            e.printStackTrace();
        }

        // 6. 标记为服务器数据
        draft.setServer(true);

        return draft;
    }

    /**
     * 从ISO 8601格式的时间字符串解析为UNIX时间戳（秒）
     *
     * @param updatedAt 带时区偏移的ISO 8601时间字符串
     * @return 10位UNIX时间戳（秒）
     */
    private static long parseModifiedTime(String updatedAt) {
        // 对于Android API 26及以上版本，使用Instant和ZonedDateTime
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // The string must carry an offset or zone; a plain local time, or null, throws and
                // falls through to the current time.
                ZonedDateTime zdt = ZonedDateTime.parse(updatedAt);
                return zdt.toInstant().toEpochMilli() / 1000; // 毫秒转秒
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 解析失败或Android API版本低于26时，返回当前时间（秒）
        return System.currentTimeMillis() / 1000;
    }

    private static Promise<List<DraftData>> fetchLocalDrafts(final long user_id) {
        // observeForever has to be called on the main thread, and the promise settles with the
        // first list the LiveData emits, after which the observer is removed.
        return Promise.make((Promise.DirectFunction<List<DraftData>>) locker -> {
            final LiveData<List<DraftData>> liveData = DraftProviderImpl.getInstance().getDraftDataList(user_id);
            liveData.observeForever(new Observer<List<DraftData>>() {
                @Override
                public void onChanged(List<DraftData> list) {
                    // Removing the observer before resolving keeps later database changes from
                    // reaching this promise again.
                    liveData.removeObserver(this);
                    locker.resolve(list);
                }
            });
        });
    }

    /**
     * Fetches one draft, with its id formatted into DRAFT_DETAIL. Unlike the list fetch, a request
     * error rejects the promise.
     */
    public static Promise<DraftData> fetchServerDraft(final String draftId) {
        return Promise.make((Promise.DirectFunction<DraftData>) locker -> MagicApiRequest.builder(ServerDraftBean.class)
                .url(String.format(ApiConfig.DRAFT_DETAIL, draftId))
                .setResponseListener(res -> locker.resolve(convertServerDraft(res.data)))
                .setErrorListener(e -> {
                    e.printStackTrace();
                    locker.reject(e);
                })
                .promise());
    }

    private static Promise<List<DraftData>> fetchServerDraftList() {
        return Promise.make((Promise.DirectFunction<List<DraftData>>) locker -> {
            // The same list is resolved on success, on server failure and on request error, so a
            // failure yields an empty list rather than a rejection.
            final List<DraftData> result = new ArrayList<>();
            MagicApiRequest.builder(ServerDraftListResult.class)
                    .url(ApiConfig.DRAFT_LIST)
                    .setResponseListener(res -> {
                        // A failed response or a null list is only logged; the empty list still
                        // resolves below.
                        if (res.isSuccess && res.data.getList() != null) {
                            for (ServerDraftBean draftBean : res.data.getList()) {
                                result.add(convertServerDraft(draftBean));
                            }
                        } else {
                            Logger2.log(TAG, ApiConfig.DRAFT_LIST + " -> No data or server error");
                        }
                        locker.resolve(result);
                    })
                    .setErrorListener(e -> {
                        e.printStackTrace();
                        locker.resolve(result);
                    })
                    .promise();
        });
    }

    public static Promise<List<DraftData>> loadAllDrafts() {
        return Promise.make((Promise.DirectFunction<List<DraftData>>) formLocker -> {
            final List<DraftData> resultList = new ArrayList<>();
            final User user = MagicSession.getInstance().getUser();
            // Without a user there is no id for the local query, so the server is not asked either
            // and the empty list resolves.
            if (user == null) {
                formLocker.resolve(resultList);
            } else {
                // DraftMergeResolver reads values[0] as the local list and values[1] as the server
                // list, matching the argument order here.
                Promise.all(fetchLocalDrafts(user.getId()), fetchServerDraftList())
                        .then(new DraftMergeResolver(resultList, formLocker));
            }
        });
    }
}
