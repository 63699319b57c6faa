/*
 * Presenter for the dream-forest home screen. It calls ForestApi through HttpHelper and pushes
 * each result into ForestHomeActivity callbacks, or shows a toast. The last base info it receives
 * is cached, and watering, tree id, star name and the touch-to-navigate check all read that cache,
 * so they depend on getForestHomeBaseInfo having succeeded first. Several requests are guarded
 * against repeats by string tags held in a shared list. A Lottie image delegate caches avatar and
 * asset bitmaps in a map, and static helpers open H5 pages through a fixed browser scheme prefix.
 */
package com.quatatec.doudouyima.main.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;
import com.google.gson.Gson;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.imageloader.core.ImageLoaderCallBack;
import com.quatatec.commoncore.imageloader.core.ImageLoaderOptions;
import com.quatatec.commonbase.scheme.SchemeProxy;
import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonbase.utils.AssetsUtils;
import com.quatatec.commonservice.utils.DialogUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.ForestApi;
import com.quatatec.doudouyima.api.H5Api;
import com.quatatec.doudouyima.main.activity.ForestHomeActivity;
import com.quatatec.doudouyima.main.bean.ForestHomeBaseInfoBean;
import com.quatatec.doudouyima.main.bean.ForestHomeWaterDropBean;
import com.quatatec.doudouyima.main.bean.ForestNoticeBean;
import com.quatatec.doudouyima.main.bean.ForestNoticeItemBean;
import com.quatatec.doudouyima.main.bean.ForestWaterTaskBean;
import com.quatatec.doudouyima.main.bean.ForestWateringSuccessBean;
import com.quatatec.doudouyima.main.bean.PlantSuccessEntity;
import com.quatatec.doudouyima.main.dialog.ForestNoticeDialog;
import com.quatatec.doudouyima.main.utils.forest.ForestStatisticsUtils;
import com.quatatec.doudouyima.module.mine.utils.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @decription:梦想森林首页
 **/
public class ForestHomePresenter extends BasePresenter<ForestHomeActivity> {

    /**
     * Holds the last non-null base info. It stays null until getForestHomeBaseInfo succeeds, and
     * while it is null the getters return "" and wateringForTree and the touch handler do nothing.
     */
    private com.quatatec.doudouyima.main.bean.ForestHomeBaseInfoBean mForestBaseInfo;
    /**
     * Bitmap cache keyed by the Lottie image folder, "/" and the file name, for example
     * "folder/img_0.png". The avatar delegate fills it and removeAvatarAnimBitmap removes the
     * avatar entry.
     */
    private HashMap<String, Bitmap> mImageMap = new HashMap<>();
    /**
     * Created lazily by showLoading and set back to null on dismiss, so the next show builds a new
     * dialog.
     */
    private Dialog mLoadingDialog;

    /**
     * Tags of requests still in flight. isQuerying adds a tag and removeQuerying drops it, and a
     * tag that is never removed blocks that request for the rest of this presenter's life.
     */
    private ArrayList<String> mQueryingUrlList = new ArrayList<>();

    /**
     * Shown when a call succeeds but its body is null.
     */
    static String ERR_TOAST = "数据错误";
    /**
     * Static, so the notice data outlives this presenter. Once it is set, getNoticeListData serves
     * it from memory and never fetches again.
     */
    public static ForestNoticeBean sNoticeDataList;

