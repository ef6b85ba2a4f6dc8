/*
 * Hosts one H5 game in a WebView, started from GameAdapter with url, id and js extras. A timer
 * counts seconds while the activity lives, and onDestroy reports that count with the game id and
 * passes it to cp_game_delegate if one is set. An ad may show when the game opens, the close
 * button may show another before finishing, and the page gets a JavaScript bridge named "HXADH5"
 * from HXADGameH5.initH5, which also receives the banner container.
 */
package com.qq.e.o.game;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.HXADManager;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.game.interfaces.HXADInterfaceFullscreen;
import com.qq.e.o.game.interfaces.HXADInterfaceInsert;
import com.qq.e.o.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class HXADActivityGame extends Activity {
    private WebView webView;
	private String url;
	private String js;
	private int id;

	private boolean isFirstLoad;
	private int timeDuration = 0;
	private Timer timer;

	private FrameLayout bannerContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Utils.getIdByName(this,"hx_mini_game_activity","layout"));

		webView = (WebView)findViewById(Utils.getIdByName(this,"wv_game","id"));
		bannerContainer =(FrameLayout) findViewById(Utils.getIdByName(this,"fl_banner","id"));
		ImageView ivRefresh = (ImageView) findViewById(Utils.getIdByName(this,"iv_refresh","id"));
		ImageView ivClose = (ImageView) findViewById(Utils.getIdByName(this,"iv_close","id"));

		ivRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(webView!=null) {
					webView.reload();
				}
			}
		});
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				leaveGameAD();
			}
		});

		// Ticks once a second from creation and is not paused with the activity, so timeDuration
		// counts whole seconds the activity existed; it is updated on the timer thread and read in
		// onDestroy.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timeDuration++;
			}
		},0,1000);

		initData();

		// The open-game ad is requested after the page starts loading and is shown with no
		// listener.
		openGameAD();
	}

	private void initData() {
		isFirstLoad = true;
		if(getIntent()!=null){
			url = getIntent().getStringExtra("url");
			js = getIntent().getStringExtra("js");
			// A missing id extra gives 0; the id is also stored in the static HXADGameH5.gameId,
			// which onDestroy passes to the delegate.
			id = getIntent().getIntExtra("id",0);

			HXADGameH5.gameId = id;
		}

		GameReport.reportGameNewUser(this, id);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLoadWithOverviewMode(true);
		// LOAD_CACHE_ELSE_NETWORK uses cached resources even when stale and goes to the network
		// only when nothing is cached.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		webSettings.setDomStorageEnabled(true);

		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			cookieManager.setAcceptThirdPartyCookies(webView, true);
		}

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The script is injected only after the first finished page; reloads from the
				// refresh button or later navigation do not run it again.
				if (isFirstLoad) {
					isFirstLoad = false;
					if(js != null && !js.isEmpty()) {
						webView.loadUrl("javascript:" + js);
					}
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean ret = false;
				if(url != null && !url.startsWith("http:") && !url.startsWith("https:")) {
					try {
						if(url.startsWith("weixin://") || url.startsWith("alipays://")) {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(intent);
							ret = true;
						}
					} catch (Exception ex) {
					}
				}
				return ret;
			}
		});
		webView.loadUrl(url);

		webView.addJavascriptInterface(HXADGameH5.getInstance().initH5(this,webView,bannerContainer),"HXADH5");
	}

	/**
	 * 退出游戏广告
	 */
	private void leaveGameAD() {
		// For interstitial and full-screen types, finish waits until the ad closes or fails;
		// onSuccess and onClicked do nothing. Any other type finishes at once.
		int adPosAndType = HXADGameH5.getInstance().getAdPosAndType(HXADGameH5.AD_POS.LEAVE_GAME);
		if (adPosAndType == HXADConfig.AD_TYPE.INTERSTITIAL) {
			HXADManager.getInstance().showInsertAD(this, new HXADInterfaceInsert() {
				@Override
				public void onSuccess() {

				}

				@Override
				public void onADClosed() {
					finish();
				}

				@Override
				public void onFailed(int index, AdError adError) {
					finish();
				}

				@Override
				public void onClicked() {

				}
			}, HXADConfig.AD_COMPONENT.COMPONENT_GAME);
		}else if (adPosAndType == HXADConfig.AD_TYPE.FULLSCREEN_VIDEO){
			HXADManager.getInstance().loadAndShowFullScreenAD(this, new HXADInterfaceFullscreen() {
				@Override
				public void onSuccess() {
					
				}

				@Override
				public void onADClosed() {
					finish();
				}

				@Override
				public void onClicked() {

				}

				@Override
				public void onFailed(int index, AdError adError) {
					finish();
				}
			}, HXADConfig.AD_COMPONENT.COMPONENT_GAME);
		}else{
			finish();
		}
	}

	private void openGameAD() {
		int adPosAndType = HXADGameH5.getInstance().getAdPosAndType(HXADGameH5.AD_POS.OPEN_GAME);
		if (adPosAndType == HXADConfig.AD_TYPE.INTERSTITIAL) {
			HXADManager.getInstance().showInsertAD(this, null, HXADConfig.AD_COMPONENT.COMPONENT_GAME);
		} else if (adPosAndType == HXADConfig.AD_TYPE.FULLSCREEN_VIDEO){
			HXADManager.getInstance().loadAndShowFullScreenAD(this, null, HXADConfig.AD_COMPONENT.COMPONENT_GAME);
		}
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled first so the count stops before it is reported and handed to the
		// delegate.
		if(timer != null){
			timer.cancel();
		}

		// Reported before the WebView and banner are torn down, using the id taken from the
		// intent.
		GameReport.reportGameDataRec(this, id, timeDuration);
		HXADGameH5.getInstance().closeBannerAd();
		if(webView != null){
			webView.destroy();
		}

		if(HXADGameH5.getInstance().cp_game_delegate != null){
			HXADGameH5.getInstance().cp_game_delegate.gameClose(HXADGameH5.gameId,timeDuration);
		}

		super.onDestroy();
	}
}
