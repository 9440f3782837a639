/**
 * Applies the NullMarked annotation to the whole package.
 */
@NullMarked
package ir.tapsell.mediation.di.dagger;

import ir.tapsell.mediation.di.org.jspecify.annotations.NullMarked;
