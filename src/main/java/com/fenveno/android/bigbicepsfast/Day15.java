/*
 * Drives one workout day as a single screen whose Next button walks through a fixed sequence:
 * exercise cards alternate with rest screens that run a one-minute countdown, and the last three
 * seconds of each countdown play a click sound. The click handler and the timer methods share the
 * count, countDownTimer, timeLeftMilisec and mediaPlayer state. startTimer must run first, on the
 * step 0 tap, because every later step either cancels or restarts the timer object it creates.
 * After the last exercise, an interstitial ad is shown if one has loaded, and either way the user
 * is sent back to MainActivity.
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
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link Day15.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class Day15 extends Fragment {

    Button btn;
    ImageView img;
    /**
     * Step index read and advanced by the Next button's handler, starting at 0 and never reset
     * while this fragment instance lives.
     */
    int count = 0;
    /**
     * Label shown on every exercise card; rest screens swap in the rest text and exercise steps
     * swap this back.
     */
    String rep = "12 repetitions";
    String rest = "Take a rest!";
    String desc;
    /**
     * Click-sound player, created lazily by play and released and nulled by stop, so null means no
     * player is held.
     */
    MediaPlayer mediaPlayer;
    private TextView timer;
    /**
     * Built once by startTimer on the first rest; later rests restart this same object instead of
     * building a new one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set only by startTimer and cleared by stopTimer, so it stays false during rests started
     * through countDownTimer.start().
     */
    private boolean timerRunning;
    /**
     * Length of the countdown in milliseconds, 60000 for one minute. onTick lowers it and onFinish
     * zeroes it, so it also holds the time still left.
     */
    private long timeLeftMilisec = 60000;
    private InterstitialAd mInterstitialAd;

    public Day15() {
        // Required empty public constructor
    }

    /**
     * Inflates the day layout and shows the first exercise card with the timer hidden. It starts
     * loading the ad and wires the Next button that moves count through the steps.
     */
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View now = inflater.inflate(R.layout.fragment_day15, container, false);
        // The click listener works through these final locals; the fields btn and img are never
        // assigned by this method.
        final ImageView img = now.findViewById(R.id.imageView);
        Button btn = now.findViewById(R.id.next);
        final TextView txtR = now.findViewById(R.id.repetitions);
        final TextView descr = now.findViewById(R.id.description);
        timer = now.findViewById(R.id.countdown);
        txtR.setText(rep);
        timer.setVisibility(View.INVISIBLE);
        descr.setText(R.string.ezbarpreachcurl);
        final RelativeLayout relativeLayout = now.findViewById(R.id.rel);

        // The SDK is initialised and the interstitial built here, before the listener is attached,
        // so the ad can finish loading while the workout runs.
        MobileAds.initialize(getActivity(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Loading starts when the view is created so the ad has the whole workout to be ready
        // before step 16 checks isLoaded().
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // This runs only after a shown interstitial is closed. It matches the not-loaded path of
        // step 16, so the user leaves this screen either way.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {

                Toast.makeText(getActivity(), "You finished for today", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
        });


        btn.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                // Each tap advances count by one. Even steps from 0 to 14 show a rest screen and
                // run the timer, odd steps from 1 to 15 show the next exercise, and 16 ends the
                // day. Count only goes up, so 16 repeats on every later tap.
                if (count == 0) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    // The only step that calls startTimer, so it is what creates countDownTimer;
                    // the stopTimer calls at odd steps rely on this having already happened.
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
                    // stopTimer cancels the countdown if the user skips the rest early, and stop
                    // releases a click that may still be playing from its last seconds.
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
                    // start() on the existing CountDownTimer restarts it from the duration it was
                    // built with, 60 s, not from whatever onTick left in timeLeftMilisec.
                    countDownTimer.start();
                } else if (count == 3) {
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
                } else if (count == 4) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    count++;
                    countDownTimer.start();
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                }else if (count == 5) {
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
                } else if (count == 6) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    count++;
                    countDownTimer.start();
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                }else if (count == 7) {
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
                }else if (count == 8) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                } else if (count == 9) {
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
                }else if (count == 10) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                }else if (count == 11) {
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
                else if (count == 12) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                }else if (count == 13) {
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
                else if (count == 14) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                }else if (count == 15) {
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

                else if (count == 16) {

                    // isLoaded is false if the request failed or has not finished yet; in that
                    // case the user is sent on at once rather than waiting for the ad.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Toast.makeText(getActivity(), "You finished for today", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getActivity(), MainActivity.class));
                    }


                }

            }


        });


        return now;
    }

    /**
     * Plays the click, creating the player only when none is held, so repeated calls within one
     * countdown reuse the same player until stop nulls it.
     */
    public void play() {
        if (mediaPlayer == null) mediaPlayer = MediaPlayer.create(getActivity().getBaseContext(), R.raw.klikkil);
        mediaPlayer.start();
    }

    /**
     * Frees the player's resources; the field is nulled even when it was already null, so the next
     * play always builds a fresh player.
     */
    public void stop(){
        if(mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
    }

    /**
     * Toggles the countdown according to timerRunning, which is true only for a timer started
     * through startTimer.
     */
    public void startStop(){
        if(timerRunning) stopTimer();
        else startTimer();
    }

        /**
         * Builds and starts a new countdown from timeLeftMilisec with a tick every 500 ms. A timer
         * made after an earlier one has ticked or finished therefore runs only for the remaining
         * time, which is 0 after onFinish.
         */
        public void startTimer() {

            countDownTimer = new CountDownTimer(timeLeftMilisec, 500) {
                @Override
                public void onTick(long l) {
                    // Keeping the remaining time in the field lets updateTimer format it and lets
                    // a later startTimer continue from it.
                    timeLeftMilisec = l;
                    updateTimer();
                }

                @Override
                public void onFinish() {
                    // The display is not refreshed here, so the text keeps the last value shown by
                    // onTick.
                    timeLeftMilisec = 0;


                }
            }.start();
            timerRunning = true;
        }

        /**
         * Shows the remaining time as m:ss and drives the end-of-rest sound. For example, 59500 ms
         * gives minutes 0 and seconds 59500 % 60000 / 1000 = 59, shown as 0:59.
         */
        public void updateTimer() {
            // The cast binds to timeLeftMilisec before the division, which is harmless because the
            // value never exceeds 60000.
            int minutes = (int) timeLeftMilisec / 60000;
            int seconds = (int) timeLeftMilisec % 60000 / 1000;

            String timeLeft = "" + minutes;
            timeLeft += ":";
            // Pads single-digit seconds, so 3400 ms shows as 0:03 rather than 0:3.
            if (seconds < 10) timeLeft += "0";
            timeLeft += seconds;
            timer.setText(timeLeft);

            // From 0:03 down, every 500 ms tick calls play, so the click repeats about twice a
            // second near the end of each rest.
            if (seconds <= 3) {
                play();
            }
            // At 0:01 and 0:00 the same tick that just called play also releases the player, so
            // each of those ticks builds a fresh player only to free it straight away.
            if (seconds <= 1) {

                stop();
            }

        }

        /**
         * Cancels countDownTimer without a null check, so it must only be called after startTimer
         * has run; onPause guards this with timerRunning and onDestroy with a null test.
         */
        public void stopTimer() {
            countDownTimer.cancel();
            timerRunning = false;
        }



    /**
     * Host callback set in onAttach and cleared in onDetach, so it is non-null only while the
     * fragment is attached.
     */
    private OnFragmentInteractionListener mListener;


    /**
     * Forwards a Uri to the host, and does nothing when the fragment is detached and no listener
     * is held.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Makes attaching fail fast: a host that does not implement the callback interface causes an
     * exception here instead of a later cast error.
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

    /**
     * Dropping the reference keeps the fragment from calling into, or holding on to, an activity
     * it has left.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Stops only a countdown begun by startTimer; a rest restarted with countDownTimer.start()
     * leaves timerRunning false and keeps ticking while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (timerRunning) stopTimer();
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
     * Callback contract the hosting activity must implement; onAttach enforces it, and
     * onButtonPressed is the method that calls it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
