package coroutine

object CoroutineDelay {
    suspend fun delay(ms: Long) = kotlinx.coroutines.delay(ms)
}
