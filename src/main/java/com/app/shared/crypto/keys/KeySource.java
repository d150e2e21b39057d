package com.app.shared.crypto.keys;

// Derives the key numbers that the util classes start from.
public class KeySource {
    /**
     * Combined with second as first * 31 + second, which wraps silently on long overflow.
     */
    private final long first;
    private final long second;

    private KeySource(long first, long second) {
        this.first = first;
        this.second = second;
    }

    /**
     * The context argument is ignored.
     */
    public static KeySource create(long first, long second, Object context) {
        return new KeySource(first, second);
    }

    public long derive(long value) {
        // For example, first 1 and second 2 give 33, so derive(0) is 33 and derive(33) is 0.
        return (first * 31 + second) ^ value;
    }
}
