package com.zalsavel.android.auth

import android.app.Activity

/**
 * The sign-in page opens from [activity]'s task and returns to it.
 */
class LoginSpec(val activity: Activity)
