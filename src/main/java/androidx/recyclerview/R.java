package androidx.recyclerview;

/** Outer class that the library's class files name for R$attr and R$styleable, which stand beside it. */
public final class R {
}
