/*
 * Resolves the device's region to a cc string from DATA, and maps a few mobile country codes to
 * and from those strings.
 */
package com.welnorix.geniex.utils

import android.content.Context
import android.os.LocaleList
import android.telephony.TelephonyManager
import com.welnorix.geniex.R

object AreaCodes {

    fun get(context: Context): String {
        // Sources are tried in order: the oobe_country property, then the network country ISO,
        // then the first default locale's country. The result is uppercased, so "ng" matches
        // DATA's "NG".
        val area = getProp("persist.sys.oobe_country").let { group ->
            if (group.isEmpty()) {
                val telephonyManager =
                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val tmCountry =
                    telephonyManager.networkCountryIso.takeIf { it.isNotEmpty() }
                if (tmCountry == null) {
                    LocaleList.getDefault()[0].country
                } else {
                    tmCountry
                }
            } else {
                group
            }
        }.uppercase()
        return get(area)
    }

    /**
     * Returns "+234" both for an empty area and for any region not in DATA, e.g. "US".
     */
    fun get(area: String): String {
        return if (area.isNotEmpty()) {
            DATA.find {
                area == it.region
            }?.cc
                ?: "+234"
        } else "+234"
    }

    /**
     * Only the listed MCCs map; every other input gives null. Both "460" and "461" give "+86".
     */
    fun getWithMcc(mcc: String): String? {
        return when (mcc) {
            "621" -> "+234"
            "620" -> "+233"
            "460", "461" -> "+86"
            "510" -> "+62"
            "470" -> "+880"
            else -> null
        }
    }

    /**
     * Covers three codes only. "+86" always yields "460", and "+62" and "+880" give null.
     */
    fun cc2Mcc(cc: String): String? {
        return when (cc) {
            "+234" -> "621"
            "+233" -> "620"
            "+86" -> "460"
            else -> null
        }
    }

    /**
     * find returns the first entry whose region matches, so an earlier duplicate region would win.
     */
    val DATA = arrayOf(
        Area("NG", "Nigeria", "+234", R.drawable.gx_ic_ng_flag),
        Area("BD", "Bangladesh", "+880", R.drawable.gx_ic_bd_flag),
        Area("ID", "Indonesia", "+62", R.drawable.gx_ic_id_flag),
        Area("CN", "China", "+86", R.drawable.gx_ic_cn_flag),
    )
}
