/*
 * Single-method callback receiving CPU and memory readings, an event type, scene, payloads and
 * parameters.
 */
package com.ali.telescope.listener;

import java.util.Map;

public interface EventListener {
    public void onListener(long cpu, String memory, int eventType, Object eventScene, Object payload1, Object payload2,
                           Map<String, String> parameters);
}
