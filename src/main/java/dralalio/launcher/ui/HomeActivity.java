package dralalio.launcher.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.backup.CoroutineHelper;
import dralalio.launcher.R;

/** The launcher's home screen: the activity that the system starts for HOME. */
public class HomeActivity extends Activity {

    HomeFonts fonts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        fonts = new HomeFonts(this);
        fonts.onIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        fonts.onIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!CoroutineHelper.deliverActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        fonts.destroy();
        super.onDestroy();
    }
}
