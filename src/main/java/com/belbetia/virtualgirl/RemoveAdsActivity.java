/*
 * Shows the remove-ads screen. Its button sends the user to the store listing of the separate paid
 * package.
 */
package com.belbetia.virtualgirl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.BaseActivity;

public class RemoveAdsActivity extends BaseActivity {
    private static final char[] hexDigits = new char[36];

    static {
        for (int i = 0; i < 10; i++)
            hexDigits[i] = (char) (48 + i);
        for (int i = 10; i < 36; i++)
            hexDigits[i] = (char) ((97 + i) - 10);
    }

    TextView descriptionText;
    Button becomePremiumButton;
    String text="";
    private boolean isPremium = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ads);

        descriptionText = findViewById(R.id.txt_removeads_details_description);
       becomePremiumButton=findViewById(R.id.btn_become_premium);
        becomePremiumButton.setOnClickListener(new BecomePremiumClickListener());
    }
    class BecomePremiumClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v) {
            try {
            Intent free_to_pay = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.belbetia.virtualgirl.pro"));
            startActivity(free_to_pay);
        }catch (ActivityNotFoundException anfe) {
            try {
            Intent free_to_pay = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.belbetia.virtualgirl.pro"));
            startActivity(free_to_pay);
        }catch (ActivityNotFoundException e) {
            // This runs only when neither the store app nor any browser can open the link. A short
            // toast appears instead of the activity crashing.
            Toast.makeText(RemoveAdsActivity.this,
                    "You don't have any app that can open this link",
                    Toast.LENGTH_SHORT).show();
        }

        }
        }
    }
}
