/*
 * Gathers what the SDK reports and helps package it: configuration read from string resources by
 * name, device, battery, storage and network facts from platform services, and helpers that sign,
 * encrypt and wrap request bodies. Most configuration getters go through getResourceString, so a
 * missing resource or a badly formatted value shows up as an exception where the getter is called.
 * The API token from resources is the shared HMAC key. signHMACSHA256 uses it directly,
 * gzippedString builds an HS256 token on top of it, and getJwtEncodedPayload hands it to the JWT
 * library. Both RSA helpers decode the same Base64 public key from resources. Database calls can
 * be wrapped so that open and illegal-state failures come back as null.
 */
package com.zoho.apptics.core

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Base64
import android.util.DisplayMetrics
import com.zoho.apptics.core.device.DeviceOrientations
import com.zoho.apptics.core.device.DeviceType
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.security.Keys
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale
import java.util.TimeZone
import java.util.zip.GZIPOutputStream
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.Mac
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec
import kotlin.math.pow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

fun Context.getAaId(): String = getResourceString("apptics_aaid")

/**
 * Throws NumberFormatException when the resource text is not an integer. A missing resource fails
 * earlier, in getResourceString.
 */
fun Context.getAnonymityType() : Int = getResourceString("apptics_anonymity_type").toInt()

fun Context.getApId(): String = getResourceString("apptics_apid")

/**
 * This token is also the HMAC key for every signing helper further down.
 */
fun Context.getApiToken(): String = getResourceString("apptics_zak")

fun Context.getAppReleaseVersionId(): String = getResourceString("apptics_app_release_version_id")

fun Context.getAppVersionCode(): String = this.packageManager.getPackageInfo(packageName, 0).versionCode.toString()

fun Context.getAppVersionId(): String = getResourceString("apptics_app_version_id")

/**
 * versionName can be null in the package info, and then "-" is returned instead.
 */
fun Context.getAppVersionName(): String =
    packageManager.getPackageInfo(packageName, 0).versionName ?: "-"

fun Context.getBaseUrl(): String = getResourceString("apptics_base_url")

fun getCurrentTime(): Long = System.currentTimeMillis()

/**
 * Like the anonymity type, this needs integer text in the resource, or toInt throws.
 */
fun Context.getDefaultTrackingState(): Int = getResourceString("apptics_default_state").toInt()

/**
 * ANDROID_ID can come back null, so the return type is nullable.
 */
@SuppressLint("HardwareIds")
fun Context.getDeviceUDID(): String? = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

fun Context.getDisplayMetrics(): DisplayMetrics = resources.displayMetrics

fun Context.getFrameworkId(): String = getResourceString("apptics_framework_id")

fun Context.getMapId(): String = getResourceString("apptics_map_id")

/**
 * Any orientation other than portrait, including undefined or square, is reported as LANDSCAPE.
 */
fun Context.getOrientation(): DeviceOrientations =
    if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) DeviceOrientations.PORTRAIT else DeviceOrientations.LANDSCAPE

fun getOsVersion(): String = Build.VERSION.RELEASE

fun Context.getPid(): String = this.getResourceString("apptics_platform_id")

/**
 * Holds Base64 text of an X.509 encoded RSA public key, which both RSA helpers decode.
 */
fun Context.getRsa(): String = getResourceString("apptics_rsa_key")

fun Context.getServiceProvider(): String {
    val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    // The operator name is trimmed, and a null name gives the empty string.
    return telephonyManager.networkOperatorName?.trim() ?: ""

}

/**
 * toBoolean yields true only for "true" in any letter case. Any other text, including "1", gives
 * false.
 */
fun Context.getShowLogState(): Boolean = getResourceString("apptics_show_logs").toBoolean()

fun Context.getCountryName(): String {
    var userCountryName = ""

    // The Locale has an empty language and the network country code, so displayName is the
    // country's name in the default locale. For example, "in" gives "India" under an English
    // default, and an empty code gives an empty name.
    return try {
        val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val userCountryCode = tm.networkCountryIso
        val locale = Locale("", userCountryCode)

        locale.displayName

    } catch (e: Throwable) {
        // Any failure, including a failed service lookup or cast, falls back to the empty string.
        userCountryName
    }
}

/**
 * Returns the zone ID from the default TimeZone, not an offset.
 */
