/*
 * Sends the SDK's JSON requests and report pings over HttpURLConnection on a shared pool of four
 * threads. Each typed send method picks an address (a fixed encoded literal passed through
 * Utils.getString when a debug flag is set, otherwise one from AddressUtil) and a request code.
 * sendReq then queues a WorkR that wraps head and body in a RequestEnvelope, POSTs it and hands
 * the response body to the callback on the main thread. reportList drops URLs already reported in
 * this process and queues a ReportR GET for each new one.
 */
package com.qq.e.o.data;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.d.request.AdRequest;
import com.qq.e.o.d.request.AdConfigReq;
import com.qq.e.o.d.request.AdCrashReq;
import com.qq.e.o.d.request.AdLogReq;
import com.qq.e.o.d.request.AdZoneReq;
import com.qq.e.o.d.request.GameAdDataRecReq;
import com.qq.e.o.d.request.GameDataRecReq;
import com.qq.e.o.d.request.GameListNewUserRecReq;
import com.qq.e.o.d.request.GameNewUserRecReq;
import com.qq.e.o.d.request.RequestHead;
import com.qq.e.o.d.request.RequestEnvelope;
import com.qq.e.o.game.data.HXADGameListReq;
import com.qq.e.o.h.H5AdReq;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.AddressUtil;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    /**
     * Shared by WorkR and ReportR, so at most four requests run at once and later ones wait in the
     * pool's queue; nothing here shuts the pool down.
     */
    private static final ExecutorService EXECUTOR_SERVICE = Executors.newFixedThreadPool(4);
    /**
     * Bound to the main looper, so every HttpUtilsCallback method runs on the UI thread after the
     * worker thread has finished reading the response.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper());
    public static byte[] mReadBuffer = new byte[2048];

    /**
     * MD5 digests of the URLs that reportList has passed to report; created on first use and only
     * ever added to, so reportList reports a URL at most once per process.
     */
    private static List<String> reportedList;

    private static boolean checkRetrySend(RequestEnvelope envelope, Exception e) {
        int retryCount = envelope.getRetryCount();
        retryCount++;
        envelope.setRetryCount(retryCount);
        ILog.e("retryCount: " + retryCount + "errorMsg: " + e.getMessage());
        return retryCount < 1;
    }

    /**
     * Null or empty URLs are dropped silently; any other URL is queued as a ReportR, and this
     * method returns without waiting for the GET.
     */
    private static void report(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ReportR reportR = new ReportR(url);
        EXECUTOR_SERVICE.execute(reportR);
    }

    /**
     * Reports each URL whose MD5 is not yet recorded and records it before queuing, so duplicates
     * within one list and across calls are both skipped. For example, [a, b, a] queues a and b
     * once each, and a later call with [a, c] queues only c. A URL counts as reported once queued,
     * even if its GET later fails.
     */
    public static void reportList(List<String> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<String> target = reportedList;
        if (target == null) {
            target = new ArrayList<>();
            reportedList = target;
        }
        for (String item : list) {
            String md5 = Utils.stringToMD5(item);
            // 避免多次请求上报链接列表出现重复上报
            if (target.contains(md5)) {
                continue;
            }
            target.add(md5);
            report(item);
        }
    }

    /**
     * Uses the same address as sendAdReq and sendGameListReq; when HXADConfig.DEBUG is true the
     * address comes from the encoded literal instead of AddressUtil.
     */
    public static void sendAdConfigReq(AdConfigReq req, HttpUtilsCallback callback) {
        String url;
        if (HXADConfig.DEBUG) {
            url = Utils.getString("aHR0cDovLzE5Mi4xNjguMS4xMDE6NjYwMA==");
        } else {
            url = AddressUtil.getADUrl();
        }
        sendReq(url, AdConfigReq.CODE, req, callback);
    }

    /**
     * Unlike most senders, this one writes its request code 101004 as a literal, and it logs the
     * chosen address before queuing the request.
     */
    public static void sendAdCrashReq(AdCrashReq req, HttpUtilsCallback callback) {
        String url;
        if (HXADConfig.DEBUG) {
            url = Utils.getString("aHR0cDovLzE5Mi4xNjguMS4xMDE6NjcwMA==");
        } else {
            url = AddressUtil.getADCrashUrl();
        }
        ILog.i("crash url : " + url);
        sendReq(url, 101004, req, callback);
    }

    /**
     * Switches on HXADConfig.H5_DEBUG rather than DEBUG, so H5 requests can use the debug address
     * while the other senders do not.
     */
    public static void sendAdH5Req(H5AdReq req, HttpUtilsCallback callback) {
        String url;
        if (HXADConfig.H5_DEBUG) {
            url = Utils.getString("aHR0cDovLzE5Mi4xNjguMS4xMDE6Nzc3Ny8xMDUwMDI=");
        } else {
            url = AddressUtil.getADH5Url();
        }
        sendReq(url, 105002, req, callback);
    }

    public static void sendAdLogReq(AdLogReq req, HttpUtilsCallback callback) {
        String url;
        if (HXADConfig.DEBUG) {
            url = Utils.getString("aHR0cDovLzE5Mi4xNjguMS4xMDE6NjcwMA==");
        } else {
            url = AddressUtil.getADLogUrl();
        }
        sendReq(url, 101002, req, callback);
    }

    public static void sendAdReq(AdRequest req, HttpUtilsCallback callback) {
        String url;
        if (HXADConfig.DEBUG) {
            url = Utils.getString("aHR0cDovLzE5Mi4xNjguMS4xMDE6NjYwMA==");
        } else {
            url = AddressUtil.getADUrl();
        }
        sendReq(url, AdRequest.CODE, req, callback);
    }

    public static void sendAdZTReq(AdZoneReq req, HttpUtilsCallback callback) {
        String url;
        if (HXADConfig.DEBUG) {
            url = Utils.getString("aHR0cDovLzE5Mi4xNjguMS4xMDE6Nzc3Ny8xMDUwMDE");
        } else {
            url = AddressUtil.getADZTUrl();
        }
        sendReq(url, 105001, req, callback);
    }

    public static void sendGameAdDataRecReq(GameAdDataRecReq req, HttpUtilsCallback callback) {
        String url;
        if (HXADConfig.DEBUG) {
            url = Utils.getString("aHR0cDovLzE5Mi4xNjguMS4xMDE6NjcwMA==");
        } else {
            url = AddressUtil.getADLogUrl();
        }
        sendReq(url, GameAdDataRecReq.CODE, req, callback);
    }

    public static void sendGameDataRecReq(GameDataRecReq req, HttpUtilsCallback callback) {
        String url;
        if (HXADConfig.DEBUG) {
            url = Utils.getString("aHR0cDovLzE5Mi4xNjguMS4xMDE6NjcwMA==");
        } else {
            url = AddressUtil.getADLogUrl();
        }
        sendReq(url, GameDataRecReq.CODE, req, callback);
    }

    public static void sendGameListNewUserRecReq(GameListNewUserRecReq req, HttpUtilsCallback callback) {
        String url;
        if (HXADConfig.DEBUG) {
            url = Utils.getString("aHR0cDovLzE5Mi4xNjguMS4xMDE6NjcwMA==");
        } else {
            url = AddressUtil.getADLogUrl();
        }
        sendReq(url, 101006, req, callback);
    }

    /**
     * Game list requests go to the ad address with code 101005, not to the log address that the
     * other game senders use.
     */
    public static void sendGameListReq(HXADGameListReq req, HttpUtilsCallback callback) {
        String url;
        if (HXADConfig.DEBUG) {
            url = Utils.getString("aHR0cDovLzE5Mi4xNjguMS4xMDE6NjYwMA==");
        } else {
            url = AddressUtil.getADUrl();
        }
        sendReq(url, 101005, req, callback);
    }

    public static void sendGameNewUserRecReq(GameNewUserRecReq req, HttpUtilsCallback callback) {
        String url;
        if (HXADConfig.DEBUG) {
            url = Utils.getString("aHR0cDovLzE5Mi4xNjguMS4xMDE6NjcwMA==");
        } else {
            url = AddressUtil.getADLogUrl();
        }
        sendReq(url, GameNewUserRecReq.CODE, req, callback);
    }

    /**
     * Returns at once; the callback, which may be null, fires later on the main thread from WorkR.
     */
    private static void sendReq(String url, int code, Object req, HttpUtilsCallback callback) {
        WorkR workR = new WorkR(url, code, req, callback);
        EXECUTOR_SERVICE.execute(workR);
    }

    /**
     * One-shot GET to a report URL: the response body is never read and the outcome reaches no
     * caller.
     */
    static public class ReportR implements Runnable {
        private String mUrl;

        ReportR(String url) {
            mUrl = url;
        }

        @Override
        public void run() {
            HttpURLConnection httpUrlConnection = null;
            try {
                URL remoteUrl = new URL(mUrl);
                ILog.e("url: " + mUrl);
                httpUrlConnection = (HttpURLConnection) remoteUrl.openConnection();
                httpUrlConnection.setRequestMethod("GET");
                httpUrlConnection.setConnectTimeout(15 * 1000);
                httpUrlConnection.setReadTimeout(15 * 1000);
                httpUrlConnection.setRequestProperty("User-Agent", TInfoUtil.getUserAgent());
                httpUrlConnection.connect();
                int code = httpUrlConnection.getResponseCode();
                // 206 is accepted alongside 200; any other status is turned into an exception so
                // it takes the same path as a network failure.
                if ((code != HttpURLConnection.HTTP_OK) && (code != HttpURLConnection.HTTP_PARTIAL)) {
                    throw new Exception("resp error, resp code: " + code);
                }
            } catch (Exception e) {
                // Failures are only printed; there is no retry, and reportedList keeps the URL, so
                // it is not sent again.
                e.printStackTrace();
            } finally {
                // Released on success and on failure alike.
                if (httpUrlConnection != null) {
                    httpUrlConnection.disconnect();
                }
            }
        }
    }

    /**
     * Builds, posts and parses one request envelope and reports the outcome through mHandler to
     * the callback, if there is one.
     */
    static public class WorkR implements Runnable {

        private String remoteUrl;
        private int code;
        private Object request;
        private HttpUtilsCallback mCallback;

        WorkR(String url, int code, Object request, HttpUtilsCallback callback) {
            remoteUrl = url;
            this.code = code;
            this.request = request;
            mCallback = callback;
        }

        @Override
        public void run() {
            // The head carries only the request code; the request object is serialized on its own,
            // so both enter the envelope as JSON strings.
            RequestHead head = new RequestHead(code);
            String headJson = JsonUtil.toJSON(head);
            // 请求报文
            final String bodyJson = JsonUtil.toJSON(request);
            // 构造请求报文
            final RequestEnvelope envelope = new RequestEnvelope();
            envelope.setHead(headJson);
            envelope.setBody(bodyJson);
            envelope.setRetryCount(0);
            try {
                URL url = new URL(remoteUrl);
                HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
                httpUrlConnection.setRequestMethod("POST");
                // Each timeout is 50 seconds, more than three times ReportR's 15, so a slow server
                // can hold one of the four pool threads that long.
                httpUrlConnection.setConnectTimeout(50 * 1000);
                httpUrlConnection.setReadTimeout(50 * 1000);
                httpUrlConnection.setUseCaches(false);
                httpUrlConnection.setDoInput(true);
                httpUrlConnection.setDoOutput(true);
                httpUrlConnection.setInstanceFollowRedirects(true);
                httpUrlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                httpUrlConnection.setRequestProperty("User-Agent", TInfoUtil.getUserAgent());
                httpUrlConnection.connect();
                OutputStream outputStream = httpUrlConnection.getOutputStream();
                // The envelope already holds head and body as JSON text, so the posted body is
                // JSON whose head and body values are themselves JSON strings, encoded in the
                // platform's default charset.
                outputStream.write(JsonUtil.toJSON(envelope).getBytes());
                outputStream.flush();
                outputStream.close();
                // This local shadows the request-code field for the rest of the try block, so the
                // callbacks below receive the HTTP status (200 or 206), not a request code such as
                // 101001.
                int code = httpUrlConnection.getResponseCode();
                if ((code != HttpURLConnection.HTTP_OK) && (code != HttpURLConnection.HTTP_PARTIAL)) {
                    throw new Exception("resp error, resp code: " + code);
                }
                InputStream inputStream = httpUrlConnection.getInputStream();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // 每个请求用自己的缓冲区，线程池中的请求会并发读取
                byte[] buffer = new byte[2048];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, len);
                }
                final byte[] data = byteArrayOutputStream.toByteArray();
                // An empty response is reported as a failure rather than passed on as an empty
                // result.
                if (data.length > 0) {
                    // The response has the same envelope shape, and only its body string reaches
                    // the callback; any exception while parsing it or reading its body lands in
                    // the catch block as a failure.
                    RequestEnvelope responseEnvelope = JsonUtil.parseObject(new String(data), RequestEnvelope.class);
                    String result = responseEnvelope.getBody();
                    if (mCallback != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCallback.onSuccess(code, result);
                            }
                        });
                    }
                } else {
                    if (mCallback != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCallback.onFailed(code, new Exception("resp buffer len = 0"));
                            }
                        });
                    }
                }
                byteArrayOutputStream.close();
                inputStream.close();
                httpUrlConnection.disconnect();
            } catch (final Exception e) {
                ILog.e("crash exception : ", e);
                if (mCallback != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onFailed(code, e);
                        }
                    });
                }
            }
        }
    }
}
