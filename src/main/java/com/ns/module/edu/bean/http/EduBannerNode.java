/*
 * Binds EduNode's type parameter to EduBannerBean and adds no members.
 */
package com.ns.module.edu.bean.http;

public final class EduBannerNode extends EduNode<EduBannerBean> {

}
