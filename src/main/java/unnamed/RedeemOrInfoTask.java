/*
 * Wraps deferred work for a DnsFragment or LicenseFragment behind one Function0. The license
 * branch derives the node's public key from the stored private key and posts the trimmed code to a
 * redeem endpoint. It stores the returned token, checks it locally with verifyLicense and clears
 * it again if rejected. A LicenseStatus or FailureResult is handed back to the fragment on its UI
 * thread, while invoke itself returns Unit. Throwables escaping either branch are rethrown
 * unchecked through sneakyThrow.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ContextThemeWrapper;

import androidx.fragment.app.Fragment;

import com.jalrenix.yggdrasil.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import uniffi.yggdrasil_mobile.LicenseStatus;
import uniffi.yggdrasil_mobile.Yggdrasil_mobileKt;

/**
 * Runs one of two jobs chosen by classId. 0 shows the DNS server info dialog from a Pair
 * argument. Any other value redeems the license code passed as a String argument for a
 * LicenseFragment.
 */
public final class RedeemOrInfoTask implements Function0 {
    /**
     * The fragment and argument must match the branch that classId selects, or the casts in invoke
     * throw ClassCastException.
     */
    public final int classId;
    public final Fragment fragment;
    public final Serializable argument;

    public RedeemOrInfoTask(Fragment fragment, Serializable serializable, int i) {
        this.classId = i;
        this.fragment = fragment;
        this.argument = serializable;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.classId) {
                case 0:
                    DnsFragment dnsFragment = (DnsFragment) this.fragment;
                    kotlin.Pair pair = (kotlin.Pair) this.argument;
                    // Returns the shown AlertDialog. Its message is the pair's first string, a
                    // blank line, then its second string.
                    return new AlertDialog.Builder(new ContextThemeWrapper(dnsFragment.requireContext(), R.style.YggdrasilDialogs)).setTitle(dnsFragment.getString(R.string.dns_server_info_dialog_title)).setMessage(((String) pair.getFirst()) + "\n\n" + ((String) pair.getSecond())).setPositiveButton(dnsFragment.getString(R.string.ok), new DialogDismissListener(2)).show();
                default:
                    LicenseFragment licenseFragment = (LicenseFragment) this.fragment;
                    String str = (String) this.argument;
                    Context requireContext = licenseFragment.requireContext();
                    requireContext.getClass();
                    // AppConfig is initialised from the fragment's context before prefs is read. If
                    // prefs is still null afterwards, the task ends with an exception.
                    AppConfig.INSTANCE.init(requireContext);
                    SharedPreferences prefs = AppConfig.prefs;
                    if (prefs == null) {
                        AppUtils.throwUninitialized("prefs");
                        throw null;
                    }
                    // A missing key reads as "", and a null result is also mapped to "" before
                    // derivation.
                    String string = prefs.getString("private_key", "");
                    String derivePublicKey = Yggdrasil_mobileKt.derivePublicKey(string == null ? "" : string);
                    Object invoke;
                    // An empty derived key ends the attempt with a FailureResult before any
                    // network request is made.
                    if (derivePublicKey.length() == 0) {
                        invoke = new FailureResult(new IllegalStateException("Node key unavailable"));
                    } else {
                        JSONObject jSONObject = new JSONObject();
                        // The code is trimmed, so "  ABC-123 \n" is sent as "ABC-123" alongside
                        // device_id_type "yggdrasil" and the derived public key.
                        jSONObject.put("code", StringsKt.trim(str).toString());
                        jSONObject.put("device_id_type", "yggdrasil");
                        jSONObject.put("device_id", derivePublicKey);
                        String requestBody = jSONObject.toString();
                        requestBody.getClass();
                        try {
                            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL("https://license.example/api/redeem").openConnection();
                            httpURLConnection.setRequestMethod("POST");
                            // 15000 ms gives the connect step and the read step 15 seconds each
                            // before a timeout exception, which the catch below turns into a
                            // FailureResult.
                            httpURLConnection.setConnectTimeout(15000);
                            httpURLConnection.setReadTimeout(15000);
                            httpURLConnection.setDoOutput(true);
                            httpURLConnection.setRequestProperty("Content-Type", "application/json");
                            httpURLConnection.setRequestProperty("Accept", "application/json");
                            OutputStream outputStream = httpURLConnection.getOutputStream();
                            Charset charset = kotlin.text.Charsets.UTF_8;
                            // If the write fails, the stream is closed and the exception rethrown;
                            // an Exception then reaches the catch that wraps the whole request.
                            try {
                                byte[] bytes = requestBody.getBytes(charset);
                                bytes.getClass();
                                outputStream.write(bytes);
                            } catch (Throwable th) {
                                kotlin.io.CloseableKt.closeFinally(outputStream, th);
                                throw th;
                            }
                            outputStream.close();
                            int responseCode = httpURLConnection.getResponseCode();
                            // Any status outside 200..299, such as 404, is read from the error
                            // stream. That stream may be null, which yields an empty body.
                            InputStream responseStream = (200 > responseCode || responseCode >= 300) ? httpURLConnection.getErrorStream() : httpURLConnection.getInputStream();
                            String str2;
                            if (responseStream == null) {
                                str2 = "";
                            } else {
                                InputStreamReader inputStreamReader = new InputStreamReader(responseStream, charset);
                                BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
                                try {
                                    str2 = kotlin.io.TextStreamsKt.readText(bufferedReader);
                                } catch (Throwable th) {
                                    kotlin.io.CloseableKt.closeFinally(bufferedReader, th);
                                    throw th;
                                }
                                bufferedReader.close();
                            }
                            httpURLConnection.disconnect();
                            if (200 <= responseCode && responseCode < 300) {
                                // A 2xx body must be JSON with a string "token"; otherwise the
                                // JSONException becomes a FailureResult.
                                String string2 = new JSONObject(str2).getString("token");
                                string2.getClass();
                                SharedPreferences sharedPreferences = AppConfig.prefs;
                                if (sharedPreferences == null) {
                                    AppUtils.throwUninitialized("prefs");
                                    throw null;
                                }
                                SharedPreferences.Editor edit = sharedPreferences.edit();
                                // The token is saved before it is verified, so it is stored even
                                // if verifyLicense then rejects it.
                                edit.putString("license_token", string2);
                                edit.apply();
                                LicenseStatus verifyLicense = Yggdrasil_mobileKt.verifyLicense(string2, derivePublicKey);
                                invoke = verifyLicense;
                                if (!verifyLicense.getValid()) {
                                    // A rejected token is overwritten with "", and the failure
                                    // message carries the verifier's reason.
                                    SharedPreferences sharedPreferences2 = AppConfig.prefs;
                                    if (sharedPreferences2 == null) {
                                        AppUtils.throwUninitialized("prefs");
                                        throw null;
                                    }
                                    SharedPreferences.Editor edit2 = sharedPreferences2.edit();
                                    edit2.putString("license_token", "");
                                    edit2.apply();
                                    invoke = new FailureResult(new IllegalStateException("Token rejected: " + verifyLicense.getReason()));
                                }
                            } else {
                                // The message defaults to the status, e.g. "HTTP 503", and is
                                // replaced by the body's "error" field when present. A body that
                                // is not JSON keeps the default.
                                String string3 = "HTTP " + responseCode;
                                try {
                                    string3 = new JSONObject(str2).optString("error", string3);
                                } catch (Exception unused) {
                                }
                                invoke = new FailureResult(new IllegalStateException(string3));
                            }
                        } catch (Exception e) {
                            // Network, stream and JSON errors all become a FailureResult, so they
                            // are reported to the fragment instead of escaping invoke.
                            invoke = new FailureResult(e);
                        }
                    }
                    // With no attached activity the result is dropped; otherwise FragmentRunnable
                    // receives it on the UI thread.
                    Activity activity = licenseFragment.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new FragmentRunnable(1, licenseFragment, invoke));
                    }
                    return kotlin.Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // invoke declares no checked exceptions, so anything thrown, including a
            // ClassCastException from a mismatched classId, is rethrown as is without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
