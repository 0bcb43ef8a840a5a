/*
 * Awaits getAccount(true) first, then reports activation to analytics only when SpUtil's first()
 * returns true.
 */
package com.welnorix.geniex

import com.welnorix.geniex.utils.Analytics
import com.welnorix.geniex.utils.SpUtil

internal suspend fun VsimHelper.activateOnServiceConnected() {
    getAccount(true)
    if (SpUtil.instance.first()) {
        Analytics.instance.active()
    }
}
