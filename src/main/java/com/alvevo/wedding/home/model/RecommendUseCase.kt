/*
 * Runs the recommend feed through the shared UseCase base by delegating to RecommendService.
 */
package com.alvevo.wedding.home.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.kotlin.PageParamsAny
import com.bralefen.kotlin.UseCase
import com.alvevo.wedding.live.model.FeedsBean

/**
 * 推荐Feed流
 */
class RecommendUseCase constructor(private val service: RecommendService) : UseCase<FeedsBean, PageParamsAny>() {
    override fun run(params: PageParamsAny, onResult: (Either<out Failure, FeedsBean>) -> Unit) {
        // The callback goes through unchanged; the service's Either<Failure, FeedsBean> fits the
        // out-projected type.
        service.run(params, onResult)
    }
}
