package com.zalsavel.android.auth.tasks

import com.zalsavel.android.auth.model.AuthData
import com.zalsavel.android.core.data.result.Result

/**
 * The result of a sign-in whose caller is gone, as after a restart of the process while the
 * browser was open.
 */
class RestoredAuthTaskResultInfo(val authTaskId: String, val result: Result<AuthData, Throwable>)
