package report

/** 全屏激励视频开始（true）/ 结束（false）播放 */
data class AdPlaybackEvent(val playing: Boolean)
