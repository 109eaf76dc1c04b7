/*
 * Shows a dialog without a title bar that has two buttons. The join button opens a fixed channel
 * link in a viewer and then closes the dialog. The close button only closes it.
 */
package com.app.earnsmartly.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.app.earnsmartly.R;

public class telegrampopup extends Dialog implements View.OnClickListener {

    /**
     * The activity given to the constructor is both the dialog's context and the one that starts
     * the link's viewer.
     */
    Activity activity;
    Button join, close;

    public telegrampopup(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects a window feature request
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.telegrampopup);
        join = (Button) findViewById(R.id.btn_join_telegram);
        close = (Button) findViewById(R.id.btn_close_telegram);
        join.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks from views with any other id fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.btn_join_telegram:
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://t.me/ExampleChannelOfficial"));
                activity.startActivity(i);
                // The dialog closes only after the intent is handed to the activity, so the viewer
                // opens first.
                dismiss();
                break;
            case R.id.btn_close_telegram:
                dismiss();
                break;
        }
    }
}
