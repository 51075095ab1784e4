/*
 * Shows a seconds countdown on a button's label while the button is disabled. When the timer runs
 * out, it re-enables the button, restores the given text and calls the optional listener. The
 * constructor only builds the timer, so nothing runs until start().
 */
package com.lf.zxld.weidget;

import android.os.CountDownTimer;
import android.widget.Button;

public class CountDownButtonHelper {
    private Button button;
    private CountDownTimer countDownTimer;

    public CountDownButtonHelper(final Button button, final String
            defaultString, int second, int countDownInterval) {
        this.button = button;
        // The total time is second*1000 ms and each tick is 10 ms shorter than the whole interval.
        // For example, second=60 and countDownInterval=1 give a 60000 ms timer with 990 ms ticks.
        countDownTimer = new CountDownTimer(second * 1000, countDownInterval * 1000 - 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 15 ms before the integer division rounds a slightly short remainder up to
                // the next second. For example, 59990 ms left gives 60005/1000 = 60, shown as
                // "60s".
                button.setText((millisUntilFinished + 15) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(defaultString);
                if (listener != null)
                    listener.finish();
            }
        };
    }

    public void start() {
        button.setEnabled(false);
        countDownTimer.start();
    }

    /**
     * Cancels the timer early and shows "0s" instead of the default text; the finish listener is
     * not called on this path.
     */
    public void stop() {
        button.setText("0s");
        button.setEnabled(true);
        countDownTimer.cancel();
    }

    private OnFinishListener listener;

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        void finish();
    }
}
