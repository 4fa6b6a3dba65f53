/*
 * An LRU cache of at most 20 per-key setting values owned by a ConfigManager. Its create fills a
 * miss by applying the manager's stored config, or its default, for that key and then reading the
 * result from the manager's own cache.
 */
package app.measurement;

import android.text.TextUtils;

import androidx.collection.LruCache;

import app.util.Checks;

import com.google.android.gms.internal.measurement.d2_2;
import com.google.android.gms.internal.measurement.f0_2;

public final class SettingCache extends LruCache<String, Object>
{
    public final ConfigManager owner;

    public SettingCache(final ConfigManager owner) {
        super(20);
        this.owner = owner;
    }

    @Override
    public final Object create(final String s) {
        Checks.checkNotEmpty(s);
        final ConfigManager owner = this.owner;
        owner.checkInitialized();
        Checks.checkNotEmpty(s);
        if (TextUtils.isEmpty((CharSequence)s)) {
            return null;
        }
        final d2_2 config = (d2_2)owner.configs.get(s);
        // Gives null when no config is stored or its q() is 0. LruCache does not keep a null from
        // create, so the next get for that key calls create again.
        if (config == null || config.q() == 0) {
            return null;
        }
        if (owner.configs.containsKey(s) && owner.configs.get(s) != null) {
            owner.applyConfig(s, (d2_2)owner.configs.get(s));
        }
        else {
            owner.applyDefault(s);
        }
        // Returns whatever applyConfig or applyDefault left in the manager's cache for this key,
        // which may be null.
        return (f0_2)owner.cache.snapshot().get(s);
    }
}
