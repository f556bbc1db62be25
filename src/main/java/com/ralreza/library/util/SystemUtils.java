/*
 * Static helpers around the Android system: process and foreground checks through ActivityManager,
 * a ps-based scan for other running processes, opening the store page, installing an APK,
 * launching another app with a uri, clipboard access, soft keyboard control and window fullscreen
 * flags. getApkChannel reads a channel string from the comment field at the end of the installed
 * APK's ZIP archive. parseIntMap turns "key_value|key_value" text into a map of ints, driven by
 * the STATE_ constants. isMainProcess relies on getCurrentProcessName to match this process id
 * against the running process list. No mutable state is kept between calls.
 */
package com.ralreza.library.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemUtils {

    private static final String TAG = "SystemUtils";
    /**
     * States of the parseIntMap parser: reading a key up to '_', reading a value up to '|' or
     * newline, and skipping to the next separator.
     */
    private static final int STATE_KEY = 1;
    private static final int STATE_VALUE = 2;
    private static final int STATE_SKIP = 3;

    /*****************************************************************
     * 检测当前APP是否在后台
     * true：后台
     *
     * @param context
     * @return true后台 false前台或未找到进程
     ****************************************************************/
    public static boolean isAppInBackground(Context context) {
        // Only the entry whose process name equals the package name, the app's default process, is
        // considered. IMPORTANCE_BACKGROUND alone counts as background, so any other importance
        // returns false, as does finding no such entry.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    Log.i("后台", appProcess.processName);
                    return true;
                } else {
                    Log.i("前台", appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }
    /***********************************************************************
     * 判断当前app APP_PROCESS进程是否在运行中
     * <p>
     * false：APP_PROCESS不在运行中
     *
     * @param mContext
     * @return
     ********************************************************************/
    @Deprecated
    public static boolean isAppProcessRunning(Context mContext) {
        // True only when this very process (same pid) is listed under the package name, so a call
        // from a differently named secondary process returns false.
        boolean isAppRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
            String MY_PKG_NAME = mContext.getPackageName();
            int MY_PID = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
                if (appProcess.pid == MY_PID && MY_PKG_NAME.equals(appProcess.processName)) {
                    isAppRunning = true;
                    break;
                }
            }
        }
        return isAppRunning;
    }

    /**
     * 判断当前进程是否为主进程
     *
     * @param context
     * @return
     */
    public static boolean isMainProcess(Context context) {
        boolean result = false;
        try {
            if (context != null) {
                // The main process is named after the package, so a secondary process such as
                // "pkg:remote" gives a different name and false; a null name from
                // getCurrentProcessName, or any exception, also gives false.
                String curProcessName = getCurrentProcessName(context);
                String mainProcessName = context.getApplicationContext().getPackageName();
                if (!TextUtils.isEmpty(curProcessName) && !TextUtils.isEmpty(mainProcessName) && TextUtils.equals(curProcessName, mainProcessName)) {
                    result = true;
                }
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 获取当前进程名
     *
     * @param context
     * @return 进程名,未找到时为null
     */
    private static String getCurrentProcessName(Context context) {
        String currentProcessName = null;
        try {
            // Matches this process id against the running list; any Throwable, an empty list or no
            // match leaves the result null.
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> runningProcesses = mActivityManager.getRunningAppProcesses();
                if (runningProcesses != null && runningProcesses.size() > 0) {
                    for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                        if (processInfo.pid == pid) {
                            currentProcessName = processInfo.processName;
                            break;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // ignore
        }
        return currentProcessName;
    }

    public static String getDeviceFingerprint() {
        // Concatenation runs left to right from the String "35", and % binds before +, so each
        // term appends one digit: the length of that Build field modulo 10. The result is 15
        // characters; a BOARD of 12 characters contributes "2". Devices with the same build values
        // get the same string.
        return "35" + Build.BOARD.length() % 10
                + Build.BRAND.length() % 10
                + Build.CPU_ABI.length() % 10
                + Build.DEVICE.length() % 10
                + Build.DISPLAY.length() % 10
                + Build.HOST.length() % 10
                + Build.ID.length() % 10
                + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10
                + Build.PRODUCT.length() % 10
                + Build.TAGS.length() % 10
                + Build.TYPE.length() % 10
                + Build.USER.length() % 10;
    }

    /**
     * 是否有其他进程正在运行
     * 遍历进行,检测状态为R或S的进程,移除ps,当前进程,cat,dex2oat进程
     *
     * @param processName 当前进程名
     * @return true,存在其他进程,false,不存在其他进程
     */
    public static boolean hasOtherProcessRunning(String processName) {
        BufferedReader bufferedReader = null;
        //执行ps的u0用户
        String u0User = null;
        //存在其他的进程
        boolean exist = false;
        try {
            // Runs the ps command and reads its standard output line by line; only lines beginning
            // with "u" are considered.
            java.lang.Process exec = Runtime.getRuntime().exec("ps");
            InputStream inputStream = exec.getInputStream();
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            StringBuilder builder = new StringBuilder();
            Map<String, List<String>> map = new HashMap<>();
            while ((line = bufferedReader.readLine()) != null) {
                //只取以u开头的用户
                if (!line.startsWith("u")) {
                    continue;
                }
                builder.append(line).append("\n");
                // Columns are split on whitespace; the second-to-last is read as the process state
                // and the last as its name. A line with a single column makes index length-2
                // negative, which throws, is caught below and ends with false.
                String[] split = line.split("[\\s]+");
                // Only entries in state R or S are grouped by their user column in map.
                if (TextUtils.equals("R", split[split.length - 2]) || TextUtils.equals("S", split[split.length - 2])) {
                    // The ps process itself identifies the calling user: if its user does not
                    // start with "u0" the method returns true at once, otherwise that user is
                    // remembered in u0User. The finally block still closes the reader on that
                    // early return.
                    if ("ps".equals(split[split.length - 1])) {
                        //ps不是由u0用户执行
                        if (!split[0].startsWith("u0")) {
                            return true;
                        }
                        u0User = split[0];
                    }
                    // map collects the process names per user; duplicates are kept.
                    List<String> strings = map.get(split[0]);
                    if (strings == null) {
                        strings = new ArrayList<>();
                        map.put(split[0], strings);
                    }
                    strings.add(split[split.length - 1]);
                }
            }
            // Among processes of the same user as ps, any name other than processName, "ps", "cat"
            // or "dex2oat" counts as another process. If no ps line was seen, u0User stays null,
            // map.get(null) finds nothing and the result is false.
            if (!exist) {
                List<String> strings = map.get(u0User);
                if (strings != null && strings.size() > 0) {
                    for (String string : strings) {
                        if (!TextUtils.equals(processName, string)
                                && !TextUtils.equals("ps", string)
                                && !TextUtils.equals("cat", string)
                                && !TextUtils.equals("dex2oat", string)) {
                            exist = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure starting or reading ps is only printed, and the method returns false.
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return exist;
    }

    /*****************************************************
     * 打开应用商店
     *
     * @param context
     */
    public static void openAppMarket(Context context) {
        PackageManager pm = context.getPackageManager();
        // The market: uri is tried first; MATCH_DEFAULT_ONLY restricts the check to activities
        // that startActivity would pick for this implicit intent, and FLAG_ACTIVITY_NEW_TASK lets
        // a non-Activity context start it.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (activities == null || activities.size() == 0) {//没有安装应用商店
            // With no store handler the same intent is reused with a fixed web store page; if
            // nothing handles that either, a toast is shown instead of calling startActivity,
            // which avoids ActivityNotFoundException.
            intent.setData(Uri.parse("http://android.myapp.com/myapp/detail.htm?apkName=com.example.newsreader#CommentList"));//打开应用宝
            List<ResolveInfo> yybActivities = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (yybActivities == null || yybActivities.size() == 0) {
                ToastUtils.show(context, "没有安装应用商店");
            } else {
                context.startActivity(intent);
            }
        } else {
            context.startActivity(intent);
        }
    }

    /** 同 {@link #openAppMarket} */
    public static void openMarket(Context context) {
        openAppMarket(context);
    }

    /*****************************************************
     * 获取APK渠道号,
     *
     * @param context
     * @return
     */
    public static @Nullable
    String getApkChannel(Context context) {
        if (context == null) {
            return null;
        }

        /** zip文件结束标记字节 */
        byte[] FILE_ENDMARK = {6, 5, 75, 80};
        RandomAccessFile apkFile = null;
        String channel = null;

        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            String sourceDir = applicationInfo.sourceDir;
            // 先得到文件长度
            apkFile = new RandomAccessFile(sourceDir, "r");
            long fileLen = apkFile.length();

            // 从文件末尾搜索
            long cur = fileLen - 1;
            apkFile.seek(cur);
            int endmarkIndex = 0;//结尾符匹配(示意为第一个字符,第二个字符....)
            while (cur > 0) {
                byte bt = apkFile.readByte();
                apkFile.seek(cur - 1);
                if (bt == FILE_ENDMARK[endmarkIndex]) {
                    endmarkIndex++;
                } else if (bt == FILE_ENDMARK[0]) {
                    // 重新匹配第一个字符
                    endmarkIndex = 1;
                } else {
                    // 结尾符号结束
                    endmarkIndex = 0;
                }

                // After the fourth match cur is at the first byte of the signature, because the
                // break skips cur--. If no signature is found the loop ends at cur 0.
                if (endmarkIndex > 3) {//匹配成功
                    break;
                }
                cur--;
            }

            // In the end-of-central-directory record the comment length sits 20 bytes after the
            // signature start as a 2-byte little-endian value: low byte first, high byte shifted
            // left by 8. Example: bytes 0x0C and 0x00 give 12, and the next 12 bytes, the comment,
            // become the channel.
            apkFile.seek(cur + 20);//定位到注释长度
            //读取字节长度
            int byte1 = apkFile.readByte();
            int byte2 = apkFile.readByte() << 8;
            int valueLen = byte1 + byte2;
            // A zero length (no comment) leaves channel null; otherwise the bytes are decoded with
            // the platform default charset and trimmed.
            if (valueLen > 0) {//验证长度,将字节转换成字符渠道号
                byte[] buff = new byte[valueLen];
                apkFile.read(buff);
                channel = new String(buff);
                channel = channel.trim();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (apkFile != null) {
                try {
                    apkFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return channel;
    }

    /**************************************************
     * 解析 key_value|key_value 格式的数据
     *
     * @param body
     * @return
     ***************************************************/
    public static Map<String, Integer> parseIntMap(String body) {
        // Null or empty input returns the immutable shared empty map, so callers must not put into
        // it; otherwise a new HashMap is filled.
        if (body == null || body.length() == 0) {
            return Collections.emptyMap();
        }
        Map<String, Integer> map = new HashMap<>();
        int state = STATE_KEY;
        StringBuilder builder = new StringBuilder();
        String name = null;
        String value = null;
        int length = body.length();
        // Trace for "a_1|b_2": 'a' collects the key, '_' saves name "a" and switches to value, '1'
        // is collected, '|' saves value "1" and the pair is stored; "b_" does the same and the
        // final '2' is the last character, so b=2 is stored without a trailing separator, giving
        // {a=1, b=2}.
        for (int i = 0; i < length; i++) {
            char c = body.charAt(i);
            switch (state) {
                case STATE_KEY://读取key
                    if (c == '_') {
                        name = builder.toString();
                        builder.setLength(0);
                        state = STATE_VALUE;
                    } else if ((c == '|' || c == '\n')) {
                        builder.setLength(0);
                    } else {
                        builder.append(c);
                    }
                    break;
                case STATE_VALUE://读取value
                    if (c == '|' || c == '\n') {
                        value = builder.toString();
                        builder.setLength(0);
                        state = STATE_KEY;
                    } else if (i == length - 1) {//读未尾,结束
                        builder.append(c);
                        value = builder.toString();
                    } else {
                        builder.append(c);
                    }
                    // A pair is stored as soon as both parts exist. A non-integer value ("a_x"),
                    // an empty value ("a_|") or a value holding another '_' stores 0, and a
                    // repeated key keeps the last value.
                    if (value != null && name != null) {
                        int intValue = 0;
                        try {
                            intValue = Integer.valueOf(value);
                        } catch (Exception e) {
                        }
                        map.put(name, intValue);
                        value = null;
                        name = null;
                    }
                    break;
                // Skip state ignores characters up to the next '|' or newline, then resumes
                // reading a key.
                case STATE_SKIP:
                    if (c == '\n' || c == '|') {//解析错误
                        builder.setLength(0);
                        state = STATE_KEY;
                    }
                    break;
            }
        }
        return map;
    }

    /***********************************************
     * 显示软键盘
     *
     * @param view
     ***********************************************/
    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        // requestFocus comes first because the input method shows the keyboard for the focused
        // view; flags 0 means neither SHOW_IMPLICIT nor SHOW_FORCED.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }

    /**********************************************
     * 隐藏软键盘
     *
     * @param view
     ***********************************************/
    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard for the window this view belongs to, identified by its window
            // token.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 切换虚拟键盘的显示
     *
     * @param view
     */
    public static void toggleSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Toggles regardless of which view is given; the view only supplies the context, and
            // both flag arguments are 0.
            imm.toggleSoftInput(0, 0);
        }
    }

    /**
     * 安装APK
     *
     * @param context
     */
    public static void installApk(Context context, String apkPath) {
        if (context == null || TextUtils.isEmpty(apkPath)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From API 24 a file: uri passed to another app throws FileUriExposedException, so a
        // content uri from FileProvider is used. Its authority is the package name plus
        // ".fileprovider", which must match a provider declared in the manifest whose paths cover
        // apkPath, or getUriForFile throws.
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(apkPath));
        } else {
            uri = Uri.fromFile(new File(apkPath));
        }
        // Grants the receiving app read access to the content uri; the mime type marks the data as
        // an APK so the package installer handles it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 根据url启动应用(若第三方应用存在)
     *
     * @param context
     * @param url     启动应用参数
     * @param pkgName 应用包名
     */
    public static void launchPackageWithUri(Context context, String url, String pkgName) {
        PackageManager pm = context.getPackageManager();
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, and then nothing happens; otherwise the launcher intent keeps its
        // component but gets ACTION_VIEW and the uri as data.
        Intent intent = pm.getLaunchIntentForPackage(pkgName);
        if (intent != null) {
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            context.startActivity(intent);
        }
    }

    /**
     * 复制内容到剪贴板
     *
     * @param context
     * @param copyStr
     */
    public static void copyToClipboard(Context context, String tipsKey, String copyStr) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        // tipsKey becomes the clip's user-visible label and copyStr is stored as plain text.
        ClipData clip = ClipData.newPlainText(tipsKey, copyStr);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 从剪切板获取内容
     *
     * @param context
     * @return
     */
    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String text = null;
        if (clipboard == null) {
            return null;
        }
        try {
            // Only the first item is read. getText returns null for items without text, and the
            // resulting exception, like any other here, is swallowed so the method returns null.
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null) {
                ClipData.Item item = clip.getItemAt(0);
                if (item != null) {
                    text = item.getText().toString();
                }
            }
        } catch (Exception e) {
        }
        return text;
    }

    /**
     * 判断App是否已安装
     *
     * @param context
     * @param packageName 所用程序的包名
     * @return true：已安装，false：未安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean isInstalled = false;
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                try {
                    // getPackageInfo throws NameNotFoundException for a package that is not
                    // installed; the catch repeats the same lookup once and leaves false if it
                    // throws again.
                    PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                    if (info != null) {
                        isInstalled = true;
                    }
                } catch (Exception e) {
                    try {
                        PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                        if (info != null) {
                            isInstalled = true;
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        }
        return isInstalled;
    }


    /**
     * 设置Activity是否全屏
     *
     * @param attachActivity
     * @param isFullscreen
     */
    private static void setFullscreen(Activity attachActivity, boolean isFullscreen) {
        if (attachActivity == null) {
            return;
        }
        Window window = attachActivity.getWindow();
        // Fullscreen sets FLAG_FULLSCREEN in the window attributes and adds FLAG_LAYOUT_NO_LIMITS
        // so content can extend past the screen decorations; the other branch clears both, so the
        // two flags change together.
        if (isFullscreen) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(attributes);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(attributes);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

}
