/*
 * Injects BrowserActivity's autowired fields from the Intent that launched it. h5_url and source
 * are read from the extras bundle, and no_title is read as a boolean extra. Each field keeps its
 * current value as the default when its key, or the whole bundle, is missing.
 */
package com.quatatec.doudouyima.main.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BrowserActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BrowserActivity substitute = (BrowserActivity)target;
    substitute.mJumpUrl = substitute.getIntent().getExtras() == null ? substitute.mJumpUrl : substitute.getIntent().getExtras().getString("h5_url", substitute.mJumpUrl);
    substitute.noTitle = substitute.getIntent().getBooleanExtra("no_title", substitute.noTitle);
    substitute.source = substitute.getIntent().getExtras() == null ? substitute.source : substitute.getIntent().getExtras().getString("source", substitute.source);
  }
}
