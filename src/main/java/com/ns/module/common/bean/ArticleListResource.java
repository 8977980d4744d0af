/*
 * Binds BaseResource to ArticleListResult; adds no members of its own.
 */
package com.ns.module.common.bean;

public class ArticleListResource extends BaseResource<ArticleListResult> {

}
