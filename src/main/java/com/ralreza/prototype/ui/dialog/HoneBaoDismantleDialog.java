package com.ralreza.prototype.ui.dialog;

import android.support.v4.app.FragmentManager;

/**
 * 服务端下发的拆红包弹窗: 只有“开”按钮和关闭
 */
public class HoneBaoDismantleDialog extends HoneBaoMantleDialog {

    public interface DismantleListener extends MantleListener {
    }

    public static void show(FragmentManager fm, boolean cancelable, String title, String message, String icon,
                            DismantleListener listener) {
        // Both button texts are null, so the cancel button is hidden and the confirm button keeps
        // its default text.
        show(new HoneBaoDismantleDialog(), fm, cancelable, title, message, icon, null, null, listener);
    }
}
