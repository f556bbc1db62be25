package com.ralreza.prototype.ui.presenter2;

/**
 * View的父接口
 */
public interface BaseView {
}
