package ir.tapsell.mediation.billboard.tasks

import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder

/**
 * Sends the stored [items] in chunks of [chunkSize], each through [send] with the step index it
 * reports to the state holder; [onSent] hears whether every chunk was sent. With nothing stored it
 * hears success at once and no request goes out.
 */
internal fun <T> sendInChunks(
    items: Collection<T>,
    chunkSize: Int,
    onSent: (Boolean) -> Unit,
    send: (chunk: List<T>, stateHolder: MultiStepActionStateHolder, index: Int) -> Unit,
) {
    if (items.isEmpty()) {
        onSent(true)
        return
    }
    // chunked throws IllegalArgumentException for a chunkSize of zero or below.
    val chunks = items.toList().chunked(chunkSize)
    val stateHolder = MultiStepActionStateHolder(chunks.size)
    // The waiter is set before any send, so a chunk that answers at once is still counted.
    stateHolder.wait(onSent)
    chunks.forEachIndexed { index, chunk -> send(chunk, stateHolder, index) }
}
