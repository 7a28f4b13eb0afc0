/*
 * Stand-in for RatingDialog (com.codemybrainsout), whose served build needs the old support library. A dialog
 * with a title, a rating bar and two buttons; a rating under the threshold turns it into a feedback form
 * whose submit hands the text to the listener. It shows on every session-th call of show().
 */
package com.codemybrainsout.ratingdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RatingDialog extends Dialog {

    private final Builder builder;
    private final LinearLayout layout;

    private RatingDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);
        showRating();
    }

    private void showRating() {
        layout.removeAllViews();
        addText(builder.title);
        RatingBar ratingBar = new RatingBar(getContext());
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            if (rating < builder.threshold) {
                showForm();
            } else {
                // A rating at or above the threshold only closes the dialog in this stub, whereas
                // the library by default opens the app's Play Store page.
                dismiss();
            }
        });
        layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addButton(builder.positiveButtonText).setOnClickListener(v -> dismiss());
        addButton(builder.negativeButtonText).setOnClickListener(v -> dismiss());
    }

    private void showForm() {
        layout.removeAllViews();
        addText(builder.formTitle);
        EditText feedback = new EditText(getContext());
        feedback.setHint(builder.formHint);
        layout.addView(feedback);
        addButton(builder.formSubmitText).setOnClickListener(v -> {
            if (builder.formListener != null) {
                builder.formListener.onFormSubmitted(feedback.getText().toString());
            }
            dismiss();
        });
        addButton(builder.formCancelText).setOnClickListener(v -> dismiss());
    }

    private void addText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        layout.addView(textView);
    }

    private Button addButton(String text) {
        Button button = new Button(getContext());
        button.setText(text);
        layout.addView(button);
        return button;
    }

    @Override
    public void show() {
        SharedPreferences prefs = getContext().getSharedPreferences("rating_dialog", Context.MODE_PRIVATE);
        int sessions = prefs.getInt("sessions", 0) + 1;
        prefs.edit().putInt("sessions", sessions).apply();
        // This stub counts every call, even after the user has rated, while the library stops
        // showing the dialog for good once it has been answered.
        if (sessions % builder.session == 0) {
            super.show();
        }
    }

    public static class Builder {

        public interface RatingDialogFormListener {
            void onFormSubmitted(String feedback);
        }

        private final Context context;
        private float threshold = 3;
        private int session = 1;
        private String title, positiveButtonText, negativeButtonText, formTitle, formHint, formSubmitText, formCancelText;
        private RatingDialogFormListener formListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder threshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder session(int session) {
            this.session = session;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder positiveButtonText(String positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            return this;
        }

        public Builder negativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public Builder formTitle(String formTitle) {
            this.formTitle = formTitle;
            return this;
        }

        public Builder formHint(String formHint) {
            this.formHint = formHint;
            return this;
        }

        public Builder formSubmitText(String formSubmitText) {
            this.formSubmitText = formSubmitText;
            return this;
        }

        public Builder formCancelText(String formCancelText) {
            this.formCancelText = formCancelText;
            return this;
        }

        public Builder onRatingBarFormSumbit(RatingDialogFormListener formListener) {
            this.formListener = formListener;
            return this;
        }

        public RatingDialog build() {
            return new RatingDialog(this);
        }
    }
}
