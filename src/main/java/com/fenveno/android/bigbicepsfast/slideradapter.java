/*
 * Supplies ViewPager pages for curl exercises. Each page combines an image, a title and a
 * description string resource, all taken from three parallel arrays at the same index.
 * instantiateItem inflates slide_layout, fills it, adds it to the container and returns the view
 * as the page key. destroyItem removes that view when the pager drops the page. The arrays hold 13
 * entries each and must stay in the same order.
 */
package com.fenveno.android.bigbicepsfast;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class slideradapter extends PagerAdapter {
    /**
     * Fetched again on every instantiateItem call rather than once in the constructor.
     */
    LayoutInflater layoutInflater;
    Context context;

    public slideradapter (Context context) {
        this.context = context;
    }

    public int [] slide_images = {
            R.drawable.behindthebackcablecurl,
            R.drawable.cheatcurls,
            R.drawable.closegripcurl,
            R.drawable.concentrationcurla,
            R.drawable.conventionalcurl,
            R.drawable.dragcurl,
            R.drawable.dumbellcurlsa,
            R.drawable.ezpreacbarcurls,
            R.drawable.hammercurl,
            R.drawable.highspeedcurl,
            R.drawable.reversecurlbarbell,
            R.drawable.suspensiontrainercurls,
            R.drawable.widegripcurl
    };
    public String [] titles = {
            "Behind the back cable curl",
            "Cheat curl",
            "Close grip curl",
            "Concentration curl",
            "Conventional curl",
            "Drag curl",
            "Dumbell curls",
            "EZ prech bar curls",
            "Hammer curl",
            "High speed curl",
            "Reverse curl-barbell",
            "Suspension trainer curls",
            "Wide grip curl"
    };
    /**
     * Holds string resource IDs rather than text; setText(int) resolves each ID when the page is
     * built.
     */
    public int[] descriptions = {
            R.string.behindthebackcablecurl,
            R.string.cheatcurl,
            R.string.closegripcurl,
            R.string.concentrationcurl,
            R.string.conventionalbarbelcurl,
            R.string.dragcurl,
            R.string.dumbellcurl,
            R.string.ezbarpreachcurl,
            R.string.hammercurl,
            R.string.bandcurl,
            R.string.reversecurl,
            R.string.suspensiontrainercurl,
            R.string.widegripcurl

        };
    @Override
    public int getCount() {
        // The page count comes from titles alone. If slide_images or descriptions were shorter,
        // instantiateItem would throw ArrayIndexOutOfBoundsException at the first missing index.
        return titles.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page is the view returned by instantiateItem, so it is matched by identity.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the view is added to the container explicitly below. With
        // true, inflate would return the container itself, and adding that would fail.
        View view = layoutInflater.inflate(R.layout.slide_layout, container, false);

        ImageView slideImageView = view.findViewById(R.id.imageView2);
        TextView slideTitle = view.findViewById(R.id.textView3);
        TextView slideDescription = view.findViewById(R.id.textView4);
        slideImageView.setImageResource(slide_images[position]);
        slideTitle.setText(titles[position]);
        slideDescription.setText(descriptions[position]);
        container.addView(view);
        return view;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast assumes the root of slide_layout is a ConstraintLayout; any other root type
        // would throw ClassCastException here.
        container.removeView((ConstraintLayout) object);
    }
}
