/*
 * Logs the error code, then disables the vsim through remote when it is non-null.
 */
package com.welnorix.geniex

import com.welnorix.geniex.utils.Logger

private fun VsimHelper.closeWithError(errorCode: Int) {
    Logger.d("close vsim with error $errorCode")
    remote?.enableVsim(false)
}
