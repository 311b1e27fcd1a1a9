/*
 * Static facade over the Kotlin sequence helpers: each of its five methods passes its arguments
 * unchanged to the same-named static method of SequencesKt__SequencesKt or
 * SequencesKt___SequencesKt and returns that result, holding no state.
 */
package kotlin.sequences;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * Because it extends SequencesKt___SequencesKt, that class's inherited static members can also be
 * called through this class name.
 */
public final class SequencesKt extends SequencesKt___SequencesKt {

    @NotNull
    public static <T> Sequence<T> a(@NotNull Iterator<? extends T> asSequence) {
        return SequencesKt__SequencesKt.a(asSequence);
    }

    @NotNull
    public static <T> Sequence<T> c() {
        return SequencesKt__SequencesKt.c();
    }

    @NotNull
    public static <T> Iterable<T> d(@NotNull Sequence<? extends T> asIterable) {
        return SequencesKt___SequencesKt.d(asIterable);
    }

    @NotNull
    public static <T> Sequence<T> e(@NotNull Sequence<? extends T> drop, @NotNull Function1<? super T, Boolean> predicate) {
        return SequencesKt___SequencesKt.e(drop, predicate);
    }

    @NotNull
    public static <T> List<T> g(@NotNull Sequence<? extends T> toList) {
        return SequencesKt___SequencesKt.g(toList);
    }

}
