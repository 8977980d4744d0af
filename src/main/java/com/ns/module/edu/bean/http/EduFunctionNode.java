/*
 * Binds EduNode's type parameter to EduFunctionBean and adds no members.
 */
package com.ns.module.edu.bean.http;

public final class EduFunctionNode extends EduNode<EduFunctionBean> {

}
