package com.ns.module.common.bean;

/**
 * Declares no fields or methods, so no instance carries any state.
 */
public class UploadVideoParamsBean {
}
