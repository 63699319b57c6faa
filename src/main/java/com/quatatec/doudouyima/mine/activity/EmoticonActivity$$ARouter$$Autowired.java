/*
 * Copies the intent extras "start_id", "start_avatar" and "start_name" into the matching fields of
 * the EmoticonActivity passed to inject. If the intent has no extras bundle, or a key is absent,
 * the field keeps the value it already held, so an intent without extras changes nothing.
 */
package com.quatatec.doudouyima.mine.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EmoticonActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EmoticonActivity substitute = (EmoticonActivity)target;
    substitute.mStarId = substitute.getIntent().getExtras() == null ? substitute.mStarId : substitute.getIntent().getExtras().getString("start_id", substitute.mStarId);
    substitute.mStarAvatar = substitute.getIntent().getExtras() == null ? substitute.mStarAvatar : substitute.getIntent().getExtras().getString("start_avatar", substitute.mStarAvatar);
    substitute.mStarName = substitute.getIntent().getExtras() == null ? substitute.mStarName : substitute.getIntent().getExtras().getString("start_name", substitute.mStarName);
  }
}
