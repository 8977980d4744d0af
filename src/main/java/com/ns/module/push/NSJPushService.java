package com.ns.module.push;

import cn.jpush.android.service.JCommonService;

/**
 * Subclasses the JPush JCommonService and adds nothing of its own.
 */
public final class NSJPushService extends JCommonService {
}
