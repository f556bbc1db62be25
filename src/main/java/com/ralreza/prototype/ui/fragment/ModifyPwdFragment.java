package com.ralreza.prototype.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.ralreza.library.util.ToastUtils;
import com.ralreza.library.widget.HLEditText;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.error.ExceptionHandler;
import com.ralreza.prototype.ui.base.BaseFragment;
import com.ralreza.prototype.ui.presenter.FollowView;
import com.ralreza.prototype.ui.presenter2.RequestFailView;

import javax.inject.Inject;


/**
 * 修改密码: 原密码, 新密码输入两次; 忘记原密码时去重置密码
 */
public class ModifyPwdFragment extends BaseFragment implements RequestFailView, View.OnClickListener {
    private final String tag = "ModifyPwdFragment";

    @Inject
    FollowView modifyPwdPresenter;
    @Inject
    AppRouter router;

    private HLEditText oldPwdView;
    private HLEditText newPwdView;
    private HLEditText reNewPwdView;

    public static ModifyPwdFragment newInstance(RouteProto.Route route) {
        Bundle args = new Bundle();
        if (route != null) {
            // The route is stored as its proto bytes, which putSerializable accepts because a byte
            // array is serializable.
            args.putSerializable(ARG_ROUTE, route.toByteArray());
        }
        ModifyPwdFragment fragment = new ModifyPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_pwd;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        oldPwdView = view.findViewById(R.id.old_pwd);
        newPwdView = view.findViewById(R.id.new_pwd);
        reNewPwdView = view.findViewById(R.id.re_new_pwd);
        view.findViewById(R.id.back).setOnClickListener(this);
        view.findViewById(R.id.reset_pw).setOnClickListener(this);
        view.findViewById(R.id.do_modify_pwd).setOnClickListener(this);
        // Bound here and detached in onDestroyView, so presenter callbacks only reach a fragment
        // that still has its views.
        modifyPwdPresenter.setView(this);
    }

    @Override
    public void onDestroyView() {
        modifyPwdPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                goBack();
                break;
            case R.id.reset_pw:
                router.showResetPwd(getMainActivity());
                break;
            case R.id.do_modify_pwd:
                submit();
                break;
        }
    }

    private void submit() {
        // All three fields are trimmed, so surrounding spaces are dropped and a field of only
        // spaces counts as empty.
        String oldPwd = oldPwdView.getText().toString().trim();
        String newPwd = newPwdView.getText().toString().trim();
        String reNewPwd = reNewPwdView.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
            ToastUtils.show(getContext(), getString(R.string.need_password));
            return;
        }
        // The repeat field is not checked for empty on its own; once the new password is
        // non-empty, a blank repeat fails this equality.
        if (!newPwd.equals(reNewPwd)) {
            ToastUtils.show(getContext(), getString(R.string.fragment_modify_pwd_not_same));
            return;
        }
        // The HUD stays up until onRequestFailed hides it.
        showHUD();
        modifyPwdPresenter.changePassword(oldPwd, newPwd);
    }

    private void goBack() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onRequestFailed(Exception e) {
        Context context = getContext();
        // Without a context the fragment is detached, so nothing is touched, not even the HUD.
        if (context == null) {
            return;
        }
        hideHUD();
        if (e != null) {
            ExceptionHandler.showErrorWithMessage(context, e, tag);
        } else {
            ToastUtils.show(context, context.getString(R.string.fragment_modify_pwd_success));
            goBack();
        }
    }
}
