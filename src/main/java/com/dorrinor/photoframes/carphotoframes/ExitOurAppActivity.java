/*
 * Shows a yes/no exit prompt. Its only output is the result it finishes with, which the screen
 * that opened it for a result reads.
 */
package com.dorrinor.photoframes.carphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Asks whether to leave the app. Yes answers with the "code" "11" that makes the home screen
 * finish; No and back return without it, so the home screen stays.
 */
public class ExitOurAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller checks this extra and not just RESULT_OK, so the key and the value
                // must match what the caller tests for.
                setResult(RESULT_OK, new Intent().putExtra("code", "11"));
                finish();
            }
        });
        findViewById(R.id.btnNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set, so the caller gets RESULT_CANCELED and no data, the same as
                // pressing back.
                finish();
            }
        });
    }
}
