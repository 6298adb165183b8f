package event

/** App 初始化完成（系统配置已获取） */
class AppInitEvent
