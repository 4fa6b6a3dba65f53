package tw.com.quaderix.invoice;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * The template's tabbed activity, kept for SectionsPagerAdapter and MainClickListener. It is not
 * declared in the manifest: MainNavActivity is the app's main screen.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * A page of the template's pager; SectionsPagerAdapter gives it its section number.
     */
    public static class PlaceholderFragment extends Fragment {
    }
}
