package androidx.databinding;

/**
 * The component that the data-binding compiler writes for each app: it hands out the instance
 * binding adapters. The app's adapters (home.ui.BindingAdapters) are all static, so it has none.
 */
public interface DataBindingComponent {
}
