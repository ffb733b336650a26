/*
 * Runs a workout day on one screen whose next button walks count from 0 up to 18, alternating
 * exercise screens with one-minute rest countdowns and finishing with an interstitial ad or a jump
 * back to MainActivity. onCreateView wires the views and the ad, and its click handler picks each
 * screen from count. The rest countdown is a single CountDownTimer built by startTimer on the
 * first rest and restarted with start() on the others; its ticks update timeLeftMilisec and call
 * updateTimer, which formats m:ss and plays the click sound in the last seconds. Exercise screens
 * call stopTimer and stop to cancel the countdown and release the sound player.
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
 * onAttach refuses any host context that does not implement the nested
 * OnFragmentInteractionListener.
 */
public class Day14 extends Fragment {

    /**
     * Step counter for the button. Even values below 18 show a rest screen, odd values show an
     * exercise, and 18 finishes the day. It is never reset.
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
     * Written only by startTimer (true) and stopTimer (false); onPause and startStop decide from
     * it.
     */
    private boolean timerRunning;
    private InterstitialAd mInterstitialAd;
    /**
     * Milliseconds left on the countdown; startTimer uses it as the timer length, ticks overwrite
     * it and onFinish sets it to 0, so 60000 here makes the first rest last one minute.
     */
    private long timeLeftMilisec = 60000;
    private OnFragmentInteractionListener mListener;
    /**
     * Click sound player; null whenever stop() has run, and recreated by play() on demand.
     */
    MediaPlayer mediaPlayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_day14, container, false);
        final ImageView img = view.findViewById(R.id.imageView);
        final Button button = view.findViewById(R.id.next);
        final TextView txtR = view.findViewById(R.id.repetitions);
        final TextView descr = view.findViewById(R.id.description);
        timer = view.findViewById(R.id.countdown);
        // Initial screen: the layout's image with the wide grip curl description and repetitions
        // text; the countdown label is hidden until step 0 is pressed.
        txtR.setText(rep);
        timer.setVisibility(View.INVISIBLE);
        descr.setText(R.string.widegripcurl);
        final RelativeLayout relativeLayout = view.findViewById(R.id.rel);

        // Loading begins now so the interstitial has the length of the workout to arrive before
        // step 18 asks isLoaded().
        MobileAds.initialize(getActivity(),
                "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // After the ad is dismissed the day ends the same way as the branch with no loaded ad.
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
                // startTimer runs only here; every rest after this restarts the countDownTimer it
                // builds, so pressing past step 0 relies on this branch having run.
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
                    // Steps 1 and 3 show the cheat curl.
                    img.setImageResource(R.drawable.cheatcurls);
                    txtR.setText(rep);
                    descr.setText(R.string.cheatcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    // Both calls matter: cancelling stops the ticks that would keep calling
                    // play(), and stop() releases a click that may still be playing.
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
                    // start() reruns the step-0 timer for its full 60000 ms from the beginning,
                    // not from timeLeftMilisec.
                    countDownTimer.start();
                } else if (count == 3) {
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
                    // Step 5 is the only wide grip curl screen after the opening one.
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
                } else if (count == 7) {
                    img.setVisibility(View.VISIBLE);
                    // Steps 7, 9 and 11 show the barbell reverse curl.
                    img.setImageResource(R.drawable.reversecurlbarbell);
                    txtR.setText(rep);
                    descr.setText(R.string.reversecurl);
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
                    img.setImageResource(R.drawable.reversecurlbarbell);
                    txtR.setText(rep);
                    descr.setText(R.string.reversecurl);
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
                    img.setImageResource(R.drawable.reversecurlbarbell);
                    txtR.setText(rep);
                    descr.setText(R.string.reversecurl);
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
                    // Steps 13, 15 and 17 show the hammer curl image with the fat grip hammer curl
                    // text.
                    img.setImageResource(R.drawable.hammercurl);
                    txtR.setText(rep);
                    descr.setText(R.string.fatgriphammercurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                }else if (count == 14) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                } else if (count == 15) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.hammercurl);
                    txtR.setText(rep);
                    descr.setText(R.string.fatgriphammercurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                }else if (count == 16) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                } else if (count == 17) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.hammercurl);
                    txtR.setText(rep);
                    descr.setText(R.string.fatgriphammercurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                }else if (count == 18) {
                    // count stays 18 here, so every press after the last exercise retries this:
                    // the ad if it has loaded, else a toast and MainActivity.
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
     * Lazily creates the click player from R.raw.klikkil when the field is null and starts it;
     * updateTimer calls it on each tick with 3 or fewer seconds left.
     */
    public  void play()
    {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(getActivity().getBaseContext(), R.raw.klikkil);

        }
        mediaPlayer.start();
    }

    /**
     * Releases the player if one exists and always nulls the field, so stop() can follow stop()
     * and the next play() gets a new player.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }
    /**
     * Cancels when timerRunning is true, otherwise builds and starts a fresh countdown for the
     * remaining time.
     */
    public void startStop() {

        if (timerRunning) {
            stopTimer();
        } else {
            startTimer();
        }
    }


    /**
     * Each call builds a new CountDownTimer of timeLeftMilisec with 500 ms ticks and replaces the
     * field; after a cancel mid-rest at, say, 42000 ms, a new call would count down 42 s.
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
                // The label is not redrawn here and keeps whatever the last tick wrote.
                timeLeftMilisec = 0;
            }
        }.start();

        timerRunning = true;
    }
    public void updateTimer() {

        // The cast binds to timeLeftMilisec first; 30500 ms gives 0 minutes and 30 seconds, shown
        // as 0:30, and 9400 ms gives 0:09 through the zero padding.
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
        // With two ticks a second, the click starts at 3 and 2 seconds; from 1 second down, the
        // player is released right after it starts.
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
        // Needs countDownTimer built by startTimer first; the handler's odd steps only follow step
        // 0, which builds it.
        countDownTimer.cancel();
        timerRunning = false;
    }


    /**
     * Passes the uri to the attached host; does nothing once onDetach has cleared mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a listener makes attaching fail with a RuntimeException naming it.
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
        // Clearing the host reference here keeps onButtonPressed from reaching an activity the
        // fragment has left.
        mListener = null;
    }

    /**
     * Pausing cancels a countdown only when timerRunning is true, keeping no progress beyond what
     * timeLeftMilisec last held.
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
     * Contract for the host activity, called through onButtonPressed.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }
}
