/*
 * Bridges a web page's JavaScript to native features of the hosting BaseWebActivity: opening an
 * image viewer, reporting statistics events, returning the login token and app version as JSON,
 * and showing share dialogs. The activity given to the constructor is the one piece of shared
 * state. It is the context for the share dialogs and the target that quickCallJs("onShareSuccess")
 * calls back into. When it is a NewsDetailActivity, its channelName also decides which statistics
 * event a picture or like action reports. The share methods hand their dialog work to the UI
 * thread through ThreadUtils, since bridge calls arrive on a WebView thread.
 */
package com.quatatec.doudouyima.jsinterface;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.quatatec.commonbase.base.BaseWebActivity;
import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commoncore.utils.AppUtils;
import com.quatatec.commoncore.utils.ThreadUtils;
import com.quatatec.doudouyima.module.main.dialog.CommonShareDialog;
import com.quatatec.doudouyima.module.news.BigPictureActivity;
import com.quatatec.doudouyima.module.news.NewsDetailActivity;
import com.quatatec.doudouyima.module.task.TaskHelper;
import com.quatatec.doudouyima.utils.GsonUtils;
import com.quatatec.doudouyima.utils.LoginHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * @desp H5通用js
 */
public class CommonJsInterface {
	
	/**
	 * Host page activity; it is the dialog context, the receiver of JavaScript callbacks, and is
	 * type-checked to pick statistics events.
	 */
	private BaseWebActivity mWebActivity;
	
	public CommonJsInterface(BaseWebActivity activity) {
		mWebActivity = activity;
	}
	
	
	/**
	 * Parses {"list":[urls],"index":n} and opens BigPictureActivity at that position. Null or
	 * empty input returns before anything is reported. A parse failure is only printed, and the
	 * statistics step after the try still runs.
	 */
	@JavascriptInterface
	public void savePicture(String json) {
		if (TextUtils.isEmpty(json)) {
			return;
		}
		//{"list":["https:\/\/www.baidu.com\/img\/bd_logo1.png",
		//"https:\/\/www.baidu.com\/img\/bd_logo1.png"],
		//"index":"1"}
		try {
			JSONObject jsonObject = new JSONObject(json);
			// getJSONArray throws when "list" is missing or not an array, which lands in the catch
			// so no viewer opens.
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			// optInt also converts numeric strings, so "index":"1" gives 1; a missing or
			// non-numeric index falls back to 0.
			int index = jsonObject.optInt("index", 0);
			// The array goes back to JSON text so GsonUtils can build a list of strings from it.
			ArrayList<String> imgs = GsonUtils.toList(jsonArray.toString(),String.class);
			BigPictureActivity.start(imgs,index);
		}catch (Exception e){
			e.printStackTrace();
		}
		//埋点
		if (mWebActivity instanceof NewsDetailActivity){
			NewsDetailActivity newsDetailActivity = (NewsDetailActivity) mWebActivity;
			String channelName = newsDetailActivity.channelName;
			// Only this one channel name reports an event; any other channel reports nothing.
			if (channelName.equals("糖分摄取")){
				TalkingDataUtils.onEvent(NormalStatisticsEvent.tfwzxiangqing_xiangqing_tupian_click);
			}
		}
	}
	
	/**
	 * Only reports a like event tagged with "news_id", and only when the host is a
	 * NewsDetailActivity; the event is picked from four fixed channel names, and other channels
	 * report nothing.
	 */
	@JavascriptInterface
	public void praiseNews(String newsId) {
		//埋点
		if (mWebActivity instanceof NewsDetailActivity){
			NewsDetailActivity newsDetailActivity = (NewsDetailActivity) mWebActivity;
			String channelName = newsDetailActivity.channelName;
			if (channelName.equals("豆子推荐"))
				TalkingDataUtils.onEvent(NormalStatisticsEvent.dzwzxiangqing_xiangqing_dianzan_click.putExtension("news_id",newsId));
			else if (channelName.equals("糖分摄取"))
				TalkingDataUtils.onEvent(NormalStatisticsEvent.tfwzxiangqing_xiangqing_dianzan_click.putExtension("news_id",newsId));
			else if (channelName.equals("次元星球"))
				TalkingDataUtils.onEvent(NormalStatisticsEvent.cywzxiangqing_xiangqing_dianzan_click.putExtension("news_id",newsId));
			else if (channelName.equals("吃瓜基地"))
				TalkingDataUtils.onEvent(NormalStatisticsEvent.cgwzxiangqing_xiangqing_dianzan_click.putExtension("news_id",newsId));
		}
	}

	/***
	 *  @description H5点击事件上报
	 *  @param event_name  事件编码
	 *  @param ename 事件描述文本名称，例如(“分享”)
	 *  @param extension 事件扩展字段 可选字段集合，以 Json 格式传递
	 */
	@JavascriptInterface
	public void clickEventReport(String event_name,String ename,String extension){

		// Stays null when extension is empty or not valid JSON, so the event is still sent, just
		// without extension data.
		JSONObject eJson=null;
		if(!TextUtils.isEmpty(extension)) {
			try {
				 eJson = new JSONObject(extension);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Every click report, whatever its event code, first calls receiveSunshine before the
		// event is sent.
		TaskHelper.receiveSunshine();
		TalkingDataUtils.onEvent(NormalStatisticsEvent.empty.setEventCode(event_name).setEventName(ename).setExtension(eJson));

	}

	/**
	 * @desp 获取部分信息
	 * @return
	 */
	@JavascriptInterface
	public String getAppInfo() {
		try {
			//{"token":"用户token","version":"app版本"}
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("token", LoginHelper.getToken());
			jsonObject.put("version", AppUtils.getVersionName());
			return jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "{}";
		}
	}
	
	/**
	 * Share dialog fixed to share type 2; on success it always notifies the page with
	 * onShareSuccess.
	 */
	@JavascriptInterface
	public void shareRedPackage() {
		ThreadUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 红包分享即分享类型 2（share/getShareConfig?shareType=2）
				CommonShareDialog dialog = new CommonShareDialog(mWebActivity, 2, new CommonShareDialog.OnShareResult() {
					@Override
					public void onSuccess() {
						mWebActivity.quickCallJs("onShareSuccess");
					}
				});
						dialog.show();
			}
		});
	}

	/**
	 * @param type        分享类型
	 * @param isCallback  分享成功后是否回调H5
	 */
	@JavascriptInterface
	public void share(int type, boolean isCallback) {
		ThreadUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CommonShareDialog dialog = new CommonShareDialog(mWebActivity, type,new CommonShareDialog.OnShareResult() {
					@Override
					public void onSuccess() {
						// With isCallback false a successful share is silent to the page.
						if (isCallback) {
							mWebActivity.quickCallJs("onShareSuccess");
						}
					}
				});
				dialog.show();
			}
		});
	}
}
