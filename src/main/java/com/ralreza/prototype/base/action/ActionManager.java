package com.ralreza.prototype.base.action;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.ImageLoader;
import com.ralreza.library.util.SystemUtils;
import com.ralreza.library.util.ToastUtils;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.data.ActionParams;
import com.ralreza.prototype.data.ActionParams.ResultCallback;
import com.ralreza.prototype.data.proto.ActionResult.ExitResult;
import com.ralreza.prototype.data.proto.AppDataModel;
import com.ralreza.prototype.error.ExceptionHandler;
import com.ralreza.prototype.event.ListItemTarget;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.hongbaolist.ResultDialog;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.dialog.DismantleRedDialog;
import com.ralreza.prototype.ui.dialog.ExitRemindDialog;
import com.ralreza.prototype.ui.dialog.HoneBaoDismantleDialog;
import com.ralreza.prototype.ui.dialog.HoneBaoMantleDialog;
import com.ralreza.prototype.ui.dialog.PlaneDialog;
import com.ralreza.prototype.ui.dialog.PopupDialog;
import com.ralreza.prototype.ui.dialog.ProgressDialog;
import com.ralreza.prototype.ui.dialog.TakeRewardsDialog;
import com.ralreza.prototype.ui.presenter.MorningAwardView;
import com.ralreza.prototype.ui.presenter2.ShareView;
import com.ralreza.prototype.ui.widget.share.ShareBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActionManager implements DelayedHandler.MessageListener, ShareView {

    private final String tag = "ActionManager";

    private final int MSG_HANDLE_ACTION = 1;

    private final int MSG_DISMISS_PROGRESS = 3;
    private final int MSG_CALLBACK = 4;
    private final ImageLoader imageLoader;
    private DelayedHandler handler;
    private final EventBusHelper eventBus;
    private HttpClient uploader;
    private AppRouter router;
    private final ShareHelper shareHelper;

    private WeakReference<AppCompatActivity> activityRef;
    private final MorningAwardView registry;

    private ProgressDialog progressDialog;
    private ActionParams currentAction;

    private ExitResult.ShareAction pendingParams;
    private DismantleRedDialog dismantleRedDialog;

    public ActionManager(ImageLoader imageLoader, DelayedHandler handler, EventBusHelper eventBus,
                         HttpClient uploader, AppRouter router, MorningAwardView registry, ShareHelper shareHelper) {
        this.imageLoader = imageLoader;
        this.handler = handler;
        this.eventBus = eventBus;
        this.uploader = uploader;
        this.router = router;
        this.shareHelper = shareHelper;
        this.registry = registry;
        this.registry.register(this);
        this.handler.setListener(this);
        try {
            eventBus.registerSubscriber(this);
        } catch (Exception ignored) {
        }
    }

    void sendAction(ExitResult action) {
        dispatch(new ActionParams(action, null));
    }

    void dispatch(ActionParams params) {
        if (params == null || params.action == null) return;
        if (params.action.getDelay() > 0) {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_HANDLE_ACTION, params), params.action.getDelay());
        } else {
            handler.sendMessage(handler.obtainMessage(MSG_HANDLE_ACTION, params));
        }
    }

    public void bindActivity(AppCompatActivity activity) {
        AppCompatActivity old = activityRef == null ? null : activityRef.get();
        if (old == activity && pendingParams != null) {
            // Returning to the same activity after a share: run the follow-up action.
            handler.sendMessageDelayed(handler.obtainMessage(MSG_HANDLE_ACTION, new ActionParams(pendingParams.getAction(), null)), 600);

            if (currentAction.callback != null) {
                currentAction.callback.setSuccess(true);
                handler.sendObject(MSG_CALLBACK, currentAction.callback);
            }
        } else {
            activityRef = new WeakReference<>(activity);
        }
        pendingParams = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionEvent(ExitResult action) {
        try {
            sendAction(action);
        } catch (Exception ignored) {
        }
    }

    private void handleAction(ActionParams params) {
        if (activityRef == null) return;
        AppCompatActivity activity = activityRef.get();
        if (params == null || activity == null || params.action == null) return;
        ExitResult action = params.action;

        switch (action.getType()) {
            case ROUTEPARAMS:
                routeTo(activity, params);
                break;
            case POPUPPARAMS:
                showPopup(activity, params);
                break;
            case SHAREPARAMS:
                processParams(params);
                break;
            case ALERTPARAMS:
                showAlert(activity, params);
                break;
            case TEXTHUDPARAMS:
                showTextHud(activity, params);
                break;
            case REQUESTPARAMS:
                showRequest(activity, params);
                break;
            case SCOREPARAMS:
                showScoreDialog(activity, params);
                break;
            case OPENURLOUTSIDEPARAMS:
                openUrl(activity, params);
                break;
            case COPYPARAMS:
                new CopyAction(this).handle(activity, action.getCopy());
                break;
            case POPUPREDPACKPARAMS1:
                showDismantleRed(activity, params);
                break;
            case ADREDPACKPARAMS:
                showRedPackAd(activity, params);
                break;
            case POPTAKEREWARDSPARAMS:
                showTakeRewards(activity, params);
                break;
            case POPUPREDPACKPARAMS:
                showHoneBaoDismantle(activity, params);
                break;
            case POPUPREDPACKRESULTPARAMS:
                showHoneBaoMantle(activity, params);
                break;
            case POPBIGALERTPARAMS:
                showBigAlert(activity, params);
                break;
            case MINIPROGRAMPARAMS:
                new MiniProgramOpener().handle(activity, action.getMiniProgram());
                break;
            case PULLUPAPPPARAMS:
                new AppOpener().handle(activity, action.getPullUpApp());
                break;
            case SCHEMEPARAMS:
                new UrlOpener(this).handle(activity, action.getScheme());
                break;
            case APPCHECKPARAMS:
                new AppCheckAction(this).handle(activity, action.getAppCheck());
                break;

            case UPLOADAPPPARAMS:
                new InstalledAppsUploader(uploader).handle(activity, action.getUploadApp());
                break;
        }
    }

    private void showBigAlert(final AppCompatActivity activity, final ActionParams params) {
        if (params == null) return;
        final ExitResult.ExitRemind bigParams = params.action.getExitRemind();
        final ExitResult buttonAction = bigParams.getButtonAction();
        final ExitResult exitAction = bigParams.getExitAction();

        ExitRemindDialog.show(activity.getSupportFragmentManager(), bigParams.getTitle(), bigParams.getContent(), bigParams.getTip(),
                bigParams.getContentColor(), bigParams.getListList(), bigParams.getButtonText(), exitAction != null ? bigParams.getExitText() : null, !bigParams.getCancelable(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        if (id == R.id.button) {
                            dispatch(new ActionParams(buttonAction, null));
                        } else if (id == R.id.exit) {
                            dispatch(new ActionParams(exitAction, null));
                        }
                    }
                });
    }

    private void showTakeRewards(AppCompatActivity activity, ActionParams params) {
        if (params.action == null) return;
        final ExitResult.TakeRewards takeRewards = params.action.getTakeRewards();
        ArrayList<TakeRewardsDialog.RewardInfo> rewardInfos = new ArrayList<>();
        if (takeRewards.getRewardCount() > 0) {
            for (ExitResult.TakeRewards.Reward item : takeRewards.getRewardList()) {
                TakeRewardsDialog.RewardInfo rewardInfo = new TakeRewardsDialog.RewardInfo(item.getReward(), item.getUnit(), item.getName(), item.getTips(), item.getShowBUnit());
                rewardInfos.add(rewardInfo);
            }
        }

        TakeRewardsDialog.showRewards(activity.getSupportFragmentManager(), !takeRewards.getCancelable(), takeRewards.getTitle(), takeRewards.getName(), rewardInfos, takeRewards.getBtnTitle(), new TakeRewardsDialog.RewardActionListener() {
            @Override
            public void onConfirm(DialogFragment fragment) {
                if (takeRewards.hasConfirmAction()) {
                    ExitResult next = takeRewards.getConfirmAction();
                    dispatch(new ActionParams(next, null));
                }
            }

            @Override
            public void onCancel(DialogFragment fragment) {
                if (takeRewards.hasCancelAction()) {
                    ExitResult next = takeRewards.getCancelAction();
                    dispatch(new ActionParams(next, null));
                }
            }
        });

    }

    private void showHoneBaoMantle(AppCompatActivity activity, ActionParams params) {
        if (params.action == null) return;
        final ExitResult.HoneBaoMantle mantle = params.action.getMantle();
        HoneBaoMantleDialog.show(activity.getSupportFragmentManager(), mantle.getCancelable(), mantle.getTitle(),
                mantle.getMessage(), mantle.getIcon(), mantle.getNegativeText(), mantle.getPositiveText(), new HoneBaoMantleDialog.MantleListener() {
                    @Override
                    public void onConfirm(DialogFragment fragment) {
                        if (mantle.hasConfirmAction()) {
                            ExitResult next = mantle.getConfirmAction();
                            dispatch(new ActionParams(next, null));
                        }
                    }

                    @Override
                    public void onCancel(DialogFragment fragment) {
                        if (mantle.hasCancelAction()) {
                            ExitResult next = mantle.getCancelAction();
                            dispatch(new ActionParams(next, null));
                        }
                    }
                });
    }

    private void showHoneBaoDismantle(AppCompatActivity activity, ActionParams params) {
        if (params.action == null) return;
        final ExitResult.HoneBaoDismantle dismantle = params.action.getDismantle();
        HoneBaoDismantleDialog.show(activity.getSupportFragmentManager(), dismantle.getCancelable(),
                dismantle.getTitle(), dismantle.getMessage(), dismantle.getIcon(), new HoneBaoDismantleDialog.DismantleListener() {
                    @Override
                    public void onConfirm(DialogFragment fragment) {
                        if (dismantle.hasConfirmAction()) {
                            ExitResult next = dismantle.getConfirmAction();
                            dispatch(new ActionParams(next, null));
                        }
                    }

                    @Override
                    public void onCancel(DialogFragment fragment) {
                        if (dismantle.hasCancelAction()) {
                            ExitResult next = dismantle.getCancelAction();
                            dispatch(new ActionParams(next, null));
                        }
                    }
                });
    }

    private void showRedPackAd(AppCompatActivity activity, ActionParams params) {
        if (params.action == null) return;
        final ExitResult.HongBaoResult hongBao = params.action.getHongBao();
        ResultDialog.Companion.show(activity.getSupportFragmentManager(), hongBao, eventBus);
    }

    private void openUrl(AppCompatActivity activity, ActionParams params) {
        if (params.action == null) return;
        String url = params.action.getOpenUrl().getUrl();
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
            } catch (Exception ignored) {
            }
        }
    }


    private void showDismantleRed(AppCompatActivity activity, ActionParams params) {
        if (params.action == null) return;
        ExitResult.RedPacketInfo redPacket = params.action.getRedPacket();
        if (redPacket != null) {
            dismantleRedDialog = DismantleRedDialog.show(activity.getSupportFragmentManager(), redPacket,
                    false, false, new DismantleRedListener(redPacket));
        }
    }

    private void showScoreDialog(final AppCompatActivity activity, ActionParams params) {
        if (params.action == null) return;
        PlaneDialog.showDialog(activity.getSupportFragmentManager(), null, null,
                activity.getString(R.string.market_dialog_title),
                params.action.getMarket().getMessage(), null,
                activity.getString(R.string.market_dialog_positive),
                activity.getString(R.string.market_dialog_negative), true, false,
                new PlaneDialog.ButtonListener() {
                    @Override
                    public void onNegativeClick(PlaneDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveClick(PlaneDialog dialog) {
                        dialog.dismiss();
                        SystemUtils.openAppMarket(activity);
                    }
                });
        if (params.callback != null) {
            params.callback.setSuccess(true);
            handler.sendObject(MSG_CALLBACK, params.callback);
        }
    }

    private void showRequest(AppCompatActivity activity, final ActionParams params) {
        if (params.action == null) return;

        final ExitResult.RequestAction request = params.action.getRequest();
        String url = request.getUrl();

        uploader.post(url, request.getBody().toByteArray(), new ByteCallback() {
            @Override
            public void onSuccess(int code, String message, byte[] body, String head) {
                if (code == 1) {
                    if (params.callback != null) {
                        params.callback.setSuccess(true);
                        params.callback.setBytes(body);
                        handler.sendObject(MSG_CALLBACK, params.callback);
                    }
                    handler.sendObject(MSG_DISMISS_PROGRESS, request.getOnSuccess());
                } else {
                    onFailure(null);
                }

            }

            @Override
            public void onFailure(Exception error) {
                handler.sendObject(MSG_DISMISS_PROGRESS, null);
                if (params.callback != null) {
                    params.callback.setSuccess(false);
                    handler.sendObject(MSG_CALLBACK, params.callback);
                }
                handler.sendObject(MSG_DISMISS_PROGRESS, request.getOnFailure());
            }
        });

        if (request.getShowProgress()) {
            FragmentManager manager = activity.getSupportFragmentManager();
            if (manager != null && !manager.isStateSaved()) {
                progressDialog = ProgressDialog.newInstance();
                progressDialog.safeShow(manager, "REQUEST");
            }
        }
    }

    private void routeTo(AppCompatActivity activity, ActionParams params) {
        if (params.action == null) return;
        ExitResult.RouteAction routeAction = params.action.getRoute();
        router.route(activity, routeAction.getRoute());

        if (params.callback != null) {
            params.callback.setSuccess(true);
            handler.sendObject(MSG_CALLBACK, params.callback);
        }

        if (routeAction.hasNext()) {
            dispatch(new ActionParams(routeAction.getNext(), null));
        }
    }

    private void showPopup(final AppCompatActivity activity, final ActionParams params) {
        if (params.action == null) return;

        final ExitResult.PopupAction popup = params.action.getPopup();

        if (popup.hasImage()) {
            final AppDataModel.PopupImage image = popup.getImage();
            imageLoader.load(image.getUrl(), new ImageLoader.Callback() {
                @Override
                public void onLoaded(Bitmap bitmap, Exception exception) {
                    if (bitmap != null) {
                        boolean ok = PopupDialog.showImage(activity.getSupportFragmentManager(), bitmap, image.getDimAmount(),
                                image.getAutoDismissDelay(), image.getCloseButtonHidden(), image.getAutoDismiss(), new PopupListener(popup));
                        if (params.callback != null) {
                            params.callback.setSuccess(ok);
                            handler.sendObject(MSG_CALLBACK, params.callback);
                        }
                    } else {
                        if (params.callback != null) {
                            params.callback.setSuccess(false);
                            handler.sendObject(MSG_CALLBACK, params.callback);
                        }
                    }
                }
            });
        }
    }

    private void processParams(ActionParams params) {
        if (params.action == null) return;

        pendingParams = params.action.getShare();
        currentAction = params;
        ExitResult.ShareAction.Kind kind = pendingParams.getKind();
        if (kind == ExitResult.ShareAction.Kind.PARAMS) {
            AppDataModel.Params shareParams = pendingParams.getParams();
            registry.sendParams(shareParams.getKey(), shareParams.getValue(), shareParams.getTitle(), shareParams.getContent());
        } else if (kind == ExitResult.ShareAction.Kind.RESPONSE) {
            AppDataModel.ShareResponse.ShareResponseType rKind = pendingParams.getResponse().getType();
            if (rKind == AppDataModel.ShareResponse.ShareResponseType.BOOLBAR) {
                onOpenShareBar(pendingParams.getResponse().getShareBar(), null);
            } else if (rKind == AppDataModel.ShareResponse.ShareResponseType.SHAREINFO) {
                onShare(pendingParams.getResponse().getShareInfo(), null);
            }
        }
    }

    @Override
    public void onOpenShareBar(AppDataModel.ShareBarResult barResult, Exception e) {
        AppCompatActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (e != null) {
            ExceptionHandler.showError(activity, e);
        } else {
            new ShareBar(activity, barResult, router, shareHelper).show();
        }
    }

    @Override
    public void onShare(AppDataModel.ShareTarget target, Exception e) {
        AppCompatActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (e != null) {
            ExceptionHandler.showError(activity, e);
        } else {
            shareHelper.share(activity, target);
        }
    }

    private final class PopupListener implements PopupDialog.PopupListener {
        private final ExitResult.PopupAction params;

        private PopupListener(ExitResult.PopupAction params) {
            this.params = params;
        }

        @Override
        public void onImageClick(final PopupDialog dialog) {
            if (params.hasOnClick()) {
                dispatch(new ActionParams(params.getOnClick(), new ResultCallback() {
                    @Override
                    public void onResult(byte[] bytes, boolean success) {
                        if (success) dialog.dismiss();
                    }
                }));
            } else {
                dialog.dismiss();
            }
        }

        @Override
        public void onCloseClick(final PopupDialog dialog) {
            if (params.hasOnClose()) {
                dispatch(new ActionParams(params.getOnClose(), new ResultCallback() {
                    @Override
                    public void onResult(byte[] bytes, boolean success) {
                        if (success) dialog.dismiss();
                    }
                }));
            } else {
                dialog.dismiss();
            }
        }

        @Override
        public void onAutoDismiss(PopupDialog dialog) {
            if (params.hasOnClose()) {
                dispatch(new ActionParams(params.getOnClose(), null));
            }
        }
    }

    private void showAlert(final AppCompatActivity activity, ActionParams params) {
        if (params.action == null) return;

        final ExitResult.PlaneAction plane = params.action.getAlert();
        if (plane.getEnabled()) {
            boolean ok = PlaneDialog.showFromModel(activity.getSupportFragmentManager(), plane.getModel(), true, new PlaneDialog.ButtonListener() {
                @Override
                public void onNegativeClick(PlaneDialog dialog) {
                    if (plane.hasNegativeAction()) {
                        dispatch(new ActionParams(plane.getNegativeAction(), null));
                    }
                }

                @Override
                public void onPositiveClick(PlaneDialog dialog) {
                    if (plane.hasPositiveAction()) {
                        dispatch(new ActionParams(plane.getPositiveAction(), null));
                    }
                }
            });
            if (params.callback != null) {
                params.callback.setSuccess(ok);
                handler.sendObject(MSG_CALLBACK, params.callback);
            }
        }
    }

    private void showTextHud(AppCompatActivity activity, ActionParams params) {
        if (params.action == null) return;

        ExitResult.ToastAction hudAction = params.action.getToast();
        ToastUtils.show(activity, hudAction.getMessage());
        if (params.callback != null) {
            params.callback.setSuccess(true);
            handler.sendObject(MSG_CALLBACK, params.callback);
        }
        if (hudAction.hasNextAction()) {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_HANDLE_ACTION, new ActionParams(hudAction.getNextAction(), null)), hudAction.getDelay());
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_HANDLE_ACTION:
                if (msg.obj instanceof ActionParams) {
                    try {
                        handleAction((ActionParams) msg.obj);
                    } catch (Exception ignored) {
                    }
                }
                break;
            case MSG_DISMISS_PROGRESS:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if (msg.obj instanceof ExitResult) {
                    dispatch(new ActionParams((ExitResult) msg.obj, null));
                }
                break;
            case MSG_CALLBACK:
                if (msg.obj instanceof ActionParams.ResultCallback) {
                    ActionParams.ResultCallback callback = (ActionParams.ResultCallback) msg.obj;
                    callback.onDone();
                }
                break;
        }
    }

    final private class DismantleRedListener extends ResultCallback
            implements DismantleRedDialog.ActionListener, DismantleRedDialog.DismantleListener {
        private final ExitResult.RedPacketInfo params;

        private ExitResult.RedPacketInfo.Result result;

        DismantleRedListener(ExitResult.RedPacketInfo params) {
            this.params = params;
        }

        @Override
        public void onDismantle(DismantleRedDialog dialog) {
            dispatch(new ActionParams(params.getDismantleAction(), this));
        }

        @Override
        public void onAction(DismantleRedDialog dialog) {
            dialog.dismiss();
            if (result != null && result.hasNext()) {
                dispatch(new ActionParams(result.getNext(), null));
            }
            eventBus.postEvent(ListItemTarget.ofNone());
        }

        @Override
        protected void onResult(byte[] bytes, boolean success) {
            if (dismantleRedDialog == null) return;
            if (success) {
                try {
                    ExitResult.RedPacketInfo.Result result = ExitResult.RedPacketInfo.Result.parseFrom(bytes);
                    ExitResult.RedPacketInfo.Result.Detail detail = result.getDetail();
                    dismantleRedDialog.showResult(params.getTitle(), detail.getPrize(), detail.getDescription(), detail.getImage(), params.getAmount());
                    this.result = result;
                    dismantleRedDialog.setActionListener(this);
                } catch (Exception ignored) {
                    dismantleRedDialog.reset();
                }
            } else {
                dismantleRedDialog.reset();
            }
        }
    }

}
