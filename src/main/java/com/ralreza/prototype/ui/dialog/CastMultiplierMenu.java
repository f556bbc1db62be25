/*
 * Lets the user pick an integer bet multiplier, capped at a maximum, in a bottom sheet and reports
 * the choice to a listener. showMenu inflates the layout, routes the minus, plus and apply buttons
 * to this object's onClick, watches the text field, and shows the view through ActionSheetDialog.
 * The multiplier field is the shared state: the buttons, the typed text and the apply button all
 * read or write it, and each change refreshes the cash label. Apply hands the value to the
 * listener and dismisses the sheet.
 */
package com.ralreza.prototype.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.ui.activity.MorningAwardActivity;

import java.util.Locale;

public class CastMultiplierMenu implements View.OnClickListener {

    private MorningAwardActivity activity;
    private EditText multipleInput;
    private TextView cashView;

    private OnMultiplierSelectedListener listener;
    private int maxMultiplier;
    private ActionSheetDialog menuDialog;
    /**
     * Starts at 1 and is kept in step with the text field by the watcher and the buttons.
     */
    private int multiplier = 1;

    public CastMultiplierMenu(MorningAwardActivity activity, int maxMultiplier, OnMultiplierSelectedListener listener) {
        this.activity = activity;
        this.maxMultiplier = maxMultiplier;
        this.listener = listener;
    }

    public void showMenu() {
        // A null parent is used because the view becomes the ActionSheetDialog's content and is
        // attached there later.
        View menu = activity.getLayoutInflater().inflate(R.layout.layout_morning_award_cast_multi_menu, null);
        multipleInput = menu.findViewById(R.id.multiple);
        cashView = menu.findViewById(R.id.cash);
        menu.findViewById(R.id.multiple_sub).setOnClickListener(this);
        menu.findViewById(R.id.multiple_add).setOnClickListener(this);
        menu.findViewById(R.id.apply).setOnClickListener(this);
        multipleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Integer.valueOf throws on empty or non-numeric text, such as a cleared
                    // field. The catch then resets multiplier to 1 without rewriting the field.
                    int newMultiple = Integer.valueOf(s.toString());
                    // Typing 150 with a max of 100 rewrites the field to "100". That setText
                    // re-enters this watcher, which stores 100 before the outer call updates the
                    // cash.
                    if (newMultiple > maxMultiplier) {
                        multipleInput.setText(String.valueOf(maxMultiplier));
                    } else {
                        multiplier = newMultiple;
                    }
                    updateCash(multiplier);
                } catch (Exception e) {
                    multiplier = 1;
                    updateCash(multiplier);
                }
            }
        });
        menuDialog = ActionSheetDialog.newInstance(menu);
        menuDialog.showActionSheet(activity.getSupportFragmentManager());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.multiple_add:
                // Steps up but stops at the cap: with a max of 100, 99 becomes 100 and 100 stays
                // 100.
                multiplier = multiplier < maxMultiplier ? ++multiplier : maxMultiplier;
                // setText also fires the text watcher, which parses the same value back into
                // multiplier.
                multipleInput.setText(String.valueOf(multiplier));
                updateCash(multiplier);
                break;
            case R.id.multiple_sub:
                // Steps down but never below 1.
                multiplier = multiplier > 1 ? --multiplier : 1;
                multipleInput.setText(String.valueOf(multiplier));
                updateCash(multiplier);
                break;
            case R.id.apply:
                // The buttons keep the value at 1 or more, so zero here can only come from typed
                // text.
                if (multiplier != 0) {
                    if (listener != null) {
                        listener.onMultiplierSelected(multiplier);
                    }
                    if (menuDialog != null) {
                        menuDialog.dismiss();
                    }
                } else {
                    Toast.makeText(view.getContext(), "投注倍数不能为0", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void updateCash(int multiple) {
        // Cash is the multiplier times 1.00 with two decimals, so 3 gives "3.00". The fixed locale
        // keeps the decimal separator a dot.
        cashView.setText(String.format(Locale.CHINA, "%.2f", 1.00f * multiple));
    }

    public interface OnMultiplierSelectedListener {
        void onMultiplierSelected(int multiplier);
    }
}
