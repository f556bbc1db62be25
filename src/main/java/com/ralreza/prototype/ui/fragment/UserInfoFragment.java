/*
 * Shows and edits the logged-in user's profile: avatar, nickname, birthday, sex, and the phone and
 * wechat bindings. On view creation it seeds a ChangeUserInfoRequest builder from the cached login
 * user, renders that user, attaches two presenters and registers for bus events; onDestroy undoes
 * all three. Each edit sheet writes one field into the shared builder and submits the whole
 * builder, so fields the user did not touch are resent with their current values. Refreshed
 * profiles and new avatar images arrive through onUserEvent. Camera or gallery images pass a
 * storage-permission check and then go through onActivityResult to a crop screen opened by the
 * router.
 */
package com.ralreza.prototype.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ralreza.library.util.ImageLoader2;
import com.ralreza.library.util.SystemUtils;
import com.ralreza.library.util.ToastUtils;
import com.ralreza.library.widget.HLActionBar;
import com.ralreza.library.widget.HLCircleImageView;
import com.ralreza.library.widget.HLEditText;
import com.ralreza.library.widget.HLTextView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.data.proto.ArticleData;
import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.error.ExceptionHandler;
import com.ralreza.prototype.event.ListItemTarget;
import com.ralreza.prototype.ui.base.BaseFragment;
import com.ralreza.prototype.ui.dialog.ActionSheetDialog;
import com.ralreza.prototype.ui.dialog.PlaneDialog;
import com.ralreza.prototype.ui.presenter.AvatarView;
import com.ralreza.prototype.ui.presenter.OAuthView;
import com.ralreza.prototype.ui.presenter2.AuthView;
import com.ralreza.prototype.ui.presenter2.ExceptionView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dagger.android.support.AndroidSupportInjection;

/**
 * Implements AuthView and ExceptionView so the injected presenters can report back; they hold this
 * fragment only between attachView in onViewCreated and detachView in onDestroy.
 */
public class UserInfoFragment extends BaseFragment implements AuthView, ExceptionView {


    /**
     * Argument key for the data string given to newInstance; onResume reads it once and then
     * removes it.
     */
    private static final String ARG_MINI_DATA = "arg_mini_data";

    @BindView(R.id.action_bar)
    HLActionBar actionBar;

    @BindView(R.id.bind_phone)
    RelativeLayout bindPhoneLayout;

    @BindView(R.id.bind_wechat)
    RelativeLayout bindWeChatLayout;

    @BindView(R.id.nickname_value)
    HLTextView nickNameView;

    @BindView(R.id.birth_value)
    HLTextView birthView;

    @BindView(R.id.sex_value)
    HLTextView sexView;

    @BindView(R.id.phone)
    HLTextView phoneView;

    @BindView(R.id.wechat)
    HLTextView weChatView;

    @BindView(R.id.avatarView)
    HLCircleImageView avatarView;

    /**
     * Injected fields are filled in onAttach, before onViewCreated first reads them.
     */
    @Inject
    AvatarView userInfoPresenter;

    @Inject
    OAuthView bindPresenter;

    @Inject
    AppPrefs appPrefs;

    @Inject
    EventBusHelper eventRegistrar;

    @Inject
    AppCache userStore;

    /**
     * A single action sheet is reused for the avatar, nickname and sex choices; showPopup swaps
     * its content view on each use.
     */
    private ActionSheetDialog popupDialog;

    /**
     * Built on the first birthday click and reused afterwards, so its latest selectable date stays
     * at the moment it was built.
     */
    private TimePickerView timePicker;

    @Inject
    AppRouter navigator;

    /**
     * Working copy of the editable profile that every edit handler shares; it is always submitted
     * whole.
     */
    private UserMessages.ChangeUserInfoRequest.Builder userInfoBuilder;

    private final String TAG = "UserInfoFragment";

    /**
     * Request codes tell results apart in onActivityResult and onRequestPermissionsResult; the two
     * permission codes only decide which picker opens after a grant.
     */
    private final int REQUEST_PICK_AVATAR = 23;

    private final int REQUEST_CAMERA = 24;

    private final int REQUEST_GALLERY = 25;

