package com.ralreza.library.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 通过系统 Intent 直接打开微信的分享界面
 */
public class ShareIntentBuilder {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String WECHAT_FRIEND_UI = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String WECHAT_TIMELINE_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    /**
     * @param platformMode 1 微信好友, 2 朋友圈
     * @param actionMode   1 文字和链接, 2 图片(thumb)
     * @param extra        附加的 Intent flags
     */
    public Intent build(Context context, int platformMode, int actionMode,
                        String thumb, String title, String description, String url, int extra) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Explicit component: any platformMode other than 1 opens the timeline screen. Starting
        // the intent fails when that package is not installed.
        intent.setComponent(new ComponentName(WECHAT_PACKAGE, platformMode == 1 ? WECHAT_FRIEND_UI : WECHAT_TIMELINE_UI));
        // Any actionMode other than 2 shares text.
        if (actionMode == 2) {
            intent.setType("image/*");
            // Uri.parse throws on a null thumb.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(thumb));
        } else {
            intent.setType("text/plain");
            StringBuilder text = new StringBuilder();
            // Title "A", empty description and url "u" give "A\nu". Null or empty parts add no
            // blank lines.
            for (String part : new String[]{title, description, url}) {
                if (!TextUtils.isEmpty(part)) {
                    if (text.length() > 0) {
                        text.append('\n');
                    }
                    text.append(part);
                }
            }
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        }
        // extra 0 adds no flags.
        intent.addFlags(extra);
        return intent;
    }
}
