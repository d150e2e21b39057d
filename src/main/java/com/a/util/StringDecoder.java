/*
 * Supplies strings selected by a mode number, decrypting each one on demand. At class load the
 * static block DES-decrypts two packed blobs chunk by chunk into encryptedStrings. lookup combines
 * value and offset with key, then picks an index and a seed constant for each mode and calls
 * decryptString. decryptString maps index and seed to a slot and decrypts encryptedStrings[slot] a
 * second time, using a key built from the seed. It stores the result in stringCache, so later
 * requests for that slot return it without decrypting again. An unknown mode produces an
 * IllegalArgumentException whose message is another decrypted string followed by the mode.
 */
package com.a.util;

import com.app.shared.crypto.keys.KeySource;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class StringDecoder {
    private static final long key = KeySource.create(1059886551088137096L, -4688432094720819300L, null).derive(153881721023271L);
    /**
     * Filled only by the static block; decryptString reads it through the slot it computes.
     */
    private static final String[] encryptedStrings = new String[10];
    /**
     * Runs parallel to encryptedStrings: slot i stays null until the final plaintext of entry i is
     * computed and stored.
     */
    private static final String[] stringCache = new String[10];
    /**
     * Maps a boxed thread id to an Object[3] holding a Cipher, a SecretKeyFactory and an
     * IvParameterSpec, in that order.
     */
    private static final Map threadCiphers = new HashMap<>(13);

    static {
        try {
            long keySeed = StringDecoder.key ^ 0x5D17572227F0L;
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            // The DES key is the seed's bytes, most significant first.
            byte[] keyBytes = new byte[8];
            keyBytes[0] = ((byte) (((int) (keySeed >>> 56))));
            int byteIndex;
            for (byteIndex = 1; byteIndex < 8; ++byteIndex) {
                keyBytes[byteIndex] = ((byte) (((int) (keySeed << (byteIndex * 8) >>> 56))));
            }

            cipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
            // The first chunk is 16 characters long; each later chunk is preceded by its length.
            String[] target = StringDecoder.encryptedStrings;
            // count is shared by both loops, so strings from the second blob follow those from the
            // first.
            int count = 0;
            String packed = "";
            int packedLength = packed.length();
            char chunkLength = 16;
            int position = -1;
            while (true) {
                // Starting at -1, this step lands on 0 for the first chunk and, later, skips the
                // one-char length prefix.
                ++position;
                // If a chunk runs past the end of packed, substring throws, and the outer handler
                // rethrows that exception, so initialization fails.
                String decoded = StringDecoder.decodeUtf8(cipher.doFinal(packed.substring(position, position + chunkLength).getBytes("ISO-8859-1"))).intern();
                target[count] = decoded;
                ++count;
                position += chunkLength;
                if (position >= packedLength) {
                    break;
                }

                // A length char of value 8 at position 16 makes the next chunk cover positions 17
                // to 24 and moves position to 25.
                chunkLength = packed.charAt(position);
            }

            // Second blob in the same format, appended to the same array.
            target = StringDecoder.encryptedStrings;
            packed = "";
            packedLength = packed.length();
            chunkLength = 16;
            position = -1;
            while (true) {
                ++position;
                String decodedNext = StringDecoder.decodeUtf8(cipher.doFinal(packed.substring(position, position + chunkLength).getBytes("ISO-8859-1"))).intern();
                target[count] = decodedNext;
                ++count;
                position += chunkLength;
                if (position >= packedLength) {
                    break;
                }

                chunkLength = packed.charAt(position);
            }

        }
        catch(Throwable throwable) {
            throw StringDecoder.rethrowUnchecked(throwable);
        }
    }

    public static String lookup(long value,  short offset,  int mode) {
    	  
    	  // Places the low 16 bits of offset under value shifted left by 16; value = 1 and offset
    	  // = 2 give 0x10002 before the XOR.
    	  long mixed = (value << 16 | (long)offset << 48 >>> 48) ^ key;
    	  
    	  try {
    	  
	    	  // Each case pairs a fixed index with a constant XORed into mixed, so the slot and
	    	  // key also depend on the caller's value and offset. Modes 2 and 3, and any mode
	    	  // outside 1 to 11, fall to default.
	    	  switch(mode) {
		          case 1:
		              return StringDecoder.decryptString(12810, 0x788C6089EA893A73L ^ mixed);
		          case 4:
		              return StringDecoder.decryptString(3981, 0x2F64293F99A207FFL ^ mixed);
		          case 5:
		              return StringDecoder.decryptString(24023, 0x205E1E15B1E755ACL ^ mixed);
		          case 6:
		              return StringDecoder.decryptString(28896, 0x18E0CA1CB423F898L ^ mixed);
		          case 7:
		              return StringDecoder.decryptString(25402, 0x1FEBAB6E760AEB40L ^ mixed);
		          case 8:
		              return StringDecoder.decryptString(28765, 0x3465916573B4F82EL ^ mixed);
		          case 9:
		              return StringDecoder.decryptString(13064, 0x31BAEC35CC013B76L ^ mixed);
		          case 10:
		              return StringDecoder.decryptString(7042, 0x6AA570F36BA713FFL ^ mixed);
		          case 11:
		              return StringDecoder.decryptString(13940, 0x5EC698A6ACE83E0BL ^ mixed);
		          default:
		              throw new IllegalArgumentException(StringDecoder.decryptString(25466, 0x7C4E35A12B586B06L ^ mixed) + mode);
	    	  }
    	  	}
    	  	catch(IllegalArgumentException e) {
    	  		// rethrowArgument returns the same instance, so the exception is rethrown
    	  		// unchanged.
    	  		throw StringDecoder.rethrowArgument(e);
    	  	}
     }

    private static IllegalArgumentException rethrowArgument(IllegalArgumentException exception) {
        return exception;
    }

    /**
     * Three-byte case: 0xE2 0x82 0xAC gives (2 << 12) | (2 << 6) | 44 = 8364.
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

    // Decrypted strings are cached; each thread keeps its own cipher objects.
    private static String decryptString(int index,  long seed) {
        try {
            // The result must fall in 0 to 9, or the array access throws and the outer handler
            // rethrows it; for example index 0xA1C with zero low seed bits gives slot 0.
            int slot = index ^ (((int)(seed & 0x7FFF))) ^ 0xA1C;
            // Only the first request for a slot decrypts; every later request reads the cached
            // string.
            if (StringDecoder.stringCache[slot] == null) {
                Object[] cipherState;
                try {
                    // The boxed thread id is the map key, so each thread creates its cipher
                    // objects once and reuses them, because a Cipher keeps state from each init.
                    Long threadId = Thread.currentThread().getId();
                    cipherState = (Object[]) StringDecoder.threadCiphers.get(threadId);
                    if (cipherState == null) {
                        cipherState = new Object[3];
                        cipherState[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
                        cipherState[1] = SecretKeyFactory.getInstance("DES");
                        cipherState[2] = new IvParameterSpec(new byte[8]);
                        StringDecoder.threadCiphers.put(threadId, cipherState);
                    }
                }
                catch(Exception e) {
                    // A provider lookup failure is wrapped in a RuntimeException that keeps the
                    // original as its cause.
                    throw new RuntimeException("", e);
                }

                byte[] keyBytes = new byte[8];
                // The key bytes come from the seed, most significant byte first, as in the static
                // block.
                keyBytes[0] = ((byte)(((int)(seed >>> 56))));
                int byteIndex;
                for(byteIndex = 1; byteIndex < 8; ++byteIndex) {
                    keyBytes[byteIndex] = ((byte)(((int)(seed << (byteIndex * 8) >>> 56))));
                }

                DESKeySpec spec = new DESKeySpec(keyBytes);
                SecretKey secretKey = ((SecretKeyFactory)cipherState[1]).generateSecret(spec);
                ((Cipher)cipherState[0]).init(Cipher.DECRYPT_MODE, secretKey, ((IvParameterSpec)cipherState[2]));
                // ISO-8859-1 turns each stored char back into exactly one ciphertext byte.
                byte[] encrypted = StringDecoder.encryptedStrings[slot].getBytes("ISO-8859-1");
                StringDecoder.stringCache[slot] = StringDecoder.decodeUtf8(((Cipher)cipherState[0]).doFinal(encrypted));
            }
            return StringDecoder.stringCache[slot];
        }
        catch(Throwable throwable) {
            // Any failure, including a bad slot or a padding error, leaves that slot uncached and
            // is rethrown without wrapping.
            throw StringDecoder.rethrowUnchecked(throwable);
        }
    }

    /**
     * The generic throw lets checked exceptions pass out of decryptString without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
