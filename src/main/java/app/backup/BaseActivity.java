package app.backup;

import androidx.activity.ComponentActivity;

/** Base of the launcher's activities; a lifecycle owner that overlay dialogs observe state with. */
public abstract class BaseActivity extends ComponentActivity {
}
