/*
 * Binder callback interface through which the measurement service returns a Bundle result.
 */
package app.measurement.dynamite;

import android.os.Bundle;
import android.os.IInterface;

public interface BundleListener extends IInterface {
    void onBundle(Bundle bundle);
}
