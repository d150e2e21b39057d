/*
 * Formats a Date with a pattern that is decrypted at class load and returns the formatted text
 * parsed as an int. The static block builds a DES key from the KeySource key in the same way as
 * the date factory, sets pool to null and stores the interned pattern. parseDateField formats with
 * a new US-locale SimpleDateFormat on each call, parses the result with Integer.valueOf, and
 * replaces pool with a new five-element array when l.b() returns 0. pool is static state that
 * anyone can reach through the public getPool and setPool.
 */
package com.a.util;

import com.app.core.model.errors.FormatException;
import com.app.shared.crypto.keys.KeySource;
import com.jetbrains.b.b.a.a.a.l;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DateFormatter {
    /**
     * Holds null after class load; parseDateField may replace it with a fresh array of length 5.
     */
    private static l[] pool;
    private static final long key = KeySource.create(-8401559524627761847L, -4916558914428624122L, null).derive(3374478278327L);
    private static final String datePattern;

    static {
        try {
            long keySeed = DateFormatter.key ^ 0x7CB50C7B42A8L;
            // This sets pool before any other static step runs, so the field starts out null.
            DateFormatter.setPool(null);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            // The DES key is the seed's bytes, most significant first.
            byte[] keyBytes = new byte[8];
            keyBytes[0] = ((byte) (((int) (keySeed >>> 56))));
            int byteIndex;
            for(byteIndex = 1; byteIndex < 8; ++byteIndex) {
                keyBytes[byteIndex] = ((byte) (((int) (keySeed << (byteIndex * 8) >>> 56))));
            }

            cipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
            datePattern = DateFormatter.decodeUtf8(cipher.doFinal("".getBytes("ISO-8859-1"))).intern();
        }
        catch(Throwable throwable) {
            throw DateFormatter.rethrowUnchecked(throwable);
        }
    }

    public static int parseDateField( int seedHigh,  Date date,  int seedMiddle,  byte seedLow) {
        // Packs the arguments as seedHigh in bits 32 to 63, the low 24 bits of seedMiddle in bits
        // 8 to 31 and the low 8 bits of seedLow in bits 0 to 7; seedHigh = 1, seedMiddle = 2 and
        // seedLow = 3 give 0x100000203 before the XOR.
        long mixedSeed = ((((long)seedHigh)) << 32 | (((long)seedMiddle)) << 40 >>> 32 | ((((long)seedLow)) << 56 >>> 56)) ^ DateFormatter.key;
        DateFormatter.getPool();
        try {
            // A new SimpleDateFormat on each call means no formatter instance is shared between
            // calls. If the formatted text is not a plain integer, Integer.valueOf throws a
            // NumberFormatException, which this handler does not catch.
            int value = Integer.valueOf(new SimpleDateFormat(DateFormatter.datePattern, Locale.US).format(date));
            // The returned value does not depend on this branch; only pool changes.
            if(l.b() == 0) {
                DateFormatter.setPool(new l[5]);
            }

            return value;
        }
        catch(FormatException e) {
            // passThrough returns the same instance, so the caught exception is rethrown without
            // change.
            throw DateFormatter.passThrough(e);
        }
    }

    public static void setPool(l[] pool) {
        DateFormatter.pool = pool;
    }

    public static l[] getPool() {
        return DateFormatter.pool;
    }

    private static FormatException passThrough(FormatException exception) {
        return exception;
    }

    /**
     * chars is sized to the byte count because every decoded char uses at least one byte; count
     * then trims the string to the chars actually written.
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
                // Two-byte case: for 0xC3 0xA9 the result is (3 << 6) | 41 = 233.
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
     * The return type lets callers write throw, which satisfies the compiler's reachability
     * checks.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
