/*
 * Single-method callback that is handed an AppCompatActivity to act on.
 */
package com.ralreza.library.share;

import android.support.v7.app.AppCompatActivity;

public interface ActivityCallback {
    void onActivityReady(AppCompatActivity activity);
}
