/*
 * Steps the user through one workout day: each press of the next button advances a counter,
 * switching between an exercise view with image, repetition count and description and a rest view
 * with a one-minute countdown. startTimer creates the CountDownTimer on the first rest. Later
 * rests restart it with start(). Every exercise step cancels it and releases the click player that
 * updateTimer plays as the countdown nears zero. Once the last exercise has been shown, the next
 * press ends the day through a loaded interstitial ad or goes straight back to MainActivity.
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

public class Day6 extends Fragment {
    ImageView img;
    Button btn;
    MediaPlayer mediaPlayer;
    private InterstitialAd mInterstitialAd;

    /**
     * Step index for the button. On the next press, even values 0 to 12 show a rest, odd values 1
     * to 13 show an exercise, and 14 leaves the screen; it never goes past 14.
     */
    int count = 0;
    private TextView timer;
    String desc;
    String rep = "8 repetitions";
    String rest = "Take a rest!";
// 1 minute = 60000 ms
    private CountDownTimer countDownTimer;
    /**
     * Rest length in ms, starting at one minute. Each tick overwrites it, onFinish sets it to 0,
     * and startTimer uses its current value as the new timer's length.
     */
    private long timeLeftMilisec = 60000;
    /**
     * True only between startTimer and stopTimer; rests restarted with countDownTimer.start() do
     * not set it.
     */
    private boolean timerRunning;


    /**
     * Host activity, held from onAttach until onDetach; onButtonPressed does nothing while it is
     * null.
     */
    private OnFragmentInteractionListener mListener;

    public Day6() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_day6, container, false);
        // Local views captured by the click handler, hence final; this img shadows the field of
        // the same name.
        final ImageView img = view.findViewById(R.id.imageView);
        Button button = view.findViewById(R.id.next);
        final TextView txtR = view.findViewById(R.id.repetitions);
        final TextView descr = view.findViewById(R.id.description);
        timer = view.findViewById(R.id.countdown);
        // The opening screen is the first conventional barbell curl set: repetitions and
        // description shown, countdown hidden.
        txtR.setText(rep);
        timer.setVisibility(View.INVISIBLE);
        descr.setText(R.string.conventionalbarbelcurl);
        final RelativeLayout relativeLayout = view.findViewById(R.id.rel);

        //ads

        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");

        mInterstitialAd = new InterstitialAd(getActivity());
        // set the ad unit ID
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Closing the ad ends the day like the no-ad branch at step 14: a short toast, then
        // MainActivity.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Back to the main screen
                Toast.makeText(getActivity(), "You finished for today", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
        });


        // One branch runs per press and then bumps count, except at 14, where count stays put so
        // every further press repeats the exit. After the opening set, presses alternate rest and
        // exercise: one more conventional barbell curl set, then three dumbbell curl sets and
        // three drag curl sets.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (count == 0) {
                    img.setVisibility(view.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(view.VISIBLE);
                    descr.setVisibility(view.INVISIBLE);
                    // Builds the only timer. Later rests restart it, and odd steps cancel it, so
                    // this step must come first or stopTimer would hit a null countDownTimer.
                    startTimer();
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                } else if (count == 1) {
                    img.setVisibility(view.VISIBLE);
                    // The conventional curl image is set in code only here; the opening screen
                    // sets just the texts.
                    img.setImageResource(R.drawable.conventionalcurl);
                    txtR.setText(rep);
                    descr.setText(R.string.conventionalbarbelcurl);
                    descr.setVisibility(view.VISIBLE);
                    timer.setVisibility(view.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    // Ends the rest early if the user skips it, and frees any click player still
                    // alive.
                    stopTimer();
                    stop();
                    count++;
                } else if (count == 2) {
                    img.setVisibility(view.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(view.VISIBLE);
                    descr.setVisibility(view.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    // Restarting reuses the timer's original length of 60000 ms, whatever
                    // timeLeftMilisec now holds, and does not touch timerRunning.
                    countDownTimer.start();
                } else if (count == 3) {
                    img.setVisibility(view.VISIBLE);
                    // Steps 3, 5 and 7 show the dumbbell curl.
                    img.setImageResource(R.drawable.dumbellcurlsa);
                    txtR.setText(rep);
                    descr.setText(R.string.dumbellcurl);
                    descr.setVisibility(view.VISIBLE);
                    timer.setVisibility(view.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                } else if (count == 4) {
                    img.setVisibility(view.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(view.VISIBLE);
                    descr.setVisibility(view.INVISIBLE);
                    count++;

                    countDownTimer.start();
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                } else if (count == 5) {
                    img.setVisibility(view.VISIBLE);
                    img.setImageResource(R.drawable.dumbellcurlsa);
                    txtR.setText(rep);
                    descr.setText(R.string.dumbellcurl);
                    descr.setVisibility(view.VISIBLE);
                    timer.setVisibility(view.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                } else if (count == 6) {
                    img.setVisibility(view.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(view.VISIBLE);
                    descr.setVisibility(view.INVISIBLE);
                    count++;
                    countDownTimer.start();
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                } else if (count == 7) {
                    img.setVisibility(view.VISIBLE);
                    img.setImageResource(R.drawable.dumbellcurlsa);
                    txtR.setText(rep);
                    descr.setText(R.string.dumbellcurl);
                    descr.setVisibility(view.VISIBLE);
                    timer.setVisibility(view.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                } else if (count == 8) {
                    img.setVisibility(view.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(view.VISIBLE);
                    descr.setVisibility(view.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                } else if (count == 9) {
                    img.setVisibility(view.VISIBLE);
                    // Steps 9, 11 and 13 show the drag curl.
                    img.setImageResource(R.drawable.dragcurl);
                    txtR.setText(rep);
                    descr.setText(R.string.dragcurl);
                    descr.setVisibility(view.VISIBLE);
                    timer.setVisibility(view.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                } else if (count == 10) {
                    img.setVisibility(view.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(view.VISIBLE);
                    descr.setVisibility(view.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                } else if (count == 11) {
                    img.setVisibility(view.VISIBLE);
                    img.setImageResource(R.drawable.dragcurl);
                    txtR.setText(rep);
                    descr.setText(R.string.dragcurl);
                    descr.setVisibility(view.VISIBLE);
                    timer.setVisibility(view.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                } else if (count == 12) {
                    img.setVisibility(view.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(view.VISIBLE);
                    descr.setVisibility(view.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                } else if (count == 13) {
                    img.setVisibility(view.VISIBLE);
                    img.setImageResource(R.drawable.dragcurl);
                    txtR.setText(rep);
                    descr.setText(R.string.dragcurl);
                    descr.setVisibility(view.VISIBLE);
                    timer.setVisibility(view.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    // count reaches 14 here, so the next press takes the exit branch.
                    count++;
                }else if (count == 14) {

                    // Shows the ad only once it has loaded, otherwise the user goes straight to
                    // MainActivity; after the ad, the listener makes the same move.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        // Back to the main screen
                        Toast.makeText(getActivity(), "You finished for today", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getActivity(), MainActivity.class));
                    }

                }
            }
        });
        return view;
    }


    /**
     * Builds the click player lazily after each stop and starts it; ticks every 500 ms call this
     * repeatedly and reuse the same player until stop runs.
     */
    public void play() {

        if (mediaPlayer == null)
            mediaPlayer = MediaPlayer.create(getActivity().getBaseContext(), R.raw.klikkil);
        mediaPlayer.start();

    }

    /**
     * Releasing and nulling lets play rebuild the player later; with no player, only the null
     * assignment takes effect.
     */
    public void stop() {

        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;

    }


    /**
     * Starts or stops according to timerRunning; a new start continues from the remaining time
     * stored in timeLeftMilisec.
     */
    public void startStop() {
        if (timerRunning) {
            stopTimer();
        } else {
            startTimer();
        }
    }

    public void startTimer() {
        // Length comes from timeLeftMilisec; ticks every 500 ms store the remaining time and
        // refresh the label.
        countDownTimer = new CountDownTimer(timeLeftMilisec, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

                timeLeftMilisec = millisUntilFinished;
                updateTimer();
            }

            @Override
            public void onFinish() {
                // No redraw here, so the label keeps whatever the last tick wrote.
                timeLeftMilisec = 0;

            }
        }.start();

        timerRunning = true;

    }

    public void updateTimer() {
        // The int cast applies before dividing. Example: 45600 ms gives 0 minutes and 45 seconds,
        // shown as 0:45; 2700 ms gives 0:02.
        int minutes = (int) timeLeftMilisec / 60000;
        int seconds = (int) timeLeftMilisec % 60000 / 1000;

        String timeLeftText = "";
        timeLeftText = "" + minutes;
        timeLeftText += ":";
        // Adds a leading zero below ten, so 7 seconds reads 0:07.
        if (seconds < 10) timeLeftText += "0";
        timeLeftText += seconds;


        timer.setText(timeLeftText);
        // Seconds 3 and below trigger the click on each tick. At 1 or 0, the player is started and
        // released in the same call.
        if (seconds <= 3) {
            play();

        }
        if (seconds <= 1) {
            stop();

        }
    }

    public void stopTimer() {
        // countDownTimer is null until step 0 runs startTimer; every caller here runs after that
        // step or checks first.
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Passes the URI on to the host activity if attached, and is otherwise ignored.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity that does not implement OnFragmentInteractionListener throws a
        // RuntimeException.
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
        // Drops the activity reference once the fragment is detached.
        mListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the first rest sets timerRunning, so pausing cancels that rest alone.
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
     * Implemented by the host activity to receive URIs passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
