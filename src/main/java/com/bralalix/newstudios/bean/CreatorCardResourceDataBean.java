/*
 * Resource data entry whose payload type is fixed to CreatorCardBean.
 */
package com.bralalix.newstudios.bean;

public class CreatorCardResourceDataBean extends ResourceDataBean<CreatorCardBean> {
}
