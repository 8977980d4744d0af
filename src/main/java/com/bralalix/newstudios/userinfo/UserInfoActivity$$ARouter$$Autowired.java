/*
 * Copies the routing extras of the launching intent into a UserInfoActivity's fields when inject
 * is called with that activity. Each field keeps its current value when the matching extra is
 * absent, because that value is passed as the default.
 */
package com.bralalix.newstudios.userinfo;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserInfoActivity substitute = (UserInfoActivity)target;
    substitute.userId = substitute.getIntent().getLongExtra("userId", substitute.userId);
    substitute.authType = substitute.getIntent().getIntExtra("authType", substitute.authType);
    // getExtras returns null when the intent carries no extras, so this check keeps from unchanged
    // in that case instead of calling getString on null.
    substitute.from = substitute.getIntent().getExtras() == null ? substitute.from : substitute.getIntent().getExtras().getString("from", substitute.from);
    substitute.selectTabType = substitute.getIntent().getIntExtra("selectTabType", substitute.selectTabType);
    substitute.selectSubType = substitute.getIntent().getIntExtra("selectSubType", substitute.selectSubType);
    substitute.tryShowStoryboardEnable = substitute.getIntent().getBooleanExtra("tryShowStoryboardEnable", substitute.tryShowStoryboardEnable);
  }
}
