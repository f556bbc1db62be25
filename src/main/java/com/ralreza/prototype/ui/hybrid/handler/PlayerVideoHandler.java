/*
 * Plays a video whose URL comes from JS in the given HLVideoView, and ties playback to the host
 * page's lifecycle. On Wi-Fi, or when the no-Wi-Fi reminder is off, the URL is set on the view and
 * playback starts once the page is resumed. Otherwise a background thread fetches the file size
 * and sends it to the Handler, whose handleMessage shows the Wi-Fi tip with the article cover, the
 * formatted size and the URL. onResume and onPause toggle the resume flag and start or pause
 * playback. The "playing" toast appears at most once per instance.
 */
package com.ralreza.prototype.ui.hybrid.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.ralreza.jsbridge.bridge.JsCallback;
import com.ralreza.library.util.ToastUtils;
import com.ralreza.library.util.NetworkUtils;
import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.ui.widget.HLVideoView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 视频播放的bridge
 */
public class PlayerVideoHandler extends com.ralreza.jsbridge.handler.BridgeHandler implements Handler.Callback {

    /**
     * When this is true and the network type is not "WIFI", the URL is not set on the view. The
     * file size is fetched and a tip is shown instead.
     */
    private final boolean needToShowNoWifiRemain;
    /**
     * 当前页面是否处于resume状态
     */
    private boolean mOnResumeState;
    /**
     * 是否还需要显示正在播放的提示
     */
    private boolean mShowPlayingToast = true;
    /**
     * 当前视频地址是否已就绪
     */
    private boolean mUrlReady;
    private final HLVideoView videoView;
    private final ArticleModel.Article articleProto;
    private final Handler handler;

    public PlayerVideoHandler(HLVideoView videoView, ArticleModel.Article articleProto,
                              boolean needToShowNoWifiRemain) {

        this.videoView = videoView;
        this.articleProto = articleProto;
        this.needToShowNoWifiRemain = needToShowNoWifiRemain;

        // new Handler(this) binds to the constructing thread's Looper, so the constructor must run
        // on a thread that has one. handleMessage then runs on that thread, not on the fetcher
        // thread.
        handler = new Handler(this);
    }

    @Override
    protected void handler(String originParams, JsCallback function) throws Exception {
        JSONObject json = new JSONObject(originParams);
        if (json.has("url") && videoView != null) {
            String url = json.getString("url");
            // Only non-empty URLs beginning with "http" are accepted, which includes "https". Any
            // other value is ignored and no callback is made.
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {

                String netType = NetworkUtils.getNetworkType(videoView.getContext());
                if (!TextUtils.equals(netType, "WIFI") && needToShowNoWifiRemain) {
                    new ContentLengthFetcher(url).start();
                } else {
                    videoView.setVideoUrl(url);
                    // Marking the URL ready lets start proceed before the view reports prepared.
                    // If the page is not resumed yet, playback waits until onResume calls start
                    // again.
                    mUrlReady = true;
                    start();
                }
            }
        }
    }

    private void showToast() {
        if (mShowPlayingToast) {
            mShowPlayingToast = false;
            ToastUtils.show(videoView.getContext(), "正在播放…");
        }
    }

    /**
     * Plays only when the page is resumed and the view is either prepared or has a URL set by
     * handler. onResume repeats this check each time it runs.
     */
    private void start() {
        // 此时fragment已经可见
        if (mOnResumeState && videoView != null && (videoView.isPrepared() || mUrlReady)) {
            videoView.start();
            showToast();
        }
    }

    private void pause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void onResume() {
        mOnResumeState = true;
        start();
    }

    public void onPause() {
        mOnResumeState = false;
        pause();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // arg1 carries the content length. HttpURLConnection reports -1 when the length is
        // unknown, so a negative value becomes an empty size string. obj carries the URL.
        if (videoView != null) {
            Context context = videoView.getContext();
            if (context != null) {
                videoView.showWifiTips(articleProto.getCover(),
                        msg.arg1 >= 0 ? Formatter.formatFileSize(context, msg.arg1) : "",
                        (String) msg.obj);
            }
        }
        return true;
    }

    // 获取视频文件的大小
    private final class ContentLengthFetcher extends Thread {

        private final String url;

        private ContentLengthFetcher(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            // Opens a GET connection with a 6 s connect timeout and a 10 s read timeout only to
            // learn the content length. The body is never read, and the stream is closed in
            // finally. Any failure is printed, and no tip is shown.
            InputStream is = null;
            try {
                URL url = new URL(this.url);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(6000);
                conn.setReadTimeout(10000);
                is = conn.getInputStream();
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

                // The message has what 0, arg1 set to the length and obj set to the URL.
                // sendToTarget delivers it to handleMessage on the Handler's thread.
                handler.obtainMessage(0, conn.getContentLength(),
                        0, this.url).sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e1) {
                        // ignore
                    }
                }
            }
        }
    }
}
