/*
 * Opens MainActivity and finishes itself immediately, so it never stays on the back stack.
 */
package com.jalrenix.yggdrasil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class TileServiceActivity extends Activity {
    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
