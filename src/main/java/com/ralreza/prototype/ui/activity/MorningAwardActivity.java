package com.ralreza.prototype.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.ralreza.library.util.ToastUtils;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.data.proto.AwardMessages;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.error.ExceptionHandler;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.network.Result;
import com.ralreza.prototype.request.AwardRequester;
import com.ralreza.prototype.ui.base.BaseActivity;
import com.ralreza.prototype.ui.dialog.CastMultiplierMenu;
import com.ralreza.prototype.ui.dialog.MorningAwardRecordDialog;
import com.ralreza.prototype.ui.presenter.MorningAwardView;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 早起打卡: 当前一期的奖池和参与人数，按倍数参与、早上打卡、往期记录
 */
public class MorningAwardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes come back as Result.getCode, which is how onResponse tells replies apart. Keep
     * them distinct.
     */
    private static final String TAG = "MorningAwardActivity";

    private static final int REQUEST_CONFIG = 1;
    private static final int REQUEST_CURRENT = 2;
    private static final int REQUEST_USER_INFO = 3;
    private static final int REQUEST_JOIN = 4;
    private static final int REQUEST_SIGN = 5;
    private static final int REQUEST_RECORDS = 6;

    @Inject
    AwardRequester presenter;
    @Inject
    AppCache accountManager;
    @Inject
    AppRouter navigator;
    @Inject
    MorningAwardView sharePresenter;
    @Inject
    ShareHelper shareHandler;

    private TextView titleView;
    private TextView amountView;
    private TextView countView;
    private TextView statusView;
    private TextView ruleView;
    /**
     * Starts at 1 so the join menu has a value before user info or a join reply raises it.
     */
    private int maxMultiple = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morning_award);
        titleView = findViewById(R.id.award_title);
        amountView = findViewById(R.id.award_amount);
        countView = findViewById(R.id.award_count);
        statusView = findViewById(R.id.award_status);
        ruleView = findViewById(R.id.award_rule);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.join).setOnClickListener(this);
        findViewById(R.id.sign).setOnClickListener(this);
        findViewById(R.id.records).setOnClickListener(this);

        // Bind before the first requests so replies have a receiver. Unbinding happens in
        // onDestroy.
        presenter.bind(this);
        presenter.getAwardConfig(REQUEST_CONFIG);
        presenter.getCurrentAward(REQUEST_CURRENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 登录回来后也要刷新
        UserMessages.UserInfo user = accountManager.getLoginUser();
        // With no login user nothing is requested, and the status text keeps its previous value.
        if (user != null) {
            presenter.getUserAwardInfo(REQUEST_USER_INFO, user.getUid());
        }
    }

    @Override
    protected void onDestroy() {
        presenter.unbind();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.records) {
            // Records need no login. Join and sign below do.
            presenter.getAwardRecords(REQUEST_RECORDS);
        } else {
            final UserMessages.UserInfo user = accountManager.getLoginUser();
            if (user == null) {
                // Not logged in: the login page opens and no join or sign request is sent.
                navigator.openOAuth(this, null, null, null, null);
            } else if (id == R.id.join) {
                new CastMultiplierMenu(this, maxMultiple, new CastMultiplierMenu.OnMultiplierSelectedListener() {
                    @Override
                    public void onMultiplierSelected(int multiplier) {
                        presenter.joinAward(REQUEST_JOIN, multiplier, user.getUid());
                    }
                }).showMenu();
            } else if (id == R.id.sign) {
                presenter.signAward(REQUEST_SIGN, user.getUid());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(Result result) {
        Object data = result.getData();
        // Any exception shows the error and stops here, whatever the code. The views keep their
        // previous values.
        if (data instanceof Exception) {
            ExceptionHandler.showErrorWithMessage(this, (Exception) data, TAG);
            return;
        }
        switch (result.getCode()) {
            case REQUEST_CONFIG:
                ruleView.setText(((AwardMessages.AwardConfig) data).getConfig());
                break;
            case REQUEST_CURRENT:
                AwardMessages.AwardRecord award = (AwardMessages.AwardRecord) data;
                titleView.setText(award.getTitle());
                amountView.setText(award.getAmount());
                countView.setText(getString(R.string.morning_award_count, award.getCount()));
                break;
            case REQUEST_USER_INFO:
            // A join reply carries the same AwardDetail as user info, so both refresh the status
            // and the multiplier limit.
            case REQUEST_JOIN:
                AwardMessages.AwardDetail detail = (AwardMessages.AwardDetail) data;
                // Clamped so the menu never gets less than 1: a server value of 0 gives 1, and 5
                // stays 5.
                maxMultiple = Math.max(1, detail.getMaxMultiple());
                statusView.setText(detail.getJoined()
                        ? getString(R.string.morning_award_joined, detail.getMultiple())
                        : getString(R.string.morning_award_not_joined));
                break;
            case REQUEST_SIGN:
                ToastUtils.show(this, ((AwardMessages.AwardResult) data).getMessage());
                break;
            case REQUEST_RECORDS:
                MorningAwardRecordDialog.show(getSupportFragmentManager(), (AwardMessages.AwardRecordsResponse) data);
                break;
            // Codes outside 1 to 6 are ignored.
            default:
                break;
        }
    }
}
