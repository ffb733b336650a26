/*
 * Shows the pages of slideradapter in a swipeable ViewPager, with a row of bullet dots in a
 * LinearLayout. On each page change the whole row is redrawn, and the current page's dot is
 * coloured with the primary colour. Pressing back opens StarterActivity.
 */
package com.fenveno.android.bigbicepsfast;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Exercises extends AppCompatActivity {
    private ViewPager mViewPager;
    private LinearLayout mLayout;
    /**
     * Dot views of the indicator row, replaced on every page change.
     */
    private TextView[] mDots;
    private slideradapter mSliderAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercises);

        mViewPager = findViewById(R.id.viewpager);
        mLayout = findViewById(R.id.linearlayout);

        mSliderAdapter = new slideradapter(this);
        mViewPager.setAdapter(mSliderAdapter);

        // Draw the row with the first page highlighted; the listener is added after this and
        // reports only later selections.
        addDotsIndicator(0);

        mViewPager.addOnPageChangeListener(viewListener);
    }

    public void addDotsIndicator(int position) {

        // The row always has 13 dots, so position must lie in 0 to 12, or the highlight line
        // throws ArrayIndexOutOfBoundsException.
        mDots = new TextView[13];
        // Clearing first keeps the row at 13 dots instead of appending a new set on each call.
        mLayout.removeAllViews();

        for (int i = 0; i < mDots.length; i++) {

            mDots[i] = new TextView(this);
            mDots[i].setText(Html.fromHtml("&#8226;"));
            mDots[i].setTextSize(35);
            mDots[i].setTextColor(Color.GRAY);
            mLayout.addView(mDots[i]);
            mDots[i].setGravity(Gravity.CENTER_HORIZONTAL);
        }

        if (mDots.length > 0) {
            mDots[position].setTextColor(getResources().getColor(R.color.colorPrimary));
        }

    }

    ViewPager.OnPageChangeListener viewListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // Each selection rebuilds the whole row rather than recolouring the two dots that
            // changed.
            addDotsIndicator(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity; StarterActivity is then started explicitly.
        super.onBackPressed();
        startActivity(new Intent(Exercises.this, StarterActivity.class));
    }
}
