package com.ralreza.library.share;

import android.text.TextUtils;

/**
 * What to share and how.
 * platform: 0 朋友圈, 1 微信, 2 QQ, 3 QQ空间, 4 微博, 5 复制链接;
 * action: 0 SDK 分享, 1 打开 url 分享, 2 系统 Intent 分享, 3 SDK 直接分享;
 * mode: 1 图片 (thumbUrl 即要分享的图片), 2 网页链接, 3 小程序.
 */
public class ShareData {

    private final int id;
    private final int type;
    private final int platform;
    private final int action;
    private final int mode;
    private final String source;
    private final String title;
    private final String description;
    private final String thumbUrl;
    private final String url;
    private final String subtitle;
    private final String link;
    private final int extra;

    /**
     * @param id       分享内容的 id
     * @param type     分享内容的类型
     * @param source   来源(小程序为原始 id)
     * @param thumbUrl 缩略图,图片模式下即分享的图片
     * @param url      网页地址
     * @param link     小程序页面路径
     * @param extra    系统 Intent 分享时附加的 Intent flags
     */
    public ShareData(int id, int type, int platform, int action, int mode,
                     String source, String title, String description, String thumbUrl, String url,
                     String subtitle, String link, int extra) {
        // Values are kept as given. platform, action and mode are not range-checked, and strings
        // may be null.
        this.id = id;
        this.type = type;
        this.platform = platform;
        this.action = action;
        this.mode = mode;
        this.source = source;
        this.title = title;
        this.description = description;
        this.thumbUrl = thumbUrl;
        this.url = url;
        this.subtitle = subtitle;
        this.link = link;
        this.extra = extra;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getPlatform() {
        return platform;
    }

    public int getAction() {
        return action;
    }

    public int getMode() {
        return mode;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getLink() {
        return link;
    }

    public int getExtra() {
        return extra;
    }

    /**
     * 要分享的图片数: 图片模式下为 thumbUrl 这一张
     */
    public int getImageCount() {
        // 1 only in image mode with a non-empty thumbUrl. Other modes give 0 even when thumbUrl is
        // set.
        return mode == 1 && !TextUtils.isEmpty(thumbUrl) ? 1 : 0;
    }

    /**
     * 图片模式下只有 thumbUrl 一张
     */
    public String getImage(int index) {
        // index is not used: every index returns thumbUrl, even when getImageCount() is 0.
        return thumbUrl;
    }
}
