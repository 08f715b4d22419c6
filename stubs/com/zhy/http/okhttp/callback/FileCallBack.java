// Working replacement for okhttputils' FileCallBack, written from the app's callers: streams the
// response body into destDir/destFileName and hands back that File.
package com.zhy.http.okhttp.callback;

import java.io.File;

import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public abstract class FileCallBack extends Callback<File> {
    private final String mDestDir;
    private final String mDestFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        mDestDir = destFileDir;
        mDestFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
        File dir = new File(mDestDir);
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, mDestFileName);
        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeAll(response.body().source());
        }
        return file;
    }
}
