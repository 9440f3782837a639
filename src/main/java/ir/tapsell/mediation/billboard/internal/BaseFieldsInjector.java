/*
 * Adds no members to FieldsInjector; being abstract, it leaves that interface's methods to
 * subclasses.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.di.FieldsInjector;

public abstract class BaseFieldsInjector implements FieldsInjector{

}
