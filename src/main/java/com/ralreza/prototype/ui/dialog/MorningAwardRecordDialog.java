package com.ralreza.prototype.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.data.proto.AwardMessages;
import com.ralreza.prototype.ui.base.BaseDialogFragment;

/**
 * 早起打卡往期记录: 每期的标题、奖池、参与人数
 */
public class MorningAwardRecordDialog extends BaseDialogFragment {

    private static final String ARG_RECORDS = "arg_records";

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_morning_award_record;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ViewGroup list = view.findViewById(R.id.list);
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        try {
            // The records travel as bytes in the arguments so a recreated dialog can rebuild the
            // list. Bytes that fail to parse are swallowed and the list stays empty.
            AwardMessages.AwardRecordsResponse records = AwardMessages.AwardRecordsResponse.parseFrom(getArguments().getByteArray(ARG_RECORDS));
            for (AwardMessages.AwardRecord record : records.getRecordsList()) {
                View item = inflater.inflate(R.layout.item_morning_award_record, list, false);
                ((TextView) item.findViewById(R.id.award_title)).setText(record.getTitle());
                ((TextView) item.findViewById(R.id.award_amount)).setText(record.getAmount());
                ((TextView) item.findViewById(R.id.award_count)).setText(getString(R.string.morning_award_count, record.getCount()));
                list.addView(item);
            }
        } catch (Exception ignored) {
        }
    }

    public static MorningAwardRecordDialog show(FragmentManager manager, AwardMessages.AwardRecordsResponse records) {
        Bundle args = new Bundle();
        // Serialized into the arguments rather than held in a field, so the records survive
        // recreation.
        args.putByteArray(ARG_RECORDS, records.toByteArray());
        MorningAwardRecordDialog dialog = new MorningAwardRecordDialog();
        dialog.setArguments(args);
        // A fixed tag, so every record dialog shares one tag.
        dialog.safeShow(manager, "MorningAwardRecordDialog");
        return dialog;
    }
}
