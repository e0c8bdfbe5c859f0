// Stand-in for the data-binding runtime's DataBindingComponent (androidx.databinding, not served here).
package androidx.databinding;

/** Carries the binding adapters of a layout's expressions; this app's layouts declare none. */
public interface DataBindingComponent {
}
