/*
 * Drives a shared title bar layout: its title text, its back button and up to three right-hand
 * icons. The constructor looks up each child view by id once and keeps it in a field. It then
 * tints the status bar with the default title bar colour. The setTitlebar overloads all pass down
 * to the eight-argument version, filling missing icons with -1 and missing listeners with null so
 * those parts are hidden. The smaller setters and show methods change one part afterwards, and
 * each method skips any child the layout lacks.
 */
package com.fenrorex.common.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.fenrorex.common.R;
import com.fenrorex.common.utils.StatusBarCompat;

/**
 * 这是公共的title栏效果;适用的都是同一个layout标签.
 */
public class TitlebarHelper {
    /**
     * Any of these may be null when the bound layout has no view with that id.
     */
    private TextView  titleTextView;
    private LinearLayout backIconView;
    private ImageView rightIcon1View;
    private ImageView rightIcon2View;
    private ImageView rightIcon3View;

    /**
     * Finds the title bar root in the activity's current content, so setContentView must already
     * have run and the layout must contain that view.
     */
    public TitlebarHelper(Activity activity) {
        this(activity, activity.findViewById(R.id.titlebar));
    }

    public TitlebarHelper(Activity activity, View titlebarView) {
        titleTextView = titlebarView.findViewById(R.id.titlebar_text);
        backIconView = titlebarView.findViewById(R.id.titlebar_back);
        rightIcon1View = titlebarView.findViewById(R.id.titlebar_icon1);
        rightIcon2View = titlebarView.findViewById(R.id.titlebar_icon2);
        rightIcon3View = titlebarView.findViewById(R.id.titlebar_icon3);
        // Every new helper tints the status bar to the default colour at once; to use another
        // colour, call the two-argument setStatusbarColor afterwards.
        setStatusbarColor(activity);
    }

    public void setStatusbarColor(Activity activity) {
        setStatusbarColor(activity, R.color.main_titlebar_bg);
    }


    /**
     * Resolves the colour resource id to a colour value first, so callers pass an R.color id
     * rather than a colour.
     */
    public void setStatusbarColor(Activity activity, @ColorRes int color){
        StatusBarCompat.compat(activity, activity.getResources().getColor(color));
    }

    public void setTitlebar(String titleText) {
        setTitlebar(titleText, null);
    }

    public void setTitlebar(String titleText, View.OnClickListener backListener) {
        setTitlebar(titleText, backListener, -1, null);
    }

    public void setTitlebar(String titleText, View.OnClickListener backListener,
                            int rightIcon1, View.OnClickListener rightIcon1Listener) {
        setTitlebar(titleText, backListener, rightIcon1, rightIcon1Listener, -1, null);
    }

    public void setTitlebar(String titleText, View.OnClickListener backListener,
                            int rightIcon1, View.OnClickListener rightIcon1Listener,
                            int rightIcon2, View.OnClickListener rightIcon2Listener) {
        setTitlebar(titleText, backListener, rightIcon1, rightIcon1Listener, rightIcon2, rightIcon2Listener, -1, null);
    }

    public void setTitlebar(String titleText, View.OnClickListener backListener,
                            int rightIcon1, View.OnClickListener rightIcon1Listener,
                            int rightIcon2, View.OnClickListener rightIcon2Listener,
                            int rightIcon3, View.OnClickListener rightIcon3Listener) {
        // A null title hides the text view instead of showing it empty; for example,
        // setTitlebar(null) hides the title, the back button and all three icons.
        if(null!=titleTextView){
            if(null!=titleText){
                titleTextView.setVisibility(View.VISIBLE);
                titleTextView.setText(titleText);
            }else{
                titleTextView.setVisibility(View.GONE);
            }
        }
        if(null!=backIconView){
            // The back button is shown only together with a listener, so passing null hides it
            // rather than leaving a button that does nothing.
            if(null!=backListener){
                backIconView.setOnClickListener(backListener);
                backIconView.setVisibility(View.VISIBLE);
            }else{
                backIconView.setVisibility(View.GONE);
            }
        }
        if(null!=rightIcon1View){
            // Only an id above zero shows the icon, so -1 or 0 hides it. The listener is set as
            // given, so a shown icon with a null listener has no click action. A hidden icon keeps
            // its previous image and listener.
            if(rightIcon1>0){
                rightIcon1View.setVisibility(View.VISIBLE);
                rightIcon1View.setImageResource(rightIcon1);
                rightIcon1View.setOnClickListener(rightIcon1Listener);
            }else{
                rightIcon1View.setVisibility(View.GONE);
            }
        }
        if(null!=rightIcon2View){
            if(rightIcon2>0){
                rightIcon2View.setVisibility(View.VISIBLE);
                rightIcon2View.setImageResource(rightIcon2);
                rightIcon2View.setOnClickListener(rightIcon2Listener);
            }else{
                rightIcon2View.setVisibility(View.GONE);
            }
        }
        if(null!=rightIcon3View){
            if(rightIcon3>0){
                rightIcon3View.setVisibility(View.VISIBLE);
                rightIcon3View.setImageResource(rightIcon3);
                rightIcon3View.setOnClickListener(rightIcon3Listener);
            }else{
                rightIcon3View.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Changes only the text; if setTitlebar hid the title, call showTitleText(true) to show it
     * again.
     */
    public void setTitleText(int resId){
        if(null!=titleTextView){
            titleTextView.setText(resId);
        }
    }

    public void setTitleText(String text){
        if(null!=titleTextView){
            titleTextView.setText(text);
        }
    }

    /**
     * Swaps the image without touching visibility or the listener, so a hidden icon stays hidden.
     */
    public void setRightIcon1(int resId){
        if(null!=rightIcon1View){
            rightIcon1View.setImageResource(resId);
        }
    }

    public void setRightIcon2(int resId){
        if(null!=rightIcon2View){
            rightIcon2View.setImageResource(resId);
        }
    }

    public void setRightIcon3(int resId){
        if(null!=rightIcon3View){
            rightIcon3View.setImageResource(resId);
        }
    }

    public void showTitleText(boolean isShow){
        if(null!=titleTextView){
            titleTextView.setVisibility(isShow?View.VISIBLE:View.GONE);
        }
    }

    /**
     * Keeps whatever listener was last set; if none was ever set, the button shows but does
     * nothing when clicked.
     */
    public void showBackIcon(boolean isShow){
        if(null!=backIconView){
            backIconView.setVisibility(isShow?View.VISIBLE:View.GONE);
        }
    }
    public void showRightIcon1(boolean isShow){
        if(null!=rightIcon1View){
            rightIcon1View.setVisibility(isShow?View.VISIBLE:View.GONE);
        }
    }
    public void showRightIcon2(boolean isShow){
        if(null!=rightIcon2View){
            rightIcon2View.setVisibility(isShow?View.VISIBLE:View.GONE);
        }
    }
    public void showRightIcon3(boolean isShow){
        if(null!=rightIcon3View){
            rightIcon3View.setVisibility(isShow?View.VISIBLE:View.GONE);
        }
    }
}
