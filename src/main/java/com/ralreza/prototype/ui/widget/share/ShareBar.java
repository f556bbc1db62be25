package com.ralreza.prototype.ui.widget.share;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.data.proto.AppDataModel;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.ui.dialog.ActionSheetDialog;

/**
 * 底部分享栏: 微信好友, 朋友圈, 取消
 */
public class ShareBar implements View.OnClickListener {

    private final AppCompatActivity activity;
    private final ShareHelper shareHelper;
    private final AppDataModel.ShareBarResult result;
    private ActionSheetDialog dialog;

    public ShareBar(AppCompatActivity activity, AppDataModel.ShareBarResult result, AppRouter router, ShareHelper shareHelper) {
        this.activity = activity;
        this.shareHelper = shareHelper;
        this.result = result;
    }

    /**
     * Each call builds a new dialog and keeps only the latest one. onClick relies on show() having
     * set it, since only the views inflated here carry this listener.
     */
    public void show() {
        // The view is inflated with no parent because the action-sheet dialog becomes its
        // container.
        View content = activity.getLayoutInflater().inflate(R.layout.layout_share_bar, null);
        content.findViewById(R.id.share_weixin).setOnClickListener(this);
        content.findViewById(R.id.share_friends).setOnClickListener(this);
        content.findViewById(R.id.cancel).setOnClickListener(this);
        dialog = ActionSheetDialog.newInstance(content);
        dialog.showActionSheet(activity.getSupportFragmentManager());
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before anything else for every button, so cancel needs no branch
        // of its own.
        dialog.dismiss();
        int id = v.getId();
        if (id == R.id.share_weixin || id == R.id.share_friends) {
            AppDataModel.ShareChannel channel = id == R.id.share_weixin
                    ? AppDataModel.ShareChannel.wechat : AppDataModel.ShareChannel.timeline;
            // toBuilder() gives a new message with the channel set, and the stored share result
            // keeps its own copy unchanged.
            shareHelper.share(activity, result.getShareInfo().toBuilder().setChannel(channel).build());
        }
    }
}
