/*
 * Runnable that, unless com.xiaomi.push.l.d() returns true, builds an ie request of type
 * ClientInfoUpdate with a new extras map, adds identifier entries to it and passes it to an with
 * hf.Notification. The request is built only when i.f returns a non-null value or ax reports true.
 */
package com.xiaomi.mipush.sdk;

import android.text.TextUtils;

import com.xiaomi.push.ax;
import com.xiaomi.push.bm;
import com.xiaomi.push.hf;
import com.xiaomi.push.hp;
import com.xiaomi.push.ie;

import java.util.HashMap;

final class MiPushClient$3 implements Runnable {

    @Override // java.lang.Runnable
    public void run() {
        if (com.xiaomi.push.l.d()) {
            return;
        }
        if (com.xiaomi.push.i.f(MiPushClient.sContext) != null || ax.a(MiPushClient.sContext).a()) {
            ie request = new ie();
            request.b(b_2.a_4(MiPushClient.sContext).a_5());
            request.c(hp.ClientInfoUpdate.a_4);
            request.a(com.xiaomi.push.service.at.a());
            request.a(new HashMap());
            // hashed device id, followed by the second id when both are present
            String imeiMd5 = "";
            String deviceId = com.xiaomi.push.i.f(MiPushClient.sContext);
            if (!TextUtils.isEmpty(deviceId)) {
                imeiMd5 = "" + bm.a(deviceId);
            }
            String secondId = com.xiaomi.push.i.h(MiPushClient.sContext);
            // The second id is appended only after a non-empty first part; with an empty deviceId
            // and a secondId of "X", no "imei_md5" entry is stored at all.
            if (!TextUtils.isEmpty(imeiMd5) && !TextUtils.isEmpty(secondId)) {
                imeiMd5 = imeiMd5 + "," + secondId;
            }
            if (!TextUtils.isEmpty(imeiMd5)) {
                request.a_5().put("imei_md5", imeiMd5);
            }
            // This runs before "space_id" is put into the map.
            ax.a(MiPushClient.sContext).a(request.a_5());
            com.xiaomi.push.i.a(MiPushClient.sContext, request.a_9);
            int spaceId = com.xiaomi.push.i.a();
            // A negative result leaves "space_id" out, while 0 is stored as "0".
            if (spaceId >= 0) {
                request.a_5().put("space_id", Integer.toString(spaceId));
            }
            an.a(MiPushClient.sContext).a(request, hf.Notification, false, null);
        }
    }
}
