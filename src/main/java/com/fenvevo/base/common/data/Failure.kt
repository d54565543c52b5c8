/*
 * Failed ApiResult; Nothing as the success type lets it fit any ApiResult.
 */
package com.fenvevo.base.common.data

data class Failure<FailureType>(
    val reason: FailureType
) : ApiResult<Nothing, FailureType>()
