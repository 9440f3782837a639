/*
 * Time keeps the amount and unit it was given, but compares, hashes and adds in milliseconds.
 * Top-level builders and Long extensions create times, and now() reads the wall clock.
 */
package ir.tapsell.mediation.core.utils.common

import java.util.concurrent.TimeUnit

/**
 * An amount of time in a unit; two times are equal when they last equally long.
 */
class Time(val time: Long, val unit: TimeUnit) : Comparable<Time> {
    /**
     * TimeUnit conversions truncate and saturate at the Long limits. For example,
     * seconds(90).toMinutes() is 1.
     */
    fun toMillis(): Long = unit.toMillis(time)
    fun toSeconds(): Long = unit.toSeconds(time)
    fun toMinutes(): Long = unit.toMinutes(time)
    fun toHours(): Long = unit.toHours(time)
    fun toDays(): Long = unit.toDays(time)

    /**
     * The result is always in milliseconds, so seconds(1) + minutes(1) gives 61000 milliseconds.
     */
    operator fun plus(other: Time): Time = millis(toMillis() + other.toMillis())
    operator fun minus(other: Time): Time = millis(toMillis() - other.toMillis())
    override fun compareTo(other: Time): Int = toMillis().compareTo(other.toMillis())
    /**
     * seconds(60) equals minutes(1), and both hash alike.
     */
    override fun equals(other: Any?): Boolean = other is Time && other.toMillis() == toMillis()
    override fun hashCode(): Int = toMillis().hashCode()
    /**
     * The unit given is kept, so equal times can print differently, for example "60 seconds" and
     * "1 minutes".
     */
    override fun toString(): String = "$time ${unit.name.lowercase()}"
}

fun millis(millis: Long): Time = Time(millis, TimeUnit.MILLISECONDS)
fun seconds(seconds: Long): Time = Time(seconds, TimeUnit.SECONDS)
fun minutes(minutes: Long): Time = Time(minutes, TimeUnit.MINUTES)
fun hours(hours: Long): Time = Time(hours, TimeUnit.HOURS)
fun days(days: Long): Time = Time(days, TimeUnit.DAYS)

val Long.millis: Time get() = millis(this)
val Long.days: Time get() = days(this)
@JvmName("toMillisTime")
fun Long.millis(): Time = millis(this)
@JvmName("toDaysTime")
fun Long.days(): Time = days(this)

fun nowMillis(): Long = System.currentTimeMillis()
fun now(): Time = millis(nowMillis())
