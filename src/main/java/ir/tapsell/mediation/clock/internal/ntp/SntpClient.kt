package ir.tapsell.mediation.clock.internal.ntp

import ir.tapsell.mediation.clock.internal.ClockSample
import ir.tapsell.mediation.clock.internal.DeviceClock
import ir.tapsell.mediation.clock.internal.NtpMode
import ir.tapsell.mediation.clock.internal.NtpPacket
import ir.tapsell.mediation.clock.internal.NtpPacketCodec
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.nio.ByteBuffer
import kotlin.math.roundToLong

/**
 * A simple NTP client (RFC 4330): one request over UDP, one reply.
 */
class SntpClient(
    private val deviceClock: DeviceClock,
    private val codec: NtpPacketCodec,
    private val port: Int
) {
    /**
     * Returns the sample taken when the reply arrived: the server's offset from the device's wall
     * clock, the time since boot, and the wall clock time. Throws when no valid reply comes within
     * the timeout.
     */
    @Throws(IOException::class)
    fun requestTime(host: String, timeoutMs: Long): ClockSample {
        // use closes the socket on every path, including the reply checks below. A timeoutMs of 0
        // makes receive wait forever.
        DatagramSocket().use { socket ->
            socket.soTimeout = timeoutMs.toInt()
            // Connected, so only the server's replies are received.
            socket.connect(InetAddress.getByName(host), port)

            // Both clocks are read back to back; the arrival time of the reply is derived from the
            // boot clock.
            val requestTime = deviceClock.currentTimeMillis()
            val requestTicks = deviceClock.elapsedRealtime()
            val request = codec.encode(
                NtpPacket(
                    0, NTP_VERSION, NtpMode.Client.value, 0, 0, 0,
                    0.0, 0.0, 0.0, 0.0, 0.0, toSecondsSince1900(requestTime)
                )
            )
            socket.send(DatagramPacket(request.array(), request.capacity()))

            val buffer = ByteArray(NTP_PACKET_SIZE)
            socket.receive(DatagramPacket(buffer, buffer.size))
            val responseTicks = deviceClock.elapsedRealtime()
            // Derived from elapsed ticks, so a wall clock change during the request does not skew
            // it. Example: request at 1000 and 40 ticks later gives 1040.
            val responseTime = requestTime + (responseTicks - requestTicks)
            val response = codec.decode(ByteBuffer.wrap(buffer))

            // Only server or broadcast replies answer a client request.
            if (response.protocolMode != NtpMode.Server.value && response.protocolMode != NtpMode.Broadcast.value) {
                throw `SntpClient$InvalidServerReplyException`("Untrusted mode: ${response.protocolMode}")
            }
            // Stratum 0 and stratum 16 or above mean the server has no usable time.
            if (response.stratum < 1 || response.stratum > 15) {
                throw `SntpClient$InvalidServerReplyException`("Untrusted stratum: ${response.stratum}")
            }
            if (response.warningLeapSecond.toInt() == 3) {
                throw `SntpClient$InvalidServerReplyException`("Unsynchronized server")
            }
            if (response.transmitTimeSecondsSince1900 == 0.0) {
                throw `SntpClient$InvalidServerReplyException`("Zero transmit time")
            }
            // The server echoes the request's transmit time; any other value answers another request.
            if (response.originateTimeSecondsSince1900 != codec.decode(request).transmitTimeSecondsSince1900) {
                throw `SntpClient$InvalidServerReplyException`("Reply does not match the request")
            }

            val receiveTime = toMillis(response.receiveTimeSecondsSince1900)
            val transmitTime = toMillis(response.transmitTimeSecondsSince1900)
            // Example: request 1000, server receives at 1600 and sends at 1610, reply at 1040:
            // (600 + 570) / 2 = 585 ms. Long division truncates.
            val offset = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2
            return ClockSample(offset, responseTicks, responseTime, null)
        }
    }

    companion object {
        const val NTP_PORT = 123
        private const val NTP_PACKET_SIZE = 48
        /**
         * The request says version 3; the version of a reply is not checked.
         */
        private const val NTP_VERSION: Byte = 3

        /**
         * Seconds from 1900 (NTP's epoch) to 1970 (Unix time's epoch).
         */
        private const val OFFSET_1900_TO_1970 = 2208988800L

        /**
         * Example: 1500 ms after 1970 is 2208988801.5 seconds since 1900.
         */
        private fun toSecondsSince1900(millis: Long): Double = millis / 1000.0 + OFFSET_1900_TO_1970

        /**
         * Rounds to the nearest millisecond, undoing toSecondsSince1900.
         */
        private fun toMillis(secondsSince1900: Double): Long =
            ((secondsSince1900 - OFFSET_1900_TO_1970) * 1000.0).roundToLong()
    }
}
