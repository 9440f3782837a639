/*
 * Fetches the SDK config map and a user id from the backend through a Retrofit service built once
 * at construction. Each call runs on the IO dispatcher inside runCatching, so network errors and
 * non-2xx responses come back as Result.failure instead of being thrown.
 */
package ir.tapsell.mediation.core.network

import ir.tapsell.mediation.core.getApiBaseUrl
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.model.DeviceInfoModelProvider
import ir.tapsell.mediation.core.network.model.UserIdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SdkRepository(
  private val deviceInfoModelProvider: DeviceInfoModelProvider,
  tapsellConfig: CoreConfig,
  moshi: ir.tapsell.mediation.core.moshi.TapsellMoshi,
  serviceGenerator: ServiceGenerator
) {
  private val api: TapsellApi = serviceGenerator.createService(
    tapsellConfig.getApiBaseUrl(),
    TapsellApi::class.java, moshi
  )


  suspend fun fetchSdkConfig(): Result<Map<String, Any>> =
    withContext(Dispatchers.IO) {
      // A successful response with no body yields an empty map, not a failure.
      runCatching {
        val result = api.getSdkConfig(TapsellInternals.mediationApplicationId)

        if (result.isSuccessful) result.body() ?: emptyMap()
        else throw TapsellException("Error fetching sdk config: ${result.code()} - ${result.message()}")
      }
    }


  suspend fun fetchUserId(): Result<String> =
    withContext(Dispatchers.IO) {
      runCatching {
        // The application id comes from TapsellInternals, and the body wraps the provider's
        // current device info.
        api.postUserInfo(
          TapsellInternals.mediationApplicationId,
          UserIdRequest(deviceInfoModelProvider.deviceInfo)
        ).let {
          // A success without a body or without a userId gives an empty string.
          if (it.isSuccessful) it.body()?.userId ?: ""
          else throw TapsellException("Error fetching user-id: ${it.code()} - ${it.message()}")
        }
      }
    }
}
