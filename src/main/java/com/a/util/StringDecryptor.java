package com.a.util;

import com.app.shared.crypto.keys.KeySource;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class StringDecryptor {
    private static final long seed = KeySource.create(-3778753352175070701L, 7006030715966754780L, null).derive(81963071329248L);
    private static final String[] encryptedStrings;
    private static final String[] decryptedCache;
    private static final Map cipherByThread;

    // Decrypts the packed string table with a DES key derived from the seed.
    static {
        cipherByThread = new HashMap(13);
        try {
            long key = seed ^ 0x7f68e5b9079eL;
            Cipher decipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            byte[] keyBytes = new byte[8];
            keyBytes[0] = (byte) ((int) (key >>> 56));
            for (int i = 1; i < 8; i++) {
                keyBytes[i] = (byte) ((int) (key << (i * 8) >>> 56));
            }
            decipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
            String[] strings = new String[9];
            int index = 0;
            String s = "";
            int length = ""
                    .length();
            char chunkLength = ' ';
            int pos = -1;
            while (true) {
                pos++;
                String val = decodeUtf8(decipher.doFinal(s.substring(pos, pos + chunkLength).getBytes("ISO-8859-1"))).intern();
                strings[index++] = val;
                if ((pos += chunkLength) >= length) {
                    break;
                }
                chunkLength = s.charAt(pos);
            }
            String s2 = "";
            int length2 = ""
                    .length();
            char chunkLength2 = '\u0018';
            int pos2 = -1;
            while (true) {
                pos2++;
                String val = decodeUtf8(decipher.doFinal(s2.substring(pos2, pos2 + chunkLength2).getBytes("ISO-8859-1"))).intern();
                strings[index++] = val;
                if ((pos2 += chunkLength2) >= length2) {
                    break;
                }
                chunkLength2 = s2.charAt(pos2);
            }
            encryptedStrings = strings;
            decryptedCache = new String[9];
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static String getString(long mask, int index) {
        mask ^= seed;
        try {
            switch (index) {
                case 0:
                    return decryptCached(20868, mask ^ 0x41d55cc1aece975bL);
                case 1:
                    return decryptCached(15207, mask ^ 0xa3df0b006b7db9L);
                case 2:
                    return decryptCached(10757, mask ^ 0x4624dd656ff06cd9L);
                case 3:
                    return decryptCached(32250, mask ^ 0x5c1b726710f8bb23L);
                case 4:
                    return decryptCached(26434, mask ^ 0x3fd36ad7ab34a198L);
                case 5:
                    return decryptCached(24379, mask ^ 0x15e82b4b1c4c19e3L);
                case 6:
                    return decryptCached(24723, mask ^ 0x3bc271ad12c9264eL);
                case 7:
                    return decryptCached(10888, mask ^ 0x6e4d4b6845886c53L);
                default:
                    break;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        throw new IllegalArgumentException(decryptCached(3370, mask ^ 0x10191fd70e074bfdL) + index);
    }

    private static String decodeUtf8(byte[] bytes) {
        int count = 0;
        char[] chars = new char[bytes.length];
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            int current = bytes[i] & 255;
            if (current < 192) {
                chars[count++] = (char) current;
            } else if (current < 224) {
                i++;
                chars[count++] = (char) (((current & 31) << 6) | (bytes[i] & 63));
            } else if (i < length - 2) {
                i++;
                int middle = (bytes[i] & 63) << 6;
                i++;
                chars[count++] = (char) (((current & 15) << 12) | middle | (bytes[i] & 63));
            }
        }
        return new String(chars, 0, count);
    }

    // Decrypts a table entry on first use; cipher objects are kept per thread.
    private static String decryptCached(int id, long key) {
        try {
            id ^= (int) (key & 32767) ^ 29620;
            String cached = decryptedCache[id];
            if (cached == null) {
                Object[] cipherState;
                try {
                    Long threadId = Thread.currentThread().getId();
                    cipherState = (Object[]) cipherByThread.get(threadId);
                    if (cipherState == null) {
                        cipherState = new Object[]{Cipher.getInstance("DES/CBC/PKCS5Padding"), SecretKeyFactory.getInstance("DES"), new IvParameterSpec(new byte[8])};
                        cipherByThread.put(threadId, cipherState);
                    }
                } catch (Exception e) {
                    throw new RuntimeException("", e);
                }
                byte[] keyBytes = new byte[8];
                keyBytes[0] = (byte) ((int) (key >>> 56));
                for (int i2 = 1; i2 < 8; i2++) {
                    keyBytes[i2] = (byte) ((int) (key << (i2 * 8) >>> 56));
                }
                DESKeySpec keySpec = new DESKeySpec(keyBytes);
                SecretKey secretKey = ((SecretKeyFactory) cipherState[1]).generateSecret(keySpec);
                Cipher cipher = (Cipher) cipherState[0];
                cipher.init(Cipher.DECRYPT_MODE, secretKey, (IvParameterSpec) cipherState[2]);
                decryptedCache[id] = decodeUtf8(cipher.doFinal(encryptedStrings[id].getBytes("ISO-8859-1")));
            }
            return decryptedCache[id];
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
