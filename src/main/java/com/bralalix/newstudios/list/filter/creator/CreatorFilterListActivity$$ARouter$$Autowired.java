/*
 * Fills the activity's fields from its intent extras: "query", "role_type" and "from" go to
 * currentQuery, roleType and sourceFrom. When there are no extras or a key is missing, each field
 * keeps its current value. onCreate reads roleType and currentQuery, so injection has to run
 * before they are used.
 */
package com.bralalix.newstudios.list.filter.creator;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CreatorFilterListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CreatorFilterListActivity substitute = (CreatorFilterListActivity)target;
    substitute.currentQuery = substitute.getIntent().getExtras() == null ? substitute.currentQuery : substitute.getIntent().getExtras().getString("query", substitute.currentQuery);
    substitute.roleType = substitute.getIntent().getExtras() == null ? substitute.roleType : substitute.getIntent().getExtras().getString("role_type", substitute.roleType);
    substitute.sourceFrom = substitute.getIntent().getExtras() == null ? substitute.sourceFrom : substitute.getIntent().getExtras().getString("from", substitute.sourceFrom);
  }
}
