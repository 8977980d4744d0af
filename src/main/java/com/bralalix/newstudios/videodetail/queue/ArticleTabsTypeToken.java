/*
 * Gives Gson the generic type List<ArticleDetailTabsBean> for parsing tab arrays.
 */
package com.bralalix.newstudios.videodetail.queue;

import com.google.gson.reflect.TypeToken;
import com.ns.module.common.bean.ArticleDetailTabsBean;

import java.util.List;

class ArticleTabsTypeToken extends TypeToken<List<ArticleDetailTabsBean>> {
}
