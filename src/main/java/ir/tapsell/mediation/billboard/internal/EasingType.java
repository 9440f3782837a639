/*
 * Nine easing kinds as plain constants that carry no extra data.
 */
package ir.tapsell.mediation.billboard.internal;

public enum EasingType {
    LINEAR,
    ACCELERATE,
    DECELERATE,
    ACCELERATE_DECELERATE,
    ANTICIPATE,
    ANTICIPATE_OVERSHOOT,
    BOUNCE,
    CYCLE,
    OVERSHOOT
}
