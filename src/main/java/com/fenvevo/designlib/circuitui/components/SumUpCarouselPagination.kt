/*
 * Holds a file-private transition duration constant of 200, unit unstated.
 */
package com.fenvevo.designlib.circuitui.components

private const val TRANSITION_DURATION = 200
