/*
 * Asks the user to confirm a download, then fetches an APK with FileDownloader into the app's
 * cache and passes the file to the installer. A confirm click starts the task with this dialog as
 * its finish listener and swaps the title, text and buttons for a progress bar. over() then either
 * brings the buttons back with the error text and a retry label, or installs the file and
 * dismisses. A retry is the same confirm click run again with the same URL.
 */
package com.ralreza.prototype.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralreza.library.util.SystemUtils;
import com.ralreza.library.util.ToastUtils;
import com.ralreza.library.widget.HLButton;
import com.ralreza.library.widget.HLLinearLayout;
import com.ralreza.library.widget.HLTextView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.ui.base.BaseDialogFragment;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class ShareKeyDownloadDialog extends BaseDialogFragment implements BaseDownloadTask.FinishListener {

    @BindView(R.id.title)
    HLTextView titleView;
    @BindView(R.id.content)
    HLTextView contentView;
    @BindView(R.id.buttons)
    HLLinearLayout buttonsView;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.confirm)
    HLButton confirmButton;

    /**
     * Set by showDownload; if it is null or empty, confirm substitutes a fixed default URL.
     */
    private String downloadUrl;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_download_share_key;
    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                Context context = getContext();
                // Without a context the click does nothing and the dialog stays open.
                if (context != null) {
                    if (TextUtils.isEmpty(downloadUrl)) {
                        downloadUrl = "https://dl.files.example/testdown/app-release.apk";
                    }
                    // The external cache is preferred and the internal cache is the fallback; if
                    // both are null, a storage error toast is shown and the dialog closes.
                    File cache = context.getExternalCacheDir();
                    if (cache == null) cache = context.getCacheDir();
                    if (cache != null) {
                        // Files go into a Download subfolder of the cache; the true flag tells
                        // FileDownloader that the path is a directory, so the file name comes from
                        // the download.
                        FileDownloader
                                .getImpl()
                                .create(downloadUrl)
                                .setPath(cache.getAbsolutePath() + "/Download", true)
                                .addFinishListener(this)
                                .start();

                        // Hiding the buttons during the download stops a second task from starting
                        // in this dialog.
                        titleView.setVisibility(View.GONE);
                        contentView.setVisibility(View.GONE);
                        buttonsView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showToast(context, "无法读取手机存储");
                        dismiss();
                    }
                }
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void over(BaseDownloadTask task) {
        // FileDownloader calls this when the task ends; statuses other than the two handled leave
        // the dialog unchanged.
        byte status = task.getStatus();
        String msg;
        // -1: download failed, -3: download completed
        if (status == -1) {
            Throwable e = task.getErrorCause();
            if (e != null) {
                msg = e.getLocalizedMessage();
            } else msg = null;
            // An error with no message falls back to a generic retry prompt.
            if (TextUtils.isEmpty(msg)) {
                msg = "下载失败，请重试";
            }
            contentView.setText(msg);
            contentView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            buttonsView.setVisibility(View.VISIBLE);
            // The confirm button is relabelled for retry, and its click handler stays the same.
            confirmButton.setText("重试");
        } else if (status == -3) {
            try {
                // Install errors are swallowed, and the dialog dismisses either way.
                SystemUtils.installApk(getContext(), task.getTargetFilePath());
            } catch (Exception e) {

            }
            dismiss();
        }
    }

    /**
     * Assigns the URL directly and shows the dialog under the tag "ShareKey", ignoring safeShow's
     * result.
     */
    public static void showDownload(FragmentManager fm, String url) {
        ShareKeyDownloadDialog dialog = new ShareKeyDownloadDialog();
        dialog.downloadUrl = url;
        dialog.safeShow(fm, "ShareKey");
    }
}
