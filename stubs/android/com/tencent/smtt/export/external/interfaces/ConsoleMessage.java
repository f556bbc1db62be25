// Stand-in for the Tencent X5 WebView SDK: a line the page wrote to its console.
package com.tencent.smtt.export.external.interfaces;

public interface ConsoleMessage {
    String message();
}
