package ir.tapsell.mediation.core.internal.init

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * The SDK's start. Declared in the SDK's manifest, Android creates it with the app: it loads each
 * component's initializer by class name and pre-initializes them in list order, each followed by
 * the sub components it returns, then post-initializes them all off the main thread.
 */
class Initializer : ContentProvider() {
    private val initializers = mutableListOf<TapsellComponentInitializer>()

    override fun onCreate(): Boolean {
        // Before the provider is attached there is no context; nothing is initialized and the
        // provider reports failure.
        val context = context ?: return false
        preInitializeComponents(context, TapsellInternals.TAPSELL_COMPONENTS)
        // Post-initialization runs only if the core component registered itself during
        // pre-initialization; without it no component is post-initialized.
        TapsellInternals.getComponent(CoreComponent::class.java)?.let {
            cpuExecutor(PostInitializationTask(it, this, context))
        }
        return true
    }

    /**
     * A module absent from the build is skipped; a component whose dependencies are not all
     * registered, or whose preInitialize throws, is left out, and so are its dependents.
     */
    internal fun preInitializeComponents(context: Context, descriptors: List<ComponentDescriptor>) {
        for (descriptor in descriptors) {
            val initializer = try {
                // The initializer class needs a public no-argument constructor.
                Class.forName(descriptor.initializerClass).newInstance() as TapsellComponentInitializer
            } catch (e: ClassNotFoundException) {
                continue
            }
            // Dependencies are checked against components already registered, so in the list a
            // component must come after the ones it depends on.
            val missing = descriptor.dependencies.filterNot { it in TapsellInternals.componentsByName }
            if (missing.isNotEmpty()) {
                Tlog.error(LogTag.T_INIT, "Component ${descriptor.name} was not initialized", ComponentNotAvailableException(missing.first()))
                continue
            }
            try {
                initializer.preInitialize(context)
            } catch (e: TapsellException) {
                Tlog.error(LogTag.T_INIT, "Component ${descriptor.name} was not initialized", e)
                continue
            }
            // A component is added before its sub components, so post-initialization keeps the
            // same parent-first order.
            initializers.add(initializer)
            preInitializeComponents(context, initializer.subComponents)
        }
    }

    fun postInitializeComponents(context: Context) {
        initializers.forEach { it.postInitialize(context) }
    }

    /**
     * The provider serves no data; these overrides only satisfy ContentProvider.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
