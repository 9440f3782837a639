/*
 * Declares a single member: a readable name string.
 */
package ir.tapsell.mediation.billboard.internal

interface Named {
	val name: String
}
