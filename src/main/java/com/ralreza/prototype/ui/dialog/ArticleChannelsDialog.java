/*
 * Dialog that lets the user arrange news channels between two grids: the shown channels, which can
 * be reordered by dragging in edit mode, and the extra channels. Both lists arrive as protobuf
 * byte arrays in the arguments built by newInstance and are parsed in onCreate. A tap starts a
 * move: the tapped cell is snapshotted, the item is appended hidden to the other adapter, and a
 * short-delayed handler message measures the target cell and animates the snapshot across a window
 * overlay. When the animation ends, the hidden item is shown and the source item is removed. On
 * dismiss the listener receives both lists if anything moved; outside edit mode, a tap on a shown
 * channel selects it instead.
 */
package com.ralreza.prototype.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.widget.HLButton;
import com.ralreza.library.widget.HLTextView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.data.proto.ArticleModel.ArticleEnums;
import com.ralreza.prototype.ui.base.BaseDialogFragment;
import com.ralreza.prototype.ui.widget.dragsort.DragSortView;
import com.ralreza.prototype.ui.widget.dragsort.ExtraChannelAdapter;
import com.ralreza.prototype.ui.widget.dragsort.SortAdapter;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 自定义新闻频道顺序
 */
public class ArticleChannelsDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener, DelayedHandler.MessageListener, SortAdapter.OnItemMoveListener {

    /**
     * The first two keys hold an ArrayList of protobuf-encoded ArticleEnums byte arrays, written
     * by newInstance and read back in onCreate.
     */
    public static final String ARG_CHANNELS = "arg_cnt";
    public static final String ARG_EXTRA_CHANNELS = "arg_extra";
    public static final String ARG_NEW_CATE = "arg_new_cate";
    /**
     * Message codes checked by handleMessage. MSG_MOVE_TO_CNT is posted for taps in the shown grid
     * and animates toward the extra grid. MSG_MOVE_TO_EXTRA is posted for taps in the extra grid
     * and animates toward the shown grid.
     */
    private static final int MSG_MOVE_TO_CNT = 1;
    private static final int MSG_MOVE_TO_EXTRA = 2;
    /**
     * Keys in a move message's data Bundle: the tapped item's text location in window coordinates,
     * and the adapter position to remove once the move finishes.
     */
    private static final String KEY_START_LOCATION = "start_location";
    private static final String KEY_REMOVE_POSITION = "remove_position";
    /**
     * Delivers the delayed move messages to handleMessage once onViewCreated registers this dialog
     * as its listener.
     */
    @Inject
    DelayedHandler handler;

    @BindView(R.id.grid_show)
    DragSortView cntChannelView;

    @BindView(R.id.grid_hide)
    DragSortView extraChannelView;

    @BindView(R.id.completed)
    HLButton completedView;

    @BindView(R.id.label1)
    HLTextView label1;

    @BindView(R.id.label2)
    HLTextView label2;

    /**
     * Snapshot of the tapped cell. It is set in onItemClick and read back in handleMessage when
     * the delayed message arrives.
     */
    private ImageView dragImage;
    private ExtraChannelAdapter extraAdapter;
    private SortAdapter cntAdapter;
    /**
     * Set by any move between the grids and by drag reordering. Nothing in this class clears it
     * again.
     */
    private boolean changed;// 选项改变才回调
    /**
     * Toggled by the completed button. While it is false, taps in the shown grid select a category
     * instead of moving it.
     */
    private boolean editing;

    private final String TAG = ArticleChannelsDialog.class.getSimpleName();

