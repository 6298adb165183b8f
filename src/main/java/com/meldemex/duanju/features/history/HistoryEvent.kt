package com.meldemex.duanju.features.history

enum class HistoryEvent {
    Load,
    Clear
}
