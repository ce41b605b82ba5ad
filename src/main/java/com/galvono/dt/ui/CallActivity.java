/*
 * Runs a feedback form with a subject field and a body field, each capped by a TextWatcher that
 * cuts longer text back to its limit. The toolbar's right button hands both texts to the
 * presenter. When the presenter reports success, a toast is shown and the screen closes through
 * onBackPressed.
 */
package com.galvono.dt.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.galvono.core.BaseActivity;
import com.galvono.core.CallActivityBinding;
import com.galvono.core.CallPresenter;
import com.galvono.core.FeedbackView;
import com.supermusic.free.music.player.online.offline.music.R;

public class CallActivity extends BaseActivity<CallPresenter> implements FeedbackView {

    public CallActivityBinding binding;

    @Override
    public View createContentView() {
        // Kept in the field so the watchers and submitFeedback can reach the inputs.
        binding = CallActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onPostInit() {

        binding.contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText here fires this watcher again. A 501-character text becomes 500, which
                // is within the limit, so the second pass changes nothing.
                if (s.length() > 500) {
                    binding.contentInput.setText(s.subSequence(0, 500));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.topBar.setBarRightClickListener(() -> submitFeedback());
        binding.subjectInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same re-entry as the content watcher. A 61-character subject becomes 60 and then
                // stays.
                if (s.length() > 60) {
                    binding.subjectInput.setText(s.subSequence(0, 60));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void bindPresenter() {
        activityComponent.inject(this);
    }

    private void submitFeedback() {
        // Sends the raw text of both fields, subject first; no trimming or empty check happens
        // here.
        presenter.submit(binding.subjectInput.getText().toString(), binding.contentInput.getText().toString());
    }


    @Override
    public void onRateRequested() {
        // Goes to the feedback prompt, not the rating prompt that BofangActivity uses.
        ratingHelper.promptFeedback(this);
    }

    @Override
    public void success() {
        showToast(getString(R.string.feedback_success));
        // Leaves the screen the same way the back button does.
        onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Each touch is reported to DetectTouchUtils before normal dispatch.
        DetectTouchUtils.activityOnTouch("butterknife", me);
        return super.dispatchTouchEvent(me);
    }

    /**
     * Left empty because this screen adds no playback listener.
     */
    @Override
    public void registerCallbacks() {}

}
