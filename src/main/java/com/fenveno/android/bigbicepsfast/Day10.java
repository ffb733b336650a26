/*
 * Runs one day's guided workout screen. A single button steps through alternating exercise and
 * one-minute rest screens, then ends the day with an interstitial ad or goes straight back to
 * MainActivity. The shared count field is the step index: each click reads it, swaps the image,
 * texts, visibility and background, and advances it. Rest steps run a CountDownTimer whose ticks
 * feed timeLeftMilisec into updateTimer, which formats the clock and plays a click sound near the
 * end through play and stop. The first click must take step 0, because that is where startTimer
 * creates the timer that later steps restart and cancel.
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

/**
 * The hosting activity must implement OnFragmentInteractionListener, or onAttach throws before any
 * view is built.
 */
public class Day10 extends Fragment {

    /**
     * Set to the host activity in onAttach and cleared in onDetach, so it is null whenever the
     * fragment is detached.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Built and loaded in onCreateView and shown only on the final click, at step 20.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Step index from 0 to 20. A click at an even value below 20 shows a rest, a click at an odd
     * value shows the next exercise, and a click at 20 ends the day.
     */
    int count = 0;
    String rep = "10 repetitions";
    String rest = "Take a rest!";

    ImageView img;
    Button btn;
    String desc;
    private TextView timer;
    MediaPlayer mediaPlayer;

    private CountDownTimer countDownTimer;
    private boolean timerRunning;
    /**
     * Remaining rest time. Each tick overwrites it and onFinish sets it to 0, so after the first
     * rest it no longer holds 60000.
     */
    private long timeLeftMilisec = 60000; //1min

