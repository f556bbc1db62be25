package com.ralreza.prototype.ui.hybrid.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.ralreza.jsbridge.bridge.CallBackFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 页面 chooseImage 选好的图片：长边缩到页面要的边长，以 Base64 的 JPEG 回给页面 {images: [...]}
 */
public class ChooseImageHelper {

    /**
     * One-shot: cleared after each delivery, so only the first choice after setting it is
     * answered.
     */
    private CallBackFunction function;
    private int imageSize;

    public void setCallBackFunction(CallBackFunction function) {
        this.function = function;
    }

    /**
     * @param imageSize 输出图片的长边(像素)，0 为原图大小
     */
    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public void onChooseImages(Context context, List<Uri> uris) {
        // A selection that arrives with no pending callback is dropped.
        if (function == null) return;
        JSONArray images = new JSONArray();
        for (Uri uri : uris) {
            // Images that cannot be decoded are skipped, so images may be shorter than uris; an
            // empty list still answers {images: []}.
            Bitmap bitmap = decode(context, uri);
            if (bitmap != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                // Base64.DEFAULT wraps the output with line breaks.
                images.put(Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
            }
        }
        JSONObject jo = new JSONObject();
        try {
            jo.put("images", images);
        } catch (JSONException e) {
            // ignore
        }
        function.onCallBack(jo.toString());
        // A second onChooseImages without a new callback does nothing.
        function = null;
    }

    private Bitmap decode(Context context, Uri uri) {
        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            if (bitmap == null || imageSize <= 0) return bitmap;
            int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longSide <= imageSize) return bitmap;
            // Example: imageSize 800, 4000x3000 photo: scale 0.2, giving 800x600.
            float scale = (float) imageSize / longSide;
            return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        } catch (IOException e) {
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
