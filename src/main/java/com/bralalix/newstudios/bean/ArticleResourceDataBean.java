/*
 * Fixes ResourceDataBean's type parameter to ArticleBean for article payloads.
 */
package com.bralalix.newstudios.bean;

public class ArticleResourceDataBean extends ResourceDataBean<ArticleBean>{ }
