package com.fenvevo.migration

/**
 * Where the state of the migration trial is kept.
 */
interface MigrationTrialRepository
