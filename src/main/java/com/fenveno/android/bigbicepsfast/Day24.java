/*
 * Runs a guided exercise session as one screen, where each tap of the next button alternates
 * between an exercise card and a one-minute rest countdown. The click handler set up in
 * onCreateView moves the shared count field through steps 0 to 20. On each step it swaps the
 * image, texts and background, and it drives the countdown through startTimer, stopTimer and the
 * reused countDownTimer. updateTimer formats the remaining time and plays a short click near the
 * end through play and stop, which share one MediaPlayer. At the last step an interstitial ad,
 * requested when the view was built, is shown if it has loaded. The day then ends with a toast and
 * a switch to MainActivity, once the ad is closed or at once when there is no ad.
 */
package com.fenveno.android.bigbicepsfast;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Day24 extends Fragment {
    /**
     * Shared click-sound player: play creates it only when it is null and stop releases it and
     * sets it back to null, so it exists only between those two calls.
     */
    MediaPlayer mediaPlayer;
    private OnFragmentInteractionListener mListener;
    Button btn;
    ImageView img;
    /**
     * This is the current step of the session from 0 to 20. Only the button click advances it.
     */
    int count = 0;
    String desc;
    /**
     * Text put in the repetitions view on every exercise step, while rest replaces it on every
     * rest step.
     */
    String rep = "14 repetitions";
    String rest = "Take a rest!";
    /**
     * Built once by startTimer at step 0 and restarted with start() on each later rest; stopTimer
     * calls cancel on it, so it must exist before stopTimer runs.
     */
    private CountDownTimer countDownTimer;
    private TextView timer;
    /**
     * Set true only in startTimer and false only in stopTimer; onPause reads it to decide whether
     * to cancel.
     */
    private boolean timerRunning;
    /**
     * Duration handed to a new CountDownTimer, then overwritten on every tick so it holds the
     * remaining time that updateTimer shows; onFinish sets it to 0.
     */
    private long timeLeftMilisec = 60000;  //1 min
    private InterstitialAd mInterstitialAd;

    /**
     * count is not reset here, so if this view is rebuilt for the same fragment instance the
     * button carries on from the stored step.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.fragment_day24, container, false);
        // This local shadows the img field, and the click handler captures the local.
        final ImageView img = myView.findViewById(R.id.imageView);
        final Button button = myView.findViewById(R.id.next);
        final TextView txtR = myView.findViewById(R.id.repetitions);
        final TextView descr = myView.findViewById(R.id.description);
        timer = myView.findViewById(R.id.countdown);
        txtR.setText(rep);
        // The screen opens on an exercise card, so the countdown stays hidden until the first
        // rest.
        timer.setVisibility(View.INVISIBLE);
        descr.setText(R.string.cheatcurl);
        // The click handler swaps this layout's background between the rest drawable and the plain
        // exercise drawable.
        final RelativeLayout relativeLayout = myView.findViewById(R.id.rel);
        // The SDK is initialised and a new ad requested every time this view is created. The
        // request starts early so the ad has time to load before step 20.
        MobileAds.initialize(getActivity(),
                "ca-app-pub-0000000000000000~0000000000"); //appID
        // The listener set below ends the day the same way as the no-ad branch of step 20, but
        // only after the user closes the ad.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Toast.makeText(getActivity(), "You finished for today", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // count walks through the session. Even values show a rest with a running timer,
                // odd values show the next exercise, and 20 ends the day.
                if (count == 0) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    startTimer();
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                } else if (count == 1) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.ezpreacbarcurls);
                    txtR.setText(rep);
                    descr.setText(R.string.ezbarpreachcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    stopTimer();
                    stop();
                    count++;
                } else if (count == 2) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    // start() on the existing CountDownTimer runs it again from the duration it
                    // was built with at step 0, whatever timeLeftMilisec now holds, so each rest
                    // again counts down from 60000 ms.
                    countDownTimer.start();

                } else if (count == 3) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.dragcurl);
                    txtR.setText(rep);
                    descr.setText(R.string.dragcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                } else if (count == 4) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    count++;
                    countDownTimer.start();
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                } else if (count == 5) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.reversecurlbarbell);
                    txtR.setText(rep);
                    descr.setText(R.string.reversecurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);

                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                } else if (count == 6) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    count++;
                    countDownTimer.start();
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                } else if (count == 7) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.dumbellcurlsa);
                    txtR.setText(rep);
                    descr.setText(R.string.dumbellcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                } else if (count == 8) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                } else if (count == 9) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.closegripcurl);
                    txtR.setText(rep);
                    descr.setText(R.string.closegripcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                } else if (count == 10) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                } else if (count == 11) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.hammercurl);
                    txtR.setText(rep);
                    descr.setText(R.string.hammercurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                } else if (count == 12) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                } else if (count == 13) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.widegripcurl);
                    txtR.setText(rep);
                    descr.setText(R.string.widegripcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                } else if (count == 14) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                } else if (count == 15) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.cheatcurls);
                    txtR.setText(rep);
                    descr.setText(R.string.cheatcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                } else if (count == 16) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                } else if (count == 17) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.ezpreacbarcurls);
                    txtR.setText(rep);
                    descr.setText(R.string.ezbarpreachcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                } else if (count == 18) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                } else if (count == 19) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.closegripcurl);
                    txtR.setText(rep);
                    descr.setText(R.string.closegripcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                } else if (count == 20) {
                    // A loaded ad defers the toast and the switch to MainActivity until
                    // onAdClosed; without one they happen right away.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    else {
                        Toast.makeText(getActivity(), "You finished for today", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getActivity(), MainActivity.class));
                    }
                }
            }
        });
return myView;
    }

    /**
     * Ticks showing 3 and 2 seconds call this repeatedly, and since the player is built only when
     * null they all reuse one player.
     */
    public void play() {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(getActivity().getBaseContext(), R.raw.klikkil);
        }
        mediaPlayer.start();
    }
    /**
     * The field is set to null whether or not a player existed, so the next play builds a fresh
     * one.
     */
    public void stop(){
        if (mediaPlayer!=null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    /**
     * Chooses between the two timer methods from timerRunning alone.
     */
    public void startStop(){
        if(timerRunning){
            stopTimer();
        }
        else {
            startTimer();
        }
    }
    /**
     * Ticking every 500 ms rather than 1000 ms lets the display move on at each whole second. The
     * timer keeps the duration it was given here for every later start().
     */
    public void startTimer(){
        countDownTimer = new CountDownTimer(timeLeftMilisec, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining time must be stored before updateTimer runs, because updateTimer
                // reads the field, not the argument.
                timeLeftMilisec = millisUntilFinished;
                updateTimer();
            }

            @Override
            public void onFinish() {
                // Only records zero; the text keeps whatever the last tick wrote.
                timeLeftMilisec = 0;
            }
        }.start();
        timerRunning = true;
    }
    public void updateTimer(){
        // The cast binds to timeLeftMilisec before the division, and both values come from integer
        // division. For example, 59500 ms gives 0 minutes and 59500 % 60000 / 1000 = 59 seconds,
        // shown as 0:59.
        int minutes = (int) timeLeftMilisec / 60000;
        int seconds = (int) timeLeftMilisec % 60000/1000;
        String timeLeftText = "";
        timeLeftText = ""+minutes;
        timeLeftText += ":";
        // Pads one-digit seconds, so 5000 ms is shown as 0:05 rather than 0:5.
        if (seconds<10) timeLeftText +="0";
        timeLeftText += seconds;
        timer.setText(timeLeftText);

        // At 3 and 2 seconds only play runs. At 1 and 0 both checks pass, so play starts the click
        // and stop releases it within the same call.
        if  (seconds<=3) play();
        if (seconds<=1) stop();
    }
    /**
     * countDownTimer must be non-null here, which holds only after startTimer has run at step 0.
     */
    public void stopTimer(){
        countDownTimer.cancel();
        timerRunning = false;

    }

    /**
     * Passes the Uri to the host only while one is attached; otherwise nothing happens.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Throws a RuntimeException naming the context unless the host implements
     * OnFragmentInteractionListener, so this fragment can only live in such a host.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the fragment holds no link to the detached activity.
        mListener = null;
    }
    @Override
    public void onPause() {
        super.onPause();
        if  (timerRunning) {
            stopTimer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A rest restarted with start() leaves timerRunning false and runs on through a pause, so
        // the countdown is cancelled and the click player released once the day is left.
        if (countDownTimer != null) {
            // Before step 0 there is no timer, which is why the null check guards this call.
            stopTimer();
        }
        stop();
    }

    /**
     * Host callback that onAttach requires and onButtonPressed calls with a Uri.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


}
