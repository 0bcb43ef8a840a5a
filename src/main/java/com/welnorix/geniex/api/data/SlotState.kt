/*
 * Immutable value holding the count, sims and slot integers together.
 */
package com.welnorix.geniex.api.data

data class SlotState(val count: Int, val sims: Int, val slot: Int)
