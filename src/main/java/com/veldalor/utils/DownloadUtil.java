/*
 * One lazily created instance does the work. download builds the request with the time range and
 * token, queues it on the shared OkHttp client and streams the body to disk. Each call ends with
 * onDownloadSuccess or onDownloadFailed, after any number of onDownloading calls.
 */
package com.veldalor.utils;

import com.veldalor.ShipmanageApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 下载导出的文件：GET url?startTime=&endTime=（秒），带当前用户的 access-token，
 * 边写 dir + name 边报告进度；回调在网络线程上。
 */
public class DownloadUtil {
    private static DownloadUtil downloadUtil;

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    /**
     * Synchronized, so two threads cannot each create an instance.
     */
    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public void download(long startTime, long endTime, String url, String dir, String name, final OnDownloadListener listener) {
        // The builder encodes the parameters. HttpUrl.get throws IllegalArgumentException for a
        // malformed url right here, before anything is queued.
        HttpUrl httpUrl = HttpUrl.get(url).newBuilder()
                .addQueryParameter("startTime", String.valueOf(startTime))
                .addQueryParameter("endTime", String.valueOf(endTime)).build();
        Request request = new Request.Builder().url(httpUrl)
                .header("access-token", ShipmanageApplication.getInstance().getCurrentUser().getToken()).build();
        final File file = new File(dir, name);
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                try {
                    // 出错时服务器回的是 {code, message} 而不是文件
                    if (String.valueOf(body.contentType()).contains("json")) {
                        throw new IOException(JSONUtils.getString(new JSONObject(body.string()), "message", ""));
                    }
                    // Creates the target directory if it is missing.
                    file.getParentFile().mkdirs();
                    long total = body.contentLength(), sum = 0;
                    byte[] buf = new byte[4096];
                    int len;
                    InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(file);
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        sum += len;
                        // Percentage of the bytes written so far. Example: a total of 8192 gives
                        // 50 after the first 4096-byte read.
                        listener.onDownloading((int) (sum * 100 / total));
                    }
                    out.close();
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    listener.onDownloadFailed(e);
                }
                // Runs after both success and failure, releasing the response.
                body.close();
            }
        });
    }
}
