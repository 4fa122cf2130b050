package androidx.databinding;

// The app has no instance binding adapters, so its binding component is empty.
public interface DataBindingComponent {
}
