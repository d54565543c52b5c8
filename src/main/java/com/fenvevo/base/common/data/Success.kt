/*
 * Successful ApiResult; Nothing as the failure type lets it fit any ApiResult.
 */
package com.fenvevo.base.common.data

data class Success<SuccessType>(
    val value: SuccessType
) : ApiResult<SuccessType, Nothing>()
