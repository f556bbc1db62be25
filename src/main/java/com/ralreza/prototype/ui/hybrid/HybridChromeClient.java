/*
 * Chrome client for the hybrid fragment's bridge view that sends page console output to the app
 * logger.
 */
package com.ralreza.prototype.ui.hybrid;

import com.ralreza.jsbridge.HLBridgeChromeClient;
import com.ralreza.library.util.Logger;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;

public class HybridChromeClient extends HLBridgeChromeClient {

    /**
     * Reads mBridgeView, so it must be built after view binding has set that field.
     */
    HybridChromeClient(HybridFragmentX hybridFragment) {
        super(hybridFragment.mBridgeView);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Logger.log("Console", "### Console: " + consoleMessage.message());
        // Returning false leaves the message to the default console handling as well.
        return false;
    }
}
