// Stand-in for the data-binding compiler's generated DataBindingComponent: this app binds no adapters, so it is empty.
package android.databinding;

public interface DataBindingComponent {
}
