/*
 * Copies the url, title and is_fixed_title intent extras into a WebViewActivity, keeping each
 * field's current value when an extra is missing.
 */
package com.zalnenex.module.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebViewActivity substitute = (WebViewActivity)target;
    // With no extras bundle the field stays untouched; otherwise getString falls back to the
    // current field value for a missing key.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.isFixedTitle = substitute.getIntent().getBooleanExtra("is_fixed_title", substitute.isFixedTitle);
  }
}
