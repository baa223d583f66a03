package unnamed;

import android.support.v7.app.AppCompatActivity;

/** The base of every screen of the app. */
public class BaseActivity extends AppCompatActivity {
}
