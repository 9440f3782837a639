/*
 * Exercises the component initializer and the uncaught-exception handler. The Initializer gets
 * descriptors by class name and pre-initializes them, then post-initializes the ones that
 * succeeded. Working and Failing record each call in the shared `calls` list, which the first test
 * compares against the expected order. The second test puts a recording default handler in place
 * before installing TapsellExceptionHandler. It then feeds the installed handler one exception
 * thrown in app code and one thrown in SDK code.
 */
package ir.tapsell.mediation.core

import android.content.Context
import ir.tapsell.mediation.Host
import ir.tapsell.mediation.TapsellManifestException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.ComponentDescriptor
import ir.tapsell.mediation.core.internal.init.Initializer
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent
import ir.tapsell.mediation.core.internal.log.LogHandler
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.TapsellLogger
import ir.tapsell.mediation.core.internal.log.Tlog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun absentModulesAreSkippedAndAFailedComponentLeavesOutItsDependents() {
        Initializer().apply {
            preInitializeComponents(Host.context, listOf(
                ComponentDescriptor("Absent", "ir.tapsell.mediation.NoSuchInitializer"),
                ComponentDescriptor("A", Working::class.java.name),
                ComponentDescriptor("B", Failing::class.java.name),
                ComponentDescriptor("C", Working::class.java.name, listOf("B")),
            ))
            postInitializeComponents(Host.context)
        }
        // "Absent" names no class and is skipped. A runs, and its sub-component Sub (which depends
        // on A) runs next. B throws, so "post B" never comes. C depends on B, so it appears in
        // neither phase.
        assertEquals(listOf("pre A", "pre Sub", "pre B", "post A", "post Sub"), calls)
    }

    @Test
    fun uncaughtExceptionsAreLoggedOnlyWhenTheSdkThrewThemAndAlwaysHandedOn() {
        val handedOn = mutableListOf<Throwable>()
        val logged = mutableListOf<TapsellLogger.LogItem>()
        // This must be set before install(), so that TapsellExceptionHandler has this recorder to
        // hand every exception on to.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handedOn.add(e) }
        Tlog.addHandler(object : LogHandler {
            override fun onLog(logItem: TapsellLogger.LogItem) { logged.add(logItem) }
        })
        TapsellExceptionHandler.install()
        // The exception's only stack frame is in the given class, so that class is what the
        // handler sees as the thrower.
        fun thrownIn(className: String) = RuntimeException().apply { stackTrace = arrayOf(StackTraceElement(className, "run", null, 1)) }

        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), thrownIn("com.example.App"))
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), thrownIn("ir.tapsell.mediation.Tapsell"))

        assertEquals(2, handedOn.size)
        val reported = logged.filter { it.throwable is TapsellUnhandledException }
        // Only the exception thrown in the SDK's package is logged, wrapped in
        // TapsellUnhandledException with the original exception as its cause.
        assertEquals(listOf("ir.tapsell.mediation.Tapsell"), reported.map { it.throwable!!.cause!!.stackTrace[0].className })
        assertEquals(LogLevel.WTF, reported[0].level)
    }

    class Working : TapsellComponentInitializer() {
        /**
         * Set in preInitialize. subComponents must not be read before then, or the lateinit access
         * throws.
         */
        private lateinit var name: String
        /**
         * Only the instance acting as A declares Sub; Sub and C declare nothing.
         */
        override val subComponents: List<ComponentDescriptor>
            get() = if (name == "A") listOf(ComponentDescriptor("Sub", Working::class.java.name, listOf("A"))) else emptyList()

        override fun preInitialize(context: Context) {
            // The same class serves A, C and Sub, and the name is chosen by whether "A" is already
            // registered. C never reaches this line, because its dependency B failed.
            name = if (TapsellInternals.getComponentByName<TapsellModuleComponent>("A") == null) "A" else "Sub"
            calls.add("pre $name")
            // Registering under the chosen name is what makes the next Working instance see A as
            // present.
            TapsellInternals.registerComponent(name, Component::class.java, object : TapsellModuleComponent {})
        }

        override fun postInitialize(context: Context) { calls.add("post $name") }
    }

    class Failing : TapsellComponentInitializer() {
        override fun preInitialize(context: Context) {
            calls.add("pre B")
            throw TapsellManifestException("no key")
        }

        override fun postInitialize(context: Context) { calls.add("post B") }
    }

    interface Component : TapsellModuleComponent

    companion object {
        /**
         * Kept on the companion, because the Initializer creates the initializer instances from
         * class names and the test cannot hand them a list.
         */
        val calls = mutableListOf<String>()
    }
}
