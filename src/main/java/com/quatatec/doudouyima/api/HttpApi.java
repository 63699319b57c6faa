/*
 * Groups the app's server calls in one interface used in two ways. Static helpers build a URL from
 * AppConfig.sBaseApiHost, optionally serialize a JSONObject into an HttpRequest body, and hand
 * both to HttpHelper.get or post, which answers through an ApiCallback. A few helpers consume the
 * result themselves and write shared static state: the ad-config list and its SPUtils cache, the
 * feed ad rule, and the new-version flag in GlobalInfoHeleper. The Retrofit-annotated abstract
 * methods instead return an Observable of the raw ResponseBody and leave parsing to the caller.
 */
package com.quatatec.doudouyima.api;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.quatatec.commonbase.config.AppConfig;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.http.request.HttpRequest;
import com.quatatec.commonbase.update.UpdateAgent;
import com.quatatec.commoncore.utils.AppUtils;
import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.ads.AdConfigInfo;
import com.quatatec.doudouyima.ads.AdConfigUtils;
import com.quatatec.doudouyima.listener.OnUpdateListener;
import com.quatatec.doudouyima.module.chat.bean.AppActivityInfo;
import com.quatatec.doudouyima.module.chat.bean.AppConfigBean;
import com.quatatec.doudouyima.module.chat.bean.DictionaryInfo;
import com.quatatec.doudouyima.module.chat.bean.DiminutiveEntity;
import com.quatatec.doudouyima.module.chat.bean.IdolBean;
import com.quatatec.doudouyima.module.chat.bean.RecommendAidoInfo;
import com.quatatec.doudouyima.module.chat.bean.SelectedAidou;
import com.quatatec.doudouyima.module.chat.bean.ShareConfigInfo;
import com.quatatec.doudouyima.module.chat.bean.ThirdInfo;
import com.quatatec.doudouyima.module.daka.DakaInfo;
import com.quatatec.doudouyima.module.main.bean.BannerInfo;
import com.quatatec.doudouyima.module.main.bean.BottomTabInfo;
import com.quatatec.doudouyima.module.mine.bean.UpdateInfoEntity;
import com.quatatec.doudouyima.module.news.entity.NewsItemInfo;
import com.quatatec.doudouyima.module.news.entity.VideoData;
import com.quatatec.doudouyima.module.task.entity.ListWrapEntity;
import com.quatatec.doudouyima.module.task.entity.SunshineEntity;
import com.quatatec.doudouyima.module.task.entity.TaskEntity;
import com.quatatec.doudouyima.module.task.entity.ZhuliWrapEntity;
import com.quatatec.doudouyima.utils.GlobalInfoHeleper;
import com.quatatec.doudouyima.utils.LoginHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Every String field here is implicitly public static final and is built once at interface
 * initialization, so each endpoint URL keeps the base host seen at that moment.
 */
public interface HttpApi {

  /**
   * Posts a one-key JSON body and delivers the decoded tab list straight to the caller's callback;
   * unlike the other POST helpers it uses no URL field of this interface.
   */
  static void getTabInfo(ApiCallback<List<BottomTabInfo>> callback) {

    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("pageNum", "");
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // The JSONObject is turned into its string form here, so HttpHelper receives ready JSON text;
    // the same build-then-post pattern repeats in every POST helper below.
    HttpRequest request = new HttpRequest.Builder()
            .addBodyParams(jsonObject.toString())
            .build();
    HttpHelper.post(null, "", request, callback);
  }

  /**
   * Used only by requestAdConfigs below.
   */
  String adConfigUrl = AppConfig.sBaseApiHost + "feed/queryAdConfigs";

