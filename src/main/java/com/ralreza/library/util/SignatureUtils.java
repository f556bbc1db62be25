package com.ralreza.library.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * 应用签名
 */
public class SignatureUtils {

    /**
     * 取某个已安装应用的签名: 第一个证书的 MD5,小写十六进制,无冒号
     *
     * @return 未安装或没有签名时返回 null
     */
    public static String getSignature(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            // Only signatures[0] is hashed; any further signatures do not change the result. The
            // format matches Md5Utils.md5.
            return Md5Utils.md5(signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
