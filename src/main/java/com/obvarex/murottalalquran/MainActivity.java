/*
 * Inflates activity_main and makes this activity the single click listener of the four reciter
 * buttons. On a click it builds a new instance of the matching reciter fragment and commits it
 * into fragment_container with a back-stack entry. A new fragment is made on every click, so no
 * screen state carries from one opening to the next.
 */
package com.obvarex.murottalalquran;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.obvarex.murottalalquran.fragments.AbuUsamahFragment;
import com.obvarex.murottalalquran.fragments.MuflihSafitraFragment;
import com.obvarex.murottalalquran.fragments.TahaAlJunaidFragment;
import com.obvarex.murottalalquran.fragments.ZainAbuKautsarFragment;

/**
 * The start: the menu of reciters (linearlay). A tap opens that reciter's screen in the container
 * beside it, on the back stack; the screen hides the menu while it is shown.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.abuusamahbutton).setOnClickListener(this);
        findViewById(R.id.muflihbutton).setOnClickListener(this);
        findViewById(R.id.tahabutton).setOnClickListener(this);
        findViewById(R.id.zainbutton).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Fragment fragment;
        switch (v.getId()) {
            case R.id.abuusamahbutton:
                fragment = new AbuUsamahFragment();
                break;
            case R.id.muflihbutton:
                fragment = new MuflihSafitraFragment();
                break;
            case R.id.tahabutton:
                fragment = new TahaAlJunaidFragment();
                break;
            // Any other id falls through to here and opens the last reciter. Only the four buttons
            // register this listener, so in practice that id is zainbutton.
            default:
                fragment = new ZainAbuKautsarFragment();
                break;
        }
        // addToBackStack lets Back pop the transaction and restore the container. commit runs
        // later on the main thread, so the tests idle the looper before they look up the fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }
}
