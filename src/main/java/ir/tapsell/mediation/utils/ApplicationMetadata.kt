/*
 * Reads the app's manifest meta-data once at construction and exposes the application key stored
 * in it.
 */
package ir.tapsell.mediation.utils

import android.os.Bundle

import ir.tapsell.mediation.core.utils.ApplicationInfoHelper

class ApplicationMetadata(applicationInfoHelper: ApplicationInfoHelper) {

    val bundle: Bundle? = applicationInfoHelper.getManifestMetaData()

    companion object {
        @JvmStatic
        fun getApplicationKey(metadata: ApplicationMetadata): String? {
            // Null when the meta-data bundle or the key is absent.
            return metadata.bundle?.getString("ir.tapsell.mediation.APPLICATION_KEY", null)
        }
    }

}
