package com.quatatec.doudouyima.module.main.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    // tab_index is read as an int straight from the intent; without it the field keeps its value.
    substitute.mTabIndex = substitute.getIntent().getIntExtra("tab_index", substitute.mTabIndex);
    // tab_name keeps its current value when there are no extras or when the key is absent.
    substitute.mTabName = substitute.getIntent().getExtras() == null ? substitute.mTabName : substitute.getIntent().getExtras().getString("tab_name", substitute.mTabName);
  }
}
