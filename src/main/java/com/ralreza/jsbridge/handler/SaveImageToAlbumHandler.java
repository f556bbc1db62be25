package com.ralreza.jsbridge.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralreza.jsbridge.bridge.BridgeCallback;
import com.ralreza.library.util.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载图片 {url} 存入相册，回应 {code: 1 成功 / 0 失败, message: 失败原因}
 */
public class SaveImageToAlbumHandler extends BaseHandler {

    private final Context context;

    public SaveImageToAlbumHandler(Context context) {
        this.context = context;
    }

    @Override
    protected void handler(String data, final BridgeCallback function) throws Exception {
        // url must be final for the load callback to capture it, and it also names the saved
        // image.
        final String url = new JSONObject(data).getString("url");
        new ImageLoader(context).load(url, new ImageLoader.LoadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap, Exception e) {
                String saved = null;
                if (bitmap != null) {
                    // The title is the URL's last path segment, so .../a/cat.png gives cat.png.
                    // insertImage returns null when saving fails.
                    saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, Uri.parse(url).getLastPathSegment(), null);
                }
                JSONObject result = new JSONObject();
                try {
                    // The code is 1 only when the image was stored. A null message drops its key,
                    // so success answers {"code":1}.
                    result.put("code", saved != null ? 1 : 0);
                    result.put("message", e != null ? e.getMessage() : null);
                } catch (JSONException ignored) {
                }
                function.onCallBack(result.toString());
            }
        });
    }
}