    public Day10() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_day10, container, false);

        // This local img shadows the field of the same name, and it is the local that the click
        // handler shows, hides and changes.
        final ImageView img = view.findViewById(R.id.imageView);
        final Button button = view.findViewById(R.id.next);
        final TextView txtR = view.findViewById(R.id.repetitions);
        final TextView descr = view.findViewById(R.id.description);
        // Kept in a field rather than a local because updateTimer writes the countdown text into
        // it from the timer callbacks.
        timer = view.findViewById(R.id.countdown);
        // The first screen shows the opening exercise with its repetitions and description, and
        // keeps the countdown hidden until the first rest.
        txtR.setText(rep);
        timer.setVisibility(View.INVISIBLE);
        descr.setText(R.string.cheatcurl);
        final RelativeLayout relativeLayout = view.findViewById(R.id.rel);
        // The SDK is initialised with the app id before the interstitial is created and loaded.
        MobileAds
                .initialize(getActivity(),
                        "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // Loading starts as soon as the view is built, which gives the ad the whole workout to
        // arrive; step 20 checks isLoaded before showing it.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Closing the ad runs the same toast and return to MainActivity as the fallback at step
        // 20, so both routes end the day the same way.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed()  {
                Toast.makeText(getActivity(), "You finished for today", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Step 0 is the only rest that calls startTimer, which creates countDownTimer.
                // Every later rest calls start() on that instance, and every exercise step calls
                // cancel() on it through stopTimer.
                if(count == 0) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    startTimer();
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                }
                else if(count == 1) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.ezpreacbarcurls);
                    txtR.setText(rep);
                    descr.setText(R.string.ezbarpreachcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    // Cancels the rest countdown, then releases any click player started in its
                    // last seconds, so no sound carries into the exercise screen.
                    stopTimer();
                    stop();
                    count++;
                }
                else if(count == 2) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    // CountDownTimer.start() restarts this instance from the duration it was built
                    // with, 60000 ms at step 0, not from the current timeLeftMilisec.
                    countDownTimer.start();
                }
                else if(count == 3) {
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
                }
                else if(count == 4) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    count++;
                    countDownTimer.start();
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                }
                else if(count == 5) {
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
                }
                else if(count == 6) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    count++;
                    countDownTimer.start();
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                }
                else if(count == 7) {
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
                }
                else if(count == 8) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                }
                else if(count == 9) {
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
                }
                else if(count == 10) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                }
                else if(count == 11) {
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
                }
                else if(count == 12) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                }
                else if(count == 13) {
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
                }
                else if(count == 14) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                }
                else if(count == 15) {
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
                }
                else if(count == 16) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                }
                else if(count == 17) {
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
                }
                else if(count == 18) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                }
                else if(count == 19) {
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
                }
                else if(count == 20) {
                    // count is not advanced here, so every further click at step 20 runs this
                    // branch again.
                    if(mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    else {
                        // Reached when the ad has not loaded yet or failed to load; the day still
                        // ends and the user is sent back to MainActivity.
                        Toast.makeText(getActivity(), "You finished for today", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getActivity(), MainActivity.class));
                    }
                }
            }
        });
        return view;
    }

    /**
     * Creates the player only when none exists and otherwise restarts the same instance. Because
     * ticks come every 500 ms, it can be called twice for the same displayed second.
     */
    public void play()
    {
        if(mediaPlayer==null)
        {
            mediaPlayer = MediaPlayer.create(getActivity().getBaseContext(), R.raw.klikkil);
        }
        mediaPlayer.start();
    }
    /**
     * Releases the player and nulls the field, so the next play() builds a new one. With no
     * player, it only sets the field to null.
     */
    public void stop()
    {
        if(mediaPlayer!=null)
            mediaPlayer.release();
        mediaPlayer=null;
    }
    /**
     * Toggles on timerRunning: it cancels a running timer, or else builds a new one from the time
     * left.
     */
    public void startStop()
    {
        if(timerRunning)
        {
            stopTimer();
        }
        else
        {
            startTimer();
        }
    }
    /**
     * Builds the timer from the current timeLeftMilisec, so a second call after a partly run rest
     * continues from the remainder instead of a full minute. The 500 ms interval keeps the shown
     * seconds within half a second of the real time.
     */
    public void startTimer()
    {
        countDownTimer = new CountDownTimer(timeLeftMilisec, 500) {
            @Override
            public void onTick(long l) {
                // Storing each tick's remaining time is what lets updateTimer format it and lets a
                // later startTimer resume from it.
                timeLeftMilisec = l;
                updateTimer();
            }

            @Override
            public void onFinish() {
                // updateTimer is not called here, so the display keeps whatever text the last tick
                // wrote.
                timeLeftMilisec = 0;
            }
        }.start();
        timerRunning = true;
    }
    public void updateTimer()
    {
        // The cast applies to timeLeftMilisec before the division. For example, 59500 gives 0
        // minutes, and 59500 % 60000 / 1000 gives 59 seconds, shown as 0:59.
        int minutes = (int) timeLeftMilisec/60000;
        int seconds = (int) timeLeftMilisec%60000/1000;

        String timeLeftText;
        timeLeftText = "" + minutes;
        timeLeftText += ":";
        // Pads single-digit seconds: 3400 ms gives seconds 3, shown as 0:03 rather than 0:3.
        if(seconds < 10)
        timeLeftText += "0";
        timeLeftText += seconds;
    timer.setText(timeLeftText);
    // The click plays while seconds is 3 or less, and it is released when seconds is 1 or less. At
    // 1 and 0 the player is started and then released in the same tick, so the sound is heard
    // mainly at 3 and 2.
    if(seconds <= 3)
        play();
    if(seconds <= 1)
        stop();
    }

    public void stopTimer()
    {
        // Needs countDownTimer to be non-null. The click path guarantees this because step 0
        // creates it before any exercise step cancels it.
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Forwards the uri to the host only while it is attached, and does nothing when mListener is
     * null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is the host activity, and the cast here is what onButtonPressed later calls
        // through.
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
        // Dropping the reference means no callback reaches an activity the fragment has left.
        mListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // After a pause nothing restarts the countdown on resume, so the display stays frozen
        // until the next click moves the workout on.
        if(timerRunning)
            stopTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A rest restarted with start() leaves timerRunning false and runs on through a pause, so
        // the countdown is cancelled and the click player released once the day is left.
        if (countDownTimer != null) {
            stopTimer();
        }
        stop();
    }

    /**
     * Callback that the host activity implements to receive a Uri from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }
}
