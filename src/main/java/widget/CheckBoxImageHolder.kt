package widget

import android.widget.ImageView
import androidx.annotation.DrawableRes

/**
 * 用图片表示勾选状态的复选框，初始未勾选
 */
class CheckBoxImageHolder(
    private val view: ImageView,
    @DrawableRes private val checkedRes: Int,
    @DrawableRes private val uncheckedRes: Int
) {
    private var checked = false

    init {
        view.setImageResource(uncheckedRes)
    }

    fun isChecked(): Boolean = checked

    fun toggle() {
        checked = !checked
        view.setImageResource(if (checked) checkedRes else uncheckedRes)
    }
}
