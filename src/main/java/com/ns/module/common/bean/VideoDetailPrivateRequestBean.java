/*
 * An empty class with no fields or methods of its own.
 */
package com.ns.module.common.bean;

public class VideoDetailPrivateRequestBean {
}