fun Context.getTimeZone(): String = TimeZone.getDefault().id

/**
 * Avoids repeating the maker when the model already contains it. Manufacturer "ABC" with model
 * "ABC-100" gives "ABC-100", while model "X1" gives "ABC X1".
 */
fun getDeviceModel(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    return if (model.contains(manufacturer)) {
        model
    } else {
        "$manufacturer $model"
    }
}

/**
 * Picks the largest 1024-based unit whose value is at least 1 and prints it with up to two
 * decimals. US symbols keep the decimal separator a dot. For example, 1536.0 gives kb 1.5 and "1.5
 * KB", and 3221225472.0 gives gb 3.0 and "3 GB". Values under 1024, including 0, stay in bytes.
 */
fun formatByteSize(bytes: Double): String {
    val df: NumberFormat = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
    val value: Double = bytes
    val kb: Double = value / 1024.0
    val mb: Double = value / 1024.0.pow(2.0)
    val gb: Double = value / 1024.0.pow(3.0)
    val tb: Double = value / 1024.0.pow(4.0)

    // Units are tested from largest to smallest, so the first match is the biggest unit that keeps
    // the number at or above 1.
    return when {
        tb >= 1 -> {
            df.format(tb) + " TB"
        }

        gb >= 1 -> {
            df.format(gb) + " GB"
        }

        mb >= 1 -> {
            df.format(mb) + " MB"
        }

        kb >= 1 -> {
            df.format(kb) + " KB"
        }

        else -> {
            df.format(value) + " B"
        }
    }
}

fun Context.getTotalRAM(): String {
    val actManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val memInfo = ActivityManager.MemoryInfo()
    // getMemoryInfo fills memInfo in place, and totalMem is the device's total RAM in bytes.
    actManager.getMemoryInfo(memInfo)
    return formatByteSize(memInfo.totalMem.toDouble())
}

fun getTotalROM(): String {
    // Measures the total size of the data partition, not its free space.
    val stat = StatFs(Environment.getDataDirectory().path)
    return formatByteSize(stat.totalBytes.toDouble())
}

/**
 * Reads the sticky battery broadcast: registerReceiver with a null receiver returns the last
 * ACTION_BATTERY_CHANGED intent, or null. Level and scale become a percentage by integer division,
 * so level 3 with scale 5 gives 300 / 5 = 60. A null intent leaves the result at 0.
 */
fun Context.getBatteryLevel(): Int {
    var batteryLevel = 0
    val iFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
    val batteryStatus = registerReceiver(null, iFilter)

    batteryStatus?.let { intent ->

        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)

        batteryLevel = level * 100 / scale
    }
    return batteryLevel
}

/**
 * Checks run in order and the first match wins: Chromebook features, then television UI mode, then
 * screen size. A large-screen TV is therefore still reported as TV.
 */
