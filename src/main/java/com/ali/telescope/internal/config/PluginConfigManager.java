/*
 * Holds process-wide plugin settings in static state: a map from plugin name to PluginConfig, a
 * list of force-disabled names and a version string. init must run first, because it stores
 * configId, which names the cached file. readConfig then returns the cached file in the app's
 * config directory, or the bundled asset if that file is absent or empty. parseConfig turns that
 * JSON into new state, or falls back to a built-in default set. saveConfig writes a new JSON
 * string to the cached file so that later readConfig calls return it, but it does not re-parse it.
 */
package com.ali.telescope.internal.config;

import android.content.Context;
import android.text.TextUtils;

import com.ali.telescope.internal.config.model.PluginConfig;
import com.ali.telescope.util.ErrorLogger;
import com.ali.telescope.util.FileUtils;
import com.ali.telescope.util.IoUtils;
import com.ali.telescope.util.TelescopeLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginConfigManager {
    /**
     * Keyed by plugin name, and returned to callers as is by getPlugins rather than as a copy.
     */
    private static Map<String, PluginConfig> plugins = new HashMap<>();
    private static ArrayList<String> disabledPlugins = new ArrayList<>();

    public static String version;
    private static String configId;
    /**
     * Holds the last string parsed or saved, so saveConfig can skip rewriting identical content;
     * it starts empty.
     */
    private static String cachedConfig = "";

    public static void init(Context context, String configId) {
        PluginConfigManager.configId = configId;
        String config;
        config = readConfig(context);
        // Null comes back when both the file and the asset failed to read, and that also selects
        // the defaults.
        if (TextUtils.isEmpty(config)) {
            loadDefaultConfig();
        } else {
            parseConfig(config);
        }
    }

    /**
     * 加载默认配置
     */
    private static void loadDefaultConfig() {
        // Clears first so that no entries from an earlier config stay mixed in with the defaults.
        clearConfig();

        // 强制关闭的插件
        disabledPlugins.add("CrashReportPlugin");

        // CrashReportPlugin is both listed as disabled here and added to the force-disabled list
        // above.
        plugins.put("CrashReportPlugin", new PluginConfig("CrashReportPlugin", false));
        plugins.put("CpuPlugin", new PluginConfig("CpuPlugin", true));
        plugins.put("StartPrefPlugin", new PluginConfig("StartPrefPlugin", true));
        plugins.put("PageLoadPlugin", new PluginConfig("PageLoadPlugin", true));
        plugins.put("SmoothPlugin", new PluginConfig("SmoothPlugin", true));
        plugins.put("MemoryPlugin", new PluginConfig("MemoryPlugin", true));
        plugins.put("MemoryLeakPlugin", new PluginConfig("MemoryLeakPlugin", true));
        plugins.put("AppEventDetectPlugin", new PluginConfig("AppEventDetectPlugin", true));
        plugins.put("MemBitmapPlugin", new PluginConfig("MemBitmapPlugin", true));
        plugins.put("FdOverflowPlugin", new PluginConfig("FdOverflowPlugin", true));
        plugins.put("MainThreadBlockPlugin", new PluginConfig("MainThreadBlockPlugin", true));
        plugins.put("MainThreadIoPlugin", new PluginConfig("MainThreadIoPlugin", true));
        plugins.put("ResourceLeakPlugin", new PluginConfig("ResourceLeakPlugin", true));
        plugins.put("UploadPlugin", new PluginConfig("UploadPlugin", true));

        version = "10";
    }

    /**
     * 解析配置文件
     */
    private static void parseConfig(String configStr) {
        // Results build up in locals, so a failure partway through leaves the current state
        // untouched until parseOk is set.
        Map<String, PluginConfig> localPlugins = new HashMap<>();
        ArrayList<String> forceDisabledPlugins = new ArrayList<>();
        String localVersion = "0";
        boolean parseOk = false;

        // 组装对象
        try {
            JSONObject config = new JSONObject(configStr);

            // getString throws if "version" is missing, which rejects the whole config and leads
            // to the defaults.
            localVersion = config.getString("version");

            // 配置中定义强制禁用的插件
            if (config.has("forceDisable")) {
                JSONArray disableArray = config.getJSONArray("forceDisable");
                for (int i = 0; i < disableArray.length(); i++) {
                    forceDisabledPlugins.add(disableArray.getString(i));
                }
            } else {
                // A missing forceDisable array is allowed, and the force-disabled list then stays
                // empty.
                TelescopeLogger.warn("PluginDataManager", "localConfig file no 'disable' phase!");
            }

            // 遍历插件
            JSONArray plugins = config.getJSONArray("plugins");
            // Within this loop, plugins is the JSON array, which shadows the static field of the
            // same name.
            for (int j = 0; j < plugins.length(); j++) {
                JSONObject pluginConfig = plugins.getJSONObject(j);
                String pluginName = pluginConfig.getString("name");
                // A missing "enable" key throws, so one bad entry discards every plugin in the
                // file.
                boolean enable = pluginConfig.getBoolean("enable");
                // 获取配置参数
                JSONObject params = null;
                if (pluginConfig.has("params")) {
                    params = pluginConfig.getJSONObject("params");
                }
                // If two entries share a name, the later one overwrites the earlier.
                localPlugins.put(pluginName, new PluginConfig(pluginName, enable, params));
            }
            parseOk = true;
        } catch (JSONException e) {
            ErrorLogger.log("PluginDataManager", "localConfig file json error", e);
        } catch (Exception e) {
            ErrorLogger.log("PluginDataManager", "localConfig file error", e);
        }

        // 解析成功
        if (parseOk) {
            // Clearing empties the old collections before the fields are rebound, so any caller
            // still holding the old map from getPlugins sees it become empty.
            clearConfig();

            plugins = localPlugins;
            disabledPlugins = forceDisabledPlugins;
            version = localVersion;
            // Recorded so that saving this same string later is skipped.
            cachedConfig = configStr;
        } else {
            loadDefaultConfig();
        }
    }

    /**
     * 清除配置
     */
    public static void clearConfig() {
        plugins.clear();
        disabledPlugins.clear();
    }

    public static Map<String, PluginConfig> getPlugins() {
        return plugins;
    }

    /**
     * 在配置文件中是否是被强制禁止的插件
     */
    public static boolean isForceDisabled(String name) {
        return disabledPlugins.contains(name);
    }

    public static void saveConfig(String config, Context context) {
        // Skips empty input and a string equal to the one last parsed or saved.
        if (TextUtils.isEmpty(config) || config.equals(cachedConfig)) {
            return;
        }

        File configFile = getConfigFile(context);
        if (!configFile.getParentFile().exists()) {
            // getConfigFile creates only one directory level with mkdir, and mkdirs also creates
            // any missing parents.
            configFile.getParentFile().mkdirs();
        }

        synchronized (cachedConfig) {
            try {
                FileUtils.writeString(configFile, config,
                        Charset.forName("utf-8"));
                // Updated only after a successful write, so a failed write is attempted again on
                // the next call.
                cachedConfig = config;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String readConfig(Context context) {
        String config = null;
        // 优先读取本地配置文件，否则读取assets中的默认配置
        File configFile = getConfigFile(context);
        try {
            // A zero-length file counts as absent and falls back to the asset.
            if (configFile.exists() && configFile.length() > 0) {
                config = FileUtils.readString(configFile, Charset.forName("utf-8"));
            } else {
                InputStream inputStream = context.getAssets().open("telescope/pluginConfig.json");
                config = IoUtils.readString(inputStream, Charset.forName("utf-8"));
            }
        } catch (IOException e) {
            // On failure config stays null, and init then loads the defaults.
            e.printStackTrace();
        }
        return config;
    }

    private static File getConfigFile(Context context) {
        String dir = FileUtils.getDirPath(context, "config");
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdir();
        }
        // A configId of "main" gives plugin_config_main.json, and before init runs, a null
        // configId gives plugin_config_null.json.
        String fileName = String.format("plugin_config_%s.json", configId);
        return new File(folder, fileName);
    }
}
