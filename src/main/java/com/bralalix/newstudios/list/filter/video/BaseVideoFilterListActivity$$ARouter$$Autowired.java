/*
 * Fills the four String fields of a BaseVideoFilterListActivity from the extras of the Intent that
 * started it, under the keys "cateKey", "cateValue", "title" and "link". If the extras Bundle is
 * null, or a key is absent, the field keeps its current value, because that value is passed as the
 * default to getString.
 */
package com.bralalix.newstudios.list.filter.video;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BaseVideoFilterListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException for any target that is not a BaseVideoFilterListActivity.
    BaseVideoFilterListActivity substitute = (BaseVideoFilterListActivity)target;
    substitute.cateKey = substitute.getIntent().getExtras() == null ? substitute.cateKey : substitute.getIntent().getExtras().getString("cateKey", substitute.cateKey);
    substitute.cateValue = substitute.getIntent().getExtras() == null ? substitute.cateValue : substitute.getIntent().getExtras().getString("cateValue", substitute.cateValue);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.link = substitute.getIntent().getExtras() == null ? substitute.link : substitute.getIntent().getExtras().getString("link", substitute.link);
  }
}
