/*
 * Copies route extras from the launching Intent into the fields of a LanguageCreateActivity when
 * ARouter injects it. The int page type is read straight from the Intent, with the field's current
 * value as the default. Each string field is read from the extras Bundle only when that Bundle
 * exists; otherwise the field keeps the value it already had.
 */
package com.quatatec.doudouyima.mine.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LanguageCreateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LanguageCreateActivity substitute = (LanguageCreateActivity)target;
    // getIntExtra needs no null check on the Bundle because it returns the supplied default when
    // the extra is absent. This means mPageType keeps its field initializer unless "page_type" was
    // passed.
    substitute.mPageType = substitute.getIntent().getIntExtra("page_type", substitute.mPageType);
    // Keys must match the @Autowired names on the activity, not the field names; for example,
    // mStarId is filled from "start_id".
    substitute.mStarId = substitute.getIntent().getExtras() == null ? substitute.mStarId : substitute.getIntent().getExtras().getString("start_id", substitute.mStarId);
    substitute.mFriendID = substitute.getIntent().getExtras() == null ? substitute.mFriendID : substitute.getIntent().getExtras().getString("start_friend", substitute.mFriendID);
    substitute.mStarIdentity = substitute.getIntent().getExtras() == null ? substitute.mStarIdentity : substitute.getIntent().getExtras().getString("identity", substitute.mStarIdentity);
    substitute.mStarName = substitute.getIntent().getExtras() == null ? substitute.mStarName : substitute.getIntent().getExtras().getString("start_name", substitute.mStarName);
    substitute.mStarAvatar = substitute.getIntent().getExtras() == null ? substitute.mStarAvatar : substitute.getIntent().getExtras().getString("start_avatar", substitute.mStarAvatar);
    substitute.mActionType = substitute.getIntent().getExtras() == null ? substitute.mActionType : substitute.getIntent().getExtras().getString("action_type", substitute.mActionType);
    substitute.mActionName = substitute.getIntent().getExtras() == null ? substitute.mActionName : substitute.getIntent().getExtras().getString("action_name", substitute.mActionName);
    substitute.mBehaviorIds = substitute.getIntent().getExtras() == null ? substitute.mBehaviorIds : substitute.getIntent().getExtras().getString("action_id", substitute.mBehaviorIds);
    substitute.mBehaviorItemIds = substitute.getIntent().getExtras() == null ? substitute.mBehaviorItemIds : substitute.getIntent().getExtras().getString("action_item_id", substitute.mBehaviorItemIds);

  }
}
