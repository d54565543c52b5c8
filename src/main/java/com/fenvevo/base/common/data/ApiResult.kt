/*
 * Sealed result of a call: Success holds a value, Failure a reason.
 */
package com.fenvevo.base.common.data

sealed class ApiResult<out SuccessType, out FailureType>
