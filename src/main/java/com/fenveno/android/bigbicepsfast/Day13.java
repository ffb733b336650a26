/*
 * Steps the user through one workout day on a single screen: each press of the next button moves
 * count forward, swapping between an exercise screen (image, repetitions text, description) and a
 * one-minute rest countdown, and the last press shows an interstitial ad or returns to
 * MainActivity. The click handler owns the sequence, and startTimer builds the one shared
 * countDownTimer on the first rest, which later rests restart. Every 500 ms tick writes the
 * remaining time into timeLeftMilisec and calls updateTimer, which redraws the label and drives
 * the click sound through play and stop. Exercise screens cancel the countdown and release the
 * player.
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
 * The hosting activity has to implement OnFragmentInteractionListener; onAttach rejects any other
 * context.
 */
public class Day13 extends Fragment {

    /**
     * A press at an even value below 14 opens a rest, at an odd value an exercise, and at 14 ends
     * the day; count only grows, so presses after the end keep repeating the finish branch.
     */
    int count = 0;
    String rep = "12 repetitions";
    String rest = "Take a rest!";
    Button btn;
    ImageView img;
    String desc;
    private TextView timer;
    private CountDownTimer countDownTimer;
    /**
     * Set true only by startTimer and false only by stopTimer; onPause and startStop branch on it.
     */
    private boolean timerRunning;
    private InterstitialAd mInterstitialAd;
    /**
     * Length of the countdown that startTimer builds, then overwritten by each tick and zeroed by
     * onFinish; starting at 60000 gives one-minute rests.
     */
    private long timeLeftMilisec = 60000;
    private OnFragmentInteractionListener mListener;
    /**
     * Null until play() creates it and again after each stop(), so at most one player is held at a
     * time.
     */
    MediaPlayer mediaPlayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_day13, container, false);
        final ImageView img = view.findViewById(R.id.imageView);
        final Button button = view.findViewById(R.id.next);
        final TextView txtR = view.findViewById(R.id.repetitions);
        final TextView descr = view.findViewById(R.id.description);
        timer = view.findViewById(R.id.countdown);
        // The first screen keeps the layout's own image and gets the repetitions text and the
        // conventional barbell curl description here, with the countdown hidden until the first
        // rest.
        txtR.setText(rep);
        timer.setVisibility(View.INVISIBLE);
        descr.setText(R.string.conventionalbarbelcurl);
        final RelativeLayout relativeLayout = view.findViewById(R.id.rel);

        // One interstitial is requested while the view is built, giving it the whole workout to
        // load before the final press checks isLoaded.
        MobileAds.initialize(getActivity(),
                "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Closing the ad ends the day just as the no-ad path does: a toast, then MainActivity is
        // started.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                Toast.makeText(getActivity(), "You finished for today", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
        });

        // Each press advances the workout: even steps show a rest countdown, odd steps the next exercise.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Step 0 is the only one that calls startTimer, so this is where countDownTimer
                // first exists; every later branch expects it to be non-null.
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
                    img.setImageResource(R.drawable.conventionalcurl);
                    txtR.setText(rep);
                    descr.setText(R.string.conventionalbarbelcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    // Leaving a rest cancels its countdown and releases the click player, so no
                    // further ticks redraw the label or sound once the exercise shows.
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
                    // Restarting the timer built at step 0 runs its full 60000 ms again, whatever
                    // value timeLeftMilisec holds now.
                    countDownTimer.start();
                } else if (count == 3) {
                    img.setVisibility(View.VISIBLE);
                    // Steps 3, 5 and 7 show the dumbbell curl; steps 9, 11 and 13 switch to the
                    // drag curl.
                    img.setImageResource(R.drawable.dumbellcurlsa);
                    txtR.setText(rep);
                    descr.setText(R.string.dumbellcurl);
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
                    img.setImageResource(R.drawable.dumbellcurlsa);
                    txtR.setText(rep);
                    descr.setText(R.string.dumbellcurl);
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
                    img.setImageResource(R.drawable.dragcurl);
                    txtR.setText(rep);
                    descr.setText(R.string.dragcurl);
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
                    img.setImageResource(R.drawable.dragcurl);
                    txtR.setText(rep);
                    descr.setText(R.string.dragcurl);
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
                    img.setImageResource(R.drawable.dragcurl);
                    txtR.setText(rep);
                    descr.setText(R.string.dragcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                } else if (count == 14) {
                    // The ad may still be loading; without it the user goes straight to
                    // MainActivity with the same toast the ad listener shows.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Toast.makeText(getActivity(), "You finished for today", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getActivity(), MainActivity.class));
                    }
                }
            }
        });
        return view;
    }

    /**
     * Builds the player on demand when stop() has cleared it, then starts playback; it runs from
     * updateTimer on each tick in the last three seconds.
     */
    public  void play()
    {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(getActivity().getBaseContext(), R.raw.klikkil);

        }
        mediaPlayer.start();
    }

    /**
     * Releasing and then clearing the field makes the next play() create a fresh player; with no
     * player it only sets the field to null.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }


    /**
     * Toggles on timerRunning: cancels the current countdown, or builds a new one from whatever
     * time timeLeftMilisec has left.
     */
    public void startStop() {
        if (timerRunning) {
            stopTimer();
        } else {
            startTimer();
        }
    }

    /**
     * A new timer always starts from the current timeLeftMilisec with 500 ms ticks, so one built
     * after a partial countdown runs just the remainder.
     */
    public void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftMilisec, 500) {
            @Override
            public void onTick(long l) {
                timeLeftMilisec = l;
                updateTimer();
            }
            @Override
            public void onFinish() {
                // There is no updateTimer call here, so the label keeps the text of the last tick.
                timeLeftMilisec = 0;
            }
        }.start();

        timerRunning = true;
    }
    public void updateTimer() {
        // The int cast applies to the milliseconds before dividing; for 59500 ms this gives 0
        // minutes and 59500 % 60000 / 1000 = 59 seconds, shown as 0:59, while 5200 ms shows 0:05
        // through the zero padding below.
        int minutes = (int) timeLeftMilisec / 60000;
        int seconds = (int) timeLeftMilisec % 60000 / 1000;

        String timeLeft = "";
        timeLeft += minutes;
        timeLeft += ":";
        if (seconds < 10) {
            timeLeft += "0";
        }
        timeLeft += seconds;

        timer.setText(timeLeft);
        // At 3 seconds or less each tick starts the click; at 1 or 0 the player is released right
        // after starting, and the next tick builds another.
        if(seconds<=3)
        {
            play();
        }
        if(seconds<=1)
        {
            stop();
        }
    }
    public void stopTimer() {
        // countDownTimer is null until startTimer runs, so this may only be called after step 0 or
        // a startStop start.
        countDownTimer.cancel();
        timerRunning = false;
    }


    /**
     * Forwards the uri to the host only while attached; after onDetach mListener is null and the
     * call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other context fails with a RuntimeException whose message names that context.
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
        mListener = null;
    }

    /**
     * A running countdown is cancelled rather than saved, though timeLeftMilisec keeps the last
     * tick's value.
     */
    public void onPause() {
        super.onPause();
        if (timerRunning) {

            stopTimer();
        }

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
     * Callback the host activity implements; onButtonPressed is where it is called.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }
}
