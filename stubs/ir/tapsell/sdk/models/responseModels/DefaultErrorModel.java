// Stand-in for the older ad SDK's server error answer (an ad service, not rebuilt here).
package ir.tapsell.sdk.models.responseModels;

public class DefaultErrorModel {
}
