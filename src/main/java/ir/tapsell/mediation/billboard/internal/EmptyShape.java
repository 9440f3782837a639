/*
 * Member-free Shape implementation shared as one singleton through instance.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.billboard.ad.draw.shape.Shape;

public final class EmptyShape implements Shape {
    public static final EmptyShape instance = new EmptyShape();

}
