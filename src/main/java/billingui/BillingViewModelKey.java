/*
 * Holds a fixed class-name string as a key, and the private constructor keeps the class
 * static-only.
 */
package billingui;

/**
 * The key under which the view model factory knows BillingViewModel.
 */
public final class BillingViewModelKey {
    private BillingViewModelKey() {
    }

    public static String key() {
        return "com.calteto.core.ui.common.viewmodel.BillingViewModel";
    }
}
