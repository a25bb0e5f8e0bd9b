package calmevan.cc.utils;

import java.io.Serializable;

/**
 * Bit manipulation.
 *
 */
public final class BitFlags implements Serializable {
    /**
     * Serialization version.
     */
    private static final long serialVersionUID = 1702345805801L;
    /**
     * Stores the encoded value.
     */
    private long bits;

    /**
     * @param bits The inital bit values.
     */
    public BitFlags(final long bits) {
        this.setRuns(bits);
    }

    /**
     * Encodes a value by marking the bit where each run of set bits starts
     * and the bit after it ends, then complementing the result. The shifts
     * are done in int arithmetic.
     *
     * @param p The flags to change.
     * @return The toggled bits.
     */
    public static long toggleRuns(final long p) {
        byte i = 0;
        int r = 0;
        boolean f = false;
        for (; i < Long.SIZE; i++) {
            // Because 1 << i is an int, i of 32 and above repeats the masks for bits 0 to 31.
            if ((1 << i & p) != 0) {
                if (!f) {
                    r |= 1 << i;
                    f = true;
                }
            } else if (f) {
                r |= 1 << i;
                f = false;
            }
        }
        // For example, 6 has one run covering bits 1 and 2. r is 2 | 8 = 10, and the result is ~10
        // = −11.
        return ~r;
    }

    /**
     * Decodes a value produced by {@link BitFlags#toggleRuns}.
     *
     * @param b The current flags bitset
     * @return The altered flags bitset
     */
    public static long invertBits(final long b) {
        int r = 0;
        byte i = 0;
        boolean f = false;
        for (; i < Long.SIZE; i++) {
            // The state flips at each clear bit of b. Decoding −11 gives 6 again.
            if ((~b & 1 << i) != 0)
                f = !f;
            if (f)
                r |= 1 << i;
        }
        return r;
    }

    /**
     * @return The encoded bitset.
     */
    public final long getBits() {
        return bits;
    }

    /**
     * @param bits the encoded bitset.
     */
    public final void setBits(final long bits) {
        this.bits = bits;
    }

    /**
     * @return The decoded value.
     */
    public final long getInverted() {
        return invertBits(bits);
    }

    /**
     * Stores the given value in encoded form.
     *
     * @param bits The value to store.
     */
    public final void setRuns(final long bits) {
        this.bits = toggleRuns(bits);
    }

    /**
     * Adds the given amount to the decoded value and stores the result.
     *
     * @param bits the amount to add.
     */
    public final void addOffset(final long bits) {
        // Decodes, adds and re-encodes. A stored value of 6 plus 1 is saved as toggleRuns(7).
        setRuns(invertBits(this.bits) + bits);
    }
}