    private final int REQUEST_PICTURE_PERMISSION = 26;

    private final int REQUEST_CAMERA_PERMISSION = 27;

    /**
     * Created on the first camera request; it holds the uri of the photo being taken, and that uri
     * is lost if the fragment is recreated.
     */
    private MediaStoreCompat cameraHelper;

    private static final String STATE_CAMERA_PHOTO_URI = "state_camera_photo_uri";

    /**
     * Capture uri restored from saved state; it is used when cameraHelper is still null after
     * recreation.
     */
    private Uri cameraPhotoUri;


    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so every @Inject field is set before any later
        // lifecycle step uses it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the pending camera uri so a photo taken while the fragment was recreated can
        // still be found in onActivityResult.
        if (savedInstanceState != null) {
            cameraPhotoUri = savedInstanceState.getParcelable(STATE_CAMERA_PHOTO_URI);
        }
        actionBar.setNavigationType(1).setNavigationIcon(R.drawable.nav_back);
        // The back action hands off to the activity's own back handling, and returning true marks
        // the click as handled.
        actionBar.setOnActionClickListener(new HLActionBar.ActionClickListener() {
            @Override
            public boolean onActionClick(int i) {
                Activity activity = getActivity();
                if(activity != null) {
                    activity.onBackPressed();
                }
                return true;
            }
        });

        UserMessages.UserInfo userInfo = userStore.getLoginUser();
        userInfoBuilder = UserMessages.ChangeUserInfoRequest.newBuilder();
        String nickName = userInfo.getNickname();
        // An empty nickname or sex is cleared from the builder instead of being set to an empty
        // string; the same applies to sex below.
        if (!TextUtils.isEmpty(nickName)) {
            userInfoBuilder.setNickname(nickName);
        } else {
            userInfoBuilder.clearNickname();
        }
        String sex = userInfo.getSex();
        if (!TextUtils.isEmpty(sex)) {
            userInfoBuilder.setSex(sex);
        } else {
            userInfoBuilder.clearSex();
        }
        // The birthday is copied unchanged, in seconds, so a submit that does not touch it resends
        // the stored value.
        userInfoBuilder.setBirthday(userInfo.getBirthday());

        ArticleData.AppConfig appCfg = userStore.getGlobalConfig();
        // With phone login the wechat row and its divider are hidden; a null config leaves both
        // visible.
        if (appCfg != null && appCfg.getLoginType() == ArticleData.AppConfig.LoginType.phone) {
            view.findViewById(R.id.divider_bind_wechat).setVisibility(View.GONE);
            view.findViewById(R.id.bind_wechat).setVisibility(View.GONE);
        }
        // The screen is rendered before the presenters attach and events are subscribed, so
        // callbacks only ever update views that are already filled.
        updateUserInfo(userStore.getLoginUser());
        userInfoPresenter.attachView(this);
        bindPresenter.attachView(this);
        eventRegistrar.registerSubscriber(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Prefers the live helper's uri and otherwise saves the restored one, so the pending
        // capture survives repeated recreation.
        outState.putParcelable(STATE_CAMERA_PHOTO_URI, cameraHelper != null ? cameraHelper.getCurrentPhotoUri() : cameraPhotoUri);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = getArguments();
        // The data is consumed once; removing it keeps a later resume from binding again with the
        // same string.
        if (bundle != null && bundle.containsKey(ARG_MINI_DATA)) {
            bindPresenter.bindWithData(bundle.getString(ARG_MINI_DATA), 2);
            bundle.remove(ARG_MINI_DATA);
        }
    }

