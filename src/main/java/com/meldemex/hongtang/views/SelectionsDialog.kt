/*
 * Dialog that shows a title, a description and a cover image above a five-column grid built by
 * SelectionAdapter from list and index. Tapping a grid item closes the dialog and forwards the
 * view and position to onItemClickListener. The close icon closes the dialog and then calls the
 * close listener, while a second close view only closes it. setListener stores four listeners and
 * returns the dialog for chaining. show() stretches the window to full width.
 */
package com.meldemex.hongtang.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldemex.hongtang.R
import com.meldemex.hongtang.newactivity.adapter.SelectionAdapter
import com.meldemex.hongtang.util.GlideUtil

class SelectionsDialog(
    context: Context,
    var list: ArrayList<Int>,
    var title: String,
    var desc: String,
    var index: Int,
    var coverimg: String
) : Dialog(context, R.style.media_BottomDialog) {


    /**
     * Created in onCreate, so it is null until the dialog is first shown.
     */
    private var adapter: SelectionAdapter? = null
    /**
     * Also set by setOnItemClickListener1; whichever value is held when a tap happens is the one
     * called.
     */
    var onItemClickListener: OnItemClickListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_selections)
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.selections_close)?.setOnClickListener {
            dismiss()
            // Only this close path notifies closeListener, and only after dismiss.
            closeListener?.onClick(it)
        }
        findViewById<View>(R.id.view_selection_close).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_desc_selection).text = desc
        findViewById<TextView>(R.id.tv_titlename).text = title
        GlideUtil.loadImgCenterInside(context, findViewById<ImageView>(R.id.iv_selectionjm), coverimg)
        // Five columns: a list of 12 entries fills rows of 5, 5 and 2.
        val layoutManager = GridLayoutManager(context, 5)
        val rv = findViewById<RecyclerView>(R.id.selection_rv)
        rv.layoutManager = layoutManager
        adapter = SelectionAdapter(context, list, index)
        findViewById<RecyclerView>(R.id.selection_rv).adapter = adapter
        adapter!!.setOnItemClickListener1(object : SelectionAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                // The dialog closes before the outer listener runs; the position goes on exactly
                // as the adapter reports it.
                dismiss()
                onItemClickListener?.onItemClick(v, position)
            }

        })
    }

    fun setOnItemClickListener1(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    private var vipListener: View.OnClickListener? = null
    private var moneyListener: View.OnClickListener? = null
    private var adListener: View.OnClickListener? = null
    private var closeListener: View.OnClickListener? = null
    fun setListener(
        vip: View.OnClickListener?,
        money: View.OnClickListener?,
        ad: View.OnClickListener?,
        close: View.OnClickListener?
    ): SelectionsDialog {
        // Returns this so it can be chained before show().
        vipListener = vip
        moneyListener = money
        adListener = ad
        closeListener = close
        return this
    }

    override fun show() {
        super.show()
        val window = window
        if (null != window) {
            window.decorView.setPadding(0, 0, 0, 0)
            window.setGravity(Gravity.CENTER)
            val layoutParams = window.attributes

            // Sized after super.show() so the dialog spans the screen width and wraps its content
            // height.
            layoutParams?.let {
                it.width = WindowManager.LayoutParams.MATCH_PARENT
                it.height = WindowManager.LayoutParams.WRAP_CONTENT
                window.attributes = it
            }

        }

    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }
}
