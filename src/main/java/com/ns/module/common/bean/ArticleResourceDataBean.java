/*
 * Binds ResourceDataBean to ArticleBean so resource data holds typed article entries.
 */
package com.ns.module.common.bean;

public class ArticleResourceDataBean extends ResourceDataBean<ArticleBean> {

}
