package category

/** 首页分类 tab；id 为空表示不按分类筛选 */
data class CategoryItem(val id: String, val name: String)
