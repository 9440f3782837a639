/*
 * Modes of the NTP header's 3-bit mode field, codes 0 to 7. They are declared in code order, so
 * each constant's ordinal() equals its getValue().
 */
package ir.tapsell.mediation.clock.internal;

public enum NtpMode {
    Reserved((byte) 0),
    SymmetricActive((byte) 1),
    SymmetricPassive((byte) 2),
    Client((byte) 3),
    Server((byte) 4),
    Broadcast((byte) 5),
    ReservedNtp((byte) 6),
    ReservedPrivate((byte) 7);

    private final byte value;

    NtpMode(byte value) {
        this.value = value;
    }

    public final byte getValue() {
        return this.value;
    }
}
