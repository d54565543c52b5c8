package com.fenvevo.merchant.reader.identitylib.managers

import android.content.Context
import com.google.gson.Gson
import javax.inject.Inject

/**
 * Keeps the state of the trial of the migration to the single sign-on login.
 */
class MigrationTrialPreferencesManager @Inject constructor(
    private val context: Context,
    private val gson: Gson,
)
