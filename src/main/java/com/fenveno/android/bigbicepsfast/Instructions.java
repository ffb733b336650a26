/*
 * Displays the fixed instructions layout; pressing back finishes it through the default handling
 * and then opens StarterActivity, so the user lands on that screen.
 */
package com.fenveno.android.bigbicepsfast;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Instructions extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(Instructions.this, StarterActivity.class));
    }
}
