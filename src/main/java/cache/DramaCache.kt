package cache

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.meldemex.duanju.data.DramaInfoData
import com.meldemex.hongtang.utils.LocalDataConfigImpl

/** 观看记录：本地持久化，最新的在前，每部剧一条 */
object DramaCache {
    private const val KEY = "duanju_drama_history"
    private const val MAX_SIZE = 100
    private val gson = Gson()
    private val listType = object : TypeToken<List<DramaInfoData>>() {}.type

    private val store get() = LocalDataConfigImpl.getLocalDataConfigImpl()

    @Synchronized
    fun getItems(): List<DramaInfoData> {
        val json = store.getString(KEY, "")
        if (json.isNullOrEmpty()) return emptyList()
        return try {
            gson.fromJson<List<DramaInfoData>>(json, listType) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun getDrama(id: String): DramaInfoData? = getItems().firstOrNull { it.id.toString() == id }

    @Synchronized
    fun putDrama(drama: DramaInfoData) {
        val items = getItems().filter { it.id != drama.id }.toMutableList()
        items.add(0, drama)
        store.setString(KEY, gson.toJson(items.take(MAX_SIZE)))
    }

    @Synchronized
    fun clear() {
        store.setString(KEY, "")
    }
}
