/*
 * Full-screen activity that hosts the scanning screen. Every creation resets the shared
 * ScanController. On a fresh start it also places a ScanFragment in its container, and each resume
 * sets the full-screen system UI flag again.
 */
package tw.com.quaderix.invoice.scan;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import scan.ScanContract;
import scan.ScanFragment;
import scan.ScanController;

import tw.com.quaderix.invoice.R;

public class ScanActivity extends AppCompatActivity implements ScanContract {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_scan);
        // Runs on every creation, including recreation after a configuration change.
        ScanController.getInstance().reset();
        // With a saved bundle, the fragment manager restores the earlier fragment, so adding one
        // here would stack a duplicate.
        if (bundle == null) {
            ScanFragment fragment = ScanFragment.newInstance("param1", "param2");
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container_scan, fragment).commit();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Set in onResume rather than once in onCreate, so it is applied each time the activity
        // returns to the foreground.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
