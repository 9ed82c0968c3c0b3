/*
 * Filter that accepts a call only when its id maps to a count strictly above lowerBound and at
 * most upperBound. When disabled, it accepts every call without looking at it.
 */
package app.phoneauth;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.Map;

@VisibleForTesting
final class ProviderFilter implements Filter {
    private final int lowerBound;
    private final int upperBound;
    private final Map<String, Integer> allowedCounts;
    private final boolean enabled;

    public ProviderFilter(int lowerBound, int upperBound, @NonNull Map<String, Integer> map, boolean enabled) {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.allowedCounts = Preconditions.checkNotNull(map);
        this.enabled = enabled;
    }

    @Override
    public final boolean matches(PhoneTaskCall call) {
        if (!this.enabled) {
            return true;
        }
        // An empty or inverted range, such as 5 and 5, rejects every call before the map is
        // consulted.
        if (this.upperBound <= this.lowerBound) {
            return false;
        }
        Integer num = this.allowedCounts.get(call.getId());
        if (num == null) {
            return false;
        }
        // With bounds 2 and 5, counts 3, 4 and 5 pass, while 2 and 6 fail; an id missing from the
        // map was already rejected above.
        return this.lowerBound < num.intValue() && this.upperBound >= num.intValue();
    }
}
