/*
 * Loads the native library and checks it against these bindings. The static block registers the
 * native methods below, then passes the single instance to the contract-version check and then to
 * the checksum check. Any exception thrown there fails class initialization, and later uses of the
 * class then fail too.
 */
package uniffi.yggdrasil_mobile;

import com.sun.jna.Native;

/**
 * Binds the checksum and contract-version functions of the native library and checks them once,
 * when this class is first used (see Yggdrasil_mobileKt.uniffiEnsureInitialized).
 */
public final class IntegrityCheckingUniffiLib {
    /**
     * Declared before the static block, so it is already set when the checks receive it.
     */
    public static final IntegrityCheckingUniffiLib INSTANCE = new IntegrityCheckingUniffiLib();

    static {
        // Binds the native methods of this class to the library whose name findLibraryName
        // resolves for yggdrasil_mobile; it must run before either check calls into the library.
        Native.register(IntegrityCheckingUniffiLib.class, Yggdrasil_mobileKt.findLibraryName("yggdrasil_mobile"));
        // The contract version is checked first, so the checksum functions are called only once
        // that check has returned.
        Yggdrasil_mobileKt.uniffiCheckContractApiVersion(INSTANCE);
        Yggdrasil_mobileKt.uniffiCheckApiChecksums(INSTANCE);
    }

    private IntegrityCheckingUniffiLib() {
    }

    /**
     * Returns the library's contract version as an int, read by uniffiCheckContractApiVersion
     * through INSTANCE.
     */
    public final native int ffi_yggdrasil_mobile_uniffi_contract_version();

    /**
     * Each checksum function returns a 16-bit value for one exported function, method or
     * constructor; uniffiCheckApiChecksums receives them all through INSTANCE.
     */
    public final native short uniffi_yggdrasil_mobile_checksum_func_derive_public_key();

    public final native short uniffi_yggdrasil_mobile_checksum_func_expand_ckr_cidrs();

    public final native short uniffi_yggdrasil_mobile_checksum_func_generate_config();

    public final native short uniffi_yggdrasil_mobile_checksum_func_get_version();

    public final native short uniffi_yggdrasil_mobile_checksum_func_verify_license();

    public final native short uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_force_router_refresh();

    public final native short uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_get_address_string();

    public final native short uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_get_mtu();

    public final native short uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_get_peers_json();

    public final native short uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_get_public_key_string();

    public final native short uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_get_routing_entries();

    public final native short uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_get_subnet_string();

    public final native short uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_get_tree_json();

    public final native short uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_recv_buffer();

    public final native short uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_retry_peers_now();

    public final native short uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_send_buffer();

    public final native short uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_start();

    public final native short uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_start_multicast();

    public final native short uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_start_tun();

    public final native short uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_stop();

    public final native short uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_stop_tun();

    public final native short uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_update_network_interfaces();

    public final native short uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_wait_for_state_update();

    /**
     * Constructors get checksums too, alongside the functions and methods.
     */
    public final native short uniffi_yggdrasil_mobile_checksum_constructor_yggdrasilmobile_new();

    /**
     * Checksum for the state listener's callback method, the one method here that belongs to the
     * listener interface rather than to YggdrasilMobile.
     */
    public final native short uniffi_yggdrasil_mobile_checksum_method_yggdrasilstatelistener_on_connectivity_changed();
}
