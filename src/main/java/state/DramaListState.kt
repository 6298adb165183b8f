package state

import com.meldemex.duanju.data.DramaInfoData

data class DramaListState(val items: MutableList<DramaInfoData> = mutableListOf())
