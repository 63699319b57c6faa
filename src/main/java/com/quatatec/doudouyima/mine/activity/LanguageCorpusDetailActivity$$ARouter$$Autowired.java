/*
 * Runs when ARouter injects into a LanguageCorpusDetailActivity and copies string extras from the
 * launching intent into its annotated fields. Each field is read under its own key, and the value
 * it already holds is kept whenever the intent carries no extras bundle or lacks that key.
 */
package com.quatatec.doudouyima.mine.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LanguageCorpusDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LanguageCorpusDetailActivity substitute = (LanguageCorpusDetailActivity)target;
    // With no extras bundle the field keeps its initializer, an empty string. Otherwise getString
    // gets the current value as its default, so a missing key also leaves the field as it was.
    substitute.mStarId = substitute.getIntent().getExtras() == null ? substitute.mStarId : substitute.getIntent().getExtras().getString("start_id", substitute.mStarId);
    substitute.mStarName = substitute.getIntent().getExtras() == null ? substitute.mStarName : substitute.getIntent().getExtras().getString("start_name", substitute.mStarName);
    substitute.mCallRobot = substitute.getIntent().getExtras() == null ? substitute.mCallRobot : substitute.getIntent().getExtras().getString("call_robot", substitute.mCallRobot);
    substitute.mCorpusId = substitute.getIntent().getExtras() == null ? substitute.mCorpusId : substitute.getIntent().getExtras().getString("sourpus_id", substitute.mCorpusId);
    substitute.mGuardId = substitute.getIntent().getExtras() == null ? substitute.mGuardId : substitute.getIntent().getExtras().getString("guard_id", substitute.mGuardId);
  }
}
