package com.ralreza.prototype.ui.presenter.impl;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.WalletView;

/**
 * The wallet's list of cash records: the same pages as {@link GiftPresenter}.
 */
public class WalletPresenter extends GiftPresenter implements WalletView {

    /**
     * Adds nothing; only the WalletView type differs from GiftPresenter.
     */
    public WalletPresenter(HttpClient apiClient, DelayedHandler dispatcher) {
        super(apiClient, dispatcher);
    }
}
