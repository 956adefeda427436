package dralalio.launcher.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import dralalio.launcher.R;
import dralalio.launcher.settings.SettingsActivity;

/** The launcher's home screen: the activity that the system starts for HOME. */
public class HomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.home_settings).setOnClickListener(view -> startActivity(new Intent(this, SettingsActivity.class)));
    }
}
