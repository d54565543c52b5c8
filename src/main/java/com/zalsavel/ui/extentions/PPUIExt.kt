package com.zalsavel.ui.extentions

/**
 * A constant that tells if this compilation is for PPUI or not.
 */
const val isPPUI = true
