// Stand-in for the Tencent X5 WebView SDK: receives the result of evaluateJavascript.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