    private ChannelChangeListener listener;
    private List<ArticleModel.ArticleEnums> cntChannels;
    private List<ArticleModel.ArticleEnums> extraChannels;
    private String selectedCategory;
    /**
     * True from the start to the end of a move animation; onItemClick ignores move taps while it
     * is set.
     */
    private boolean animating = false;
    /**
     * The host activity's window; addOverlayLayer adds the animation overlay to its decor view.
     */
    private Window window;

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so that handler is already set when later lifecycle
        // methods use it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A key that is absent, or that maps to an empty list, leaves the matching field null.
        // Entries that fail to parse are skipped, so a parsed list can be shorter than the
        // argument list.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(ARG_CHANNELS)) {
                // The unchecked cast relies on newInstance having stored an ArrayList of byte
                // arrays under this key.
                List<byte[]> channels = (List<byte[]>) bundle.getSerializable(ARG_CHANNELS);
                if(channels!=null && channels.size()>0 ) {
                    cntChannels = new ArrayList<>(channels.size());
                    for (byte[] c : channels) {
                        try {
                            cntChannels.add(ArticleEnums.parseFrom(c));
                        } catch (InvalidProtocolBufferException e) {
                        }
                    }
                }
            }
            if (bundle.containsKey(ARG_EXTRA_CHANNELS)) {
                List<byte[]> channels = (List<byte[]>) bundle.getSerializable(ARG_EXTRA_CHANNELS);
                if(channels!=null && channels.size()>0 ) {
                    extraChannels = new ArrayList<>(channels.size());
                    for (byte[] c : channels) {
                        try {
                            extraChannels.add(ArticleEnums.parseFrom(c));
                        } catch (InvalidProtocolBufferException e) {
                        }
                    }
                }
            }
        }
        setFullScreen();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Activity activity = getActivity();
        // With no host activity, nothing below runs: the handler gets no listener, the grids get
        // no adapters and the button gets no click handler.
        if(activity == null){
            return;// 防止宿主销毁导致的问题
        }

        // From here on, delayed move messages come back to handleMessage on this dialog.
        handler.setMessageListener(this);

        window = activity.getWindow();

        /*
         * 初始化数据
         */
        cntAdapter = new SortAdapter(R.layout.layout_channel_item1);
        // The shown grid's adapter reports drag reorders through onItemMoved, which marks the
        // channels as changed.
        cntChannelView.setAdapter(cntAdapter);
        cntAdapter.setOnItemMoveListener(this);
        cntChannelView.setOnItemClickListener(this);

        extraAdapter = new ExtraChannelAdapter(R.layout.layout_channel_item2);
        extraChannelView.setAdapter(extraAdapter);
        extraChannelView.setOnItemClickListener(this);

        // Toggles edit mode. The button and label texts switch between two string sets, both
        // adapters switch their editing state, and only the shown grid gets drag-to-reorder.
        completedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editing) {
                    editing = false;

                    completedView.setText(R.string.fragment_article_channel_button1);
                    label1.setText(R.string.fragment_article_channel_label1);
                    label2.setText(R.string.fragment_article_channel_label2);

                    cntAdapter.setEditing(false);
                    extraAdapter.setEditing(false);
                    cntChannelView.setEnableDrag(false);
                } else {
                    editing = true;

                    completedView.setText(R.string.fragment_article_channel_button2);
                    label1.setText(R.string.fragment_article_channel_label3);
                    label2.setText(R.string.fragment_article_channel_label4);

                    cntAdapter.setEditing(true);
                    extraAdapter.setEditing(true);
                    cntChannelView.setEnableDrag(true);
                }
            }
        });

        // Either list may still be null here when no channels of that kind were passed in the
        // arguments.
        cntAdapter.setData(cntChannels);

        extraAdapter.setData(extraChannels);
    }

    @Override
    public void onDestroyView() {
        // handleMessage reads the grids' children, so the handler is released together with the
        // views.
        handler.release();
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article_channels;
    }

    /**
     * Flies a snapshot view from src to dest. The snapshot is placed on a fresh overlay at its own
     * window location, a 300 ms translation runs on it, and at the end it is removed and the two
     * adapters are updated. parent is the grid the tap came from, which decides which adapter
     * reveals its appended item and which removes its source item.
     */
    private void animateItem(View view, int[] src, int[] dest, GridView parent) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        // 将该View放置到透明的覆盖层
        ViewGroup content = addOverlayLayer();
        // The snapshot's window location becomes its margins on the overlay, and the translation
        // deltas below are relative to that placement.
        View animView = addViewAt(content, view, xy);
        // 创建平移动画
        TranslateAnimation animation = new TranslateAnimation(src[0], dest[0], src[1], dest[1]);
        // Example: src (40, 900) and dest (300, 200) slide the snapshot from an offset of 40, 900
        // to an offset of 300, 200 over 300 ms.
        animation.setDuration(300);
        AnimationSet animationSet = new AnimationSet(true);
        // The snapshot does not stay at dest after the animation; it is removed in onAnimationEnd
        // anyway.
        animationSet.setFillAfter(false);
        animationSet.addAnimation(animation);
        animView.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 动画刚开始，控制点击事件无效
                animating = true;
            }

            // For a move out of the shown grid, the item appended to the extra grid is revealed
            // and the source item is removed from the shown grid; the else branch mirrors this.
            // animating is cleared only after both adapters are updated.
            @Override
            public void onAnimationEnd(Animation animation) {
                // 清除View
                content.removeView(animView);
                // 频道点击
                if (parent == cntChannelView) {
                    extraAdapter.setLastVisible(true);
                    extraAdapter.notifyDataSetChanged();
                    cntAdapter.removeItem();
                } else {
                    cntAdapter.setLastVisible(true);
                    cntAdapter.notifyDataSetChanged();
                    extraAdapter.removeItem();
                }
                // 动画完成，不管是不是连续点击，都会识别点击事件
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Adds a new full-size LinearLayout as a child of the decor view, so the snapshot draws above
     * the dialog content. Each call adds a fresh layer.
     */
    private ViewGroup addOverlayLayer() {
        ViewGroup content = (ViewGroup) window.getDecorView();
        LinearLayout content2 = new LinearLayout(getContext());
        content2.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        content.addView(content2);
        return content2;
    }

    /**
     * The view is laid out at its window position by margins inside the full-size overlay. For
     * example, xy (120, 340) gives leftMargin 120 and topMargin 340.
     */
    private View addViewAt(ViewGroup content, View view, int[] xy) {
        int x = xy[0];
        int y = xy[1];
        content.addView(view);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps in the extra grid move the item to the shown grid whether or not edit mode is on.
        if (parent == extraChannelView) {
            if (animating) {
                return;// 点击无效
            }
            // 1、创建移动的View
            dragImage = createDragImage(view);
            if (dragImage != null) {
                // 2、计算移动的坐标
                TextView target = (TextView) view.findViewById(R.id.item_text);
                int[] xy = new int[2];
                target.getLocationInWindow(xy);
                // 3、添加item到显示频道的末尾
                ArticleEnums item = (ArticleEnums) parent.getAdapter().getItem(position);
                // The item is appended hidden so the snapshot can fly to its cell; onAnimationEnd
                // makes it visible.
                cntAdapter.setLastVisible(false);
                cntAdapter.addItem(item);
                // 4、延迟移除选项
                changed = true;// 选项改变了！
                // 数据传递
                Bundle bundle = new Bundle();
                bundle.putIntArray(KEY_START_LOCATION, xy);
                bundle.putInt(KEY_REMOVE_POSITION, position);
                Message msg = handler.obtainMessage();
                msg.what = MSG_MOVE_TO_EXTRA;
                msg.setData(bundle);
                // The move is posted with a short delay instead of running inline, so the appended
                // cell can be in the grid before handleMessage reads its location.
                handler.sendMessageDelayed(msg, 5);
            }

        } else { // 选中分类或删除分类
            // Taps in the shown grid move the item to the extra grid only in edit mode; otherwise
            // they select a category.
            if (editing) {
                if (animating) {
                    return;// 点击无效
                }
                // 1、创建移动的View
                dragImage = createDragImage(view);
                if (dragImage != null) {
                    // 2、计算移动的坐标
                    TextView target = (TextView) view.findViewById(R.id.item_text);
                    int[] xy = new int[2];
                    target.getLocationInWindow(xy);
                    // 3、添加item到hide的末尾
                    ArticleEnums item = cntAdapter.getChannel(position);
                    extraAdapter.setLastVisible(false);
                    extraAdapter.addItem(item);
                    // 4、延迟移除选项
                    Bundle bundle = new Bundle();
                    bundle.putIntArray(KEY_START_LOCATION, xy);
                    bundle.putInt(KEY_REMOVE_POSITION, position);
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_MOVE_TO_CNT;
                    msg.setData(bundle);
                    handler.sendMessageDelayed(msg, 5);
                }
                changed = true;// 选项改变了！

            } else {// 选中
                // Outside edit mode, a tap reports the tapped channel's key and closes the dialog;
                // onDismiss then still reports channel changes if any were made.
                selectedCategory = cntAdapter.getData().get(position).getKey();
                if (listener != null) {
                    listener.onCategorySelected(selectedCategory);
                }
                dismiss();
            }
        }
    }

    /**
     * Clears any stale drawing cache, then turns caching on to take a bitmap of the view and turns
     * it off again. The result is wrapped in an unattached ImageView that animateItem later adds
     * to the overlay.
     */
    private ImageView createDragImage(View view) {
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        // 创建移动的Item
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(cache);
        return imageView;
    }

    @OnClick(R.id.close)
    public void close() {
        dismiss();
    }

    @Override
    public void onItemMoved(int orginPos, int lastPos) {
        changed = true;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_MOVE_TO_CNT: {
                // 计算移动的坐标
                int[] dest = new int[2];
                // The end point is the window location of the grid's last visible child, which is
                // meant to be the hidden cell appended in onItemClick.
                View last = extraChannelView.getChildAt(extraChannelView.getLastVisiblePosition());
                last.getLocationInWindow(dest);
                // 获取动画的起始位置
                Bundle bundle = msg.getData();
                int[] src = bundle.getIntArray(KEY_START_LOCATION);
                int position = bundle.getInt(KEY_REMOVE_POSITION);
                // 开始动画
                animateItem(dragImage, src, dest, cntChannelView);
                // The source position is handed to the adapter now, before the animation ends and
                // onAnimationEnd calls removeItem on that adapter.
                cntAdapter.setRemovePosition(position);
            }
            break;
            case MSG_MOVE_TO_EXTRA: {
                // 计算移动的坐标
                int[] dest = new int[2];
                View last = cntChannelView.getChildAt(cntChannelView.getLastVisiblePosition());
                last.getLocationInWindow(dest);
                // 获取动画的起始位置
                Bundle bundle = msg.getData();
                int[] src = bundle.getIntArray(KEY_START_LOCATION);
                int position = bundle.getInt(KEY_REMOVE_POSITION);
                // 开始动画
                animateItem(dragImage, src, dest, extraChannelView);
                extraAdapter.setRemovePosition(position);
            }
            break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The channel state is saved and reported before the base class handles the dismissal.
        saveChannelState();
        super.onDismiss(dialog);
    }

    /**
     * Only when changed: the adapters' current lists become the stored state and are passed to the
     * listener. Without a listener, the fields are still updated.
     */
    private void saveChannelState() {
        if (changed) {
            // 1、保存频道改动
            cntChannels = cntAdapter.getData();
            extraChannels = extraAdapter.getData();
            // 回调
            if (listener != null) {
                listener.onChannelsChanged(cntChannels,extraChannels);
            }
        }
    }

    public void setOnChannelChangeListener(ChannelChangeListener listener) {
        this.listener = listener;
    }

    // ========================================================= 回调接口
    public interface ChannelChangeListener {
        /**
         * 频道发生变化
         */
        void onChannelsChanged(List<ArticleModel.ArticleEnums> cntChannels, List<ArticleModel.ArticleEnums> extraChannel);

        /**
         * 选择了分类
         *
         * @param category 分类
         */
        void onCategorySelected(String category);
    }

    /**
     * Encodes each channel with toByteArray into an ArrayList stored under its key. For example,
     * two shown channels and no extra channels give ARG_CHANNELS with two byte arrays and no
     * ARG_EXTRA_CHANNELS entry, so onCreate leaves extraChannels null.
     */
    public static ArticleChannelsDialog newInstance(List<ArticleModel.ArticleEnums> channels,List<ArticleModel.ArticleEnums> extraChannels) {
        Bundle args = new Bundle();
        if(channels!=null && channels.size()>0 ) {
            ArrayList<byte[]> bytes = new ArrayList<>(channels.size());
            for (ArticleEnums c : channels) {
                bytes.add(c.toByteArray());
            }
            args.putSerializable(ARG_CHANNELS, bytes);
        }
        if(extraChannels!=null && extraChannels.size()>0 ) {
            ArrayList<byte[]> bytes = new ArrayList<>(extraChannels.size());
            for (ArticleEnums c : extraChannels) {
                bytes.add(c.toByteArray());
            }
            args.putSerializable(ARG_EXTRA_CHANNELS, bytes);
        }
        ArticleChannelsDialog fragment = new ArticleChannelsDialog();
        fragment.setArguments(args);
        return fragment;
    }
}
