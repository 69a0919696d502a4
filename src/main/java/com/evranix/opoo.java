/*
 * Shows the call_incoming layout and passes a fixed string to SimpleProtector.decrypt, printing
 * any exception it throws.
 */
package com.evranix;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.evranix.api.SimpleProtector;

public class opoo extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_incoming);


        try {
            SimpleProtector.decrypt("7luff/XRtReg49bKfrz52KktPjBInKo1cmS0feqm40P0yAfmH6wv1ckP3WkCut2G");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
