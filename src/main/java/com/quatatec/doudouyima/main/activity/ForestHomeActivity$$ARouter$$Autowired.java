/*
 * Fills a ForestHomeActivity's route fields from its launch intent. mStarId takes the "start_id"
 * string extra and keeps its current value when there are no extras or no such key. mPantSuccess
 * takes the "plant_success" serializable extra and becomes null if it is absent.
 */
package com.quatatec.doudouyima.main.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quatatec.doudouyima.main.bean.PlantSuccessEntity;

public class ForestHomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ForestHomeActivity substitute = (ForestHomeActivity)target;
    substitute.mStarId = substitute.getIntent().getExtras() == null ? substitute.mStarId : substitute.getIntent().getExtras().getString("start_id", substitute.mStarId);
    substitute.mPantSuccess = (PlantSuccessEntity) substitute.getIntent().getSerializableExtra("plant_success");
  }
}
