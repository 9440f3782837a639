package ir.tapsell.mediation

import ir.tapsell.mediation.utils.ApplicationMetadata

/**
 * Wraps the manifest reader (ApplicationMetadata) so it can be passed around as a single value.
 */
class ManifestReaderHolder(
    val manifestReader: ApplicationMetadata
)
