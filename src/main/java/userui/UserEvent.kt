package userui

/** “我的”页的加载事件 */
sealed class UserEvent

object LoadUserInfoEvent : UserEvent()

object LoadRecommendedEvent : UserEvent()

object LoadAdEvent : UserEvent()
