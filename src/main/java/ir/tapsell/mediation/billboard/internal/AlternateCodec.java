/*
 * Final, member-free Codec implementation shared as one singleton through instance.
 */
package ir.tapsell.mediation.billboard.internal;

public final class AlternateCodec implements Codec {
    public static final AlternateCodec instance = new AlternateCodec();

}
