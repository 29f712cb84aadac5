// Stand-in for the support library's @Nullable: a marker with no behaviour.
package android.support.annotation;

public @interface Nullable {
}
