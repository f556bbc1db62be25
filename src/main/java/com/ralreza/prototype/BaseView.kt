/*
 * Marker interface typing a view by the presenter it pairs with.
 */
package com.ralreza.prototype

interface BaseView<T>
