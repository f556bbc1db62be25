package com.ralreza.prototype.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralreza.library.util.ImageLoader2;
import com.ralreza.news.pangxiekx.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频文章的播放器: 标题栏, 非 WiFi 流量提示, 全屏切换 (全屏时藏起下面的网页)
 */
public class HLVideoView extends FrameLayout implements MediaPlayer.OnPreparedListener, CompoundButton.OnCheckedChangeListener {

    private VideoView videoView;
    private TextView titleView;
    private View wifiTips;
    private ImageView coverView;
    private TextView sizeView;
    private CompoundButton screenToggle;
    private View bridgeWebView;
    private boolean prepared;

    public HLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        videoView = findViewById(R.id.video);
        titleView = findViewById(R.id.video_title);
        wifiTips = findViewById(R.id.wifi_tips);
        coverView = findViewById(R.id.cover);
        sizeView = findViewById(R.id.size);
        screenToggle = findViewById(R.id.screen_toggle);
        // All these ids must be in the inflated layout, or these calls throw.
        videoView.setOnPreparedListener(this);
        screenToggle.setOnCheckedChangeListener(this);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setBridgeWebView(View bridgeWebView) {
        this.bridgeWebView = bridgeWebView;
    }

    /**
     * The wrapped listener always gets null as its player, so it must not use that argument.
     */
    public void setOnErrorListener(final IMediaPlayer.OnErrorListener listener) {
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Its return value decides whether the VideoView treats the error as handled.
                return listener.onError(null, what, extra);
            }
        });
    }

    public void setVideoUrl(String url) {
        // A new source is not prepared until onPrepared fires again.
        prepared = false;
        videoView.setVideoURI(Uri.parse(url));
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        // Hides the non-WiFi tips so the continue button leads straight into playback.
        wifiTips.setVisibility(GONE);
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void release() {
        // After this, isPrepared is false until a new URL prepares.
        videoView.stopPlayback();
        prepared = false;
    }

    /**
     * 非 WiFi 网络: 先显示封面和视频大小, 点“继续播放”才开始
     */
    public void showWifiTips(String cover, String size, String url) {
        // The URL is set first so the video can prepare while the tips are shown.
        setVideoUrl(url);
        ImageLoader2.loadImageFit(coverView, cover);
        sizeView.setText(getResources().getString(R.string.video_wifi_tips, size));
        wifiTips.setVisibility(VISIBLE);
    }

    /**
     * 屏幕转回竖屏后, 全屏开关跟着退出
     */
    public void uncheckScreenToggle() {
        // Goes through onCheckedChanged, which shows the web page again and requests portrait.
        screenToggle.setChecked(false);
    }

    /**
     * @return true 表示退出了全屏 (返回键已处理)
     */
    public boolean exitFullScreenIfNeeded() {
        if (screenToggle.isChecked()) {
            // Same path as a tap on the toggle, so the web page comes back and orientation resets.
            screenToggle.setChecked(false);
            return true;
        }
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean fullScreen) {
        // bridgeWebView is optional; without it only the orientation changes.
        if (bridgeWebView != null) {
            bridgeWebView.setVisibility(fullScreen ? GONE : VISIBLE);
        }
        // Orientation is only requested when the view sits directly in an Activity context.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(fullScreen
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
