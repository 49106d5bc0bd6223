package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities (Splash, Login, Main).
 */
public class BaseActivity extends AppCompatActivity {
}
