/*
 * Result type that binds BaseResult to Note2AiText2ImageBean and adds nothing.
 */
package com.ns.module.common.bean;

public final class Note2AiText2ImageResult extends BaseResult<Note2AiText2ImageBean> {
}
