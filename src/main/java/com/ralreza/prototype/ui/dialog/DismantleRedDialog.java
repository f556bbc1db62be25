/*
 * Shows a red-packet dialog with two faces: root1, which holds three lines of text and a tappable
 * image, and root2, which holds the result. Tapping the image sets busy, starts an endless spin
 * about the Y axis and calls the DismantleListener. The caller then either calls reset() to return
 * to the first face, or calls showResult() to fill root2 and play a chained shrink, lift, grow and
 * pop animation. The busy flag is shared by these methods and by the animation callbacks, and it
 * blocks closing and repeat taps while a request or the result animation is running. show() must
 * set the texts and the listener before the view is created, because onViewCreated reads them.
 */
package com.ralreza.prototype.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralreza.library.widget.HLImageView;
import com.ralreza.library.widget.HLTextView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.data.proto.ActionResult.ExitResult;
import com.ralreza.prototype.ui.base.BaseDialogFragment;

public class DismantleRedDialog extends BaseDialogFragment {

    /**
     * root1 is the face shown first, and root2 is the result face that showResult() reveals.
     */
    @BindView(R.id.root1)
    View root1;
    @BindView(R.id.root2)
    View root2;

    @BindView(R.id.dismantle)
    HLImageView dismantle;
    @BindView(R.id.close)
    View close;
    @BindView(R.id.fail)
    View fail;

    @BindView(R.id.bg2)
    View bg2;
    @BindView(R.id.head_bg)
    View headBg;
    @BindView(R.id.text11)
    HLTextView text11;
    @BindView(R.id.text21)
    HLTextView text21;
    @BindView(R.id.text31)
    HLTextView text31;
    @BindView(R.id.text12)
    HLTextView text12;
    @BindView(R.id.text22)
    HLTextView text22;
    @BindView(R.id.text32)
    HLTextView text32;
    @BindView(R.id.money)
    HLTextView money;
    @BindView(R.id.action)
    HLTextView action;

    /**
     * Length in milliseconds of one spin turn and of each timed stage of the result animation; the
     * lift stage sets no duration and uses the animator default instead.
     */
    private final long animDuration = 500L;
    /**
     * Built in onViewCreated, so dismantle(), reset() and showResult() must not run before the
     * view exists, or this field is null.
     */
    private AnimatorSet spinAnimatorSet;
    private ActionListener actionListener;
    /**
     * Copied from the red packet info in show() and applied to text11, text21 and text31 once the
     * view exists.
     */
    private String firstText;
    private String secondText;
    private String thirdText;
    /**
     * True from a tap on the image until reset() runs or the result animation ends or is canceled;
     * while it is true, taps on the image and on close are ignored.
     */
    private boolean busy;
    private DismantleListener dismantleListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_dismantle_red;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // show() set these fields before the fragment's view was created, so they are ready here.
        text11.setText(firstText);
        text21.setText(secondText);
        text31.setText(thirdText);

        // One turn goes from 0 to 360 degrees about the vertical axis every animDuration at
        // constant speed; a repeat count of -1 repeats it without end, so it runs until end() is
        // called.
        ObjectAnimator spinAnimator = ObjectAnimator.ofFloat(dismantle, View.ROTATION_Y, 0f, 360f);
        spinAnimator.setDuration(animDuration);
        spinAnimator.setRepeatCount(-1);
        spinAnimator.setInterpolator(new LinearInterpolator());

