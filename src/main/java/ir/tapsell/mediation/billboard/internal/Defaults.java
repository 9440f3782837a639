/*
 * Holds a default int of 0 and a long 0x8000000080000000, built by masking Integer.MIN_VALUE into
 * the low half and shifting it into the high half.
 */
package ir.tapsell.mediation.billboard.internal;

public abstract class Defaults {
    public static final int defaultInt = 0;
    public static final long defaultLong;

    static {
        // Integer.MIN_VALUE packed into both 32-bit halves
        long value = Integer.MIN_VALUE;
        defaultLong = value & 0xffffffffL | value << 32;
    }
}
