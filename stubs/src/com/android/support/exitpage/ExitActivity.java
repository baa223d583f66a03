/*
 * Stand-in for the exit-page library: a plain screen that asks whether to leave. Exit answers
 * 29999 and Rate answers 39999, each finishing the screen; back leaves it with no result.
 */
package com.android.support.exitpage;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExitActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView question = new TextView(this);
        question.setText("Do you want to leave?");
        layout.addView(question);
        layout.addView(resultButton("Exit", 29999));
        layout.addView(resultButton("Rate", 39999));
        setContentView(layout);
    }

    private Button resultButton(String word, final int result) {
        Button button = new Button(this);
        button.setText(word);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(result);
                finish();
            }
        });
        return button;
    }
}
