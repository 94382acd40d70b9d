/*
 * Tencent X5 web view that forwards page titles, load progress and each loadUrl call to one
 * listener. The constructor installs a chrome client that relays title and progress events, and
 * loadUrl reports the URL after requesting the load. The listener is used without a null check, so
 * setMyListener must be called before any load or chrome event.
 */
package com.jalmerio.storyh5.view.x5;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class X5WebView extends WebView {

    private MyListener myListener;

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                myListener.onReceverTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                myListener.onProgressChanged(view, newProgress);
            }
        });
    }

    public void setMyListener(MyListener myListener) {
        this.myListener = myListener;
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        myListener.onRequest(url);
    }

    public interface MyListener {
        void onReceverTitle(String title);

        void onRequest(String url);

        void onProgressChanged(WebView view, int newProgress);
    }
}
