package com.zalsavel.android.auth

import android.app.Activity

/**
 * Asks the signed-in user to confirm their identity again, from [activity].
 */
class VerifySpec(val activity: Activity)
