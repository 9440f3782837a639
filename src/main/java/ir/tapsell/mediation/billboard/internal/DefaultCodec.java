/*
 * Final, member-free Codec implementation shared as one singleton through instance.
 */
package ir.tapsell.mediation.billboard.internal;

public final class DefaultCodec implements Codec {
    public static final DefaultCodec instance = new DefaultCodec();
}
