/*
 * Makes a JavaScript template literal from a string. The backslash is escaped first so that the
 * later escapes are not doubled. Then backticks and dollar signs are escaped, so a$b becomes
 * `a\$b`.
 */
package ir.tapsell.mediation.billboard.internal

internal object QuoteArgument : (String) -> CharSequence {
    override fun invoke(param: String): CharSequence {
        val escaped = param
            .replace("\\", "\\\\")
            .replace("`", "\\`")
            .replace("\$", "\\\$")
        return "`$escaped`"
    }
}
