package com.bralalix.newstudios.userinfo.contact

import android.util.Base64
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * TimedAesCipher
 *
 * 格式：BASE64( IV(16B) || CIPHERTEXT )
 *
 * 算法：AES/CBC/PKCS5Padding
 *
 * AES key(32 bytes) = UTF-8(
 *   "xpc_" + <configAesKeyFromServer> + "_" + yyyyMMdd + "_aesk"
 *   -> 如果长度 < 32，多余补 '0'
 *   -> 截断/取前32个字符
 * )
 *
 * yyyyMMdd 使用 Asia/Shanghai 时区，所以加密方的“今天”必须和这里的“今天”一致。
 */
object TimedAesCipher {

    // IV 长度(字节)
    private const val IV_LEN = 16

    private const val AES_ALG = "AES"
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"

    private fun currentDate(): Date = Date()


    /**
     * 拼出最终 32B 的 AES Key
     */
    private fun buildAesKey(
        configAesKeyFromServer: String,
        date: Date
    ): ByteArray {
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("Asia/Shanghai")
        }
        val yyyyMMdd = sdf.format(date)

        val prefix = "xpc"
        val suffix = "aesk"

        // 拼接: prefix _ configAesKeyFromServer _ yyyyMMdd _ suffix
        val combined = "${prefix}_${configAesKeyFromServer}_${yyyyMMdd}_${suffix}"

        // 补到至少32
        val padded = if (combined.length < 32) {
            combined + "0".repeat(32 - combined.length)
        } else combined

        // 取前32个字符
        val finalBytes = padded.substring(0, 32)

        return finalBytes.toByteArray(Charsets.UTF_8)
    }

    /** 把 date 往前移 n 天 */
    private fun shiftDays(date: Date, n: Int): Date {
        val cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai")).apply {
            time = date
            add(Calendar.DAY_OF_YEAR, -n)
        }
        return cal.time
    }

    /**
     * Encrypt
     *
     * @param plaintext                要加密的原文
     * @param configAesKeyFromServer   服务端下发的配置 AES key
     * @param now                      当前时间(可选，方便测试)
     *
     * @return BASE64( IV(16B) || CIPHERTEXT )
     */
    fun encrypt(
        plaintext: String,
        configAesKeyFromServer: String,
        now: Date = currentDate()
    ): String? {
        return try {
            // 1. 构造AES Key
            val aesKeyBytes = buildAesKey(configAesKeyFromServer, now)
            val aesKeySpec = SecretKeySpec(aesKeyBytes, AES_ALG)

            // 2. 生成随机 IV(16B)
            val ivBytes = ByteArray(IV_LEN)
            SecureRandom().nextBytes(ivBytes)
            val ivSpec = IvParameterSpec(ivBytes)

            // 3. 加密
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, aesKeySpec, ivSpec)

            val encryptedBytes = cipher.doFinal(plaintext.toByteArray(Charsets.UTF_8))

            // 4. IV || CIPHERTEXT
            val combined = ByteArray(ivBytes.size + encryptedBytes.size)
            System.arraycopy(ivBytes, 0, combined, 0, ivBytes.size)
            System.arraycopy(encryptedBytes, 0, combined, ivBytes.size, encryptedBytes.size)

            // 5. BASE64
            Base64.encodeToString(combined, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Decrypt
     *
     * @param ciphertextB64            BASE64( IV(16B) || CIPHERTEXT )
     * @param configAesKeyFromServer   服务端下发的配置 AES key
     * @param now                      取这个时间的 yyyyMMdd 去拼key（默认=现在）
     * @param fallbackDays             允许向前回溯几天兜底（0 = 不兜底，只试当天；1 = 试当天和昨天），最多 31 天
     *
     * 返回: 解密后的明文，如果解密失败返回 null
     *
     * 注意：
     *  - 这里的日期逻辑要和加密时用的日期一致。
     */
    fun decrypt(
        ciphertextB64: String,
        configAesKeyFromServer: String,
        now: Date = currentDate(),
        fallbackDays: Int = 1
    ): String? {
        return try {
            // 先准备好所有可能尝试的 key（当天、往前 fallbackDays 天）
            val keysToTry = (0..fallbackDays.coerceIn(0, 31)).map { offset ->
                val dateForKey = if (offset == 0) now else shiftDays(now, offset)
                buildAesKey(configAesKeyFromServer, dateForKey)
            }

            val encryptedPayload = try { Base64.decode(ciphertextB64, Base64.NO_WRAP) } catch (e: Throwable) { null } ?: return null
            if (encryptedPayload.size < IV_LEN) return null

            val ivBytes = encryptedPayload.copyOfRange(0, IV_LEN)
            val cipherBytes = encryptedPayload.copyOfRange(IV_LEN, encryptedPayload.size)
            if (cipherBytes.isEmpty()) return null

            for (keyBytes in keysToTry) {
                try {
                    val cipher = javax.crypto.Cipher.getInstance(TRANSFORMATION)
                    cipher.init(
                        javax.crypto.Cipher.DECRYPT_MODE,
                        javax.crypto.spec.SecretKeySpec(keyBytes, AES_ALG),
                        javax.crypto.spec.IvParameterSpec(ivBytes)
                    )
                    val plainBytes = cipher.doFinal(cipherBytes)
                    // A wrong key can still end in valid padding; its garbled bytes are not UTF-8
                    // text, so the strict decode throws and the next key is tried.
                    return Charsets.UTF_8.newDecoder().decode(java.nio.ByteBuffer.wrap(plainBytes)).toString()
                } catch (e: Throwable) {
                    // 继续试下一把 key
                }
            }
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
