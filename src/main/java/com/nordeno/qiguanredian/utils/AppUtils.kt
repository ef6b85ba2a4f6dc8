/*
 * Collects standalone Android helpers for screen metrics, network state, package and debug-flag
 * checks, MD5 hashing, version comparison and size and count formatting. Each function works only
 * from its arguments and returns directly. The exception is screen width and height, which are
 * cached in the object's fields after the first read. Several helpers catch exceptions and return
 * null, false or "0" instead of throwing, so callers must treat those values as failure. The
 * string constants at the top have no behaviour of their own here.
 */
package com.nordeno.qiguanredian.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat

import org.json.JSONArray

object AppUtils {

    val EPGS = "EPG"

    val EVENT_CON_MORE = "con_more"

    /**
     * 喜欢
     */
    val EVENT_FUN_FAVORITE = "fun_favorite"

    /**
     * 取消喜欢
     */
    val EVENT_FUN_CANCELFAVORITE = "fun_cancelfavorite"

    private val TAG = "AppUtils"

    private const val EQUALITY = "="
    private const val AND = "&"

    private const val KEY_EMUI_VERSION = "ro.build.version.emui"

    private const val KEY_CONFIG_HW_SYS_VERSION = "ro.confg.hw_systemversion"

    private const val KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code"

    private const val KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name"

    private const val KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage"

    /**
     * Cached screen size in pixels, where 0 means not read yet; once set, these keep their first
     * value for the life of the process, and later calls ignore the Context passed in.
     */
    private var mWidth = 0
    private var mHeight = 0

