/*
 * Declares a class built from a Context, with no members of its own.
 */
package ir.tapsell.mediation.ad.views.ntv

import android.content.Context

class NativeLayoutInflater constructor(context: Context)
