package dralalio.launcher.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.backup.CalculatorEvaluator;

import dralalio.launcher.R;
import dralalio.launcher.settings.SettingsActivity;

/** The launcher's home screen: the activity that the system starts for HOME. */
public class HomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.home_settings).setOnClickListener(view -> startActivity(new Intent(this, SettingsActivity.class)));
        showCalculatorResults(findViewById(R.id.search_field), findViewById(R.id.calculator_result));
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
