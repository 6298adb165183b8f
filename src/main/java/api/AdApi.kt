package api

import com.meldemex.hongtang.bean.ResponseDataBaseBean
import com.meldemex.hongtang.netword.RetrofitManager
import com.meldemex.hongtang.newactivity.bean.GuangGaoBean
import com.meldemex.hongtang.newactivity.bean.LoginReserveEntity
import com.meldemex.hongtang.newactivity.bean.NewLoginBean
import com.meldemex.hongtang.newactivity.bean.SendMessageBean
import com.meldemex.hongtang.newactivity.bean.SendMessageReserveEntity
import com.meldemex.hongtang.newactivity.bean.ShortPlayListBean
import com.meldemex.hongtang.utils.LocalDataConfigImpl
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.AdBannerData

/**
 * duanju 端的服务端接口：在 hongtang 的 RetrofitManager/ApiService 之上的挂起函数，返回 kotlin.Result。
 * code != 1 的应答变成 Result.failure(Exception(msg))。
 * 广告位类型：500 开屏列表，102 首页横幅，408 宝箱激励，200 列表信息流，101 播放页横幅，411 解锁激励，203 我的页信息流。
 */
class AdApi {
    private val api get() = RetrofitManager.getInstance().getApiService()

    private suspend fun <T> call(request: () -> Observable<ResponseDataBaseBean<T>>): Result<T> =
        withContext(Dispatchers.IO) {
            runCatching {
                val response = request().blockingFirst()
                if (response.code != 1) throw Exception(response.msg)
                response.data
            }
        }

    /** 同类型的全部广告位 */
    suspend fun getAdList(type: Int): Result<List<AdBannerData>> =
        call { api.getguanggaoweilist(type.toString()) }
            .map { list -> list.mapIndexed { i, bean -> bean.toAdBannerData(i + 1) } }

    /** 一个广告位 */
    suspend fun fetchBanner(type: Int): Result<AdBannerData> =
        call { api.getguanggaowei(type.toString(), DUANJU_APP_ID) }.map { it.toAdBannerData(1) }

    suspend fun fetchAd(type: Int): Result<AdBannerData> = fetchBanner(type)

    suspend fun getBanner(type: Int): Result<AdBannerData> = fetchBanner(type)

    suspend fun fetchCategories(): Result<List<CategoryDto>> =
        call { api.getCategory() }.map { list -> list.map { CategoryDto(it.id, it.tag_name) } }

    /** 短剧列表；categoryId 为 null 时不按分类筛选 */
    suspend fun getDramaList(page: Int, size: Int, categoryId: String?): Result<List<ShortPlayListBean.InfoData>> =
        call { api.getShortPlayList(page, size, categoryId) }.map { it.data }

    suspend fun fetchDramas(page: Int, size: Int, categoryId: String?): Result<List<ShortPlayListBean.InfoData>> =
        getDramaList(page, size, categoryId)

    suspend fun searchDramas(page: Int, limit: Int, keywords: String): Result<List<ShortPlayListBean.InfoData>> =
        call { api.getSearch(keywords, page, limit) }.map { it.data }

    /** 热播推荐；接口按服务端默认每页 10 条 */
    suspend fun getRecommended(page: Int, pageSize: Int): Result<List<ShortPlayListBean.InfoData>> =
        call { api.getHotlist(page.toString()) }.map { it.data }

    suspend fun getUserInfo(): Result<UserInfoDto> =
        call { api.getUserInfo(token()) }.map { UserInfoDto(it.userinfo) }

    /** 微信登录 */
    suspend fun loginWithCode(wechatCode: String): Result<NewLoginBean> =
        call { api.getWxLogin(wechatCode, "") }

    /** 手机号 + 短信验证码登录 */
    suspend fun login(phone: String, code: String): Result<NewLoginBean> =
        call {
            api.login(LoginReserveEntity().apply {
                mobile = phone
                captcha = code
            })
        }

    /** 发送登录短信验证码 */
    suspend fun sendSmsCode(phone: String): Result<SendMessageBean> =
        call {
            api.sendMessage(SendMessageReserveEntity().apply {
                mobile = phone
                event = "mobilelogin"
            })
        }

    private fun token(): String = LocalDataConfigImpl.getLocalDataConfigImpl().getString("token", "").orEmpty()

    private fun GuangGaoBean.toAdBannerData(rank: Int) =
        AdBannerData(id, guanggaoweiid.ifEmpty { null }, log_id.ifEmpty { id }, rank)

    private companion object {
        /** 服务端给短剧版广告位配置的应用 id */
        const val DUANJU_APP_ID = "2"
    }
}
