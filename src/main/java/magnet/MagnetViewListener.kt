package magnet

import com.meldemex.duanju.widget.FloatingMagnetView

interface MagnetViewListener {
    fun onMagnetClick(view: FloatingMagnetView)
}
