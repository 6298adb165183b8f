package navigation

data class BottomTabItem(val title: String, val icons: TabIconResPair)
