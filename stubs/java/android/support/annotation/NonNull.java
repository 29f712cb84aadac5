// Stand-in for the support library's @NonNull: a marker with no behaviour.
package android.support.annotation;

public @interface NonNull {
}