        // Wrapped in a set so that reset() and the result animation can stop it with end().
        spinAnimatorSet = new AnimatorSet();
        spinAnimatorSet.playTogether(spinAnimator);
    }

    @OnClick(R.id.dismantle)
    public void dismantle() {
        // A second tap while a request is pending does nothing, so onDismantle fires once per
        // round.
        if (!busy) {
            busy = true;

            // Swaps to the spinning image and hides close and fail, so the user cannot leave
            // during the request.
            dismantle.setImageResource(R.drawable.animation_redp_money);
            close.setVisibility(View.INVISIBLE);
            fail.setVisibility(View.INVISIBLE);

            spinAnimatorSet.start();
            if (dismantleListener != null) {
                // Only reset() or the end of the result animation clears busy again, so the round
                // lasts until one of them happens.
                dismantleListener.onDismantle(this);
            }
        }
    }

    @OnClick(R.id.action)
    public void action() {
        // Forwarded to the listener set through setActionListener; this is not gated by busy, and
        // nothing happens if no listener was set.
        if (actionListener != null) {
            actionListener.onAction(this);
        }
    }

    @OnClick(R.id.close)
    public void close() {
        // Ignored while busy, so the dialog cannot be dismissed during a request or during the
        // result animation.
        if (!busy) {
            dismiss();
        }
    }

    /**
     * Undoes dismantle(): it stops the spin, restores the tap image and shows close and fail
     * again. It does nothing unless busy, so a call after the result animation has finished has no
     * effect.
     */
    public void reset() {
        if (!busy) {
            return;
        }
        spinAnimatorSet.end();
        busy = false;

        dismantle.setImageResource(R.drawable.animation_redp_chai);
        close.setVisibility(View.VISIBLE);
        fail.setVisibility(View.VISIBLE);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Fills the result texts, then plays four stages, each started from the previous stage's
     * onAnimationEnd: shrink root1, lift the image, grow root2, then pop the result texts. Ignored
     * unless a tap is pending. busy ends up true once the first stage starts and stays true until
     * the last stage ends or any stage is canceled.
     */
    public void showResult(String top, String title, String tail, String btn, String money) {
        if (!busy) {
            return;
        }

        text12.setText(top);
        text22.setText(title);
        text32.setText(tail);
        this.action.setText(btn);
        this.money.setText(money);

        busy = false;

        // root1 shrinks toward a point centred horizontally and 67.6% of the way down; for a 400
        // by 1000 pixel root1 that point is (200, 676).
        float root1PivotX = root1.getWidth() / 2f;
        float root1PivotY = root1.getHeight() * 0.676f;
        root1.setPivotX(root1PivotX);
        root1.setPivotY(root1PivotY);

        ObjectAnimator hide1AnimatorX = ObjectAnimator.ofFloat(root1, View.SCALE_X, 1f, 0f);
        hide1AnimatorX.setDuration(animDuration);
        hide1AnimatorX.setInterpolator(new LinearInterpolator());

        ObjectAnimator hide1AnimatorY = ObjectAnimator.ofFloat(root1, View.SCALE_Y, 1f, 0f);
        hide1AnimatorY.setDuration(animDuration);
        hide1AnimatorY.setInterpolator(new LinearInterpolator());

        // X and Y scale together from 1 to 0 over animDuration, so root1 collapses into the pivot.
        AnimatorSet hide1AnimatorSet = new AnimatorSet();
        hide1AnimatorSet.playTogether(hide1AnimatorX, hide1AnimatorY);
        hide1AnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE rather than GONE keeps root1 laid out, so the height read on the next
                // line is still its measured height.
                root1.setVisibility(View.INVISIBLE);

                // Lifts the image by 35.5% of root1's height (355 pixels for a 1000 pixel root1),
                // speeding up as it goes; the spin keeps running during the lift.
                ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(dismantle, View.TRANSLATION_Y, 0f, -root1.getHeight() * 0.355f);
                moveAnimator.setInterpolator(new AccelerateInterpolator());

                AnimatorSet moveAnimatorSet = new AnimatorSet();
                moveAnimatorSet.playTogether(moveAnimator);
                moveAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The spin stops only once the image has reached its raised position.
                        spinAnimatorSet.end();
                        root2.setVisibility(View.VISIBLE);

                        // root2 grows out of a point centred horizontally and 35.5% of the way
                        // down, the same fraction used for the lift.
                        float root2PivotX = root2.getWidth() / 2f;
                        float root2PivotY = root2.getHeight() * 0.355f;
                        root2.setPivotX(root2PivotX);
                        root2.setPivotY(root2PivotY);

                        ObjectAnimator show2AnimatorX = ObjectAnimator.ofFloat(root2, View.SCALE_X, 0f, 1f);
                        show2AnimatorX.setDuration(animDuration);
                        show2AnimatorX.setInterpolator(new LinearInterpolator());

                        ObjectAnimator show2AnimatorY = ObjectAnimator.ofFloat(root2, View.SCALE_Y, 0f, 1f);
                        show2AnimatorY.setDuration(animDuration);
                        show2AnimatorY.setInterpolator(new LinearInterpolator());

                        AnimatorSet show2AnimatorSet = new AnimatorSet();
                        show2AnimatorSet.playTogether(show2AnimatorX, show2AnimatorY);
                        show2AnimatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The image is hidden once root2 has fully grown; the result views
                                // then shrink into their final size.
                                dismantle.setVisibility(View.INVISIBLE);

                                text22.setVisibility(View.VISIBLE);
                                // text22 scales about its bottom edge and text32 about its top
                                // edge, so each keeps that edge fixed while shrinking from 1.5
                                // times its size.
                                text22.setPivotY(text22.getHeight());
                                ObjectAnimator text2AnimatorX = ObjectAnimator.ofFloat(text22, View.SCALE_X, 1.5f, 1f);
                                text2AnimatorX.setDuration(animDuration);
                                text2AnimatorX.setInterpolator(new AccelerateInterpolator());

                                ObjectAnimator text2AnimatorY = ObjectAnimator.ofFloat(text22, View.SCALE_Y, 1.5f, 1f);
                                text2AnimatorY.setDuration(animDuration);
                                text2AnimatorY.setInterpolator(new AccelerateInterpolator());

                                text32.setVisibility(View.VISIBLE);
                                text32.setPivotY(0f);
                                ObjectAnimator text3AnimatorX = ObjectAnimator.ofFloat(text32, View.SCALE_X, 1.5f, 1f);
                                text3AnimatorX.setDuration(animDuration);
                                text3AnimatorX.setInterpolator(new AccelerateInterpolator());

                                ObjectAnimator text3AnimatorY = ObjectAnimator.ofFloat(text32, View.SCALE_Y, 1.5f, 1f);
                                text3AnimatorY.setDuration(animDuration);
                                text3AnimatorY.setInterpolator(new AccelerateInterpolator());

                                // money starts at twice its size and also keeps its bottom edge
                                // fixed.
                                DismantleRedDialog.this.money.setVisibility(View.VISIBLE);
                                DismantleRedDialog.this.money.setPivotY(DismantleRedDialog.this.money.getHeight());
                                ObjectAnimator text31AnimatorX = ObjectAnimator.ofFloat(DismantleRedDialog.this.money, View.SCALE_X, 2f, 1f);
                                text31AnimatorX.setDuration(animDuration);
                                text31AnimatorX.setInterpolator(new AccelerateInterpolator());

                                ObjectAnimator text31AnimatorY = ObjectAnimator.ofFloat(DismantleRedDialog.this.money, View.SCALE_Y, 2f, 1f);
                                text31AnimatorY.setDuration(animDuration);
                                text31AnimatorY.setInterpolator(new AccelerateInterpolator());

                                // Only the button's width is animated, from 0 to full, about the
                                // view's default centre pivot.
                                ObjectAnimator actionAnimatorX = ObjectAnimator.ofFloat(action, View.SCALE_X, 0f, 1f);
                                action.setVisibility(View.VISIBLE);
                                actionAnimatorX.setDuration(animDuration);
                                actionAnimatorX.setInterpolator(new AccelerateInterpolator());

                                // All seven animators share animDuration and start together, so
                                // they finish together.
                                AnimatorSet showResultAnimatorSet = new AnimatorSet();
                                showResultAnimatorSet.playTogether(text2AnimatorX, text2AnimatorY, text3AnimatorX, text3AnimatorY, text31AnimatorX, text31AnimatorY, actionAnimatorX);
                                showResultAnimatorSet.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // The round is over, and close responds again.
                                        busy = false;
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                        busy = false;
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                                showResultAnimatorSet.start();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                // A canceled grow stage still hides the image and releases busy,
                                // so the dialog can be closed.
                                dismantle.setVisibility(View.INVISIBLE);
                                busy = false;
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        show2AnimatorSet.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // Each cancel path stops the spin and clears busy, so a canceled chain
                        // does not leave the dialog locked.
                        spinAnimatorSet.end();
                        busy = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                moveAnimatorSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                spinAnimatorSet.end();
                busy = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        hide1AnimatorSet.start();
        busy = true;
    }

    /**
     * The arguments bundle is empty; the dialog's data arrives through fields set by show().
     */
    public static DismantleRedDialog newInstance() {
        Bundle args = new Bundle();
        DismantleRedDialog fragment = new DismantleRedDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds and shows the dialog with the packet's three texts. opening goes to the base class
     * flag, and outClose goes to setCancelable, which decides whether back dismisses the dialog.
     * Only the dismantle listener is set here; the action listener needs setActionListener.
     * Returns the dialog so the caller can later call reset() or showResult().
     */
    public static DismantleRedDialog show(FragmentManager fm, ExitResult.RedPacketInfo redPacketInfo, boolean opening, boolean outClose, DismantleListener dismantleListener) {
        DismantleRedDialog dialog = DismantleRedDialog.newInstance();
        dialog.setCancelableFlag(opening);
        dialog.setCancelable(outClose);
        dialog.dismantleListener = dismantleListener;
        dialog.secondText = redPacketInfo.getSecondText();
        dialog.firstText = redPacketInfo.getFirstText();
        dialog.thirdText = redPacketInfo.getThirdText();
        dialog.safeShow(fm, DismantleRedDialog.class.getSimpleName());
        return dialog;
    }

    /**
     * Called when the image is tapped, at most once per round; the receiver gets the dialog so it
     * can answer with reset() or showResult().
     */
    public interface DismantleListener {
        void onDismantle(DismantleRedDialog dialog);
    }

    public interface ActionListener {
        void onAction(DismantleRedDialog dialog);
    }
}
