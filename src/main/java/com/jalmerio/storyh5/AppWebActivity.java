/*
 * Shows one web page in an X5 web view. onCreate inflates the layout, sets the start URL and calls
 * initData. initData turns on JavaScript, exposes this activity to page scripts, wires title and
 * progress callbacks, loads the page and installs a client that keeps same-host links inside the
 * view and sends other http links to an external viewer. Back presses step through web history
 * before closing the activity. Page scripts can call appCtrl_download to start an APK download,
 * but only for URLs under the app's own https prefix.
 */
package com.jalmerio.storyh5;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.jalmerio.storyh5.base.BaseActivity;
import com.jalmerio.storyh5.common.utils.LogUtils;
import com.jalmerio.storyh5.common.utils.StrUtil;
import com.jalmerio.storyh5.view.x5.X5WebView;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

public class AppWebActivity extends BaseActivity {

    public static final String SHARE_JS_INTERFACE = "jalmerio";
    X5WebView wvWeb;
    ProgressBar webLoading;
    public String url = "";// URL位置
    public boolean needBack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_web_activity);
        hideCustomerTitBar();
        setTitle("亲宝听移动页");
        wvWeb = findViewById(R.id.wvWeb);
        webLoading = findViewById(R.id.webLoading);
        // Set before initData runs, so the site-root fallback there applies only when url is null
        // or empty.
        url = "http://m.storyapp.example/app/play.php?do=Jf&sid=193";
        initData();
    }

    public void initData() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (StrUtil.null2Str(url).equals("")) {
            url = "http://m.storyapp.example";
        }
        WebSettings mWebSettings = wvWeb.getSettings();
        mWebSettings.setJavaScriptEnabled(true);//与js交互
        // Registers the whole activity, so each @JavascriptInterface method here, currently
        // appCtrl_download, can be called from page scripts.
        wvWeb.addJavascriptInterface(this, SHARE_JS_INTERFACE);//用于向js提供接口实现js调用java方法
        wvWeb.setMyListener(new X5WebView.MyListener() {
            @Override
            public void onReceverTitle(String title) {
                AppWebActivity.this.setTitle(title);
            }

            @Override
            public void onRequest(String url) {

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                webLoading.setMax(100);
                // Below 100 the bar is shown and follows the value, so 40 fills 40 of 100; at 100
                // it is hidden until a later load reports less.
                if (newProgress < 100) {
                    if (webLoading.getVisibility() == View.GONE) {
                        webLoading.setVisibility(View.VISIBLE);
                    }
                    webLoading.setProgress(newProgress);
                } else {
                    webLoading.setProgress(100);
                    webLoading.setVisibility(View.GONE);
                }
            }
        });
        if ((StrUtil.null2Str(url).length() > 0 && url.toLowerCase().startsWith("http://")) || url.toLowerCase().startsWith("https://")) {
            wvWeb.loadUrl(url);
        }
        wvWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.i("webapp shouldOverrideUrlLoading = " + url);
                // A link that starts with http, including https, and has another host or no host
                // is opened with ACTION_VIEW, and the web view stays where it is. Other schemes
                // fall through to loadUrl.
                if (url.startsWith("http") && !"m.storyapp.example".equals(Uri.parse(url).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // Loading here and returning true keeps same-host navigation inside this web view.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView webview, HttpAuthHandler httpAuthHandler, String host, String realm) {
                // Only reads the handler's flag and logs it with the host and realm.
                boolean result = httpAuthHandler.useHttpAuthUsernamePassword();
                LogUtils.i("devtester useHttpAuthUsernamePassword is" + result);
                LogUtils.i("devtester HttpAuth host is" + host);
                LogUtils.i("devtester HttpAuth realm is" + realm);
            }

            @Override
            public void onDetectedBlankScreen(String url, int blankType) {
                super.onDetectedBlankScreen(url, blankType);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, then the web view is destroyed; the view must not be used
        // after this point.
        wvWeb.destroy();
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //webview能回退时先回退，否则关闭本activity
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wvWeb.canGoBack()) {
            // Returning true consumes the back key, so the activity stays open while web history
            // remains.
            wvWeb.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // Applies the same history rule to back presses that arrive through onBackPressed.
        if (wvWeb.canGoBack()) {
            wvWeb.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /*******
     * 与JS相关的方法
     *******/
    /**
     * @param title    apk名称
     * @param apkUrl   下载地址
     * @param toastStr 提示文案
     */
    @JavascriptInterface
    public boolean appCtrl_download(String title, String apkUrl, String toastStr) {
        LogUtils.i("appWeb JalmerioAppShare");
        // Returns false to the script for an empty title or URL, or for any URL outside the https
        // prefix. For example, an http URL on the same host fails because the prefix requires
        // https.
        if ((TextUtils.isEmpty(title) || TextUtils.isEmpty(apkUrl)) || !apkUrl.startsWith("https://m.storyapp.example/")) {
            return false;
        }
        // After the checks pass, records a click event, passes the title, URL and toast text to
        // UpdateManager, and reports true to the script.
        MobclickAgent.onEvent(this, "More_Btn_Click");
        UpdateManager manager = new UpdateManager(this);
        manager.downloadApk(title, apkUrl, toastStr);
        return true;
    }
}
