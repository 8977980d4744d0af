/*
 * TypeToken subclass that fixes List<ArticleDetailRelateContentBean> as the runtime type Gson
 * deserializes related content into.
 */
package com.bralalix.newstudios.videodetail;

import com.google.gson.reflect.TypeToken;
import com.ns.module.common.bean.ArticleDetailRelateContentBean;

import java.util.List;

class RelateContentTypeToken extends TypeToken<List<ArticleDetailRelateContentBean>>{
    final RelateContentLoader loader;
    RelateContentTypeToken(final RelateContentLoader loader){
        this.loader = loader;
    }
}
