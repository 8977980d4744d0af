/*
 * Fetches article queue pages and article tabs through MagicApiRequest and turns loosely shaped
 * JSON into VideoCardBean lists. parsePage picks whichever list field the response carries, walks
 * either nested home-page cards or a flat item list, and returns the kept cards, every seen id and
 * the next page URL. A shape it cannot read throws, and page routes that to the callback's
 * failure. Tab requests for the same user and article share one network call, and every waiting
 * callback is answered when it finishes.
 */
package com.bralalix.newstudios.videodetail.queue;

import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.ArticleDetailTabsBean;
import com.ns.module.common.bean.ArticleQueuePageBean;
import com.ns.module.common.bean.ResourceAttributes;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基于 MagicApiRequest 加载文章队列分页和作品标签，并丢弃格式异常的响应。
 */
public class ArticleQueueLoader implements ArticlePlaybackSession.Loader {

	/**
	 * Waiting tab callbacks by "userId:articleId"; a present key means a request is in flight.
	 * Example: two calls for article 42 by user 7 share key "7:42" and one request.
	 */
	private static final Map<String, List<ArticlePlaybackSession.Callback<List<ArticleDetailTabsBean>>>> pendingTabs = new HashMap<>();
	/**
	 * Only the latest page request is held, so cancel affects that one.
	 */
	private MagicApiRequest<?> currentRequest;

	private static JsonArray asJsonArrayOrThrow(JsonElement value) {
		if (value == null || !value.isJsonArray()) throw new IllegalStateException("无法识别作品列表格式");
		return value.getAsJsonArray();
	}

	private static void completePendingTabs(String key, List<ArticleDetailTabsBean> tabs, Exception error) {
		// Removing the key first lets a later requestTabs for the same key start a fresh request.
		List<ArticlePlaybackSession.Callback<List<ArticleDetailTabsBean>>> callbacks = pendingTabs.remove(key);
		if (callbacks == null) return;
		for (ArticlePlaybackSession.Callback<List<ArticleDetailTabsBean>> item : callbacks) {
			if (error == null) item.success(tabs);
			else item.failure(error);
		}
	}

	public static String resolveUrl(String url) {
		// Example: a relative "/v1/list" becomes ApiConfig.HTTP_BASE_URL followed by "/v1/list";
		// http and https URLs pass through unchanged.
		return !url.startsWith("https://") && !url.startsWith("http://") ? ApiConfig.HTTP_BASE_URL + url : url;
	}

	public static ArticlePlaybackSession.PageResult parsePage(ArticleQueuePageBean wire) {
		if (wire == null) throw new IllegalStateException("作品列表为空响应");
		List<VideoCardBean> items = new ArrayList<>();
		List<Long> captured = new ArrayList<>();
		// loadMoreUrl wins when both are present.
		String next = wire.loadMoreUrl != null ? wire.loadMoreUrl : wire.nextPageUrl;
		ResourceAttributes recommendation = wire.attribute;
		// With no attribute block, a bare request id is wrapped so items can still inherit it.
		if (recommendation == null && wire.recommendedRequestId != null) {
			recommendation = new ResourceAttributes();
			recommendation.setRecommended_request_id(wire.recommendedRequestId);
		}
		// Uses the first non-null of children, articleList, articles, similarArticles and list.
		JsonElement raw = wire.children != null ? wire.children : wire.articleList != null ? wire.articleList : wire.articles != null ? wire.articles : wire.similarArticles != null ? wire.similarArticles : wire.list;
		if (wire.children != null) parseCards(asJsonArrayOrThrow(raw), items, captured, recommendation);
		else {
			if (raw != null && raw.isJsonObject()) {
				JsonObject object = raw.getAsJsonObject();
				raw = object.get("list");
				// A nested next_page_url replaces the page-level one, with null when its value is
				// null.
				if (object.has("next_page_url")) next = getStringOrNull(object, "next_page_url");
			}
			// A missing or non-array list throws and fails the whole page.
			for (JsonElement value : asJsonArrayOrThrow(raw)) parseItem(value, items, captured, recommendation);
		}
		return new ArticlePlaybackSession.PageResult(items, captured, next);
	}

