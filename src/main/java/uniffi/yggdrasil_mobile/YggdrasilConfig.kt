package uniffi.yggdrasil_mobile

/**
 * Every field except licenseToken must be given; licenseToken defaults to null when omitted.
 */
data class YggdrasilConfig(
    var `privateKey`: kotlin.String,
    var `peers`: List<kotlin.String>,
    var `listen`: List<kotlin.String>,
    var `ifMtu`: kotlin.ULong,
    var `multicastInterfaces`: List<MulticastInterfaceConfig>,
    var `nodeInfoName`: kotlin.String,
    var `tunnelRouting`: TunnelRoutingConfig,
    var `groupPassword`: kotlin.String,
    var `licenseToken`: kotlin.String? = null
) {
    companion object
}
