/*
 * Sets progressView.progress to the percent played, for example 3000 of 12000 gives 25, or 0 when
 * the duration is not positive.
 */
package ir.tapsell.mediation.billboard.internal

internal class ProgressAction(private val progressView: ProgressView) : (Position) -> Unit {
    override fun invoke(progress: Position) {
        val durationMillis = progress.duration
        progressView.progress = (if (durationMillis > 0) ((progress.position * 100) / durationMillis).toInt() else 0).toFloat()
    }
}
