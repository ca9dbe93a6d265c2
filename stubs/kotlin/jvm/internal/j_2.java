// Stand-in for an R8-named Kotlin function base with one type parameter (the store update transform).
package kotlin.jvm.internal;

public abstract class j_2<R> implements kotlin.Function<R> {
}
