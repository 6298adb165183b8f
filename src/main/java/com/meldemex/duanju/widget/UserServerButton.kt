/*
 * An icon-and-label button that inflates its bound layout into itself and applies the optional
 * icon and title from XML attributes.
 */
package com.meldemex.duanju.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.meldemex.hongbao.R
import com.meldemex.hongbao.databinding.ViewUserServerButtonBinding

class UserServerButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val binding: ViewUserServerButtonBinding

    init {
        binding = ViewUserServerButtonBinding.inflate(LayoutInflater.from(context), this, true)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserServerButton, 0, 0)
        val iconRef = typedArray.getResourceId(R.styleable.UserServerButton_icon, 0)
        // An id of 0 means no icon attribute was given, so the layout's default image stays.
        if (iconRef != 0) {
            binding.ivImg.setImageResource(iconRef)
        }
        val titleStr = typedArray.getString(R.styleable.UserServerButton_title)
        // A null or empty title keeps the layout's default text.
        if (!titleStr.isNullOrEmpty()) {
            binding.tvName.text = titleStr
        }
        typedArray.recycle()
    }
}
