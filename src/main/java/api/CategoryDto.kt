package api

/** 短剧分类（服务端 shortplay/category） */
data class CategoryDto(val id: String?, val name: String?)
