/*
 * Displays the activity_whatsappmsg layout and has no further behaviour of its own.
 */
package com.app.earnsmartly.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.earnsmartly.R;

public class whatsappmsg extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsappmsg);
    }
}
