package ir.tapsell.mediation.clock

import java.io.File
import java.net.DatagramSocket
import java.net.InetAddress
import java.nio.file.Files

/**
 * Debian's chrony serving NTP on 127.0.0.1 at PORT (a free UDP port, picked once per JVM), from a config in a temp folder and without
 * touching this machine's clock; stopped by its pid.
 */
class Chrony : AutoCloseable {
    private val dir: File = Files.createTempDirectory("chrony").toFile()
    private val pid: Long

    init {
        val config = File(dir, "chrony.conf")
        config.writeText(
            """
            port $PORT
            bindaddress 127.0.0.1
            allow 127.0.0.1
            local stratum 8
            cmdport 0
            pidfile ${dir.path}/chronyd.pid
            driftfile ${dir.path}/drift
            """.trimIndent()
        )
        // chronyd returns once it serves, leaving the daemon running.
        check(ProcessBuilder("/usr/sbin/chronyd", "-x", "-f", config.path).inheritIO().start().waitFor() == 0)
        // chronyd has already returned, so its pid is read from the pidfile it wrote rather than
        // from the started process.
        pid = File(dir, "chronyd.pid").readText().trim().toLong()
    }

    override fun close() {
        // Waiting for exit frees the port for the next instance before the folder is deleted.
        ProcessHandle.of(pid).ifPresent { it.destroy(); it.onExit().join() }
        dir.deleteRecursively()
    }

    companion object {
        /**
         * Binding port 0 and closing the socket yields a port free at that moment; chrony binds
         * the same number later.
         */
        val PORT = DatagramSocket(0, InetAddress.getByName("127.0.0.1")).use { it.localPort }
    }
}
