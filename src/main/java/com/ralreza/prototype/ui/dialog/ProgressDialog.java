/*
 * Shows a loading indicator inside a dialog fragment. The indicator starts when the view is built
 * and stops when the view is torn down, and newInstance supplies an empty argument bundle.
 */
package com.ralreza.prototype.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.ui.base.BaseDialogFragment;
import com.ralreza.prototype.ui.widget.LoadingLayout;

public class ProgressDialog extends BaseDialogFragment {

    @BindView(R.id.loading_layout)
    LoadingLayout loadingLayout;

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingLayout.show();
    }

    /**
     * hide runs before the superclass teardown so it stops what show started while loadingLayout
     * is still set.
     */
    @Override
    public void onDestroyView() {
        loadingLayout.hide();
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_loading;
    }

    public static ProgressDialog newInstance() {
        Bundle args = new Bundle();
        ProgressDialog fragment = new ProgressDialog();
        fragment.setArguments(args);
        return fragment;
    }
}
