package com.ali.telescope.internal.config.model;

import org.json.JSONObject;

/**
 * params stays null with the two-argument constructor, and every field stays public and mutable.
 */
public class PluginConfig {
    public String name;
    public boolean enable;
    public JSONObject params;

    public PluginConfig(String name, boolean enable) {
        this(name, enable, null);
    }

    public PluginConfig(String name, boolean enable, JSONObject params) {
        this.name = name;
        this.enable = enable;
        this.params = params;
    }
}
