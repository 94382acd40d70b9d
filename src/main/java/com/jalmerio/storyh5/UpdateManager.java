/*
 * Queues an APK download with the system DownloadManager, then posts a short toast to the main
 * thread; the method returns once the request is enqueued, without waiting for the download.
 */
package com.jalmerio.storyh5;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class UpdateManager {

    /**
     * Needed both to reach the download service and to show the toast.
     */
    private Context mContext;

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    public void downloadApk(String title, String apkUrl, final String toastStr) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setTitle(title);
        // Saved in the app's external files Downloads folder, so title "story" gives story.apk.
        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, title + ".apk");
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
        // js在WebView线程调用，提示需回到主线程
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, toastStr, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
