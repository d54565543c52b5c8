package com.fenvevo.migration

import javax.inject.Inject

/**
 * Runs the trial of the migration to the single sign-on login.
 */
class MigrationTrialHelper @Inject constructor(
    private val repository: MigrationTrialRepository,
)
