/*
 * Robolectric tests that start AppWebActivity as the launcher activity and check its web view
 * setup, link handling, back navigation, title and progress display, and the download bridge
 * called from script. Assertions read the shadow of the page's underlying WebView, which records
 * loaded URLs, installed clients and back calls.
 */
package com.jalmerio.storyh5;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.*;

import java.util.concurrent.FutureTask;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppWebActivityTest {

    /**
     * The only URL these tests expect to stay in the web view and to be accepted for download.
     */
    private static final String LINK = "https://m.storyapp.example/a.apk";
    private AppWebActivity activity;
    private WebView web;
    private ShadowWebView shadow;

    @Before
    public void setUp() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activity = Robolectric.buildActivity(AppWebActivity.class, launch).setup().get();
        web = (WebView) activity.wvWeb.getView();
        shadow = shadowOf(web);
    }

    @Test
    public void launchLoadsStoryPage() {
        assertEquals("亲宝听移动页", activity.getTitle());
        assertEquals("http://m.storyapp.example/app/play.php?do=Jf&sid=193", shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertSame(activity, shadow.getJavascriptInterface("jalmerio"));
    }

    @Test
    public void linkAndHttpAuth() {
        // The expected link loads in place, while the other host goes to an external activity
        // whose intent data carries that URL.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, LINK);
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://evil.example/");
        assertEquals(LINK, shadow.getLastLoadedUrl());
        assertEquals("http://evil.example/", shadowOf(activity).getNextStartedActivity().getDataString());
        shadow.getWebViewClient().onReceivedHttpAuthRequest(web, Shadow.newInstanceOf(HttpAuthHandler.class), "h.example", "story");
        String logs = ShadowLog.getLogsForTag("storyh5").toString();
        // Host and realm are logged under the app tag, so "h.example" and "story" appear as "host
        // ish.example" and "realm isstory".
        assertTrue(logs.contains("host ish.example") && logs.contains("realm isstory"));
    }

    @Test
    public void backWithHistoryGoesBack() {
        // With history available, back must call goBack once rather than finish the activity.
        shadow.setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void titleAndProgress() {
        WebChromeClient chrome = shadow.getWebChromeClient();
        chrome.onReceivedTitle(web, "故事");
        assertEquals("故事", activity.getTitle());
        // Progress 100 hides the loading bar, and 40 shows it again with that value.
        chrome.onProgressChanged(web, 100);
        assertEquals(View.GONE, activity.webLoading.getVisibility());
        chrome.onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, activity.webLoading.getVisibility());
        assertEquals(40, activity.webLoading.getProgress());
    }

    @Test
    public void scriptDownload() throws Exception {
        ShadowDownloadManager downloads = shadowOf(activity.getSystemService(DownloadManager.class));
        // An empty title or a URL other than the expected link is refused before anything is
        // enqueued.
        assertFalse(activity.appCtrl_download("", LINK, "hint"));
        assertFalse(activity.appCtrl_download("story", "http://evil.example/a.apk", "hint"));
        assertEquals(0, downloads.getRequestCount());
        // Runs off the main thread, as a call from page script would, so the toast is only queued
        // on the main looper.
        FutureTask<Boolean> call = new FutureTask<>(() -> activity.appCtrl_download("story", LINK, "hint"));
        new Thread(call).start();
        assertTrue(call.get());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(LINK + " story", request.getUri() + " " + request.getTitle());
        // Running the queued main-thread task makes the toast appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hint", ShadowToast.getTextOfLatestToast());
    }
}
