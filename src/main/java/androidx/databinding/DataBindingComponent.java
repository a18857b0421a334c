package androidx.databinding;

/**
 * The component the data-binding compiler writes for the app: it hands bindings the objects that
 * hold instance binding adapters. The app's binding adapters are all static, so it has no methods.
 */
public interface DataBindingComponent {
}