fun Context.getDeviceType(): DeviceType {

    if (packageManager.hasSystemFeature("org.chromium.arc")
        || packageManager.hasSystemFeature("org.chromium.arc.device_management")
    ) {
        return DeviceType.CHROMEBOOK
    }

    val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
    if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
        return DeviceType.TV
    }

    // Large and extra-large screens are treated as tablets
    val xLarge = (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE
    val large = (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE

    // Masking screenLayout with SCREENLAYOUT_SIZE_MASK isolates the size class. Normal, small and
    // undefined sizes fall through to PHONE.
    return if (xLarge || large) {
        DeviceType.TAB
    } else {
        DeviceType.PHONE
    }

}

/**
 * Computes HMAC-SHA256 over the UTF-8 payload, keyed by the UTF-8 bytes of the API token, and
 * returns the raw 32-byte MAC. Callers encode it themselves, as gzippedString does.
 */
@Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
fun Context.signHMACSHA256(payLoad: String): ByteArray {
    val hmacInstance = Mac.getInstance("HmacSHA256")
    val secretKeySpec = SecretKeySpec(getApiToken().toByteArray(), "HmacSHA256")
    hmacInstance.init(secretKeySpec)
    return hmacInstance.doFinal(payLoad.toByteArray())
}

/**
 * Initialises the cipher in decrypt mode with the public key decoded from the RSA resource and
 * returns the result as a string. Any exception, from key parsing to padding, is printed and
 * turned into null, so callers must check for null rather than catch.
 */
fun Context.rsaDecrypt(encryptedText: String): String? {
    return try {
        val cipher: Cipher = Cipher.getInstance("RSA/ECB/OAEPPadding")
        val keyFactory: KeyFactory = KeyFactory.getInstance("RSA")
        val keySpec: X509EncodedKeySpec = X509EncodedKeySpec(Base64.decode(getRsa(), Base64.DEFAULT))

        cipher.init(Cipher.DECRYPT_MODE, keyFactory.generatePublic(keySpec))

        // On API level O the input is decoded with default Base64 flags. On every other level it
        // is read as URL-safe without wrapping, which is the format rsaEncrypt writes.
        val bytes = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            cipher.doFinal(Base64.decode(encryptedText, Base64.DEFAULT))
        } else {
            cipher.doFinal(Base64.decode(encryptedText, Base64.URL_SAFE or Base64.NO_WRAP))
        }

        String(bytes)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

@Throws(
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    InvalidKeySpecException::class,
    BadPaddingException::class,
    IllegalBlockSizeException::class,
    NoSuchPaddingException::class
)
/**
 * Encrypts the UTF-8 text with RSA OAEP under the resource public key and returns URL-safe Base64
 * on a single line. Unlike rsaDecrypt, failures are thrown to the caller.
 */
fun Context.rsaEncrypt(plainText: String): String {
    val bytes: ByteArray = plainText.toByteArray()

    val cipher: Cipher = Cipher.getInstance("RSA/ECB/OAEPPadding")
    val keyFactory: KeyFactory = KeyFactory.getInstance("RSA")

    val keySpec: X509EncodedKeySpec =
        X509EncodedKeySpec(Base64.decode(getRsa(), Base64.DEFAULT))

    cipher.init(Cipher.ENCRYPT_MODE, keyFactory.generatePublic(keySpec))

    return Base64.encodeToString(cipher.doFinal(bytes), Base64.URL_SAFE or Base64.NO_WRAP)
}

// Runs the database call, returning null when the database can't be opened or is in an illegal state
suspend fun <T> safeDbCall(appticsDB: AppticsDB, block: suspend AppticsDB.(AppticsDB) -> T): T? {
    // Only open and illegal-state failures are swallowed, and every other exception from the block
    // propagates. A null result cannot be told apart from a block that itself returned null.
    return try {
        appticsDB.block(appticsDB)
    } catch (e: SQLiteCantOpenDatabaseException) {
        null
    } catch (e: IllegalStateException) {
        null
    }
}

// The same call on the database itself; the block gets the database both as receiver and as it.
@JvmName("safeDbCallOnDb")
suspend fun <T> AppticsDB.safeDbCall(block: suspend AppticsDB.(AppticsDB) -> T): T? = safeDbCall(this, block)

/**
 * Uses the URL-safe alphabet with no '=' padding and no line breaks, as token segments require.
 * For example, 4 bytes give 6 characters instead of 8.
 */
fun toBase64Url(bytes: ByteArray): String {
    return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}

// Builds a JWT-style token whose payload is the gzipped body, signed with the API token
@Throws(IOException::class, InvalidKeyException::class, NoSuchAlgorithmException::class)
fun Context.gzippedString(payLoad: String): String {
    // The inner use finishes and closes the gzip stream before baos is read, so the compressed
    // bytes include the gzip trailer.
    ByteArrayOutputStream().use { baos ->
        GZIPOutputStream(baos).use { gzip ->
            gzip.write(payLoad.toByteArray(Charsets.UTF_8))
            gzip.finish()
        }

        // The fixed HS256 header matches signHMACSHA256. The result has the
        // header.payload.signature form, with gzipped bytes as the payload segment rather than
        // JSON.
        val headerJson = "{\"typ\":\"JWT\",\"alg\":\"HS256\"}"
        val headerBytes = headerJson.toByteArray(Charsets.UTF_8)
        val headerBase64URLEncoded = toBase64Url(headerBytes)

        val payloadBase64URLEncoded = toBase64Url(baos.toByteArray())
        // The signature covers the two encoded segments joined by a dot, exactly as they appear in
        // the returned string. Any change to the header or the encoding must therefore be made in
        // both places.
        val signSuffixBase64URLEncoded = toBase64Url(signHMACSHA256(headerBase64URLEncoded + "." + payloadBase64URLEncoded))
        return "$headerBase64URLEncoded.$payloadBase64URLEncoded.$signSuffixBase64URLEncoded"
    }
}

@Throws(IOException::class, InvalidKeyException::class, NoSuchAlgorithmException::class)
fun Context.gzip(payLoad: String): RequestBody {
    // The body is the token text from gzippedString, not raw gzip bytes, sent under the
    // application/gzip media type.
    return gzippedString(payLoad)
        .toRequestBody("application/gzip".toMediaTypeOrNull())
}

/**
 * The payload string becomes the subject claim, and the token is signed with HS256.
 * Keys.hmacShaKeyFor throws if the key is shorter than 256 bits, so the API token must be at least
 * 32 bytes.
 */
fun Context.getJwtEncodedPayload(payLoad: String): RequestBody {
    val key = Keys.hmacShaKeyFor(getApiToken().toByteArray())
    val jwts: String  = Jwts.builder()
        .setSubject(payLoad)
        .setIssuer("apptics")
        .signWith(key, SignatureAlgorithm.HS256)
        .compact()

    return jwts.toRequestBody("txt/plain".toMediaTypeOrNull())
}

/**
 * Maps the active mobile network's subtype to a generation label. Non-mobile, disconnected or
 * absent networks, unlisted subtypes and any exception all yield "Unknown".
 */
fun Context.getEdgeStatus(): String {
    try {
        val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.activeNetworkInfo

        if (netInfo != null && netInfo.isConnected && netInfo.type == ConnectivityManager.TYPE_MOBILE) {
            val nType = netInfo.subtype
            when (nType) {
                TelephonyManager.NETWORK_TYPE_1xRTT -> return "2G"
                TelephonyManager.NETWORK_TYPE_CDMA -> return "2G"
                TelephonyManager.NETWORK_TYPE_EDGE -> return "2G"
                TelephonyManager.NETWORK_TYPE_EVDO_0 -> return "3G"
                TelephonyManager.NETWORK_TYPE_EVDO_A -> return "3G"
                TelephonyManager.NETWORK_TYPE_EVDO_B -> return "3G"
                TelephonyManager.NETWORK_TYPE_GPRS -> return "2G"
                TelephonyManager.NETWORK_TYPE_HSDPA -> return "3G"
                TelephonyManager.NETWORK_TYPE_HSPA -> return "3G"
                TelephonyManager.NETWORK_TYPE_HSPAP,
                TelephonyManager.NETWORK_TYPE_HSUPA -> return "3G"
                TelephonyManager.NETWORK_TYPE_UMTS -> return "3G"
                TelephonyManager.NETWORK_TYPE_EHRPD -> return "3G"
                TelephonyManager.NETWORK_TYPE_IDEN -> return "2G"

                TelephonyManager.NETWORK_TYPE_LTE -> return "4G"
                TelephonyManager.NETWORK_TYPE_IWLAN -> return "4G"
                TelephonyManager.NETWORK_TYPE_NR -> return "5G"

                TelephonyManager.NETWORK_TYPE_UNKNOWN -> return "Unknown"
            }
        }
        return "Unknown"
    } catch (e: Exception) {
    }
    return "Unknown"
}

/**
 * Returns 0 when an active network is connected and -1 when there is none or it is not connected.
 * It returns 0 if the query throws.
 */
fun Context.getNetworkStatus(): Int {
    try {
        val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.activeNetworkInfo
        if (netInfo != null && netInfo.isConnected) {
            netInfo.type
            return 0
        }
        return -1
    } catch (e: Exception) {
    }
    return 0
}

/**
 * True only when an active network exists and reports itself connected. Any exception counts as
 * offline.
 */
fun Context.isConnected(): Boolean {
    return try {
        val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.activeNetworkInfo
        netInfo != null && netInfo.isConnected

    } catch (e: Exception) {
        false
    }
}


/**
 * Looks up a string resource by name in the app's own package. getIdentifier returns 0 for an
 * unknown name, and getString then throws Resources.NotFoundException, so every getter built on
 * this fails the same way.
 */
fun Context.getResourceString(key: String): String {
    return getString(resources.getIdentifier(key, "string", packageName))
}
