/*
 * Shows the activity_dialog layout as a plain screen, with no fields, state or logic of its own.
 */
package com.app.earnsmartly.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.earnsmartly.R;

public class dialog extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
    }
}
