/*
 * Binds BaseResult to CheckVerifyForArticlePublishMessageResult as its typed payload.
 */
package com.ns.module.common.bean;

public final class CheckVerifyForArticlePublishTipResult extends BaseResult<CheckVerifyForArticlePublishMessageResult> {

}
