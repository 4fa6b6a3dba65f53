/*
 * Stores and reads invoice rows through the content provider at ProviderUris.invoiceUri. It turns
 * InvoiceEntry objects into ContentValues for single inserts, updates and bulk writes, and
 * cursorToInvoice turns cursor rows back into entries. Paper invoices (data source "s") are keyed
 * by number, Taiwan-format date and random number; carrier invoices ("c" or "w") are keyed by
 * number, date and card number, and insert, merge and update each pick their lookup by that
 * source. A second group keeps a key pair and its creation time in both a properties file and
 * shared preferences, copying whichever copy is read into the other store. The instance part
 * implements several callback interfaces with mostly fixed or pass-through results, and type
 * decides what get returns.
 */
package app.invoice.data

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.database.Cursor
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.text.TextUtils
import android.text.method.TransformationMethod
import android.util.Base64
import android.util.Log

import androidx.lifecycle.SavedStateHandle

import com.google.android.gms.iid.l_2
import com.google.android.gms.internal.ads.dp1
import com.google.protobuf.x_2

import app.coroutine.InvoiceFormatter
import app.data.ConfigHolder
import app.provider.ProviderUris
import app.ads.DynamiteVersionProvider
import app.ads.PrizeLoader
import app.ads.PrizeResult
import app.ads.VersionUtils

import entries.InvoiceEntry
import entries.InvoiceParser
import model.Invoice

import executor.ExecutorWrapper

import tw.com.quaderix.invoice.InvoiceApplication

import startup.Bootstrapper
import state.StoreOwner
import state.ViewModelFactory
import config.Configurable
import setup.Initializer
import errors.ExceptionLogger
import tasks.CrashlyticsListener
import tasks.SettingsTask
import logging.AppLogger
import storage.StorageUtils
import profile.ProfileWriter
import timeutil.TimeUtils
import spec.Specification

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Properties
import java.util.Vector
import java.util.concurrent.Executors

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * An instance holds only type, which get reads. All invoice and key storage lives in the companion
 * object and needs no instance. A call to the primary constructor with no argument gives type 4.
 */
