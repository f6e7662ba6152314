/*
 * A screen that only inflates the group player layout on creation and adds no other behaviour of
 * its own.
 */
package com.gallevex.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gallevex.R;

public class MLVBGroupPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mlvbgroup_player);
    }
}
