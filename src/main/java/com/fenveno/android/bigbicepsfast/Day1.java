/*
 * Drives one day's workout screen: each tap on the next button advances a step counter that
 * alternates between an exercise screen and a one-minute rest screen, then ends the day. The click
 * handler built in onCreateView owns the step logic; rest steps run a shared CountDownTimer whose
 * ticks write the remaining time into timeLeftMilisec and redraw the countdown through
 * updateTimer, which also plays a click sound near the end. Exercise steps cancel that timer and
 * release the sound player. After the last step an interstitial ad, loaded when the view is
 * created, is shown if ready, and both its close callback and the fallback return to MainActivity.
 * The host activity must implement OnFragmentInteractionListener or attaching fails.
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

public class Day1 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    private InterstitialAd mInterstitialAd;
    private OnFragmentInteractionListener mListener;
    Button btn;
    ImageView img;
    /**
     * Step index for the click handler, from 0 to 14; at an even value the next tap starts a rest,
     * at an odd value it shows the next exercise, and 14 ends the day without advancing further.
     */
    int count = 0;
    String rep = "7 repetitions";
    String rest = "Take a rest!";
    /**
     * Built once by startTimer on the first rest and restarted with start() for every later rest,
     * so it stays null until the first tap.
     */
    private CountDownTimer countDownTimer;
    private TextView timer;
    /**
     * Starts at one minute; onTick overwrites it with the time still to go and onFinish sets it to
     * 0. Only a timer built by startTimer reads it; later restarts through start() reuse the
     * duration that timer was built with.
     */
    private long timeLeftMilisec = 60000;
    /**
     * True only between startTimer and stopTimer.
     */
    private boolean timerRunning;

    String desc;
    MediaPlayer mediaPlayer;

    public Day1() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both values stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_day1, container, false);
        final ImageView img = view.findViewById(R.id.imageView);
        final Button button = view.findViewById(R.id.next);
        final TextView txtR = view.findViewById(R.id.repetitions);
        final TextView descr = view.findViewById(R.id.description);
        timer = view.findViewById(R.id.countdown);
        txtR.setText(rep);
        // The first screen is an exercise, so the countdown starts hidden and the description
        // shows the first exercise's text.
        timer.setVisibility(View.INVISIBLE);
        descr.setText(R.string.ezbarpreachcurl);
        final RelativeLayout relativeLayout = view.findViewById(R.id.rel);

        // Initialises the ads SDK and starts loading one interstitial each time the view is
        // created; it is shown only if loading has finished by the last step.
        MobileAds.initialize(getActivity(),
                "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Closing the ad ends the day the same way as the fallback at step 14, with a toast and a
        // return to MainActivity.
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
                // Step 0 is the only rest that builds the timer through startTimer; later rests
                // call countDownTimer.start() on that object, so without this step they would hit
                // a null field.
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
                    img.setImageResource(R.drawable.cheatcurls);
                    txtR.setText(rep);
                    descr.setText(R.string.cheatcurl);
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
                    img.setImageResource(R.drawable.cheatcurls);
                    txtR.setText(rep);
                    descr.setText(R.string.cheatcurl);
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
                    img.setImageResource(R.drawable.cheatcurls);
                    txtR.setText(rep);
                    descr.setText(R.string.cheatcurl);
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
                    img.setImageResource(R.drawable.dumbellcurlsa);
                    txtR.setText(rep);
                    descr.setText(R.string.dumbellcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                } else if (count == 14){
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
     * Creates the click player lazily on first use and starts it; updateTimer calls this on every
     * tick in the last seconds, about twice a second since ticks come every 500 ms.
     */
    public void play() {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(getActivity().getBaseContext(), R.raw.klikkil);
        }
        mediaPlayer.start();
    }

    /**
     * Releases the player and clears the reference so the next play() builds a fresh one; when no
     * player exists it only clears the field.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    /**
     * Switches between cancelling and building a fresh countdown from timeLeftMilisec, so a
     * cancelled timer resumes from the value its last tick stored.
     */
    public void startStop() {
        if (timerRunning) {
            stopTimer();
        } else {
            startTimer();
        }
    }

    public void startTimer() {
        // Ticks every 500 ms; each tick stores the remaining time so a later startTimer can resume
        // from it.
        countDownTimer = new CountDownTimer(timeLeftMilisec, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftMilisec = millisUntilFinished;
                updateTimer();
            }

            @Override
            public void onFinish() {
                // The display is not redrawn here, so it keeps the last tick's text.
                timeLeftMilisec = 0;

            }
        }.start();
        timerRunning = true;
    }

    public void updateTimer() {
        // Example: 4999 ms gives minutes 0 and seconds 4999 % 60000 / 1000 = 4, shown as "0:04";
        // 59500 ms gives "0:59".
        int minutes = (int) timeLeftMilisec / 60000;
        int seconds = (int) timeLeftMilisec % 60000 / 1000;

        String timeLeftText;

        timeLeftText = "" + minutes;
        timeLeftText += ":";
        // Pads single-digit seconds so 7 seconds shows as "0:07" instead of "0:7".
        if (seconds < 10) {
            timeLeftText += "0";
        }
        timeLeftText += seconds;


        timer.setText(timeLeftText);

        // Click sound for the last seconds of the rest
        if (seconds <= 3) {
            play();
        }

        // From one second left the player is released; a tick reporting 1 or 0 seconds therefore
        // calls play() and then stop() straight after it.
        if (seconds <= 1) {
            stop();
        }
    }

    /**
     * Requires startTimer to have run first, since countDownTimer is null until then; onPause
     * guards this with timerRunning and onDestroy with a null check.
     */
    public void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Forwards the uri to the host only while attached, since onDetach clears the listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws at attach time when the host activity does not implement the callback interface,
        // instead of failing later on a cast.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a countdown begun by startTimer sets timerRunning, so this cancels the first rest
        // when the screen is paused.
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

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment no longer calls into a detached activity.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the uri passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }
}