  /**
   * Restores the last saved ad configuration before asking the server, so
   * AdConfigUtils.sAdConfigInfos is usable at once, even offline; an empty ArrayList is the
   * default when nothing has been saved yet.
   */
  static void requestAdConfigs() {
    AdConfigUtils.sAdConfigInfos = SPUtils.get("sp_ad_config", new ArrayList<AdConfigInfo>());
    HttpHelper.get(null, adConfigUrl, new ApiCallback<List<AdConfigInfo>>() {
      @Override
      public void onSuccess(List<AdConfigInfo> data) {
        // On success the live list replaces the cached one in memory and is persisted under the
        // same key, ready for the next start.
        AdConfigUtils.sAdConfigInfos = data;
        SPUtils.put("sp_ad_config", data);
      }

      // A failure leaves the list loaded from SPUtils above in place.
      @Override
      public void onFailure(ApiException e, String errorCode, String errorMsg) {

      }
    });
  }

  /**
   * 获取App配置
   */
  String appConfigUrl = AppConfig.sBaseApiHost + "system/getAppConfig";

  /**
   * Wrapping the callback lets callers pass null: both paths check it before forwarding, and the
   * response is then dropped.
   */
  static void getAppConfig(ApiCallback<AppConfigBean> callback) {
    HttpHelper.get(null, appConfigUrl, new ApiCallback<AppConfigBean>() {
      @Override
      public void onFailure(ApiException e, String errorCode, String errorMsg) {
        if (callback != null) {
          callback.onFailure(e, errorCode, errorMsg);
        }
      }

      @Override
      public void onSuccess(AppConfigBean data) {
        if (callback != null) {
          callback.onSuccess(data);
        }
      }
    });
  }

