/*
 * Supplies the hooks the download manager uses for its requests, and the quality labels stored on
 * entries. buildAuthHeaders adds the session's Authorization header only for URLs on the app's own
 * API base. resolveDownloadUrl replaces the URL of an original-quality task in the doing list with
 * one fetched from the server. The two fetchers wrap a MagicApiRequest in a Promise and pass the
 * response to a resolver class, which completes the outer promise with the bean's URL or passes
 * the error on.
 */
package com.bralalix.newstudios.transport.download;

import androidx.annotation.NonNull;

import com.ns.module.common.bean.DownloadUrlBean;
import com.ns.module.common.bean.DownloadVideoBean;
import com.ns.module.common.bean.OriginalDownloadUrlBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.ResourceUtils;
import com.dorrono.libs.player2.player.QualityLevel;
import com.dorrono.libs.player2.utils.QualityUtils;
import com.bralalix.newstudios.transport.download.m.db.DownloadEntity;
import com.bralalix.newstudios.transport.download.provider.DownloadProviderImpl;
import com.ns.module.common.ApiConfig;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.galterix.utils.async.Promise;

public class DownloadHelper {
    /**
     * Quality label that marks an entry as original quality; applyQuality writes it and
     * isOriginalQuality compares against it.
     */
    public static final String ORIGINAL_QUALITY_VALUE = "原片";

    /**
     * Returns a new mutable map, which is empty for any URL outside the configured base, so the
     * session authorization is attached only to that host.
     */
    public static Map<String, String> buildAuthHeaders(@NonNull String url) {
        Map<String, String> headers = new HashMap<>();
        if (isUnderBaseUrl(url, ResourceUtils.getStringByName("http_base_url"))) {
            headers.put("Authorization", MagicSession.getInstance().getAuthorization());
        }
        return headers;
    }

    /**
     * Scheme must match when the base has one, host must match ignoring case, and port must match,
     * then the target's raw path must start with the base's. Ports are compared as parsed, so an
     * omitted port (-1) does not equal an explicit one. Example: base path /api/ with target path
     * /api/list gives true, and /other gives false. A blank base, a URI with no host or an
     * unparsable string gives false.
     */
    private static boolean isUnderBaseUrl(String url, String baseUrl) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return false;
        }
        try {
            URI target = new URI(url);
            URI base = new URI(baseUrl);
            if (base.getHost() == null || target.getHost() == null) {
                return false;
            }
            if (base.getScheme() != null && !base.getScheme().equalsIgnoreCase(target.getScheme())) {
                return false;
            }
            if (!base.getHost().equalsIgnoreCase(target.getHost()) || base.getPort() != target.getPort()) {
                return false;
            }
            String basePath = base.getRawPath() == null ? "" : base.getRawPath();
            String targetPath = target.getRawPath() == null ? "" : target.getRawPath();
            return targetPath.startsWith(basePath);
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * Calls the given URL as an API request and completes with the URL from the response bean; a
     * request error rejects the returned promise.
     */
    public static Promise<String> getOriginalDownloadUrl(@NonNull String downloadUrl) {
        return Promise.make((Promise.DirectFunction<String>) locker ->
                MagicApiRequest.builder(OriginalDownloadUrlBean.class)
                        .url(downloadUrl)
                        .promise().then(new OriginalUrlResolver(locker)));
    }

    public static Promise<String> getDownloadUrlByToken(@NonNull String token) {
        return Promise.make((Promise.DirectFunction<String>) locker ->
                MagicApiRequest.builder(DownloadUrlBean.class)
                        .url(ApiConfig.DOWNLOAD_GET_URL_BY_TOKEN)
                        .param("download_token", token)
                        .promise().then(new DownloadUrlResolver(locker)));
    }

    public static boolean isOriginalQuality(String quality) {
        return ORIGINAL_QUALITY_VALUE.equals(quality);
    }

    /**
     * Null arguments reject. Otherwise the doing list is scanned for the task id, and if several
     * entries match, the last one decides. A match with the original-quality label fetches a fresh
     * URL and forwards its outcome to this promise; anything else resolves with the URL unchanged.
     */
    public static Promise<String> resolveDownloadUrl(String taskId, String downloadUrl) {
        return Promise.make((Promise.DirectFunction<String>) locker -> {
            if (taskId == null || downloadUrl == null) {
                locker.reject(new Exception("task id or url is null"));
                return;
            }
            boolean isOriginalQuality = false;
            DownloadEntity downloadEntity;
            List<DownloadEntity> list = DownloadProviderImpl.getInstance().getDoingList();
            for (DownloadEntity entity : list) {
                if (taskId.equals(entity.taskId)) {
                    downloadEntity = entity;
                    isOriginalQuality = isOriginalQuality(downloadEntity.quality);
                }
            }
            if (isOriginalQuality) {
                getOriginalDownloadUrl(downloadUrl).then(locker);
            } else {
                locker.resolve(downloadUrl);
            }
        });
    }

    /**
     * Writes the label into the bean itself. Origin downloads get the original label; others get
     * the label QualityUtils derives from a QualityLevel built from bitrate (as rank), width and
     * height.
     */
    public static void applyQuality(DownloadVideoBean download) {
        String quality;
        if (download.isOrigin()) {
            quality = ORIGINAL_QUALITY_VALUE;
        } else {
            QualityLevel qualityLevel = new QualityLevel();
            qualityLevel.rank = download.getBitrate();
            qualityLevel.width = download.getWidth();
            qualityLevel.height = download.getHeight();
            quality = QualityUtils.getQualityLabel(qualityLevel);
        }
        download.setQuality(quality);
    }
}