    /**
     * 获取通知栏高度
     */
    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        // getIdentifier returns 0 when the platform has no dimen of that name, so the result then
        // stays 0 instead of failing.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    fun <T> isNull(t: T?): Boolean {
        return t == null
    }

    fun <K, V> isHNull(map: Map<K, V>): Boolean {
        // map is a non-null parameter, so isNull is false here and the result comes down to
        // map.isEmpty().
        return isNull(map) || map.isEmpty()
    }

    fun isJNull(array: JSONArray?): Boolean {
        return array == null || array.length() == 0
    }

    fun <T> isZero(lists: List<T>): Boolean {
        return lists.size == 0
    }

    fun <E> isSNull(lists: SparseArray<E>?): Boolean {
        return lists == null || lists.size() == 0
    }

    /**
     * 获取屏幕宽高
     */
    fun getWinWidth(context: Context): Int {
        // displayMetrics is read only on the first call, so the width matches the orientation at
        // that moment.
        if (mWidth == 0) {
            val dm = context.resources.displayMetrics
            mWidth = dm.widthPixels
        }
        return mWidth
    }

    fun getWinHeight(context: Context): Int {
        if (mHeight == 0) {
            val dm = context.resources.displayMetrics
            mHeight = dm.heightPixels
        }
        return mHeight
    }

    /**
     * 屏幕密度
     */
    fun getWinDensity(context: Context): Float {
        val dm = context.resources.displayMetrics
        return dm.density
    }

    /**
     * 比较大小
     */
    fun compare(from: Int, to: Int): Boolean {
        // True only when 0 <= from < to, which is a valid index check for a size of to; compare(2,
        // 3) is true, while compare(3, 3) and compare(-1, 3) are false.
        return from > -1 && from < to
    }

    fun isFlymeOs4x(): Boolean {
        val os = Build.VERSION.RELEASE
        // Only a release string of exactly 4.4.4 is examined. The marker is looked up in the
        // incremental build string, and the display string is used only when that is empty; note
        // the two markers differ, underscores versus spaces.
        if ("4.4.4" == os) {
            val display = Build.DISPLAY
            var osVersion = Build.VERSION.INCREMENTAL
            if (!TextUtils.isEmpty(osVersion)) {
                return osVersion.contains("Flyme_OS_4")
            } else {
                osVersion = display
                return osVersion.contains("Flyme OS 4")
            }
        } else {
            return false
        }
    }

    /**
     * 网络是否连接
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        val info = connectMgr.activeNetworkInfo
        // activeNetworkInfo is null when there is no default network, and that case maps to false.
        return info?.isConnected ?: false
    }

    /**
     * mobile网络是否连接
     */
    fun isNetWorkMobile(context: Context): Boolean {
        val connectMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        val info = connectMgr.activeNetworkInfo
        // With no active network info the left side is null, which never equals the type constant,
        // so the result is false.
        return info?.type == ConnectivityManager.TYPE_MOBILE
    }

    /**
     * wifi网络是否连接
     */
    fun isNetWorkWifi(context: Context): Boolean {
        val connectMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        val info = connectMgr.activeNetworkInfo
        return info?.type == ConnectivityManager.TYPE_WIFI
    }

    fun getPackageInfo(context: Context): PackageInfo? {
        var info: PackageInfo? = null
        try {
            // Flag 0 asks for no optional fields; on lookup failure the exception is printed and
            // null is returned.
            info = context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return info
    }

    fun isInArray(substring: String, source: Array<String>?): Boolean {
        if (source == null || source.isEmpty()) {
            return false
        }
        // Matches whole elements with ==, not substrings, and stops at the first hit.
        for (aSource in source) {
            if (aSource == substring) {
                return true
            }
        }
        return false
    }

    fun stringToMD5(string: String): String? {
        val hash: ByteArray
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.toByteArray(Charset.forName("UTF-8")))
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return null
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            return null
        }
        val hex = StringBuilder(hash.size * 2)
        // Each byte becomes two lowercase hex digits. Masking with 0xff maps negative bytes into
        // 0..255, and the leading "0" pads values below 16; for example byte -1 gives "ff" and
        // byte 10 gives "0a", so the result is always 32 characters.
        for (b in hash) {
            val c = b.toInt() and 0xff
            if (c < 0x10) {
                hex.append("0")
            }
            hex.append(Integer.toHexString(c))
        }
        return hex.toString()
    }

    /**
     * 判断当前应用是否是debug状态
     */
    fun isApkDebug(context: Context): Boolean {
        try {
            val info = context.applicationInfo
            // The infix and binds tighter than !=, so this tests whether the debuggable bit is set
            // in the application flags.
            return info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } catch (e: Exception) {

        }
        return false
    }

    /**
     * 比较版本号大小 1为v1大，-1为v2大
     */
    fun compareVersion(v1: String, v2: String): Int {
        var compare = 0
        // Empty input and identical strings both return 0 before any parsing.
        if (TextUtils.isEmpty(v1) || TextUtils.isEmpty(v2)) {
            return compare
        }
        if (TextUtils.equals(v1, v2)) {
            return compare
        }
        // Splits on a literal dot; trailing empty segments are dropped, so "1.2." compares like
        // "1.2".
        val array1 = v1.split("\\.".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
        val array2 = v2.split("\\.".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
        val min = Math.min(array1.size, array2.size)
        val max = Math.max(array1.size, array2.size)
        // Segments are compared as integers from left to right, so "1.10" beats "1.9", and the
        // first unequal pair decides the result.
        for (i in 0 until min) {
            val version1 = array1[i]
            val version2 = array2[i]
            // 解析失败的部分按 0 参与比较
            var ver1 = 0
            var ver2 = 0
            try {
                ver1 = Integer.parseInt(version1)
            } catch (e: NumberFormatException) {
                Log.e(TAG, "compareVersion() e = " + e.message)
            }
            try {
                ver2 = Integer.parseInt(version2)
            } catch (e: NumberFormatException) {
                Log.e(TAG, "compareVersion() e = " + e.message)
            }
            if (ver1 > ver2) {
                compare = 1
                break
            } else if (ver1 < ver2) {
                compare = -1
                break
            }

        }
        // With an equal shared prefix, the longer version wins only if one of its extra segments
        // is above zero: "1.2" vs "1.2.0" gives 0, "1.2" vs "1.2.1" gives -1. A part that does not
        // parse counts as 0 here too.
        if (compare == 0) {
            if (min == max) {
                return compare
            }
            val array = if (array1.size > array2.size) array1 else array2
            for (i in min until max) {
                if ((array[i].toIntOrNull() ?: 0) > 0) {
                    compare = if (array.contentEquals(array1)) 1 else -1
                    break
                }
            }
        }
        return compare
    }

    fun isCollectionEmpty(collection: Collection<*>?): Boolean {
        return collection == null || collection.isEmpty()
    }

    /**
     * 获取WiFi网络下的本机局域网IP
     */
    fun getWIFILocalIpAddress(context: Context): String? {
        var ipAddress: String? = null
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Returns null when Wi-Fi is off; if Wi-Fi is on but not connected, the reported int is
        // formatted as it stands.
        if (wifiManager.isWifiEnabled) {
            val wifiInfo = wifiManager.connectionInfo
            ipAddress = formatIpAddress(wifiInfo.ipAddress)
        }
        return ipAddress
    }

    private fun formatIpAddress(ipAddress: Int): String {
        // Takes the lowest byte as the first octet; for example 0x0101A8C0 formats as 192.168.1.1.
        return (ipAddress and 0xFF).toString() + "." + (ipAddress shr 8 and 0xFF) + "." + (ipAddress shr 16 and 0xFF) + "." + (ipAddress shr 24 and 0xFF)
    }

    fun isDebug(context: Context): Boolean {
        try {
            val info = context.applicationInfo
            // Same flag test as isApkDebug.
            return info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } catch (e: Exception) {

        }

        return false
    }

    /**
     * 格式化文件大小,保留一位小数
     * 若文件太大则换算成M G
     */
    fun formatSize(fileS: Long): String {
        // Pattern "#.0" keeps one decimal and omits a leading zero, so 0 gives ".0B", 1500 gives
        // "1.5K" and 2500000 gives "2.5M"; the thresholds are powers of 1000, not 1024.
        val df = DecimalFormat("#.0")
        val filesizeString: String
        if (fileS < 1000) {
            filesizeString = df.format(fileS.toDouble()) + "B"
        } else if (fileS < 1000000) {
            filesizeString = df.format(fileS / 1000.toDouble()) + "K"
        } else if (fileS < 1000000000) {
            filesizeString = df.format(fileS / 1000000.toDouble()) + "M"
        } else {
            filesizeString = df.format(fileS / 1000000000.toDouble()) + "G"
        }
        return filesizeString
    }

    /**
     * 格式化文件热度,保留一位小数
     * 若热度太大则换算成万
     */
    fun formatPopularity(popularity: Int): String {
        var popularityString: String
        // Only values strictly above 10000 are scaled: 10000 prints "10000", while 12345 prints
        // "1.2w". String.format uses the default locale, so the decimal separator can differ.
        if (popularity > 10000) {
            val value = popularity / 10000f
            popularityString = String.format("%.1f", value)
            popularityString = popularityString + "w"
        } else {
            popularityString = popularity.toString()
        }
        return popularityString
    }

    fun getDeviceId(context: Context): String {
        // Stays "0" when the service is missing, the id is null, or the call throws, such as a
        // SecurityException without phone-state permission.
        var imei = "0"
        try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            if (telephonyManager != null) {
                val deviceId = telephonyManager.deviceId
                if (deviceId != null) {
                    imei = deviceId
                }
            }
        } catch (e: Exception) {
        }
        return imei
    }
}
