/*
 * Carries the start and end times of a maintenance window as Longs.
 */
package com.welnorix.geniex.api.data

data class Maintenance(val startTime: Long, val endTime: Long)