    /**
     * The tag is released in both callbacks so a later call can run. A null body leaves the cached
     * info unchanged and shows a toast instead of the failure callback.
     */
    public void getForestHomeBaseInfo() {
        String tag = "getForestHomeBaseInfo";
        if (isQuerying(tag)) return;
        String uid = UserManager.getInstance().getCustomerId();
        HttpHelper.execute(mView, EHttp.create(ForestApi.class).getForestHomeBaseInfo(uid), new ApiCallback<ForestHomeBaseInfoBean>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
                mView.getForestHomeBaseInfoFailure();
                removeQuerying(tag);
            }

            @Override
            public void onSuccess(ForestHomeBaseInfoBean data) {
                if (data != null) {
                    mForestBaseInfo = data;
                    mView.getForestHomeBaseInfoSuccess(data);
                } else {
                    ToastUtils.showShort(ERR_TOAST);
                }
                removeQuerying(tag);
            }
        });
    }

    /**
     * Same guard pattern as the base-info call, but a failure passes the server message to the
     * view instead of showing a toast.
     */
    public void getForestHomeWaterInfo() {
        String tag = "getForestHomeWaterInfo";
        if (isQuerying(tag)) return;
        String uid = UserManager.getInstance().getCustomerId();
        HttpHelper.execute(mView, EHttp.create(ForestApi.class).getForestHomeWaterInfo(uid), new ApiCallback<List<ForestHomeWaterDropBean>>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                mView.getForestHomeWaterInfoFailure(message);
                removeQuerying(tag);
            }

            @Override
            public void onSuccess(List<ForestHomeWaterDropBean> data) {
                if (data != null) {
                    mView.getForestHomeWaterInfoSuccess(data);
                } else {
                    ToastUtils.showShort(ERR_TOAST);
                }
                removeQuerying(tag);
            }
        });
    }


    /**
     * There is no repeat guard here. waterType is sent only when non-empty and waterIds only when
     * non-null, so the server sees a missing key rather than an empty value, and the map is posted
     * as a JSON body.
     */
    public void clickWaterDrop(final String waterType, final String waterTypeName, final List<String> waterIds) {
        HashMap<String, Object> map = new HashMap<>(3);
        map.put("userId", UserManager.getInstance().getCustomerId());
        if (!TextUtils.isEmpty(waterType)) {
            map.put("waterType", waterType);
        }
        if (waterIds != null) {
            map.put("waterIds", waterIds);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        HttpHelper.execute(mView, EHttp.create(ForestApi.class).clickWaterDrop(requestBody), new ApiCallback<String>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                // Failures reuse the water-info failure callback of the view.
                mView.getForestHomeWaterInfoFailure(message);
            }

            @Override
            public void onSuccess(String data) {
                if (data != null) {
                    // The body is numeric text parsed as a float and truncated, so "12.7" gives
                    // 12. Text that cannot be parsed leaves 0, which is still reported to the view
                    // and to statistics as a success.
                    int getCount = 0;
                    try {
                        float count = Float.valueOf(data);
                        getCount = (int) count;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mView.clickWaterDropSuccess(getCount, waterType, waterIds);
                    ForestStatisticsUtils.clickGetWater(getStarName(), waterTypeName, String.valueOf(getCount));
                } else {
                    ToastUtils.showShort("数据错误");
                }
            }
        });
    }

    /**
     * With no star name, the title is "陪陪er&" plus the last four characters of the user id, so
     * "12345678" gives "陪陪er&5678", and shorter ids are used whole. info must be non-null, and the
     * customer id must be non-null because its length is read.
     */
    public String getTitle(ForestHomeBaseInfoBean info) {
        if (TextUtils.isEmpty(info.getStarName())) {
            String userId = UserManager.getInstance().getCustomerId();
            int lenth = userId.length();
            if (lenth >= 4) {
                userId = userId.substring(lenth - 4, lenth);
            }
            return "陪陪er&" + userId;
        } else {
            return info.getStarName() + "&" + UserManager.getInstance().getNickName();
        }
    }

    public ForestHomeBaseInfoBean getForestBaseInfo() {
        return mForestBaseInfo;
    }

    /**
     * Returns "" before base info has loaded; refreshDynamicStatus sends this value as is.
     */
    public String getTreeId() {
        if (mForestBaseInfo != null) {
            return mForestBaseInfo.getTreeId();
        }
        return "";
    }

    public String getStarName() {
        if (mForestBaseInfo != null) {
            return mForestBaseInfo.getStarName();
        }
        return "";
    }

    /**
     * Showing reuses one dialog and skips show() if it is already visible. Hiding dismisses it
     * only when it is visible.
     */
    private void showLoading(boolean isShow) {
        if (isShow) {
            if (mLoadingDialog == null) {
                mLoadingDialog = DialogUtils.buildSystemLoadingDialog(mView);
            }
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } else {
            if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        }
    }

    /**
     * A null treeId releases the tag at once without sending a request. The loading dialog appears
     * only when a request is actually sent, and it is dismissed in both callbacks.
     */
    public void modifyTreeName(final String treeId, final String treeName) {
        String tag = "modifyTreeName";
        if (isQuerying(tag)) return;

        if (treeId != null) {
            showLoading(true);
            HttpHelper.execute(mView, EHttp.create(ForestApi.class).modifyTreeName(treeId, treeName), new ApiCallback<Void>() {
                @Override
                public void onFailure(ApiException e, String code, String message) {
                    ToastUtils.showShort(message);
                    showLoading(false);
                    removeQuerying(tag);
                }

                @Override
                public void onSuccess(Void data) {
                    mView.modifyTreeNameSuccess(treeName);
                    showLoading(false);
                    removeQuerying(tag);
                }
            });
        } else {
            removeQuerying(tag);
        }
    }

    /**
     * 给树浇水
     */
    public void wateringForTree(final int wateringCount, final int curTreeWater, final int curKettleWater) {
        // Nothing happens until base info is cached. A tree that reports isOk, or whose current
        // exp has reached max, triggers the fully-grown view and no request is sent.
        if (mForestBaseInfo == null) return;
        if (mForestBaseInfo.isOk() || mForestBaseInfo.getTreeCurExp() >= mForestBaseInfo.getTreeMaxExp()) {
            mView.showWateringFailureGrowUp();
            return;
        }
        int waterNumber = wateringCount;
        //多出的水
        int moreWater = -1;
        //树满了可浇水量
        int fillNumber = mForestBaseInfo.getTreeMaxExp() - curTreeWater;
        //浇水量不能超过水壶里的水量
        if (waterNumber > curKettleWater) {
            // Example: kettle 30 and requested 50 gives 30.
            waterNumber = curKettleWater;
        }
        // The fill amount comes from the curTreeWater argument, not from cached exp. Example with
        // max 100 and curTreeWater 90 (fill 10): requesting 10 gives moreWater 0; requesting 20
        // sends 10 with moreWater 10; requesting 5 sends 5 and moreWater stays -1.
        if (fillNumber == waterNumber) {
            moreWater = 0;
        } else if (waterNumber > fillNumber) {
            moreWater = waterNumber - fillNumber;
            waterNumber = fillNumber;
        }
        // "1" whenever this watering exactly fills or overflows the tree, and "0" only when
        // moreWater is still -1.
        final String isMax = moreWater >= 0 ? "1" : "0";
        // Final copies so the callback can read the adjusted values.
        final int moreWater1 = moreWater;
        final int waterNumber1 = waterNumber;

        HttpHelper.execute(mView, EHttp.create(ForestApi.class).wateringForTree(UserManager.getInstance().getCustomerId(),
                UserManager.getInstance().getNickName(), "OWEN",
                mForestBaseInfo.getStarId(), mForestBaseInfo.getTreeId(), String.valueOf(waterNumber), UserManager.getInstance().getAvatar(), isMax), new ApiCallback<ForestWateringSuccessBean>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                // This server code is handled the same way as the local fully-grown check, and any
                // other code shows its message.
                if (TextUtils.equals(code, "3001009")) {
                    mView.showWateringFailureGrowUp();
                } else {
                    ToastUtils.showShort(message);
                }
            }

            @Override
            public void onSuccess(ForestWateringSuccessBean data) {
                if (data != null) {
                    ForestStatisticsUtils.clickWatering(getStarName(), String.valueOf(waterNumber1));
                    // The view gets the curTreeWater passed in, plus the overflow, which is -1
                    // when the tree was not filled.
                    mView.wateringForTreeSuccess(curTreeWater, moreWater1, data);
                } else {
                    ToastUtils.showShort(ERR_TOAST);
                }
            }
        });
    }

    /**
     * 选择明星种树
     */
    public void selectPlantTree(final String starId) {
        String tag = "selectPlantTree";
        if (isQuerying(tag)) return;
        // A failure releases the tag at once, while a success holds it for a delay so taps that
        // repeat within that time are ignored.
        HttpHelper.execute(mView, EHttp.create(ForestApi.class).selectPlantStar(starId, UserManager.getInstance().getCustomerId()), new ApiCallback<PlantSuccessEntity>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                mView.showPlantTreeFailure(message);
                removeQuerying(tag);
            }

            @Override
            public void onSuccess(PlantSuccessEntity data) {
                if (data != null) {
                    mView.showPlantTreeSuccess(data);
                } else {
                    ToastUtils.showShort(ERR_TOAST);
                }
                //1秒后且界面未关闭时才解除请求标记
                new Handler().postDelayed(() -> {
                    // If the view is null or finishing when the delay ends, the tag stays set.
                    if (mView != null && !mView.isFinishing()) {
                        removeQuerying(tag);
                    }
                }, 1000);
            }
        });
    }

    /**
     * 获取邀请记录并显示邀请种树弹窗
     */
    public void getInviteRecord() {
        String tag = "getInviteRecord";
        if (isQuerying(tag)) return;
        String userId = UserManager.getInstance().getCustomerId();
        // A null body releases the tag without a dialog or toast.
        HttpHelper.execute(mView, EHttp.create(ForestApi.class).inviteRecord(userId), new ApiCallback<ForestWaterTaskBean>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
                removeQuerying(tag);
            }

            @Override
            public void onSuccess(ForestWaterTaskBean data) {
                if (data != null) {
                    mView.showInvitePlantTreeDialog(data);
                }
                removeQuerying(tag);
            }
        });
    }

    /**
     * A failure is ignored; on success the view is only told to refresh.
     */
    public void refreshAlbumStatus() {
        String userId = UserManager.getInstance().getCustomerId();
        HttpHelper.execute(mView, EHttp.create(ForestApi.class).refreshAlbumStatus(userId), new ApiCallback<Void>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {

            }

            @Override
            public void onSuccess(Void data) {
                mView.refreshAlbumStatus();
            }
        });
    }

    /**
     * Uses getTreeId, which sends "" when no base info is cached; failures are ignored.
     */
    public void refreshDynamicStatus() {
        String treeId = getTreeId();
        HttpHelper.execute(mView, EHttp.create(ForestApi.class).refreshDynamicStatus(treeId), new ApiCallback<Void>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {

            }

            @Override
            public void onSuccess(Void data) {
                mView.refreshDynamicStatus();
            }
        });
    }

    public void getNoticeListData() {
        // Once the list is cached, the dialog is shown on every call. The first fetch shows it
        // only through getNoReadNotice, and a failed fetch does nothing, so the next call tries
        // again.
        if (sNoticeDataList != null) {
            mView.showNoticeDialog(sNoticeDataList.getList());
        } else {
            HttpHelper.execute(mView, EHttp.create(ForestApi.class).getNoticeListData(), new ApiCallback<ForestNoticeBean>() {
                @Override
                public void onFailure(ApiException e, String code, String message) {}

                @Override
                public void onSuccess(ForestNoticeBean data) {
                    if (data != null) {
                        sNoticeDataList = data;
                        getNoReadNotice(data.getList());
                    }
                }
            });
        }
    }

    /**
     * Asks ForestNoticeDialog's companion for an item from the list with a false flag. When one is
     * returned, its dialog image is loaded first, and the full list is shown only after that load
     * succeeds. A null item or a failed load shows nothing.
     */
    private void getNoReadNotice(List<ForestNoticeItemBean> list) {
        ForestNoticeItemBean info = ForestNoticeDialog.Companion.getNoShowInfo(list, false);
        if (info != null) {
            ImageLoader.loadImage(info.getDialogUrl(), new ImageLoaderCallBack() {
                @Override
                public void onLoadFailed(Exception e) {}

                @Override
                public void onLoadSuccess(Drawable resource) {
                    if (mView != null) {
                        mView.showNoticeDialog(list);
                    }
                }
            });
        }
    }

    /**
     * 点击星星或者树进入森林游记
     */
    public boolean isTouchInBodyThenStartActivity(View forestTouchView, MotionEvent event, boolean isStar) {
        // Only the x coordinate is checked; y is ignored.
        if (mForestBaseInfo == null) return false;
        //点击位置判断
        float leftRatio = 0.4f;
        float rightRatio = 0.6f;

        int viewWidth = forestTouchView.getWidth();
        float eventX = event.getX();

        // 只处理视图宽度40%~60%之间的中间区域的点击
        boolean isWarp = eventX < viewWidth * leftRatio || eventX > viewWidth * rightRatio;
        if (isWarp) {
            return false;
        }
        Bundle bundle = new Bundle();
        // Both the star-name extras carry the same value, since getStarName reads the same cached
        // info that is non-null here.
        bundle.putString("start_id", mForestBaseInfo.getStarId());
        bundle.putString("start_name", mForestBaseInfo.getStarName());
        bundle.putString("forest_tree_star_name", getStarName());
        // Also returns false after starting the activity, so the method returns false on every
        // path.
        mView.startActivity("/main/star/forest", bundle);
        // The isStar flag picks only which statistics event is logged; the destination is the
        // same.
        if (isStar) {
            ForestStatisticsUtils.clickStarAvatar(getStarName());
        } else {
            ForestStatisticsUtils.clickSelfAvatar(getStarName());
        }
        return false;
    }

    /**
     * Only the img_0.png entry is touched. It is recycled and removed only if it is not already
     * recycled, so an entry that was already recycled stays in the map, where fetchBitmap skips
     * it.
     */
    public void removeAvatarAnimBitmap(final com.airbnb.lottie.LottieAnimationView lottieView) {
        String imgFolder = lottieView.getImageAssetsFolder() + "/";
        String fileName = "img_0.png";
        String imgAssetsKey = imgFolder + fileName;
        if (mImageMap.containsKey(imgAssetsKey)) {
            Bitmap bitmap = mImageMap.get(imgAssetsKey);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                mImageMap.remove(imgAssetsKey);
            }
        }
    }

    public void setAvatarAnimDelegate(final com.airbnb.lottie.LottieAnimationView lottieView) {
        // Returns a cached bitmap that is not recycled; otherwise img_0 files get the avatar from
        // the view and other files are read from assets.
        lottieView.setImageAssetDelegate(new ImageAssetDelegate() {
            @Override
            public Bitmap fetchBitmap(LottieImageAsset asset) {
                String fileName = asset.getFileName();
                String imgFolder = lottieView.getImageAssetsFolder() + "/";
                String imgAssetsKey = imgFolder + fileName;
                if (mImageMap.containsKey(imgAssetsKey) && mImageMap.get(imgAssetsKey) != null && !mImageMap.get(imgAssetsKey).isRecycled()) {
                    return mImageMap.get(imgAssetsKey);
                }
                Bitmap bitmap;
                if (fileName.contains("img_0")) {
                    // The star or self avatar is chosen by whether the folder path contains
                    // "star".
                    if (imgFolder.contains("star")) {
                        bitmap = mView.getAvatarBitmap(true);
                    } else {
                        bitmap = mView.getAvatarBitmap(false);
                    }
                    // A null or recycled avatar is not cached, so the next fetch asks the view
                    // again.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        mImageMap.put(imgAssetsKey, bitmap);
                        return bitmap;
                    } else {
                        return null;
                    }
                } else {
                    // Asset bitmaps are cached even when the read returns null; the cache check
                    // treats a null entry as a miss and reads again.
                    bitmap = AssetsUtils.getAssets(ContextUtils.getContext(), imgAssetsKey);
                    mImageMap.put(imgAssetsKey, bitmap);
                    return bitmap;
                }

            }
        });
    }

    /**
     * Circular avatar that falls back to the default portrait when loading fails.
     */
    public ImageLoaderOptions getAvatarOptions(ImageView imageView, String avatarUrl) {
        return ImageLoaderOptions.create(mView)
                .imageUrl(avatarUrl)
                .displayView(imageView)
                .roundImage(-1)
                .circleImage(true)
                .error(R.mipmap.icon_chat_default_portrait);
    }

    /**
     * Checks and marks in a single call: the first call records the tag and returns false, and
     * later calls return true until removeQuerying runs. The plain ArrayList is not synchronized.
     */
    private boolean isQuerying(String tag) {
        if (mQueryingUrlList.contains(tag)) {
            return true;
        } else {
            mQueryingUrlList.add(tag);
            return false;
        }
    }

    /**
     * Removing a tag that is absent has no effect.
     */
    final void removeQuerying(String tag) {
        mQueryingUrlList.remove(tag);
    }

    private static String getSchemeFix() {
        // Callers append the H5 address as is, without encoding, and then append an "&no_title"
        // flag.
        return "aidou://com.quatatec.aidou/main/browser?h5_url=";
    }

    /**
     * 去领水页面
     */
    public static void goToGetWater(Activity activity,String treeId) {
        String schemeFix = getSchemeFix();
        // With treeId "t1" the scheme becomes the prefix, FOREST_WALTER_URL,
        // "?treeId=t1&source=forest_first&no_title=true". A null treeId is appended as the text
        // "null".
        String h5Url = H5Api.FOREST_WALTER_URL + "?treeId=" + treeId + "&source=forest_first";
        String noTitle = "&no_title=true";
        final String scheme = schemeFix + h5Url + noTitle;
        SchemeProxy.openScheme(activity, scheme);
    }

    /**
     * 去规则页面
     */
    public static void goToTreasure(Activity activity) {
        String schemeFix = getSchemeFix();
        String h5Url = H5Api.FOREST_RULE_URL;
        // The rule, welfare and notice pages pass no_title=false, while the other helpers pass
        // true.
        String noTitle = "&no_title=false";
        final String scheme = schemeFix + h5Url + noTitle;
        SchemeProxy.openScheme(activity, scheme);
    }

    /**
     * 去相册
     */
    public static void goToAlbum(Activity activity) {
        String schemeFix = getSchemeFix();
        String h5Url = H5Api.FOREST_ALBUM_URL;
        // No page-specific parameters are added, only the title flag.
        String noTitle = "&no_title=true";
        final String scheme = schemeFix + h5Url + noTitle;
        SchemeProxy.openScheme(activity, scheme);
    }

    /**
     * 去动态
     */
    public static void goToDynamic(Activity activity) {
        String schemeFix = getSchemeFix();
        // Same form as goToAlbum, with the action-history address.
        String h5Url = H5Api.FOREST_ACTION_HISTORY_URL;
        String noTitle = "&no_title=true";
        final String scheme = schemeFix + h5Url + noTitle;
        SchemeProxy.openScheme(activity, scheme);
    }

    /**
     * 去福利页面
     */
    public static void goToWelfare(Activity activity) {
        String schemeFix = getSchemeFix();
        String h5Url = H5Api.FOREST_WELFARE_URL;
        // Uses no_title=false, like the rule page.
        String noTitle = "&no_title=false";
        final String scheme = schemeFix + h5Url + noTitle;
        SchemeProxy.openScheme(activity, scheme);
    }

    /**
     * 去邀请记录页面
     */
    public static void goToInviteHistory(Activity activity) {
        String schemeFix = getSchemeFix();
        String h5Url = H5Api.FOREST_INVITE_HISTORY;
        // Passes no_title=true.
        String noTitle = "&no_title=true";
        final String scheme = schemeFix + h5Url + noTitle;
        SchemeProxy.openScheme(activity, scheme);
    }

    /**
     * 去公告页面
     */
    public static void goToNotice(Activity activity) {
        String schemeFix = getSchemeFix();
        String h5Url = H5Api.FOREST_NOTICE;
        // Passes no_title=false.
        String noTitle = "&no_title=false";
        final String scheme = schemeFix + h5Url + noTitle;
        SchemeProxy.openScheme(activity, scheme);
    }
}
