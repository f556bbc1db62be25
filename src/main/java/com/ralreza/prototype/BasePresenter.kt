/*
 * Declares the presenter contract: bind to a view, unbind, and receive handler messages.
 */
package com.ralreza.prototype

import com.ralreza.library.core.DelayedHandler as YHandler

interface BasePresenter<T> : YHandler.MessageListener {

    fun attach(view: T)

    fun detach()
}
