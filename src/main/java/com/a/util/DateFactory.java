/*
 * Produces java.util.Date values for a year, month and day in one fixed time zone. At class load
 * the static block derives a 64-bit key through KeySource, turns it into a DES key and decrypts
 * the zone identifier once into timeZoneId. createDate looks that zone up and passes a US-locale
 * Calendar for it to buildDate, which resets the calendar and sets the fields. An exception during
 * initialization is rethrown unchanged, so class initialization fails instead of leaving
 * timeZoneId unset.
 */
package com.a.util;

import com.app.shared.crypto.keys.KeySource;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DateFactory {
    private static final long key = KeySource.create(3268102332687964852L, -7048895733581710766L, null).derive(162753285448529L);
    private static final String timeZoneId;

    static {
        try {
            // XORing the shared key with a fixed constant gives the seed whose eight bytes form
            // the DES key.
            long keySeed = DateFactory.key ^ 0x3967241A129DL;
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            // The DES key is the seed's bytes, most significant first.
            byte[] keyBytes = new byte[8];
            keyBytes[0] = ((byte) (((int) (keySeed >>> 56))));
            int byteIndex;
            for(byteIndex = 1; byteIndex < 8; ++byteIndex) {
                // Shifting left by 8*i and then unsigned right by 56 isolates byte i; for seed
                // 0x0102030405060708 and i = 1 the result is 0x02.
                keyBytes[byteIndex] = ((byte) (((int) (keySeed << (byteIndex * 8) >>> 56))));
            }

            cipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
            // ISO-8859-1 maps each char from 0 to 255 to exactly one byte, which gives the raw
            // ciphertext bytes back.
            timeZoneId = DateFactory.decodeUtf8(cipher.doFinal("".getBytes("ISO-8859-1"))).intern();
        }
        catch(Throwable throwable) {
            throw DateFactory.rethrowUnchecked(throwable);
        }
    }

    /**
     * The date depends only on year, month and day; month is zero-based, as Calendar.set expects.
     */
    public static Date createDate( int year,  long seed,  int month,  int day) {
        long mixedSeed = DateFactory.key ^ seed;
        TimeZone zone = TimeZone.getTimeZone(DateFactory.timeZoneId);
        return DateFactory.buildDate(year, month, day, Calendar.getInstance(zone, Locale.US));
    }

    public static Date buildDate( int year,  int month,  int day,  Calendar calendar) {
        // clear() resets every field, so the time of day comes out as midnight in the calendar's
        // zone.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    /**
     * Decodes one-, two- and three-byte sequences by hand; bytes below 192 are copied as they are,
     * and a three-byte lead byte is skipped unless two more bytes follow it.
     */
    private static String decodeUtf8(byte[] bytes) {
        int current;
        int length = bytes.length;
        char[] chars = new char[length];
        int count = 0;
        int position;
        for(position = 0; position < length; ++position) {
            current = 255 & bytes[position];
            if(current < 192) {
                chars[count++] = (char) current;
            }
            else if(current < 224) {
                chars[count] = (char) (((current & 31) << 6) | (bytes[++position] & 63));
                ++count;
            }
            else if(position < length - 2) {
                chars[count] = (char) (((current & 15) << 12) | ((bytes[++position] & 63) << 6) | (bytes[++position] & 63));
                ++count;
            }
        }

        return new String(chars, 0, count);
    }

    /**
     * T is inferred as an unchecked type at the call site, so a checked throwable escapes without
     * being declared.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
