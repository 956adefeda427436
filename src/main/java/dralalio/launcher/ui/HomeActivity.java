package dralalio.launcher.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.backup.CalculatorEvaluator;
import app.backup.HomeRecreateAction;

import dralalio.launcher.R;
import dralalio.launcher.settings.SettingsActivity;

/** The launcher's home screen: the activity that the system starts for HOME. */
public class HomeActivity extends Activity {
    private static final int REQUEST_SETTINGS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.home_settings).setOnClickListener(view -> startActivityForResult(new Intent(this, SettingsActivity.class), REQUEST_SETTINGS));
        boolean showClock = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("dralalio.launcher.key.SHOW_CLOCK", true);
        findViewById(R.id.home_clock).setVisibility(showClock ? View.VISIBLE : View.GONE);
        showCalculatorResults(findViewById(R.id.search_field), findViewById(R.id.calculator_result));
    }

    /** Settings ask for a new home screen when a change needs it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SETTINGS && data != null && HomeRecreateAction.RECREATE_HOME_ACTIVITY.name().equals(data.getAction())) {
            recreate();
        }
    }

    /** While the search text parses as an expression, its result shows under the field. */
    private void showCalculatorResults(EditText searchField, TextView resultView) {
        CalculatorEvaluator calculator = new CalculatorEvaluator(getApplicationContext());
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                String result = calculator.evaluate(text.toString());
                resultView.setText(result);
                resultView.setVisibility(result == null ? View.GONE : View.VISIBLE);
            }
        });
    }
}
