package uniffi.yggdrasil_mobile

/**
 * Fields are vars, so reassigning one changes this object's equals and hashCode.
 */
data class YggdrasilState(
    var `address`: kotlin.String,
    var `subnet`: kotlin.String,
    var `publicKey`: kotlin.String,
    var `routingEntries`: kotlin.Long,
    var `peersJson`: kotlin.String,
    var `treeJson`: kotlin.String
) {
    companion object
}
