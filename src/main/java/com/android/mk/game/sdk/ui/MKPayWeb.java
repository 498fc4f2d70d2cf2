/*
 * Shows a payment web page in a WebView and feeds native payment results back into it. onCreate
 * registers the WeChat API, shows a loading dialog and builds the WebView with two JavaScript
 * bridges. The WebView client sends WeChat pay links and URLs carrying the "channel_id=35" marker
 * to external apps, and reloads other URLs in place with a Referer header. A WeChat payment
 * started by weixinPay reports back through a listener on the SDK singleton. An Alipay payment
 * started by aliPay reports back through mHandler. Both set the SDK pay status and load a result
 * page whose query string comes from getData. Pressing back checks the order instead of closing.
 */
package com.android.mk.game.sdk.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;
import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.api.OnMKWXPayStatusListener;
import com.android.mk.game.sdk.http.web.MKJsExtend;
import com.android.mk.game.sdk.http.web.MKJsWrapperApp;
import com.android.mk.game.sdk.util.MKHttpUtil;
import com.android.mk.game.sdk.util.MKLogger;
import com.android.mk.game.sdk.util.MKPayResult;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MKPayWeb extends MKBaseActivity {
	private WebView webview;
	private MKLoadingDialog progressDialog;
	private MKJsExtend js;
	private String startUrl;
	private Context mContext;
	/**
	 * A single map is reused: every getData call overwrites the same seven keys and returns this
	 * field itself.
	 */
	public  HashMap<String, String> data = new HashMap<String, String>();
	private static String PAYDONEKEY = "paydone";
	private String failingUrl;
	/**
	 * Reset in onCreate, so the first setOrderId after each creation reports the order.
	 */
	private Boolean isFirst = false;
	private static String PAYSUCCESSSTATUS = "1";
	private static String PAYFAILSTATUS = "2";
	private String order_id = "";

	public String getOrderId() {
		return order_id;
	}

	/**
	 * Stores the id used by getData and onBackPressed. Only the first call after onCreate reaches
	 * commitPayInitOrder, and later calls change the id without reporting it.
	 */
	public void setOrderId(String order_id) {
		this.order_id = order_id;
		if(!isFirst){
			isFirst = true;
			MKCommplatformSDK.getInstance().commitPayInitOrder(order_id);
		}		
	}

	private String WX_APP_ID;
	private IWXAPI iwxapi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MKLogger.d(TAG,"=="+MKCommplatformSDK.getInstance().getMkOrderInfo());
		isFirst = false;
		WX_APP_ID = MKCommplatformSDK.getInstance().getWeixinAppID();
		iwxapi = WXAPIFactory.createWXAPI(this,WX_APP_ID,false); // 初始化api接口
		iwxapi.registerApp(WX_APP_ID); // 向微信注册应用
		setContentView(MKResourceUtil.getLayout(this, "mk_pay_web"));
		progressDialog = new MKLoadingDialog(this);
		// The dialog is closed by a fixed one-second timer in initWebView, whether or not the page
		// has loaded.
		progressDialog.show();
		findViews();
		initViews();//初始化UI页面
		setListeners();//加入事件监听
		// Each WeChat outcome maps to an SDK pay status: success "0", cancel "2", fail "3". This
		// is the same mapping the Alipay handler uses for 9000, 6001 and any other code.
		MKCommplatformSDK.getInstance().setOnMKWXPayStatusListener(new OnMKWXPayStatusListener() {
			String url = "https://and.api.paysdk.example/order/android/resultpage/v161?";
			@Override
			public void onWXPaySuccess() {
				MKCommplatformSDK.getInstance().setPayStatus("0");
				// The page "status" parameter (PAYSUCCESSSTATUS "1" or PAYFAILSTATUS "2") is
				// separate from the SDK pay status set above. The query string is built by
				// makeRquest from getData's map and the game_secret parameter.
				String resultUrl = url + MKHttpUtil
						.makeRquest(getData(PAYSUCCESSSTATUS,"支付成功","由于网络原因,到账可能会有延迟请您在1-3分钟后查看到账情况"), MKCommplatformSDK.getParamsMap().get("game_secret"));
				MKLogger.d(TAG,"==WXURL== status="+PAYSUCCESSSTATUS);
				webview.loadUrl(resultUrl);
			}
			@Override
			public void onWXPayFail() {
				MKCommplatformSDK.getInstance().setPayStatus("3");
				String resultUrl = url + MKHttpUtil
						.makeRquest(getData(PAYFAILSTATUS,"支付失败","支付失败"), MKCommplatformSDK.getParamsMap().get("game_secret"));
				webview.loadUrl(resultUrl);
			}

			@Override
			public void onWXPayCancel() {
				MKCommplatformSDK.getInstance().setPayStatus("2");
				String resultUrl = url + MKHttpUtil
						.makeRquest(getData(PAYFAILSTATUS,"支付取消","支付取消"), MKCommplatformSDK.getParamsMap().get("game_secret"));
				webview.loadUrl(resultUrl);
			}
		});

	}

	private void findViews() {
		mContext = this;
	}

	private void setListeners() {
	}

	public void initViews() {
		initWebView();
	}
	
    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; this is
     * caught and turned into false.
     */
    private boolean isPackageInstalled (String packageName){
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        return packageInfo != null;
    }
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	public void initWebView() {
		webview = findViewById(MKResourceUtil.getId(this, "mk_wv"));
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
        webview.setBackgroundColor(Color.TRANSPARENT);
		
		js = new MKJsExtend();
		// JavaScript is enabled above so that page scripts can reach these two bridge objects
		// under their jsClassName names.
		webview.addJavascriptInterface(js, MKJsExtend.jsClassName);
		webview.addJavascriptInterface(new MKJsWrapperApp(this, webview), MKJsWrapperApp.jsClassName);
		webview.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(
							WebView view, String url) {
						// The WeChat pay scheme is opened with ACTION_VIEW only when the WeChat
						// package is installed; otherwise a dialog is shown. The method returns
						// true either way, so the WebView never loads the scheme itself.
						if (url.startsWith("weixin://wap/pay?")) {
							// 微信支付
                           	if (isPackageInstalled("com.tencent.mm")) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                            } else {
								new AlertDialog.Builder(MKPayWeb.this).setMessage("未检测到微信客户端，请安装后重试。")
										.setPositiveButton("确定", null).setNegativeButton("取消", null).show();
                            }
							return true;
						}else if(url.contains("channel_id=35")){
							//支付宝
							Intent intent;
							try {
								// If no installed app handles the URL, startActivity throws, and
								// the catch shows a dialog whose positive button opens the Alipay
								// download page.
								intent = new Intent(Intent.ACTION_VIEW , Uri.parse(url));
								mContext.startActivity(intent);
							} catch (Exception e) {
								new AlertDialog.Builder(MKPayWeb.this).setMessage("未检测到支付宝客户端，请安装后重试。")
										.setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												Uri uri = Uri.parse("https://d.alipay.com");
												startActivity(new Intent(Intent.ACTION_VIEW, uri));
											}
										}).setNegativeButton("取消", null).show();
							}
							return true;
						}else{
							// URLs containing "paypage" are consumed and not loaded. Every other
							// URL is reloaded through view.loadUrl so that each navigation carries
							// this Referer header.
							Map<String, String> extraHeaders = new HashMap<>();
							extraHeaders.put("Referer", "http://wxpay.wxutil.com");
							if(url.contains("paypage")){
								return true;
							}
							view.loadUrl(url, extraHeaders);
							return true;
						}
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
					}

					@Override
					public void onReceivedError(WebView view, int errorCode,
							String description, String failingUrl) {
						super.onReceivedError(view, errorCode, description,
								failingUrl);

					}
				});

		webview.setWebChromeClient(new WebChromeClient() {
		});
		// A missing or empty "url" extra leaves the WebView blank.
		startUrl = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(startUrl)) {
			webview.loadUrl(startUrl);
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
			}
		}, 1000);
	}

	/**
	 * Invalid JSON is logged and nothing is sent. Missing fields become empty strings through
	 * optString. The result returns through the OnMKWXPayStatusListener registered in onCreate.
	 */
	public void weixinPay(String payInfo) {
		if (!iwxapi.isWXAppInstalled()) {
			MKCommplatformSDK.getInstance().mkToast(mContext,"您还没有安装微信客户端，请先安装微信!").show();
			return;
		}
		JSONObject data = null;
		try {
			data = new JSONObject(payInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (data != null) {
			PayReq req = new PayReq();
			req.appId = data.optString("appid");
			req.partnerId = data.optString("partnerid");
			req.prepayId = data.optString("prepayid");
			req.nonceStr = data.optString("noncestr");
			req.timeStamp = data.optString("timestamp");
			req.packageValue = data.optString("package");
			req.sign = data.optString("sign");
			req.extData = "app data"; // optional
			iwxapi.sendReq(req);
		}
	}
	/**
	 * payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map is
	 * posted to mHandler, which is created with the activity on the main thread, so the WebView is
	 * only touched there.
	 */
	public void aliPay(final String aliPayOutput) {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(MKPayWeb.this);
				Map result = alipay.payV2(aliPayOutput,true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	private static final int SDK_PAY_FLAG = 1;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				MKPayResult payResult = new MKPayResult((Map<String, String>) msg.obj);
				Log.e(TAG,payResult.getResult() + "====" + payResult.getResultStatus());
				// mkResultInfo = 执行同步请求返回的结果（异步通知URL回调之后的结果请以异步URL回调的结果为准）
				String mkResultInfo = payResult.getResult(); 
				// mkResultStatus = 执行同步请求返回的结果状态码
				String mkResultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(mkResultStatus, "9000")) {
					MKCommplatformSDK.getInstance().setPayStatus("0");
					//支付成功
					String zfb_url = "https://and.api.paysdk.example/order/android/resultpage/v161?" +
										MKHttpUtil
					.makeRquest(getData(PAYSUCCESSSTATUS,"支付成功","由于网络原因,到账可能会有延迟请您在1-3分钟后查看到账情况"), MKCommplatformSDK.getParamsMap().get("game_secret"));
					MKLogger.d(TAG,"==ZFBURL== status="+mkResultStatus);
					webview.loadUrl(zfb_url);
					
				} else if(TextUtils.equals(mkResultStatus, "8000")){
					MKCommplatformSDK.getInstance().setPayStatus("1");
					String zfb_url = "https://and.api.paysdk.example/order/android/resultpage/v161?" +
							MKHttpUtil
								.makeRquest(getData(PAYSUCCESSSTATUS,"支付成功","由于网络原因,到账可能会有延迟请您在1-3分钟后查看到账情况"), MKCommplatformSDK.getParamsMap().get("game_secret"));
					webview.loadUrl(zfb_url);
				} else if(TextUtils.equals(mkResultStatus, "6001")){
					//交易取消
					MKCommplatformSDK.getInstance().setPayStatus("2");
					String zfb_url = "https://and.api.paysdk.example/order/android/resultpage/v161?" +
							MKHttpUtil
								.makeRquest(getData(PAYFAILSTATUS,"支付取消","支付取消"), MKCommplatformSDK.getParamsMap().get("game_secret"));
					webview.loadUrl(zfb_url);
				}else{
					MKCommplatformSDK.getInstance().setPayStatus("3");
					String zfb_url = "https://and.api.paysdk.example/order/android/resultpage/v161?" +
							MKHttpUtil
								.makeRquest(getData(PAYFAILSTATUS,"支付失败","支付失败"), MKCommplatformSDK.getParamsMap().get("game_secret"));
					webview.loadUrl(zfb_url);
				}
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * uuid and token default to empty when they are not stored. order_money reads
	 * getMkOrderInfo(), so a null order info throws NullPointerException here.
	 */
	public HashMap<String, String> getData(String status,String msg_title,String msg){
		data.put("uuid", (String) MKSharedPreferencesUtil.getParam(mContext, "uuid", ""));
		data.put("token", (String) MKSharedPreferencesUtil.getParam(mContext, "token",""));
		data.put("status", status);//支付状态
		data.put("order_id", order_id);
		data.put("order_money", "" + MKCommplatformSDK.getInstance().getMkOrderInfo().getPay_money());
		data.put("msg", msg);
		data.put("msg_title", msg_title);
		return data;
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		 // Back never finishes the page directly. It only triggers checkOrder with the current
		 // order id when payDoneHandler is set; otherwise the key press does nothing.
		 if(MKCommplatformSDK.getInstance().payDoneHandler != null){
			MKCommplatformSDK.getInstance().checkOrder(order_id,this);
		}
	}

	/**
	 * 关闭支付页面
	 */
	@Override
	protected void close() {
		finish();
	}

	/**
	 * 读取JS回调写入的支付完成标记
	 * @return
	 */
	protected String handleIsPayDone() {
		// Reads the value that the JavaScript bridge stored under "paydone" in the MKJsExtend
		// object.
		String jsCall = js.get(PAYDONEKEY);
		return jsCall;
	}
	
	public void setFailingUrl(String failingUrl) {
		this.failingUrl = failingUrl;
	}

	public String getFailingUrl() {
		return failingUrl;
	}

}
