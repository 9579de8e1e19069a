/*
 * Lazy factory whose invoke delegates to Yggdrasil_mobileKt.create with UniffiCleaner.COMPANION
 * and returns the cleaner built there.
 */
package uniffi.yggdrasil_mobile;

import kotlin.jvm.functions.Function0;

/**
 * Builds UniffiLib's cleaner the first time it is needed.
 */
final class Initializer implements Function0<UniffiCleaner> {
    @Override
    public UniffiCleaner invoke() {
        return Yggdrasil_mobileKt.create(UniffiCleaner.COMPANION);
    }
}
