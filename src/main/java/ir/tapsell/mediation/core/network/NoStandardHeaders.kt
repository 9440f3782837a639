/*
 * Function annotation kept at runtime, holding any number of Info values.
 */
package ir.tapsell.mediation.core.network

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class NoStandardHeaders(vararg val only: Info) {
  enum class Info {
    SdkVersion,
    Platform,
    UserId,
  }
}
