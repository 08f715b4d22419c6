// Working replacement for okhttputils' RequestCall, written from the app's callers: sends the request
// asynchronously, parses on the background thread and calls back on the main thread (id is 0).
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class RequestCall {
    private final Request mRequest;

    public RequestCall(Request request) {
        mRequest = request;
    }

    public <T> void execute(final Callback<T> callback) {
        Request request = mRequest;
        // Only multipart bodies report upload progress here, while okhttputils wraps every POST
        // form body for it.
        if (request.body() instanceof MultipartBody) {
            request = request.newBuilder().post(new ProgressBody(request.body(), callback)).build();
        }
        OkHttpUtils.getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) throw new IOException("Canceled!");
                    if (!response.isSuccessful())
                        throw new IOException("request failed , reponse's code is : " + response.code());
                    // Callbacks here always get id 0, where okhttputils passes the id set on the
                    // builder, and neither onBefore nor onAfter is called.
                    final T result = callback.parseNetworkResponse(response, 0);
                    OkHttpUtils.runOnMain(() -> callback.onResponse(result, 0));
                } catch (Exception e) {
                    fail(call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void fail(Call call, Exception e, Callback<?> callback) {
        OkHttpUtils.runOnMain(() -> callback.onError(call, e, 0));
    }

    /** Wraps a multipart body and reports the bytes written through inProgress. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody mBody;
        private final Callback<?> mCallback;

        ProgressBody(RequestBody body, Callback<?> callback) {
            mBody = body;
            mCallback = callback;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final float fraction = total > 0 ? written * 1f / total : 1f;
                    OkHttpUtils.runOnMain(() -> mCallback.inProgress(fraction, total, 0));
                }
            });
            mBody.writeTo(counting);
            counting.flush();
        }
    }
}
