/*
 * Main menu screen: it loads a banner ad, tints the action bar, and offers five navigation
 * methods, each taking a View so it fits a click-handler shape. Each method starts one activity:
 * the easy, medium or hard level, the records screen or the help screen. None of them finishes
 * MainActivity, so pressing back returns here.
 */
package com.game.play.playpuzzle;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Initialises the ads SDK before the banner below requests an ad.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        adView = findViewById(R.id.adViewMain);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        ActionBar bar = getSupportActionBar();
        // Replaces the action bar background with a solid colour parsed from the hex string.
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#87CEFA")));


    }

    /**
     * Each level launch creates a fresh EasyLevelActivity, so the board and timer start over.
     */
    public void goToEasy(View view){
        Intent intent = new Intent(MainActivity.this, EasyLevelActivity.class);
        startActivity(intent);
    }

    public void goToMedium(View view){
        Intent intent = new Intent(MainActivity.this, MediumLevelActivity.class);
        startActivity(intent);
    }

    public void goToHard(View view){
        Intent intent = new Intent(MainActivity.this, HardLevelActivity.class);
        startActivity(intent);
    }

    public void gotoRecord(View view){
        Intent intent = new Intent(MainActivity.this, SeeRecordActivity.class);
        startActivity(intent);
    }

    public void howToPlay(View view){
        Intent intent = new Intent(MainActivity.this, HelpActivity.class);
        startActivity(intent);
    }
}
