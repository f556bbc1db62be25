/*
 * Shows one article in a hybrid web view and tracks how long it is read so the read can be
 * reported for a reward. newInstance packs the article proto and a hybrid config into the
 * arguments. onViewCreated parses the article, builds the bottom bar, the video player or the
 * nav-bar actions, attaches the presenters, loads the full article and registers an orientation
 * sensor. Two messages on mLHandler drive the timing: POST_ACTION fires once after the remaining
 * read time to post a read record, and COUNT_DOWN_ON_EVENT repeatedly polls page JavaScript
 * functions the page registered. onPause stores the remaining time and onResume reschedules it,
 * while onReadArticle acts on the server's result code.
 */
package com.ralreza.prototype.ui.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ralreza.jsbridge.HLBridgeWebView;
import com.ralreza.jsbridge.bridge.BridgeHandler;
import com.ralreza.jsbridge.bridge.BridgeWebViewClient;
import com.ralreza.jsbridge.bridge.BridgeWebViewX5;
import com.ralreza.jsbridge.bridge.CallbackFunction;
import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.Logger;
import com.ralreza.library.util.ToastUtils;
import com.ralreza.library.widget.ArticleCountDownView;
import com.ralreza.library.widget.HLActionBar;
import com.ralreza.library.widget.HLTextView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.data.proto.AppDataModel;
import com.ralreza.prototype.data.proto.ArticleData;
import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.data.proto.CommentModel;
import com.ralreza.prototype.error.ExceptionHandler;
import com.ralreza.prototype.ui.dialog.PopupDialog;
import com.ralreza.prototype.ui.hybrid.handler.PlayerVideoHandler;
import com.ralreza.prototype.ui.hybrid.handler.StartProgressHandler;
import com.ralreza.prototype.ui.presenter.ArticleView;
import com.ralreza.prototype.ui.presenter.MessageView;
import com.ralreza.prototype.ui.presenter2.ArticleCollectView;
import com.ralreza.prototype.ui.presenter2.ArticleReadView;
import com.ralreza.prototype.ui.widget.HLVideoView;
import com.tencent.smtt.sdk.ValueCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Presenter results arrive through onSuccess, onReadArticle, onFavoriteResult and onCollectId, and
 * timer messages from mLHandler arrive in handleMessage once onViewCreated sets this fragment as
 * its listener.
 */
