/*
 * Runs the easy level: a 3x3 sliding-tile board built from nine TextViews, a running Chronometer,
 * and AdMob banner and interstitial ads. Each tile's click listener looks for an empty
 * neighbouring tile, moves the tapped piece into it, and then calls winLevelEasy. winLevelEasy
 * compares every tile's background with the expected drawable. When all nine match, it reads the
 * elapsed time, compares it with the best time stored in the "easyData" preferences, and shows a
 * dialog that can restart the level or open MainActivity. imageClickOpenDialog pauses the
 * chronometer while a picture dialog is shown and resumes it without counting the time the dialog
 * was open.
 */
package com.game.play.playpuzzle;

import android.app.AlertDialog;
import android.app.Dialog;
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

public class EasyLevelActivity extends AppCompatActivity {
    private AdView adView;
    /**
     * Loaded once in onCreate and shared by onBackPressed and both end-of-level dialog buttons,
     * each of which checks isLoaded before showing it.
     */
    private InterstitialAd mInterstitialAd;

    private SharedPreferences.Editor easyEditor;
    private SharedPreferences easySharedPreferences;
    /**
     * Tiles 1-3, 4-6 and 7-9 form the rows of the board, as the neighbour checks in the listeners
     * show. Text "0" marks the empty slot and "1" an occupied one, while the picture piece lives
     * only in the background.
     */
    private TextView tvEasy1,tvEasy2,tvEasy3,tvEasy4,tvEasy5,tvEasy6,
            tvEasy7,tvEasy8,tvEasy9;
    private Chronometer chronometer;
    /**
     * Holds base minus now, the negative of the elapsed milliseconds, while the picture dialog
     * pauses the timer.
     */
    private long timeStartStop = 0;
    /**
     * Preference keys for the stored best time; both winLevelEasy branches share the "Seconds"
     * key.
     */
    String minKey= "Minutes";
    String secKey = "Seconds";
    /**
     * Cached copies of the stored record; each is passed as the default to getInt, so an absent
     * key reads as the field's current value, 0 on first use.
     */
    int min = 0;
    int sec = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_level);

        //Ads in AdMob
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        adView = findViewById(R.id.adViewEasy);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Requested here so an ad may be ready by the time the player presses back or finishes the
        // level.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());




        getSupportActionBar().hide();

        /////Declaring TextViews/////////

        tvEasy1 = findViewById(R.id.tvOneEasy);
        tvEasy2 = findViewById(R.id.tvTwoEasy);
        tvEasy3 = findViewById(R.id.tvThreeEasy);
        tvEasy4 = findViewById(R.id.tvFourEasy);
        tvEasy5 = findViewById(R.id.tvFiveEasy);
        tvEasy6 = findViewById(R.id.tvSixEasy);
        tvEasy7 = findViewById(R.id.tvSevenEasy);
        tvEasy8 = findViewById(R.id.tvEightEasy);
        tvEasy9 = findViewById(R.id.tvNineEasy);



        // Both the reader and its editor are kept for the activity's lifetime so winLevelEasy can
        // read and commit records without reopening the file.
        easySharedPreferences = getSharedPreferences("easyData", MODE_PRIVATE);
        easyEditor = easySharedPreferences.edit();

        chronometer = findViewById(R.id.easyChronometer);
        // Starting the base at now makes the display begin at zero and lets winLevelEasy derive
        // elapsed time as now minus base.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.setFormat("Time(%s)");
        chronometer.start();

        // The tile whose text is "0" is the empty one; a tapped neighbour moves into it
        /////tvEasy1
        tvEasy1.setText("0");
        // Tile 1 is the top-left corner, so only tiles 2 and 4 can receive it; the text of tile 1
        // is set to "0" just above, which makes it the starting empty slot.
        tvEasy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first empty neighbour found is used; a tap with no empty neighbour
                // changes nothing and skips the win check.
                if (tvEasy2.getText().toString() =="0") {

                    // The tapped background must be copied before it is replaced with the white
                    // one, or the white drawable would be moved instead of the piece.
                    tvEasy2.setBackground(tvEasy1.getBackground());
                    tvEasy1.setText("0");
                    tvEasy2.setText("1");
                    tvEasy1.setBackgroundResource(R.drawable.whitebground);
                    // Every successful move triggers the full board check, so a win is detected on
                    // the move that completes it.
                    winLevelEasy();

                }
                else if (tvEasy4.getText().toString() =="0") {

                    tvEasy4.setBackground(tvEasy1.getBackground());
                    tvEasy4.setText("1");
                    tvEasy1.setText("0");
                    tvEasy1.setBackgroundResource(R.drawable.whitebground);
                    winLevelEasy();

                }
            }
        });

        ////// tvEasy2
        tvEasy2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Top-middle tile: its neighbours are 1, 3 and 5.
                if (tvEasy1.getText().toString() =="0") {

                    tvEasy1.setBackground(tvEasy2.getBackground());
                    tvEasy1.setText("1");
                    tvEasy2.setText("0");
                    tvEasy2.setBackgroundResource(R.drawable.whitebground);
                    winLevelEasy();

                }
                else if (tvEasy3.getText().toString() =="0") {

                    tvEasy3.setBackground(tvEasy2.getBackground());
                    tvEasy3.setText("1");
                    tvEasy2.setText("0");
                    tvEasy2.setBackgroundResource(R.drawable.whitebground);
                    winLevelEasy();

                }
                else if (tvEasy5.getText().toString() =="0") {

                    tvEasy5.setBackground(tvEasy2.getBackground());
                    tvEasy5.setText("1");
                    tvEasy2.setText("0");
                    tvEasy2.setBackgroundResource(R.drawable.whitebground);
                    winLevelEasy();

                }
            }
        });

        ///// tvEasy3
        tvEasy3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Top-right corner: its neighbours are 2 and 6.
                if (tvEasy2.getText().toString() =="0") {

                    tvEasy2.setBackground(tvEasy3.getBackground());
                    tvEasy2.setText("1");
                    tvEasy3.setText("0");
                    tvEasy3.setBackgroundResource(R.drawable.whitebground);
                    winLevelEasy();

                }
                else if (tvEasy6.getText().toString() =="0") {

                    tvEasy6.setBackground(tvEasy3.getBackground());
                    tvEasy6.setText("1");
                    tvEasy3.setText("0");
                    tvEasy3.setBackgroundResource(R.drawable.whitebground);
                    winLevelEasy();

                }
            }
        });

        ///// tvEasy4
        tvEasy4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Middle-left tile: its neighbours are 1, 5 and 7.
                if (tvEasy1.getText().toString() =="0") {

                    tvEasy1.setBackground(tvEasy4.getBackground());
                    tvEasy1.setText("1");
                    tvEasy4.setText("0");
                    tvEasy4.setBackgroundResource(R.drawable.whitebground);
                    winLevelEasy();

                }
                else if (tvEasy5.getText().toString() =="0") {

                    tvEasy5.setBackground(tvEasy4.getBackground());
                    tvEasy5.setText("1");
                    tvEasy4.setText("0");
                    tvEasy4.setBackgroundResource(R.drawable.whitebground);
                    winLevelEasy();

                }
                else if (tvEasy7.getText().toString() =="0") {

                    tvEasy7.setBackground(tvEasy4.getBackground());
                    tvEasy7.setText("1");
                    tvEasy4.setText("0");
                    tvEasy4.setBackgroundResource(R.drawable.whitebground);
                    winLevelEasy();

                }
            }
        });

        ////// tvEasy5
        tvEasy5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Centre tile: the only one with four neighbours, 2, 4, 6 and 8.
                if (tvEasy2.getText().toString() =="0") {

                    tvEasy2.setBackground(tvEasy5.getBackground());
                    tvEasy2.setText("1");
                    tvEasy5.setText("0");
                    tvEasy5.setBackgroundResource(R.drawable.whitebground);
                    winLevelEasy();

                }
                else if (tvEasy4.getText().toString() =="0") {

                    tvEasy4.setBackground(tvEasy5.getBackground());
                    tvEasy4.setText("1");
                    tvEasy5.setText("0");
                    tvEasy5.setBackgroundResource(R.drawable.whitebground);
                    winLevelEasy();

                }
                else if (tvEasy6.getText().toString() =="0") {

                    tvEasy6.setBackground(tvEasy5.getBackground());
                    tvEasy6.setText("1");
                    tvEasy5.setText("0");
                    tvEasy5.setBackgroundResource(R.drawable.whitebground);
                    winLevelEasy();

                }
                else if (tvEasy8.getText().toString() =="0") {

                    tvEasy8.setBackground(tvEasy5.getBackground());
                    tvEasy8.setText("1");
                    tvEasy5.setText("0");
                    tvEasy5.setBackgroundResource(R.drawable.whitebground);
                    winLevelEasy();

                }
            }
        });

        ////// tvEasy6
        tvEasy6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Middle-right tile: its neighbours are 3, 5 and 9.
                if (tvEasy3.getText().toString() =="0") {

                    tvEasy3.setBackground(tvEasy6.getBackground());
                    tvEasy3.setText("1");
                    tvEasy6.setText("0");
                    tvEasy6.setBackgroundResource(R.drawable.whitebground);
                    winLevelEasy();

                }
                else if (tvEasy5.getText().toString() =="0") {

                    tvEasy5.setBackground(tvEasy6.getBackground());
                    tvEasy5.setText("1");
                    tvEasy6.setText("0");
                    tvEasy6.setBackgroundResource(R.drawable.whitebground);
                    winLevelEasy();

                }
                else if (tvEasy9.getText().toString() =="0") {

                    tvEasy9.setBackground(tvEasy6.getBackground());
                    tvEasy9.setText("1");
                    tvEasy6.setText("0");
                    tvEasy6.setBackgroundResource(R.drawable.whitebground);
                    winLevelEasy();

                }
            }
        });

        ////// tvEasy7
        tvEasy7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Bottom-left corner: its neighbours are 4 and 8.
                if (tvEasy4.getText().toString() =="0") {

                    tvEasy4.setBackground(tvEasy7.getBackground());
                    tvEasy4.setText("1");
                    tvEasy7.setText("0");
                    tvEasy7.setBackgroundResource(R.drawable.whitebground);
                    winLevelEasy();

                }
                else if (tvEasy8.getText().toString() =="0") {

                    tvEasy8.setBackground(tvEasy7.getBackground());
                    tvEasy8.setText("1");
                    tvEasy7.setText("0");
                    tvEasy7.setBackgroundResource(R.drawable.whitebground);
                    winLevelEasy();

                }
            }
        });

        ////// tvEasy8
        tvEasy8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Bottom-middle tile: its neighbours are 5, 7 and 9.
                if (tvEasy5.getText().toString() =="0") {

                    tvEasy5.setBackground(tvEasy8.getBackground());
                    tvEasy5.setText("1");
                    tvEasy8.setText("0");
                    tvEasy8.setBackgroundResource(R.drawable.whitebground);
                    winLevelEasy();

                }
                else if (tvEasy7.getText().toString() =="0") {

                    tvEasy7.setBackground(tvEasy8.getBackground());
                    tvEasy7.setText("1");
                    tvEasy8.setText("0");
                    tvEasy8.setBackgroundResource(R.drawable.whitebground);
                    winLevelEasy();

                }
                else if (tvEasy9.getText().toString() =="0") {

                    tvEasy9.setBackground(tvEasy8.getBackground());
                    tvEasy9.setText("1");
                    tvEasy8.setText("0");
                    tvEasy8.setBackgroundResource(R.drawable.whitebground);
                    winLevelEasy();

                }
            }
        });

        ///// tvEasy9
        tvEasy9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Bottom-right corner: its neighbours are 6 and 8.
                if (tvEasy6.getText().toString() =="0") {

                    tvEasy6.setBackground(tvEasy9.getBackground());
                    tvEasy6.setText("1");
                    tvEasy9.setText("0");
                    tvEasy9.setBackgroundResource(R.drawable.whitebground);
                    winLevelEasy();

                }
                else if (tvEasy8.getText().toString() =="0") {

                    tvEasy8.setBackground(tvEasy9.getBackground());
                    tvEasy8.setText("1");
                    tvEasy9.setText("0");
                    tvEasy9.setBackgroundResource(R.drawable.whitebground);
                    winLevelEasy();

                }
            }
        });

    }



    @Override
    public void onBackPressed() {
        // When an interstitial is ready, leaving waits until the player closes it; otherwise back
        // behaves as usual.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // finish is called from the close callback, so the activity stays open while
                    // the ad is on screen.
                    finish();
                }
            });
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Takes a View so it fits a click-handler shape. It pauses the timer and opens a dialog whose
     * back button resumes the timer and dismisses the dialog.
     */
    public void imageClickOpenDialog(View v){

        // Example: with base 1000 and now 31000, timeStartStop becomes -30000, which records 30 s
        // elapsed.
        timeStartStop = chronometer.getBase() - SystemClock.elapsedRealtime();
        chronometer.stop();


        final Dialog myDialog = new Dialog(this);
        myDialog.setContentView(R.layout.easy_image_dialog);
        myDialog.setTitle("Original Picture");
        myDialog.show();
        Button btn = myDialog.findViewById(R.id.easyDialogBackbtn);
        // The system back key or an outside tap cancels the dialog; the clock resumes as with Back.
        myDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                btn.performClick();
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Continuing the example, resuming at now 50000 sets the base to 20000, so the
                // display again shows 30 s and the 19 s spent in the dialog are not counted.
                chronometer.setBase(SystemClock.elapsedRealtime() + timeStartStop);
                chronometer.start();
                myDialog.dismiss();
            }
        });
    }

    /**
     * Called after every move. It does nothing unless the board is solved; when it is solved, it
     * scores the run, updates the stored record and offers Play Again or Menu.
     */
    public void winLevelEasy() {
        // Drawables loaded from the same resource share a ConstantState, so equal references mean
        // a tile shows that resource. The solved layout has the white empty slot at tile 1 and
        // car12 through car33 on tiles 2 to 9 in reading order.
        if (tvEasy1.getBackground().getConstantState()==this.getResources().getDrawable(R.drawable.whitebground).getConstantState() && tvEasy2.getBackground().getConstantState()==this.getResources().getDrawable(R.drawable.car12).getConstantState()
                && tvEasy3.getBackground().getConstantState()==this.getResources().getDrawable(R.drawable.car13).getConstantState() && tvEasy4.getBackground().getConstantState()==this.getResources().getDrawable(R.drawable.car21).getConstantState()
                && tvEasy5.getBackground().getConstantState()==this.getResources().getDrawable(R.drawable.car22).getConstantState() && tvEasy6.getBackground().getConstantState()==this.getResources().getDrawable(R.drawable.car23).getConstantState()
                && tvEasy7.getBackground().getConstantState()==this.getResources().getDrawable(R.drawable.car31).getConstantState() && tvEasy8.getBackground().getConstantState()==this.getResources().getDrawable(R.drawable.car32).getConstantState()
                && tvEasy9.getBackground().getConstantState()==this.getResources().getDrawable(R.drawable.car33).getConstantState()) {

            // Whole seconds since the base set in onCreate or at the last resume; integer division
            // drops the milliseconds.
            long time = (SystemClock.elapsedRealtime() - chronometer.getBase())/1000;

            AlertDialog.Builder dialog = new AlertDialog.Builder(EasyLevelActivity.this);
            dialog.setTitle("Level Completed.");

            // Runs under a minute are shown in seconds alone; longer runs are split into minutes
            // and seconds below. Both are compared with the whole stored time.
            if(time<60){

                // Reads the stored time, or keeps the cached min and sec if the keys are absent.
                sec = easySharedPreferences.getInt(secKey, sec);
                min = easySharedPreferences.getInt(minKey, min);
                // Example: stored 40, time 50 gives the plain score message. If nothing was stored
                // yet (0:00), any time above 0 lands here and is saved as the first record, so 20
                // s is stored as 20.
                if(time>min*60+sec){
                    dialog.setMessage("Your Score: \n" + time + " Seconds");
                    dialog.setIcon(R.drawable.winner1);
                    if(sec==0){
                        sec = (int)time;
                        easyEditor.putInt(secKey, sec);
                        easyEditor.commit();
                    }
                }else{
                    // Reached when time is at or below the stored value. Example: stored 40, time
                    // 35 commits 35 and shows the record message.
                    sec = (int)time;
                    easyEditor.putInt(minKey, 0);
                    easyEditor.putInt(secKey, sec);
                    easyEditor.commit();

                    dialog.setMessage("New High Record! \n" + sec + " Seconds");
                    dialog.setIcon(R.drawable.winner2);
                }

            } else {

                // Example: 75 s gives minutes 1 and second 15.
                int minutes = (int) time/60;
                int second = (int) time%60;
                sec = easySharedPreferences.getInt(secKey, sec);
                min = easySharedPreferences.getInt(minKey, min);



                // The whole time is compared. With stored 2 min 0 s and 75 s, 75 is not greater
                // than 120, so the record branch stores 1 min 15 s; with nothing stored, any run of
                // a minute or more takes this branch.
                if (time > min*60+sec) {
                    dialog.setMessage("Your Score: \n" + minutes + " Minutes "+ second + " Seconds");
                    dialog.setIcon(R.drawable.winner1);
                    // Stores this run's time as the first record when nothing was stored yet.
                    if (min == 0 && sec == 0) {
                        easyEditor.putInt(minKey, minutes);
                        easyEditor.putInt(secKey, second);
                        easyEditor.commit();
                    }

                } else {
                    // Reached when the time is at or below the stored time; both keys are
                    // overwritten with this run's time.
                    dialog.setMessage("Your New Record! \n" + minutes + " Minutes " + second + " Seconds");
                    dialog.setIcon(R.drawable.winner2);
                    min = minutes;
                    sec = second;
                    easyEditor.putInt(minKey, min);
                    easyEditor.putInt(secKey, sec);
                    easyEditor.commit();
                }
            }
            // Stops the display after scoring; the base is left unchanged.
            chronometer.stop();

            // Restarts the level by finishing this activity and launching its own intent again,
            // which rebuilds the board and the timer. If an interstitial is ready, the restart
            // waits until it is closed.
            dialog.setPositiveButton("Play Again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                finish();
                                // finish comes first so the old board is not left on the back
                                // stack under the new one.
                                startActivity(getIntent());
                            }
                        });
                    }else {
                        finish();
                        startActivity(getIntent());
                    }

                }
            });
            // Opens MainActivity; this activity is not finished here, so it remains on the back
            // stack.
            dialog.setNegativeButton("Menu", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                Intent intent = new Intent(EasyLevelActivity.this,MainActivity.class);
                                startActivity(intent);
                            }
                        });
                    }else {
                        Intent intent = new Intent(EasyLevelActivity.this,MainActivity.class);
                        startActivity(intent);
                    }

                }
            });
            // create builds the AlertDialog from everything set above, and show displays it over
            // the solved board.
            dialog.create().show();
        }

    }
}
