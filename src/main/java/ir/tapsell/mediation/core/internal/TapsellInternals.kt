/*
 * Holds the SDK's process-wide component registry. It keeps a fixed list of descriptors naming
 * each module's initializer class and its dependencies, and two maps from which registered
 * components are looked up by class or by name. registerComponent writes both maps, so either
 * lookup returns the same instance. Lookups return null when nothing is registered under the key.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.internal.init.ComponentDescriptor
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent

object TapsellInternals {
    /**
     * Core has no dependencies and every other entry depends on Core.
     */
    internal val TAPSELL_COMPONENTS = listOf(
        ComponentDescriptor(CORE, "ir.tapsell.mediation.core.CoreInitializer"),
        ComponentDescriptor(SENTRY, "ir.tapsell.mediation.sentry.SentryInitializer", listOf(CORE)),
        ComponentDescriptor(CLOCK, "ir.tapsell.mediation.clock.ClockInitializer", listOf(CORE)),
        ComponentDescriptor(SESSION, "ir.tapsell.mediation.session.SessionInitializer", listOf(CORE, SENTRY)),
        ComponentDescriptor(MEDIATOR, "ir.tapsell.mediation.MediatorInitializer", listOf(CORE, SENTRY)),
    )

    /**
     * Const values are inlined at compile time, so the list above can use them though declared
     * first.
     */
    const val CORE = "Core"
    const val SENTRY = "Sentry"
    const val CLOCK = "Clock"
    const val SESSION = "Session"
    const val MEDIATOR = "Mediator"

    internal val components = mutableMapOf<Class<out TapsellModuleComponent>, TapsellModuleComponent>()
    internal val componentsByName = mutableMapOf<String, TapsellModuleComponent>()

    fun <T : TapsellModuleComponent> getComponent(componentClass: Class<T>): T? {
        return components[componentClass] as? T
    }

    /**
     * T is erased, so this cast is unchecked and a wrong type fails only where the caller uses the
     * result.
     */
    fun <T : TapsellModuleComponent> getComponentByName(componentName: String): T? {
        return componentsByName[componentName] as? T
    }

    fun registerComponent(
        name: String,
        componentClass: Class<out TapsellModuleComponent>,
        component: TapsellModuleComponent
    ) {
        components[componentClass] = component
        // Registering an existing name or class replaces the earlier component.
        componentsByName[name] = component
    }

    fun registerPlatform(name: String) = setPlatform(name)

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var mediationApplicationId: String
}
