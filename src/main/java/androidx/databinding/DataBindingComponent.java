package androidx.databinding;

/**
 * The component the data-binding compiler generates for an app; this app's layouts use no
 * instance binding adapters, so it declares none.
 */
public interface DataBindingComponent {
}
