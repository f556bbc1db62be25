/*
 * Adapts a lambda to View.OnClickListener, passing each clicked view to it.
 */
package com.ralreza.prototype.readtask

import android.view.View

class ClickForwarder(private val callback: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        callback.invoke(view)
    }
}
