/*
 * A settings-style row that inflates its bound layout into itself and fills the title, footer text
 * and arrow visibility from XML attributes. setTitle and setFooter replace the texts later.
 */
package com.meldemex.duanju.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.meldemex.hongbao.R
import com.meldemex.hongbao.databinding.ViewAccountItemBinding

class AccountItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val binding: ViewAccountItemBinding

    init {
        binding = ViewAccountItemBinding.inflate(LayoutInflater.from(context), this, true)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AccountItemView, 0, 0)
        binding.tvName.text = typedArray.getString(R.styleable.AccountItemView_title)
        val footerName = typedArray.getString(R.styleable.AccountItemView_footer)
        // The title is set even when its attribute is missing, but a missing footer attribute
        // leaves the layout's own footer text in place.
        if (null != footerName) {
            binding.tvFooter.text = footerName
        }
        val hasArrow = typedArray.getBoolean(R.styleable.AccountItemView_showArrow, false)
        // The arrow stays hidden unless showArrow is given as true.
        binding.ivArrow.visibility = if (hasArrow) VISIBLE else GONE
        typedArray.recycle()
    }

    fun setFooter(footer: String) {
        binding.tvFooter.text = footer
    }

    fun setTitle(title: String) {
        binding.tvName.text = title
    }
}
