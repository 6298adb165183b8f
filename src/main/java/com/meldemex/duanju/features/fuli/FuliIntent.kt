package com.meldemex.duanju.features.fuli

enum class FuliIntent {
    LoadAll,
    LoadJobs,
    LoadCoins
}
