/*
 * Converts between 48-byte NTP packets and NtpPacket values, using ByteBuffer's default big-endian
 * order. Byte 0 packs leap (2 bits), version (3 bits) and mode (3 bits). Root delay and root
 * dispersion are 16.16 fixed point. Four 64-bit timestamps sit at offsets 16, 24, 32 and 40, each
 * as 32-bit seconds since 1900 plus a 32-bit fraction. Both directions use absolute indexes, so
 * decode leaves the input position unchanged, and encode returns a new buffer at position 0.
 */
package ir.tapsell.mediation.clock.internal

import java.nio.ByteBuffer

class NtpPacketCodec {

    fun decode(packetBuffer: ByteBuffer): NtpPacket {
        // The masks undo sign extension of the byte. For example, 0x23 gives leap 0, version 4 and
        // mode 3, and 0xE3 (-29 as a byte) still gives leap 3.
        val leap = (packetBuffer[0].toInt() shr 6 and 0x03).toByte()
        val version = (packetBuffer[0].toInt() shr 3 and 0x07).toByte()
        val mode = (packetBuffer[0].toInt() and 0x07).toByte()
        val stratum = packetBuffer[1]
        val poll = packetBuffer[2]
        val precision = packetBuffer[3]

        // u16 reads each half as unsigned. For example, 0x0001 and 0x8000 give 1 + 32768 / 65536 =
        // 1.5 s.
        val rootDelaySec =
            (u16(packetBuffer, 4) + u16(packetBuffer, 6) / 65536.0)
        val rootDispersionSec =
            (u16(packetBuffer, 8) + u16(packetBuffer, 10) / 65536.0)

        val ref = readTimestamp(packetBuffer, 16)
        val orig = readTimestamp(packetBuffer, 24)
        val recv = readTimestamp(packetBuffer, 32)
        val transmit = readTimestamp(packetBuffer, 40)

        return NtpPacket(
            leap,
            version,
            mode,
            stratum,
            poll,
            precision,
            rootDelaySec,
            rootDispersionSec,
            ref,
            orig,
            recv,
            transmit,
        )
    }

    fun encode(packet: NtpPacket): ByteBuffer {
        val buffer = ByteBuffer.allocate(48)

        // The reverse of decode. Leap, version and mode must fit in 2, 3 and 3 bits, or they
        // overwrite each other's bits.
        buffer.put(0, (packet.warningLeapSecond.toInt() shl 6 or (packet.protocolVersion.toInt() shl 3) or packet.protocolMode.toInt()).toByte())
        buffer.put(1, packet.stratum)
        buffer.put(2, packet.maximumPollIntervalPowerOfTwo)
        buffer.put(3, packet.precisionPowerOfTwo)

        // root delay
        val rdInt = packet.rootDelaySeconds.toInt()
        // For 1.5 s this stores 1 and 32768. The short keeps that bit pattern, and u16 reads it
        // back as 32768.
        val rdFrac = ((packet.rootDelaySeconds - rdInt) * 65536.0).toInt()
        buffer.putShort(4, rdInt.toShort())
        buffer.putShort(6, rdFrac.toShort())

        // root dispersion
        val rdispInt = packet.rootDispersionSeconds.toInt()
        val rdispFrac = ((packet.rootDispersionSeconds - rdispInt) * 65536.0).toInt()
        buffer.putShort(8, rdispInt.toShort())
        buffer.putShort(10, rdispFrac.toShort())

        // Timestamps
        writeTimestamp(
            buffer,
            16,
            packet.referenceTimeSecondsSince1900
        )
        writeTimestamp(
            buffer,
            24,
            packet.originateTimeSecondsSince1900
        )
        writeTimestamp(
            buffer,
            32,
            packet.receiveTimeSecondsSince1900
        )
        writeTimestamp(
            buffer,
            40,
            packet.transmitTimeSecondsSince1900
        )

        return buffer
    }

    companion object {
        private fun readTimestamp(buffer: ByteBuffer, index: Int): Double {
            // toUInt keeps second counts of 2^31 and above positive instead of wrapping negative.
            val seconds = buffer.getInt(index).toUInt().toDouble()
            val fraction4294967296L = buffer.getInt(index + 4).toUInt().toDouble()
            return seconds + fraction4294967296L / 4294967296L
        }


        private fun writeTimestamp(buffer: ByteBuffer, index: Int, ts: Double): ByteBuffer {
            val intPart = ts.toLong()
            // The fraction is scaled by 2^32, so 0.25 s is stored as 1073741824.
            val frac = ((ts - intPart) * 4294967296L).toLong()
            // toInt keeps the low 32 bits, so seconds of 2^31 or more round-trip through
            // readTimestamp's unsigned read.
            return buffer.putInt(index, intPart.toInt()).putInt(index + 4, frac.toInt())
        }

        private fun u16(buffer: ByteBuffer, offset: Int): Int =
            buffer.getShort(offset).toInt() and 0xFFFF
    }

}