  //feed ad config
  String sFeedAdConfigUrl = AppConfig.sBaseApiHost + "system/getAppDict?dictType=feedAdConfig";
  /**
   * Reads the feedAdConfig dictionary and keeps only its first entry, whose dictValue must be an
   * integer string; for example "3" sets GlobalInfoHeleper.feedAdRule to 3.
   */
  static void getFeedAdConfigInfo() {
    HttpHelper.get(ContextUtils.getContext(), sFeedAdConfigUrl, new ApiCallback<ArrayList<DictionaryInfo>>() {

      @Override
      public void onSuccess(ArrayList<DictionaryInfo> data) {
        // An empty or null list, a null first entry, or a value that fails to parse leaves
        // feedAdRule at whatever it held before; parse errors are caught and only printed.
        if (data != null && data.size() > 0) {
          DictionaryInfo dictionaryInfo = data.get(0);
          if (dictionaryInfo != null) {
            try {
              GlobalInfoHeleper.feedAdRule = Integer.parseInt(dictionaryInfo.dictValue);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
      }

      @Override
      public void onFailure(ApiException e, String errorCode, String errorMsg) {

      }
    });
  }

  //getUserNewsList
  String sFeedListUrl = AppConfig.sBaseApiHost + "feed/queryUserNewsList";

  /**
   * Posts the four arguments as one JSON body and hands the decoded news list to the callback;
   * getSize is passed through unchanged as the requested count.
   */
  static void getUserNewsList(long userId, String channelName, int getSize, String deviceId, ApiCallback<List<NewsItemInfo>> callback) {

    // If a put throws, the keys added before it are still sent, because the request is built after
    // the catch; the same holds for every JSON-building helper here.
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("userId", userId);
      jsonObject.put("channelName", channelName);
      jsonObject.put("getSize", getSize);
      jsonObject.put("deviceId", deviceId);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    HttpRequest request = new HttpRequest.Builder()
            .addBodyParams(jsonObject.toString())
            .build();
    HttpHelper.post(null, sFeedListUrl, request, callback);
  }

  //Check version info
  String sUpdateUrl = AppConfig.sBaseApiHost + "system/appUpdate";

  /**
   * Asks the server for the latest release and compares its appVersion with the installed version
   * name. The check is plain string inequality, so installed "1.2.0" against "1.3.0" shows the
   * update dialog, and any other mismatch does too, while identical names take the else branch.
   */
  static void queryAppVersion(final Activity activity, final boolean isTips, final OnUpdateListener updateListener) {
    HttpHelper.get(null, sUpdateUrl, new ApiCallback<UpdateInfoEntity>() {
      @Override
      public void onFailure(ApiException e, String errorCode, String errorMsg) {
        // A failed request is reported like an up-to-date result: the toast appears only when
        // isTips is set, the flag is cleared and the listener gets false.
        if (isTips) {
          Toast.makeText(activity, "已经是最新版本", Toast.LENGTH_SHORT).show();
        }
        GlobalInfoHeleper.hasNewVersion = false;
        if (updateListener != null) {
          updateListener.onResult(false);
        }
      }

      @Override
      public void onSuccess(UpdateInfoEntity data) {
        if (!TextUtils.equals(AppUtils.getVersionName(), data.appVersion)) {
          // Only the exact value "Y" makes the dialog mandatory; any other value, including null
          // or lowercase "y", gives an optional update.
          boolean forceUpdate = "Y".equals(data.forceUpdate);
          new UpdateAgent.Builder()
                  .with(activity)
                  .setDownloadUrl(data.updateUrl)
                  .setContent(data.updateDescription)
                  .setForceUpdate(forceUpdate)
                  .setTitle("升级提醒")
                  .setUpdate(true)
                  .setUpdateLayoutId(R.layout.custom_update_dialog)
                  .setDownloadLayoutId(R.layout.custom_download_dialog)
                  .setNotifyIcon(R.mipmap.logo)
                  .build()
                  .check();
          // The flag is set before the listener runs, so listener code that reads
          // GlobalInfoHeleper.hasNewVersion already sees the new value; the other two branches
          // keep the same order.
          GlobalInfoHeleper.hasNewVersion = true;
          if (updateListener != null) {
            updateListener.onResult(true);
          }
        } else {
          // Matching version names count as up to date: the flag is cleared, the toast shows only
          // for isTips, and the listener gets false.
          GlobalInfoHeleper.hasNewVersion = false;
          if (isTips) {
            Toast.makeText(activity, "已经是最新版本", Toast.LENGTH_SHORT).show();
          }
          if (updateListener != null) {
            updateListener.onResult(false);
          }
        }
      }
    });
  }

  //角色id，获取小像素角色信息
  String sIdolRoleUrl = AppConfig.sBaseApiHost + "idol/getIdolRole";

  /**
   * Falls back to a fixed default role id when idolId is null, empty or "0", so the request always
   * carries a non-empty id.
   */
  static void getIdolRoleInfo(String idolId, ApiCallback<ArrayList<DiminutiveEntity>> callback) {

    if (TextUtils.isEmpty(idolId) || "0".equals(idolId)) {
      idolId = "4001"; //默认角色id
    }
    // Like most GET helpers it passes the application context from ContextUtils, whereas every
    // POST helper here passes null as the first argument to HttpHelper.
    HttpHelper.get(ContextUtils.getContext(), sIdolRoleUrl + "?idolId=" + idolId, callback);
  }

  //分享配置
  String sShareConfigUrl = AppConfig.sBaseApiHost + "share/getShareConfig";

  static void getShareConfig(int shareType, ApiCallback<ShareConfigInfo> callback) {
    HttpHelper.get(ContextUtils.getContext(), sShareConfigUrl + "?shareType=" + shareType, callback);
  }

  //绑定的第三方信息
  String sThirdInfoUrl = AppConfig.sBaseApiHost + "user/accountThirdInfo";

  /**
   * Reads the login token at call time and sends it as a query parameter, so the result reflects
   * whichever account is logged in when the request is made.
   */
  static void getThirdInfo(ApiCallback<ArrayList<ThirdInfo>> callback) {
    HttpHelper.get(ContextUtils.getContext(), sThirdInfoUrl + "?token=" + LoginHelper.getToken(), callback);
  }

  //解绑账号
  String sUnBindUrl = AppConfig.sBaseApiHost + "login/accountUnBind";

  /**
   * Identifies the account through the token in the JSON body rather than a query parameter;
   * unBindType is passed through unchanged.
   */
  static void unBindAccount(String unBindType, ApiCallback<Boolean> callback) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("token", LoginHelper.getToken());
      jsonObject.put("unBindType", unBindType);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    HttpRequest request = new HttpRequest.Builder()
            .addBodyParams(jsonObject.toString())
            .build();
    HttpHelper.post(null, sUnBindUrl, request, callback);
  }

  //绑定账号
  String sBindUrl = AppConfig.sBaseApiHost + "login/accountBind";

  /**
   * Sends every argument plus the current token as one JSON body; with org.json a null value
   * removes its key, so any field passed as null is simply absent from the request.
   */
  static void bindAccount(String bindType, String unionId, String openId, String avatarUrl,
                          String nickName, String phone, ApiCallback<Boolean> callback) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("token", LoginHelper.getToken());
      jsonObject.put("bindType", bindType);
      jsonObject.put("unionId", unionId);
      jsonObject.put("openId", openId);
      jsonObject.put("avatarUrl", avatarUrl);
      jsonObject.put("nickName", nickName);
      jsonObject.put("phone", phone);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    HttpRequest request = new HttpRequest.Builder()
            .addBodyParams(jsonObject.toString())
            .build();
    HttpHelper.post(null, sBindUrl, request, callback);
  }

  @POST("/period/test")
  Observable<ResponseBody> test(@Body Map<String, Object> map);

  // ---------------------------------------------------------------- 旧版（星友、星球森林、语C）接口
  // 这些路径由后端在 /o/<方法名> 下提供；身份参数 userId / customerId / uid / createBy

  /** 星友列表 */
  @GET("o/queryFriendList")
  Observable<ResponseBody> queryFriendList(@Query("userId") String userId);

  /** 星友身份（角色）列表 */
  @GET("o/queryRoleList")
  Observable<ResponseBody> queryRoleList();

  /** 明星分类 */
  @GET("o/queryStarCategory")
  Observable<ResponseBody> queryStarCategory();

  /** 明星列表：page、limit、classId、isRecommend、userId、starName */
  @GET("o/queryStarList")
  Observable<ResponseBody> queryStarList(@QueryMap Map<String, String> map);

  /** 添加星友 */
  @GET("o/addStarFriend")
  Observable<ResponseBody> addStarFriend(@Query("userId") String userId, @Query("avatarUrl") String avatarUrl,
                                         @Query("starId") String starId, @Query("starName") String starName,
                                         @Query("nickName") String nickName, @Query("identity") String identity);

  /** 修改星友信息（JSON），delFlag 为 "0" 时删除 */
  @POST("o/updateFriendInfo")
  Observable<ResponseBody> updateFriendInfo(@Body RequestBody body);

  /** 上传图片（multipart，part 名 file） */
  @POST("o/uploadImageFile")
  Observable<ResponseBody> uploadImageFile(@Body MultipartBody body);

  /** 服务器时间 */
  @GET("o/getServerTime")
  Observable<ResponseBody> getServerTime();

  /** 版本更新 */
  @GET("o/versionUpdate")
  Observable<ResponseBody> versionUpdate(@Query("appType") String appType, @Query("platform") String platform,
                                         @Query("versionName") String versionName, @Query("marketId") String marketId);

  /** 证书底图列表 */
  @GET("o/queryCertificateBaseList")
  Observable<ResponseBody> queryCertificateBaseList();

  /** 用户种过树的明星头像列表 */
  @GET("o/queryStarHeadListByUserId")
  Observable<ResponseBody> queryStarHeadListByUserId(@Query("customerId") String customerId);

  /** 用户在某明星下的证书列表 */
  @GET("o/queryUserCertificateList")
  Observable<ResponseBody> queryUserCertificateList(@Query("userId") String userId, @Query("starId") String starId);

  /** 生成证书（JSON：userId、treeNum、starId、certificateType） */
  @POST("o/requestCreateCertificate")
  Observable<ResponseBody> requestCreateCertificate(@Body RequestBody body);

  /** 我的语C统计 */
  @GET("o/getLanguageCountInfo")
  Observable<ResponseBody> getLanguageCountInfo(@Query("customerId") String customerId);

  /** 我的语料（按明星分组） */
  @GET("o/getLanguageCorpusList")
  Observable<ResponseBody> getLanguageCorpusList(@Query("uid") String uid);

  /** 某明星下我的语料 */
  @GET("o/getLanguageStarCorpusList")
  Observable<ResponseBody> getLanguageStarCorpusList(@Query("uid") String uid, @Query("starId") String starId,
                                                     @Query("page") int page, @Query("limit") int limit);

  /** 语料详情 */
  @GET("o/getLanguageCorpusDetail")
  Observable<ResponseBody> getLanguageCorpusDetail(@Query("id") String id, @Query("corpusId") String corpusId);

  /** 删除语料 */
  @GET("o/deleteCorpus")
  Observable<ResponseBody> deleteCorpus(@Query("cycleId") String cycleId, @Query("delFlag") String delFlag);

  /** 创作语料 */
  @FormUrlEncoded
  @POST("o/uploadCreateCorpus")
  Observable<ResponseBody> uploadCreateCorpus(@Field("source") String source, @Field("behaviorImages") String behaviorImages,
                                              @Field("starIdentity") String starIdentity, @Field("behaviorNoJson") String behaviorNoJson,
                                              @Field("behaviorJson") String behaviorJson, @Field("customerId") String customerId,
                                              @Field("composerUserId") String composerUserId,
                                              @Field("composerUserCategory") String composerUserCategory);

  /** 我的守护（按明星分组） */
  @GET("o/getLanguageGuardList")
  Observable<ResponseBody> getLanguageGuardList(@Query("uid") String uid);

  /** 某明星下我的守护 */
  @GET("o/getLanguageStarGuardList")
  Observable<ResponseBody> getLanguageStarGuardList(@Query("uid") String uid, @Query("id") String id,
                                                    @Query("page") int page, @Query("limit") int limit);

  /** 守护详情 */
  @GET("o/getLanguageGuardDetail")
  Observable<ResponseBody> getLanguageGuardDetail(@Query("corpusId") String corpusId);

  /** 删除守护 */
  @GET("o/deleteGuard")
  Observable<ResponseBody> deleteGuard(@Query("cycleId") String cycleId, @Query("delFlag") String delFlag);

  /** 创作守护（JSON：createBy、albumSource、starId、albumUrl、remark） */
  @POST("o/uploadCreateGuard")
  Observable<ResponseBody> uploadCreateGuard(@Body RequestBody body);

  /** 我的表情（按明星分组） */
  @GET("o/getLanguageEmoticonList")
  Observable<ResponseBody> getLanguageEmoticonList(@Query("uid") String uid);

  /** 某明星下我的表情 */
  @GET("o/getLanguageStarEmoticonList")
  Observable<ResponseBody> getLanguageStarEmoticonList(@Query("uid") String uid, @Query("id") String id,
                                                       @Query("page") int page, @Query("limit") int limit);

  /** 线上表情列表：userId、starId、page、limit */
  @GET("o/getOnlineMIneEmoticonList")
  Observable<ResponseBody> getOnlineMIneEmoticonList(@QueryMap Map<String, Object> map);

  /** 上传表情 */
  @FormUrlEncoded
  @POST("o/uploadEmoticon")
  Observable<ResponseBody> uploadEmoticon(@Field("expressionUrl") String expressionUrl, @Field("starIds") String starIds,
                                          @Field("createBy") String createBy, @Field("expressionName") String expressionName);

  /** 删除表情 */
  @GET("o/deleteEmoticon")
  Observable<ResponseBody> deleteEmoticon(@Query("id") String id, @Query("delFlag") String delFlag);


  //获取打卡列表
  String sTargetListUrl = AppConfig.sBaseApiHost + "target/getTargetList";

  /**
   * The target calls form one group: listing authenticates with the token in the query, while
   * delete and clock send only ids and the add/edit call puts the token in its JSON body.
   */
  static void getTargetList(ApiCallback<ArrayList<DakaInfo>> callback) {
    HttpHelper.get(ContextUtils.getContext(), sTargetListUrl + "?token=" + LoginHelper.getToken(), callback);
  }

  //删除打卡列表
  String sDelTargetUrl = AppConfig.sBaseApiHost + "target/delTarget";

  /**
   * targetId is appended as the only query parameter; the Void callback only signals success or
   * failure.
   */
  static void delTarget(int targetId, ApiCallback<Void> callback) {
    HttpHelper.get(ContextUtils.getContext(), sDelTargetUrl + "?targetId=" + targetId, callback);
  }

  //打卡
  String sClockUrl = AppConfig.sBaseApiHost + "target/clock";

  /**
   * Builds the query as targetId then option, for example targetId 7 and option 1 give
   * ?targetId=7&option=1.
   */
  static void clockTarget(int targetId, int option, ApiCallback<Void> callback) {
    HttpHelper.get(ContextUtils.getContext(), sClockUrl + "?targetId=" + targetId + "&option=" + option, callback);
  }

  //新增或编辑打卡
  String saddTargetUrl = AppConfig.sBaseApiHost + "target/addTarget";

  /**
   * Creation and editing share this call: targetId is a boxed Integer, and since org.json drops a
   * key whose value is null, passing null posts the body without targetId while an existing id is
   * included. A null remindTime is likewise left out.
   */
  static void addTarget(Integer targetId, String targetTitle, String targetDesc, int isRemind, String remindTime, ApiCallback<Void> callback) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("token", LoginHelper.getToken());
      jsonObject.put("targetTitle", targetTitle);
      jsonObject.put("targetDesc", targetDesc);
      jsonObject.put("targetId", targetId);
      jsonObject.put("isRemind", isRemind);
      jsonObject.put("remindTime", remindTime);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    HttpRequest request = new HttpRequest.Builder()
            .addBodyParams(jsonObject.toString())
            .build();
    HttpHelper.post(null, saddTargetUrl, request, callback);
  }

