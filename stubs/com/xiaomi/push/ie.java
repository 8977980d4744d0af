// Stand-in for the Xiaomi push SDK (not served here): one of the minified names MiPushClient$3 uses;
// a request to the push service: ids, type, package and extra key/values.
package com.xiaomi.push;

import java.util.HashMap;
import java.util.Map;

public class ie {
    public String a_9;
    private String appId;
    private String type;
    private Map<String, String> extra = new HashMap<>();

    public void a(String id) {
        this.a_9 = id;
    }

    public void b(String appId) {
        this.appId = appId;
    }

    public void c(String type) {
        this.type = type;
    }

    public void a(Map<String, String> extra) {
        this.extra = extra;
    }

    public Map<String, String> a_5() {
        return extra;
    }
}
