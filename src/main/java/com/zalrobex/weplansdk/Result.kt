/*
 * A sealed result type whose subclasses each carry a typed value. Payload results wrap media URIs,
 * speed-test data and requests, web and video analyses, and sampling jobs, while Unit singletons
 * mark lifecycle states.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.controller.sampling.SamplingEvent

sealed class Result<T>(val value: T) {
    /**
     * The protected constructor keeps callers outside the hierarchy from building it, and its
     * value is always null.
     */
    class EmptyResult protected constructor() : Result<ResultPayload?>(null)
    class MediaUriResult(val mediaUri: String) : Result<String>(mediaUri)
    class ResultOutcome(result: SpeedTestData) : Result<SpeedTestData>(result)
    /**
     * An on-demand speed test: the server to test against and the listener for its events.
     */
    class SpeedTestRequestResult(request: SpeedTestRequest) : Result<SpeedTestRequest>(request)
    class WebAnalysisResult(webAnalysis: WebAnalysis) : Result<WebAnalysis>(webAnalysis)
    class VideoAnalysisResult(videoAnalysis: SessionInfo) : Result<SessionInfo>(videoAnalysis)

    object ResultStart : Result<Unit>(Unit)
    object ResultStop : Result<Unit>(Unit)
    object ResultPause : Result<Unit>(Unit)
    object ResultCancel : Result<Unit>(Unit)
    object ResultRetry : Result<Unit>(Unit)

    object ResultSkip: Result<Unit>(Unit)

    object ResultIdle: Result<Unit>(Unit)

    /**
     * toString prefixes the sampling event with "Job".
     */
    class JobResult(private val action: SamplingEvent): Result<SamplingEvent>(action) {
        override fun toString(): String {
            return "Job $action"
        }
    }
}