  //获取推荐偶像列表
  String recommendList = AppConfig.sBaseApiHost + "idol/getRecommendList";

  static void getRecommendList(ApiCallback<RecommendAidoInfo> callback) {
    HttpHelper.get(ContextUtils.getContext(), recommendList, callback);
  }

  //获取banner列表
  String appBannerList = AppConfig.sBaseApiHost + "system/appBanner";

  /**
   * position is appended as the only query parameter and picks which banner slot is returned.
   */
  static void getBannerList(String position, ApiCallback<ArrayList<BannerInfo>> callback) {
    HttpHelper.get(ContextUtils.getContext(), appBannerList + "?position=" + position, callback);
  }

  //忽略推荐 closeRecommendIdol
  String closeRecommendIdol = AppConfig.sBaseApiHost + "idol/closeRecommendIdol";

  static void closeRecommendIdol(String idolId, ApiCallback<Void> callback) {
    HttpHelper.get(ContextUtils.getContext(), closeRecommendIdol + "?idolId=" + idolId, callback);
  }

  //数据上报
  String dataReport = AppConfig.sBaseApiHost + "system/labelClickReport";

  /**
   * Fire-and-forget report of one clicked label: the callback ignores both outcomes, so a failed
   * report goes unnoticed and callers get no result.
   */
  static void dataReport(String label) {
    HttpHelper.get(ContextUtils.getContext(), dataReport + "?label=" + label, new ApiCallback<Void>() {

      @Override
      public void onFailure(ApiException e, String errorCode, String errorMsg) {

      }

      @Override
      public void onSuccess(Void data) {

      }
    });
  }

