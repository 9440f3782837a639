/*
 * Declares an empty outer class whose nested class wraps one integer value.
 */
package ir.tapsell.mediation.billboard.ad

class Color {

    class Jsonized(val value: Int)

}
