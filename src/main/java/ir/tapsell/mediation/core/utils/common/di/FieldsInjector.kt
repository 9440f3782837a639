package ir.tapsell.mediation.core.utils.common.di

/**
 * Marks a class that fills another object's fields from the shared holders.
 */
interface FieldsInjector