  //获取豆豆茶余额
  String getTeaSum = AppConfig.sBaseApiHost + "chat/getTeaSum";

  /**
   * A parameterless GET whose balance is decoded as an Integer and passed to the callback.
   */
  static void getTeaSum(ApiCallback<Integer> callback) {
    HttpHelper.get(ContextUtils.getContext(), getTeaSum, callback);
  }

  //获取短视频列表
  String selectVideoList = AppConfig.sBaseApiHost + "feed/selectVideoList";

  /**
   * Pages are fixed at ten items and only pageNum varies, for example pageNum 3 requests
   * ?pageSize=10&pageNum=3.
   */
  static void getVideoList(int pageNum, ApiCallback<VideoData> callback) {
    HttpHelper.get(ContextUtils.getContext(), selectVideoList + "?pageSize=10&pageNum=" + pageNum, callback);
  }

  //获取视频点赞
  String selectVideoIsLike = AppConfig.sBaseApiHost + "feed/selectVideoIsLike";

  /**
   * getVideoIsLike reads the like state and setVideoIsLike changes it; both identify the video by
   * douyinContentId and use GET.
   */
  static void getVideoIsLike(String douyinContentId, ApiCallback<HashMap<String, Integer>> callback) {
    HttpHelper.get(ContextUtils.getContext(), selectVideoIsLike + "?douyinContentId=" + douyinContentId, callback);
  }

