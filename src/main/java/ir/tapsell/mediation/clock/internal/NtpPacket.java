/*
 * Immutable value holding the decoded fields of one NTP header. These are the leap indicator,
 * version, mode and stratum, the poll and precision exponents, and the root delay and dispersion
 * in seconds. It also holds four timestamps counted in seconds from the 1900 NTP epoch. It stores
 * what it is given without any checks, and equals, hashCode and toString each cover all twelve
 * fields in declaration order.
 */
package ir.tapsell.mediation.clock.internal;

public final class NtpPacket {
    /**
     * Poll and precision are signed base-two exponents: a poll value of 6 means 2^6 = 64 seconds,
     * and a precision of -20 means 2^-20 s, about 0.95 microseconds.
     */
    public final byte maximumPollIntervalPowerOfTwo;
    /**
     * Timestamps are doubles. A value near 3.9e9 seconds uses about 32 of the 53 mantissa bits for
     * whole seconds, which leaves roughly microsecond resolution for the fraction. Subtracting
     * 2208988800 seconds converts 1900-based time to Unix time.
     */
    public final double originateTimeSecondsSince1900;
    public final byte precisionPowerOfTwo;
    public final byte protocolMode;
    public final byte protocolVersion;
    public final double receiveTimeSecondsSince1900;
    public final double referenceTimeSecondsSince1900;
    public final double rootDelaySeconds;
    public final double rootDispersionSeconds;
    public final byte stratum;
    public final double transmitTimeSecondsSince1900;
    /**
     * Leap indicator from the top two header bits.
     */
    public final byte warningLeapSecond;

    public NtpPacket(byte warningLeapSecond, byte protocolVersion, byte protocolMode, byte stratum, byte maximumPollIntervalPowerOfTwo, byte precisionPowerOfTwo, double rootDelaySeconds, double rootDispersionSeconds, double referenceTimeSecondsSince1900, double originateTimeSecondsSince1900, double receiveTimeSecondsSince1900, double transmitTimeSecondsSince1900) {
        this.warningLeapSecond = warningLeapSecond;
        this.protocolVersion = protocolVersion;
        this.protocolMode = protocolMode;
        this.stratum = stratum;
        this.maximumPollIntervalPowerOfTwo = maximumPollIntervalPowerOfTwo;
        this.precisionPowerOfTwo = precisionPowerOfTwo;
        this.rootDelaySeconds = rootDelaySeconds;
        this.rootDispersionSeconds = rootDispersionSeconds;
        this.referenceTimeSecondsSince1900 = referenceTimeSecondsSince1900;
        this.originateTimeSecondsSince1900 = originateTimeSecondsSince1900;
        this.receiveTimeSecondsSince1900 = receiveTimeSecondsSince1900;
        this.transmitTimeSecondsSince1900 = transmitTimeSecondsSince1900;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof NtpPacket) {
                NtpPacket ntpPacket = (NtpPacket) obj;
                // Double.compare, rather than ==, treats NaN as equal to NaN and 0.0 as different
                // from -0.0. That matches Double.hashCode, so equal packets always hash alike.
                return this.warningLeapSecond == ntpPacket.warningLeapSecond && this.protocolVersion == ntpPacket.protocolVersion && this.protocolMode == ntpPacket.protocolMode && this.stratum == ntpPacket.stratum && this.maximumPollIntervalPowerOfTwo == ntpPacket.maximumPollIntervalPowerOfTwo && this.precisionPowerOfTwo == ntpPacket.precisionPowerOfTwo && Double.compare(this.rootDelaySeconds, ntpPacket.rootDelaySeconds) == 0 && Double.compare(this.rootDispersionSeconds, ntpPacket.rootDispersionSeconds) == 0 && Double.compare(this.referenceTimeSecondsSince1900, ntpPacket.referenceTimeSecondsSince1900) == 0 && Double.compare(this.originateTimeSecondsSince1900, ntpPacket.originateTimeSecondsSince1900) == 0 && Double.compare(this.receiveTimeSecondsSince1900, ntpPacket.receiveTimeSecondsSince1900) == 0 && Double.compare(this.transmitTimeSecondsSince1900, ntpPacket.transmitTimeSecondsSince1900) == 0;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier fold: each step multiplies the running hash by 31 and adds the
        // next field's hash, starting from warningLeapSecond. Reordering the fields would change
        // every hash.
        return (((((((((((((((((((((Byte.hashCode(this.warningLeapSecond) * 31) + Byte.hashCode(this.protocolVersion)) * 31) + Byte.hashCode(this.protocolMode)) * 31) + Byte.hashCode(this.stratum)) * 31) + Byte.hashCode(this.maximumPollIntervalPowerOfTwo)) * 31) + Byte.hashCode(this.precisionPowerOfTwo)) * 31) + Double.hashCode(this.rootDelaySeconds)) * 31) + Double.hashCode(this.rootDispersionSeconds)) * 31) + Double.hashCode(this.referenceTimeSecondsSince1900)) * 31) + Double.hashCode(this.originateTimeSecondsSince1900)) * 31) + Double.hashCode(this.receiveTimeSecondsSince1900)) * 31) + Double.hashCode(this.transmitTimeSecondsSince1900);
    }

    @Override
    public final String toString() {
        // Byte fields print as signed decimals, so a wire precision byte of 0xEC appears as -20.
        return "NtpPacket(warningLeapSecond=" + ((int) this.warningLeapSecond) + ", protocolVersion=" + ((int) this.protocolVersion) + ", protocolMode=" + ((int) this.protocolMode) + ", stratum=" + ((int) this.stratum) + ", maximumPollIntervalPowerOfTwo=" + ((int) this.maximumPollIntervalPowerOfTwo) + ", precisionPowerOfTwo=" + ((int) this.precisionPowerOfTwo) + ", rootDelaySeconds=" + this.rootDelaySeconds + ", rootDispersionSeconds=" + this.rootDispersionSeconds + ", referenceTimeSecondsSince1900=" + this.referenceTimeSecondsSince1900 + ", originateTimeSecondsSince1900=" + this.originateTimeSecondsSince1900 + ", receiveTimeSecondsSince1900=" + this.receiveTimeSecondsSince1900 + ", transmitTimeSecondsSince1900=" + this.transmitTimeSecondsSince1900 + ")";
    }
}
