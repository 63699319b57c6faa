/*
 * Keeps one shared WeChat API handle: regToWx must run first to create and register it, then
 * wxLogin sends a user-info authorization request through it.
 */
package com.quatatec.login_share_push.wxLogin;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;


public class WxLoginHelper {

  private static WxLoginHelper instance = null;
  private IWXAPI api  ;
  /**
   * Creates the single instance on the first call and returns that same object afterwards.
   */
  public static WxLoginHelper getInstance() {

    if (instance == null) {
      instance = new WxLoginHelper();
      return instance;
    }

    return instance;

  }
  public void regToWx(Context context,String wxAppId) {
    api = WXAPIFactory.createWXAPI(context, wxAppId, true);
    api.registerApp(wxAppId);
  }
 /**
  * Requires an earlier regToWx call, because api is only assigned there.
  */
 public void wxLogin(){
   SendAuth.Req req = new SendAuth.Req();
   req.scope = "snsapi_userinfo";//获取用户信息
   req.state = "wechat_sdk_get_"+"微信登录";//用于保持请求和回调的状态，授权请求后原样带回给第三方
   api.sendReq(req);
 }

}
