/*
 * Currencies a tracked revenue may be reported in, carried by each Revenue.
 */
package ir.dorravo.analytics.messaging

enum class RevenueCurrency {
    IRR,
    USD,
    EUR,
}
