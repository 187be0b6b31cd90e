/*
 * Shows a rate prompt, built from an inflated layout with two buttons and five star icons, that
 * can be hidden and shown again with a staggered shake. dismissAndReshow dismisses the dialog and
 * queues a ShowDialogRunnable on the shared handler. That runnable shows the dialog and then
 * queues an AnimateRunnable, which calls startAnimations. The rate and later buttons also post
 * their work on the same handler, after animDelay. cancel ends the cycle: it sets dismissed and
 * removes every queued callback.
 */
package com.lanvebex.picscollage.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.utils.DeviceUtil;

public class AnimatedDialog{
    AlertDialog dialog = null;
    private Context context;
    private ImageView starIcon1;
    private ImageView starIcon2;
    private ImageView starIcon3;
    private ImageView starIcon4;
    private ImageView starIcon5;
    private View dialogView = null;
    /**
     * Milliseconds the button click handlers wait before acting; the constructor sets it to 200 on
     * SDK level 21 and above, and it stays 0 otherwise.
     */
    long animDelay = 0;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this object; every runnable in this package is queued through it.
     */
    Handler handler = new Handler();
    /**
     * Set only by cancel; once it is true, dismissAndReshow does nothing.
     */
    private boolean dismissed;

    public AnimatedDialog(Context context, boolean rateMode) {
        // Must run before bindButtons, which looks up its views in the dialogView that this call
        // inflates.
        dialog = createDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        if (DeviceUtil.getSdkVersion() >= 21)
                animDelay = 200;
        bindButtons(context, rateMode);
    }

    /**
     * Inflates the layout and builds the dialog only while dialog is null, so later calls reuse
     * both; each call still records the context and resets the view with zero padding.
     */
    public AlertDialog createDialog(Context context) {
        this.context = context;
        if (dialog == null) {
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_animated_rate, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(dialogView);
            dialog = builder.create();
        }

        dialog.setView(dialogView, 0, 0, 0, 0);
        return dialog;
    }

    /**
     * rateMode is only passed on to the later listener, where it chooses which stored timer gets
     * reset.
     */
    private void bindButtons(Context context, boolean rateMode) {
        Button rateButton = (Button) dialogView.findViewById(R.id.rate);
        Button laterButton = (Button) dialogView.findViewById(R.id.later);

        starIcon1 = (ImageView) dialogView.findViewById(R.id.star_icon_1);
        starIcon2 = (ImageView) dialogView.findViewById(R.id.star_icon_2);
        starIcon3 = (ImageView) dialogView.findViewById(R.id.star_icon_3);
        starIcon4 = (ImageView) dialogView.findViewById(R.id.star_icon_4);
        starIcon5 = (ImageView) dialogView.findViewById(R.id.star_icon_5);

        rateButton.setOnClickListener(new RateClickListener(this, context));

        laterButton.setOnClickListener(new LaterClickListener(this, rateMode, context));
    }

    /**
     * Does nothing after cancel. The 900 ms delay is followed by a further 200 ms inside
     * ShowDialogRunnable, so the stars start animating about 1.1 s after this call.
     */
    public void dismissAndReshow() {
        if (!dismissed) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // show the dialog again after a short delay
            handler.postDelayed(new ShowDialogRunnable(this), 900);
        }
    }

    /**
     * The offsets stagger the stars from first to fifth; each shake lasts 800 ms, so the fifth
     * ends 575 + 800 = 1375 ms after this call.
     */
    public void startAnimations() {
                animateStar(starIcon1, 100);
                animateStar(starIcon2, 275);
                animateStar(starIcon3, 375);
                animateStar(starIcon4, 475);
                animateStar(starIcon5, 575);
    }


    private void animateStar(final ImageView star, int delay) {
        star.setDrawingCacheEnabled(false);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.shake);
        // CycleInterpolator(1) runs the animation's change through a single sine cycle.
        anim.setInterpolator(new CycleInterpolator(1));
        anim.setStartOffset(delay);
        anim.setDuration(800);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) { star.setImageDrawable(context.getResources().getDrawable(R.drawable.star_full)); }
        });

        star.startAnimation(anim);
    }

    /**
     * Removing callbacks and messages with a null token drops every pending show, animate, rate or
     * later runnable, so none of them fires after cancel.
     */
    public void cancel() {
        if (dialog != null)
            dialog.dismiss();

        this.dismissed = true;
        handler.removeCallbacksAndMessages(null);
    }

}
