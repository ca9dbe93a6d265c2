// Stand-in for an R8-named library payload holder.
package androidx.emoji2.text;

public final class k_2 {
    public final Object a;

    public k_2(Object a) {
        this.a = a;
    }
}
