/*
 * Callback interface with one method that receives a string-to-string result map.
 */
package com.ali.telescope.listener;

import java.util.HashMap;

public interface AccurateBootListener {
    void OnAccurateBootFinished(HashMap<String, String> result);
}
