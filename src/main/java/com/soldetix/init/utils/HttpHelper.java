/*
 * Queues each post on one background thread, which sends a form-encoded POST to infoBean's SDK URL
 * plus postType. The body is the shared post data followed by postData, and the first pair of any
 * stored cookie goes along with it. On HTTP 200 the body is read, and any Set-Cookie header
 * replaces the stored cookie in memory and in shared preferences. The outcome is packed into a
 * Message carrying the caller's listener, and HttpHandler turns that Message into an HttpBean on
 * the main thread.
 */
package com.soldetix.init.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.soldetix.init.GdInit;
import com.soldetix.init.bean.HttpBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends form POSTs to the configured SDK host one at a time and returns each result on the main
 * thread to the listener of its own request.
 */
public class HttpHelper {
    /**
     * Built once by getInstance, which rechecks under the class lock.
     */
    private static HttpHelper sInstance;
    /**
     * Static, but only assigned by the constructor, so it exists once the singleton is built.
     */
    private static HttpHandler handler;
    /**
     * With a single worker, posts run strictly in the order they were queued, so a slow request
     * delays every later one.
     */
    private final ExecutorService singleThreadExecutor;

    public static HttpHelper getInstance() {
        if (sInstance == null) {
            synchronized (HttpHelper.class) {
                if (sInstance == null) {
                    sInstance = new HttpHelper();
                }
            }
        }

        return sInstance;
    }

    private HttpHelper() {
        handler = new HttpHandler();
        singleThreadExecutor = Executors.newSingleThreadExecutor();
    }

    private static class HttpHandler extends Handler {
        HttpHandler() {
            // Bound to the main looper, so listeners always run on the UI thread whatever thread
            // called post.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // A what value outside 0 to 2 would pass a bean with nothing set.
            HttpBean httpBean = new HttpBean();
            // 0 means HTTP 200 with the body in msg's data. 1 means any other status code. 2 means an
            // exception anywhere in the request. msg.obj is the request's own listener.
            switch (msg.what) {
                case 0:
                    httpBean.setCode(0);
                    httpBean.setMsg("请求成功");
                    httpBean.setReturnData(msg.getData().getString("rs"));
                    break;
                case 1:
                    httpBean.setCode(1);
                    httpBean.setMsg("网络状态出错");
                    break;
                case 2:
                    httpBean.setCode(2);
                    httpBean.setMsg("请求失败");
                    break;
            }

            // A null listener is allowed; the result is then dropped.
            HttpCallbackListener listener = (HttpCallbackListener) msg.obj;
            if (listener != null) {
                listener.callback(httpBean);
            }
        }
    }

    public void post(String postType, String postData, HttpCallbackListener callbackListener) {
        // Returns at once, and the result arrives later through HttpHandler.
        postHelper(postType, postData, callbackListener);
    }

    private void postHelper(final String postType, final String postData, final HttpCallbackListener callbackListener) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // The listener is attached before the try so the catch path can still deliver code
                // 2 to it.
                msg.obj = callbackListener;
                try {
                    // The two parts are joined with no separator, for example "a=1&" plus "b=2"
                    // sends "a=1&b=2".
                    String requestData = GdInit.infoBean.getPostData() + postData;
                    LogUtil.i("POST data:" + requestData);
                    // The bytes use the platform's default charset.
                    byte[] data = requestData.getBytes();

                    //得到服务器的地址
                    LogUtil.i("post url :" + (GdInit.infoBean.getSdkUrl() + postType));
                    URL url = new URL(GdInit.infoBean.getSdkUrl() + postType);

                    //根据创建的URL对象打开链接（HttpURLConnection）
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();

                    //设置连接和读取超时为5秒
                    httpURLConnection.setConnectTimeout(5000);
                    // Both timeouts are 5000 ms, and if either runs out the exception is reported
                    // as code 2.
                    httpURLConnection.setReadTimeout(5000);
                    httpURLConnection.setUseCaches(false);
                    //设置容许输出
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setDoInput(true);
                    //设置请求方式
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    httpURLConnection.setRequestProperty("User-Agent", GdInit.infoBean.getAgent());
                    httpURLConnection.addRequestProperty("Connection", "Keep-Alive");
                    // Only the text before the first ';' is sent, for example "sid=abc; Path=/"
                    // sends "sid=abc". An empty stored cookie sends no Cookie header.
                    if (GdInit.infoBean != null && !GdInit.infoBean.getCookieStr().equals("")) {
                        String[] split = GdInit.infoBean.getCookieStr().split(";");
                        httpURLConnection.setRequestProperty("Cookie", split[0]);
                        LogUtil.i("setcookieString:" + split[0]);
                    }

                    httpURLConnection.connect();
                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    outputStream.write(data);
                    outputStream.flush();
                    outputStream.close();

                    //判断请求码
                    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        //根据输入流获取返回过来的数据
                        InputStream inputStream;

                        ByteArrayOutputStream bout = new ByteArrayOutputStream();
                        byte[] b = new byte[1024];
                        int i = -1;
                        inputStream = httpURLConnection.getInputStream();
                        // Reads 1024-byte chunks until read returns -1 at the end of the stream.
                        while ((i = inputStream.read(b, 0, b.length)) != -1) {
                            bout.write(b, 0, i);
                        }
                        inputStream.close();

                        // Only one Set-Cookie value is read. It is kept under my_cookie_data so
                        // that later requests send it.
                        String cookieString = httpURLConnection.getHeaderField("Set-Cookie");
                        if (cookieString != null) {
                            GdInit.infoBean.setCookieStr(cookieString);
                            GdInit.sharedPreferences.edit().putString("my_cookie_data", cookieString).apply();
                            LogUtil.i("getcookieString:" + cookieString);
                        }

                        // The body is decoded as UTF-8 whatever charset the response declares.
                        String rs = bout.toString("utf-8");
                        LogUtil.i("post rs:" + rs);

                        msg.what = 0;
                        msg.getData().putString("rs", rs);
                    } else {
                        // A status other than 200 gives the listener code 1 with no body.
                        msg.what = 1;
                        LogUtil.i("code:" + httpURLConnection.getResponseCode()
                                + ",msg:" + httpURLConnection.getResponseMessage());
                    }
                    httpURLConnection.disconnect();

                    // If any earlier step throws, disconnect is skipped and the catch sends code 2
                    // instead.
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    msg.what = 2;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        });
    }
}
