/*
 * Pairs a region code with its display name, cc value and flag drawable.
 */
package com.welnorix.geniex.utils

class Area(val region: String, val display: String, val cc: String, val flagRes: Int)