    /**
     * Delivered on the main thread because both branches touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ListItemTarget listItemTarget) {
        // Type 4 carries a refreshed user to render. Type 6 carries an image uri, which is
        // uploaded and also shown right away without waiting for the upload.
        if (listItemTarget.getType() == 4) {
            updateUserInfo(listItemTarget.getUserInfo());
        } else if (listItemTarget.getType() == 6) {
            Uri uri = listItemTarget.getUri();
            if (uri != null) {
                userInfoPresenter.uploadAvatar(uri);
                avatarView.setImageURI(uri);
            }
        }
    }

    /**
     * Ignores a null user and leaves the current display unchanged.
     */
    private void updateUserInfo(UserMessages.UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        // Without an avatar url it falls back to a drawable chosen by appPrefs.getDefaultSex: 2
        // gives the female icon, and any other value gives the male icon.
        if (TextUtils.isEmpty(userInfo.getAvatar())) {
            if (2 == appPrefs.getDefaultSex()) {
                avatarView.setImageResource(R.drawable.icon_female);
            } else {
                avatarView.setImageResource(R.drawable.icon_male);
            }
        } else {
            ImageLoader2.display(avatarView, userInfo.getAvatar());
        }
        nickNameView.setText(userInfo.getNickname());
        // the birthday is stored in seconds
        showBirthday(new Date(userInfo.getBirthday() * 1000L));
        sexView.setText(userInfo.getSex());
        // A bound phone locks its row; see showBoundValue.
        showBoundValue(bindPhoneLayout, phoneView, userInfo.getPhone());
        // When a wechat name is present, the row's last child is hidden and the name is shown. The
        // row stays clickable so onClick can offer re-binding.
        if (!TextUtils.isEmpty(userInfo.getWechatName())) {
            bindWeChatLayout.getChildAt(bindWeChatLayout.getChildCount() - 1).setVisibility(View.INVISIBLE);
            weChatView.setText(getString(R.string.fragment_user_bound_we_chat, userInfo.getWechatName()));
            weChatView.setTextColor(ActivityCompat.getColor(getMainActivity(), R.color.textColor1));
        }
    }

    private void openCamera() {
        // Created lazily and then reused, so the uri of the capture in progress stays with one
        // helper.
        if (cameraHelper == null) {
            cameraHelper = new MediaStoreCompat(getMainActivity(), this);
            // The first argument false keeps captures out of the public directory. The authority
            // must match the FileProvider declared for the app, or the capture uri cannot be
            // created.
            cameraHelper.setCaptureStrategy(new CaptureStrategy(false, "com.ralreza.news.pangxiekx.fileprovider"));
        }
        // The photo comes back through onActivityResult under REQUEST_CAMERA.
        cameraHelper.dispatchCaptureIntent(getMainActivity(), REQUEST_CAMERA);
    }

