/*
 * Downloads an update file over HTTP with one shared OkHttp client, streaming the response body
 * into the target file and reporting progress and then completion through the base worker's send
 * methods.
 */
package com.st.zhongji.versionupate.ysyimpl;

import com.st.zhongji.versionupate.base.DownloadWorker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 基于okhttp实现的下载器
 *
 */
public class OkhttpDownloadWorker extends DownloadWorker {

    /**
     * A single client serves all downloads, so they share its connection pool instead of each
     * building a new one.
     */
    private static OkHttpClient sOkClient = new OkHttpClient();

    @Override
    protected void download(String url, File targetFile) throws Exception {

        Request request = new Request.Builder().url(url).get().build();
        Call call = sOkClient.newCall(request);

        // Any earlier file is removed first, and the stream below also opens in overwrite mode.
        targetFile.delete();

        try (Response response = call.execute()) {
            int code = response.code();
            // A non-2xx status such as 404 throws before any bytes are written, so completion is
            // never sent for it.
            if (code < 200 || code >= 300) throw new RuntimeException("下载失败");
            ResponseBody body = response.body();
            // This is -1 when the server gives no length, and it is passed on unchanged to the
            // progress callback.
            long total = body.contentLength();
            try (InputStream is = body.byteStream();
                 OutputStream os = new FileOutputStream(targetFile, false)) {

                int len;
                byte[] buffer = new byte[8192];
                long beforeTime = System.currentTimeMillis();
                int done = 0;


                while ((len = is.read(buffer)) != -1) {

                    os.write(buffer, 0, len);
                    os.flush();
                    done += len;
                    long now = System.currentTimeMillis();
                    if (now - beforeTime > 1000) {
                        this.sendDownloadProgress(done, total);
                    }
                }
            }
        }

        this.sendDownloadComplete(targetFile);
    }
}