  //点赞视频
  String setVideoIsLike = AppConfig.sBaseApiHost + "feed/setVideoIsLike";

  static void setVideoIsLike(String douyinContentId, ApiCallback<Boolean> callback) {
    HttpHelper.get(ContextUtils.getContext(), setVideoIsLike + "?douyinContentId=" + douyinContentId, callback);
  }

  //关注偶像
  String agreeIdolUrl = AppConfig.sBaseApiHost + "idol/agreeIdol";

  /**
   * Unlike every other helper here that takes an idol id as a String, this one takes an int and
   * posts it in a JSON body.
   */
  static void agreeIdol(int idolId, ApiCallback<SelectedAidou.DataBean> callback) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("idolId", idolId);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    HttpRequest request = new HttpRequest.Builder()
            .addBodyParams(jsonObject.toString())
            .build();
    HttpHelper.post(null, agreeIdolUrl, request, callback);
  }

  //获取运营活动配置
  String giftCoverUrl = AppConfig.sBaseApiHost + "giftCover/getGiftCoverActivity";

  /**
   * A parameterless GET; the activity settings are decoded as AppActivityInfo and handed to the
   * callback.
   */
  static void getGiftCoverActivity(ApiCallback<AppActivityInfo> callback) {
    HttpHelper.get(ContextUtils.getContext(), giftCoverUrl, callback);
  }

  //获取用户任务列表
  String getUserTaskUrl = AppConfig.sBaseApiHost + "task/getUserTask";

  static void getUserTaskList(String taskType, ApiCallback<List<TaskEntity>> callback) {
    HttpHelper.get(ContextUtils.getContext(), getUserTaskUrl + "?taskType=" + taskType, callback);
  }

  //成员阳光
  String idolSunshineListUrl = AppConfig.sBaseApiHost + "sunshine/idolSunshineList";

  /**
   * Requests member rankings 50 entries per page, with page chosen by the caller; the label goes
   * under the key "lable", the same spelling getFriendSunshineList uses.
   */
  static void getIdolSunshineList(String label, int page, ApiCallback<ListWrapEntity> callback) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("size", 50);
      jsonObject.put("lable", label);
      jsonObject.put("page", page);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    HttpRequest request = new HttpRequest.Builder()
            .addBodyParams(jsonObject.toString())
            .build();
    HttpHelper.post(null, idolSunshineListUrl, request, callback);
  }

  //个人阳光排行榜
  String userSunshineListUrl = AppConfig.sBaseApiHost + "sunshine/userSunshineList";

  /**
   * Same 50-per-page scheme scoped to one idol, with rankType passed through to pick the ranking.
   */
  static void getUserSunshineList(String idolId, String rankType, int page,
                                  ApiCallback<ListWrapEntity> callback) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("idolId", idolId);
      jsonObject.put("size", 50);
      jsonObject.put("rankType", rankType);
      jsonObject.put("page", page);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    HttpRequest request = new HttpRequest.Builder()
            .addBodyParams(jsonObject.toString())
            .build();
    HttpHelper.post(null, userSunshineListUrl, request, callback);
  }

  //好友阳光榜
  String friendSunshineListUrl = AppConfig.sBaseApiHost + "sunshine/friendSunshineList";

  /**
   * Always requests page 1 with size 100, so this call alone cannot fetch anything beyond that
   * first page.
   */
  static void getFriendSunshineList(String label,
                                    ApiCallback<ListWrapEntity> callback) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("size", 100);
      jsonObject.put("lable", label);
      jsonObject.put("page", 1);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    HttpRequest request = new HttpRequest.Builder()
            .addBodyParams(jsonObject.toString())
            .build();
    HttpHelper.post(null, friendSunshineListUrl, request, callback);
  }

  //助力
  String selectSunshineUrl = AppConfig.sBaseApiHost + "sunshine/selectSunshine";

  /**
   * Posts an empty JSON object, so the body is the text {} and the request carries no parameters
   * of its own.
   */
  static void selectSunshineList(ApiCallback<ZhuliWrapEntity> callback) {
    JSONObject jsonObject = new JSONObject();
    HttpRequest request = new HttpRequest.Builder()
            .addBodyParams(jsonObject.toString())
            .build();
    HttpHelper.post(null, selectSunshineUrl, request, callback);
  }

  //赠送阳光
  String giveSunshineUrl = AppConfig.sBaseApiHost + "sunshine/giveSunshine";

  /**
   * sunshineNum is put as a String, so it is serialized as a JSON string, for example "10" in
   * quotes, while idolId is a string too.
   */
  static void giveSunshine(String sunshineNum, String idolId, ApiCallback<SunshineEntity> callback) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("sunshineNum", sunshineNum);
      jsonObject.put("idolId", idolId);

    } catch (JSONException e) {
      e.printStackTrace();
    }

    HttpRequest request = new HttpRequest.Builder()
            .addBodyParams(jsonObject.toString())
            .build();
    HttpHelper.post(null, giveSunshineUrl, request, callback);
  }

  //任务上报
  String userTaskReportUrl = AppConfig.sBaseApiHost + "task/userTaskReport";

  /**
   * Both ints are serialized as JSON numbers, unlike sunshineNum in giveSunshine.
   */
  static void userTaskReport(int taskStyle, int times, ApiCallback<Void> callback) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("taskStyle", taskStyle);
      jsonObject.put("times", times);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    HttpRequest request = new HttpRequest.Builder()
            .addBodyParams(jsonObject.toString())
            .build();
    HttpHelper.post(null, userTaskReportUrl, request, callback);
  }

  //领取阳光
  String receiveSunshineUrl = AppConfig.sBaseApiHost + "task/receiveSunshine";

  /**
   * A parameterless GET whose result is decoded as a SunshineEntity, the same type giveSunshine
   * returns.
   */
  static void receiveSunshine(ApiCallback<SunshineEntity> callback) {
    HttpHelper.get(ContextUtils.getContext(), receiveSunshineUrl, callback);
  }

  //根据idolId获取偶像信息
  String getInfoUrl = AppConfig.sBaseApiHost + "idol/getInfo";

  /**
   * Fetches one idol by appending its id to the query string and decodes the reply as the nested
   * IdolBean.DataBean.ListBean type.
   */
  static void getIdolInfo(String idolId, ApiCallback<IdolBean.DataBean.ListBean> callback) {
    HttpHelper.get(ContextUtils.getContext(), getInfoUrl + "?idolId=" + idolId, callback);
  }
}
