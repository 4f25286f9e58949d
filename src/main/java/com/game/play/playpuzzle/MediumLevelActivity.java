/*
 * Runs a 3x3 sliding-picture puzzle with a running clock, banner and interstitial ads, and a saved
 * best time. onCreate binds nine tiles, starts the chronometer and gives each tile a click
 * listener. A click moves the tile's picture into an adjacent tile whose text is "0", makes the
 * clicked tile the new empty one and then calls winMediumLevel. Once every tile's background
 * matches its expected piece, winMediumLevel reads and updates the best time in the "mediumData"
 * preferences and offers a replay or the menu. mediumImageClickOpenDialog pauses the clock while a
 * hint picture is shown and moves the clock base on resume, so paused time is not counted.
 */
package com.game.play.playpuzzle;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MediumLevelActivity extends AppCompatActivity {

    /**
     * The nine tiles of a 3x3 grid in row order: 1-3 top, 4-6 middle, 7-9 bottom, as the neighbour
     * checks show (tile 5 checks 2, 4, 6 and 8). The text "0" marks the empty tile and "1" an
     * occupied one; which picture piece a tile holds is carried only by its background.
     */
    private TextView tvMedium1, tvMedium2, tvMedium3, tvMedium4, tvMedium5, tvMedium6, tvMedium7, tvMedium8, tvMedium9;
    /**
     * Holds the best time under the keys in mMinKey and mSecKey; the editor is created once in
     * onCreate and reused for every commit in winMediumLevel.
     */
    private SharedPreferences mediumSharedPreferences;
    private SharedPreferences.Editor mediumEditor;
    private Chronometer mediumChronometer;
    /**
     * Offset of the clock base from the moment the hint dialog opened, so zero or negative;
     * written when the clock pauses and added back when it resumes.
     */
    private long timeStartStop = 0;

    String mMinKey = "Minutes";
    String mSecKey = "Seconds";
    /**
     * Cached best time, reloaded from preferences before each comparison; a stored 0 minutes and 0
     * seconds is treated as no record yet.
     */
    int mmin = 0;
    int msec = 0;


    private AdView adView;
    /**
     * Loaded once in onCreate and shown at most from the back key or the end-of-level buttons;
     * each of those paths attaches its own listener that leaves the screen once the ad closes.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medium_level);


           // Ads
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        adView = findViewById(R.id.adViewMedium);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        getSupportActionBar().hide();

        tvMedium1 = findViewById(R.id.tvOneMedium);
        tvMedium2 = findViewById(R.id.tvTwoMedium);
        tvMedium3 = findViewById(R.id.tvThreeMedium);
        tvMedium4 = findViewById(R.id.tvFourMedium);
        tvMedium5 = findViewById(R.id.tvFiveMedium);
        tvMedium6 = findViewById(R.id.tvSixMedium);
        tvMedium7 = findViewById(R.id.tvSevenMedium);
        tvMedium8 = findViewById(R.id.tvEightMedium);
        tvMedium9 = findViewById(R.id.tvNineMedium);

        // Shared Preferences..
        mediumSharedPreferences = getSharedPreferences("mediumData", Context.MODE_PRIVATE);
        mediumEditor = mediumSharedPreferences.edit();

        // Chronometer..
        mediumChronometer = findViewById(R.id.mediumChronometer);
        // Setting the base to the current elapsed-realtime makes the clock read from zero;
        // winMediumLevel later derives the score from this same base, so any change to it changes
        // the score.
        mediumChronometer.setBase(SystemClock.elapsedRealtime());
        mediumChronometer.setFormat("Time(%s)");
        mediumChronometer.start();

        // the empty tile is marked with the text "0"
        tvMedium3.setText("0");


        // click events: a tile moves into a neighbouring empty tile
        tvMedium1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each listener checks the clicked tile's neighbours in a fixed order and acts
                // only on the first one reading "0". The background is copied before the clicked
                // tile turns white, because it is read from the clicked tile. The win check runs
                // after every move. A click on a tile with no empty neighbour changes nothing.
                if (tvMedium2.getText().toString() == "0"){
                    tvMedium2.setBackground(tvMedium1.getBackground());
                    tvMedium1.setText("0");
                    tvMedium2.setText("1");
                    tvMedium1.setBackgroundResource(R.drawable.whitebground);
                    winMediumLevel();
                }else if (tvMedium4.getText().toString() == "0"){
                    tvMedium4.setBackground(tvMedium1.getBackground());
                    tvMedium4.setText("1");
                    tvMedium1.setText("0");
                    tvMedium1.setBackgroundResource(R.drawable.whitebground);
                    winMediumLevel();
                }
            }
        });

        tvMedium2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tvMedium1.getText().toString() == "0"){
                    tvMedium1.setBackground(tvMedium2.getBackground());
                    tvMedium1.setText("1");
                    tvMedium2.setText("0");
                    tvMedium2.setBackgroundResource(R.drawable.whitebground);
                    winMediumLevel();
                }else if (tvMedium3.getText().toString() == "0"){
                    tvMedium3.setBackground(tvMedium2.getBackground());
                    tvMedium3.setText("1");
                    tvMedium2.setText("0");
                    tvMedium2.setBackgroundResource(R.drawable.whitebground);
                    winMediumLevel();
                }else if (tvMedium5.getText().toString() == "0"){
                    tvMedium5.setBackground(tvMedium2.getBackground());
                    tvMedium5.setText("1");
                    tvMedium2.setText("0");
                    tvMedium2.setBackgroundResource(R.drawable.whitebground);
                    winMediumLevel();
                }
            }
        });

        tvMedium3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tvMedium2.getText().toString() == "0"){
                    tvMedium2.setBackground(tvMedium3.getBackground());
                    tvMedium2.setText("1");
                    tvMedium3.setText("0");
                    tvMedium3.setBackgroundResource(R.drawable.whitebground);
                    winMediumLevel();
                }else if (tvMedium6.getText().toString() == "0"){
                    tvMedium6.setBackground(tvMedium3.getBackground());
                    tvMedium6.setText("1");
                    tvMedium3.setText("0");
                    tvMedium3.setBackgroundResource(R.drawable.whitebground);
                    winMediumLevel();
                }
            }
        });

        tvMedium4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tvMedium1.getText().toString() == "0"){
                    tvMedium1.setBackground(tvMedium4.getBackground());
                    tvMedium1.setText("1");
                    tvMedium4.setText("0");
                    tvMedium4.setBackgroundResource(R.drawable.whitebground);
                    winMediumLevel();
                }else if (tvMedium5.getText().toString() == "0"){
                    tvMedium5.setBackground(tvMedium4.getBackground());
                    tvMedium5.setText("1");
                    tvMedium4.setText("0");
                    tvMedium4.setBackgroundResource(R.drawable.whitebground);
                    winMediumLevel();
                }else if (tvMedium7.getText().toString() == "0"){
                    tvMedium7.setBackground(tvMedium4.getBackground());
                    tvMedium7.setText("1");
                    tvMedium4.setText("0");
                    tvMedium4.setBackgroundResource(R.drawable.whitebground);
                    winMediumLevel();
                }
            }
        });

        // The centre tile is the only one with four neighbours, so it checks up, left, right and
        // down in that order.
        tvMedium5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tvMedium2.getText().toString() == "0"){
                    tvMedium2.setBackground(tvMedium5.getBackground());
                    tvMedium2.setText("1");
                    tvMedium5.setText("0");
                    tvMedium5.setBackgroundResource(R.drawable.whitebground);
                    winMediumLevel();
                }else if (tvMedium4.getText().toString() == "0"){
                    tvMedium4.setBackground(tvMedium5.getBackground());
                    tvMedium4.setText("1");
                    tvMedium5.setText("0");
                    tvMedium5.setBackgroundResource(R.drawable.whitebground);
                    winMediumLevel();
                }else if (tvMedium6.getText().toString() == "0"){
                    tvMedium6.setBackground(tvMedium5.getBackground());
                    tvMedium6.setText("1");
                    tvMedium5.setText("0");
                    tvMedium5.setBackgroundResource(R.drawable.whitebground);
                    winMediumLevel();
                }else if (tvMedium8.getText().toString() == "0"){
                    tvMedium8.setBackground(tvMedium5.getBackground());
                    tvMedium8.setText("1");
                    tvMedium5.setText("0");
                    tvMedium5.setBackgroundResource(R.drawable.whitebground);
                    winMediumLevel();
                }
            }
        });

        tvMedium6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tvMedium3.getText().toString() == "0"){
                    tvMedium3.setBackground(tvMedium6.getBackground());
                    tvMedium3.setText("1");
                    tvMedium6.setText("0");
                    tvMedium6.setBackgroundResource(R.drawable.whitebground);
                    winMediumLevel();
                }else if (tvMedium5.getText().toString() == "0"){
                    tvMedium5.setBackground(tvMedium6.getBackground());
                    tvMedium5.setText("1");
                    tvMedium6.setText("0");
                    tvMedium6.setBackgroundResource(R.drawable.whitebground);
                    winMediumLevel();
                }else if (tvMedium9.getText().toString() == "0"){
                    tvMedium9.setBackground(tvMedium6.getBackground());
                    tvMedium9.setText("1");
                    tvMedium6.setText("0");
                    tvMedium6.setBackgroundResource(R.drawable.whitebground);
                    winMediumLevel();
                }
            }
        });

        tvMedium7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tvMedium4.getText().toString() == "0"){
                    tvMedium4.setBackground(tvMedium7.getBackground());
                    tvMedium4.setText("1");
                    tvMedium7.setText("0");
                    tvMedium7.setBackgroundResource(R.drawable.whitebground);
                    winMediumLevel();
                }else if (tvMedium8.getText().toString() == "0"){
                    tvMedium8.setBackground(tvMedium7.getBackground());
                    tvMedium8.setText("1");
                    tvMedium7.setText("0");
                    tvMedium7.setBackgroundResource(R.drawable.whitebground);
                    winMediumLevel();
                }
            }
        });

        tvMedium8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tvMedium5.getText().toString() == "0"){
                    tvMedium5.setBackground(tvMedium8.getBackground());
                    tvMedium5.setText("1");
                    tvMedium8.setText("0");
                    tvMedium8.setBackgroundResource(R.drawable.whitebground);
                    winMediumLevel();
                }else if (tvMedium7.getText().toString() == "0"){
                    tvMedium7.setBackground(tvMedium8.getBackground());
                    tvMedium7.setText("1");
                    tvMedium8.setText("0");
                    tvMedium8.setBackgroundResource(R.drawable.whitebground);
                    winMediumLevel();
                }else if (tvMedium9.getText().toString() == "0"){
                    tvMedium9.setBackground(tvMedium8.getBackground());
                    tvMedium9.setText("1");
                    tvMedium8.setText("0");
                    tvMedium8.setBackgroundResource(R.drawable.whitebground);
                    winMediumLevel();
                }
            }
        });

        tvMedium9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tvMedium6.getText().toString() == "0"){
                    tvMedium6.setBackground(tvMedium9.getBackground());
                    tvMedium6.setText("1");
                    tvMedium9.setText("0");
                    tvMedium9.setBackgroundResource(R.drawable.whitebground);
                    winMediumLevel();
                }else if (tvMedium8.getText().toString() == "0"){
                    tvMedium8.setBackground(tvMedium9.getBackground());
                    tvMedium8.setText("1");
                    tvMedium9.setText("0");
                    tvMedium9.setBackgroundResource(R.drawable.whitebground);
                    winMediumLevel();
                }
            }
        });

    }


    @Override
    public void onBackPressed() {

        // With an interstitial ready, the ad is shown and the activity finishes only when the ad
        // is dismissed; without one, the default back handling closes the screen straight away.
        if (mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
            mInterstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                }
            });
        }else {
            super.onBackPressed();
        }
    }

    // pauses the timer while the original picture is shown
    public void mediumImageClickOpenDialog(View view) {

        // Base minus now keeps the time already shown as a negative offset: with base 1000 ms and
        // now 31000 ms it becomes -30000.
        timeStartStop = (mediumChronometer.getBase() - SystemClock.elapsedRealtime());
        mediumChronometer.stop();

        // Shows the full picture as a hint while the clock is paused. The clock restarts when the
        // dialog is closed.
        final Dialog myDialog = new Dialog(this);
        myDialog.setContentView(R.layout.medium_image_dialog);
        myDialog.setTitle("Original Picture");
        myDialog.show();
        Button btn = myDialog.findViewById(R.id.mediumDialogBackbtn);
        // The system back key or an outside tap cancels the dialog; the clock resumes as with Back.
        myDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                btn.performClick();
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding the saved offset to the current time moves the base forward by the paused
                // span: closing at 50000 ms with -30000 gives base 20000, so the clock again reads
                // 30 seconds.
                mediumChronometer.setBase(SystemClock.elapsedRealtime() + timeStartStop);
                mediumChronometer.start();
                myDialog.dismiss();
            }
        });
    }


    // winning Level..
    public void winMediumLevel(){

        // A move only changes the two tiles involved, so the whole grid is compared here. Constant
        // states are compared by reference, which matches when a tile's background came from the
        // same resource as the expected piece. Tile 3 must be white, so the puzzle counts as
        // solved only with the empty space back at the top right, where onCreate put it.
        if (tvMedium1.getBackground().getConstantState() == getResources().getDrawable(R.drawable.child11).getConstantState()
                && tvMedium2.getBackground().getConstantState() == getResources().getDrawable(R.drawable.child12).getConstantState()
                && tvMedium3.getBackground().getConstantState() == getResources().getDrawable(R.drawable.whitebground).getConstantState()
                && tvMedium4.getBackground().getConstantState() == getResources().getDrawable(R.drawable.child21).getConstantState()
                && tvMedium5.getBackground().getConstantState() == getResources().getDrawable(R.drawable.child22).getConstantState()
                && tvMedium6.getBackground().getConstantState() == getResources().getDrawable(R.drawable.child23).getConstantState()
                && tvMedium7.getBackground().getConstantState() == getResources().getDrawable(R.drawable.child31).getConstantState()
                && tvMedium8.getBackground().getConstantState() == getResources().getDrawable(R.drawable.child32).getConstantState()
                && tvMedium9.getBackground().getConstantState() == getResources().getDrawable(R.drawable.child33).getConstantState()){

            // Whole seconds since the base, truncated: 59999 ms gives 59, which still takes the
            // under-a-minute branch.
            final long elapsedSeconds = (SystemClock.elapsedRealtime() - mediumChronometer.getBase())/1000;

            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("Level Completed.");

            // Times under one minute are compared against the whole stored time.
            if (elapsedSeconds < 60){
                // The field values are the fallback, so before any save these read 0.
                msec = mediumSharedPreferences.getInt(mSecKey,msec);
                mmin = mediumSharedPreferences.getInt(mMinKey, mmin);
                // The stored record is turned into seconds for the comparison. With a stored 0:45,
                // a 50 second run only shows the score, and because msec is then 45 nothing is
                // saved. With nothing stored, any run over 0 seconds lands here and is saved as
                // the first record, since msec is still 0.
                if (elapsedSeconds > mmin*60+msec){
                    dialog.setMessage("Your Score: \n" + elapsedSeconds +" Seconds");
                    dialog.setIcon(R.drawable.winner1);
                    if (msec == 0){
                        msec = (int) elapsedSeconds;
                        mediumEditor.putInt(mSecKey, msec);
                        mediumEditor.commit();
                    }
                }else {
                    // An equal or shorter time replaces the stored time and is shown as a new
                    // record.
                    msec = (int) elapsedSeconds;
                    // Minutes are written as 0 so that a longer stored record is fully replaced: a
                    // stored 1:20 and a 45 second run leave 0:45.
                    mediumEditor.putInt(mMinKey, 0);
                    mediumEditor.putInt(mSecKey, msec);
                    mediumEditor.commit();
                    dialog.setMessage("New High Record! \n" + msec +" Seconds");
                    dialog.setIcon(R.drawable.winner2);
                }
            }else {
                // A 125 second run gives 2 minutes and 5 seconds.
                int minutes = (int) elapsedSeconds/60;
                int seconds = (int) elapsedSeconds%60;
                msec = mediumSharedPreferences.getInt(mSecKey,msec);
                mmin = mediumSharedPreferences.getInt(mMinKey, mmin);
                // For times of one minute or more, the whole time is compared with the stored
                // time; with nothing stored yet (0:00), this run is saved as the first record.
                if (elapsedSeconds > mmin*60+msec){
                    dialog.setMessage("Your Score: \n" + minutes +" Minutes "+seconds+ " Seconds");
                    dialog.setIcon(R.drawable.winner1);
                    // Only an empty record is filled here: with a stored 1:50, a 125 second run
                    // shows 2:05 but 1:50 stays saved. A stored sub-minute record such as 0:45 has
                    // a non-zero msec, so it is also kept.
                    if (mmin == 0 && msec == 0){
                        mediumEditor.putInt(mMinKey, minutes);
                        mediumEditor.putInt(mSecKey, seconds);
                        mediumEditor.commit();
                    }
                }else {
                    dialog.setMessage("Your New Record! \n" + minutes +" Minutes "+seconds+ " Seconds");
                    dialog.setIcon(R.drawable.winner2);
                    // A time equal to or under the stored one replaces it: with a stored 2:30, a
                    // 125 second run (125 is not over 150) saves 2:05.
                    mediumEditor.putInt(mMinKey, minutes);
                    mediumEditor.putInt(mSecKey, seconds);
                    mediumEditor.commit();
                }
            }

            // The clock stops here, after the elapsed time was read from its base, so it stays
            // frozen at the finish while the dialog is open.
            mediumChronometer.stop();

            // Play Again finishes this activity and starts it again with the same intent, which
            // runs onCreate anew and so resets the grid, clock and ads; when an ad is ready, the
            // restart waits until the ad is closed.
            dialog.setPositiveButton("Play Again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mInterstitialAd.isLoaded()){
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener(){
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                finish();
                                startActivity(getIntent());
                            }
                        });
                    }else {
                        finish();
                        startActivity(getIntent());
                    }
                }
            });

            // Menu opens MainActivity on top of this one without finishing it, either at once or
            // after the ad closes.
            dialog.setNegativeButton("Menu", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mInterstitialAd.isLoaded()){
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener(){
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                Intent intent = new Intent(MediumLevelActivity.this, MainActivity.class);
                                startActivity(intent);
                            }
                        });
                    }else {
                        Intent intent = new Intent(MediumLevelActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                }
            });

            dialog.create().show();
        }
    }
}