    private void openGallery() {
        // Image-only picker; onActivityResult uses just the first uri it returns.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .theme(R.style.ImagePicker)
                .imageEngine(new com.ralreza.prototype.helper.ImageLoader())
                .forResult(REQUEST_GALLERY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On a grant, the picker the user first chose opens. On a denial, a long toast is shown
        // and nothing opens.
        switch (requestCode) {
            case REQUEST_PICTURE_PERMISSION:
                if (!allPermissionsGranted(grantResults)) {
                    Toast.makeText(getMainActivity(), "应用缺少必要的权限, 无法打开照片图库！请在手机设置中打开所需要的权限。", Toast.LENGTH_LONG).show();
                } else {
                    openGallery();
                }
                break;
            case REQUEST_CAMERA_PERMISSION:
                if (!allPermissionsGranted(grantResults)) {
                    Toast.makeText(getMainActivity(), "应用缺少必要的权限, 无法打开相机拍照！请在手机设置中打开所需要的权限。", Toast.LENGTH_LONG).show();
                } else {
                    openCamera();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns false at the first denied entry. An empty array has no denied entry, so it returns
     * true.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            // REQUEST_PICK_AVATAR results are uploaded and shown directly, without the crop step.
            if (requestCode == REQUEST_PICK_AVATAR) {
                userInfoPresenter.uploadAvatar(data.getData());
                avatarView.setImageURI(data.getData());
            } else {
                Uri result = null;
                if (requestCode == REQUEST_CAMERA) {
                    // A camera result carries no data uri, so the uri is read from the helper, or
                    // from the restored field after recreation.
                    result = cameraHelper != null ? cameraHelper.getCurrentPhotoUri() : cameraPhotoUri;
                } else if (requestCode == REQUEST_GALLERY) {
                    List<Uri> uris = Matisse.obtainResult(data);
                    // An empty selection leaves result null, so no crop screen opens.
                    if (uris.size() > 0) {
                        result = uris.get(0);
                    }
                }
                if (result != null) {
                    navigator.showCrop(getMainActivity(), result);
                }
            }
        }
    }

    /**
     * Only a non-empty value changes the row: it stops taking clicks, its last child is hidden,
     * and the value is shown in textColor1. An empty value leaves the default look and click
     * behaviour in place.
     */
    private void showBoundValue(RelativeLayout layout, HLTextView textView, String bindValue) {
        if (!TextUtils.isEmpty(bindValue)) {
            layout.setClickable(false);
            layout.getChildAt(layout.getChildCount() - 1).setVisibility(View.INVISIBLE);
            textView.setText(bindValue);
            textView.setTextColor(ActivityCompat.getColor(getMainActivity(), R.color.textColor1));
        }
    }

    @Override
    public void onDestroy() {
        // Presenters are detached and the bus subscription removed before super.onDestroy, so no
        // callback reaches a destroyed fragment.
        bindPresenter.detachView();
        userInfoPresenter.detachView();
        // Dropping these references makes the next use build a new sheet and a new picker.
        popupDialog = null;
        timePicker = null;
        eventRegistrar.unregisterSubscriber(this);
        super.onDestroy();
    }

    /**
     * One handler serves all six rows and branches on the clicked view's id.
     */
    @OnClick({R.id.avatar, R.id.nickname, R.id.birth, R.id.sex, R.id.bind_phone, R.id.bind_wechat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar:
                // Inside this case, this local avatarView shadows the avatarView field.
                final View avatarView = LayoutInflater.from(getContext()).inflate(R.layout.layout_toke_picture, null);
                avatarView.findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissPopup();
                        // The runtime check applies only from API 23. Below that it opens
                        // directly; otherwise it first requests the permission and continues in
                        // onRequestPermissionsResult.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && getMainActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION);
                        } else {
                            openCamera();
                        }
                    }
                });
                avatarView.findViewById(R.id.picture).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissPopup();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && getMainActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PICTURE_PERMISSION);
                        } else {
                            openGallery();
                        }
                    }
                });
                avatarView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissPopup();
                    }
                });
                showPopup(avatarView, false);
                break;
            case R.id.nickname:
                // The nickname sheet is shown prefilled with the nickname currently on screen.
                final View nicknameView = LayoutInflater.from(getContext()).inflate(R.layout.layout_type_nickname, null);
                nicknameView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissPopup();
                    }
                });
                nicknameView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HLEditText nicknameInput = (HLEditText) nicknameView.findViewById(R.id.nickname_view);
                        // Empty input just closes the sheet without a submit; otherwise the
                        // trimmed text is stored and the whole builder is submitted.
                        if (nicknameInput.length() > 0) {
                            userInfoBuilder.setNickname(nicknameInput.getText().toString().trim());
                            userInfoPresenter.submitUserInfo(userInfoBuilder.build());
                        }
                        dismissPopup();
                    }
                });
                ((HLEditText) nicknameView.findViewById(R.id.nickname_view)).setText(nickNameView.getText());
                // needsInput is true only here, where the sheet holds a text field.
                showPopup(nicknameView, true);
                break;
            case R.id.birth:
                // Limited to year, month and day, with no lower bound and an upper bound at the
                // current time.
                if (timePicker == null) {
                    Calendar currentTime = Calendar.getInstance();
                    timePicker = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // The picker gives milliseconds, and the builder stores seconds as an
                            // int: 1000000000000 ms becomes 1000000000.
                            userInfoBuilder.setBirthday((int) (date.getTime() / 1000L));
                            userInfoPresenter.submitUserInfo(userInfoBuilder.build());
                        }
                    }).setType(new boolean[]{true, true, true, false, false, false})
                            .setRangDate(null, currentTime)
                            .build();
                }
                // Each opening starts at the builder's birthday. Multiplying by 1000L does the
                // math in long: 1000000000 seconds times 1000 would overflow an int, whose maximum
                // is 2147483647.
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date(userInfoBuilder.getBirthday() * 1000L));
                timePicker.setDate(cal);
                timePicker.show();
                break;
            case R.id.sex:
                // The chosen label string from resources is stored as the sex value and submitted
                // at once with the rest of the builder.
                final View sexView = LayoutInflater.from(view.getContext()).inflate(R.layout.layout_toke_sex, null);
                sexView.findViewById(R.id.male).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userInfoBuilder.setSex(getString(R.string.fragment_user_info_row_sex_male));
                        userInfoPresenter.submitUserInfo(userInfoBuilder.build());
                        dismissPopup();
                    }
                });
                sexView.findViewById(R.id.female).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userInfoBuilder.setSex(getString(R.string.fragment_user_info_row_sex_female));
                        userInfoPresenter.submitUserInfo(userInfoBuilder.build());
                        dismissPopup();
                    }
                });
                showPopup(sexView, false);
                break;
            case R.id.bind_phone:
                navigator.openBindPhone((Context) getMainActivity());
                break;
            case R.id.bind_wechat:
                // Reads the cached user rather than the builder, because the wechat name is not
                // held in the builder; with no user the click does nothing.
                UserMessages.UserInfo userInfo = userStore.getLoginUser();
                if (userInfo != null) {
                    // With nothing bound it binds right away. When an account is already bound, a
                    // confirmation dialog shows the current name, and its positive button binds
                    // again.
                    if (TextUtils.isEmpty(userInfo.getWechatName())) {
                        bindPresenter.bindWeChat(getMainActivity());
                    } else {
                        PlaneDialog.showDialog(getChildFragmentManager(), null, null, getString(R.string.bind_we_chat_dialog_title), getString(R.string.re_bind_we_chat_dialog_message, userInfo.getWechatName()), null, getString(R.string.re_bind_we_chat_dialog_positive), getString(R.string.re_bind_we_chat_dialog_negative), true, false, new PlaneDialog.ButtonListener() {
                            @Override
                            public void onNegativeClick(PlaneDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onPositiveClick(PlaneDialog dialog) {
                                dialog.dismiss();
                                bindPresenter.bindWeChat(getMainActivity());
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Safe to call before the first showPopup or after onDestroy, when popupDialog is null.
     */
    private void dismissPopup() {
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
    }

    /**
     * The sheet is created from the first view it shows; later calls only replace its content.
     */
    private void showPopup(View view, boolean needsInput) {
        if (popupDialog == null) {
            popupDialog = ActionSheetDialog.newInstance(view);
        }
        popupDialog.setContent(view, needsInput);
        popupDialog.showActionSheet(getFragmentManager());
    }

    private void showBirthday(Date date) {
        // A new formatter is built on each call with a fixed locale, so the yyyy-MM-dd text does
        // not depend on the device locale.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        birthView.setText(sdf.format(date));
    }

    @Override
    public String getPackageExtraInfo() {
        // Supplies the APK channel read by SystemUtils when a presenter asks for extra package
        // information.
        return SystemUtils.getApkChannel(getMainActivity());
    }

    @Override
    public void onBindingCallback(int result, String message, Exception e) {
        // An exception is shown through ExceptionHandler; otherwise the presenter's message is
        // shown as a toast.
        if (e != null) {
            ExceptionHandler.showErrorWithMessage(getContext(), e, TAG);
        } else {
            ToastUtils.show(getContext(), message);
        }
    }

    @Override
    public void onBeAuthResponse(Exception error, ArticleData.AuthResult authResult) {

    }

    @Override
    public void onExtraAuthResult(Exception error) {

    }

    @Override
    public void onException(Exception exception) {
        // Errors from the presenters are shown through ExceptionHandler, tagged with TAG.
        ExceptionHandler.showErrorWithMessage(getContext(), exception, TAG);
    }

    /**
     * The route is stored as its serialized byte array under "arg_route". miniData is stored only
     * when non-empty, so onResume's containsKey check skips empty strings.
     */
    public static UserInfoFragment newInstance(RouteProto.Route route, String miniData) {
        Bundle args = new Bundle();
        if (route != null) {
            args.putSerializable("arg_route", route.toByteArray());
        }
        if (!TextUtils.isEmpty(miniData)) {
            args.putString(ARG_MINI_DATA, miniData);
        }
        UserInfoFragment fragment = new UserInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
