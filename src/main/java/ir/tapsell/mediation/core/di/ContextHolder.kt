/*
 * Wraps an Android Context in one read-only property, set at construction.
 */
package ir.tapsell.mediation.core.di

import android.content.Context

class ContextHolder(val context: Context)