	private static void parseItem(JsonElement element, List<VideoCardBean> items, List<Long> captured, ResourceAttributes inheritedAttribute) {
		// Null and JSON null elements are skipped without error.
		if (element != null && !element.isJsonNull()) {
			if (!element.isJsonObject()) throw new IllegalStateException("作品条目格式异常");
		JsonObject object = element.getAsJsonObject();
		String type = getStringOrNull(object, "type");
		// Entries of another type are skipped; entries without a type are kept.
		if (type != null && !Arrays.asList("article", "video", "mArticle", "m_article").contains(type)) return;
		// The card data may sit under item, resource or article, or be the entry itself.
		JsonElement payload = object.has("item") ? object.get("item") : object.has("resource") ? object.get("resource") : object.has("article") ? object.get("article") : object;
		if (payload == null || payload.isJsonNull()) return;
		Gson gson = new Gson();
		VideoCardBean card = gson.fromJson(payload, VideoCardBean.class);
		// One entry without a positive id fails the whole page.
		if (card == null || card.getId() <= 0) throw new IllegalStateException("作品条目缺少有效 ID");
		// Recorded before the status check, so captured also holds ids of cards dropped as not
		// normal.
		captured.add(card.getId());
		String status = getStringOrNull(object, "article_status");
		if (status != null && !"normal".equals(status)) return;
		// The entry's own attributes take precedence over the card's.
		ResourceAttributes attribute = object.has("attributes") && !object.get("attributes").isJsonNull() ? gson.fromJson(object.get("attributes"), ResourceAttributes.class) : card.getAttr();
		if (attribute != null) {
			// A missing request id is filled from the page or parent card; with no attribute at
			// all, the inherited one is used as is.
			if (attribute.getRecommended_request_id() == null && inheritedAttribute != null) attribute.setRecommended_request_id(inheritedAttribute.getRecommended_request_id());
			inheritedAttribute = attribute;
		}
		card.setAttr(inheritedAttribute);
			items.add(card);
			return;
		}
	}

	public static void requestTabs(long articleId, ArticlePlaybackSession.Callback<List<ArticleDetailTabsBean>> callback) {
		// The user id in the key keeps tab results of different accounts apart.
		String key = MagicSession.getInstance().getUserId() + ":" + articleId;
		List<ArticlePlaybackSession.Callback<List<ArticleDetailTabsBean>>> waiting = pendingTabs.get(key);
		if (waiting != null) {
			waiting.add(callback);
			return;
		}
		pendingTabs.put(key, new ArrayList<>(Collections.singletonList(callback)));
		MagicApiRequest.builder(JsonElement.class).url(String.format(ApiConfig.ARTICLE_DETAIL_TABS, String.valueOf(articleId))).setResponseListener(value -> {
			List<ArticleDetailTabsBean> tabs;
			try {
				// Non-array data fails every waiting callback.
				if (value.data == null || !value.data.isJsonArray()) throw new IllegalStateException("作品标签格式异常");
				tabs = new Gson().fromJson(value.data, new ArticleTabsTypeToken().getType());
			} catch (Exception e) {
				completePendingTabs(key, null, e);
				return;
			}
			completePendingTabs(key, tabs, null);
		}).setErrorListener(e -> completePendingTabs(key, null, e)).promise();
	}

	private static String getStringOrNull(JsonObject item, String key) {
		JsonElement value = item.get(key);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}

	private static void parseCards(JsonArray cards, List<VideoCardBean> items, List<Long> captured, ResourceAttributes inheritedAttribute) {
		for (JsonElement element : cards) {
			if (!element.isJsonObject()) throw new IllegalStateException("首页卡片格式异常");
			JsonObject card = element.getAsJsonObject();
			// A card's own attribute replaces the inherited one for it and its children.
			ResourceAttributes attribute = card.has("attribute") && !card.get("attribute").isJsonNull() ? new Gson().fromJson(card.get("attribute"), ResourceAttributes.class) : inheritedAttribute;
			String type = getStringOrNull(card, "type");
			// Article cards are parsed from their model, other cards with children are recursed
			// into unless the type starts with "m", and any other card is ignored.
			if ("mArticle".equals(type) || "m_article".equals(type)) parseItem(card.get("model"), items, captured, attribute);
			else if (card.has("children") && (type == null || !type.startsWith("m"))) parseCards(asJsonArrayOrThrow(card.get("children")), items, captured, attribute);
		}
	}

	@Override
	public void cancel() {
		if (currentRequest != null) currentRequest.cancel();
		currentRequest = null;
	}

	@Override
	public void page(String url, ArticlePlaybackSession.Callback<ArticlePlaybackSession.PageResult> callback) {
		// Only the path is logged, so query parameters stay out of the log.
		Log.i("ArticlePlaybackQueue", "event=request_page path=" + Uri.parse(url).getPath());
		currentRequest = MagicApiRequest.builder(ArticleQueuePageBean.class).url(resolveUrl(url)).setResponseListener(value -> {
			try {
				// Parse errors go to failure, giving callers one error path for network and format
				// problems.
				callback.success(parsePage(value.data));
			} catch (Exception e) {
				callback.failure(e);
			}
		}).setErrorListener(callback::failure).send();
	}

	@Override
	public void tabs(long articleId, ArticlePlaybackSession.Callback<List<ArticleDetailTabsBean>> callback) {
		// Goes through the shared static request, so tab calls from different loaders are merged
		// too.
		requestTabs(articleId, callback);
	}
}
