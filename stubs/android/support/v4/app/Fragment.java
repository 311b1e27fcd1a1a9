package android.support.v4.app;

/** Stand-in of the old support-library Fragment: ARouter's annotation processor looks this type up by name. */
public class Fragment {
}
