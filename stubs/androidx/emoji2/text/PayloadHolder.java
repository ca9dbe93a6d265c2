// Stand-in for a library payload holder.
package androidx.emoji2.text;

public final class PayloadHolder {
    public final Object payload;

    public PayloadHolder(Object payload) {
        this.payload = payload;
    }
}
