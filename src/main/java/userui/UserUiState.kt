package userui

import com.meldemex.duanju.data.DramaInfoData
import model.AdBannerData

data class UserUiState(
    val userInfo: UserInfoState = UserInfoState(),
    val recommendedList: List<DramaInfoData> = emptyList(),
    val adBanner: AdBannerData? = null
)

data class UserInfoState(
    val uid: String = "",
    val realName: String? = null,
    val nickName: String? = null,
    val imgurl: String? = null
)
