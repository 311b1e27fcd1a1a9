/*
 * Static facade over the Kotlin text helpers: every method forwards its arguments unchanged to the
 * same-named static method of StringsKt__StringsKt, StringsKt__StringNumberConversionsKt or
 * StringsKt__StringsJVMKt and returns that result. No state is kept and no argument is checked or
 * changed here, so null handling and the meaning of each flag come from the target methods. The
 * methods with trailing int mask and Object marker arguments pass both through as received.
 */
package kotlin.text;

import java.util.List;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Inheriting from StringsKt___StringsKt makes that class's static members callable through this
 * class name as well.
 */
public final class StringsKt extends StringsKt___StringsKt {

    /**
     * A and F share one signature and differ only in the StringsKt__StringsKt method they call.
     */
    public static int A(CharSequence sequence, String chars, int index, boolean flag, int mask, Object marker) {
        return StringsKt__StringsKt.A(sequence, chars, index, flag, mask, marker);
    }

    public static int F(CharSequence sequence, String chars, int index, boolean flag, int mask, Object marker) {
        return StringsKt__StringsKt.F(sequence, chars, index, flag, mask, marker);
    }

    public static List M(CharSequence sequence, String[] strings, boolean flag, int count, int mask, Object marker) {
        return StringsKt__StringsKt.M(sequence, strings, flag, count, mask, marker);
    }

    public static String P(String string, String target, String value, int mask, Object marker) {
        return StringsKt__StringsKt.P(string, target, value, mask, marker);
    }

    @NotNull
    public static String Q(@NotNull String replaceFirst, char oldChar, @NotNull String replacement) {
        return StringsKt__StringsKt.Q(replaceFirst, oldChar, replacement);
    }

    public static String R(String string, char ch, String value, int mask, Object marker) {
        return StringsKt__StringsKt.R(string, ch, value, mask, marker);
    }

    public static String U(String string, char ch, String value, int mask, Object marker) {
        return StringsKt__StringsKt.U(string, ch, value, mask, marker);
    }

    public static String V(String string, String target, String value, int mask, Object marker) {
        return StringsKt__StringsKt.V(string, target, value, mask, marker);
    }

    @NotNull
    public static CharSequence W(@NotNull CharSequence trim) {
        return StringsKt__StringsKt.W(trim);
    }

    @SinceKotlin(version = "1.1")
    @Nullable
    public static Integer a(@NotNull String toIntOrNull) {
        return StringsKt__StringNumberConversionsKt.a(toIntOrNull);
    }

    @SinceKotlin(version = "1.1")
    @Nullable
    public static Long c(@NotNull String toLongOrNull) {
        return StringsKt__StringNumberConversionsKt.c(toLongOrNull);
    }

    /**
     * f, g, h, k and m go to StringsKt__StringsJVMKt, whereas the CharSequence overloads p and r
     * go to StringsKt__StringsKt.
     */
    public static boolean f(String endsWith, String suffix, boolean flag, int mask, Object marker) {
        return StringsKt__StringsJVMKt.f(endsWith, suffix, flag, mask, marker);
    }

    public static boolean g(@Nullable String first, @Nullable String second, boolean flag) {
        return StringsKt__StringsJVMKt.g(first, second, flag);
    }

    public static boolean h(@NotNull CharSequence isBlank) {
        return StringsKt__StringsJVMKt.h(isBlank);
    }

    public static String k(String replace, String oldValue, String newValue, boolean flag, int mask, Object marker) {
        return StringsKt__StringsJVMKt.k(replace, oldValue, newValue, flag, mask, marker);
    }

    public static boolean m(String startsWith, String prefix, boolean flag, int mask, Object marker) {
        return StringsKt__StringsJVMKt.m(startsWith, prefix, flag, mask, marker);
    }

    public static boolean p(CharSequence endsWith, CharSequence suffix, boolean flag, int mask, Object marker) {
        return StringsKt__StringsKt.p(endsWith, suffix, flag, mask, marker);
    }

    public static boolean r(CharSequence startsWith, CharSequence prefix, boolean flag, int mask, Object marker) {
        return StringsKt__StringsKt.r(startsWith, prefix, flag, mask, marker);
    }

    public static int z(CharSequence indexOfAny, char ch, int index, boolean flag, int mask, Object marker) {
        return StringsKt__StringsKt.z(indexOfAny, ch, index, flag, mask, marker);
    }
}
