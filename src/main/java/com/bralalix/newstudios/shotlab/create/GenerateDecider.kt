/*
 * Runs a balance query and then a price query in one coroutine, and turns the results into a
 * GenerateCheckResult passed to decided. Each round takes a new token, and cancel() bumps the
 * token too, so a stale round's result is dropped. checkingChanged mirrors the checking flag.
 */
package com.bralalix.newstudios.shotlab.create

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 创作页的余额/单价决策状态机。
 *
 * 每次开始新一轮余额 + 单价请求（依次执行）时递增 token；只有 token 仍相同，且调用方标记请求所属
 * 当前上下文仍然有效，结果才允许回到 UI。
 */
internal class GenerateDecider(
    private val scope: CoroutineScope,
    private val checkingChanged: (Boolean) -> Unit
) {
    private var job: Job? = null
    private var token = 0L

    var checking: Boolean = false
        private set

    fun cancel() {
        token++
        job?.cancel()
        job = null
        setCheckingState(false)
    }

    fun start2(
        balance: suspend () -> Float?,
        price: suspend () -> Float?,
        isCurrent: () -> Boolean,
        decided: (GenerateCheckResult) -> Unit
    ) {
        // A call while a round is running is ignored, not queued.
        if (checking) return
        val myToken = ++token
        setCheckingState(true)
        // The lazy start sets job before the body runs, so cancel() can reach it.
        scope.launch(start = CoroutineStart.LAZY) {
            try {
                val availableBalance = try {
                    balance()?.takeIf { it.isFinite() && it >= 0f }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    null
                }
                // This is rechecked after each suspend call, since cancel() or a context change
                // may happen in the meantime.
                if (token != myToken || !isCurrent()) return@launch
                val cost = try {
                    price()?.takeIf { it.isFinite() && it >= 0f }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    null
                }
                if (token != myToken || !isCurrent()) return@launch
                // 单价查询失败时不提示“余额不足”，也不直接生成。
                val result = when {
                    cost == null -> GenerateCheckResult.PRICE_FAILED
                    // A missing balance does not block: balance 5 with cost 8 gives
                    // INSUFFICIENT_BALANCE, while balance null with cost 8 gives GENERATE.
                    availableBalance != null && availableBalance < cost ->
                        GenerateCheckResult.INSUFFICIENT_BALANCE
                    else -> GenerateCheckResult.GENERATE
                }
                decided(result)
            } finally {
                // Only the owning round clears checking, so a stale round cannot reset a newer
                // one.
                if (token == myToken) setCheckingState(false)
            }
        }.also { job = it }.start()
    }

    private fun setCheckingState(value: Boolean) {
        checking = value
        checkingChanged(value)
    }
}