public class ArticleDetailFragmentX extends HybridFragmentX implements DelayedHandler.MessageListener,
    ArticleReadView, ArticleCollectView {
  /**
   * Also used as the SharedPreferences file name for the no-wifi confirmation time and as the log
   * tag.
   */
  private final String TAG = ArticleDetailFragmentX.class.getSimpleName();
  private final static String ARG_ARTICLE = "arg_article";
  /**
   * Preference key holding the epoch millis of the last tap on continue_btn, which confirms video
   * playback without wifi.
   */
  private final String NOWIFI_REMAIN = "nowifi_remain";
  /**
   * Message code for posting the read record once the read countdown has run out.
   */
  private final int POST_ACTION = 1;
  /**
   * Message code for the repeating poll of the page's progress and submit functions.
   */
  private final int COUNT_DOWN_ON_EVENT = 4;
  /**
   * A single shared instance, so the scroll position stored by ScrollListener is still there when
   * the comment action is tapped.
   */
  private final CommentScrollCallback mScrollValueCallback = new CommentScrollCallback();
  private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // A tap is dropped completely when checkClickTimeFlag returns true.
      if (checkClickTimeFlag()) return;

      switch (v.getId()) {
      case R.id.share_weixin:
        getShareInfo(articleProto.getJobType(), articleProto.getId(), AppDataModel.ShareChannel.wechat);
        break;
      case R.id.share_friends:
        getShareInfo(articleProto.getJobType(), articleProto.getId(), AppDataModel.ShareChannel.timeline);
        break;
      case R.id.continue_btn:
        // onViewCreated compares the day index of this stored time with today's when it builds
        // PlayerVideoHandler.
        v.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE)
            .edit()
            .putLong(NOWIFI_REMAIN, System.currentTimeMillis())
            .apply();
        mVideoView.start();
        break;
      case R.id.video_back:
        Activity activity = getMainActivity();
        if (activity != null) {
          activity.onBackPressed();
        }
        break;
      case R.id.count_view:
        // mOnClickName comes from startProgressTimer and is called as a global JavaScript function
        // with no arguments.
        if (mBridgeView != null && !TextUtils.isEmpty(mOnClickName)) {
          mBridgeView.evaluateJs(mOnClickName + "()", null);
        }
        break;
      case R.id.fragment_article_detail_toolbar_more:
        showShareToolbar(articleProto.getJobType(), articleProto.getId());
        break;
      case R.id.fragment_article_detail_toolbar_comment:
        // Guests are sent to OAuth login. Logged-in users get the comment editor through the
        // page's appNewComment function.
        if (mHLCache.getLoginUser() == null) {
          mHLRouter.openOAuth(getMainActivity(), null, null, null, null);
        } else {
          if (mBridgeView != null) {
            mBridgeView.loadUrl("javascript:appNewComment()");
          }
        }
        break;
      default:
        break;
      }
    }
  };

  /**
   * Stays null when there are no arguments or parsing fails, and onViewCreated then skips all
   * setup. onSuccess replaces it with a copy merged with the loaded article.
   */
  ArticleModel.Article articleProto;
  @BindView(R.id.bottom_bar)
  ViewStub mBottomBarStub;
  private View bottomBar;
  /**
   * Screen density, used to turn pixel scroll offsets into the page's CSS pixels.
   */
  private float mDisplayDestiny;
  private PlayerVideoHandler mPlayHandler;
  /**
   * Set when a login prompt has to wait for video playback to finish. It is used up by
   * onConfigurationChanged on the return to portrait.
   */
  private boolean mShowLoginPopupDialog;
  @BindView(R.id.video_view)
  ViewStub mVideoStub;
  private HLVideoView mVideoView;
  @Inject
  AppCache mHlCache;
  /**
   * 0 means the comment icon is shown and a tap jumps to the comments. 1 means the top icon is
   * shown and a tap scrolls back.
   */
  private int mCommentIconStatus;
  private HLTextView mWelfareNumView;
  private HLTextView mWelfareTipView;
  private HLTextView mWelfareUnitView;
  @BindView(R.id.welfare)
  ViewStub mWelfareStub;
  private View mWelfareView;
  private HLActionBar.ActionItem mFavAction;
  private HLActionBar.ActionItem mCommentAction;
  @Inject
  MessageView mOperateCtrler;
  /**
   * Scroll position in CSS pixels, saved just before jumping to the comments so the top icon can
   * return to it.
   */
  private float mLastTimeReadPosition;
  @Inject
  ArticleView mArticleDetailCtrler;
  /**
   * Static, so every instance shares it; each submit overwrites the article id and data before
   * build.
   */
  static final ArticleModel.ReadAction.Builder _readArticleParamsBuilder = ArticleModel.ReadAction.newBuilder();
  @BindView(R.id.count_view)
  ArticleCountDownView mCountDownView;
  @BindView(R.id.bridge)
  HLBridgeWebView mBridgeView;
  private int mJsOnInterval;
  /**
   * Full read delay in milliseconds; onViewCreated replaces the default with the article's read
   * time.
   */
  private long mPushReadTimeDelay = 6000L;
  private JSONObject mJsOnObject;
  /**
   * Milliseconds left before POST_ACTION; onPause lowers it by the time spent visible.
   */
  private long mCountDown;
  /**
   * Epoch millis when the current visible stretch of the countdown began.
   */
  private long mStartTimePoint;
  private String mOnClickName;
  /**
   * Read record reused by every POST_ACTION; it is null when the article could not be parsed.
   */
  ArticleModel.ReadRecord.Builder builder;
  private SensorManager mSensorManager;
  private Sensor mSensor;
  private ArticleDetailFragmentX.SensorListener sensorListener;
  /**
   * Obtained when the fragment is constructed and recycled in onDestroyView, so it must not be
   * used after that.
   */
  VelocityTracker velocityTracker = VelocityTracker.obtain();
  /**
   * Last orientation values, replaced at most about every 666 ms by SensorListener.
   */
  float[] orientations = new float[3];
  /**
   * Touch events collected for the read record; POST_ACTION moves them into the record and empties
   * the list.
   */
  List<ArticleModel.Interaction.TouchEvent> touches = new ArrayList<ArticleModel.Interaction.TouchEvent>();
  /**
   * Sent as the read record's start time after conversion to whole seconds.
   */
  long pageFinishTime;
  ArticleDetailWebViewClient webViewClient;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_article_detail;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    DisplayMetrics dm = getResources().getDisplayMetrics();
    mDisplayDestiny = dm.density;
    Bundle args = getArguments();
    if (null != args) {
      try {
        // The proto arrives as a serialized ByteString. The delay is in milliseconds with a 10 s
        // floor: read time 30 gives 30000 ms, read time 5 gives 10000 ms.
        articleProto = ArticleModel.Article.parseFrom((ByteString) args.getSerializable(ARG_ARTICLE));
        builder = ArticleModel.ReadRecord.newBuilder();
        builder.setArticleId(articleProto.getId());
        mPushReadTimeDelay = Math.max(articleProto.getReadTime(), 10) * 1000;
        mCountDown = mPushReadTimeDelay;
      } catch (InvalidProtocolBufferException e) {
        // On a parse failure the fragment removes itself, and the null articleProto makes the
        // setup block below a no-op.
        FragmentManager fm = getFragmentManager();
        if (null != fm) {
          fm.beginTransaction().remove(ArticleDetailFragmentX.this).commit();
        }
      }
    }

    if (null != articleProto) {
      HLActionBar actionBar = mBridgeView.getNavBar();
      mBridgeView.getBackAction()
          .setTextSize((float) getResources().getDimensionPixelSize(R.dimen.dimen16dp));
      if (!articleProto.getHideToolbar()) {
        // Style 0 is the share and comment bar, and style 1 is the reward bar filled by
        // updateView. Any other style only shows a debug toast and inflates no bar.
        switch (articleProto.getToolbarStyle().getNumber()) {
        case 0:
          mBottomBarStub.setLayoutResource(R.layout.layout_article_detail_bottom_bar);
          bottomBar = mBottomBarStub.inflate();
          View v = bottomBar.findViewById(R.id.fragment_article_detail_toolbar_more);
          if (null != v) {
            v.setOnClickListener(mOnClickListener);
          }
          v = bottomBar.findViewById(R.id.share_weixin);
          if (null != v) {
            v.setOnClickListener(mOnClickListener);
          }
          v = bottomBar.findViewById(R.id.share_friends);
          if (null != v) {
            v.setOnClickListener(mOnClickListener);
          }
          // For a forbidden comment the comment button gets no listener and the hint shows the
          // forbidden text.
          if (!articleProto.getCommentForbid()) {
            v = bottomBar.findViewById(R.id.fragment_article_detail_toolbar_comment);
            if (null != v) {
              v.setOnClickListener(mOnClickListener);
            }
            ArticleData.AppConfig appConfig = mHLCache.getGlobalConfig();
            if (null != appConfig && !TextUtils.isEmpty(appConfig.getCommentHint())) {
              HLTextView textView = (HLTextView) bottomBar.findViewById(android.support.v4.R.id.text);
              if (null != textView) {
                textView.setHint(appConfig.getCommentHint());
              }
            }
          } else {
            HLTextView textView = (HLTextView) bottomBar.findViewById(android.support.v4.R.id.text);
            if (null != textView) {
              textView.setHint(R.string.fragment_article_list_comment_forbid);
            }
          }
          break;
        case 1:
          mBottomBarStub.setLayoutResource(R.layout.layout_fragment_article_detail_bottom_bar1);
          bottomBar = mBottomBarStub.inflate();
          bottomBar.findViewById(R.id.fragment_article_detail_toolbar_more).setOnClickListener(mOnClickListener);
          updateView(articleProto);
          break;
        default:
          ToastUtils.showDebug(getContext(), "unknown toolbar style");
          break;
        }
      }

      mBridgeView.setOnScrollChangedListener(new ScrollListener());

      /**
       * 视频播放
       */
      if (articleProto.getKind() == ArticleModel.Article.ArticleKind.video) {
        // Video articles get the player and the playVideo bridge handler. They get no touch
        // listener and no nav-bar actions.
        mVideoView = (HLVideoView) mVideoStub.inflate();
        mVideoView.findViewById(R.id.video_back).setOnClickListener(mOnClickListener);
        mVideoView.findViewById(R.id.share_friends).setOnClickListener(mOnClickListener);
        mVideoView.findViewById(R.id.share_weixin).setOnClickListener(mOnClickListener);
        mVideoView.findViewById(R.id.continue_btn).setOnClickListener(mOnClickListener);
        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
          @Override
          public boolean onError(IMediaPlayer mp, int what, int extra) {
            ToastUtils.show(getContext(), "视频无法播放");
            return true;
          }
        });
        mVideoView.setBridgeWebView(mBridgeView);
        mVideoView.setTitle(articleProto.getTitle());
        long now = System.currentTimeMillis();
        // preTime is 0 when the user never confirmed, so the day difference is positive and the
        // flag is true. Days are whole UTC days since the epoch, so a confirmation at 23:59 UTC
        // and a check at 00:01 UTC count as different days.
        long preTime = mVideoView.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE).getLong(NOWIFI_REMAIN, 0);
        // true when the non-wifi playback was last confirmed on an earlier day
        mPlayHandler = new PlayerVideoHandler(mVideoView, articleProto, now / DateUtils.DAY_IN_MILLIS - preTime / DateUtils.DAY_IN_MILLIS > 0);
        mBridgeView.registerHandler("playVideo", mPlayHandler);
      } else if (articleProto.getId() > 0) {
        mBridgeView.getBridgeView().setOnTouchListener(new WebViewTouchListener(this));
        // These three checks compare fixed literals. With "pxkx", only the favorite action (id 1)
        // is added, because only the negated second comparison is true.
        if (TextUtils.equals("pxkx", "hmkx")) {
          mFavAction = actionBar.addAction(3)
              .setIcon(R.drawable.icon_share);
        }

        if (!TextUtils.equals("pxkx", "yqkx")) {
          mFavAction = actionBar.addAction(1)
              .setIcon(R.drawable.icon_fav);
        }

        if (TextUtils.equals("pxkx", "ffl") && !articleProto.getCommentForbid()) {
          mCommentAction = actionBar.addAction(2)
              .setIcon(R.drawable.icon_comments);
        }

        actionBar.setOnActionClickListener(new HLActionBar.ActionClickListener() {
          @Override
          public boolean onActionClick(int id) {
            // A throttled click returns false, so the action bar treats it as unhandled.
            if (checkClickTimeFlag()) {
              return false;
            }
            switch (id) {
            case 3:
              mSocialCtrler.requestShareInfo(articleProto.getJobType(), articleProto.getId(), AppDataModel.ShareChannel.all);
              return true;
            case 1:
              if (mHLCache.getLoginUser() == null) {
                mHLRouter.openOAuth(getMainActivity(), null, null, null, null);
              } else {
                mOperateCtrler.collect(articleProto, !isCollection);
              }
              return true;

            case 2:
              // Status 0 saves the current position and asks the page to jump to the comments.
              // Status 1 animates back to the saved position over 1000 ms.
              if (mCommentIconStatus == 0) {
                mLastTimeReadPosition = mScrollValueCallback.getScrollPosition();
                mBridgeView.loadUrl("javascript:appLocToComment()");
              } else if (mCommentIconStatus == 1) {
                mBridgeView.loadUrl("javascript:$('html, body').animate({scrollTop: " + mLastTimeReadPosition
                    + "}, 1000);");
              }
              return true;
            }
            return false;
          }
        });
      }

      // The presenters are attached and the message listener set before loadArticle, so results
      // and timer messages have somewhere to arrive.
      mActivityCtrler.attach(this);
      mSocialCtrler.attach(this);
      mOperateCtrler.attach(this);
      mLHandler.setMessageListener(this);
      mArticleDetailCtrler.attach(this);

      // Sets the initial favorite state from the locally known collected ids; onCollectId repeats
      // this check when the ids arrive.
      if (mOperateCtrler.isCollected(articleProto.getId())) {
        isCollection = true;
        if (null != mFavAction) {
          mFavAction.setIcon(R.drawable.icon_fav_slt);
        }
      }

      mArticleDetailCtrler.loadArticle(articleProto.getId());


      Context context = getContext();
      if (null != context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (null != mSensorManager) {
          // Orientation events are delivered through mLHandler, throttled by SensorListener.
          mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
          sensorListener = new ArticleDetailFragmentX.SensorListener();
          mSensorManager.registerListener(sensorListener, mSensor, SensorManager.SENSOR_DELAY_GAME, mLHandler);
        }
      }
    }
  }

  @Override
  public boolean onBackPressed() {
    // Back is consumed only when the video view was fullscreen and has just left it.
    return null != mVideoView && mVideoView.exitFullScreenIfNeeded();
  }

  @Override
  public void onDestroyView() {
    // Pending timer messages are removed before the listener is cleared, so no timer fires into
    // the torn-down view.
    removeDelayMessage();
    mLHandler.clearMessageListener();
    mSocialCtrler.detach();
    mActivityCtrler.detach();
    mArticleDetailCtrler.detach();
    mOperateCtrler.detach();
    if (null != mVideoView) {
      mVideoView.release();
    }
    // sensorListener is set only after a successful getSystemService, so it also guards the
    // unregister call.
    if (null != sensorListener) {
      mSensorManager.unregisterListener(sensorListener, mSensor);
    }
    velocityTracker.recycle();
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (mPlayHandler != null) {
      mPlayHandler.onResume();
    }
    // Resumes the countdown with what is left. For example, a 10000 ms delay paused after 4000 ms
    // is rescheduled for 6000 ms. A non-positive remainder is never rescheduled.
    if (mCountDown > 0) {
      mStartTimePoint = System.currentTimeMillis();
      mLHandler.sendEmptyMessageDelayed(POST_ACTION, mCountDown);
    }

    // Restarts page polling only while a config is set and the interval is positive;
    // removeArticleProgressTimer sets it to -1.
    if (null != mJsOnObject && mJsOnInterval > 0) {
      mLHandler.sendEmptyMessageDelayed(COUNT_DOWN_ON_EVENT, mJsOnInterval);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (mPlayHandler != null) {
      mPlayHandler.onPause();
    }
    long now = System.currentTimeMillis();
    // The remainder keeps dropping even after POST_ACTION has fired. A 10000 ms delay that fired
    // and was paused 2000 ms later leaves -2000, so onResume does not post the record again.
    mCountDown = mCountDown - (now - mStartTimePoint);
    removeDelayMessage();
  }

  @Override
  public BridgeWebViewClient getWebViewClient() {
    // A new client is built on each call, and it holds this fragment.
    return new ArticleDetailWebViewClient(this);
  }

  private void removeDelayMessage() {
    mLHandler.removeMessages(COUNT_DOWN_ON_EVENT);
    mLHandler.removeMessages(POST_ACTION);
  }

  @Override
  protected void registerHandler() {
    super.registerHandler();
    // The page starts and stops progress polling through these two bridge calls. Removing clears
    // the config so neither handleMessage nor onResume restarts it.
    mBridgeView.registerHandler("startArticleProgressTimer", new StartProgressHandler(ArticleDetailFragmentX.this));
    mBridgeView.registerHandler("removeArticleProgressTimer", new BridgeHandler() {
      @Override
      public void onHandler(String data, CallbackFunction function) {
        mLHandler.removeMessages(COUNT_DOWN_ON_EVENT);
        mJsOnInterval = -1;
        mJsOnObject = null;
      }
    });
  }

  /**
   * The first poll is sent at once; handleMessage then reschedules each poll mJsOnInterval ms
   * later.
   */
  public void startProgressTimer(int interval, String onClick, JSONObject onObject) {
    mJsOnInterval = interval;
    mOnClickName = onClick;
    mJsOnObject = onObject;
    mCountDownView.setVisibility(View.VISIBLE);
    mCountDownView.setOnClickListener(mOnClickListener);
    mLHandler.sendMessageNow(COUNT_DOWN_ON_EVENT, null);
  }

  protected void showShareToolbar(int jobType, int articleId) {
    // Reuses the share toolbar if one is already built and otherwise asks the social presenter to
    // fetch it.
    if (mShareToolBar != null) {
      mShareToolBar.show();
    } else {
      mSocialCtrler.requestShareToolbar(jobType, articleId);
    }
  }

  protected void getShareInfo(int jobType, int articleId, AppDataModel.ShareChannel shareTo) {
    mSocialCtrler.requestShareInfo(jobType, articleId, shareTo);
  }

  @Override
  public void onCommentResult(CommentModel.CommentResponse commentResponse, Exception ex) {
    super.onCommentResult(commentResponse, ex);
    // After a successful comment the article is reloaded so the comment count badge updates.
    if (null != commentResponse) {
      mArticleDetailCtrler.loadArticle(articleProto.getId());
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    try {
      if (mVideoView != null) {
        // Acts only on the return to portrait, which is when a login prompt deferred during video
        // playback is shown.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
          mVideoView.uncheckScreenToggle();
          if (mShowLoginPopupDialog) {
            showLoginPopupDialog();
          }
        }
      }
    } catch (Exception ex) {
    }
  }

  private void showLoginPopupDialog() {
    // Clears the deferred flag first so the prompt is shown only once.
    mShowLoginPopupDialog = false;
    PopupDialog.showImageResource(getChildFragmentManager(), R.drawable.popup_login, 0, false, false,
        new PopupDialog.PopupListener() {
          @Override
          public void onImageClick(PopupDialog dialog) {
            dialog.dismiss();
            mHLRouter.openOAuth(getActivity(), null, null, null, null);
          }

          @Override
          public void onCloseClick(PopupDialog dialog) {
            dialog.dismiss();
          }

          @Override
          public void onAutoDismiss(PopupDialog dialog) {
          }
        });
  }

  private void updateCommentCount(int count) {
    // A zero count leaves the badge unchanged, and so does a missing comment action, which exists
    // only under the nav-bar condition above. A count of 1500 shows "999+".
    if (count == 0 || null == mCommentAction) {
      return;
    }
    String text = count > 999 ? "999+" : String.valueOf(count);
    mCommentAction.badge().setText(text).setOffset(0.5f, -0.4f).show();
  }

  private void updateView(ArticleModel.Article article) {
    if (null == article) {
      return;
    }

    if (null != bottomBar) {
      // Rewards are in hundredths, and the larger one is shown. For example, read 50 and share 120
      // gives 120, formatted as 1.2.
      int gold = Math.max(article.getReadReward(), article.getShareReward());
      HLTextView textView = (HLTextView) bottomBar.findViewById(R.id.gold);
      if (null != textView) {
        textView.setText(getString(R.string.fragment_article_detail_button_bar_format1, gold / 100f));
      }
    }
  }

  @Override
  public void onSuccess(ArticleModel.Article article, Exception ex) {
    if (null != ex) {
      ExceptionHandler.showErrorWithMessage(getContext(), ex, TAG);
    } else {
      if (null != article) {
        // Fields set in the loaded article override the copy parsed from the arguments.
        articleProto = articleProto.toBuilder().mergeFrom(article).build();
        updateCommentCount(article.getCommentCount());
        updateView(article);
      }
    }

    // Browse history is recorded even when loading failed, using whatever articleProto holds.
    mOperateCtrler.addBrowseHistory(articleProto);
  }

  @Override
  public void onReadArticle(int before, final ArticleModel.ReadActionResponse readResult) {
    if (isDestroyView()) {
      return;
    }

    // The reward overlay is inflated once on demand. If that fails the views stay null and the
    // whole block below, including the finishSubmit call, is skipped.
    if (null == mWelfareView) {
      try {
        mWelfareStub.setLayoutResource(R.layout.layout_reading_article_welfare);
        mWelfareView = mWelfareStub.inflate();
        mWelfareView.setVisibility(View.GONE);
        mWelfareNumView = (HLTextView) mWelfareView.findViewById(R.id.num);
        mWelfareUnitView = (HLTextView) mWelfareView.findViewById(R.id.unit);
        mWelfareTipView = (HLTextView) mWelfareView.findViewById(R.id.tips);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    if (null != mWelfareView && null != mWelfareTipView && null != mWelfareUnitView
            && null != mWelfareNumView) {
      // 1: awarded, -1: restart the read timer, -10: not logged in
      if (before == 1) {
        // Gold is shown as an integer. Money is in hundredths, so 250 is formatted as 2.5.
        ArticleModel.ReadActionResponse.AwardType awardType = readResult.getAwardType();
        if (awardType == ArticleModel.ReadActionResponse.AwardType.GOLD) {
          mWelfareUnitView.setText(getText(R.string.fragment_article_login_header_unit_gold));
          mWelfareNumView.setText(String.valueOf(readResult.getGold()));
          mWelfareNumView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
              .getDimensionPixelSize(R.dimen.activity_main_read_article_text_size3));
        } else if (awardType == ArticleModel.ReadActionResponse.AwardType.MONEY) {
          mWelfareUnitView.setText(getText(R.string.fragment_article_login_header_unit_money));
          mWelfareNumView.setText(getString(R.string.fragment_user_login_header_award_format,
                  readResult.getMoney() / 100f));
          mWelfareNumView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
              .getDimensionPixelSize(R.dimen.activity_main_read_article_text_size4));
        }
        String tipMessage = readResult.getTip();

        // With no tip from the server, the tip falls back to the read count and the configured
        // read limit.
        if (TextUtils.isEmpty(tipMessage)) {
          ArticleData.AppConfig appConfig = mHLCache.getGlobalConfig();
          if (null != appConfig) {
            tipMessage = getString(R.string.fragment_user_login_header_tip_format, readResult.getReadCount(),
                appConfig.getReadLimit());
          }
        }
        mWelfareTipView.setText(tipMessage);
        mWelfareView.setVisibility(View.VISIBLE);
        // The overlay hides itself after 2400 ms.
        mWelfareView.postDelayed(new Runnable() {
          @Override
          public void run() {
            if (null != mWelfareView) {
              mWelfareView.setVisibility(View.GONE);
            }
          }
        }, 2400);
      } else if (before == -1) {
        // The countdown restarts with the full read delay, not the remainder.
        mCountDown = mPushReadTimeDelay;
        mStartTimePoint = System.currentTimeMillis();
        mLHandler.sendEmptyMessageDelayed(POST_ACTION, mCountDown);
      } else if (before == -10) {
        // During playback the prompt is deferred until onConfigurationChanged sees portrait again.
        if (null != mVideoView && mVideoView.isPlaying()) {
          mShowLoginPopupDialog = true;
        } else {
          showLoginPopupDialog();
        }
      }

      // Passes the result code and the JSON-quoted response to the page, or "none" when there is
      // no response. For example, code -1 with body {"a":1} calls fn(-1, "{\"a\":1}").
      if (null != mBridgeView && null != mJsOnObject && mJsOnObject.has("finishSubmit")) {
        try {
          String jsonStr = "none";
          if (null != readResult) {
            jsonStr = readResult.getJson();
          }
          mBridgeView.evaluateJs(mJsOnObject.getString("finishSubmit") + "(" + before + ", " + JSONObject.quote(jsonStr) + ");", null);
        } catch (JSONException e) {
        }
      }
    }
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case COUNT_DOWN_ON_EVENT:
      if (null != mJsOnObject && null != mBridgeView) {
        try {
          // The page returns its progress as a string; non-numeric results are ignored.
          if (mJsOnObject.has("progress")) {
            mBridgeView.evaluateJs(mJsOnObject.getString("progress") + "();", new ValueCallback() {
              @Override
              public void onReceiveValue(Object value) {
                handleProgress((String) value);
              }

              public void handleProgress(String value) {
                try {
                  float process = Float.parseFloat(value);
                  Logger.log(TAG, "process: " + process);
                  mCountDownView.setProcess(process);
                } catch (Exception ex) {
                }
              }
            });
          }

          if (mJsOnObject.has("submit")) {
            mBridgeView.evaluateJs(mJsOnObject.getString("submit") + "();", new ValueCallback() {
              @Override
              public void onReceiveValue(Object value) {
                handleSubmit((String) value);
              }

              public void handleSubmit(String value) {
                // An empty or "null" result means there is nothing to submit. Any other result is
                // read as Base64 and sent as the read action's payload.
                if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value)) {
                  _readArticleParamsBuilder.setArticleId(articleProto.getId());
                  _readArticleParamsBuilder.setData(ByteString.copyFrom(Base64.decode(value, Base64.DEFAULT)));
                  mArticleDetailCtrler.readArticle(_readArticleParamsBuilder.build());
                }
              }
            });
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        // Keeps polling every mJsOnInterval ms while a config is set; removeDelayMessage or
        // removeArticleProgressTimer stops it.
        mLHandler.sendEmptyMessageDelayed(COUNT_DOWN_ON_EVENT, mJsOnInterval);
      }
      break;
    case POST_ACTION:
      // A null builder means the article never parsed, so there is nothing to post.
      if (null == builder) {
        return;
      }
      // Both times are epoch seconds narrowed to int.
      builder.setStartTime((int) (pageFinishTime / DateUtils.SECOND_IN_MILLIS));
      builder.setEndTime((int) (System.currentTimeMillis() / DateUtils.SECOND_IN_MILLIS));
      builder.setReadType(ArticleModel.ReadRecord.ReadType.default_);
      // The collected touches move into the record and the list is cleared, so a later record does
      // not resend them.
      if (null != touches && touches.size() > 0) {
        builder.addAllTouches(touches);
        touches.clear();
      }
      mArticleDetailCtrler.postReadRecord(builder.build());
      break;
    default:
      break;
    }
  }

  @Override
  public void onFavoriteResult(ArticleModel.Article article, boolean collect, Exception ex) {
    if (null != ex) {
      ExceptionHandler.showErrorWithMessage(getContext(), ex, TAG);
    } else {
      isCollection = collect;
      if (collect) {
        // The toggled state decides which icon mFavAction shows next.
        mFavAction.setIcon(R.drawable.icon_fav_slt);
      } else {
        mFavAction.setIcon(R.drawable.icon_fav);
      }
    }
  }

  /**
   * Mirrors the favorite state; a tap on the favorite action requests its inverse.
   */
  private boolean isCollection;

  @Override
  public void onCleanBrowse(Exception ex) {

  }

  @Override
  public void onCollectId(Set<Integer> ids) {
    // Can only turn the favorite state on; an article that is not collected leaves the icon as it
    // is.
    if (mOperateCtrler.isCollected(articleProto.getId())) {
      isCollection = true;
      if (null != mFavAction) {
        mFavAction.setIcon(R.drawable.icon_fav_slt);
      }
    }
  }

  /**
   * Compares the current scroll position with the comment element's top returned by
   * appCommentElemTop. At scroll 800 with the top at 600 it switches to the top icon, and at
   * scroll 400 it switches back.
   */
  private final class CommentScrollCallback implements ValueCallback {
    private float scrollPosition;

    @Override
    public void onReceiveValue(Object value) {
      applyScrollValue((String) value);
    }

    public void applyScrollValue(String value) {
      if (null == mCommentAction) {
        return;
      }
      try {
        float valueFloat = Float.valueOf(value);
        // When the two values are equal, both branches run in turn, and the state ends at 0 with
        // the comment icon.
        if (scrollPosition >= valueFloat && mCommentIconStatus == 0) {
          mCommentIconStatus = 1;
          mCommentAction.setIcon(R.drawable.icon_top);
        }

        if (scrollPosition <= valueFloat && mCommentIconStatus == 1) {
          mCommentIconStatus = 0;
          mCommentAction.setIcon(R.drawable.icon_comments);
        }
      } catch (NumberFormatException ex) {
      }
    }

    public void setScrollPosition(float value) {
      // Converts device pixels to CSS pixels: 1200 px at density 3 becomes 400.
      scrollPosition = value / mDisplayDestiny;
    }

    public float getScrollPosition() {
      return scrollPosition;
    }
  }

  private final class ScrollListener implements BridgeWebViewX5.OnScrollListener {
    private long lastScrollTime;

    @Override
    public void onScrollChanged(int t, int oldt, int controlSize, int viewSize) {
      if (isDestroyView() || null == mBridgeView) {
        return;
      }

      long now = System.currentTimeMillis();
      // The element-top query runs at most once per 200 ms, but the page's scroll hook gets every
      // event. Both use the previous offset oldt.
      if ((now - lastScrollTime) > 200) {
        mScrollValueCallback.setScrollPosition(oldt);
        mBridgeView.evaluateJs("appCommentElemTop()", mScrollValueCallback);
        lastScrollTime = now;
      }
      mBridgeView.evaluateJs("if($app.on.scroll) $app.on.scroll(" + oldt + ");", null);
    }
  }

  /**
   * Builds the arguments: the page URL, the hybrid config, the serialized article and the preload
   * image name.
   */
  public static ArticleDetailFragmentX newInstance(ArticleModel.Article article) {
    Bundle bundle = new Bundle();
    bundle.putString("arg_basic_url", article.getUrl());
    JSONObject json;
    try {
      Uri it = Uri.parse(article.getUrl());
      String rawJson = it.getQueryParameter("pppppppp");
      // Any failure reading the config from the URL falls back to an empty object, which is then
      // filled with defaults.
      json = new JSONObject(decodeParams(rawJson));
    } catch (Exception ex) {
      json = new JSONObject();
    }

    try {
      // Defaults are added only for keys the URL config lacks; video articles always get
      // hideNavBar.
      if (!json.has("backButtonImage")) {
        json.put("backButtonImage", "nav_back");
      }

      if (!json.has("backButtonTitle")) {
        json.put("backButtonTitle", "返回");
      }

      if (!json.has("closeButtonImage")) {
        json.put("closeButtonImage", "icon_close");
      }

      if (!json.has("useWebTitle")) {
        json.put("useWebTitle", false);
      }

      if (article.getKind() == ArticleModel.Article.ArticleKind.video) {
        json.put("hideNavBar", true);
      }
    } catch (JSONException ex) {
      ex.printStackTrace();
    }
    bundle.putString("arg_hybrid_config", json.toString());
    bundle.putBoolean("arg_debug", false);
    // Stored as a ByteString and parsed back in onViewCreated.
    bundle.putSerializable(ARG_ARTICLE, article.toByteString());
    bundle.putString("preloadImage", "loading_article");

    ArticleDetailFragmentX fragment = new ArticleDetailFragmentX();
    fragment.setArguments(bundle);
    return fragment;
  }

  private final class SensorListener implements SensorEventListener {
    private long lastEventTime;
    private boolean accuracyLogPending;

    @Override
    public void onSensorChanged(SensorEvent event) {
      long now = System.currentTimeMillis();
      // Accepts at most one reading per 666 ms and keeps a reference to that event's values array.
      if (now - lastEventTime > 666) {
        lastEventTime = now;
        accuracyLogPending = true;
        orientations = event.values;
      }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
      // Logs an accuracy change at most once for each accepted sensor reading.
      if (accuracyLogPending) {
        accuracyLogPending = false;
        Logger.d(TAG, "name: " + sensor.getName() + " accuracy: " + accuracy);
      }
    }
  }
}
