package com.ali.telescope.internal.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginConfigManagerTest {

    @Test
    public void savedConfigIsParsedOnTheNextInit() {
        Context context = RuntimeEnvironment.getApplication();
        // Before anything is saved, init gives version "10" with CrashReportPlugin force-disabled.
        PluginConfigManager.init(context, "c1");
        assertEquals("10", PluginConfigManager.version);
        assertTrue(PluginConfigManager.isForceDisabled("CrashReportPlugin"));

        PluginConfigManager.saveConfig("{\"version\":\"12\",\"forceDisable\":[\"CpuPlugin\"],"
                + "\"plugins\":[{\"name\":\"MemoryLeakPlugin\",\"enable\":false}]}", context);
        // The saved config only takes effect on the next init. It replaces the force-disable list
        // and the plugin map as a whole, so CrashReportPlugin is no longer listed and one plugin
        // remains.
        PluginConfigManager.init(context, "c1");

        assertEquals("12", PluginConfigManager.version);
        assertTrue(PluginConfigManager.isForceDisabled("CpuPlugin"));
        assertFalse(PluginConfigManager.isForceDisabled("CrashReportPlugin"));
        assertFalse(PluginConfigManager.getPlugins().get("MemoryLeakPlugin").enable);
        assertEquals(1, PluginConfigManager.getPlugins().size());
    }
}
