/*
 * Shows a two-button tips dialog. show stores the caller's lambda before displaying the dialog,
 * and a tap on either button passes the tapped view to that lambda.
 */
package com.ralreza.prototype.readtask

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View
import com.ralreza.news.pangxiekx.R
import com.ralreza.prototype.ui.base.BaseDialogFragment as BaseDialog

class ReadTaskTipsDialog : BaseDialog(), View.OnClickListener {
    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager, listener: (View) -> Unit) {
            val dialog = ReadTaskTipsDialog()
            dialog.listener = listener
            dialog.show(fragmentManager, "ReadTaskTipsDialog")
        }
    }

    private var listener: ((View) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn1).setOnClickListener(this)
        view.findViewById<View>(R.id.btn2).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // The listener runs before dismiss and gets the tapped view, so it can check its id to
        // tell btn1 from btn2. With no listener set, the tap only dismisses the dialog.
        listener?.invoke(v)
        dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_read_task_tips
    }
}
