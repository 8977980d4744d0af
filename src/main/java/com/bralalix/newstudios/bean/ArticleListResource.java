package com.bralalix.newstudios.bean;

/**
 * 文章列表
 */
public class ArticleListResource extends BaseResource<ArticleListResult>{}
