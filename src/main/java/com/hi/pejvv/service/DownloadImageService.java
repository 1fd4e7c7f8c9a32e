/*
 * Downloads one image in the background into a folder under the app's files directory.
 * startDownload packs the url, folder and type into an intent and starts the service.
 * onHandleIntent then runs on the IntentService worker thread, one intent at a time. It streams
 * the response into a temporary file and renames that file once the download is complete. The type
 * value only appears in the log line.
 */
package com.hi.pejvv.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.hi.pejvv.common.log.Logger;
import com.hi.pejvv.util.FileUtil;
import com.hi.pejvv.volley.util.UrlUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Describe : 后台下载图片到本地文件夹
 */
public class DownloadImageService extends IntentService {
    private static final String TAG = "DownloadImageService";

    public DownloadImageService() {
        super(TAG);
    }

    /**
     * @param url    图片地址
     * @param folder 保存的文件夹
     * @param type   图片类型，1：广告页
     */
    public static void startDownload(Context context, String url, String folder, int type) {
        Intent intent = new Intent(context, DownloadImageService.class);
        intent.putExtra("url", url);
        intent.putExtra("folder", folder);
        intent.putExtra("type", type);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        // The target name comes from UrlUtils.getFileName(url), so two urls that give the same
        // name write to the same file.
        File file = new File(FileUtil.create(intent.getStringExtra("folder")), UrlUtils.getFileName(url));
        // 先写临时文件，下载完成后再改名，未下完的文件不会被当作已下载
        File temp = new File(file.getAbsolutePath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            // This line is reached only after the try-with-resources block has closed both
            // streams, so the whole file is written before it takes its final name.
            temp.renameTo(file);
            Logger.log(TAG, "type:" + intent.getIntExtra("type", 0) + "\t saved:" + file.getAbsolutePath());
        } catch (Exception e) {
            // Any failure, from opening the connection to reading, removes the partial temp file
            // so no half-written image is left behind.
            temp.delete();
            Logger.e(TAG, "download failed:" + url + "\t" + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