open class InvoiceStore(var type: Int = 4): Bootstrapper, Initializer, DynamiteVersionProvider, PrizeLoader,
    ExceptionLogger, CrashlyticsListener, Configurable, x_2<Any?> {

    // Known types keep their value, any other type falls back to 1
    constructor(type: Int, ignored: Int) : this(
        when (type) {
            // For example, InvoiceStore(13, 0) ends up with type 1 because 13 is not in this list,
            // so get then returns a ProfileWriter, not the executor wrapper. Only the primary
            // constructor can set type 13.
            6, 7, 9, 10, 11, 12, 23, 24, 25, 26, 27, 28 -> type
            else -> 1
        }
    )

    /**
     * The argument is ignored and type is always 20, which get handles like every type other than
     * 13.
     */
    constructor(ignored: Any?) : this(20)

    companion object {
        var sharedInstance: InvoiceStore? = null
        var defaultInstance: InvoiceStore? = null
        var cachedInstance: InvoiceStore? = null

        // Inserts ie only when no row with the same key exists. A null entry, a data source other
        // than "s", "c" or "w", or an empty key field leaves the cursor null, and then nothing is
        // written. New rows start with _SYNCVERSION and _LOCALSTATUS at 0, _PRIVATE at 1, _STAR at
        // 0, and empty tag, comment and geo fields. The invoice columns are copied from
        // ie.invoice.
        @JvmStatic
        fun insertInvoice(ie: InvoiceEntry?) {
            if (ie == null) return
            var cursor: Cursor? = null
            val invR = ie.invoice

            if (ie.dataSource == "s") { //paper invoice.
                // The carrier lookup below matches rows stored under either "c" or "w", so a
                // carrier invoice seen from both sources is inserted only once.
                cursor = findPaperInvoiceCursor(invR.invNum, invR.invDateTw, invR.randomNumber)
            } else if (ie.dataSource == "c" || ie.dataSource == "w") { //mobile or web invoice
                cursor = getCarrierInvoiceCursor(invR.invNum, invR.invDateTw, invR.cardNo)
            }

            // moveToFirst returns false when the query matched no row. If the cursor lands on a
            // row, the invoice is already stored and this method leaves it alone; mergeInvoice
            // handles that case by updating instead.
            if (cursor != null && !cursor.moveToFirst()) {
                val cv = ContentValues()
                try {
                    // _CREATED and _MODIFIED come from two separate currentTimestamp calls, so
                    // they can differ slightly. bulkInsertInvoices keeps the entry's own created
                    // value instead.
                    cv.put("_CREATED", TimeUtils.currentTimestamp())
                    cv.put("_MODIFIED", TimeUtils.currentTimestamp())
                    cv.put("_DISPLAYNAME", InvoiceFormatter.toDisplayName(invR.invNum))
                    cv.put("_BARCODETYPE", "qr")
                    cv.put("_CODETYPE", "einvoice")
                    if (ie.dataSource == "s") {//用戶輸入登錄的發票保存完整的 qrcode
                        // The paper raw data is the two QR halves joined left then right, the same
                        // strings also stored in _QRL and _QRR.
                        cv.put("_RAWDATA", invR.qrLeft + invR.qrRight)
                    } else {
                        cv.put("_RAWDATA", "")
                    }
                    cv.put("_CODEID", "")
                    cv.put("_TAGS", "")
                    cv.put("_PRIVATE", 1)
                    cv.put("_DELETED", ie.deleted)
                    cv.put("_GEO", "")
                    cv.put("_GEOADDR", "")
                    cv.put("_STAR", 0)
                    cv.put("_COMMENT", "")
                    cv.put("_DATASRC", ie.dataSource)
                    cv.put("_SYNCVERSION", 0)
                    cv.put("_LOCALSTATUS", 0)
                    cv.put("_INVNUM", invR.invNum)
                    cv.put("_INVDATETW", invR.invDateTw)
                    // _INVDATE is the converted form of invDateTw. updateInvoice matches paper
                    // rows on _INVDATE, while the lookups here use _INVDATETW, so both columns
                    // have to describe the same date for later updates to find the row.
                    cv.put("_INVDATE", InvoiceFormatter.toInvoiceDate(invR.invDateTw))
                    cv.put("_INVTIME", invR.invTime)
                    cv.put("_RANDNUM", invR.randomNumber)
                    cv.put("_INVPERIOD", invR.invPeriod)
                    cv.put("_CARDNO", invR.cardNo)
                    cv.put("_CARDTYPE", invR.cardType)
                    cv.put("_AMOUNT", invR.amount)
                    cv.put("_SELLERNAME", invR.sellerName)
                    cv.put("_SELLERID", invR.resolveSellerId())
                    cv.put("_BUYERID", invR.buyerId)
                    cv.put("_INVSTATUS", invR.invStatus)
                    cv.put("_QRL", invR.qrLeft)
                    cv.put("_QRR", invR.qrRight)
                    cv.put("_INVDETAILS", invR.details)
                    cv.put("_DONATABLE", invR.donatable)
                    cv.put("_DONATED", invR.donated)
                    cv.put("_AUTHCODE", invR.authCode)
                    cv.put("_SELLERBAN", invR.sellerBan)
                    cv.put("_SELLERADDRESS", invR.sellerAddress)
                    cv.put("_LOTTOSTATUS", invR.lottoStatus)
                    cv.put("_PRIZEAMOUNT", invR.prizeAmount)
                    cv.put("_UPLOADSTATUS", invR.uploadStatus)
                    cv.put("_CHANNEL", invR.channel)
                    cv.put("_COMPANYNAME", invR.companyName)
                    cv.put("_DISPLAYTITLE", invR.displayTitle)
                    cv.put("_BORDERCOLOR", invR.borderColor)
                    cv.put("_BGIMG", invR.bgImage)

                    //New Content provider
                    InvoiceApplication.getInstance().contentResolver.insert(ProviderUris.invoiceUri, cv)

                    cursor.close()
                } catch (e: Exception) {
                    AppLogger.log("Exception saving invoice")
                    e.printStackTrace()
                } catch (e: Error) {
                    AppLogger.log("Error saving invoice")
                    e.printStackTrace()
                }
            }
            // This closes the cursor on every path, including when the invoice was already stored
            // and nothing was inserted.
            cursor?.close()
        }

        /**
         * 合併載具發票，排除重覆發票
         */
        @JvmStatic
        fun mergeInvoice(ie: InvoiceEntry) {
            var cursor: Cursor? = null
            val invR = ie.invoice
            cursor = getCarrierInvoiceCursor(invR.invNum, invR.invDateTw, invR.cardNo)

            if (cursor != null && (!cursor.moveToFirst())) {
                // insertInvoice runs its own lookup again before writing, so this path queries the
                // provider twice.
                insertInvoice(ie)
            } else if (cursor != null && cursor.moveToFirst()){
                val invS = cursorToInvoice(cursor).invoice
                // Example: the incoming entry has uploadStatus 0 and the stored row has 1. The
                // entry is set to 1, so the update below does not turn the upload flag back to 0.
                if (invR.uploadStatus == 0 && invS.uploadStatus == 1) { //保持上傳狀態為成功
                    ie.invoice.uploadStatus = 1
                }
                // Each of these checks fills a field only when the incoming value is empty. A
                // non-empty incoming value always replaces the stored one.
                if (TextUtils.isEmpty(invR.channel) && !TextUtils.isEmpty(invS.channel)) { //保持發票渠道資訊
                    ie.invoice.channel = invS.channel
                }
                if (TextUtils.isEmpty(invR.companyName) && !TextUtils.isEmpty(invS.companyName)) { //保持發票商戶展示名資訊
                    ie.invoice.companyName = invS.companyName
                }
                if (TextUtils.isEmpty(invR.displayTitle) && !TextUtils.isEmpty(invS.displayTitle)) { //保持發票標題資訊
                    ie.invoice.displayTitle = invS.displayTitle
                }
                if (TextUtils.isEmpty(invR.borderColor) && !TextUtils.isEmpty(invS.borderColor)) { //保持發票邊框顏色資訊
                    ie.invoice.borderColor = invS.borderColor
                }
                // Example: incoming bgImage 0 and stored 3 give 3. Incoming 5 keeps 5 whatever is
                // stored.
                if (invR.bgImage == 0 && invS.bgImage > 0) { //保持發票背景佔位圖資訊
                    ie.invoice.bgImage = invS.bgImage
                }
                // updateInvoice writes every carried field as the entry holds it. The order here
                // matters: the entry must be patched first, or the update would overwrite the
                // preserved values.
                updateInvoice(ie)
            }
            cursor?.close()
        }

        // Builds a Specification from the given value and verification mode, with the logger taken
        // from dp1.u.
        fun newSpecification(value: Any, verificationMode: Int): Specification {
            val logger = dp1.u
            return Specification(value, verificationMode, logger)
        }

        @JvmStatic
        fun updateInvoice(ie: InvoiceEntry?) {
            if (ie == null) return
            val invR = ie.invoice

            val cv = ContentValues()
            try {
                cv.put("_MODIFIED", TimeUtils.currentTimestamp())
                cv.put("_DELETED", ie.deleted)
                cv.put("_DATASRC", ie.dataSource)
                cv.put("_SYNCVERSION", 0)
                cv.put("_LOCALSTATUS", 0)

            } catch (e: Exception) {
                // If building this first group fails, the method returns without touching the
                // provider.
                e.printStackTrace()
                return
            } catch (e: Error) {
                e.printStackTrace()
                return
            }

            var selection = ""
            var selectionArgs: Array<String>? = null
            try {
                cv.put("_INVTIME", invR.invTime)
                cv.put("_INVPERIOD", invR.invPeriod)
                cv.put("_CARDNO", invR.cardNo)
                cv.put("_CARDTYPE", invR.cardType)
                cv.put("_AMOUNT", invR.amount)
                cv.put("_SELLERNAME", invR.sellerName)
                cv.put("_SELLERID", invR.resolveSellerId())
                cv.put("_BUYERID", invR.buyerId)
                cv.put("_INVSTATUS", invR.invStatus)
                cv.put("_QRL", invR.qrLeft)
                cv.put("_QRR", invR.qrRight)
                cv.put("_INVDETAILS", invR.details)
                cv.put("_DONATABLE", invR.donatable)
                cv.put("_DONATED", invR.donated)
                cv.put("_AUTHCODE", invR.authCode)
                cv.put("_SELLERBAN", invR.sellerBan)
                // _SELLERADDRESS is written only when the entry has one, so an update from a
                // source without addresses does not blank a stored address.
                if (!TextUtils.isEmpty(invR.sellerAddress)) {
                    cv.put("_SELLERADDRESS", invR.sellerAddress)
                }
                cv.put("_LOTTOSTATUS", invR.lottoStatus)
                cv.put("_PRIZEAMOUNT", invR.prizeAmount)
                cv.put("_UPLOADSTATUS", invR.uploadStatus)
                cv.put("_CHANNEL", invR.channel)
                cv.put("_COMPANYNAME", invR.companyName)
                cv.put("_DISPLAYTITLE", invR.displayTitle)
                cv.put("_BORDERCOLOR", invR.borderColor)
                cv.put("_BGIMG", invR.bgImage)

                val invNum = invR.invNum
                // Paper rows are matched on _INVDATE through invR.invDate, not on _INVDATETW.
                // Carrier rows match under either "c" or "w". Any other data source returns here
                // and nothing is updated.
                if (ie.dataSource == "s") {
                    selection = "_INVNUM = ? AND _INVDATE = ? AND _RANDNUM = ?"
                    selectionArgs = arrayOf(invNum, invR.invDate, invR.randomNumber)
                } else if (ie.dataSource == "c" || ie.dataSource == "w") {
                    selection = "_DATASRC IN (?, ?) and _INVNUM = ? and _INVDATETW = ? and _CARDNO = ?"
                    selectionArgs = arrayOf(
                        "c", "w", invNum, invR.invDateTw, invR.cardNo
                    )
                } else return

                // New Content provider
                AppLogger.log("-------Updating Database-----------")

                // The count of changed rows is ignored. A key with no stored row updates nothing,
                // and no row is inserted in its place.
                InvoiceApplication.getInstance().contentResolver.update(
                    ProviderUris.invoiceUri,
                    cv,
                    selection,
                    selectionArgs
                )
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Error) {
                e.printStackTrace()
            }
        }


        /**
         * Reads the key pair stored in the shared preferences.
         */
        fun readKeyFromPrefs(prefs: SharedPreferences, authorizedEntity: String?): l_2? {
            // Preference keys are built by ConfigHolder.joinSuffixed from the entity plus "|P|",
            // "|K|" or "cre". Both key strings must be present, or the result is null. A pair that
            // is present but cannot be decoded makes decodeKeyPair throw m_2 to the caller.
            val pubKey = prefs.getString(ConfigHolder.joinSuffixed(authorizedEntity, "|P|"), null)
            val privKey = prefs.getString(ConfigHolder.joinSuffixed(authorizedEntity, "|K|"), null)

            if (pubKey != null && privKey != null) {
                val pair = decodeKeyPair(pubKey, privKey)

                // parse the creation time, or assume 0
                val creationTime = prefs.getString(ConfigHolder.joinSuffixed(authorizedEntity, "cre"), null)
                // A missing or non-numeric creation time leaves 0 and a pair is still returned.
                // readKeyFromFile instead rejects a bad "cre" with m_2.
                var timeMillis: Long = 0
                if (creationTime != null) {
                    try {
                        timeMillis = java.lang.Long.parseLong(creationTime)
                    } catch (ex: NumberFormatException) {
                        // ignore
                    }

                }

                return l_2(pair, timeMillis)
            } else {
                return null
            }
        }

        /**
         * Reads the key pair from a properties file.
         */
        @Throws(com.google.android.gms.iid.m_2::class, IOException::class)
        fun readKeyFromFile(keyFile: File): l_2? {
            // use closes the stream on every path, including the early null return and a thrown
            // m_2. An IOException from load propagates, and readKeyFileWithRetry retries it.
            val keyIn = FileInputStream(keyFile)
            keyIn.use { keyIn ->
                val props = Properties()
                props.load(keyIn)
                val pubKey = props.getProperty("pub")
                val privKey = props.getProperty("pri")
                if (pubKey == null || privKey == null) {
                    return null
                }
                val pair = decodeKeyPair(pubKey, privKey)
                val creationDate: Long
                try {
                    // A missing "cre" property also ends in m_2, because parseLong rejects null
                    // with NumberFormatException.
                    creationDate = java.lang.Long.parseLong(props.getProperty("cre"))
                } catch (ex: NumberFormatException) {
                    throw com.google.android.gms.iid.m_2(ex)
                }

                return l_2(pair, creationDate)
            }
        }

        // Writes the encoded public key as "pub", the encoded private key as "pri" and pair.b as
        // "cre", the names readKeyFromFile reads, into the file chosen by getKeyFileObject. An I/O
        // failure is only logged, so callers such as loadKey carry on with the pair in memory.
        fun writeKeyToFile(context: Context, entity: String?, pair: l_2) {
            try {
                if (Log.isLoggable("InstanceID", Log.DEBUG)) {
                    Log.d("InstanceID", "Writing key to properties file")
                }

                val keyFile = getKeyFileObject(context, entity)
                // createNewFile does nothing when the file already exists. The FileOutputStream
                // below then truncates the file and rewrites it in full.
                keyFile.createNewFile()

                val p = Properties()
                val keyp = pair.a
                // These use the same Base64 flags as the preferences copy and the entity part of
                // the file name. decodeKeyPair reads them back with URL_SAFE.
                p.setProperty("pub", Base64.encodeToString(keyp.public.encoded, 11))
                p.setProperty("pri", Base64.encodeToString(keyp.private.encoded, 11))
                p.setProperty("cre", java.lang.Long.toString(pair.b))

                val keyO = FileOutputStream(keyFile)
                keyO.use { keyO -> p.store(keyO, null) }
            } catch (ex: IOException) {
                Log.w("InstanceID", "Failed to write key: $ex")
            }

        }

        /**
         * Saves the key pair in the shared preferences.
         */
        fun writeKeyToPrefs(context: Context, entity: String?, pair: l_2) {
            // This is the same preferences file that readKeyFile consults, so a pair written here
            // is found there.
            val prefs = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
            try {
                // no need to write if it's already in the prefs
                if (pair == readKeyFromPrefs(prefs, entity)) {
                    return
                }
            } catch (ex: com.google.android.gms.iid.m_2) {
                // the stored key can't be read - write the pair again
            }

            if (Log.isLoggable("InstanceID", Log.DEBUG)) {
                Log.d("InstanceID", "Writing key to shared preferences")
            }

            // All three entries go into one editor. commit writes them synchronously before
            // returning, and its boolean result is not checked.
            val editor = prefs.edit()
            val keyp = pair.a
            editor.putString(
                ConfigHolder.joinSuffixed(entity, "|P|"),
                Base64.encodeToString(keyp.public.encoded, 11)
            )
            editor.putString(
                ConfigHolder.joinSuffixed(entity, "|K|"),
                Base64.encodeToString(keyp.private.encoded, 11)
            )
            editor.putString(ConfigHolder.joinSuffixed(entity, "cre"), java.lang.Long.toString(pair.b))
            editor.commit()
        }


        // Returns the pair stored in the file or preferences when one can be read. Otherwise it
        // returns a new 2048-bit RSA pair stamped with the current time and written to both
        // stores. The new pair is generated before the stored one is read, so a key is always
        // created even when it is then discarded. A stored pair that fails with m_2 counts as no
        // pair, and the new one then overwrites both stored copies.
        fun loadKey(context: Context, entity: String?): l_2 {
            val pair: KeyPair
            try {
                val gen = KeyPairGenerator.getInstance("RSA")
                gen.initialize(2048)
                pair = gen.generateKeyPair()
            } catch (e: NoSuchAlgorithmException) {
                // The platform's KeyPairGenerator is required to support RSA. A missing algorithm
                // is therefore treated as impossible and raised as AssertionError, not passed to
                // callers as a checked failure.
                throw AssertionError(e)
            }

            val creationTime = System.currentTimeMillis()

            val createdPair = l_2(pair, creationTime)
            try {
                // A stored pair is preferred over the new created pair
                val loaded = readKeyFile(context, entity)
                if (loaded != null) {
                    if (Log.isLoggable("InstanceID", Log.DEBUG)) {
                        Log.d("InstanceID", "Loaded key after generating new one, using loaded one")
                    }
                    return loaded
                }
            } catch (m: com.google.android.gms.iid.m_2) {
                // ignore
            }

            if (Log.isLoggable("InstanceID", Log.DEBUG)) {
                Log.d("InstanceID", "Generated new key")
            }

            writeKeyToFile(context, entity, createdPair)
            writeKeyToPrefs(context, entity, createdPair)

            return createdPair
        }

        // Decodes both strings as URL-safe Base64, then rebuilds the public key from its X.509
        // encoding and the private key from its PKCS#8 encoding with an RSA KeyFactory. Bad
        // Base64, an invalid key spec or a missing algorithm all end as m_2 wrapping the cause,
        // the one failure type that every reader of stored keys catches.
        fun decodeKeyPair(pubKey: String, privKey: String): KeyPair {
            val pubBytes: ByteArray
            val privBytes: ByteArray
            try {
                pubBytes = Base64.decode(pubKey, Base64.URL_SAFE)
                privBytes = Base64.decode(privKey, Base64.URL_SAFE)
            } catch (e: IllegalArgumentException) {
                throw com.google.android.gms.iid.m_2(e)
            }

            try {
                val keyFactory = KeyFactory.getInstance("RSA")
                val publicKey = keyFactory.generatePublic(X509EncodedKeySpec(pubBytes))
                val privateKey = keyFactory.generatePrivate(PKCS8EncodedKeySpec(privBytes))
                return KeyPair(publicKey, privateKey)
            } catch (e: InvalidKeySpecException) {
                Log.w("InstanceID", "Invalid key stored " + e)
                throw com.google.android.gms.iid.m_2(e)
            } catch (e: NoSuchAlgorithmException) {
                Log.w("InstanceID", "Invalid key stored $e")
                throw com.google.android.gms.iid.m_2(e)
            }

        }

        // Tries the key file first and then shared preferences, and copies whichever is found into
        // the other store so both hold the same pair. Null means neither store has a pair. If
        // neither store yields a pair and either one failed, the last m_2 seen is thrown. A good
        // preferences copy therefore repairs an unreadable file without any error reaching the
        // caller.
        fun readKeyFile(context: Context, entity: String?): l_2? {
            var nameExc: com.google.android.gms.iid.m_2? = null
            try {
                val pair = readKeyFileWithRetry(context, entity)
                if (pair != null) {
                    // writeKeyToPrefs skips the write when the preferences already hold an equal
                    // pair, so this copy costs only a read in the usual case.
                    writeKeyToPrefs(context, entity, pair)
                    return pair
                }
            } catch (ex: com.google.android.gms.iid.m_2) {
                // keep looking
                nameExc = ex
            }

            try {
                // try shared prefs
                val pair = readKeyFromPrefs(
                    context.getSharedPreferences(
                        "com.google.android.gms.appid",
                        Context.MODE_PRIVATE
                    ), entity
                )
                if (pair != null) {
                    writeKeyToFile(context, entity, pair)
                    return pair
                }
            } catch (ex: com.google.android.gms.iid.m_2) {
                // A failure here replaces any earlier file failure as the error rethrown below.
                nameExc = ex
            }

            if (nameExc != null) throw nameExc
            return null
        }

        // Reads the key file if it exists, retrying once on a read failure
        fun readKeyFileWithRetry(context: Context, entity: String?): l_2? {
            val keyFile = getKeyFileObject(context, entity)
            if (!keyFile.exists()) {
                return null
            }
            // Only IOException is retried, and only once. An m_2 from bad content is thrown at
            // once, and a second IOException is wrapped in m_2 so that readKeyFile treats it like
            // corrupt content.
            try {
                return readKeyFromFile(keyFile)
            } catch (e: IOException) {
                if (Log.isLoggable("InstanceID", Log.DEBUG)) {
                    Log.d("InstanceID", "Failed to read key from file, retrying: $e")
                }
                try {
                    return readKeyFromFile(keyFile)
                } catch (e1: IOException) {
                    Log.w("InstanceID", "IID file exists, but failed to read from it: $e1")
                    throw com.google.android.gms.iid.m_2(e1)
                }
            }
        }

        // Example: an entity of null or "" gives "com.google.InstanceId.properties". Any other
        // entity is Base64-encoded from its UTF-8 bytes with the same flags as the stored keys and
        // placed between "com.google.InstanceId_" and ".properties", so each entity gets its own
        // file.
        fun getKeyFileObject(context: Context, entityName: String?): File {
            val fileName = if (TextUtils.isEmpty(entityName))
                "com.google.InstanceId.properties"
            else
                try {
                    val base64Encoded = Base64.encodeToString(
                        entityName!!.toByteArray(charset("UTF-8")),
                        11
                    )
                    "com.google.InstanceId_$base64Encoded.properties"
                } catch (e: UnsupportedEncodingException) {
                    throw AssertionError(e)
                }

            // The no-backup files directory is used when it exists as a directory; otherwise the
            // regular files directory is used. Readers and writers all get the path from here, so
            // they agree on the location.
            var storage = StorageUtils.getNoBackupFilesDir(context)
            if (storage == null || !storage.isDirectory) {
                Log.w("InstanceID", "noBackupFilesDir doesn't exist, using regular files directory instead")
                storage = context.filesDir
            }
            return File(storage, fileName)
        }

        @JvmStatic
        fun bulkInsertInvoices(vector: Vector<InvoiceEntry>) {
            val invCount = vector.size
            val cvs: Array<ContentValues?> = arrayOfNulls(invCount)

            for (i in 0 until invCount) {
                val ie = vector[i]
                val invR = vector[i].invoice

                val cv = ContentValues()
                try {
                    cv.put("DbAction", 1)
                    cv.put("_CREATED", ie.created)
                    cv.put("_MODIFIED", TimeUtils.currentTimestamp())
                    cv.put("_DISPLAYNAME", InvoiceFormatter.toDisplayName(invR.invNum))
                    cv.put("_BARCODETYPE", "qr")
                    cv.put("_CODETYPE", "einvoice")
                    cv.put("_RAWDATA", ie.rawData)
                    cv.put("_CODEID", ie.codeId)
                    cv.put("_TAGS", ie.tags)
                    cv.put("_PRIVATE", 1)
                    cv.put("_DELETED", ie.deleted)
                    cv.put("_GEO", ie.geo)
                    cv.put("_GEOADDR", ie.geoAddress)
                    cv.put("_STAR", 0)
                    cv.put("_COMMENT", ie.comment)
                    cv.put("_DATASRC", ie.dataSource)
                    cv.put("_SYNCVERSION", ie.syncVersion)
                    cv.put("_LOCALSTATUS", ie.localStatus)
                    cv.put("_INVNUM", invR.invNum)
                    cv.put("_INVDATETW", invR.invDateTw)
                    cv.put("_INVDATE", InvoiceFormatter.toInvoiceDate(invR.invDateTw))
                    cv.put("_INVTIME", invR.invTime)
                    cv.put("_RANDNUM", invR.randomNumber)
                    cv.put("_INVPERIOD", invR.invPeriod)
                    cv.put("_CARDNO", invR.cardNo)
                    cv.put("_CARDTYPE", invR.cardType)
                    cv.put("_AMOUNT", invR.amount)
                    cv.put("_SELLERNAME", invR.sellerName)
                    cv.put("_SELLERID", invR.resolveSellerId())
                    cv.put("_BUYERID", invR.buyerId)
                    cv.put("_INVSTATUS", invR.invStatus)
                    cv.put("_QRL", invR.qrLeft)
                    cv.put("_QRR", invR.qrRight)
                    cv.put("_INVDETAILS", invR.details)
                    cv.put("_DONATABLE", if (invR.donatable) 1 else 0)
                    cv.put("_DONATED", if (invR.donated) 1 else 0)
                    cv.put("_AUTHCODE", invR.authCode)
                    cv.put("_SELLERBAN", invR.sellerBan)
                    cv.put("_SELLERADDRESS", invR.sellerAddress)
                    cv.put("_LOTTOSTATUS", invR.lottoStatus)
                    cv.put("_PRIZEAMOUNT", invR.prizeAmount)
                    cv.put("_UPLOADSTATUS", invR.uploadStatus)
                    cv.put("_CHANNEL", invR.channel)
                    cv.put("_COMPANYNAME", invR.companyName)
                    cv.put("_DISPLAYTITLE", invR.displayTitle)
                    cv.put("_BORDERCOLOR", invR.borderColor)
                    cv.put("_BGIMG", invR.bgImage)

                } catch (e: Exception) {
                    AppLogger.log("======Bulk insert exception=======")
                    e.printStackTrace()
                } catch (e: Error) {
                    AppLogger.log("======Bulk insert error=======")
                    e.printStackTrace()
                } finally {
                    // finally stores cv even when building it threw. The array therefore has no
                    // null slot, and a row that failed partway is still sent with the fields set
                    // before the failure.
                    cvs[i] = cv
                }
            }
            InvoiceApplication.getInstance().contentResolver.bulkInsert(ProviderUris.invoiceUri, cvs)
        }

        @JvmStatic
        fun bulkUpdateInvoices(vector: List<InvoiceEntry>) {
            val invCount = vector.size
            val cvs: Array<ContentValues?> = arrayOfNulls(invCount)

            for (i in 0 until invCount) {
                val ie = vector[i]
                val invR = ie.invoice
                val cv = ContentValues()

                try {
                    cv.put("DbAction", 2)
                    cv.put("_CREATED", ie.created)
                    cv.put("_MODIFIED", TimeUtils.currentTimestamp())
                    cv.put("_DISPLAYNAME", InvoiceFormatter.toDisplayName(invR.invNum))
                    cv.put("_BARCODETYPE", "qr")
                    cv.put("_CODETYPE", "einvoice")
                    cv.put("_RAWDATA", ie.rawData)
                    cv.put("_CODEID", ie.codeId)
                    cv.put("_TAGS", ie.tags)
                    cv.put("_PRIVATE", 1)
                    cv.put("_DELETED", ie.deleted)
                    cv.put("_GEO", ie.geo)
                    cv.put("_GEOADDR", ie.geoAddress)
                    cv.put("_STAR", 0)
                    cv.put("_COMMENT", ie.comment)
                    cv.put("_DATASRC", ie.dataSource)
                    cv.put("_SYNCVERSION", ie.syncVersion)
                    cv.put("_LOCALSTATUS", ie.localStatus)
                    cv.put("_INVNUM", invR.invNum)
                    cv.put("_INVDATETW", invR.invDateTw)
                    cv.put("_INVDATE", InvoiceFormatter.toInvoiceDate(invR.invDateTw))
                    cv.put("_INVTIME", invR.invTime)
                    cv.put("_RANDNUM", invR.randomNumber)
                    cv.put("_INVPERIOD", invR.invPeriod)
                    cv.put("_CARDNO", invR.cardNo)
                    cv.put("_CARDTYPE", invR.cardType)
                    cv.put("_AMOUNT", invR.amount)
                    cv.put("_SELLERNAME", invR.sellerName)
                    cv.put("_SELLERID", invR.resolveSellerId())
                    cv.put("_BUYERID", invR.buyerId)
                    cv.put("_INVSTATUS", invR.invStatus)
                    cv.put("_QRL", invR.qrLeft)
                    cv.put("_QRR", invR.qrRight)
                    cv.put("_INVDETAILS", invR.details)
                    cv.put("_DONATABLE", if (invR.donatable) 1 else 0)
                    cv.put("_DONATED", if (invR.donated) 1 else 0)
                    cv.put("_AUTHCODE", invR.authCode)
                    cv.put("_SELLERBAN", invR.sellerBan)
                    cv.put("_SELLERADDRESS", invR.sellerAddress)
                    cv.put("_LOTTOSTATUS", invR.lottoStatus)
                    cv.put("_PRIZEAMOUNT", invR.prizeAmount)
                    cv.put("_UPLOADSTATUS", invR.uploadStatus)
                    cv.put("_CHANNEL", invR.channel)
                    cv.put("_COMPANYNAME", invR.companyName)
                    if (!TextUtils.isEmpty(invR.displayTitle)) {
                        cv.put("_DISPLAYTITLE", invR.displayTitle)
                    }
                    if (!TextUtils.isEmpty(invR.borderColor)) {
                        cv.put("_BORDERCOLOR", invR.borderColor)
                    }
                    if (invR.bgImage != 0) {
                        cv.put("_BGIMG", invR.bgImage)
                    }
                } catch (e: Exception) {
                    AppLogger.log("======Bulk update exception=======")
                    e.printStackTrace()
                } catch (e: Error) {
                    AppLogger.log("======Bulk update error=======")
                    e.printStackTrace()
                } finally {
                    cvs[i] = cv
                }
            }
            InvoiceApplication.getInstance().contentResolver.bulkInsert(ProviderUris.invoiceUri, cvs)
        }

        /**
         * 查找紙本發票
         */
        @JvmStatic
        fun findPaperInvoice(invNum: String?, dateTw: String?, randNo: String?): InvoiceEntry? {
            if (TextUtils.isEmpty(invNum) || TextUtils.isEmpty(dateTw) || TextUtils.isEmpty(randNo)) {
                return null
            }

            val cursor: Cursor? = findPaperInvoiceCursor(invNum, dateTw, randNo)
            var ie: InvoiceEntry? = null
            if (cursor != null && cursor.count == 1) {
                AppLogger.log("Paper invoice found in database.")
                if (cursor.moveToFirst()) {
                    ie = cursorToInvoice(cursor)
                    cursor.close()
                }
                cursor.close()
                return ie
            } else {
                AppLogger.log("No matching paper invoice found in database.")
            }
            cursor?.close()
            return null
        }


        @JvmStatic
        fun findPaperInvoiceCursor(invNum: String?, dateTw: String?, randNo: String?): Cursor? {
            if (TextUtils.isEmpty(invNum) || TextUtils.isEmpty(dateTw) || TextUtils.isEmpty(randNo)) {
                return null
            }

            val cursor: Cursor?
            try {
                var selection = "_DATASRC='s'"
                selection += " and _INVNUM= ? "
                selection += " and _INVDATETW= ? "
                selection += " and _RANDNUM= ? "
                val selectionArgs = arrayOf(invNum, dateTw, randNo)

                cursor = InvoiceApplication.getInstance().contentResolver.query(
                    ProviderUris.invoiceUri,
                    null, selection, selectionArgs, null
                )
                return cursor
            } catch (e: Exception) {
                AppLogger.log("Exception in findPaperInvoice: " + e.message)
                return null
            } catch (e: Error) {
                AppLogger.log("Error in findPaperInvoice: " + e.message)
                return null
            }
        }

        /**
         * 修復某些發票，沒有正確填充顯示期別
         */
        @JvmStatic
        fun fixInvoicePeriods() {
            var cv = ContentValues()
            cv.put("_INVPERIOD", "11202")
            InvoiceApplication.getInstance().contentResolver.update(ProviderUris.invoiceUri, cv, "_INVPERIOD IS NULL AND _INVDATE LIKE '202301%'", null)
            cv = ContentValues()
            cv.put("_INVPERIOD", "11302")
            InvoiceApplication.getInstance().contentResolver.update(ProviderUris.invoiceUri, cv, "_INVPERIOD IS NULL AND _INVDATE LIKE '202401%'", null)
            cv = ContentValues()
            cv.put("_INVPERIOD", "11402")
            InvoiceApplication.getInstance().contentResolver.update(ProviderUris.invoiceUri, cv, "_INVPERIOD IS NULL AND _INVDATE LIKE '202501%'", null)
        }

        /**
         * 取得所有可能的發票期別
         */
        @JvmStatic
        fun getAllInvoicePeriods(): ArrayList<String> {
            val result = ArrayList<String>()
            val possibleInvPeriods = HashMap<String, String>()

            //1. 第一時間收集已存在數據庫中的表示期別
            val columns1 = arrayOf(
                "_INVPERIOD"
            )

            var operatorOrderBy1: String? = null
            var cursor1: Cursor? = null
            try {
                operatorOrderBy1 = "_INVPERIOD desc"
                cursor1 = InvoiceApplication.getInstance().contentResolver.query(
                    ProviderUris.invoiceUri, columns1,
                    "Distinct", null, operatorOrderBy1
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (cursor1 != null && cursor1.moveToFirst()) {
                while (!cursor1.isAfterLast) {
                    val invPeriod = cursor1.getString(cursor1.getColumnIndex("_INVPERIOD"))
                    // Empty periods are skipped, so rows without a period do not add a blank entry
                    // to the result.
                    if (!TextUtils.isEmpty(invPeriod)) {
                        possibleInvPeriods[invPeriod] = invPeriod
                    }
                    cursor1.moveToNext()
                }
            } else {
                AppLogger.log("getAllInvoicePeriods 1 = null")
            }
            cursor1?.close()

            //2. 從發票日期中進一步推斷可能存在的期別
            var cursor2 : Cursor? = null
            try {
                cursor2 = InvoiceApplication.getInstance().contentResolver.query(
                    ProviderUris.invoiceUri,
                    arrayOf("_INVDATE"),
                    "_INVPERIOD is null OR _INVPERIOD = ''",
                    null,
                    "_INVDATE desc"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (cursor2 != null && cursor2.moveToFirst()) {
                while (!cursor2.isAfterLast()) {
                    val invDate = InvoiceParser.periodFromDate(cursor2.getString(cursor2.getColumnIndex("_INVDATE")))
                    if (!TextUtils.isEmpty(invDate)) {
                        possibleInvPeriods[invDate] = invDate
                    }
                    cursor2.moveToNext()
                }
            } else {
                AppLogger.log("get possible invPeriods 2 = null")
            }

            // The result follows HashMap iteration order, not the descending sort of either query,
            // so callers that need the periods in order must sort them.
            for ((_, v) in possibleInvPeriods) {
                println("possible invPeriods: $v")
                result.add(v)
            }
            cursor2?.close()
            return result
        }

        /**
         * 查詢載具發票
         * @param invNum
         * @param dateTw
         * @param cardNo
         */
        @JvmStatic
        fun getCarrierInvoiceCursor(invNum: String?, dateTw: String?, cardNo: String?): Cursor? {
            if (TextUtils.isEmpty(invNum) || TextUtils.isEmpty(dateTw) || TextUtils.isEmpty(cardNo)) {
                return null
            }
            try {
                val operatorSelection =
                    "_DATASRC IN (?, ?) and _INVNUM = ? and _INVDATETW = ? and _CARDNO = ?"
                val operatorSelectionArgs = arrayOf(
                    "c", "w", invNum, dateTw, cardNo
                )
                val cursor = InvoiceApplication.getInstance().contentResolver.query(
                    ProviderUris.invoiceUri,
                    null, operatorSelection, operatorSelectionArgs, null
                )
                return cursor
            } catch (e: Exception) {
                AppLogger.log("Exception in getCarrierInvoiceCursor: " + e.message)
                return null
            } catch (e: Error) {
                AppLogger.log("Error in getCarrierInvoiceCursor: " + e.message)
                return null
            }

        }

        /**
         * 根據發票號碼和日期獲取發票
         * @param invNum
         * @param dateTw
         */
        @JvmStatic
        fun getInvoiceByNumAndDate(invNum: String?, dateTw: String?): InvoiceEntry? {
            if (TextUtils.isEmpty(invNum) || TextUtils.isEmpty(dateTw)) {
                return null
            }
            var cursor: Cursor? = null
            try {
                val operatorSelection =
                    "_INVNUM = ? and _INVDATETW = ? "
                val operatorSelectionArgs = arrayOf(
                    invNum, dateTw
                )
                cursor = InvoiceApplication.getInstance().contentResolver.query(
                    ProviderUris.invoiceUri,
                    null, operatorSelection, operatorSelectionArgs, null
                )
            } catch (e: Exception) {
                AppLogger.log("Exception in getInvoiceByInvNumAndDateTw: " + e.message)
            } catch (e: Error) {
                AppLogger.log("Error in getInvoiceByInvNumAndDateTw: " + e.message)
            }

            var ie: InvoiceEntry? = null
            if (cursor != null && cursor.count == 1) {
                AppLogger.log("invoice found in database.")
                if (cursor.moveToFirst()) {
                    ie = cursorToInvoice(cursor)
                    cursor.close()
                }
                cursor.close()
                return ie
            } else {
                AppLogger.log("No matching invoice found in database.")
            }
            cursor?.close()
            return null
        }

        /**
         * 查詢指定期別的所有發票
         * @param invPeriod
         */
        @JvmStatic
        fun getInvoicesByPeriod(invPeriod: String?): ArrayList<InvoiceEntry> {
            val retInvoices = ArrayList<InvoiceEntry>()

            var cursor: Cursor?
            val selection = "_INVPERIOD = ? and _DELETED = ?"
            val selectionArgs = arrayOf(invPeriod, "0")
            try {
                cursor = InvoiceApplication.getInstance().contentResolver.query(
                    ProviderUris.invoiceUri,
                    null, selection, selectionArgs,
                    "_PRIZEAMOUNT desc, _INVDATE desc"
                )
            } catch (e: Exception) {
                // retry without sorting by _PRIZEAMOUNT
                cursor = InvoiceApplication.getInstance().contentResolver.query(
                    ProviderUris.invoiceUri,
                    null, selection, selectionArgs,
                    "_INVDATE desc"
                )
                e.printStackTrace()
            }
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    retInvoices.add(cursorToInvoice(cursor))
                    cursor.moveToNext()
                }
            }
            cursor?.close()
            return retInvoices
        }

        /**
         * 查詢所有沒有上傳到服務器的發票
         * @param max
         */
        @JvmStatic
        fun getInvoicesToUpload(max: Int): ArrayList<InvoiceEntry> {
            var cursor: Cursor?
            val selection =
                "_INVDETAILS <> '' AND _INVDETAILS is not null AND _UPLOADSTATUS = 0 "

            val retInvoices = ArrayList<InvoiceEntry>()
            try {
                cursor = InvoiceApplication.getInstance().contentResolver.query(
                    ProviderUris.invoiceUri,
                    null, selection, null, "_INVDATE desc limit $max"
                )
            } catch (e: Exception) {
                e.printStackTrace()
                cursor = null
            }
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    retInvoices.add(cursorToInvoice(cursor))
                    cursor.moveToNext()
                }
            }
            cursor?.close()
            return retInvoices
        }

        @JvmStatic
        fun cursorToInvoice(cursor: Cursor): InvoiceEntry {

            val authkey = cursor.getString(cursor.getColumnIndex("_RAWDATA"))
            val dataSrc = cursor.getString(cursor.getColumnIndex("_DATASRC"))

            val invNum = cursor.getString(cursor.getColumnIndex("_INVNUM"))
            val invDate = cursor.getString(cursor.getColumnIndex("_INVDATETW"))
            val invTime = cursor.getString(cursor.getColumnIndex("_INVTIME"))
            val randNum = cursor.getString(cursor.getColumnIndex("_RANDNUM"))

            var invPeriod = cursor.getString(cursor.getColumnIndex("_INVPERIOD"))
            val cardNo = cursor.getString(cursor.getColumnIndex("_CARDNO"))
            val cardTy = cursor.getString(cursor.getColumnIndex("_CARDTYPE"))
            // _AMOUNT is read as text and parsed to Double, so the stored value must be numeric.
            val amount = cursor.getString(cursor.getColumnIndex("_AMOUNT")).toDouble()
            val sellerName = cursor.getString(cursor.getColumnIndex("_SELLERNAME"))
            val sellerId = cursor.getString(cursor.getColumnIndex("_SELLERID"))
            val buyerId = cursor.getString(cursor.getColumnIndex("_BUYERID"))
            val invStatus = cursor.getString(cursor.getColumnIndex("_INVSTATUS"))
            val random = cursor.getString(cursor.getColumnIndex("_QRL"))
            val encrypted = cursor.getString(cursor.getColumnIndex("_QRR"))
            val content = cursor.getString(cursor.getColumnIndex("_INVDETAILS"))
            // These flags are true only when the stored value is 1.
            val donateMark = cursor.getString(cursor.getColumnIndex("_DONATABLE")) == "1"
            val donatable = cursor.getString(cursor.getColumnIndex("_DONATED")) == "1"
            val authCode = cursor.getString(cursor.getColumnIndex("_AUTHCODE"))
            val sellerBan = cursor.getString(cursor.getColumnIndex("_SELLERBAN"))
            val sellerAddress = cursor.getString(cursor.getColumnIndex("_SELLERADDRESS"))
            val prizeStatus = cursor.getInt(cursor.getColumnIndex("_LOTTOSTATUS"))
            val prizeamount = cursor.getInt(cursor.getColumnIndex("_PRIZEAMOUNT"))
            val uploadStatus = cursor.getInt(cursor.getColumnIndex("_UPLOADSTATUS"))
            val channel = cursor.getString(cursor.getColumnIndex("_CHANNEL"))
            val companyName = cursor.getString(cursor.getColumnIndex("_COMPANYNAME"))
            val title = cursor.getString(cursor.getColumnIndex("_DISPLAYTITLE"))
            val borderColor = cursor.getString(cursor.getColumnIndex("_BORDERCOLOR"))
            val bgImg = cursor.getInt(cursor.getColumnIndex("_BGIMG"))

            // Get InvoiceDetail by decoding Content
            var invDetail: Vector<*> = Vector<Any?>()
            if (!TextUtils.isEmpty(content)) {
                try {
                    val invoiceJsionObject = JSONObject(content)
                    if (invoiceJsionObject.has("invPeriod")) {
                        invPeriod = invoiceJsionObject.getString("invPeriod")
                    }
                    if (invoiceJsionObject.has("details")) {
                        invDetail =
                            InvoiceParser.parseDetails(JSONArray(invoiceJsionObject.getString("details")))
                    } else if (invoiceJsionObject.has("content")) {
                        invDetail =
                            InvoiceParser.parseDetails(JSONArray(invoiceJsionObject.getString("content")))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val invoice = Invoice(
                invNum,
                invDate,
                invTime,
                randNum,
                invPeriod,
                cardNo,
                cardTy,
                amount,
                sellerName,
                sellerId,
                buyerId,
                invStatus,
                random,
                encrypted,
                content,
                donateMark,
                donatable,
                authCode,
                sellerBan,
                sellerAddress,
                prizeStatus,
                prizeamount,
                uploadStatus,
                channel,
                companyName,
                title,
                borderColor,
                bgImg

            )

            // Build invoiceEntry

            val ie = InvoiceEntry(authkey, dataSrc, invoice, InvoiceParser.parseQrCodes(random, encrypted), invDetail)

            //Invoice ID
            cursor.getString(cursor.getColumnIndex("_ID"))
            val created = cursor.getString(cursor.getColumnIndex("_CREATED"))
            ie.created = created

            val modified = cursor.getString(cursor.getColumnIndex("_MODIFIED"))
            val name = cursor.getString(cursor.getColumnIndex("_DISPLAYNAME"))
            val barcodeType = cursor.getString(cursor.getColumnIndex("_BARCODETYPE"))
            val codeType = cursor.getString(cursor.getColumnIndex("_CODETYPE"))
            val rawData = cursor.getString(cursor.getColumnIndex("_RAWDATA"))
            ie.rawData = rawData

            val codeId = cursor.getString(cursor.getColumnIndex("_CODEID"))
            ie.codeId = codeId

            ie.tags = cursor.getString(cursor.getColumnIndex("_TAGS"))
            // _DELETED becomes true only for 1. Every other stored value, 0 included, reads as not
            // deleted.
            ie.deleted = cursor.getInt(cursor.getColumnIndex("_DELETED")) == 1
            ie.geo = cursor.getString(cursor.getColumnIndex("_GEO"))
            var addr_loc = cursor.getString(cursor.getColumnIndex("_GEOADDR"))
            // A null or empty _GEOADDR is stored on the entry as "", so callers never see null
            // here.
            if (TextUtils.isEmpty(addr_loc)) {
                addr_loc = ""
            }
            ie.geoAddress = addr_loc
            val star = cursor.getInt(cursor.getColumnIndex("_STAR"))
            ie.comment = cursor.getString(cursor.getColumnIndex("_COMMENT"))
            ie.dataSource = cursor.getString(cursor.getColumnIndex("_DATASRC"))
            ie.syncVersion = cursor.getString(cursor.getColumnIndex("_SYNCVERSION"))
            ie.localStatus = cursor.getString(cursor.getColumnIndex("_LOCALSTATUS"))

            return ie
        }

        // Wraps the owner in a new ViewModelFactory on each call.
        fun newViewModelFactory(owner: StoreOwner): ViewModelFactory {
            return ViewModelFactory(owner)
        }

        @JvmStatic
        fun createSavedState(state: Bundle?, defaultState: Bundle?): SavedStateHandle {
            if (state == null) {
                if (defaultState == null) {
                    return SavedStateHandle()
                }
                val map = HashMap<String, Any?>()
                for (key in defaultState.keySet()) {
                    map[key] = defaultState.get(key)
                }
                return SavedStateHandle(map)
            }
            val keys: ArrayList<*>? = state.getParcelableArrayList<Parcelable>("keys")
            val values: ArrayList<*>? = state.getParcelableArrayList<Parcelable>("values")
            if (keys == null || values == null || keys.size != values.size) {
                throw java.lang.IllegalStateException("Invalid bundle passed as restored state")
            }
            val map = LinkedHashMap<String, Any?>()
            for (i in keys.indices)
                map[keys[i] as String] = values[i]
            return SavedStateHandle(map)
        }
    }

    /**
     * These open hooks return fixed defaults, such as false, an empty list, no-ops or the argument
     * unchanged, and subclasses can override them.
     */
    open fun isEnabled(): Boolean {
        return false
    }

    open fun isSupported(): Boolean {
        return false
    }

    open fun findReceivers(
        packageManager: PackageManager,
        intent: Intent
    ): List<ResolveInfo> {
        return Collections.emptyList()
    }

    /**
     * Both are final. onInit does nothing and getVersionName always returns null.
     */
    final override fun onInit() {}
    final override fun getVersionName(): String? { return null }
    open fun setLoggingEnabled(z: Boolean) {}

    open fun setAnalyticsEnabled(z: Boolean) {}

    open fun setCrashReportingEnabled(z: Boolean) {}

    open fun setPrivacyMode(z: Boolean) {}
    open fun clearCache() {}

    open fun applyTransformation(transformation: TransformationMethod): TransformationMethod { return transformation }
    /**
     * A failed task is logged with its exception under the FirebaseCrashlytics tag. The result is
     * null whether or not the fetch succeeded.
     */
    final override fun onSettingsFetched(g: SettingsTask): Any? {
        if (!g.isSuccessful()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", g.getException())
        }
        return null
    }

    final override fun onEventRecorded(s: String, l1: Long) {}

    /**
     * Delegates to VersionUtils. load calls this through the provider passed to it, not through
     * this instance.
     */
    final override fun selectVersion(context: Context, dynamiteModuleName: String, dynamiteVersion: Boolean): Int {
        return VersionUtils.selectVersion(context, dynamiteModuleName, dynamiteVersion)
    }

    /**
     * status is the provider's getVersion and prize its selectVersion result. Example: status 0
     * and prize 0 give amount 0; status 3 and prize 5 give 1; status 5 and prize 5, or 7 and 5,
     * give -1.
     */
    final override fun load(context: Context, resourceName: String, versionProvider: DynamiteVersionProvider): PrizeResult {
        val result = PrizeResult()

        result.status = versionProvider.getVersion(context, resourceName)
        result.prize = versionProvider.selectVersion(context, resourceName, true)
        if (result.status == 0 && result.prize == 0) {
            result.amount = 0
            return result
        }

        result.amount = if (result.status >= result.prize) -1 else 1
        return result
    }

    /**
     * Delegates to VersionUtils. Its value becomes status in load.
     */
    final override fun getVersion(context: Context, dynamiteModuleName: String): Int {
        return VersionUtils.getVersion(context, dynamiteModuleName)
    }

    /**
     * Each call builds a new object. Type 13 gets a single-thread executor wrapped in
     * ExecutorWrapper, and every other type, including the default 4, gets ProfileWriter(1).
     */
    final override fun get(): Any? {
        return when(type) {
            13 -> ExecutorWrapper(Executors.newSingleThreadExecutor())
            else -> ProfileWriter(1)
        }
    }

    final override fun logProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Maps the code to its name and logs it. Codes 6, 7 and 8 go to the error log with error cast
     * to Throwable, so error must then be a Throwable or null. Other codes go to the debug log. A
     * code with no name, such as 9, logs an empty message.
     */
    final override fun logInstallResult(code: Int, error: Any?) {
        var msg = ""
        when(code) {
            1 -> msg = "RESULT_INSTALL_SUCCESS"
            2 -> msg = "RESULT_ALREADY_INSTALLED"
            3 -> msg = "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> msg = "RESULT_NOT_WRITABLE"
            5 -> msg = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> msg = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> msg = "RESULT_IO_EXCEPTION"
            8 -> msg = "RESULT_PARSE_EXCEPTION"
            10 -> msg = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> msg = "RESULT_DELETE_SKIP_FILE_SUCCESS"
        }

        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", msg, error as Throwable?)
        } else {
            Log.d("ProfileInstaller", msg)
        }
    }

    /**
     * Returns the same array, so callers keep exactly the filters they passed in.
     */
    open fun passThroughFilters(filters: Array<out InputFilter>): Array<out InputFilter> {
        return filters
    }

    /**
     * This default always throws, so only subclasses that override it can supply provider info.
     */
    open fun getProviderInfoLegacy(info: ResolveInfo): ProviderInfo {
        throw IllegalStateException("Unable to get provider info prior to API 19")
    }

    @Throws(PackageManager.NameNotFoundException::class)
    open fun getSigningSignatures(packageManager: PackageManager, packageName: String): Array<Signature>? {
        return packageManager
            .getPackageInfo(packageName, 64)
            .signatures
    }

    /**
     * This default does nothing. Subclasses that hold state can override it.
     */
    open fun clearState() {
    }
}
