package navigation

import com.meldemex.m_base.widget.bottomnavigation.CompatMenuView

interface MenuChangeListener {
    fun onMenuChanged(position: Int, menuView: CompatMenuView)
}
